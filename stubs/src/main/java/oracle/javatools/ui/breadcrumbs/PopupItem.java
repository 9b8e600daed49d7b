// Stand-in for the IDE's breadcrumb popup entry: a name and an icon.
package oracle.javatools.ui.breadcrumbs;

import javax.swing.Icon;

public class PopupItem
{
  public PopupItem()
  {
  }

  public PopupItem name(String name)
  {
    _name = name;
    return this;
  }

  public String getName()
  {
    return _name;
  }

  public PopupItem icon(Icon icon)
  {
    _icon = icon;
    return this;
  }

  public Icon getIcon()
  {
    return _icon;
  }

  private String _name;
  private Icon _icon;
}
