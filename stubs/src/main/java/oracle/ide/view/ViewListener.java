// Stand-in for the IDE's view listener.
package oracle.ide.view;

import java.util.EventListener;

public interface ViewListener extends EventListener
{
  default void viewActivated(ViewEvent e)
  {
  }

  default void viewDeactivated(ViewEvent e)
  {
  }

  default void viewClosed(ViewEvent e)
  {
  }
}
