// Stand-in for the IDE's action controller: runs and updates the actions it is registered on.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller
{
  default boolean handleEvent(IdeAction action, Context context)
  {
    return false;
  }

  default boolean update(IdeAction action, Context context)
  {
    return false;
  }
}
