// Stand-in for the IDE's callbacks from a page to the wizard holding it.
package oracle.ide.wizard;

import java.awt.Component;

public class WizardCallbacks
{
  private Boolean _backEnabled = Boolean.TRUE;
  private Boolean _nextEnabled = Boolean.TRUE;
  private Boolean _finishEnabled = Boolean.TRUE;
  private Component _initialFocus;
  private Object _expectedTransition;
  private String _title;

  /** Enables or disables the Back, Next and Finish buttons; null leaves a button as it is. */
  public void wizardEnableButtons(Boolean back, Boolean next, Boolean finish)
  {
    if (back != null)
    {
      _backEnabled = back;
    }
    if (next != null)
    {
      _nextEnabled = next;
    }
    if (finish != null)
    {
      _finishEnabled = finish;
    }
    buttonsChanged();
  }

  public void wizardSetInitialFocus(Component component)
  {
    _initialFocus = component;
  }

  public void wizardUpdateExpectedTransition(Object transition)
  {
    _expectedTransition = transition;
  }

  public void wizardUpdateTitle(String title, Boolean unused)
  {
    _title = title;
  }

  public boolean isBackEnabled()
  {
    return _backEnabled;
  }

  public boolean isNextEnabled()
  {
    return _nextEnabled;
  }

  public boolean isFinishEnabled()
  {
    return _finishEnabled;
  }

  public Component getInitialFocus()
  {
    return _initialFocus;
  }

  public Object getExpectedTransition()
  {
    return _expectedTransition;
  }

  public String getTitle()
  {
    return _title;
  }

  protected void buttonsChanged()
  {
  }
}
