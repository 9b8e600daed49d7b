package oracle.jdeveloper.webapp.design;

import java.net.URL;

import javax.servlet.ServletRequest;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

/**
 * Gives the URL a node should be rendered from as if it were an include; null means no target was
 * found.
 */
public interface RenderAsIncludeProvider
{

  /**
   * Method for resolving a url for the specified entry.
   *
   * @param request the request in which the render/evaluation of the target URL is to take place
   * @param xmlContext the XML context to use when searching for target URLs.
   * @param rootNode the DOM node specifying the URL referencing to use for target resolution.
   * @param cl the current class loader.
   * @return a URL reference to a target URL if one was found, or null
   *         otherwise.
   */
  public URL getIncludeUrl( ServletRequest request, XmlContext xmlContext,
                     Node rootNode, ClassLoader cl);  
}
