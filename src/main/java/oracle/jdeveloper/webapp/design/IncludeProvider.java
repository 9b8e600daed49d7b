package oracle.jdeveloper.webapp.design;

import java.net.URL;

import javax.servlet.jsp.PageContext;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

/**
 * @deprecated This interface can be removed.
 */
@Deprecated
public interface IncludeProvider
{
  /**
   * Method for resolving a url from another URL.
   *
   * In the structural model, it is often the case that a node will have multiple
   * possible resolved target addresses.  In particular, in the case of an include,
   * there may be more than one possible target address depending on the runtime
   * state.  An include provider provides design time rendering behavior with a
   * mechanism for statically ascertaining the address which should be followed
   * at design time.
   *
   * @param pageContext the current page context in which the render/evaluation
   *        of the target URL is re-evaluating.
   * @param xmlContext the XML context to use when searching for target URLs.
   * @param includeNode the include node and the DOM node specifying the URL
   *        referencing to use for target resolution.
   * @param cl the current class loader.
   * @return a URL reference to a target URL if one was found, or null
   *         otherwise.
   */
  URL resolveUrl(PageContext pageContext, XmlContext xmlContext,
                     Node includeNode, ClassLoader cl);

}
