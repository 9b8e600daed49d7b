// Stand-in for the IDE's configuration task that sets up files under the project's HTML root.
package oracle.bali.xml.addin.config;

import java.io.File;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.jdeveloper.model.J2eeSettings;

public abstract class FileTask extends ConfigurationTask
{
  protected FileTask()
  {
  }

  protected abstract void configureFilesInProject(Project project, File htmlRootDir) throws Exception;

  protected void configureProjectImpl(ConfigurationContext context) throws Exception
  {
    Project project = context.getProject();
    URL root = J2eeSettings.getInstance(project).getHtmlRootDirectory();
    File dir = (root != null && "file".equals(root.getProtocol())) ? new File(root.toURI()) : null;
    configureFilesInProject(project, dir);
  }
}
