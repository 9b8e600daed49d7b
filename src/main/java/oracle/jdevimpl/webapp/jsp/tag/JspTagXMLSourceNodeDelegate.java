package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.ide.Context;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdevimpl.webapp.jsp.JspXMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.jsp.grammar.JspGrammarMetadataRegistry;
import oracle.jdevimpl.webapp.metadata.ComplexMetadataProvider;

/**
 * Implementation of {@link XMLSourceNodeDelegate} that provides JSP Tag File specific dispatch of
 * node-specific functionality.
 * 
 */
public class JspTagXMLSourceNodeDelegate extends JspXMLSourceNodeDelegate
{
  public JspTagXMLSourceNodeDelegate(WebDocumentNode webDocumentNode)
  {
    super(webDocumentNode);
  }

  public DocumentScannerFactory getDocumentScannerFactory(Context context, JDevXmlContext xmlContext)
  {
    // Tag files use the shared tag scanner, without the project library predeclarations that
    // fragments get.
    return new JspTagDocumentScannerFactory(context, xmlContext);
  }

  protected GrammarProvider createJspCoreGrammarProvider(JDevXmlContext context)
  {
    return JspGrammarMetadataRegistry.getRegistry().getTagFileGrammars(context);
  }

  protected MetadataProvider createJspCoreMetadataProvider(JDevXmlContext xmlContext,
      MetadataProvider complexMetadataProvider)
  {
    // return a ComplexMetadataProvider with the original (Schema)
    // MetadataProvider as the core, and the tag file metadata as
    // the single layer metadata provider.
    ComplexMetadataProvider jspMetadataProvider = new ComplexMetadataProvider(complexMetadataProvider);

    // Same layering as for fragments: the tag file metadata sits over the schema core.
    jspMetadataProvider.setLayerMetadataProvider(JspGrammarMetadataRegistry.getRegistry()
        .getTagFileMetadata(xmlContext));

    return jspMetadataProvider;
  }

  /**
   * Returns a JSP Tag specific parser configuration.
   */
  public ParserConfiguration getParserConfiguration(JDevXmlContext xmlContext)
  {
    return new JspTagParserConfiguration(xmlContext);
  }
}
