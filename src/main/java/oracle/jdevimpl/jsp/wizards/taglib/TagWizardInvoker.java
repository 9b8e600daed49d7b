/*
 * Gallery entry point that opens the tag handler wizard in a modal dialog and forwards its finish
 * event back to the wizard's finish method.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.Icon;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.wizard.Wizard;
import oracle.jdevimpl.resource.WizardsArb;

public class TagWizardInvoker extends Wizard
  implements WizardListener
{
    private TagWizard _wizard;
    private WizardDialog _dlg;
    private Icon _icon;

    @Override
    public String getShortLabel()
    {
        return "Tag Wizard";
    }

    public boolean isAvailable(Context context)
    {
        // Requires both a context and a project in it, because the wizard needs the context's
        // project and node.
        return context != null && context.getProject() != null;
    }

    public boolean invoke(Context context)
    {
        return start(context);
    }

    public Icon getIcon()
    {
        if(_icon == null)
            _icon = WizardsArb.getIcon(109);
        return _icon;
    }

    public boolean start(Context context)
    {
      try {
        _wizard = new TagWizard(context);
      }
      catch (IOException e) {
        // If the wizard cannot be built, no dialog is shown and false reports the failure to the
        // caller.
        return false;
      }

      _wizard.addWizardListener(this);
      _dlg = new WizardDialog(_wizard, Ide.getMainWindow());
      // The dialog title depends on whether the welcome page is shown; once pages change,
      // wizardSelectionChanged replaces it with each page's label.
      if(_wizard.isHidden())
        _dlg.setTitle(WizardsArb.getString(404));
      else
        _dlg.setTitle(WizardsArb.getString(406));
      _dlg.setSize(new Dimension(600, 400));
      _dlg.runDialog();

      return true;
    }

    public void wizardApplyState(WizardEvent event) { }

    public void wizardCanceled(WizardEvent event) { }

    public void wizardFinished(WizardEvent event)
    {
        // Generation happens only on finish; cancel and apply are ignored, so cancelling leaves no
        // changes.
        _wizard.finish();
    }

    public void wizardSelectionChanged(WizardEvent event)
    {
        if(event.getPage() != null)
        {
            int index = event.getPage().getIndex() + 1;
            _dlg.setTitle(event.getPage().getLabel());
        }
    }
}
