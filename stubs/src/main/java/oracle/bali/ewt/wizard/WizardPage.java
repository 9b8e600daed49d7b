// Stand-in for the IDE's wizard page: a content component with a label and validate listeners.
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class WizardPage
{
  public WizardPage(Component content)
  {
    this(content, null);
  }

  public WizardPage(Component content, String label)
  {
    _content = content;
    _label = label;
  }

  public Component getContent()
  {
    return _content;
  }

  public String getLabel()
  {
    return _label;
  }

  public void setLabel(String label)
  {
    _label = label;
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
    if (_wizard != null)
      _wizard.updateButtons();
  }

  public boolean getCanAdvance()
  {
    return _canAdvance;
  }

  public void setCanAdvance(boolean canAdvance)
  {
    _canAdvance = canAdvance;
    if (_wizard != null)
      _wizard.updateButtons();
  }

  public Component getInitialFocus()
  {
    return _initialFocus;
  }

  public void setInitialFocus(Component initialFocus)
  {
    _initialFocus = initialFocus;
  }

  /**
   * The index of this page in its wizard, or -1 when it is in none.
   */
  public int getIndex()
  {
    return (_wizard == null) ? -1 : _wizard.indexOfPage(this);
  }

  public void addWizardValidateListener(WizardValidateListener l)
  {
    _validateListeners.add(l);
  }

  public void removeWizardValidateListener(WizardValidateListener l)
  {
    _validateListeners.remove(l);
  }

  /**
   * Asks the validate listeners in turn; stops at the first one that cancels the event.
   */
  void fireValidate(WizardEvent event)
  {
    for (WizardValidateListener l : new ArrayList<WizardValidateListener>(_validateListeners))
    {
      l.wizardValidatePage(event);
      if (((oracle.bali.ewt.event.Cancelable) event).isCancelled())
        return;
    }
  }

  void setWizard(BaseWizard wizard)
  {
    _wizard = wizard;
  }

  private final Component _content;
  private String _label;
  private boolean _enabled = true;
  private boolean _canAdvance = true;
  private Component _initialFocus;
  private BaseWizard _wizard;
  private final List<WizardValidateListener> _validateListeners =
    new ArrayList<WizardValidateListener>();
}
