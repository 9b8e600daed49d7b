/*
 * Provides the gallery entry that opens FilterWizard in a 600×400 dialog. isAvailable offers it
 * only for a project whose web app version is at least 515. start builds a new FilterWizard,
 * registers this object as its listener, sets the dialog title and runs the dialog. When the
 * wizard finishes, the invoker calls the wizard's finish. On each page change it retitles the
 * dialog and clears mustFinish on the mapping and parameters pages, setting it everywhere else.
 */
package oracle.jdevimpl.wizard.servlet.filter;

import java.awt.Dimension;

import javax.swing.Icon;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.model.Project;
import oracle.ide.resource.GalleryArb;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardWelcomePage;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.resource.WizardsArb;

public class FilterWizardInvoker extends Wizard implements WizardListener
{
  private FilterWizard  _wizard  = null;
  private WizardDialog  _dlg     = null;
  private Icon          _icon    = null;
  

  @Override
  public String getShortLabel()
  {
    return GalleryArb.getString(209);
  }

  public String getLongLabel()
  {
    return GalleryArb.getString(210);
  }
  
  public boolean isAvailable(Context context) 
  {
    if( context != null ) {
      Project project = context.getProject();
        // The instanceof test also rejects a null project.
        if( project instanceof Project ) 
        {
          return WebAppUtils.getWebAppVersion( project ) >= 515;
        }
    }
    return false;  
  }
  
  public Icon getIcon()
  {
    // Loaded on the first call and reused afterwards.
    if (_icon == null)
      _icon = WizardsArb.getIcon(109);
    return _icon;  
  }
  
  public boolean invoke(Context context) 
  {

    // Always reports true, whatever the user does in the dialog.
    return start(context);
  }
  
  public boolean start(Context context)
  {
    _wizard = new FilterWizard(context);
    _wizard.addWizardListener(this);
    
    _dlg = new WizardDialog(_wizard, Ide.getMainWindow());
    // With no welcome page the dialog opens on the details page, so the dialog uses that page's
    // label as its title.
    if(_wizard.isHidden())
    {    
      _dlg.setTitle(WizardsArb.getString(311)); 
    }
    else
    {
      _dlg.setTitle(WizardsArb.getString(303));
    }


    _dlg.setSize(new Dimension(600,400));
    WizardLauncher.runDialog(_dlg);
    
    return true;
  }

  public void wizardApplyState(WizardEvent e) 
  {
  
  }

  public void wizardCanceled(WizardEvent e)
  {

  }  
  public void wizardFinished(WizardEvent e)
  {

     // All file and descriptor changes happen here, driven by the dialog's finish event.
     _wizard.finish();
  }  
  public void wizardSelectionChanged(WizardEvent e)
  {
     if(e.getPage() != null) {
        if((Object) e.getPage() instanceof WizardWelcomePage) {
          _dlg.setTitle(WizardsArb.getString(303));
        }
        else {
          _dlg.setTitle(e.getPage().getLabel());
        }
      
        // Clears mustFinish only on the last two pages; every other page sets it back to true.
        if(e.getPage() == _wizard.getFinishPage() || e.getPage() == _wizard.getMappingPage()) {
          _wizard.setMustFinish(false);
        }
        else {
          _wizard.setMustFinish(true);
        }   
     }
  } 
}
