/*
 * Forms a template factory for JSP pages that edit a single forward target attribute on an
 * element, with an optional flush flag. Subclasses supply the panel and forward titles, the
 * attribute name, whether flush is shown and the help id. The final create method builds a
 * ForwardPanel and wraps it in an inner page. That page reads the attribute into the panel on
 * activate, writes it back on deactivate, and blocks finish while the required attribute is
 * missing.
 */
package oracle.jdevimpl.webapp.xeditor.creators.jsp;

import java.awt.Component;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdeveloper.palette.wizard.ForwardPanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AbstractForwardWebAppWizardPageFactory
  extends WebAppWizardPageFactoryAdapter
{
  /**
   * Final, so every subclass shares this construction. The caller's context must be a
   * JDevXmlContext, because a copy of it backs the panel's palette context.
   */
  @Override
  public final WebAppWizardPage createWebAppWizardPage(XmlContext context, 
                                                       final XmlKey key, 
                                                       final Node node, 
                                                       final DomPosition position, 
                                                       final boolean isCreating)
  {
    final PaletteEditorContext paletteEditorContext = new PaletteEditorContext();
    paletteEditorContext.setContext(JDevXmlContext.createContext((JDevXmlContext)context));
    final ForwardPanel pnlForward = new ForwardPanel(paletteEditorContext, getForwardTitle(), showFlush(), true);

    return new ForwardWebAppWizardPage(pnlForward, (Element)node, getHelpID());
  }

  @Override
  public String[] getRequestedPages()
  {
    // No shared extra pages are requested, so this is the only page in the wizard.
    return NO_PAGES_REQUESTED;
  }

  protected abstract String getPanelTitle();
  
  protected abstract String getForwardTitle();
  
  protected abstract boolean showFlush();
  
  protected abstract String getAttribute();

  protected abstract String getHelpID();


  /**
   * An inner, non-static class, so it can call the factory's abstract methods to get the attribute
   * name, title and flush setting.
   */
  private final class ForwardWebAppWizardPage
    extends WebAppWizardPage
  {
    public ForwardWebAppWizardPage(final ForwardPanel forwardPanel, final Element element, final String helpID)
    {
      super(new ContainingPanel(forwardPanel, helpID), getPanelTitle());
      m_ForwardPanel = forwardPanel;
      m_ForwardPanel.setBorder(null);
      m_Element = element;
    }

    @Override
    public void activate()
    {
      // Flush is only read and written when the subclass shows it, so the element's flush
      // attribute is left untouched otherwise.
      m_ForwardPanel.setForward(getAttributeValue(m_Element, getAttribute()));
      if (showFlush())
        m_ForwardPanel.setFlushed(getAttributeValueAsBoolean(m_Element, "flush"));
    }

    @Override
    public void deactivate()
    {
      setAttributeValue(m_Element, getAttribute(), m_ForwardPanel.getForward());
      if (showFlush())
        setBooleanAttributeValueWithDefault(m_Element, "flush", m_ForwardPanel.isFlushed(), false);
    }

    @Override
    public Component getInitialFocus()
    {
      return m_ForwardPanel.getForwardFld();
    }

    @Override
    public boolean doFinish(final BaseWizard wizard)
    {
      // Returning false keeps the wizard open; the forward field is passed so the check can point
      // back to that input.
      if (!doFinishCheckRequiredAttribute(wizard, m_Element, getAttribute(), m_ForwardPanel.getForwardFld()))
        return false;
      
      return true;
    }

    private final ForwardPanel m_ForwardPanel;
    private final Element m_Element;
  }
}
