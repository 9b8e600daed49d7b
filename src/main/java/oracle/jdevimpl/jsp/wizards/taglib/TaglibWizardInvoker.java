/*
 * Gallery entry that opens the tag library wizard in a dialog over the IDE main window. start
 * builds a fresh TaglibWizard on each call and listens to it; finishing runs the wizard's finish,
 * and both finishing and cancelling drop the references to the wizard and dialog.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.Dimension;

import javax.swing.Icon;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.resource.GalleryArb;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardWelcomePage;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Class Description : Jsp taglibrary wizard invoker
 */

public class TaglibWizardInvoker extends Wizard implements WizardListener
{
  private TaglibWizard m_TaglibWizard;
  private WizardDialog m_WizardDialog;
  private Icon         m_Icon;
  public TaglibWizardInvoker()
  {
  }

  

  public String getShortLabel()
  {
    return GalleryArb.getString(203);
  }

  
  public String getLongLabel()
  {
    return GalleryArb.getString(204);
  }


  /**
   * TaglibWizard reads the project from the context, so the entry is offered only when both are
   * present.
   */
  public boolean isAvailable(Context context)
  {
    return context != null && context.getProject() != null;
  }

  
  public Icon getIcon()
  {
    // Loaded on first request and cached for later calls.
    if (m_Icon == null)
    {
      m_Icon = WizardsArb.getIcon(390);
    }
    return m_Icon;
  }
   
  public boolean invoke(Context context)
  {
    return start(context);
  }
  
  /**
   * Returns true whether the user finishes or cancels; the first title depends on whether the
   * welcome page is hidden.
   */
  public boolean start(Context context)
  {

    m_TaglibWizard = new TaglibWizard(context);
    m_TaglibWizard.addWizardListener(this);

    m_WizardDialog = new WizardDialog(m_TaglibWizard, Ide.getMainWindow());

    if (m_TaglibWizard.isHidden()) 
    {
      m_WizardDialog.setTitle(WizardsArb.getString(414));
    }
    else 
    {
      m_WizardDialog.setTitle(WizardsArb.getString(417));
    }
    m_WizardDialog.setSize(new Dimension(600, 400));
    m_WizardDialog.runDialog();

    return true;
  }

  
  public void wizardApplyState(WizardEvent we)
  {
  }

  
  public void wizardCanceled(WizardEvent we)
  {
    clearWizardReferences();
  }

  
  public void wizardFinished(WizardEvent we)
  {
    // finish is called from here because TaglibWizard's own wizardFinished handler is empty.
    m_TaglibWizard.finish();

    clearWizardReferences();
  }

  
  public void wizardSelectionChanged(WizardEvent we)
  {
    // Retitles the dialog with the selected page's label, or with a fixed string for the welcome
    // page.
    WizardPage gwp = we.getPage();
    if (gwp != null)
    {
      int pt = gwp.getIndex()+1;

      String title = gwp.getLabel();
      
      if ((Object) gwp instanceof WizardWelcomePage)
      {
        title = WizardsArb.getString(417);
      }

      m_WizardDialog.setTitle(title);
    }
  }

  /**
   * The listener is removed before the fields are nulled, so the released wizard no longer calls
   * back into this invoker.
   */
  private void clearWizardReferences()
  {
    m_TaglibWizard.removeWizardListener(this);
    m_TaglibWizard = null;
    m_WizardDialog = null;
  }

}
