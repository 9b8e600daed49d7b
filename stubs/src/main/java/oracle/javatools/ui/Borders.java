// Stand-in for the IDE's border helpers: a component can be marked with an error border and have
// its own border back.
package oracle.javatools.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class Borders
{
  private static final String _SAVED = Borders.class.getName() + ".saved";

  public static void attachErrorBorder(JComponent component)
  {
    if (component.getClientProperty(_SAVED) == null)
      component.putClientProperty(_SAVED, new Object[] { component.getBorder() });
    component.setBorder(BorderFactory.createLineBorder(Color.RED));
  }

  public static void restoreBorder(JComponent component)
  {
    Object saved = component.getClientProperty(_SAVED);
    if (saved instanceof Object[])
    {
      component.setBorder((Border) ((Object[]) saved)[0]);
      component.putClientProperty(_SAVED, null);
    }
  }
}
