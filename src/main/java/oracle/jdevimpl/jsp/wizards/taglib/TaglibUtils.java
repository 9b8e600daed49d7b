package oracle.jdevimpl.jsp.wizards.taglib;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;

/** Provide static utility methods used by the Taglib wizard. */
 public final class TaglibUtils
{
  /** Return whether or not a TLD file based on the given <code>tlbShortname</code>
   * and <code>isProjectBased</code> already exists.
   *
   * @param _context the <code>Context</code> whose project is to be examined.
   * @param tldShortname the tld's short name.
   * @param isProjectBased whether the tld will be application or project based.
   * @return Whether a tld file based on the given <code>tlbShortname</code>
   *  and <code>isProjectBased</code> exists.
   */
  public static boolean exists(final Context _context,
                               final String tldShortname,
                               final boolean isProjectBased)
  {
    return exists(_context.getProject(), tldShortname, isProjectBased);
  }
  /** Return whether or not a TLD file based on the given <code>tlbShortname</code>
   * and <code>isProjectBased</code> already exists.
   *
   * @param _project the <code>Project</code> to be examined.
   * @param tldShortname the tld's short name.
   * @param isProjectBased whether the tld will be application or project based.
   * @return Whether a tld file based on the given <code>tlbShortname</code>
   *  and <code>isProjectBased</code> exists.
   */
  public static boolean exists(final Project _project,
                               final String tldShortname,
                               final boolean isProjectBased)
  {
    // A null project is reported as no existing file rather than causing a failure.
    if (_project != null)
    {
      // Passes false for makeDirectory, so checking for existence never creates folders.
      final URL tagLibURL = getTaglibURL(_project,
                                         tldShortname,
                                         isProjectBased,
                                         false);
      return URLFileSystem.exists(tagLibURL);
    }
    else
    {
      return false;
    }
  }

  /** Return a tld file for the given parameters.
   *
   * @param _project the <code>Project</code> with respect to which the tld is
   *                 to be constructed.
   * @param tldShortname the tld's short name.
   * @param isProjectBased whether the returned tld will be application or
   *                       project based.
   * @param makeDirectory Whether the folder in which the returned tld is
   *                      contained should be created if it doesn't already
   *                      exist.
   * @return a new file of type <code>URL</code> based on the given parameters.
   */
  public static URL getTaglibURL(final Project _project,
                                 final String tldShortname,
                                 final boolean isProjectBased,
                                 final boolean makeDirectory)
  {
    // A project-based TLD goes under the HTML root's WEB-INF folder. Otherwise it goes under
    // META-INF in the first project source path entry. For example, short name "tags" gives
    // .../WEB-INF/tags.tld.
    final URL containingFolderURL =
      isProjectBased
        ? URLFactory.newURL(J2eeSettings.getInstance(_project)
            .getHtmlRootDirectory(), "WEB-INF/")
        : URLFactory.newURL(PathsConfiguration.getInstance(_project)
            .getProjectSourcePath().getFirstEntry() + "META-INF/");
    if (makeDirectory)
    {
      URLFileSystem.mkdirs(containingFolderURL);
    }
    // The short name is appended as is, so it should not already end in ".tld".
    return URLFactory.newURL(containingFolderURL + tldShortname + ".tld");
  }

  private TaglibUtils() {}
}
