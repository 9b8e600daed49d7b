/*
 * Supplies an extra wizard page, under the requested page name "ADDITIONAL", for editing the value
 * attribute of a command link element. The factory builds a LinkPanel on a context derived from
 * the XML context and wraps it in the page. The page copies the element's value attribute into the
 * panel when editing, and again on activation if that value is non-blank. It writes the panel's
 * value back to the element on deactivation and when the wizard finishes.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import java.awt.Component;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.LinkPanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;
import oracle.jdevimpl.webapp.xeditor.creators.html.HtmlBaseWebAppWizardPage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CommandLinkWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter
{
  public CommandLinkWebAppWizardPageFactory()
  {
    super();
  }

  public WebAppWizardPage createWebAppWizardPage(XmlContext xContext,
                                                 XmlKey      xKey,
                                                 Node        node,
                                                 DomPosition domPosition,
                                                 boolean     isCreating)
  {
    // The context must be a JDevXmlContext and the node an Element, or a cast fails with a
    // ClassCastException.
    return new CommandLinkWebAppWizardPage(xContext, xKey, new LinkPanel(JDevXmlContext.createContext((JDevXmlContext)xContext)), (Element)node, isCreating);
  }
  
  public String[] getRequestedPages()
  {
       return new String[]{"ADDITIONAL"};
  }
  
  private static final class CommandLinkWebAppWizardPage extends HtmlBaseWebAppWizardPage
  {
    public CommandLinkWebAppWizardPage(XmlContext xContext, XmlKey xKey, LinkPanel linkPanel, Element element, boolean isCreating)
    {
      super(xContext, new WebAppWizardPage.ContainingPanel(linkPanel, "f1_editorhcommandlink_html"), element, JsfArb.getString(113));

      _mXmlKey = xKey;
      _mLinkPanel = linkPanel;
      _mIsCreating = isCreating;      

      // When creating, the panel keeps its own default, and only an existing element seeds it.
      if (!_mIsCreating)  // edit case
      {
        String val = element.getAttributeNS(null, "value");
        _mLinkPanel.setValue(val); 
      }
    }
    
    public Component getInitialFocus()
    {
      Component c = _mLinkPanel.getInitialFocus();
      return c != null ? c : super.getInitialFocus();
    }
    
    public void activate()
    {
      String v = getElement().getAttributeNS(null, "value");
      // A blank attribute leaves the panel's current text in place instead of clearing it.
      if (v != null && v.trim().length() > 0)
      {
        _mLinkPanel.setValue(v);
      }
    }

    public void deactivate()
    {
      // This writes back even an empty value, so the attribute is set each time the page is left.
      getElement().setAttributeNS(null, "value", _mLinkPanel.getValue());
    }
    
    public void handleFinished(WizardEvent wizardEvent)
    {
      getElement().setAttributeNS(null, "value", _mLinkPanel.getValue());
    }    
    
    private LinkPanel _mLinkPanel;
    private final XmlKey _mXmlKey;
    private boolean _mIsCreating;
  }
}
