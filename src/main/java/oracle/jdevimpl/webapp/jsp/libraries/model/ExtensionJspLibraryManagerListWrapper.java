/*
 * Offers the tag libraries the manager reports as coming from extensions, under the label
 * "Extension". Each call to getLibraries asks the manager again, so the list follows its current
 * state.
 */
package oracle.jdevimpl.webapp.jsp.libraries.model;

import java.util.Collection;

import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;

/**
 * The tag libraries extensions registered.
 */
public class ExtensionJspLibraryManagerListWrapper extends JspLibraryListWrapper
{
  public ExtensionJspLibraryManagerListWrapper(JspLibraryManager manager)
  {
    super("Extension");
    _manager = manager;
  }

  public Collection<JspLibrary> getLibraries()
  {
    return _manager.getExtensionLibraries();
  }

  private final JspLibraryManager _manager;
}
