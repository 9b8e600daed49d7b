// Stand-in for the extension API's panel holder: a GUI component and the one to focus first.
package javax.ide.view;

public class GUIPanel
{
  private final Object _gui;
  private final Object _initialFocus;

  public GUIPanel(Object gui, Object initialFocus)
  {
    _gui = gui;
    _initialFocus = initialFocus;
  }

  public Object getGUI()
  {
    return _gui;
  }

  public Object getInitialFocus()
  {
    return _initialFocus;
  }
}
