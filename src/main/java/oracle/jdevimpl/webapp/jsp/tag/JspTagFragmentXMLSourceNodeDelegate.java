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
 * Implementation of {@link XMLSourceNodeDelegate} that provides JSP Tag Fragment specific dispatch
 * of node-specific functionality.
 * 
 */
public class JspTagFragmentXMLSourceNodeDelegate extends JspXMLSourceNodeDelegate
{
  public JspTagFragmentXMLSourceNodeDelegate(WebDocumentNode webDocumentNode)
  {
    super(webDocumentNode);
  }

  /**
   * Fragments need their own scanner so that project library namespaces are predeclared.
   */
  public DocumentScannerFactory getDocumentScannerFactory(Context context, JDevXmlContext xmlContext)
  {
    return new JspTagFragmentDocumentScannerFactory(context, xmlContext);
  }

  protected GrammarProvider createJspCoreGrammarProvider(JDevXmlContext context)
  {
    return JspGrammarMetadataRegistry.getRegistry().getTagFileGrammars(context);
  }

  /**
   * The schema provider stays the core, and the tag file metadata is layered over it.
   */
  protected MetadataProvider createJspCoreMetadataProvider(JDevXmlContext xmlContext,
      MetadataProvider complexMetadataProvider)
  {
    // return a ComplexMetadataProvider with the original (Schema)
    // MetadataProvider as the core, and the tag file metadata as
    // the single layer metadata provider.
    ComplexMetadataProvider jspMetadataProvider = new ComplexMetadataProvider(complexMetadataProvider);

    jspMetadataProvider.setLayerMetadataProvider(JspGrammarMetadataRegistry.getRegistry()
        .getTagFileMetadata(xmlContext));

    return jspMetadataProvider;
  }

  /**
   * Returns a JSP Tag specific parser configuration.
   */
  public ParserConfiguration getParserConfiguration(JDevXmlContext xmlContext)
  {
    // Shares the tag parser configuration, so the root name depends on the project's web app
    // version.
    return new JspTagParserConfiguration(xmlContext);
  }
}
