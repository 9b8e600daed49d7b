// Stand-in for the IDE's input map of keystroke sequences to command ids.
package oracle.ide.keyboard;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

public class MultiInputMap extends InputMap
{
  private final KeyStrokeMap _sequences = new KeyStrokeMap();

  public MultiInputMap()
  {
  }

  // Binds the sequence; a single keystroke also becomes an ordinary input map entry.
  public void put(KeyStroke[] sequence, int commandId)
  {
    _sequences.put(sequence, commandId);
    if (sequence.length == 1)
    {
      put(sequence[0], Integer.valueOf(commandId));
    }
  }

  // The command id of the sequence, or -1.
  public int getCommandId(KeyStroke[] sequence)
  {
    return _sequences.getCommandId(sequence);
  }

  public boolean contains(KeyStroke[] sequence)
  {
    return _sequences.getCommandId(sequence) != -1;
  }
}
