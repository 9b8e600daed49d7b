// Stand-in for the IDE's accessibility helpers.
package oracle.ide.util;

import javax.swing.JComponent;

public class AccessibleUtils
{
  public static void updateAccessibleName(JComponent component, String name, boolean unused)
  {
    if (component.getAccessibleContext() != null)
    {
      component.getAccessibleContext().setAccessibleName(name);
    }
  }
}
