package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.net.URL;

import oracle.ide.Context;
import oracle.jdeveloper.palette.wizard.ImagePanel;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;

/**
 * The image panel of the JSF graphic image wizard. A JSF image URL is resolved by the faces
 * runtime against the web application, so a browsed image is given relative to the HTML root
 * rather than to the page.
 */
public class JsfImagePanel extends ImagePanel {
  public JsfImagePanel(Context context) {
    super(context);
  }

  @Override
  protected String relativize(URL url) {
    Context context = getContext();
    // Without a project there is no web root to resolve against, so the superclass form is used.
    if (context == null || context.getProject() == null)
      return super.relativize(url);
    String relative = JspUtils.getRelativeString(context, url);
    // Gives a root-relative path, e.g. "images/a.png" becomes "/images/a.png". A null or empty
    // result is returned unchanged.
    if (relative != null && relative.length() > 0 && !relative.startsWith("/"))
      relative = "/" + relative;
    return relative;
  }
}
