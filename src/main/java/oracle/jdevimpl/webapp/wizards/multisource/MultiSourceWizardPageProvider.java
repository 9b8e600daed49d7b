/*
 * Holds the ordered page providers of a wizard and applies each step to all of them: setContext
 * adds their pages, doFinish asks each to validate, and dispose detaches listeners and disposes
 * each. The list comes from getMultiNodePageProviders, which returns an empty list unless
 * overridden, so without an override there are no pages and invoke stops.
 */
package oracle.jdevimpl.webapp.wizards.multisource;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.model.XmlContext;

public abstract class MultiSourceWizardPageProvider
{
  public MultiSourceWizardPageProvider()
  {
  }

  public int getWizardPageCount()
  {
    List providers = getMultiNodePageProviders();
    return providers.size();
  }

  /**
   * count is a zero-based index; an index past the end gives null.
   */
  public WizardPage getWizardPage(int count)
  {
    List providers = getMultiNodePageProviders();

    if(count < providers.size())
    {
      MultiSourcePageProvider p = (MultiSourcePageProvider) providers.get(
              count);
      return p.getWizardPage();
    }

    return null;
  }


  public void setContext(BaseWizard wizard,XmlContext xmlContext,boolean creating)
  {
    _xmlContext  = xmlContext;
    _isCreating = creating;

    // The context and flag are stored in any case, but pages are added only for a GuiXmlContext.
    if(xmlContext instanceof GuiXmlContext)
    {
      initializeWizardPages(wizard);
    }
  }

  /**
   * Stops at the first page that fails, so later pages are not validated.
   */
  public boolean doFinish(BaseWizard wizard)
  {
    List providers = getMultiNodePageProviders();

    if(providers != null)
    {
      Iterator it = providers.iterator();
      MultiSourcePageProvider p = null;

      while(it.hasNext())
      {
        p = (MultiSourcePageProvider) it.next();

        if(!p.validatePage())
        {
          return false;
        }
      }
    }

    return true;
  }

  public void dispose(boolean finished)
  {
    List providers = getMultiNodePageProviders();

    if(providers != null)
    {
      Iterator it = providers.iterator();
      MultiSourcePageProvider p = null;

      while(it.hasNext())
      {
        p = (MultiSourcePageProvider) it.next();
        WizardPage wp = p.getWizardPage();
        WizardValidateListener wl = p.getWizardValidateListener();

        // The listener is removed before the page provider is disposed, since dispose clears the
        // page that getWizardPage returns.
        if(wl != null && wp != null)
        {
          wp.removeWizardValidateListener(wl);
        }
        p.dispose(finished);
      }
    }
    _xmlContext = null;
  }

  protected void initializeWizardPages(BaseWizard wizard)
  {
    List providers = getMultiNodePageProviders();

    if(providers != null)
    {
      Iterator it = providers.iterator();
      MultiSourcePageProvider p = null;

      while(it.hasNext())
      {
        p = (MultiSourcePageProvider) it.next();
        // The context must be set first, because getWizardPage returns null until setContext
        // builds the page.
        p.setContext(getXmlContext());
        WizardPage wp = p.getWizardPage();
        WizardValidateListener wl = p.getWizardValidateListener();

        if(wl != null)
        {
          wp.addWizardValidateListener(wl);
        }
        wizard.addPage(wp);
      }
    }
  }

  /**
   * Called again by each method, so an override should return the same providers each time for
   * setContext, doFinish and dispose to act on the same pages.
   */
  protected List getMultiNodePageProviders()
  {
    return Collections.EMPTY_LIST;
  }

  public abstract String getWizardTitle();

  public XmlContext getXmlContext()
  {
    return _xmlContext;
  }


  /**
   * Holds the flag passed to setContext; MultiSourceWizard passes true.
   */
  public boolean isCreating()
  {
    return _isCreating;
  }
//Private


  private XmlContext _xmlContext;
  private boolean _isCreating;

}
