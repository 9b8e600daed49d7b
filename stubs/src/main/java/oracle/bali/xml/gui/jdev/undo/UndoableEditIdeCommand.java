// Stand-in for the IDE's command that does (redoes) and undoes one undoable edit.
package oracle.bali.xml.gui.jdev.undo;

import javax.swing.undo.UndoableEdit;

import oracle.ide.controller.Command;

public class UndoableEditIdeCommand extends Command
{
  public UndoableEditIdeCommand(UndoableEdit edit)
  {
    super(0, Command.NORMAL, edit == null ? null : edit.getPresentationName());
    _edit = edit;
  }

  /**
   * The edit is already done when the command is made; doing the command again redoes it.
   */
  public int doit() throws Exception
  {
    if (_done)
    {
      if (_edit != null && _edit.canRedo())
        _edit.redo();
    }
    _done = true;
    return Command.OK;
  }

  public int undo() throws Exception
  {
    if (_edit != null && _edit.canUndo())
      _edit.undo();
    return Command.OK;
  }

  public UndoableEdit getUndoableEdit()
  {
    return _edit;
  }

  private final UndoableEdit _edit;
  private boolean _done;
}
