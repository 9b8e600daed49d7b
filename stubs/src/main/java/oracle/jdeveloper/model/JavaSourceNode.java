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

  /** The name of the source file, with its ".java" extension. */
  public String getSourceFile()
  {
    URL url = getURL();
    if (url == null)
    {
      return null;
    }
    return url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
  }
}
