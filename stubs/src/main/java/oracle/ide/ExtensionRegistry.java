// Stand-in for the IDE's extension registry: keeps the manifest hooks by element name.
package oracle.ide;

import java.io.File;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ide.extension.ElementName;
import javax.ide.extension.ExtensionHook;

import oracle.ide.net.URLFactory;

public class ExtensionRegistry
{
  private static final ExtensionRegistry _instance = new ExtensionRegistry();

  private final Map<ElementName, ExtensionHook> _hooks = new LinkedHashMap<ElementName, ExtensionHook>();

  public static ExtensionRegistry getExtensionRegistry()
  {
    return _instance;
  }

  public synchronized void registerHook(ElementName name, ExtensionHook hook)
  {
    _hooks.put(name, hook);
  }

  public synchronized ExtensionHook getHook(ElementName name)
  {
    ExtensionHook hook = _hooks.get(name);
    if (hook == null)
    {
      for (Map.Entry<ElementName, ExtensionHook> e : _hooks.entrySet())
      {
        if (String.valueOf(e.getKey()).equals(String.valueOf(name)))
        {
          return e.getValue();
        }
      }
    }
    return hook;
  }

  /** The system directory of the extension, under the IDE's system directory. */
  public URL getSystemDirectory(String extensionId)
  {
    return URLFactory.newDirURL(new File(Ide.getSystemDirectory(), extensionId));
  }
}
