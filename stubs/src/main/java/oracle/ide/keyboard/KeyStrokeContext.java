// Stand-in for the IDE's keystroke context: a named set of default key bindings.
package oracle.ide.keyboard;

public class KeyStrokeContext
{
  private final String _name;
  private final KeyStrokeMap _defaultMap;

  public KeyStrokeContext(String name, KeyStrokeMap defaultMap)
  {
    _name = name;
    _defaultMap = defaultMap != null ? defaultMap : new KeyStrokeMap();
  }

  public String getName()
  {
    return _name;
  }

  public KeyStrokeMap getDefaultKeyMap()
  {
    return _defaultMap;
  }
}
