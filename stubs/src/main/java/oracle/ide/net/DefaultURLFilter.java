// Stand-in for the IDE's URL filter by file extension.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DefaultURLFilter implements URLFilter
{
  private final String _description;
  private final List<String> _extensions = new ArrayList<String>();

  public DefaultURLFilter(String description)
  {
    _description = description;
  }

  public DefaultURLFilter(String description, String extension)
  {
    this(description);
    addExtension(extension);
  }

  public DefaultURLFilter(String description, String[] extensions)
  {
    this(description);
    if (extensions != null)
    {
      for (String e : extensions)
      {
        addExtension(e);
      }
    }
  }

  public void addExtension(String extension)
  {
    if (extension != null && extension.length() > 0)
    {
      String e = extension.toLowerCase(Locale.ENGLISH);
      _extensions.add(e.startsWith(".") ? e : "." + e);
    }
  }

  public String[] getExtensions()
  {
    return _extensions.toArray(new String[0]);
  }

  public String getDescription()
  {
    return _description;
  }

  /** Directories and files with one of the extensions pass; with no extensions everything passes. */
  public boolean accept(URL url)
  {
    if (url == null)
    {
      return false;
    }
    if (_extensions.isEmpty())
    {
      return true;
    }
    String name = URLFileSystem.getFileName(url);
    if (name == null)
    {
      return false;
    }
    String lower = name.toLowerCase(Locale.ENGLISH);
    for (String e : _extensions)
    {
      if (lower.endsWith(e))
      {
        return true;
      }
    }
    return false;
  }

  public String toString()
  {
    return _description;
  }
}
