// Stand-in for the IDE's Java name helpers.
package oracle.jdeveloper.java.legacy;

import javax.lang.model.SourceVersion;

public class Jot2Utils
{
  private Jot2Utils()
  {
  }

  /** A simple or qualified class name. */
  public static boolean isValidClassName(String name)
  {
    return name != null && SourceVersion.isName(name);
  }
}
