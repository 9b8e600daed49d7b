// Stand-in for the IDE's class chooser: an editable list of class names whose browse action asks for a class.
package oracle.jdeveloper.controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import oracle.ide.model.Project;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;

public class ClassPicker
  extends JComboBox<String>
  implements ActionListener
{
  private Project _project;
  private Object _validator;
  private Object _encoder;

  public ClassPicker()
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

  public void setValidator(Object validator)
  {
    _validator = validator;
  }

  public void setEncoder(Object encoder)
  {
    _encoder = encoder;
  }

  /** The text being edited, or the selected item when not editable. */
  public Object getCurrentValue()
  {
    if (isEditable() && getEditor() != null)
    {
      return getEditor().getItem();
    }
    return getSelectedItem();
  }

  public void setCurrentValue(String value)
  {
    setSelectedItem(value);
    if (getEditor() != null)
    {
      getEditor().setItem(value);
    }
  }

  /** The editor's own actions go to the list; any other source (a browse button) asks for a class. */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == this || (getEditor() != null && e.getSource() == getEditor().getEditorComponent()))
    {
      super.actionPerformed(e);
      return;
    }
    String selected = ClassPackageBrowserV2.browseClassOrPackage(this, _project, 2, null);
    if (selected != null)
    {
      setCurrentValue(selected);
    }
  }
}
