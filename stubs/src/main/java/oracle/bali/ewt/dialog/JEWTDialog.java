// Stand-in for the IDE's standard dialog: a modal dialog around a content component with OK,
// Cancel and Help buttons; closing with OK asks the vetoable-change listeners first. With the system
// property "ide.wizard.noDialog" set it is not shown: the typed input (the start's --input) goes into
// its text fields and it is closed with OK at once (as a wizard is run through with its pages' own
// values; with Cancel when its OK is disabled). Being a window, it cannot be created without a
// display.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class JEWTDialog extends JDialog
{
  private static final String _CLOSED = "closed";
  private static final int _OK = 1;
  private static final int _CANCEL = 2;
  private static final int _HELP = 4;

  public JEWTDialog(Window owner, String title)
  {
    this(owner, title, _OK | _CANCEL);
  }

  public JEWTDialog(Window owner, String title, int buttonMask)
  {
    super(owner, title, ModalityType.APPLICATION_MODAL);
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.bali.ewt.resource.JEWTBundle");
    _okButton = new JButton(bundle.getString("DIALOG.OK"));
    _cancelButton = new JButton(bundle.getString("DIALOG.CANCEL"));
    _helpButton = new JButton(bundle.getString("DIALOG.HELP"));
    _okButton.addActionListener((ActionEvent e) -> closeDialog(false));
    _cancelButton.addActionListener((ActionEvent e) -> closeDialog(true));
    _buttonBar.add(_okButton);
    _buttonBar.add(_cancelButton);
    _buttonBar.add(_helpButton);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(_buttonBar, BorderLayout.SOUTH);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeDialog(true);
      }
    });
    setButtonMask(buttonMask);
  }

  public static JEWTDialog createDialog(Component parent, String title, int buttonMask)
  {
    Window owner = null;
    if (parent instanceof Window)
      owner = (Window) parent;
    else if (parent != null)
      owner = SwingUtilities.getWindowAncestor(parent);
    return new JEWTDialog(owner, title, buttonMask);
  }

  /**
   * True for the event a dialog sends its vetoable-change listeners when it is about to close with
   * OK.
   */
  public static boolean isDialogClosingEvent(PropertyChangeEvent evt)
  {
    return evt != null && _CLOSED.equals(evt.getPropertyName()) &&
           Boolean.TRUE.equals(evt.getNewValue());
  }

  public void setButtonMask(int buttonMask)
  {
    _buttonMask = buttonMask;
    _okButton.setVisible((buttonMask & _OK) != 0);
    _cancelButton.setVisible((buttonMask & _CANCEL) != 0);
    _helpButton.setVisible((buttonMask & _HELP) != 0);
  }

  public int getButtonMask()
  {
    return _buttonMask;
  }

  public void setContent(Component content)
  {
    if (_content != null)
      getContentPane().remove(_content);
    _content = content;
    if (content != null)
      getContentPane().add(content, BorderLayout.CENTER);
  }

  public Component getContent()
  {
    return _content;
  }

  public void setDialogHeader(Component header)
  {
    if (_header != null)
      getContentPane().remove(_header);
    _header = header;
    if (header != null)
      getContentPane().add(header, BorderLayout.NORTH);
  }

  public Component getDialogHeader()
  {
    return _header;
  }

  public void setOKButtonEnabled(boolean enabled)
  {
    _okButton.setEnabled(enabled);
  }

  public boolean isOKButtonEnabled()
  {
    return _okButton.isEnabled();
  }

  public void setPreferredSize(int width, int height)
  {
    setPreferredSize(new Dimension(width, height));
  }

  public Dimension getMaximumInitialSize()
  {
    return _maximumInitialSize;
  }

  public void setMaximumInitialSize(Dimension size)
  {
    _maximumInitialSize = size;
  }

  public void setMaximumInitialSize(int width, int height)
  {
    setMaximumInitialSize(new Dimension(width, height));
  }

  public void addVetoableChangeListener(VetoableChangeListener l)
  {
    _vetoSupport.addVetoableChangeListener(l);
  }

  public void removeVetoableChangeListener(VetoableChangeListener l)
  {
    _vetoSupport.removeVetoableChangeListener(l);
  }

  /**
   * Shows the dialog modally; true when it was closed with OK. With "ide.wizard.noDialog" set it is
   * closed with OK at once (cancelled when OK is disabled), unless a vetoable-change listener
   * refuses.
   */
  public boolean runDialog()
  {
    _cancelled = true;
    if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog"))
    {
      oracle.ideimpl.launch.TypedInput.typeInto(_content);
      // a disabled OK cannot be pressed: the dialog is cancelled then
      closeDialog(!_okButton.isEnabled());
      return !_cancelled;
    }
    if (getWidth() == 0 || getHeight() == 0)
    {
      pack();
      if (_maximumInitialSize != null)
        setSize(Math.min(getWidth(), _maximumInitialSize.width),
                Math.min(getHeight(), _maximumInitialSize.height));
    }
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return !_cancelled;
  }

  /**
   * Closes the dialog; closing without cancel is first offered to the vetoable-change listeners,
   * and a veto keeps the dialog open.
   */
  public void closeDialog(boolean cancel)
  {
    if (!cancel)
    {
      try
      {
        _vetoSupport.fireVetoableChange(_CLOSED, Boolean.FALSE, Boolean.TRUE);
      }
      catch (PropertyVetoException e)
      {
        return;
      }
    }
    _cancelled = cancel;
    setVisible(false);
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }

  private final VetoableChangeSupport _vetoSupport = new VetoableChangeSupport(this);
  private final JPanel _buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
  private final JButton _okButton;
  private final JButton _cancelButton;
  private final JButton _helpButton;
  private int _buttonMask;
  private Component _content;
  private Component _header;
  private Dimension _maximumInitialSize;
  private boolean _cancelled = true;
}
