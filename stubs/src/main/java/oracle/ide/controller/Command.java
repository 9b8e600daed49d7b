// Stand-in for the IDE's undoable command.
package oracle.ide.controller;

import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;

/**
 * Holds an id, a type, a name and a context, while doit and undo do nothing but return OK, and
 * there is no undoable edit.
 */
public class Command
{
  public static final int OK = 0;
  public static final int CANCEL = 1;
  public static final int NORMAL = 0;
  public static final int NO_CHANGE = 1;

  private final int _id;
  private final int _type;
  private final String _name;
  private Context _context;

  public Command(int id)
  {
    this(id, NORMAL, null);
  }

  public Command(int id, int type)
  {
    this(id, type, null);
  }

  public Command(int id, int type, String name)
  {
    _id = id;
    _type = type;
    _name = name;
  }

  public int getId()
  {
    return _id;
  }

  public int getType()
  {
    return _type;
  }

  public String getName()
  {
    return _name;
  }

  public Context getContext()
  {
    return _context;
  }

  public void setContext(Context context)
  {
    _context = context;
  }

  public int doit() throws Exception
  {
    return OK;
  }

  public int undo() throws Exception
  {
    return OK;
  }

  public UndoableEdit getUndoableEdit()
  {
    return null;
  }
}
