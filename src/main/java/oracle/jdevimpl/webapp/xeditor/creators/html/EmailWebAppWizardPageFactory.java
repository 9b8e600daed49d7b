/*
 * Builds a page that edits a link element's href through an InsertEmailPanel. The href is read on
 * activate and written back on deactivate. The panel's body text is applied only on finish, where
 * a non-empty body replaces all of the element's children with one text node.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.InsertEmailPanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EmailWebAppWizardPageFactory 
  extends WebAppWizardPageFactoryAdapter {

  public EmailWebAppWizardPageFactory() {
    super();
  }
  
  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext, 
                                                 XmlKey xmlElementKey, 
                                                 Node aTemplateNode,
                                                 DomPosition insertPosition,
                                                 boolean isCreating) {
    // The template node is cast to Element; a non-element node throws ClassCastException.
    return new EmailWebAppWizardPage(xmlContext, 
                                     new InsertEmailPanel(), 
                                     (Element)aTemplateNode);    
  }

  public String[] getRequestedPages()
  {
    return ALL_PAGES_REQUESTED;
  }
  
  private static final class EmailWebAppWizardPage 
    extends HtmlBaseWebAppWizardPage
  {
    private InsertEmailPanel _mInsertEmailPanel;
    
    public EmailWebAppWizardPage(XmlContext xmlContext, 
                                 InsertEmailPanel insertLinkPanel, 
                                 Element element) 
    {
      super(xmlContext, new ContainingPanel(insertLinkPanel), element, "Web Link");
      _mInsertEmailPanel = insertLinkPanel;
    }

    /**
     * The body field is cleared on every activation, so it never shows the element's current
     * content. Only text typed since the page was last entered reaches handleFinished.
     */
    public void activate() {
      _mInsertEmailPanel.setEmail(getAttributeValue("href"));
      String body = "";
      _mInsertEmailPanel.setText(body);
    }

    public void deactivate() {
      setAttributeValue("href", 
                        _mInsertEmailPanel.getEmail());
    }

    /**
     * The body is appended only on finish, so returning to the page does not add it twice; a
     * non-empty body replaces the element's existing content.
     */
    public void handleFinished(WizardEvent wizardEvent)
    {
      String body = _mInsertEmailPanel.getText();
      if (body == null || body.length() == 0)
        return;
      // Removes children one by one until none remain, so text, child elements and comments are
      // all dropped before the body is appended.
      while (getElement().getFirstChild() != null)
        getElement().removeChild(getElement().getFirstChild());
      Document doc = getDocument();
      Node textNode = doc.createTextNode(body);
      getElement().appendChild(textNode);
    }
  }
}
