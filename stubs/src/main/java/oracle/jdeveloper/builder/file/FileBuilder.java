// Stand-in for the IDE's gallery builder of a new file: it makes the model and has it make the file.
package oracle.jdeveloper.builder.file;

import java.awt.GraphicsEnvironment;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.builder.AbstractBuilderModel;

public abstract class FileBuilder
  extends Wizard
{
  /** The builder's large gallery icon; subclasses set it. */
  protected Icon largeIcon;

  public FileBuilder()
  {
  }

  protected abstract AbstractBuilderModel _buildModel(Context context);

  protected String _getTitleString()
  {
    return null;
  }

  protected String getHelpID()
  {
    return null;
  }

  /**
   * With a display (and without the no-dialog convention) the file name may be changed first; the
   * file is then made with the model's values.
   */
  public boolean invoke(Context context)
  {
    AbstractBuilderModel model = _buildModel(context);
    if (model instanceof FileBuilderModel && !GraphicsEnvironment.isHeadless())
    {
      FileBuilderModel fileModel = (FileBuilderModel) model;
      String name = JOptionPane.showInputDialog(null, _getTitleString(), fileModel.getFileName());
      if (name == null)
      {
        return false;
      }
      fileModel.setFileName(name);
    }
    return model.commitWizardState();
  }
}
