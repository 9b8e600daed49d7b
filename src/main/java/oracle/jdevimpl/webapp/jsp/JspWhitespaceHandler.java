package oracle.jdevimpl.webapp.jsp;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.dom.whitespace.WhitespaceHandler;
import oracle.bali.xml.dom.whitespace.WhitespaceMode;
import oracle.jdevimpl.webapp.html.HtmlWhitespaceHandler;

import org.w3c.dom.Element;

/**
 * Default whitespace handler for JSP documents.
 */
public class JspWhitespaceHandler extends HtmlWhitespaceHandler
{
  /**
   * The default retrieval for the singleton instance of this class.
   * @return the whitespace handler.
   */
  public static WhitespaceHandler getJspWhitespaceHandler()
  {
    return _sINSTANCE;
  }

  protected WhitespaceMode getElementContentWhitespaceModeImpl(TreeTraversal traversal, Element element, WhitespaceMode specifiedMode)
  {
    // If value not already assigned, determine based on element's name
    if (specifiedMode == null)
    {
      String name = element.getTagName();
      String localName = element.getLocalName();
      // An explicitly specified mode is never overridden; these checks apply only when none was
      // given.
      if (isSpecial(name))  /* scriptlets, declarations, expressions */
      {
        // preserve whitespace inside JSP scripting elements
        specifiedMode = WhitespaceMode.MODE_PRESERVE;
      }
      else if ("clientBehavior".equals(localName) || "clientListener".equals(localName))  /* faces client behavior/listener */
      {
        specifiedMode = WhitespaceMode.MODE_PRESERVE;
      }
      else if ("script".equals(localName))  /* script */
      {
        specifiedMode = WhitespaceMode.MODE_PRESERVE;
      }
    }
    
    // Explicit or name-derived modes take priority over the table map and the superclass default.
    if (specifiedMode != null)
      return specifiedMode;

    // look up the name in the local map for any special checks
    String local = DomUtils.getLocalName(element).toLowerCase();
    WhitespaceMode ret = _SPECIAL.get(local);
    if (ret != null)
      return ret;
    
    // default to superclass' behavior
    return super.getElementContentWhitespaceModeImpl(traversal, element, specifiedMode);
  }
  
  /**
   * Returns MODE_PRESERVE for JSP documents
   * 
   * @param traversal the tree traversal
   * @param parent owning element
   * @param namespace Namespace of the attribute or null if in no namespace
   * @param localname Local name of the attribute
   * @return Whitespace mode for attribute content
   */
  public WhitespaceMode getAttributeContentWhitespaceMode(TreeTraversal traversal,
                                                          Element parent,
                                                          String namespace,
                                                          String localname)
  {
    // Attribute values are always preserved verbatim, whatever the element or namespace.
    return WhitespaceMode.MODE_PRESERVE;
  }

  protected JspWhitespaceHandler()
  {
    super();
  }
  
  protected boolean isSpecial(String name)
  {
    if (name.equals("jsp:scriptlet") ||
        name.equals("jsp:declaration") ||
        name.equals("jsp:expression") ||
        name.equals("jsp:elExpression"))
    {
      return true;
    }
    return false;
  }


  /**
   * The map below is filled by a static block; initialisation order within this class does not
   * affect use, because both are ready before any instance method runs.
   */
  private static WhitespaceHandler _sINSTANCE = new JspWhitespaceHandler();

  private static final Map<String, WhitespaceMode> _SPECIAL = new HashMap<String, WhitespaceMode>(1);
  
  
  static
  {
    // trim extra whitespace inside tables
    _SPECIAL.put("table", JspPostParseTrimWhitespaceMode.INSTANCE);
  }
}
