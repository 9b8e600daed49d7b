/*
 * Decides whether a CSS code template applies at the caret of an HTML source editor. matches first
 * requires a CodeEditor view and an HtmlSourceNode node, then parses the node's text buffer up to
 * the caret offset into an insight location and asks CSSInHtmlUtils whether that location lies
 * inside an element holding valid CSS. Templates offered here get no importer and a new
 * DefaultFormatter on each request.
 */
package oracle.jdevimpl.webapp.html.css.template;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.DefaultFormatter;
import oracle.ide.ceditor.template.Formatter;
import oracle.ide.ceditor.template.Importer;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlUtils;

/**
 * Implementation of the ContextRecognizer to check if the CSS context can
 * be applied for the current CodeEditor context.
 */
public class EmbeddedCSSRecognizer implements ContextRecognizer {
  @Override
  public boolean matches(Context context) {
    boolean result = false;
    if (!(context.getView() instanceof CodeEditor) ||
        !(context.getNode() instanceof HtmlSourceNode))
      return result;

    HtmlSourceNode node = (HtmlSourceNode)context.getNode();
    // The caret offset is the point whose surrounding markup is examined.
    int offset = ((CodeEditor)context.getView()).getCaretPosition();
    JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(context);
    // Without an XML context there is neither a scanner factory nor a model to check against, so
    // the method falls through to false.
    if (jdevXmlContext != null) {
      InsightParser insightParser =
        new InsightParser(node.getDocumentScannerFactory(context,
                                                         jdevXmlContext));
      InsightLocation location =
        insightParser.determineInsightLocation(node.acquireTextBuffer(),
                                               offset);
    
     return CSSInHtmlUtils.isInsideValidCSSElement(location, jdevXmlContext.getModel());
       
    }
    return false;
  }

  @Override
  public Importer getImporter() {
    // No importer is supplied for templates in this context.
    return null;
  }

  @Override
  public Formatter getFormatter() {
    return new DefaultFormatter();
  }

}
