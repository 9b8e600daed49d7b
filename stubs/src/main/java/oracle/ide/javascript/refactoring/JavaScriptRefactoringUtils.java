// Stand-in for the IDE's JavaScript refactoring helpers.
package oracle.ide.javascript.refactoring;

import oracle.ide.Context;
import oracle.ide.javascript.model.JsHasName;
import oracle.ide.model.TextNode;

public class JavaScriptRefactoringUtils
{
  // The named JavaScript element at the context's caret; this host has no JavaScript model to
  // resolve one, so there is none.
  public static JsHasName getNamedElement(Context context, TextNode node)
  {
    return null;
  }
}
