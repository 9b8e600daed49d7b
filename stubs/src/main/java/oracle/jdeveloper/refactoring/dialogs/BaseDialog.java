// Stand-in for the IDE's base panel of refactoring dialogs: option bits kept per preference key, a message and OK.
// With "ide.wizard.noDialog" set (or no display) it is not shown: the typed input goes into its fields, then OK.
package oracle.jdeveloper.refactoring.dialogs;

import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;

public class BaseDialog
  extends JPanel
{
  /**
   * This stub keeps the option bits only in memory for one run of the program, whereas the IDE
   * stores them in its saved preferences.
   */
  private static final Map<String, Integer> PREFERENCES = new HashMap<String, Integer>();

  private final String _preferenceKey;
  private final Context _context;
  private CopyableInteger _settings;
  private JLabel _messageLabel;
  private boolean _okEnabled = true;
  private boolean _initialized;

  public BaseDialog(String preferenceKey, Context context)
  {
    super(new GridBagLayout());
    _preferenceKey = preferenceKey;
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  protected String getTitle()
  {
    return null;
  }

  protected int getDefaultPreferences()
  {
    return 0;
  }

  protected void updateSettings(CopyableInteger settings)
  {
  }

  protected JComponent getDefaultFocusedComponent()
  {
    return null;
  }

  protected String getHelpTopicID()
  {
    return null;
  }

  protected void updateOKButton()
  {
  }

  /** The option bits saved under the preference key, or the defaults. */
  protected CopyableInteger getSettings()
  {
    if (_settings == null)
    {
      synchronized (PREFERENCES)
      {
        Integer saved = PREFERENCES.get(_preferenceKey);
        _settings = new CopyableInteger(saved != null ? saved.intValue() : getDefaultPreferences());
      }
    }
    return _settings;
  }

  protected boolean isInitialized()
  {
    return _initialized;
  }

  protected void setMessageLabel(JLabel label)
  {
    _messageLabel = label;
  }

  protected void setMessage(String message, boolean valid)
  {
    if (_messageLabel != null)
    {
      _messageLabel.setText(message);
    }
  }

  protected void setOKButtonEnabled(boolean enabled)
  {
    _okEnabled = enabled;
  }

  public boolean isOKButtonEnabled()
  {
    return _okEnabled;
  }

  /** Checks OK again whenever the text changes. */
  protected void updateOnChanges(JTextComponent text)
  {
    text.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        updateOKButton();
      }

      public void removeUpdate(DocumentEvent e)
      {
        updateOKButton();
      }

      public void changedUpdate(DocumentEvent e)
      {
        updateOKButton();
      }
    });
  }

  /**
   * Shows the panel in a modal OK/Cancel dialog; on OK the option bits are saved. False without a
   * display. With "ide.wizard.noDialog" set it is not shown: the typed input goes into its fields
   * and it is closed with OK, if OK is enabled.
   */
  public boolean runDialog()
  {
    _initialized = true;
    updateOKButton();
    int answer;
    if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog"))
    {
      // Not shown, as the other dialogs: the typed input (the start's --input) goes into its
      // fields, then OK.
      oracle.ideimpl.launch.TypedInput.typeInto(this);
      answer = JOptionPane.OK_OPTION;
    }
    else
    {
      answer = JOptionPane.showConfirmDialog(null, this, getTitle(), JOptionPane.OK_CANCEL_OPTION,
                                             JOptionPane.PLAIN_MESSAGE);
    }
    if (answer != JOptionPane.OK_OPTION || !_okEnabled)
    {
      return false;
    }
    CopyableInteger settings = getSettings();
    updateSettings(settings);
    synchronized (PREFERENCES)
    {
      PREFERENCES.put(_preferenceKey, Integer.valueOf(settings.getValue()));
    }
    return true;
  }
}
