// Stand-in for the IDE's Java helpers used by audit fixes.
package oracle.jdevimpl.audit.java;

import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.util.SourceUtils;

public class JavaHelper
{
  private JavaHelper()
  {
  }

  public static void addImport(SourceFile file, String name)
  {
    SourceUtils.addImport(file, name);
  }
}
