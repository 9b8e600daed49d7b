// Stand-in for the IDE's keyboard helper methods.
package oracle.ide.keyboard;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

public class KeyUtil
{
  // The first keystroke sequence bound to the command, as text such as "Ctrl+B"; "" when none.
  public static String getAcceleratorTooltip(KeyStrokeMap map, int commandId)
  {
    if (map == null)
    {
      return "";
    }
    List<KeyStroke[]> sequences = map.getKeyStrokes(commandId);
    if (sequences.isEmpty())
    {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (KeyStroke ks : sequences.get(0))
    {
      if (sb.length() > 0)
      {
        sb.append(", ");
      }
      String mods = KeyEvent.getModifiersExText(ks.getModifiers());
      if (mods.length() > 0)
      {
        sb.append(mods).append('+');
      }
      sb.append(KeyEvent.getKeyText(ks.getKeyCode()));
    }
    return sb.toString();
  }
}
