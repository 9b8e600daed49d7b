// Stand-in for the IDE's panel choosing a new workspace file.
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;

import javax.swing.JPanel;

import oracle.ide.Ide;
import oracle.ide.component.NewFilePanel;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class NewWorkspacePanel extends JPanel
{
  private final NewFilePanel _newFilePanel = new NewFilePanel();

  public NewWorkspacePanel(boolean a, boolean b, boolean c)
  {
    super(new BorderLayout());
    add(_newFilePanel, BorderLayout.CENTER);
    _newFilePanel.setFileExtension(".jws");
  }

  public void setDirectoryPrompt(String prompt)
  {
    _newFilePanel.setDirectoryPrompt(prompt);
  }

  public void setFilePrompt(String prompt)
  {
    _newFilePanel.setFilePrompt(prompt);
  }

  public NewFilePanel getNewFilePanel()
  {
    return _newFilePanel;
  }

  /** Whether a workspace file name and directory are given. */
  public boolean validatePanel()
  {
    try
    {
      URL url = _newFilePanel.getFileURL();
      return url != null && URLFileSystem.getFileName(url).length() > 0;
    }
    catch (TraversalException e)
    {
      return false;
    }
  }

  /**
   * A folder of its own for a new application, not yet taken, under the work folder: the folder of
   * the active workspace, else the working directory.
   */
  public static URL getDefaultWorkspaceDirURL()
  {
    Workspace active = Ide.getActiveWorkspace();
    URL work = active != null && active.getURL() != null
      ? URLFileSystem.getParent(active.getURL())
      : URLFactory.newDirURL(new File(System.getProperty("user.dir")));
    for (int i = 1; ; i++)
    {
      URL dir = URLFactory.newDirURL(work, "workspace" + i);
      if (!URLFileSystem.exists(dir))
      {
        return dir;
      }
    }
  }

  /** The first "workspaceN.jws" name not yet taken in the directory. */
  public static String getDefaultWorkspaceFileName(URL dir)
  {
    for (int i = 1; ; i++)
    {
      String name = "workspace" + i + ".jws";
      if (dir == null || !URLFileSystem.exists(URLFactory.newURL(dir, name)))
      {
        return name;
      }
    }
  }
}
