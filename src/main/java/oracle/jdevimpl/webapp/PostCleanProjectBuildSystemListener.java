/*
 * Build system listener that acts only after a clean finishes. It passes each project marked for
 * clean to the subclass's cleanProject. A marked workspace, or the workspaces collection, is
 * expanded into the projects it contains. The other callbacks do nothing.
 */
package oracle.jdevimpl.webapp;

import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.compiler.BuildSystemListener;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;

/**
 * An iteresting property is "buildsystem.elements.to.clean", that has Element[] 
 * that are marked for clean.
 */
public abstract class PostCleanProjectBuildSystemListener implements BuildSystemListener
{
  private static final String ELEMENTS_TO_CLEAN_PROPERTY = "buildsystem.elements.to.clean";

  public PostCleanProjectBuildSystemListener()
  {
  }

  @Override
  public void buildWillStart(Context ctx)
  {
  }

  @Override
  public void buildFinished(int errorCount, int warningCount, int infoCount)
  {
  }

  @Override
  public void cleanWillStart(Context ctx)
  {
  }

  /**
   * Cleans the projects among the elements marked for clean, including the
   * projects of marked workspaces.
   * @param ctx context holding the elements marked for clean
   */
  @Override
  public final void cleanFinished(Context ctx)
  {
    // The property holds the Element[] marked for clean. When it is absent, nothing is cleaned.
    Element[] elements = (Element[])
      ctx.getProperty(ELEMENTS_TO_CLEAN_PROPERTY);
    if (elements == null)
      return;
    for (Element element : elements)
    {
      // Elements that are not a project, a workspace or the workspaces collection are skipped.
      if (element instanceof Project)
        cleanProject((Project)element);
      else
      if (element instanceof Workspace)
        cleanWorkspace((Workspace)element);
      else
      if (element instanceof Workspaces)
        cleanWorkspaces((Workspaces)element);
    }
  }

  /**
   * Subclass hook, called once for each occurrence of a project. A project marked directly and
   * also through its workspace is passed twice.
   */
  protected abstract void cleanProject(Project project);
  
  private final void cleanWorkspaces(Workspaces workspaces)
  {
    for (Workspace workspace : workspaces.workspaces())
      cleanWorkspace(workspace);
  }

  private final void cleanWorkspace(Workspace workspace)
  {
    Iterator<Element> children = workspace.getChildren();
    while (children.hasNext())
    {
      Element child = children.next();
      // Workspace children wrap their data, so the test is on getData(). Only children whose data
      // is a Project are cleaned.
      if (child.getData() instanceof Project)
        cleanProject((Project)child.getData());
    }
  }
}
