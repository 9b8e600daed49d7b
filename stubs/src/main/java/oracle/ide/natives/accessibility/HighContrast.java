// Stand-in for the IDE's high-contrast mode query.
package oracle.ide.natives.accessibility;

public class HighContrast
{
  /** The "ide.highContrast" system property. */
  public static boolean isHighContrastModeEnabled()
  {
    return Boolean.getBoolean("ide.highContrast");
  }
}
