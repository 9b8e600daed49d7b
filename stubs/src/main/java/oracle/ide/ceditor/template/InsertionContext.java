// Stand-in for the IDE's code template insertion context: where a template is being inserted.
package oracle.ide.ceditor.template;

import oracle.ide.Context;

public class InsertionContext
{
  private final Context _context;
  private final int _offset;

  public InsertionContext(Context context, int offset)
  {
    _context = context;
    _offset = offset;
  }

  public Context getContext()
  {
    return _context;
  }

  public int getOffset()
  {
    return _offset;
  }
}
