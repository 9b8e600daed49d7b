// Stand-in for the IDE's interface that maps a debugged class file to its source file.
package oracle.jdeveloper.runner;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public interface SourceFinder
{
  URL findSourceFile(Workspace workspace, Project project, String packageFile, String sourceBaseFile);
}
