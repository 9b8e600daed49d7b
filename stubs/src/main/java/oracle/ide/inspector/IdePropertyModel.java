// Stand-in for the IDE's property model of the objects selected in a context.
package oracle.ide.inspector;

import oracle.bali.inspector.multi.MultiObjectModel;
import oracle.ide.Context;
import oracle.ide.model.Subject;

public class IdePropertyModel extends MultiObjectModel
{
  // The identifier of the help column.
  public static final Object COLUMN_HELP = "help";

  private Context _context;

  public IdePropertyModel()
  {
  }

  public void setContext(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  // The objects whose properties the model shows: the context's node.
  public Subject[] getSubjects()
  {
    return _context != null && _context.getNode() != null
      ? new Subject[] { _context.getNode() } : new Subject[0];
  }
}
