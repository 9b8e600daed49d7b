// Stand-in for the IDE's settings: named settings objects.
package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.keyboard.KeyStrokeOptions;

/**
 * A synchronized map that starts with a DocumentExtensions under its key; putLegacyData stores
 * just as putData does.
 */
public class IdeSettings
{
  public static final String DOCUMENT_EXTENSIONS_KEY = "document-extensions-options";

  private final Map<String, Object> _data = new HashMap<String, Object>();
  private KeyStrokeOptions _keyStrokeOptions;

  public IdeSettings()
  {
    _data.put(DOCUMENT_EXTENSIONS_KEY, new DocumentExtensions());
  }

  public synchronized Object getData(String key)
  {
    return _data.get(key);
  }

  public synchronized void putData(String key, Object value)
  {
    _data.put(key, value);
  }

  public synchronized void putLegacyData(String key, Object value)
  {
    _data.put(key, value);
  }

  public synchronized KeyStrokeOptions getKeyStrokeOptions()
  {
    return _keyStrokeOptions;
  }

  public synchronized void setKeyStrokeOptions(KeyStrokeOptions options)
  {
    _keyStrokeOptions = options;
  }
}
