package oracle.jdevimpl.webapp.html;

import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.buffer.BufferDomModel;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.dom.buffer.TextSyncConfiguration;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.dom.buffer.textsync.TextSyncOptions;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.buffer.TextBuffer;

import org.w3c.dom.Node;

/**
 * Defines XHTML-specific behavior: the document is XML, so it is checked by an XML parser and has
 * a real root element (no simulated one). Text sync and namespace lookups are those of the HTML
 * configuration handed in.
 */
public class XHtmlParserConfiguration
  implements ParserConfiguration
{
  private final JDevXmlContext _xmlContext;
  private final ParserConfiguration _htmlConfiguration;

  public XHtmlParserConfiguration(JDevXmlContext xmlContext, ParserConfiguration htmlConfiguration)
  {
    _xmlContext = xmlContext;
    // With null, a new HTML configuration on the same context is used, so the delegating methods
    // never see null.
    _htmlConfiguration = (htmlConfiguration != null) ? htmlConfiguration : new HtmlParserConfiguration(xmlContext);
  }

  protected JDevXmlContext getXmlContext()
  {
    return _xmlContext;
  }

  @Override
  public TextSyncConfiguration getTextSyncConfiguration()
  {
    return _htmlConfiguration.getTextSyncConfiguration();
  }

  /** XHTML must be well-formed XML. */
  @Override
  public List doWellFormednessCheck(BufferDomModel domModel, TextBuffer textBuffer)
  {
    // Fully qualified because the unqualified name in this package is the HTML checker, which
    // accepts unclosed p, li and the like. With a buffer the text is checked; otherwise the DOM
    // model is.
    if (textBuffer != null)
      return new oracle.bali.xml.dom.buffer.WellFormednessChecker(_xmlContext, textBuffer).check();
    return new oracle.bali.xml.dom.buffer.WellFormednessChecker(domModel).check();
  }

  /** An XHTML document has its own root element. */
  @Override
  public ResolvedName getSimulatedRootName()
  {
    // null means no simulated root wraps the content.
    return null;
  }

  @Override
  public TextSyncOptions getTextSyncOptions()
  {
    return _htmlConfiguration.getTextSyncOptions();
  }

  @Override
  public Map getPrefixesInScope(Node n)
  {
    return _htmlConfiguration.getPrefixesInScope(n);
  }
}
