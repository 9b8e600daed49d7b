// Stand-in for the IDE's wizard or dialog page.
package oracle.ide.panels;

import java.awt.Component;

public interface Traversable
{
  default void onEntry(TraversableContext context)
  {
  }

  default void onExit(TraversableContext context) throws TraversalException
  {
  }

  Component getComponent();

  default Object getExitTransition()
  {
    return null;
  }

  default String getHelpID()
  {
    return null;
  }
}
