// Stand-in for the IDE's shared UI colors; they come from the look and feel.
package oracle.javatools.ui;

import java.awt.Color;
import java.awt.SystemColor;

public class Colors
{
  /** The color of hint text. */
  public static final Color HINT_TEXT = SystemColor.textInactiveText;
}
