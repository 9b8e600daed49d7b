package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import java.awt.Component;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.UseBeanPanel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Factory for the JSP useBean action page, which edits id, class, type, beanName and scope.
 */
public class UseBeanWebAppWizardPageFactory extends
                                            WebAppWizardPageFactoryAdapter
{
  // Name of required attribute; used for error messages
  private final static String ID_PROPERTY_NAME = "id";
    
  // Name of attribute
  private final static String CLASS_PROPERTY_NAME = "class";
    
  // Name of attribute
  private final static String TYPE_PROPERTY_NAME = "type";
    
  // Name of attribute
  private final static String BEAN_NAME_PROPERTY_NAME = "beanName";
    
  // Name of attribute
  private final static String SCOPE_PROPERTY_NAME = "scope";
    

  /**
   * Default constructor
   */
  public UseBeanWebAppWizardPageFactory()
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
    // Only the context is needed; unlike setProperty, no existing beans are gathered.
    UseBeanPanel useBeanPanel = new UseBeanPanel(JDevXmlContext.createContext((JDevXmlContext)context));                                                  
    return new UseBeanWebAppWizardPage(useBeanPanel, (Element)node);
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
    return NO_PAGES_REQUESTED;
  }

  /**
   * Page mapping the useBean tag attributes to the panel.
   */
  private static final class UseBeanWebAppWizardPage extends
                                                     WebAppWizardPage
  {
    public UseBeanWebAppWizardPage(UseBeanPanel useBeanPanel, Element element)
    {
      super(new WebAppWizardPage.ContainingPanel(useBeanPanel, 
                                                           "f1_jspusebean_html"),
            "UseBean");
      m_UseBeanPanel = useBeanPanel;
      m_UseBeanPanel.setBorder(null);
      m_Element = element;
    }

    /**
     * called when the page is made visible (that is, when <code>setVisible()
     * </code> is called with <code>true</code>
     */
    public void activate()
    {
      // All five attributes are reloaded from the element on every activation.
      m_UseBeanPanel.setId(getAttributeValue(m_Element, ID_PROPERTY_NAME));
      m_UseBeanPanel.setClassName(getAttributeValue(m_Element, CLASS_PROPERTY_NAME));
      m_UseBeanPanel.setType(getAttributeValue(m_Element, TYPE_PROPERTY_NAME));
      m_UseBeanPanel.setBeanName(getAttributeValue(m_Element, BEAN_NAME_PROPERTY_NAME));
      m_UseBeanPanel.setScope(getAttributeValue(m_Element, SCOPE_PROPERTY_NAME));
    }

    /**
     * Called when the page is hidden (that is, when <code>setVisible()
     * </code> is called with <code>false</code>
     */
    public void deactivate()
    {
      setAttributeValue(m_Element, ID_PROPERTY_NAME, m_UseBeanPanel.getId());
      setAttributeValue(m_Element, CLASS_PROPERTY_NAME, m_UseBeanPanel.getClassName());        
      setAttributeValue(m_Element, TYPE_PROPERTY_NAME, m_UseBeanPanel.getType());
      setAttributeValue(m_Element, BEAN_NAME_PROPERTY_NAME, m_UseBeanPanel.getBeanName());
      // scope is written with a default of "page", unlike the other attributes, which are written
      // as plain strings.
      setAttributeValueWithDefault(m_Element, SCOPE_PROPERTY_NAME, m_UseBeanPanel.getScope(), "page");
    }

    /**
     * The control to receive focus when this page is first displayed
     */
    public Component getInitialFocus()
    {
      // Focus starts on the id field, the only required attribute.
      return m_UseBeanPanel.getIdFld();
    }

    /**
     * Called when the OK button is clicked
     * 
     * @param wizard The wizard containing this page
     */
    public boolean doFinish(BaseWizard wizard)
    {
      // Check that the 'id' attribute is not the empty string and is a 
      // valid Java Identifier
      if (!doFinishCheckRequiredAttribute(wizard, m_Element, ID_PROPERTY_NAME,
                                          m_UseBeanPanel.getIdFld()))
        return false;        

      // This runs only after the empty check passes, so an empty id reports as missing rather than
      // as an invalid identifier.
      if (!doFinishCheckJavaIdentifierAttribute(wizard, m_Element, ID_PROPERTY_NAME,
                                                m_UseBeanPanel.getIdFld()))
        return false;        

      // An empty or absent attribute counts as not present.
      boolean classNameExists = getAttributeValue(m_Element, CLASS_PROPERTY_NAME).length() != 0;
      boolean typeExists = getAttributeValue(m_Element, TYPE_PROPERTY_NAME).length() != 0;
      boolean beanNameExists = getAttributeValue(m_Element, BEAN_NAME_PROPERTY_NAME).length() != 0;
      
      // This reduces to classNameExists || typeExists: class without type is covered by the first
      // clause, and any type is covered by the last. beanName alone, with neither class nor type,
      // fails.
      boolean validCombination = (classNameExists & !(classNameExists && typeExists)) ||
                                 (beanNameExists && typeExists) ||
                                 (typeExists);

      if (!validCombination) {
        // Both message texts come from JspArb by resource index; no component is passed for focus.
        doFinishCheckRequiredError(wizard, 
                                   JspArb.getString(177),
                                   JspArb.getString(176),                                       
                                   null,
                                   null);
        return false;
        
      }
        
      return true;
    }

    // The panel which is the body of this page
    private final UseBeanPanel m_UseBeanPanel;
    // The Element for which this page is displaying attributes
    private final Element      m_Element;
  }
}
