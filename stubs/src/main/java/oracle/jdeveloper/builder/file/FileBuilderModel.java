// Stand-in for the IDE's model of a new-file builder: where the file goes, and making it (a node in the project,
// filled by the subclass, written to disk).
package oracle.jdeveloper.builder.file;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.SourceModel;

public class FileBuilderModel
  extends AbstractBuilderModel
{
  private final Context _initialContext;
  private final String _defaultExtension;
  private SourceModel _sourceModel;
  private URL _url;

  public FileBuilderModel(Context context, String defaultExtension)
  {
    super(context);
    _initialContext = context;
    _defaultExtension = defaultExtension;
  }

  protected SourceModel createSourceModel()
  {
    final String ext = _defaultExtension;
    return new SourceModel()
    {
      public String getExtension()
      {
        return ext;
      }
    };
  }

  public SourceModel getSourceModel()
  {
    if (_sourceModel == null)
    {
      _sourceModel = createSourceModel();
      _sourceModel.setProject(getProject());
      initializeSourceDir(_initialContext);
      if (_sourceModel.getFileName() == null)
      {
        _sourceModel.setFileName(uniqueName());
      }
    }
    return _sourceModel;
  }

  protected void initializeSourceDir(Context context)
  {
  }

  /** The base name followed by the first number that names no existing file. */
  private String uniqueName()
  {
    String base = getBaseName();
    URL dir = _sourceModel.getDirectory();
    for (int i = 1; ; i++)
    {
      String name = base + i;
      if (dir == null || !"file".equals(dir.getProtocol())
          || !new File(new File(dir.getPath()), name + nonNull(getFileExtension())).exists())
      {
        return name;
      }
    }
  }

  protected String getBaseName()
  {
    return "untitled";
  }

  public String getBuilderType()
  {
    return null;
  }

  public String getFileType()
  {
    return null;
  }

  /** The extension the builder was made with (its source models answer this one). */
  public String getFileExtension()
  {
    return _defaultExtension;
  }

  public String getFileName()
  {
    return getSourceModel().getFileName();
  }

  public void setFileName(String fileName)
  {
    getSourceModel().setFileName(fileName);
  }

  public URL getDirectory()
  {
    return getSourceModel().getDirectory();
  }

  public void setDirectory(URL directory)
  {
    getSourceModel().setDirectory(directory);
  }

  /** The URL set, else the directory, file name and extension together. */
  public URL getURL()
  {
    if (_url != null)
    {
      return _url;
    }
    URL dir = getDirectory();
    String name = getFileName();
    if (dir == null || name == null)
    {
      return null;
    }
    try
    {
      String spec = dir.toString();
      return new URL(spec.endsWith("/") ? dir : new URL(spec + "/"), name + nonNull(getFileExtension()));
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  public URL validateNewFileURL(URL url)
    throws TraversalException
  {
    return url;
  }

  /** Fills the new file's node; true when done. */
  protected boolean buildFile(Node node)
  {
    return true;
  }

  protected void postProcess(Node node)
  {
  }

  /** Makes the file: its node joins the project, the subclass fills it, and it is post-processed. */
  public boolean commitWizardState()
  {
    URL url = getURL();
    if (url == null)
    {
      return false;
    }
    try
    {
      if ("file".equals(url.getProtocol()))
      {
        File parent = new File(url.getPath()).getParentFile();
        if (parent != null)
        {
          parent.mkdirs();
        }
      }
      Node node = NodeFactory.findOrCreate(url);
      Project project = getProject();
      if (project != null)
      {
        project.add(node, getSourceModel().getProjectContentSetKey());
      }
      boolean built = buildFile(node);
      postProcess(node);
      return built;
    }
    catch (Exception e)
    {
      reportError(String.valueOf(e.getMessage()));
      return false;
    }
  }

  private static String nonNull(String s)
  {
    return s != null ? s : "";
  }
}
