// Stand-in for the IDE's component palette window: the context menu it shows on a right click,
// built by the listeners registered on it.
package oracle.ide.palette;

import oracle.ide.controller.ContextMenu;

public class ComponentPalette
{
  private static final ComponentPalette _instance = new ComponentPalette();

  private final ContextMenu _contextMenu = new ContextMenu();

  public static ComponentPalette getComponentPalette()
  {
    return _instance;
  }

  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }
}
