package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdevimpl.webapp.jsp.JspXMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.jsp.grammar.JspGrammarMetadataRegistry;
import oracle.jdevimpl.webapp.metadata.ComplexMetadataProvider;

/**
 * XMLSourceNodeDelegate for tagx files.
 */
public class JspTagXXMLSourceNodeDelegate extends JspXMLSourceNodeDelegate
{
  public JspTagXXMLSourceNodeDelegate(WebDocumentNode webDocumentNode)
  {
    super(webDocumentNode);
  }

  /**
   * Returns a tag-file-specific jsp grammar provider
   *
   * @param context The JDevXmlContext for which the context grammar is desired.
   * @return An appropriate base jsp grammar provider
   */
  protected GrammarProvider  createJspCoreGrammarProvider(JDevXmlContext context)
  {
    // Tag files use a different set of core grammars than ordinary JSP pages, so this draws on the
    // registry's tag file grammars instead of the page grammars.
    return JspGrammarMetadataRegistry.getRegistry().getTagFileGrammars(context);
  }

  /**
   * Returns a tag-file-specific jsp metadata provider
   *
   * @param xmlContext IN - The context for which the metadata provider is desired.
   * @param metadataProvider IN - delegate to forward non-provided metadata to
   * @return A metadata provider layering the tag file metadata over the delegate
   */
  protected MetadataProvider  createJspCoreMetadataProvider(JDevXmlContext xmlContext,
                                                            MetadataProvider metadataProvider)
  {
    // create complex metadata provider
    ComplexMetadataProvider  jspMetadataProvider =
      new ComplexMetadataProvider(metadataProvider);
    // set the tag file metadata as the layer metadata provider
    jspMetadataProvider.
      setLayerMetadataProvider(JspGrammarMetadataRegistry.getRegistry().getTagFileMetadata(xmlContext));
    // The caller receives the wrapper, not the delegate, so the tag file layer stays in front of
    // every lookup.
    return jspMetadataProvider;
  }


}
