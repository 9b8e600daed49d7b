// Stand-in for the IDE's navigation point at an offset in a code editor.
package oracle.ide.ceditor;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.navigation.NavigationPoint;

public class LineNavigationPoint extends NavigationPoint
{
  private final int _offset;
  private final boolean _select;

  public LineNavigationPoint(Context context, int offset, boolean select)
  {
    super(context);
    _offset = offset;
    _select = select;
  }

  public int getOffset()
  {
    return _offset;
  }

  // Opens a code editor on the context and puts the caret at the offset.
  public boolean navigate()
  {
    Editor editor = EditorManager.getEditorManager().openEditorInFrame(CodeEditor.class, getContext());
    if (!(editor instanceof CodeEditor))
    {
      return false;
    }
    ((CodeEditor) editor).setCaretPosition(_offset);
    return true;
  }
}
