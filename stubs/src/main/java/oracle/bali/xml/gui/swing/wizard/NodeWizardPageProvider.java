// Stand-in for the IDE's provider of the pages of a node wizard.
package oracle.bali.xml.gui.swing.wizard;

import oracle.bali.ewt.wizard.WizardPage;

public interface NodeWizardPageProvider
{
  public int getWizardPageCount();

  public WizardPage getWizardPage(int index);
}
