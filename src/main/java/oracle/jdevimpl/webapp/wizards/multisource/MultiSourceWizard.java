/*
 * Runs a multi-page wizard dialog whose pages come from a MultiSourceWizardPageProvider supplied
 * by the subclass. invoke builds the wizard and dialog on first use and caches them in _wizard and
 * _wd, so a later call reuses them until they are disposed. Finishing succeeds only when the
 * provider's doFinish approves every page. Disposal tells the provider first, defers the Swing
 * dispose calls to the event thread and clears the cache at once.
 */
package oracle.jdevimpl.webapp.wizards.multisource;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ReentrantWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Ide;

public abstract class MultiSourceWizard
{

  public MultiSourceWizard()
  {
  }

  /**
   * Returns false without showing anything when there is no provider or it yields no pages;
   * otherwise returns runDialog's result, and with disposeAfterUse false the dialog stays cached
   * for the next call.
   */
  public boolean invoke(XmlContext xmlContext,boolean disposeAfterUse)
  {
    MultiSourceWizardPageProvider provider = getMultiNodeWizardPageProvider();

    if(provider == null)
    {
      return false;
    }

    WizardDialog wd = _wd;
    BaseWizard wizard = _wizard;

    if(wd == null)
    {
      wizard = createWizard(true);

      // Pages are added inside setContext, so the page count can only be checked after it.
      provider.setContext(wizard,xmlContext,true);

      if(provider.getWizardPageCount() == 0)
      {
        return false;
      }

      wd = createDialog(wizard,Ide.getMainWindow());

      wizard.setHelpAvailable(true);

      wd.setWizardTitle(provider.getWizardTitle());

      _wizard = wizard;
      _wd = wd;
    }

    boolean ok = wd.runDialog();

    if(disposeAfterUse)
    {
      _disposeWizard(wd, wizard, provider,ok);
    }

    return ok;
  }

  public void dispose()
  {
    if((_wd != null) && (_wizard != null))
    {
      MultiSourceWizardPageProvider provider = getMultiNodeWizardPageProvider();

      _disposeWizard(_wd,_wizard,provider,true);

    }
  }

  protected BaseWizard createWizard(boolean create)
  {
    return new ReentrantWizard()
            {
              public Dimension getPreferredSize()
            {
              return _getPrefSize(this);
            }

              protected void doFinish()
            {
              // When doFinish returns false, super.doFinish is skipped and the wizard stays open.
              if(getMultiNodeWizardPageProvider().doFinish(this))
              {
                super.doFinish();
              }
            }
            };
  }

  protected WizardDialog createDialog(final BaseWizard wizard, Frame parentFrame)
  {
    return new WizardDialog(wizard,parentFrame)
            {
              public Dimension getPreferredSize()
              {
                return _getPrefSize(wizard);
              }
            };
  }

  public abstract MultiSourceWizardPageProvider getMultiNodeWizardPageProvider();

//Private


  private void _disposeWizard(final WizardDialog d,final BaseWizard wizard,
                              MultiSourceWizardPageProvider provider, boolean finished)
  {
    // The provider is disposed right away while the dialog is disposed later on the event thread;
    // the fields are cleared immediately so the next invoke builds a new wizard.
    provider.dispose(finished);

    Runnable r = new Runnable()
    {

      public void run()
      {
        d.dispose();
        wizard.dispose();
        wizard.removeAll();
      }
    };

    SwingUtilities.invokeLater(r);

    _wizard = null;
    _wd = null;
  }


  /**
   * Takes the widest and tallest page content and adds padding; for example, pages of 300x400 and
   * 350x380 give 350x400, returned as 375x420.
   */
  private Dimension _getPrefSize(BaseWizard wizard)
  {
    Dimension d = new Dimension();

    for(int i = 0;i< wizard.getPageCount();i++)
    {
      Dimension pageSize = wizard.getPageAt(i).getContent().getPreferredSize();

      if(pageSize.width > d.width)
      {
        d.width = pageSize.width;
      }

      if(pageSize.height > d.height)
      {
        d.height = pageSize.height;
      }
    }

    d.height+= 20;

    d.width += 25;

    return(d);
  }

  private BaseWizard _wizard;
  private WizardDialog  _wd;

}
