package oracle.jdevimpl.webapp.xeditor.creators;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.jsp.JspArb;

import org.w3c.dom.Element;

/**
 * Base class for the wizard pages created by a
 * {@link oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactory}.
 */
public abstract class WebAppWizardPage extends WizardPage
{
  /** 
   * Construct a page for this wizard.
   * 
   * @param content The content for this wizard page.
   */
  public WebAppWizardPage(JComponent content)
  {
    super(content);
  }

  /** 
   * Construct a page for this wizard.
   * 
   * @param content The content for this wizard page.
   * @param label The label for this wizard page.
   */
  public WebAppWizardPage(JComponent content, String label)
  {
    super(content, label);
  }

  /**
   * Activate the wizard page. Called when this page is selected
   * in the wizard. Default implementation is a no-op.
   */
  public void activate()
  {
  }

  /**
   * De-activate the wizard page.  Issues a cleanup call before this
   * wizard page is hidden by the user switching to another page.
   */
  public void deactivate()
  {
  }

  /**
   * Validate this wizard page. Cancel the event to reject the page.
   * Default implementation is a no-op.
   */
  public void validate(WizardEvent wizardEvent)
  {
  }

  /** 
   * Returns true if this wizard should be displayed at the large size.
   *
   * @return true if wizard should be 800x600 (/not/ 640x480) 
   */
  public boolean isLargeWizardSize()
  {
    return _largeWizardSize;
  } // end isLargeWizardSize()

  /** 
   * Sets the "Large Wizard Size" option for this page, thi governs whether the
   * minimum size of the wizard should be set ot "small" (640x480) or "large"
   * (800x600).
   *
   * @param size new size (true/false);
   */
  public void setLargeWizardSize( boolean size )
  {
    _largeWizardSize = size;
  } // end setLargeWizardSize( boolean )

  /**
   * Optionally override the "do finish" processing for this wizard. 
   * 
   * In this method you can check whether fields are filled properly and
   * or fix up any invalid attribute data.
   * 
   * - by default this always returns true.
   * 
   * @param wizard The enclosing wizard object.
   * @return boolean returns false to stop the finish process.
   */
  public boolean doFinish(BaseWizard wizard)
  {
    return true;
  } 

  /** 
   * Handle any last-second clean-up associated with the finish button of the
   * enclosing wizard. Default implementation is a no-op.
   */
  public void handleFinished(WizardEvent e) 
  {
  } // handleFinished(WizardEvent e) method

  /**
   *  Helper method used by inner panels to retrieve the value of the given
   *  attribute from the element.
   * 
   *  @param element  the element to get attribute from
   *  @param attributeName the name of attribute to get
   *
   *  @return the string value for the attribute; returns "" if not present
   */
  protected String getAttributeValue(Element element, String attributeName)
  {
    // The attribute is read with a null namespace, so a namespaced attribute with the same local
    // name is not found.
    final String value = element.getAttributeNS(null, attributeName);
    // The null check covers DOM implementations that return null instead of "" for a missing
    // attribute.
    return (value != null)? value: "";
  }

  /**
   *  Helper method used by inner panels to retrieve the value of the given
   *  attribute from the element.
   * 
   *  @param element  the element to get attribute from
   *  @param attributeName the name of attribute to get
   *
   *  @return the boolean value for the attribute; returns false if not present
   */
  protected boolean getAttributeValueAsBoolean(Element element, String attributeName)
  {
    // Only a case-insensitive "true" gives true; a missing or other value gives false.
    return Boolean.valueOf(element.getAttributeNS(null, attributeName)).booleanValue();
  }

  /**
   *  Helper method used by inner panels to set the value of the given
   *  attribute on the element.
   * 
   *  @param element  the element to set attribute to
   *  @param attributeName the name of attribute to set
   *  @param value the string value for the attribute
   *                   
   */
  protected void setAttributeValue(Element element, String attributeName, String value)
  {
    // A null or empty value removes the attribute, so an attribute is never set to an empty
    // string.
    if (value != null && value.length() != 0)
    {
      element.setAttributeNS(null, attributeName, value);
    }
    else
    {
      // Remove any existing attr.
      element.removeAttributeNS(null, attributeName);
    }
  }

  /**
   *  Helper method used by inner panels to set the value of the given
   *  attribute on the element.
   * 
   *  @param element  the element to set attribute to
   *  @param attributeName the name of attribute to set
   *  @param value the boolean value for the attribute
   *                   
   */
  protected void setAttributeValue(Element element, String attributeName, boolean value)
  {
    element.setAttributeNS(null, attributeName, Boolean.valueOf(value).toString());
  }

  /**
   *  Helper method used by inner panels to set the value of the given
   *  attribute on the element with the default value. If the value
   *  matches the default, the attribute is removed instead of set.
   * 
   *  @param element  the element to set attribute to
   *  @param attributeName the name of attribute to set
   *  @param value the string value for the attribute
   *  @param defaultValue the string default value for the attribute
   *  
   */
  protected void setAttributeValueWithDefault(Element element, String attributeName, String value, String defaultValue)
  {
    // The value must not be null; the default may be null, in which case the attribute is always
    // set.
    if (value.equals(defaultValue))
    {
      // Remove any existing attr, in the unlikely event the default is being reset by the user. 
      element.removeAttributeNS(null, attributeName);
    }
    else
    {
      element.setAttributeNS(null, attributeName, value);
    }
  }

  /**
   *  Helper method used by inner panels to set the value of the given
   *  attribute on the element with the default value. If the value
   *  matches the default, the attribute is removed instead of set.
   * 
   *  @param element  the element to set attribute to
   *  @param attributeName the name of attribute to set
   *  @param stringValue the boolean string value for the attribute
   *  @param defaultValue the boolean default value for the attribute
   *  
   */
  protected void setBooleanAttributeValueWithDefault(Element element, String attributeName, String stringValue, boolean defaultValue)
  {
    // Any text other than a case-insensitive "true", including null, counts as false.
    setBooleanAttributeValueWithDefault(element, attributeName, Boolean.valueOf(stringValue).booleanValue(), defaultValue);
  }


  /**
   *  Helper method used by inner panels to set the value of the given
   *  attribute on the element with the default value. If the value
   *  matches the default, the attribute is removed instead of set.
   * 
   *  @param element  the element to set attribute to
   *  @param attributeName the name of attribute to set
   *  @param value the boolean value for the attribute
   *  @param defaultValue the boolean default value for the attribute
   *  
   */
  protected void setBooleanAttributeValueWithDefault(Element element, String attributeName, boolean value, boolean defaultValue)
  {
    if (value == defaultValue)
    {
      // Remove any existing attr, in the unlikely event the default is being reset by the user. 
      element.removeAttributeNS(null, attributeName);
    }
    else
    {
      // Booleans are written as "true" or "false", which the boolean getter reads back unchanged.
      element.setAttributeNS(null, attributeName, Boolean.toString(value));
    }
  }
  
  /**
   *  Helper method used by webapp wizard pages to report an
   *  invalid state for the attribute data in the doFinish wizard method.
   *  Shows an error dialog, selects this page and focuses the component.
   *  
   * @param wizard is the wizard object that the page is active in.
   * @param message is the error message
   * @param title is the error title.
   * @param helpTopic is the help topic for the error dialog.
   * @param component is the component to focus, or null.
   */
  public void doFinishCheckRequiredError(BaseWizard wizard, Object message, String title,
                                         String helpTopic, Component component)
  {
    // Show the error message explaining the bad state.
    MessageDialog.error(getContent(), message, title, helpTopic);
    
    // Force the user to correct the bad attribute value.
    wizard.selectPage(this);
    if (component != null)
    {
      // Focus is requested after the page is selected, so the component is already showing.
      component.requestFocus();
    }
  }

  /**
   *  Helper method used by webapp wizard pages to report an error
   *  in the doFinish wizard method when the attribute value is not set.
   *  
   * @param wizard is the wizard object that the page is active in.
   * @param element is the element whose attribute to check
   * @param attributeName is the name of the attribute whose value is checked.
   */
  public boolean doFinishCheckRequiredAttribute(BaseWizard wizard, Element element,
                                                String attributeName, Component component)
  {
    String value = getAttributeValue(element, attributeName);
    // A missing attribute reads as "", so absent and empty values are both reported as missing.
    if (value.length() == 0)
    {
      // Show the error message explaining the bad state.
      String message = MessageFormat.format(JspArb.getString(170),
                                            attributeName);
      doFinishCheckRequiredError(wizard, message, JspArb.getString(169), null, component);
      return false;
    }
    return true;
  }


  /**
   *  Helper method used by webapp wizard pages to report an error
   *  in the doFinish wizard method when the attribute value is not set,
   *  or when the attribute value is an illegal java identifier.
   *
   * @param wizard is the wizard object that the page is active in.
   * @param element is the element whose attribute to check
   * @param attributeName is the name of the attribute whose value is checked.
  */
  public boolean doFinishCheckJavaIdentifierAttribute(BaseWizard wizard, 
                                                         Element element,
                                                         String attributeName,
                                                         Component component)
  {
    String value = getAttributeValue(element, attributeName);
    if (value.length() == 0)
    {
      // Show the error message explaining the bad state.
      String message = MessageFormat.format(JspArb.getString(172),
                                            attributeName);
      doFinishCheckRequiredError(wizard, message, JspArb.getString(171), null, component);
      return false;
    }
    else
    {
      boolean isValidIdentifier = true;
      // Each character is checked on its own, so Java keywords such as "class" pass as valid
      // identifiers.
      if (Character.isJavaIdentifierStart(value.charAt(0)))
      {
        for (int i = 1; i < value.length(); i++)
        {
          if (!Character.isJavaIdentifierPart(value.charAt(i)))
          {
            isValidIdentifier =  false;
            break;
          }
        }
      }
      else
      {
        isValidIdentifier = false;
      }
      if (isValidIdentifier == false)
      {
        // Show the error message explaining the bad state.
        String message = MessageFormat.format(JspArb.getString(173),
                                              attributeName);
        doFinishCheckRequiredError(wizard, message, JspArb.getString(171), null, component);
        return false;
      }
    }
    return true;
  }

  /** 
   * Panel that encloses the content of a page, filling the available
   * space, and sets the given help id on it.
   */
  public static final class ContainingPanel extends JPanel
  {
    public ContainingPanel(JComponent content)
    {
      this(content, null);
    }

    public ContainingPanel(JComponent content, String helpID)
    {
      super();
      setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor  =  GridBagConstraints.NORTH;
      gbc.weightx = 1.0f;
      gbc.weighty = 1.0f;
      add(content, gbc);
      HelpUtils.setHelpID(this, helpID);
    }
  } // ContainingPanel class

  private boolean _largeWizardSize = false;
}
