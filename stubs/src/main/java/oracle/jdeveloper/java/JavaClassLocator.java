// Stand-in for the IDE's locator of classes: a source file on the project's source path, else the class file on its class path.
package oracle.jdeveloper.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.net.URLPath;

public class JavaClassLocator
{
  private final JavaManager _manager;

  JavaClassLocator(JavaManager manager)
  {
    _manager = manager;
  }

  public URL getURL(String qualifiedName)
  {
    URL source = findSource(_manager.getSourcePath(), qualifiedName);
    if (source != null)
    {
      return source;
    }
    return _manager.getClassLoader().getResource(qualifiedName.replace('.', '/') + ".class");
  }

  static URL findSource(URLPath sourcePath, String qualifiedName)
  {
    String relative = qualifiedName.replace('.', '/') + ".java";
    for (URL root : sourcePath.getEntries())
    {
      if (!"file".equals(root.getProtocol()))
      {
        continue;
      }
      File f = new File(new File(root.getPath()), relative);
      if (f.isFile())
      {
        try
        {
          return f.toURI().toURL();
        }
        catch (MalformedURLException e)
        {
          return null;
        }
      }
    }
    return null;
  }
}
