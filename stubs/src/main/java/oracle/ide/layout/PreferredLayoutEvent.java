// Stand-in for the IDE's request to switch to a named layout.
package oracle.ide.layout;

import java.util.EventObject;

public class PreferredLayoutEvent extends EventObject
{
  private final String _layoutName;

  public PreferredLayoutEvent(Object source, String layoutName)
  {
    super(source);
    _layoutName = layoutName;
  }

  public String getLayoutName()
  {
    return _layoutName;
  }
}
