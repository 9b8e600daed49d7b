/*
 * Builds the wizard page that edits the name and value attributes of a JSP param element through a
 * SubmitPanel. Each call to createWebAppWizardPage casts the node to Element, so a node that is
 * not an element fails with ClassCastException. activate loads the two attributes into the panel
 * and deactivate writes the field values back. doFinish passes only when the required check
 * succeeds first for name and then for value.
 */
package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import java.awt.Component;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.SubmitPanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ParamWebAppWizardPageFactory
  extends WebAppWizardPageFactoryAdapter
{
  /**
   * The page reads, writes and checks its two attributes through these names, so each attribute is
   * spelled the same way in all three steps.
   */
  private static final String NAME_ATTRIBUTE_NAME = "name";
  private static final String VALUE_ATTRIBUTE_NAME = "value";

  @Override
  public WebAppWizardPage
  createWebAppWizardPage
    (XmlContext context, XmlKey xmlKey, Node node,
     DomPosition parentPosition, boolean creating)
  {
    // Every page gets a new SubmitPanel, so no field text carries over between pages. activate
    // then fills the panel from the element.
    return new ParamWebAppWizardPage(new SubmitPanel(), (Element)node);
  }

  /** {@inheritDoc} **/ @Override
  public String[] getRequestedPages()
  {
    return NO_PAGES_REQUESTED;
  }

  /** Handle XML editing for a param element **/
  private static final class ParamWebAppWizardPage
    extends WebAppWizardPage
  {
    private final SubmitPanel m_SubmitPanel;
    private final Element m_Element;

    public ParamWebAppWizardPage(final SubmitPanel panel, final Element elem)
    {
      super(new WebAppWizardPage.ContainingPanel(panel,"f1_jspparam_html"),
            "Param");
      m_SubmitPanel = panel;
      // The panel sits inside a ContainingPanel that carries the help id, so the panel's own
      // border is removed.
      m_SubmitPanel.setBorder(null);
      m_Element = elem;
    }

    /** {@inheritDoc} **/ @Override
    public void activate()
    {
      // set fields based on current element
      m_SubmitPanel.setName
        (getAttributeValue(m_Element,NAME_ATTRIBUTE_NAME));
      m_SubmitPanel.setValue
        (getAttributeValue(m_Element,VALUE_ATTRIBUTE_NAME));
    }

    /** {@inheritDoc} **/ @Override
    public void deactivate()
    {
      // set values in XML based on fields
      setAttributeValue(m_Element, NAME_ATTRIBUTE_NAME, m_SubmitPanel.getName());
      // Runs when the page is left, so the element holds the edited name and value before doFinish
      // checks them.
      setAttributeValue(m_Element, VALUE_ATTRIBUTE_NAME, m_SubmitPanel.getValue());
    }

    /** {@inheritDoc} **/ @Override
    public Component getInitialFocus()
    {
      // ask the SubmitPanel for the actual first field
      return m_SubmitPanel.getInitialFocus();
    }

    /** {@inheritDoc} **/ @Override
    public boolean doFinish(final BaseWizard wizard)
    {
      // the name and value attributes are required
      if(!doFinishCheckRequiredAttribute
            (wizard, m_Element, NAME_ATTRIBUTE_NAME,
             m_SubmitPanel.getNameField()))
        return false;
      // Reached only after the name check succeeds. On a missing name the method has already
      // returned false and the value is never checked.
      if(!doFinishCheckRequiredAttribute
            (wizard, m_Element, VALUE_ATTRIBUTE_NAME,
             m_SubmitPanel.getValueField()))
        return false;
      return true;
    }
  }
}
