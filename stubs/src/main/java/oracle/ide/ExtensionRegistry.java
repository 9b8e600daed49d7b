// Stand-in for the IDE's extension registry: where an extension's system directory is.
package oracle.ide;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFactory;

public class ExtensionRegistry
{
  private static final ExtensionRegistry _instance = new ExtensionRegistry();

  public static ExtensionRegistry getExtensionRegistry()
  {
    return _instance;
  }

  /** The system directory of the extension, under the IDE's system directory. */
  public URL getSystemDirectory(String extensionId)
  {
    return URLFactory.newDirURL(new File(Ide.getSystemDirectory(), extensionId));
  }
}
