/*
 * Extends the HTML URL reference to paths that PathUtils treats as web-app URL paths. It resolves
 * them against the project's HTML root and rebuilds the reference text from a declaration's URL.
 */
package oracle.jdevimpl.webapp.xdf;

import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.utils.jsp.JspUtils;

import org.w3c.dom.Node;

public class WebAppUrlReference
  extends HtmlUrlReference
{
  public WebAppUrlReference(XmlContext xmlContext,
    Node node,
    int startOffset,
    int endOffSet,
    String path)
  {
    // The target URL is computed statically before the object exists. For other paths it is null,
    // and the superclass gets the raw path with no URL.
    super(xmlContext, node, startOffset, endOffSet, path,
      getWebAppURL((JDevXmlContext) xmlContext, path));
  }

  protected String getValueFromId(DependencyContext context, String id)
  {
    String path = getPath();
    if (PathUtils.isWebAppUrlPath(path))
    {
      URL url = URLDeclarationProvider.getURL(id);
      // Rebuilds the text as the URL relative to the project, plus the original path's trailing
      // part, which was stripped before resolving.
      return JspUtils.getRelativeString(getProject(), url) +
         PathUtils.getTrailing(path);
    }

    return super.getValueFromId(context, id);
  }
        
  private static URL getWebAppURL(JDevXmlContext xmlContext, String path)
  {
    if (PathUtils.isWebAppUrlPath(path))
    {
      String strippedPath = PathUtils.stripTrailing(path);
      return URLFactory.newURL
        (J2eeSettings.getInstance(xmlContext.getProject()).
                      getHtmlRootDirectory(),
         strippedPath);
    }
    return null;
  }

}
