package oracle.jdevimpl.wizard.project;

import java.awt.BorderLayout;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.component.NewFilePanel;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.panels.NewWorkspacePanel;

/**
 * The page naming a new project: its name and the directory it goes in. The project file is the
 * name with ".jpr" in that directory; leaving the page puts its URL in the wizard's data under
 * "ProjectURL". getFileURL applies the checks a new project's file must pass.
 */
public class NewProjectPanel extends DefaultTraversablePanel
{
  public static final String PROJECT_URL_KEY = "ProjectURL";
  public static final String PROJECT_EXTENSION = ".jpr";

  private final NewFilePanel _newFilePanel = new NewFilePanel();

  public NewProjectPanel()
  {
    setLayout(new BorderLayout());
    _newFilePanel.setFilePrompt("Project &Name:");
    _newFilePanel.setDirectoryPrompt("&Directory:");
    _newFilePanel.setFileExtension(PROJECT_EXTENSION);
    add(_newFilePanel, BorderLayout.NORTH);
  }

  public void setDirectoryURL(URL directoryURL)
  {
    _newFilePanel.setDirectoryURL(directoryURL);
  }

  public URL getDirectoryURL()
  {
    return _newFilePanel.getDirectoryURL();
  }

  public void setFileName(String fileName)
  {
    _newFilePanel.setFileName(fileName);
  }

  public String getFileName()
  {
    return _newFilePanel.getFileName();
  }

  /**
   * The URL of the new project file; throws when the name or directory is missing or unusable or
   * a project file of that name exists already.
   */
  public URL getFileURL() throws TraversalException
  {
    // A null name counts as empty; surrounding blanks are dropped.
    String name = (getFileName() == null) ? "" : getFileName().trim();
    if (name.length() == 0)
      throw new TraversalException("Enter a name for the project.", "Invalid Project Name");
    if (!isValidName(name))
      throw new TraversalException("\"" + name + "\" is not a valid project name: it may not contain " +
                                   "any of \\ / : * ? \" < > |", "Invalid Project Name");
    URL directory = getDirectoryURL();
    if (directory == null)
      throw new TraversalException("Enter the directory of the project.", "Invalid Project Directory");
    // The directory need not exist yet; see _canBeDirectory.
    if (!_canBeDirectory(directory))
      throw new TraversalException("The project directory " + URLFileSystem.getPlatformPathName(directory) +
                                   " cannot be used.", "Invalid Project Directory");
    URL url = _newFilePanel.getFileURL();
    if (url == null)
      throw new TraversalException("Enter a name for the project.", "Invalid Project Name");
    // Without the extension the URL is rebuilt from the directory and trimmed name, e.g. "Demo"
    // gives "Demo.jpr".
    if (!URLFileSystem.getFileName(url).endsWith(PROJECT_EXTENSION))
      url = URLFactory.newURL(directory, name + PROJECT_EXTENSION);
    // An existing project file is never overwritten.
    if (URLFileSystem.exists(url))
      throw new TraversalException("The project " + URLFileSystem.getPlatformPathName(url) +
                                   " exists already.", "Invalid Project Name");
    return url;
  }

  /** True for an existing directory, or one that can be made under its nearest existing ancestor. */
  private static boolean _canBeDirectory(URL directory)
  {
    URL url = directory;
    // Walks up to the nearest existing ancestor, which must be a directory. Example: for /a/b/c
    // with only /a existing, /a is checked. Reaching a root with nothing existing gives false.
    while (url != null && !URLFileSystem.exists(url))
    {
      URL parent = URLFileSystem.getParent(url);
      if (parent == null || parent.equals(url))
        return false;
      url = parent;
    }
    return url != null && URLFileSystem.isDirectory(url);
  }

  private static boolean isValidName(String name)
  {
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      // Rejects the reserved characters and control characters; "." and ".." are rejected below.
      if ("\\/:*?\"<>|".indexOf(c) >= 0 || Character.isISOControl(c))
        return false;
    }
    return !name.equals(".") && !name.equals("..");
  }

  /**
   * Proposes "ProjectN" in a directory of that name beside the workspace, unless the wizard
   * already holds a project URL (when coming back to the page).
   */
  @Override
  public void onEntry(TraversableContext dataContext)
  {
    setDataContext(dataContext);
    URL projectURL = (URL)dataContext.find(PROJECT_URL_KEY);
    // Coming back to the page: the name is the file name without ".jpr", and the directory is its
    // parent.
    if (projectURL != null)
    {
      String fileName = URLFileSystem.getFileName(projectURL);
      if (fileName.endsWith(PROJECT_EXTENSION))
        fileName = fileName.substring(0, fileName.length() - PROJECT_EXTENSION.length());
      setFileName(fileName);
      setDirectoryURL(URLFileSystem.getParent(projectURL));
    }
    else if (getFileName() == null || getFileName().trim().length() == 0)
    {
      URL base = _baseDirectory((Context)dataContext.find("Context"));
      // Takes the first ProjectN whose directory is free, e.g. Project3 when Project1 and Project2
      // exist.
      for (int i = 1; ; i++)
      {
        String name = "Project" + i;
        URL dir = URLFactory.newDirURL(base, name);
        if (!URLFileSystem.exists(dir))
        {
          setFileName(name);
          setDirectoryURL(dir);
          break;
        }
      }
    }
    // The callbacks may be absent, in which case focus is left alone.
    if (dataContext.getWizardCallbacks() != null)
      dataContext.getWizardCallbacks().wizardSetInitialFocus(_newFilePanel.getDefaultFocusComponent());
  }

  /** The workspace's directory, or the default workspace directory. */
  private static URL _baseDirectory(Context context)
  {
    // A null context, or a workspace without a URL, falls back to the default directory.
    Workspace workspace = (context != null) ? context.getWorkspace() : null;
    if (workspace != null && workspace.getURL() != null)
      return URLFileSystem.getParent(workspace.getURL());
    return NewWorkspacePanel.getDefaultWorkspaceDirURL();
  }

  @Override
  public void onExit(TraversableContext dataContext) throws TraversalException
  {
    // Going back skips validation, so an unfinished page never blocks Back. The stored URL stays
    // as last set.
    if (dataContext.getDirection() == TraversableContext.BACKWARD_TRAVERSAL)
      return;
    dataContext.put(PROJECT_URL_KEY, getFileURL());
  }
}
