// Stand-in for the IDE's wizard registry: keeps the wizards registered.
package oracle.ide.wizard;

import java.util.ArrayList;
import java.util.List;

public class WizardManager
{
  private static final WizardManager _instance = new WizardManager();

  private final List<Wizard> _wizards = new ArrayList<Wizard>();

  public static WizardManager getInstance()
  {
    return _instance;
  }

  public synchronized void registerWizard(Wizard wizard)
  {
    if (wizard != null && !_wizards.contains(wizard))
    {
      _wizards.add(wizard);
    }
  }

  public synchronized List<Wizard> getWizards()
  {
    return new ArrayList<Wizard>(_wizards);
  }
}
