// Stand-in for the IDE's EL property: a named value of a variable, with its Java type.
package oracle.jdeveloper.el;

import javax.swing.Icon;

import oracle.ide.model.Displayable;


public abstract class Property implements Displayable
{
  /** The qualified Java type of the property, or null when unknown. */
  public String getType()
  {
    return null;
  }

  /** The qualified Java type of the elements when the property is an array, else null. */
  public String getComponentType()
  {
    return null;
  }

  public String getShortLabel()
  {
    return null;
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public Icon getIcon()
  {
    return null;
  }
}
