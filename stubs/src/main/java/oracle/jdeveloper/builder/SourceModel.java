// Stand-in for the IDE's model of a new source file: its directory, name and extension, under a source path.
package oracle.jdeveloper.builder;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.PathsConfiguration;

public class SourceModel
{
  private Project _project;
  private URL _directory;
  private String _fileName;
  private boolean _allowUrlsNotInSourcePath;

  public SourceModel()
  {
  }

  public Project getProject()
  {
    return _project;
  }

  public void setProject(Project project)
  {
    _project = project;
  }

  /** The extension of the file, with its dot; none by default. */
  public String getExtension()
  {
    return null;
  }

  public URL getDirectory()
  {
    if (_directory == null && _project != null)
    {
      _directory = getSourcePath().getFirstEntry();
    }
    return _directory;
  }

  public void setDirectory(URL directory)
  {
    _directory = directory;
  }

  /** The file name without its extension. */
  public String getFileName()
  {
    return _fileName;
  }

  public void setFileName(String fileName)
  {
    _fileName = fileName;
  }

  public boolean isAllowUrlsNotInSourcePath()
  {
    return _allowUrlsNotInSourcePath;
  }

  public void setAllowUrlsNotInSourcePath(boolean allow)
  {
    _allowUrlsNotInSourcePath = allow;
  }

  protected URLPath getSourcePath()
  {
    return PathsConfiguration.getInstance(_project).getProjectSourcePath();
  }

  protected String getContentSetKey()
  {
    return PathsConfiguration.JAVA_CONTENT_SET_KEY;
  }

  /** The content set the new file joins in the project. */
  public String getProjectContentSetKey()
  {
    return getContentSetKey();
  }
}
