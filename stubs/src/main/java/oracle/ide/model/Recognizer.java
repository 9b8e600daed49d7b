// Stand-in for the IDE's recognizer: maps file extensions (and the IDE's web.xml) to node classes.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

public class Recognizer
{
  private static final Map<String, Class> _extensions = new LinkedHashMap<String, Class>();
  private static final Map<Class, DocumentInfo> _documentInfos = new LinkedHashMap<Class, DocumentInfo>();
  private static final Map<Class, List<Class>> _conversions = new LinkedHashMap<Class, List<Class>>();
  // the IDE's own file types known by the whole file name
  private static final Map<String, Class> _fileNames = new LinkedHashMap<String, Class>();

  // The IDE's own file types, known before any add-in loads: Java sources, tag library
  // descriptors, JavaScript and JSON files.
  static
  {
    mapExtensionToClass(".java", oracle.jdeveloper.model.JavaSourceNode.class);
    mapExtensionToClass(".tld", oracle.jdeveloper.xml.j2ee.tld.TaglibNode.class);
    mapExtensionToClass(".js", oracle.ide.javascript.node.JavaScriptNode.class);
    mapExtensionToClass(".json", oracle.jdeveloper.json.JsonNode.class);
    _fileNames.put("web.xml", oracle.jdeveloper.xml.j2ee.war.WebAppNode.class);
  }

  public static void mapExtensionToClass(String extension, Class nodeClass)
  {
    _extensions.put(normalize(extension), nodeClass);
  }

  public static void registerDocumentInfo(Class nodeClass, DocumentInfo info)
  {
    _documentInfos.put(nodeClass, info);
  }

  public static void registerConversion(Class from, Class to)
  {
    List<Class> targets = _conversions.get(from);
    if (targets == null)
    {
      targets = new ArrayList<Class>();
      _conversions.put(from, targets);
    }
    if (!targets.contains(to))
    {
      targets.add(to);
    }
  }

  /** The node class registered for the URL's file extension, or null. */
  public static Class recognizeURL(URL url)
  {
    if (url == null)
    {
      return null;
    }
    String name = URLFileSystem.getFileName(url);
    if (name == null)
    {
      return null;
    }
    String lower = name.toLowerCase(Locale.ENGLISH);
    if (_fileNames.containsKey(lower))
    {
      return _fileNames.get(lower);
    }
    Class best = null;
    int bestLength = -1;
    for (Map.Entry<String, Class> e : _extensions.entrySet())
    {
      String ext = e.getKey();
      if (lower.endsWith(ext) && ext.length() > bestLength)
      {
        best = e.getValue();
        bestLength = ext.length();
      }
    }
    return best;
  }

  public static DocumentInfo getDocumentInfo(Class nodeClass)
  {
    return _documentInfos.get(nodeClass);
  }

  /** What the add-ins registered: extension to node class. */
  public static Map<String, Class> getExtensionMap()
  {
    return new LinkedHashMap<String, Class>(_extensions);
  }

  private static String normalize(String extension)
  {
    String ext = extension.toLowerCase(Locale.ENGLISH);
    return ext.startsWith(".") ? ext : "." + ext;
  }
}
