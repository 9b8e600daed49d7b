/*
 * Supplies the XHTML flavour of the HTML source node delegate. It returns an XHTML document
 * scanner factory, a parser configuration that wraps the one built by the superclass, an XHTML
 * transitional grammar as the default grammar, and a metadata provider that multiplexes the
 * default provider with an XHTML one. The grammar and metadata lookups both key on the XHTML
 * namespace and the transitional DTD system id, so the two must be changed together.
 */
package oracle.jdevimpl.webapp.html;

import java.io.IOException;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.ide.Context;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.metadata.MultiplexMetadataProvider;

public class XHtmlXMLSourceNodeDelegate
  extends HtmlXMLSourceNodeDelegate
{
  public XHtmlXMLSourceNodeDelegate(WebDocumentNode node)
  {
    super(node);
  }


  //----------------------------------- XMLSourceNodeDelegate implementation

  @Override
  public DocumentScannerFactory getDocumentScannerFactory(Context ctx,
                                                          JDevXmlContext jxc)
  {
    // The Context argument is not used; the scanner factory depends only on the XML context.
    return new XHtmlDocumentScannerFactory(jxc);
  }

  @Override
  public ParserConfiguration getParserConfiguration(JDevXmlContext jxc)
  {
    // The superclass configuration is built first and passed in for the XHTML configuration to
    // wrap.
    return new XHtmlParserConfiguration(jxc, super.getParserConfiguration(jxc));
  }


  //-------------------------------- oracle.jdevimpl.webapp.html overrides

  @Override
  protected Grammar createDefaultHtmlGrammar()
  {
    // Looks the grammar up by namespace, root element name "html" and DTD system id; if the
    // registry throws IOException, the trace is printed and null is returned.
    try
    {
      Grammar grammar =
        DtdRegistry.getGrammarDefinition("http://www.w3.org/1999/xhtml",
                                         "html",
                                         "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd");
      return grammar;
    }
    catch (IOException ioExc)
    {
      ioExc.printStackTrace();
    }
    
    return null;
  }

  /**
   * Returns the MetadataProvider for this node.
   *
   * @param jxc the xml context
   * @param defaultMdProvider the metadata provider to wrap
   */
  @Override
  protected MultiplexMetadataProvider createHtmlMetadataProvider(JDevXmlContext jxc,
                                                                 MetadataProvider defaultMdProvider)
  {
    // The default provider is wrapped first; if loading the XHTML provider throws IOException, the
    // multiplexer is returned holding only that default.
    MultiplexMetadataProvider md = new MultiplexMetadataProvider(defaultMdProvider);

    try
    {
      MetadataProvider htmlMdProvider =
        getHtmlMetadataProvider("http://www.w3.org/1999/xhtml",
                                "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd");
      md.addMetadataProvider("http://www.w3.org/1999/xhtml",
                             htmlMdProvider);
    }
    catch (IOException ioExc)
    {
      ioExc.printStackTrace();
    }
    
    return md;
  }
}
