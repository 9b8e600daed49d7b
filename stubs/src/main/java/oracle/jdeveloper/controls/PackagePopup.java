// Stand-in for the IDE's package field whose browse action asks for a package of the project.
package oracle.jdeveloper.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import oracle.ide.model.Project;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;

public class PackagePopup
  extends JTextField
  implements ActionListener
{
  private Project _project;

  public PackagePopup()
  {
  }

  public void setProject(Project project)
  {
    _project = project;
  }

  public Project getProject()
  {
    return _project;
  }

  public void actionPerformed(ActionEvent e)
  {
    String selected = ClassPackageBrowserV2.browseClassOrPackage(this, _project, 1, null);
    if (selected != null)
    {
      setText(selected);
    }
  }
}
