/*
 * Adapts the shared CSS refactoring controller to HTML files: a context qualifies only when its
 * node is an HtmlSourceNode that CSSInHtmlUtils reports as inside CSS, and the element to refactor
 * is taken from that region.
 */
package oracle.jdevimpl.webapp.html.css;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.jdevimpl.webapp.css.refactoring.CSSElement;
import oracle.jdevimpl.webapp.css.refactoring.CSSRefactoringController;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * Refactoring controller for CSS elements inside HTML files.
 */
public class CSSInHtmlRefactoringController extends CSSRefactoringController {
  
  @Override
  protected boolean isCSSContext(Context context) {
    Node node = context.getNode();
    if (node != null &&
        node instanceof HtmlSourceNode && 
        CSSInHtmlUtils.isInsideCSS(context, (HtmlSourceNode)node)) {
        return true;
    }
    return false;
  }

  @Override
  protected CSSElement getCSSElement(Context context) {
    // The unchecked cast relies on isCSSContext having already accepted the node.
    return CSSInHtmlUtils.getCSSElementInsideHtml(context, (HtmlSourceNode)context.getNode());
  }
}
