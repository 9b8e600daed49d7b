// Stand-in for the IDE's resource bundle backed by a properties file of the project.
package oracle.ide.resourcebundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.resourcebundle.ResourceBundleWrapper;

public class NodeResourceBundle implements ResourceBundleWrapper
{
  private final String _bundleId;
  private final URL _url;
  private final Properties _properties = new Properties();

  public NodeResourceBundle(String bundleId, URL url)
  {
    _bundleId = bundleId;
    _url = url;
    if (url != null && URLFileSystem.exists(url))
    {
      try (InputStream in = URLFileSystem.openInputStream(url))
      {
        _properties.load(in);
      }
      catch (IOException e)
      {
        // left empty
      }
    }
  }

  public URL getURL()
  {
    return _url;
  }

  public String getBundleId()
  {
    return _bundleId;
  }

  public String getString(String key)
  {
    return _properties.getProperty(key);
  }

  /** Adds (or replaces) the entry and writes the bundle's properties file. */
  public void putString(String key, String value) throws IOException
  {
    _properties.setProperty(key, value);
    try (OutputStream out = URLFileSystem.openOutputStream(_url))
    {
      _properties.store(out, null);
    }
  }

  public Set<String> keySet()
  {
    return new TreeSet<String>(_properties.stringPropertyNames());
  }
}
