package oracle.jdevimpl.webapp.jsp.libraries.model;

import java.net.URL;
import java.util.Collection;

import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;

/**
 * A named list of tag libraries offered for choosing (the project's, the
 * user's, the extensions').
 */
public abstract class JspLibraryListWrapper
{
  protected JspLibraryListWrapper(String name)
  {
    _name = name;
  }

  /**
   * @return the label of the list
   */
  public String getName()
  {
    return _name;
  }

  /**
   * @return the libraries of the list, as they are now
   */
  public abstract Collection<JspLibrary> getLibraries();

  public boolean contains(JspLibrary library)
  {
    // Null is never contained. The libraries are fetched anew, so the answer follows the list as
    // it is now.
    return library != null && getLibraries().contains(library);
  }

  /**
   * @return the libraries of the list packaged in the archive
   */
  public Collection<JspLibrary> getPackagedLibraries(URL archiveURL)
  {
    // Only this list's libraries are searched for in the archive.
    return JspLibraryUtils.findLibrariesInArchive(archiveURL, getLibraries());
  }

  @Override
  public String toString()
  {
    return _name;
  }

  private final String _name;
}
