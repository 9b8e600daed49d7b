// Stand-in for the IDE's EL method: a displayable method with its parameter and return types.
package oracle.jdeveloper.el;

import javax.swing.Icon;

import oracle.ide.model.Displayable;


public abstract class Method implements Displayable
{
  /** The qualified Java types of the parameters. */
  public String[] getParameters()
  {
    return new String[0];
  }

  /** The qualified Java return type, or null when unknown. */
  public String getReturnType()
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
