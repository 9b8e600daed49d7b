// Stand-in for the IDE's interface of translators the build system runs (for example a JSP translator).
package oracle.jdeveloper.compiler;

import java.util.ArrayList;

import oracle.ide.model.Project;
import oracle.ojc.interfaces.Storage;

public interface Translator
{
  /** Where a translator reports its messages. */
  interface Log
  {
    void error(Storage storage, int line, int column, int code, String message);

    void warning(Storage storage, int line, int column, int code, String message);

    /** How many errors were reported so far. */
    int nerrors();
  }

  String getName();

  boolean canBuild(Storage storage);

  boolean needToBuild(Storage storage);

  ArrayList getInputTypes();

  ArrayList getOutputTypes();

  void setLog(Log log);

  void setParameter(String name, String value);

  void setProject(Project project);

  void updateProject(Project project);

  int translate(Project project, boolean rebuild, ArrayList sources, ArrayList results);
}
