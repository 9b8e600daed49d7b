// Stand-in for the IDE's theme switch: no theme is installed here.
package oracle.javatools.ui.themes;

public class Themes
{
  public static boolean isThemed()
  {
    return false;
  }
}
