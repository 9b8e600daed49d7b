// Stand-in for the IDE's starter, the object that launches a run target.
package oracle.ide.runner;

import java.util.List;

public interface Starter
{
  // Whether the target can be started; reasons it cannot are added to the list.
  default boolean canStart(List errors)
  {
    return true;
  }

  // Starts the target; returns whether it started.
  default boolean start()
  {
    return false;
  }
}
