// Stand-in for the IDE's project properties dialog: the pages registered for it and the compiler's
// (label and page class) and, for a project, a page shown on a copy of the project's settings; OK puts the settings
// the page edits (its data key and property keys) back into the project and tells the project's
// listeners of the page's data key.
package oracle.ide.model.panels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.panels.ApplyEvent;
import oracle.ide.panels.ApplyListener;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.compiler.JCompiler;

public class ProjectSettingsDialog
{
  private static final List<Navigable> _pages = new ArrayList<Navigable>();

  private final Project _project;
  private final HashStructure _copy = HashStructure.newInstance();
  private final Traversable _page;
  private final TraversableContext _context;

  public static synchronized void registerNavigable(Navigable page)
  {
    _pages.add(page);
  }

  public static synchronized List<Navigable> getNavigables()
  {
    return new ArrayList<Navigable>(_pages);
  }

  /** Opens the dialog for the project on the page with the label: the page enters a copy of the project's settings. */
  public ProjectSettingsDialog(Project project, String label) throws Exception
  {
    // The pages registered here, and the compiler's pages (the JSP translator's options) below its own.
    List<Navigable> pages = getNavigables();
    pages.addAll(JCompiler.getInstance().getNavigables());
    Navigable navigable = null;
    for (Navigable n : pages)
    {
      if (n.getLabel().equals(label))
        navigable = n;
    }
    if (navigable == null)
      throw new IllegalArgumentException("no project properties page " + label + " (pages: " + pages + ")");
    _project = project;
    project.getProperties().copyTo(_copy);
    _context = new TraversableContext(new Namespace(), TraversableContext.NEUTRAL_TRAVERSAL);
    _context.put("Project", project);
    _context.put(TraversableContext.PROPERTY_STORAGE_KEY, (PropertyStorage) () -> _copy);
    _page = (Traversable) navigable.getTraversableClass().getDeclaredConstructor().newInstance();
    _page.onEntry(_context);
  }

  public Traversable getPage()
  {
    return _page;
  }

  /**
   * OK: the page is left (it may refuse) and told to apply; the settings it edits become the
   * project's, and the listeners of its data key are told.
   */
  public void ok() throws TraversalException
  {
    _page.onExit(_context);
    if (_page instanceof ApplyListener)
      ((ApplyListener) _page).apply(new ApplyEvent(this, _context));
    if (!(_page instanceof ProjectSettingsTraversablePanel))
      return;
    ProjectSettingsTraversablePanel page = (ProjectSettingsTraversablePanel) _page;
    List<String> keys = new ArrayList<String>(Arrays.asList(page.getPropertyKeys()));
    if (page.getDataKey() != null)
      keys.add(page.getDataKey());
    for (String key : keys)
      _project.getProperties().putObject(key, _copy.getObject(key));
    if (page.getDataKey() != null)
      _project.firePropertiesChanged(page.getDataKey());
  }

  public void cancel()
  {
    if (_page instanceof ApplyListener)
      ((ApplyListener) _page).cancel(new ApplyEvent(this, _context));
  }
}
