/*
 * Supplies the HTML parsing settings a buffer DOM model asks for: the text sync configuration and
 * options, a well-formedness check, the simulated root element name and the prefixes in scope for
 * a node. The JDevXmlContext given at construction is kept and shared by the text sync
 * configuration lookup, the well-formedness checker and the inner options decorator, which asks
 * the model's metadata resolver about each element.
 */
package oracle.jdevimpl.webapp.html;

import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.buffer.BufferDomModel;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.dom.buffer.TextSyncConfiguration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.dom.buffer.textsync.TextSyncOptions;
import oracle.bali.xml.dom.buffer.textsync.TextSyncOptionsDecorator;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.util.NamespaceUtils;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Defines HTML-specific behavior.
 */
public class HtmlParserConfiguration
  implements ParserConfiguration
{
  public HtmlParserConfiguration(JDevXmlContext running_xml_context)
  {
    _xmlContext = running_xml_context;
  }
  
  protected JDevXmlContext getXmlContext()
  {
    return _xmlContext;
  }
  
  public TextSyncConfiguration getTextSyncConfiguration()
  {
    return HtmlTextSyncConfiguration.getHtmlTextSyncConfig(_xmlContext);
  }

  public List doWellFormednessCheck(BufferDomModel dom_model,
                                    TextBuffer text_buffer)
  {
    // A new checker is built over the given text buffer on each call.
    return new WellFormednessChecker(_xmlContext, text_buffer).check();
  }

  public ResolvedName getSimulatedRootName()
  {
    // Every configuration returns the same static name: html under the declarations that hold the
    // HTML namespace declaration.
    return _ROOT_NAME;
  }
  
  public TextSyncOptions getTextSyncOptions()
  {
    return _sHtmlTSO;
  }
  
  public Map getPrefixesInScope(Node n)
  {
    return NamespaceUtils.getPrefixesInScope(n);
  }
  
  private final class HtmlTSO extends TextSyncOptionsDecorator
  {
    public boolean useMinimizedForm(Element e)
    {
      // The metadata resolver can force minimized or full form for an element. A null answer means
      // it has no opinion, so the decorator's default applies. The model's resolver must be a
      // WebAppMetadataResolver, otherwise the cast throws ClassCastException.
      Boolean usesMinimizedFormOverride = 
        ((WebAppMetadataResolver)_xmlContext.getModel().getXmlMetadataResolver()).
          usesMinimizedForm(e);
      if (usesMinimizedFormOverride != null)
      {
        return usesMinimizedFormOverride.booleanValue();
      }
      else
      {
        return super.useMinimizedForm(e);
      }
    }
    
    // An empty <td> in no namespace, or one holding just a single
    // text node, prefers no whitespace inside.
    public boolean prefersWhitespaceInside(Element e)
    {
      String ns_uri = e.getNamespaceURI();
      if ((ns_uri == null))
      {
        String local = e.getLocalName();
        if ((local != null) && local.equalsIgnoreCase("td"))
        {
          Node first_child = e.getFirstChild();
          if ((first_child == null) || 
              (XmlDomUtils.isTextNode(first_child) && (e.getChildNodes().getLength() == 1)))
            return false;
        }
      }
      
      return super.prefersWhitespaceInside(e);
    }
  }
  
  private static final NamespaceDeclarations _NS_DECLS =
    new NamespaceDeclarations();
  /**
   * Static initializers run in source order, so _NS_DECLS already holds the HTML declaration when
   * _ROOT_NAME is built from it below.
   */
  static
  {
    _NS_DECLS.addNamespaceDeclaration(HtmlDocumentScanner.HTML_NAMESPACE_DECL);
  }
  private static final ResolvedName _ROOT_NAME;
  /**
   * Each configuration gets its own decorator, because HtmlTSO is an inner class that reads this
   * configuration's _xmlContext.
   */
  private final TextSyncOptions _sHtmlTSO = new HtmlTSO();
  static
  {
    _ROOT_NAME = new ResolvedName("html", _NS_DECLS);
  }
  private final JDevXmlContext _xmlContext;
}
