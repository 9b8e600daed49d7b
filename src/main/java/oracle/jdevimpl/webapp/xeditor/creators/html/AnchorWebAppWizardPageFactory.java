/*
 * Supplies the wizard page for editing a named anchor element. createWebAppWizardPage wraps a
 * fresh AnchorPanel in a page bound to the template element. The page copies the element's name
 * attribute into the panel on activate and writes the panel's value back on deactivate, so the
 * attribute and the panel stay in step each time the page is entered or left.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.AnchorPanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AnchorWebAppWizardPageFactory 
  extends WebAppWizardPageFactoryAdapter {

  public AnchorWebAppWizardPageFactory() {
    super();
  }
  
  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext, 
                                                 XmlKey xmlElementKey, 
                                                 Node aTemplateNode,
                                                 DomPosition insertPosition,
                                                 boolean isCreating) {
    // The template node is cast to Element, so a non-element node passed in would throw
    // ClassCastException here.
    return new AnchorWebAppWizardPage(xmlContext, 
                                      new AnchorPanel(), 
                                      (Element)aTemplateNode);    
  }

  public String[] getRequestedPages()
  {
    return ALL_PAGES_REQUESTED;
  }
  
  private static final class AnchorWebAppWizardPage 
    extends HtmlBaseWebAppWizardPage
  {
    /**
     * Kept beside the wrapping container so activate and deactivate can reach the anchor field
     * directly.
     */
    private AnchorPanel _mAnchorPanel;
    
    public AnchorWebAppWizardPage(XmlContext xmlContext, 
                                  AnchorPanel anchorPanel, 
                                  Element element) 
    {
      super(xmlContext, new ContainingPanel(anchorPanel), element, "Named Anchor");
      _mAnchorPanel = anchorPanel;
    }

    public void activate() {
      _mAnchorPanel.setAnchorName(getAttributeValue("name"));
    }

    /**
     * Writes whatever the panel holds, so an edit is kept only once the page is left.
     */
    public void deactivate() {
      setAttributeValue("name", 
                        _mAnchorPanel.getAnchorName());
    }    
  }
}
