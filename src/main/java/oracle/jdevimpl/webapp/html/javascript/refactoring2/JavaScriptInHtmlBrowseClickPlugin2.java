/*
 * Limits the inherited JavaScript declaration-click behaviour to script regions of an HTML source
 * node. Both overrides read the editor's context, treat its node as an HtmlSourceNode, and call
 * the superclass only when JavaScriptInHtmlUtils reports that the position is inside JavaScript.
 * Elsewhere a click does nothing and getIdentifierAtOffset returns null.
 */
package oracle.jdevimpl.webapp.html.javascript.refactoring2;

import java.awt.Point;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.javascript.refactoring2.JavaScriptBrowseClickPlugin2;
import oracle.javatools.editor.language.NumberRange;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

public class JavaScriptInHtmlBrowseClickPlugin2
  extends JavaScriptBrowseClickPlugin2
{
  
  @Override
  protected void performDeclarationClick(Point point)
  {
    Context context = CodeEditor.getContext( getEditorPane() );
    // The cast assumes the editor's node is always an HtmlSourceNode; any other node type throws
    // ClassCastException here.
    HtmlSourceNode node = (HtmlSourceNode)context.getNode();
    // only call super if the node is inside script
    if ( JavaScriptInHtmlUtils.isInsideJavaScript(context, node) ) {
      super.performDeclarationClick( point);
    }
  }

  @Override
  protected NumberRange getIdentifierAtOffset(int offset)
  {
    Context context = CodeEditor.getContext( getEditorPane() );
    HtmlSourceNode node = (HtmlSourceNode)context.getNode();
    // only call super if the node is inside script
    if ( JavaScriptInHtmlUtils.isInsideJavaScript(context, node, offset) ) {
      return super.getIdentifierAtOffset( offset);
    }
    return null;
  }
}
