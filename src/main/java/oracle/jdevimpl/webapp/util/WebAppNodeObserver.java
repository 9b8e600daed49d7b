package oracle.jdevimpl.webapp.util;

import java.net.URL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.xml.j2ee.war.JspPropertyGroup;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.jsp.JspUtils;

/**
 * Watches the web.xml of one project: knows the project's web.xml node and the web application
 * version it declares, and tells its observers when the web.xml changes
 * ({@link UpdateMessage#STRUCTURE_CHANGED}), when its version changes
 * ({@link #VERSION_CHNG_MSG_ID}) and when the observer is let go because the project closed
 * ({@link #OBSERVER_RELEASED_MSG_ID}).
 * <p>
 * One observer per project, from {@link #getObserver(Project)}. A web.xml saved or changed in
 * the IDE is seen at once; one changed on disk is seen the next time it is asked about.
 */
public final class WebAppNodeObserver
  implements Subject, Observer
{
  /** Sent when the version the web.xml declares changes. */
  public static final int VERSION_CHNG_MSG_ID = 0x57A1;

  /** Sent when the observer is let go: its project closed. */
  public static final int OBSERVER_RELEASED_MSG_ID = 0x57A2;

  private final Project _project;
  private final List<Observer> _observers = new ArrayList<Observer>();
  /**
   * A save or close of the web.xml node makes the observer look at the project's web.xml again and
   * tell its own observers.
   */
  private final NodeListener _nodeListener = new NodeListener()
  {
    public void nodeSaved(NodeEvent e)
    {
      _webXmlChanged();
    }

    public void nodeClosed(NodeEvent e)
    {
      _webXmlChanged();
    }
  };

  private WebAppNode _webAppNode;
  private URL _webXmlURL;
  /**
   * Long.MIN_VALUE stands for "no file". _refresh and _webXmlChanged use the same value for a null
   * URL, so the comparison matches while the project has no web.xml.
   */
  private long _webXmlTimestamp = Long.MIN_VALUE;
  private int _webAppVersion = oracle.jdeveloper.webapp.utils.WebAppUtils.WEB_APP_VERSION_UNKNOWN;
  private boolean _released;
  /**
   * This stays false until the first _update. That first look records the state without notifying
   * anyone, and _refresh never returns early before it.
   */
  private boolean _looked;

  private WebAppNodeObserver(Project project)
  {
    _project = project;
  }

  /**
   * The observer of the project's web.xml (made on first request, let go when the project
   * closes); null for a null project.
   */
  public static WebAppNodeObserver getObserver(Project project)
  {
    if (project == null)
      return null;
    WebAppNodeObserver observer;
    boolean created = false;
    // Lookup and creation share the map's lock, so two threads asking for the same project get one
    // observer. Only the creating thread registers the closing hook, once, outside the lock.
    synchronized (_observersByProject)
    {
      observer = _observersByProject.get(project);
      if (observer == null)
      {
        observer = new WebAppNodeObserver(project);
        _observersByProject.put(project, observer);
        created = true;
      }
    }
    if (created)
    {
      final WebAppNodeObserver newObserver = observer;
      ProjectClosingUtil.addObserver(new ProjectClosingUtil.Observer()
        {
          public void projectClosed(Project closed)
          {
            newObserver._release();
          }
        }, project);
    }
    return observer;
  }

  public Project getProject()
  {
    return _project;
  }

  /**
   * The project's web.xml node, null while the project has no web.xml.
   */
  public WebAppNode getWebAppNode()
  {
    // _refresh runs before the read, so a web.xml changed on disk since the last request is picked
    // up here.
    _refresh();
    synchronized (this)
    {
      return _webAppNode;
    }
  }

  /**
   * The web application version code the project's web.xml declares (without a web.xml, the
   * version a new one gets), -1 while unknown (a web.xml naming no known version).
   */
  public int getWebAppVersion()
  {
    _refresh();
    synchronized (this)
    {
      return _webAppVersion;
    }
  }

  /**
   * Whether EL expressions are ignored in the page: as the page's jsp-property-group says, and
   * otherwise for web applications before version 2.4.
   */
  public boolean isElIgnored(XMLSourceNode jspSourceNode)
  {
    JspPropertyGroup group = _propertyGroup(jspSourceNode);
    // A group that ignores EL wins. A group that does not ignore EL also settles it, because the
    // version is used only when group is null. Examples: version below 2.4 with no group gives
    // true; the same version with such a group gives false; an unknown version gives false.
    if (group != null && group.getElIgnoredAsBoolean())
      return true;
    int version = getWebAppVersion();
    return version != oracle.jdeveloper.webapp.utils.WebAppUtils.WEB_APP_VERSION_UNKNOWN &&
           version < oracle.jdeveloper.webapp.utils.WebAppUtils.WEB_APP_2_4 && group == null;
  }

  /**
   * Whether scripting elements are invalid in the page, as its jsp-property-group says.
   */
  public boolean isScriptingInvalid(XMLSourceNode jspSourceNode)
  {
    JspPropertyGroup group = _propertyGroup(jspSourceNode);
    return group != null && group.getScriptingInvalidAsBoolean();
  }

  // ------------------------------------------------------------------ Subject

  public void attach(Observer observer)
  {
    synchronized (_observers)
    {
      // Null and duplicate observers are skipped, so each attached observer gets each message
      // once.
      if (observer != null && !_observers.contains(observer))
        _observers.add(observer);
    }
  }

  public void detach(Observer observer)
  {
    synchronized (_observers)
    {
      _observers.remove(observer);
    }
  }

  public void notifyObservers(Object observed, UpdateMessage change)
  {
    List<Observer> observers;
    synchronized (_observers)
    {
      // The list is copied under the lock and notified outside it. An observer may attach or
      // detach during update, and no lock is held while calling out.
      observers = new ArrayList<Observer>(_observers);
    }
    for (Observer observer : observers)
      observer.update(observed, change);
  }

  // ------------------------------------------------------------------ Observer (of the web.xml node)

  public void update(Object observed, UpdateMessage change)
  {
    // Only messages from the current web.xml node count; updates from any other subject are
    // ignored.
    if (observed == _webAppNode)
      _webXmlChanged();
  }

  // ------------------------------------------------------------------ private

  private JspPropertyGroup _propertyGroup(XMLSourceNode jspSourceNode)
  {
    if (jspSourceNode == null || jspSourceNode.getURL() == null)
      return null;
    return JspUtils.getPropertyGroup(jspSourceNode.getURL(), _project);
  }

  /**
   * Looks at the web.xml again when it appeared, went, or changed on disk since last seen.
   */
  private void _refresh()
  {
    // Once released, nothing is looked at again, so the nodes of a closed project are not observed
    // anew.
    if (_released)
      return;
    WebAppNode node = WebAppNode.findInElement(_project);
    URL url = node == null ? null : node.getURL();
    long timestamp = url == null ? Long.MIN_VALUE : URLFileSystem.lastModified(url);
    synchronized (this)
    {
      // Same node, same URL and same timestamp since the last look means nothing changed.
      if (_looked && node == _webAppNode && _sameURL(url, _webXmlURL) && timestamp == _webXmlTimestamp)
        return;
      // the file changed on disk: a node without unsaved changes reads it again
      if (node != null && node == _webAppNode && _looked && !node.isDirty())
        node.rollback();
    }
    // _update takes the lock itself and sends its messages after releasing it.
    _update(node, url, timestamp);
  }

  private void _webXmlChanged()
  {
    if (_released)
      return;
    WebAppNode node = WebAppNode.findInElement(_project);
    URL url = node == null ? null : node.getURL();
    long timestamp = url == null ? Long.MIN_VALUE : URLFileSystem.lastModified(url);
    _update(node, url, timestamp);
  }

  private void _update(WebAppNode node, URL url, long timestamp)
  {
    // the web.xml versions the tools know (without a web.xml, the version a new one gets), then
    // any later one the file's DTD or schema names
    int version = WebAppNodeUtils.getWebAppVersion(node);
    // Falls back to the version the file's DTD or schema names, when the tools know none for the
    // node.
    if (node != null && version == oracle.jdeveloper.webapp.utils.WebAppUtils.WEB_APP_VERSION_UNKNOWN)
      version = oracle.jdeveloper.webapp.utils.WebAppUtils.getWebAppVersionOfDescriptor(node.getDescriptorVersion());
    boolean versionChanged;
    boolean firstLook;
    synchronized (this)
    {
      firstLook = !_looked;
      _looked = true;
      // Attachment moves from the old node to the new one, so at most one node is observed at a
      // time.
      if (node != _webAppNode)
      {
        if (_webAppNode != null)
        {
          _webAppNode.detach(this);
          _webAppNode.removeNodeListener(_nodeListener);
        }
        if (node != null)
        {
          node.attach(this);
          node.addNodeListener(_nodeListener);
        }
        _webAppNode = node;
      }
      _webXmlURL = url;
      _webXmlTimestamp = timestamp;
      // The version is compared with the stored one before it is replaced.
      versionChanged = version != _webAppVersion;
      _webAppVersion = version;
    }
    // STRUCTURE_CHANGED goes out on every look after the first, even when nothing differs.
    // VERSION_CHNG_MSG_ID follows only when the version code changed, always after the structure
    // message.
    if (!firstLook)
      notifyObservers(this, new UpdateMessage(UpdateMessage.STRUCTURE_CHANGED));
    if (versionChanged && !firstLook)
      notifyObservers(this, new UpdateMessage(VERSION_CHNG_MSG_ID));
  }

  private void _release()
  {
    synchronized (_observersByProject)
    {
      // The mapping is removed only while it still points at this observer.
      if (_observersByProject.get(_project) == this)
        _observersByProject.remove(_project);
    }
    synchronized (this)
    {
      _released = true;
      if (_webAppNode != null)
      {
        _webAppNode.detach(this);
        _webAppNode.removeNodeListener(_nodeListener);
      }
    }
    // Observers get the release message before the list is cleared; after that none are left.
    notifyObservers(this, new UpdateMessage(OBSERVER_RELEASED_MSG_ID));
    synchronized (_observers)
    {
      _observers.clear();
    }
  }

  private static boolean _sameURL(URL a, URL b)
  {
    // Null equals only null; otherwise URLFileSystem decides.
    return a == null ? b == null : b != null && URLFileSystem.equals(a, b);
  }

  /**
   * All access to this map is under its own lock, since a WeakHashMap is not synchronized.
   */
  private static final Map<Project, WebAppNodeObserver> _observersByProject =
    new WeakHashMap<Project, WebAppNodeObserver>();
}
