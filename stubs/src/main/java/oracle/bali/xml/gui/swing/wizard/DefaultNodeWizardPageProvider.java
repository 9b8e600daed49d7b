// Stand-in for the IDE's default provider of node wizard pages: the pages it was given, validation
// and finishing hooks.
package oracle.bali.xml.gui.swing.wizard;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;

public class DefaultNodeWizardPageProvider implements NodeWizardPageProvider, WizardValidateListener
{
  public DefaultNodeWizardPageProvider()
  {
  }

  public String getWizardTitle()
  {
    return null;
  }

  public int getWizardPageCount()
  {
    return _pages.size();
  }

  public WizardPage getWizardPage(int index)
  {
    return _pages.get(index);
  }

  public void addWizardPage(WizardPage page)
  {
    _pages.add(page);
  }

  protected boolean showCommonPage()
  {
    return true;
  }

  protected boolean showAdvancedPage()
  {
    return true;
  }

  /**
   * Called before the pages are asked for; no pages of its own are known here.
   */
  protected void initializePages()
  {
  }

  public void wizardValidatePage(WizardEvent event)
  {
  }

  public boolean doFinish(BaseWizard wizard)
  {
    return true;
  }

  public boolean doFinish()
  {
    return true;
  }

  private final List<WizardPage> _pages = new ArrayList<WizardPage>();
}
