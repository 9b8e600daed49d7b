package oracle.jdevimpl.webapp.html.javascript.template;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.template.ContextRecognizer;
import oracle.ide.ceditor.template.DefaultFormatter;
import oracle.ide.ceditor.template.Formatter;
import oracle.ide.ceditor.template.Importer;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

/**
 * Matches all contexts that represent JavaScript in HTML.
 */
public final class EmbeddedJavaScriptRecognizer
  implements ContextRecognizer
{
  /**
   * Check if the context is an HTML File with JavaScript node.
   * 
   * @param context Context to be checked.
   * @return true if the context contains a JavaScript node, false otherwise.
   */
  public boolean matches(Context context)
  {
    boolean matches = false;

    // Both checks guard the casts below. A view that is not a code editor, or a node that is not
    // HTML, never matches.
    if (      context.getView() instanceof CodeEditor
           && context.getNode() instanceof HtmlSourceNode
         )
    {
      HtmlSourceNode node = (HtmlSourceNode)context.getNode();
      // The caret offset decides the match, so the result changes as the caret moves in or out of
      // a script element's text.
      int caretPos = ((CodeEditor)context.getView()).getCaretPosition();
      // check if the caret is inside the text of a script element
      matches =  JavaScriptInHtmlUtils.isInsideJavaScriptElementText(context, node, caretPos);
    }

    return matches;
  }

  /**
   * Returns null for this template importer.
   */
  public Importer getImporter()
  {
    return null;
  }

  /**
   * Returns an instance of the DefaultFormatter.
   */
  public Formatter getFormatter()
  {
    // A new formatter is created on every call rather than shared.
    return new DefaultFormatter();
  }
}
