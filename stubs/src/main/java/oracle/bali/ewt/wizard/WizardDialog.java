// Stand-in for the IDE's wizard dialog: a modal dialog holding a wizard, closed when the wizard
// finishes or is cancelled.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public class WizardDialog extends JDialog
{
  public WizardDialog(BaseWizard wizard, Frame parent)
  {
    super(parent, true);
    _wizard = wizard;
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(wizard, BorderLayout.CENTER);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        _wizard.doCancel();
      }
    });
    wizard.addWizardListener(new WizardAdapter()
    {
      public void wizardFinished(WizardEvent e)
      {
        _close(true);
      }

      public void wizardCanceled(WizardEvent e)
      {
        _close(false);
      }
    });
  }

  public BaseWizard getWizard()
  {
    return _wizard;
  }

  public String getWizardTitle()
  {
    return _wizardTitle;
  }

  /**
   * The title of the wizard as a whole; it also becomes the dialog's title.
   */
  public void setWizardTitle(String title)
  {
    _wizardTitle = title;
    setTitle(title);
  }

  /**
   * Shows the dialog modally; true when the wizard finished, false when it was cancelled.
   */
  public boolean runDialog()
  {
    _result = false;
    if (getWidth() == 0 || getHeight() == 0)
      pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return _result;
  }

  private void _close(boolean result)
  {
    _result = result;
    setVisible(false);
  }

  private final BaseWizard _wizard;
  private boolean _result;
  private String _wizardTitle;
}
