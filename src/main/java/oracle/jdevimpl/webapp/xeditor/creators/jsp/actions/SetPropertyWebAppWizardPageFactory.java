package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import java.awt.Component;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.SetPropertyPanel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory for the JSP setProperty action page; the bean list offered to the panel comes from
 * useBean tags that precede the insert position.
 */
public class SetPropertyWebAppWizardPageFactory extends
                                                WebAppWizardPageFactoryAdapter
{
  // Name of required attribute; used for error messages
  private final static String NAME_PROPERTY_NAME = "name";
    
  // Name of required attribute; used for error messages
  private final static String PROPERTY_PROPERTY_NAME = "property";
    
  // Name of attribute
  private final static String VALUE_PROPERTY_NAME = "value";
    
  // Name of attribute
  private final static String PARAM_PROPERTY_NAME = "param";
    
  /**
   * Default constructor
   */
  public SetPropertyWebAppWizardPageFactory()
  {
  }

  /**
   * Invoked when a new page is required.
   * 
   * @param context The XML context of the action being invoked
   * @param key The kind of node being created
   * @param node The node being filled in by the page, as a (possibly
   *        incomplete) markup tag
   * @param position The location, within the XML document, to which the tag
   *        will be added
   * @param isCreating <code>true</code> if the tag is in the process of being
   *        newly created; otherwise <code>false</code>
   */
  public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                               XmlKey      key,
                                               Node        node,
                                               DomPosition position,
                                               boolean     isCreating)
  {
          // A newly created tag starts with property="*", which means all request parameters; this
          // also lets doFinish skip the value/param check until the user changes it.
          if (isCreating)
        ((Element)node).setAttributeNS(null,
                                       PROPERTY_PROPERTY_NAME,
                                       "*");
    // The panel receives the project and a map from bean id to type, gathered from useBean tags
    // before this position, so it can offer their names.
    SetPropertyPanel setPropertyPanel = 
              new SetPropertyPanel(JDevXmlContext.createContext((JDevXmlContext)context).getProject(),
                                   UseBeansUtils.gatherBeans(context.getModel(), node, position)); 
    // As in the other factories, the node is assumed to be an Element.
    return new SetPropertyWebAppWizardPage(setPropertyPanel, (Element)node);
  }

  /**
   * Determines which wizard pages, created by this factory, will be
   * necessary.
   * 
   * @return An array of page IDs to display (null to display none); each page
   *         will be displayed on UI in the order in which it appears in this
   *         array
   */
  public String[] getRequestedPages()
  {
    // No extra pages beyond the one created above.
    return NO_PAGES_REQUESTED;
  }

  /**
   * Page mapping the name, property, value and param attributes of a setProperty tag to the panel.
   */
  private static final class SetPropertyWebAppWizardPage extends
                                                         WebAppWizardPage
  {

    public SetPropertyWebAppWizardPage(SetPropertyPanel setPropertyPanel, Element element)
    {
      super(new WebAppWizardPage.ContainingPanel(setPropertyPanel, 
                                                           "f1_jspsetproperty_html"),
            "SetProperty");
      m_SetPropertyPanel = setPropertyPanel;
      m_SetPropertyPanel.setBorder(null);
      m_Element = element;
    }

    /**called when the page is made visible (that is, when <code>setVisible()
     * </code> is called with <code>true</code>
     */
    public void activate()
    {
      // getAttributeValue is expected to return a non-null string, since value.length() is called
      // on its result without a null check.
      m_SetPropertyPanel.setBeanName(getAttributeValue(m_Element, NAME_PROPERTY_NAME));
      m_SetPropertyPanel.setPropertyName(getAttributeValue(m_Element, PROPERTY_PROPERTY_NAME));
      
      String value = getAttributeValue(m_Element, VALUE_PROPERTY_NAME);
      
      // The panel is given either value or param, never both; a non-empty value takes precedence
      // and param is then not loaded.
      if (value.length() != 0) 
        m_SetPropertyPanel.setValue(value);
      else 
        m_SetPropertyPanel.setParam(getAttributeValue(m_Element, PARAM_PROPERTY_NAME));
    }

    /**
     * Called when the page is hidden (that is, when <code>setVisible()
     * </code> is called with <code>false</code>
     */
    public void deactivate()
    {
      setAttributeValue(m_Element, NAME_PROPERTY_NAME, m_SetPropertyPanel.getBeanName());
      setAttributeValue(m_Element, PROPERTY_PROPERTY_NAME, m_SetPropertyPanel.getPropertyName());        
      // Both value and param are written back, whichever one the panel currently holds.
      setAttributeValue(m_Element, VALUE_PROPERTY_NAME, m_SetPropertyPanel.getValue());
      setAttributeValue(m_Element, PARAM_PROPERTY_NAME, m_SetPropertyPanel.getParam());
    }

    /**
     * The control to receive focus when this page is first displayed
     */
    public Component getInitialFocus()
    {
            // The bean name field receives focus first, matching the first required attribute
            // checked in doFinish.
            return m_SetPropertyPanel.getNameFld();
    }

    /**
     * Called when the OK button is clicked
     * 
     * @param wizard The wizard containing this page
     */
    public boolean doFinish(BaseWizard wizard)
    {
      // Check that the 'name' attribute is not the empty string
      if (!doFinishCheckRequiredAttribute(wizard, m_Element, NAME_PROPERTY_NAME,
                                          m_SetPropertyPanel.getNameFld()))
        return false;        

      // Check that the 'property' attribute is not the empty string
      if (!doFinishCheckRequiredAttribute(wizard, m_Element, PROPERTY_PROPERTY_NAME,
                                          m_SetPropertyPanel.getPropertyFld()))
        return false;        

      // If the property name is '*', don't check the 'param' and 'value'
      // attributes. For other values of the 'property' attribute, make sure
      // the 'param' or 'value' attribute is not the empty string
      if (!getAttributeValue(m_Element, PROPERTY_PROPERTY_NAME).equals("*") &&
          getAttributeValue(m_Element, VALUE_PROPERTY_NAME).length() == 0 &&
          getAttributeValue(m_Element, PARAM_PROPERTY_NAME).length() == 0) {

        // Shown when the property is not '*' and neither value nor param has been given; no
        // component is passed, so no field receives focus.
        doFinishCheckRequiredError(wizard, 
                                   JspArb.getString(178),
                                   JspArb.getString(169),                                       
                                   null,
                                   null);
        // Returning false keeps the wizard open so the user can supply value or param.
        return false;        
      }
        
      return true;
    }

    // The panel which is the body of this page
    private final SetPropertyPanel m_SetPropertyPanel;
    // The Element for which this page is displaying attributes
    private final Element          m_Element;
  }
}
