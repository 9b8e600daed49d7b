// Stand-in for the IDE's options for opening an editor on a context.
package oracle.ide.editor;

import oracle.ide.Context;

public class OpenEditorOptions
{
  private final Context _context;
  private Class _editorClass;
  private int _flags;

  public OpenEditorOptions(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  public void setEditorClass(Class editorClass)
  {
    _editorClass = editorClass;
  }

  // The editor class to open; null for the node's default editor.
  public Class getEditorClass()
  {
    return _editorClass;
  }

  public void setFlags(int flags)
  {
    _flags = flags;
  }

  public int getFlags()
  {
    return _flags;
  }
}
