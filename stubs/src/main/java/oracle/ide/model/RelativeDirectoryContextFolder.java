// Stand-in for the IDE's folder of a directory relative to a content set (a package folder).
package oracle.ide.model;

import java.net.URL;

public class RelativeDirectoryContextFolder extends DefaultFolder implements Locatable
{
  private URL _url;
  private String _relativePath;

  public RelativeDirectoryContextFolder()
  {
  }

  public RelativeDirectoryContextFolder(URL url, String relativePath)
  {
    _url = url;
    _relativePath = relativePath;
  }

  public URL getURL()
  {
    return _url;
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  public String getRelativePath()
  {
    return _relativePath;
  }

  public void setRelativePath(String relativePath)
  {
    _relativePath = relativePath;
  }

  public String getShortLabel()
  {
    return _relativePath;
  }

  /** The package name the directory stands for. */
  public String getLongLabel()
  {
    if (_relativePath == null)
    {
      return null;
    }
    String p = _relativePath;
    while (p.endsWith("/"))
    {
      p = p.substring(0, p.length() - 1);
    }
    return p.replace('/', '.');
  }
}
