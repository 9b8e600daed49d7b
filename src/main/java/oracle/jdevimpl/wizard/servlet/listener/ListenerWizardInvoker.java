/*
 * Gallery entry that opens the listener wizard in a dialog sized 600 by 400 whenever the context
 * has a project. It subscribes itself as the wizard's listener, so wizardFinished runs the
 * wizard's finish step and page changes retitle the dialog. Labels and icon come from resource
 * bundles.
 */
package oracle.jdevimpl.wizard.servlet.listener;

import java.awt.Dimension;

import javax.swing.Icon;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.resource.GalleryArb;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardWelcomePage;
import oracle.jdevimpl.resource.WizardsArb;

public class ListenerWizardInvoker extends Wizard
  implements WizardListener
{
  @Override
  public String getShortLabel()
  {
    return GalleryArb.getString(211);
  }

  public String getLongLabel()
  {
    return GalleryArb.getString(212);
  }

  /*
   * The wizard is available only when the context has a project.
   */
  public boolean isAvailable(Context context)
  {
    return ((context != null) && (context.getProject() != null)) ? true : false;
  }

  /**
   * Loaded on the first call and cached in _icon afterwards.
   */
  public Icon getIcon()
  {
    if (_icon == null)
    {
      _icon = WizardsArb.getIcon(109);
    }
    return _icon;
  }

  public boolean invoke(Context ctx)
  {
    return start(ctx);
  }

  /**
   * Each call builds a new wizard and dialog, replacing _wizard and _dlg; the title depends on
   * whether the welcome page is shown.
   */
  public boolean start(Context context)
  {
    _wizard = new ListenerWizard(context);
    _wizard.addWizardListener(this);

    _dlg = new WizardDialog(_wizard, Ide.getMainWindow());
    if (_wizard.isHidden())
    {
      _dlg.setTitle(WizardsArb.getString(328));
    }
    else
    {
      _dlg.setTitle(WizardsArb.getString(323));
    }
    _dlg.setSize(new Dimension(600, 400));
    WizardLauncher.runDialog(_dlg);
    return true;  // Always return true.
  }

  public void wizardApplyState(WizardEvent wizardEvent)
  {
  }

  public void wizardCanceled(WizardEvent wizardEvent)
  {
  }

  public void wizardFinished(WizardEvent wizardEvent)
  {
    _wizard.finish();
  }

  /**
   * The welcome page brings back the general title; any other page shows its own label.
   */
  public void wizardSelectionChanged(WizardEvent wizardEvent)
  {
    if (wizardEvent.getPage() != null)
      {
        if ((Object)wizardEvent.getPage() instanceof WizardWelcomePage)
          _dlg.setTitle(WizardsArb.getString(323));
        else
        {
          _dlg.setTitle(wizardEvent.getPage().getLabel());
        }
      }
  }
  private ListenerWizard _wizard;
  private WizardDialog _dlg;
  private Icon _icon;

}
