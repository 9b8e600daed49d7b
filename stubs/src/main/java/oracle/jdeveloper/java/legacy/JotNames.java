// Stand-in for the IDE's checks of Java names.
package oracle.jdeveloper.java.legacy;

import javax.lang.model.SourceVersion;

public class JotNames
{
  private JotNames()
  {
  }

  public static boolean isValidIdentifier(String name)
  {
    return name != null && SourceVersion.isIdentifier(name) && !SourceVersion.isKeyword(name);
  }

  /** A simple or qualified class name. */
  public static boolean isValidClassName(String name)
  {
    return name != null && SourceVersion.isName(name);
  }
}
