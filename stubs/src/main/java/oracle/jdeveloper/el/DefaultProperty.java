// Stand-in for the IDE's plain EL property: holds the name, labels and types it is given.
package oracle.jdeveloper.el;

import javax.swing.Icon;

public class DefaultProperty extends Property
{
  private final String _name;
  private final String _longLabel;
  private final Icon _icon;
  private final String _toolTipText;
  private final boolean _childrenWellKnown;
  private final String _type;
  private final String _componentType;

  public DefaultProperty(String name)
  {
    this(name, null, null, null, false, null, null);
  }

  public DefaultProperty(String name, String type)
  {
    this(name, null, null, null, false, type, null);
  }

  public DefaultProperty(String name, String longLabel, String type, String componentType)
  {
    this(name, longLabel, null, null, false, type, componentType);
  }

  public DefaultProperty(String name, String longLabel, Icon icon, String toolTipText,
                         boolean childrenWellKnown, String type, String componentType)
  {
    _name = name;
    _longLabel = longLabel;
    _icon = icon;
    _toolTipText = toolTipText;
    _childrenWellKnown = childrenWellKnown;
    _type = type;
    _componentType = componentType;
  }

  public String getShortLabel()
  {
    return _name;
  }

  public String getLongLabel()
  {
    return _longLabel != null ? _longLabel : _name;
  }

  public String getToolTipText()
  {
    return _toolTipText != null ? _toolTipText : getLongLabel();
  }

  public Icon getIcon()
  {
    return _icon;
  }

  public String getType()
  {
    return _type;
  }

  public String getComponentType()
  {
    return _componentType;
  }

  /** Whether every child property of this one is known. */
  public boolean areChildrenWellKnown()
  {
    return _childrenWellKnown;
  }

  public String toString()
  {
    return _name;
  }
}
