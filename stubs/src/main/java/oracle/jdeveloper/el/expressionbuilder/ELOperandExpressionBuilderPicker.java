// Stand-in for the IDE's operand picker of the EL expression builder: keeps the recognizer of JSP
// documents it is given.
package oracle.jdeveloper.el.expressionbuilder;

import oracle.ide.Context;

import org.w3c.dom.Document;

public final class ELOperandExpressionBuilderPicker
{
  private static JspDocumentRecognizer _jspDocumentRecognizer;

  private ELOperandExpressionBuilderPicker()
  {
  }

  /** Tells whether a document of a context is a JSP document. */
  public interface JspDocumentRecognizer
  {
    boolean isJspDocument(Context context, Document document);
  }

  public static synchronized void RegisterJspDocumentRecognizer(JspDocumentRecognizer recognizer)
  {
    _jspDocumentRecognizer = recognizer;
  }

}
