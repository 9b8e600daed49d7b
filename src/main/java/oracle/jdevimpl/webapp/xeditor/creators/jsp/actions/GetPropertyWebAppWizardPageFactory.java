/*
 * Builds the wizard page that edits the name and property attributes of a JSP getProperty element.
 * createWebAppWizardPage casts the context to JDevXmlContext to reach the project, and pairs that
 * with the beans UseBeansUtils.gatherBeans collects for the node and its parent position to build
 * a GetPropertyPanel, which is wrapped with the element itself. The page copies the attributes
 * into the panel in activate and writes the panel values back in deactivate. doFinish passes only
 * when the required check succeeds first for name and then for property.
 */
package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import java.awt.Component;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.GetPropertyPanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GetPropertyWebAppWizardPageFactory
  extends WebAppWizardPageFactoryAdapter
{
  /**
   * Attribute names shared by activate, deactivate and doFinish, so the reads, writes and required
   * checks all act on the same two attributes.
   */
  private static final String NAME_PROPERTY_NAME = "name";
  private static final String PROPERTY_PROPERTY_NAME = "property";

  /** {@inheritDoc} **/ @Override
  public WebAppWizardPage
  createWebAppWizardPage
    (XmlContext context, XmlKey xmlKey, Node node,
     DomPosition parentPosition, boolean creating)
  {
    // create the panel itself
    GetPropertyPanel panel
      = new GetPropertyPanel
        (JDevXmlContext.createContext((JDevXmlContext)context).getProject(),
         UseBeansUtils.gatherBeans(context.getModel(),node,parentPosition));

    // return a new JSP impl to use the panel in the wizard
    return new GetPropertyWebAppWizardPage(panel, (Element)node);
  }

  /** {@inheritDoc} **/ @Override
  public String[] getRequestedPages()
  {
    // No further wizard pages are asked for, because this one page edits the whole element.
    return NO_PAGES_REQUESTED;
  }

  /** Handle XML editing for a getProperty element **/
  private static final class GetPropertyWebAppWizardPage
    extends WebAppWizardPage
  {
    private final GetPropertyPanel m_GetPropertyPanel;
    private final Element m_Element;

    public GetPropertyWebAppWizardPage
      (final GetPropertyPanel panel,final Element e)
    {
      super(new WebAppWizardPage.ContainingPanel(panel,"f1_jspgetproperty_html"),
            "GetProperty");
      m_GetPropertyPanel = panel;
      // The panel is shown inside a ContainingPanel, so its own border is cleared.
      m_GetPropertyPanel.setBorder(null);
      m_Element = e;
    }

    /** {@inheritDoc} **/ @Override
    public void activate()
    {
      // set fields based on current element
      m_GetPropertyPanel.setBeanName(getAttributeValue(m_Element,NAME_PROPERTY_NAME));
      m_GetPropertyPanel.setPropertyName(getAttributeValue(m_Element,PROPERTY_PROPERTY_NAME));
    }

    /** {@inheritDoc} **/ @Override
    public void deactivate()
    {
      // set values in XML based on fields
      setAttributeValue(m_Element, NAME_PROPERTY_NAME, m_GetPropertyPanel.getBeanName());
      // Runs when the page is left, so the element holds the current field text before doFinish
      // checks it.
      setAttributeValue(m_Element, PROPERTY_PROPERTY_NAME, m_GetPropertyPanel.getPropertyName());
    }

    /** {@inheritDoc} **/ @Override
    public Component getInitialFocus() { return m_GetPropertyPanel.getNameFld(); }

    /** {@inheritDoc} **/ @Override
    public boolean doFinish(final BaseWizard wizard)
    {
      // the name and property attributes are required
      if(!doFinishCheckRequiredAttribute
            (wizard, m_Element, NAME_PROPERTY_NAME, m_GetPropertyPanel.getNameFld()))
        return false;
      // Reached only when the name check passed. A missing name has already returned false, so the
      // property attribute is not checked in that case.
      if(!doFinishCheckRequiredAttribute
            (wizard, m_Element, PROPERTY_PROPERTY_NAME, m_GetPropertyPanel.getPropertyFld()))
        return false;
      return true;
    }
  }
}
