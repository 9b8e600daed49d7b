/*
 * Builds one wizard page from two providers: a subclass-supplied SourceInfoProvider in the north
 * and a PropertyInfoProvider, by default DefaultPropertyInfoProvider, in the center. setContext
 * triggers initWizardPage, which wires the page and registers this object on the source provider,
 * so each change of chosen object there reaches the property provider through propertyChange. The
 * page is checked by committing the property editor, when the wizard validates the page or at
 * finish through validatePage.
 */
package oracle.jdevimpl.webapp.wizards.multisource;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.xml.model.XmlContext;

public abstract class
                MultiSourcePageProvider
                implements PropertyChangeListener,WizardValidateListener

{
  public MultiSourcePageProvider()
  {
  }

  public void setContext(XmlContext xmlContext)
  {
    _xmlContext = xmlContext;
    initWizardPage();
  }

  public void setEnabled(boolean enable)
  {
    WizardPage wp = getWizardPage();

    if(wp != null)
    {
      wp.setEnabled(enable);
    }

    // The flag is kept so getWizardPage can reapply it to a page built later.
    _enable = enable;
  }

  public WizardPage getWizardPage()
  {
    if(_wizardPage != null)
    {
      _wizardPage.setEnabled(_enable);
    }
    return _wizardPage;
  }

  /**
   * Returns false when committing the property editor throws, and true when there is no property
   * provider.
   */
  public boolean validatePage()
  {
    if(_propertyProvider != null)
    {
      try
      {
        _propertyProvider.validate();
      }
      catch(Exception e)
      {
        return false;
      }
    }

    return true;
  }



  public void dispose(boolean finished)
  {
    if(_nodeProvider != null)
    {
      _nodeProvider.dispose(finished);
      // The listener is removed so a disposed page no longer forwards selections to a cleared
      // property provider.
      _nodeProvider.removePropertyChangeListener(this);
      _nodeProvider = null;
    }

    if(_propertyProvider != null)
    {
      _propertyProvider.dispose(finished);
      _propertyProvider = null;
    }

    _wizardPage =  null;

  }

  public WizardValidateListener getWizardValidateListener()
  {
    return this;
  }

  protected abstract SourceInfoProvider getNodeInfoProvider();


  protected PropertyInfoProvider getPropertyInfoProvider()
  {
    return new DefaultPropertyInfoProvider();
  }

  protected void initWizardPage()
  {
    PropertyInfoProvider pProvider = getPropertyInfoProvider();

    SourceInfoProvider nProvider = getNodeInfoProvider();

    // Both providers get the context before their panels are read, because
    // DefaultPropertyInfoProvider builds its panel in setContext; getNodeInfoProvider must not
    // return null.
    nProvider.setContext(_xmlContext);

    pProvider.setContext(_xmlContext);

    JPanel panel = new JPanel(new BorderLayout());

    panel.add(BorderLayout.NORTH,nProvider.getPanel());

    panel.add(BorderLayout.CENTER,pProvider.getPanel());

    WizardPage page = new WizardPage(panel,getTitle());

    page.setInitialFocus(nProvider.getInitialFocus());

    _wizardPage = page;

    _nodeProvider = nProvider;
    _propertyProvider = pProvider;

    HelpUtils.setHelpID(panel,getHelpID());
    // The listener is added only after _propertyProvider is set, so propertyChange finds a
    // property provider in place.
    _nodeProvider.addPropertyChangeListener(this);
  }

  protected abstract String getHelpID();

  protected abstract String getTitle();



  public void propertyChange(PropertyChangeEvent event)
  {
    // Only the new value is used; the old value of the event is ignored.
    Object newObject = event.getNewValue();

    _propertyProvider.setCurrentObject(newObject);
  }

  /**
   * A failed commit cancels the event, which assumes the event is Cancelable.
   */
  public void wizardValidatePage(WizardEvent e)
  {
    if(_propertyProvider != null)
    {
      try
      {
        _propertyProvider.validate();
      }
      catch(Exception ex)
      {
        ((Cancelable) e).cancel();
      }
    }
  }

// Private


  private boolean _enable = true;

  private WizardPage _wizardPage;

  private PropertyInfoProvider _propertyProvider;

  private SourceInfoProvider _nodeProvider;

  private XmlContext _xmlContext;

}
