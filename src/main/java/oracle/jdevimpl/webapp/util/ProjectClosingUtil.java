package oracle.jdevimpl.webapp.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;

/**
 * Tells observers once when a project closes, so per-project caches can let go of the project.
 * Each observer is told once and then forgotten.
 */
public final class ProjectClosingUtil
{
  /**
   * Told when a project it was added for closes.
   */
  public interface Observer
  {
    public void projectClosed(Project project);
  }

  private ProjectClosingUtil()
  {
  }

  /**
   * Tells the observer when the project closes.
   */
  public static void addObserver(Observer observer, Project project)
  {
    if (observer == null || project == null)
      return;
    // The map lock gives each project one tracker and one node listener, even when callers race.
    synchronized (_trackers)
    {
      ProjectTracker tracker = _trackers.get(project);
      if (tracker == null)
      {
        tracker = new ProjectTracker();
        _trackers.put(project, tracker);
        project.addNodeListener(tracker);
      }
      tracker.add(observer);
    }
  }

  /**
   * Forgets the observer for the project.
   */
  public static void removeObserver(Observer observer, Project project)
  {
    if (observer == null || project == null)
      return;
    synchronized (_trackers)
    {
      ProjectTracker tracker = _trackers.get(project);
      if (tracker != null)
        tracker.remove(observer);
    }
  }

  private static final class ProjectTracker extends NodeListener
  {
    private final List<Observer> _observers = new ArrayList<Observer>();

    synchronized void add(Observer observer)
    {
      // Adding the same observer twice still tells it only once.
      if (!_observers.contains(observer))
        _observers.add(observer);
    }

    synchronized void remove(Observer observer)
    {
      _observers.remove(observer);
    }

    public void nodeClosed(NodeEvent e)
    {
      Project project = (Project)e.getNode();
      List<Observer> observers;
      // The map lock is taken before the tracker's lock, the same order as addObserver, which
      // calls add while holding the map lock.
      synchronized (_trackers)
      {
        _trackers.remove(project);
        project.removeNodeListener(this);
        synchronized (this)
        {
          // Observers are told from a copy and outside both locks, so an observer may add or
          // remove observers while being told.
          observers = new ArrayList<Observer>(_observers);
          _observers.clear();
        }
      }
      for (Observer observer : observers)
        observer.projectClosed(project);
    }
  }

  /**
   * Keys are weak, so a project dropped without a close event does not stay reachable through this
   * map.
   */
  private static final Map<Project, ProjectTracker> _trackers =
    new WeakHashMap<Project, ProjectTracker>();
}
