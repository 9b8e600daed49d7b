/*
 * Gallery entry that builds a ServletWizard for the current context, shows it in a WizardDialog
 * and listens to it. Finishing the dialog calls the wizard's finish(), and each page change
 * updates the dialog title and prefills the mapping page.
 */
package oracle.jdevimpl.wizard.servlet;

import java.awt.Dimension;

import javax.swing.Icon;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.resource.GalleryArb;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardWelcomePage;
import oracle.jdevimpl.resource.WizardsArb;

public class ServletWizardInvoker extends Wizard implements WizardListener
{
  @Override
  public String getShortLabel()
  { return GalleryArb.getString(207); }

  public String getLongLabel()
  { return GalleryArb.getString(208); }

  /**
   * Requires a project because ServletWizard reads the project from the context.
   */
  public boolean isAvailable(Context ctx)
  { return ctx != null && ctx.getProject() != null; }

  public Icon getIcon()
  {
    if( _icon == null )
    {
      // The icon is loaded on first use and then reused.
      _icon = WizardsArb.getIcon(109);
    }
    return _icon;
  }

  public boolean invoke(Context context)
  { return start(context); }

  public boolean start(Context context)
  {
    //--- Instantiate and launch the Servlet wizard ---

    _servletWizard = new ServletWizard(context);
    _servletWizard.addWizardListener(this);

    _dlg = new WizardDialog(_servletWizard, Ide.getMainWindow());
    // With the welcome page hidden, the dialog opens on the page after it and uses the details
    // title.
    if (_servletWizard.isHidden())
    {
      _dlg.setTitle(WizardsArb.getString(110));
      _servletWizard.selectPage(_servletWizard.getPageAt(1));
    }
    else
    {
      _dlg.setTitle(WizardsArb.getString(146));
    }
    _dlg.setSize(new Dimension(600, 400));

    WizardLauncher.runDialog(_dlg);

    // Returns true whether the user finishes or cancels the dialog.
    return true;
  }

  //------- Wizard Listener callbacks -------------------

  public void wizardApplyState(WizardEvent e)
  {
  }

  public void wizardCanceled(WizardEvent e)
  {
  }

  public void wizardFinished(WizardEvent e)
  {
    _servletWizard.finish();
  }

  public void wizardSelectionChanged(WizardEvent e)
  {
    WizardPage page = e.getPage();
    if (page != null)
    {
      String title = page.getLabel();
      if ((Object) page instanceof WizardWelcomePage)
      {
        title = WizardsArb.getString(146);
      }
      _dlg.setTitle(title);
      // Each time the mapping page is shown, setMapping resets its name and URL pattern from the
      // current class name, replacing earlier edits on that page.
      if (_servletWizard != null && _servletWizard.getMappingPage() == page)
        _servletWizard.setMapping();
    }
  }

  private ServletWizard _servletWizard;
  private WizardDialog  _dlg;
  private Icon          _icon;
}
