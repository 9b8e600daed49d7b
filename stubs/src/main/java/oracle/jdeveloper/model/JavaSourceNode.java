// Stand-in for the IDE's node of a Java source file: it knows its package and class name from its text.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class JavaSourceNode
  extends JavaNode
{
  private static final Pattern PACKAGE =
    Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);

  public JavaSourceNode()
  {
  }

  public JavaSourceNode(URL url)
  {
    super(url);
  }

  /** The package declared in the file's text; "" for the default package. */
  public String getPackage()
  {
    String text = getText();
    if (text == null)
    {
      return "";
    }
    Matcher m = PACKAGE.matcher(text);
    return m.find() ? m.group(1) : "";
  }

  /** The name of the file without its extension: the name of its top-level class. */
  public String getSourceFile()
  {
    URL url = getURL();
    if (url == null)
    {
      return null;
    }
    String name = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }
}
