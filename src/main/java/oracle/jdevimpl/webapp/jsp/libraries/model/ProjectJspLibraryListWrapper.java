/*
 * Offers every library held by the project's local library manager, under the label "Project". The
 * libraries are looked up again on each call.
 */
package oracle.jdevimpl.webapp.jsp.libraries.model;

import java.util.ArrayList;
import java.util.Collection;

import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

/**
 * The tag libraries of a project.
 */
public class ProjectJspLibraryListWrapper extends JspLibraryListWrapper
{
  public ProjectJspLibraryListWrapper(Project project)
  {
    super("Project");
    _project = project;
  }

  public Collection<JspLibrary> getLibraries()
  {
    // Without a project, the list is a new empty list rather than null, so contains and archive
    // lookups still have something to iterate.
    if (_project == null)
      return new ArrayList<JspLibrary>();
    return LocalJspLibraryManager.getManager(_project).getAllLibraries();
  }

  private final Project _project;
}
