// Stand-in for the IDE's navigation point: a place in a context that can be gone to.
package oracle.ide.navigation;

import oracle.ide.Context;

public abstract class NavigationPoint
{
  private final Context _context;

  protected NavigationPoint(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  // Goes to the place; returns whether it could.
  public abstract boolean navigate();
}
