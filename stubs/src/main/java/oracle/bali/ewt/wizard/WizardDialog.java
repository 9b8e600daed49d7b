// Stand-in for the IDE's wizard dialog: it holds a wizard and shows it in a modal JDialog until the
// wizard finishes or is cancelled. Without a display (or with the system property
// "ide.wizard.noDialog" set) the wizard is run through without a dialog: page after page is left
// (so each is validated) and the last one finishes, with the pages' own values and the typed input
// (the start's --input) in their text fields.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class WizardDialog extends JPanel
{
  public WizardDialog(BaseWizard wizard, Frame parent)
  {
    super(new BorderLayout());
    _wizard = wizard;
    _parent = parent;
    add(wizard, BorderLayout.CENTER);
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

  public String getTitle()
  {
    return _title;
  }

  public void setTitle(String title)
  {
    _title = title;
    if (_dialog != null)
      _dialog.setTitle(title);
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
   * Shows the wizard; true when it finished, false when it was cancelled.
   */
  public boolean runDialog()
  {
    _result = false;
    if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog"))
      return _runWithoutDialog();

    Dimension requested = (getWidth() > 0 && getHeight() > 0) ? getSize() : null;
    JDialog dialog = new JDialog(_parent, _title, true);
    _dialog = dialog;
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        _wizard.doCancel();
      }
    });
    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(this, BorderLayout.CENTER);
    if (requested != null)
      dialog.setSize(requested);
    else
      dialog.pack();
    dialog.setLocationRelativeTo(_parent);
    dialog.setVisible(true);
    dialog.getContentPane().remove(this);
    dialog.dispose();
    _dialog = null;
    return _result;
  }

  public void dispose()
  {
    if (_dialog != null)
    {
      _dialog.dispose();
      _dialog = null;
    }
  }

  private boolean _runWithoutDialog()
  {
    _running = true;
    _done = false;
    try
    {
      if (_wizard.getSelectedPage() == null)
        _wizard.next();
      while (!_closed() && _wizard.hasNextPage())
      {
        WizardPage before = _wizard.getSelectedPage();
        _typeInto(before);
        _wizard.next();
        if (_wizard.getSelectedPage() == before)
          break;
      }
      if (!_closed() && !_wizard.hasNextPage())
      {
        _typeInto(_wizard.getSelectedPage());
        _wizard.doFinish();
      }
      if (!_closed())
        _wizard.doCancel();
    }
    finally
    {
      _running = false;
    }
    return _result;
  }

  /** The typed input (--input) goes into the page's fields before Next or Finish. */
  private static void _typeInto(WizardPage page)
  {
    if (page != null)
      oracle.ideimpl.launch.TypedInput.typeInto(page.getContent());
  }

  private boolean _closed()
  {
    return _done;
  }

  private void _close(boolean result)
  {
    _result = result;
    if (_running)
      _done = true;
    if (_dialog != null)
      _dialog.setVisible(false);
  }

  private final BaseWizard _wizard;
  private final Frame _parent;
  private JDialog _dialog;
  private boolean _result;
  private boolean _running;
  private boolean _done;
  private String _title;
  private String _wizardTitle;
}
