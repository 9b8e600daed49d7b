package oracle.jdevimpl.webapp.html.javascript;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.runner.debug.PackageFileLineCheck;

/**
 * Filter out package file lines that map to JavaScript elements in the JSP
 * that also mean something to Java debugging (either within page scriptlets or
 * as part of JSP Expression Language)
 */
public class JavaScriptInJSPPackageFileLineCheck implements PackageFileLineCheck
{
  
  public boolean usePackageFileLine(Context context, int line)
  {
    // Lines that fall in JavaScript are withheld from the Java line mapping, so Java breakpoint
    // and step handling skip them.
    return !isJavaScriptEmbeddedInJSP(context, line);
  }
  
  /**
   * Detect situation where JavaScript hosted in a JSP page is defining the
   * JSP to Java mapping (i.e. conflict that we don't want Java debugging to
   * have to know about)
   * @param context    Active context (must contain a JspSourceNode)
   * @param line       Line number
   */
  private boolean isJavaScriptEmbeddedInJSP(Context context, int line)
  {
    boolean insideJScode = false;
    if (context.getNode() instanceof JspSourceNode)
    {
      JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(context);
      TextBuffer textBuffer = jdevXmlContext.getIdeDocument().acquireTextBuffer();
      LineMap lineMap = textBuffer.getLineMap();
      // The line parameter is 1-based while the line map is 0-based; only the first character of
      // the line is tested, so JavaScript that starts later on the line is not caught.
      int lineStartOffset = lineMap.getLineStartOffset(line-1);
      JspSourceNode jspNode = (JspSourceNode)context.getNode();
      InsightParser insightParser =
        new InsightParser(jspNode.getDocumentScannerFactory(context, jdevXmlContext));
      InsightLocation insightLocation =
        insightParser.determineInsightLocation(textBuffer, lineStartOffset);
      insideJScode = JavaScriptInHtmlUtils.isInsideJavaScript(insightLocation, 
                                                              jdevXmlContext.getModel());
    }
    return insideJScode;
  }
}
