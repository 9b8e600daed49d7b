package oracle.jdevimpl.webapp.xdf;

import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.webapp.utils.html.HtmlUtils;

import org.w3c.dom.Node;

public class HtmlUrlReference extends UrlReference
{
  private final String m_Path;

  public HtmlUrlReference(XmlContext xmlContext, Node element, int tokenStart,
                          int tokenEnd, String path)
  {
    this(xmlContext, element, tokenStart, tokenEnd, path, 
         /*URL*/null);
  }

  public HtmlUrlReference(XmlContext xmlContext, Node element, int tokenStart,
                          int tokenEnd, String path, URL url)
  {
    // The URL must be computed before super is called, so the helper is static.
    super(xmlContext, element, tokenStart, tokenEnd,
          url != null? url : getHtmlURL(xmlContext, path));
    m_Path = path;
  }

  protected final String getPath()
  {
    return m_Path;
  }

  boolean isHtmlUrlPath()
  {
    return PathUtils.isHtmlUrlPath(m_Path);
  }
  
  /**
   * Returns a URL path from the given arbitrary file URL and
   * the given declaration ID.
   * A URL encoded in a HTML element is in essence a <i>resource reference</i> and we
   * automatically update it whether the resource is moved around or is renamed or whether the
   * referenced declaration is renamed. 
   * 
   * @param dependencyContext
   * @param rootURL
   * @param declarationId
   * @return the new updated URL path
   */
  String getValueFromId(DependencyContext dependencyContext, URL rootURL, String declarationId)
  {
    assert PathUtils.isHtmlUrlPath(m_Path);
    URL targetURL = URLDeclarationProvider.getURL(declarationId);
    // Relative to the given root URL rather than the current document; the query or fragment of
    // the old path is kept.
    return HtmlUtils.getRelativeString(((JDevXmlContext)getXmlContext(dependencyContext)).createContext(), 
                                       rootURL,
                                       targetURL) +
           PathUtils.getTrailing(m_Path);
  }

  @Override
  protected String getValueFromId(DependencyContext dependencyContext, String declarationId)
  {
    // Relative paths are rewritten relative to the current document with the old suffix kept;
    // absolute URLs use the base behaviour.
    if (PathUtils.isHtmlUrlPath(m_Path))
    {
      URL targetURL = URLDeclarationProvider.getURL(declarationId);
      return HtmlUtils.getRelativeString(((JDevXmlContext)getXmlContext(dependencyContext)).createContext(),
                                         targetURL) +
             PathUtils.getTrailing(m_Path);
    }
    else
    {
      return super.getValueFromId(dependencyContext, declarationId);
    }
  }

  private static URL getHtmlURL(XmlContext xmlContext, String path)
  {
    if (PathUtils.isHtmlUrlPath(path))
    {
      // The query or fragment is dropped before resolving, so "a.html#top" resolves to the file
      // a.html.
      path = PathUtils.stripTrailing(path);
      return xmlContext.getURLForRelativePath(path);
    }
    else
    {
      return URLFactory.newURL(path);
    }
  }
}
