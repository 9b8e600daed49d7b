// Stand-in for the IDE's JavaScript icons; no icon images are held here.
package oracle.ide.javascript;

import javax.swing.Icon;

public class JavaScriptIcons
{
  public static Icon getNodeIcon()
  {
    return null;
  }
}
