// Stand-in for the IDE's adapter from key maps to input maps.
package oracle.ide.keyboard;

import javax.swing.KeyStroke;

public class MultiMapAdapter
{
  // An input map holding the context's local bindings.
  public static MultiInputMap getLocalMap(KeyStrokeOptions options, KeyStrokeContext context)
  {
    MultiInputMap map = new MultiInputMap();
    KeyStrokeMap local = options.getLocalKeyMap(context);
    for (KeyStroke[] seq : local.getSequences())
    {
      map.put(seq, local.getCommandId(seq));
    }
    return map;
  }

  // Adds the global bindings whose sequences the input map does not bind yet.
  public static void fillLocalMap(MultiInputMap map, KeyStrokeOptions options,
                                  KeyStrokeContext context)
  {
    KeyStrokeMap global = options.getGlobalKeyMap();
    for (KeyStroke[] seq : global.getSequences())
    {
      if (!map.contains(seq))
      {
        map.put(seq, global.getCommandId(seq));
      }
    }
  }
}
