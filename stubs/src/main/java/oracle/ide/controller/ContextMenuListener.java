// Stand-in for the IDE's context menu listener.
package oracle.ide.controller;

import oracle.ide.Context;

public interface ContextMenuListener
{
  void menuWillShow(ContextMenu popup);

  default void menuWillHide(ContextMenu popup)
  {
  }

  default boolean handleDefaultAction(Context context)
  {
    return false;
  }
}
