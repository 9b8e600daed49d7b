/*
 * Offers the libraries the manager reports as user defined, under the label "User". getLibraries
 * delegates on every call, so nothing is cached here.
 */
package oracle.jdevimpl.webapp.jsp.libraries.model;

import java.util.Collection;

import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;

/**
 * The tag libraries the user defined.
 */
public class UserJspLibraryManagerListWrapper extends JspLibraryListWrapper
{
  public UserJspLibraryManagerListWrapper(JspLibraryManager manager)
  {
    super("User");
    _manager = manager;
  }

  public Collection<JspLibrary> getLibraries()
  {
    return _manager.getUserLibraries();
  }

  private final JspLibraryManager _manager;
}
