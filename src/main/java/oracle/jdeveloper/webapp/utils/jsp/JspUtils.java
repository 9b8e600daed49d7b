package oracle.jdeveloper.webapp.utils.jsp;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;

/**
 * Utilities of JSP documents; they hand on to the web tools' own JSP utilities.
 */
public final class JspUtils
{
  private JspUtils()
  {
  }

  /**
   * The path of the file relative to the project's document root, starting with "/"; the URL's
   * external form when the file lies outside it.
   */
  public static String getRelativeString(Project project, URL sourceFileUrl)
  {
    // Both overloads pass their arguments through untouched, so the root and the "/" prefix are
    // whatever the web tools' own JspUtils decides.
    return oracle.jdevimpl.webapp.common.jsp.JspUtils.getRelativeString(project, sourceFileUrl);
  }

  /**
   * As {@link #getRelativeString(Project, URL)} for the context's project.
   */
  public static String getRelativeString(Context context, URL sourceFileUrl)
  {
    return oracle.jdevimpl.webapp.common.jsp.JspUtils.getRelativeString(context, sourceFileUrl);
  }
}
