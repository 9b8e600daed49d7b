// Stand-in for the IDE's wizard event.
package oracle.bali.ewt.wizard;

import java.util.EventObject;

public class WizardEvent extends EventObject
{
  static final int WIZARD_VALIDATE_PAGE = 2000;
  static final int WIZARD_SELECTION_CHANGED = 2001;
  static final int WIZARD_APPLY_STATE = 2002;
  static final int WIZARD_CANCELED = 2003;
  static final int WIZARD_FINISHED = 2004;

  public WizardEvent(Object source, int id, WizardPage page)
  {
    super(source);
    _id = id;
    _page = page;
  }

  public int getID()
  {
    return _id;
  }

  public WizardPage getPage()
  {
    return _page;
  }

  private final int _id;
  private final WizardPage _page;
}
