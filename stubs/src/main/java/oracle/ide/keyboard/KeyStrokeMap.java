// Stand-in for the IDE's key map: which keystroke sequence runs which command id.
package oracle.ide.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public class KeyStrokeMap
{
  // Each binding is a keystroke sequence (one or more strokes) and its command id.
  private final Map<List<KeyStroke>, Integer> _bindings = new LinkedHashMap<List<KeyStroke>, Integer>();

  public KeyStrokeMap()
  {
  }

  public synchronized void put(KeyStroke[] sequence, int commandId)
  {
    _bindings.put(new ArrayList<KeyStroke>(Arrays.asList(sequence)), Integer.valueOf(commandId));
  }

  public void put(KeyStroke keyStroke, int commandId)
  {
    put(new KeyStroke[] { keyStroke }, commandId);
  }

  public synchronized void remove(KeyStroke[] sequence)
  {
    _bindings.remove(Arrays.asList(sequence));
  }

  // The command id bound to the sequence, or -1.
  public synchronized int getCommandId(KeyStroke[] sequence)
  {
    Integer id = _bindings.get(Arrays.asList(sequence));
    return id != null ? id.intValue() : -1;
  }

  // The keystroke sequences bound to the command id, in binding order.
  public synchronized List<KeyStroke[]> getKeyStrokes(int commandId)
  {
    List<KeyStroke[]> result = new ArrayList<KeyStroke[]>();
    for (Map.Entry<List<KeyStroke>, Integer> e : _bindings.entrySet())
    {
      if (e.getValue().intValue() == commandId)
      {
        result.add(e.getKey().toArray(new KeyStroke[0]));
      }
    }
    return result;
  }

  public synchronized List<KeyStroke[]> getSequences()
  {
    List<KeyStroke[]> result = new ArrayList<KeyStroke[]>();
    for (List<KeyStroke> k : _bindings.keySet())
    {
      result.add(k.toArray(new KeyStroke[0]));
    }
    return result;
  }

  public synchronized void putAll(KeyStrokeMap other)
  {
    for (KeyStroke[] seq : other.getSequences())
    {
      put(seq, other.getCommandId(seq));
    }
  }
}
