// Stand-in for the IDE's displayable-object interface.
package oracle.ide.model;

import javax.swing.Icon;

public interface Displayable
{
  String getShortLabel();

  default String getLongLabel()
  {
    return getShortLabel();
  }

  default String getToolTipText()
  {
    return getLongLabel();
  }

  default Icon getIcon()
  {
    return null;
  }
}
