/*
 * Supplies the wizard page that edits a link element pointing at a CSS file. The page wraps a
 * LinkStylePanel built from a context derived from the wizard's XmlContext. It copies the href
 * attribute into the panel on activate and back on deactivate. On finish it drops the element's
 * first child and writes href plus a fixed type of text/css. The wizard title comes from a
 * resource string, while the page itself gets a null title.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LinkStyleWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter{

  public LinkStyleWebAppWizardPageFactory() {
    super();
  }

  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext,
                                         XmlKey xmlKey,
                                         Node node,
                                         DomPosition domPosition,
                                         boolean isCreate){
    // Requires xmlContext to be a JDevXmlContext and node to be an Element, or the casts throw
    // ClassCastException.
    return
      new LinkStyleWebAppWizardPage(xmlContext,new LinkStylePanel(JDevXmlContext.createContext((JDevXmlContext)xmlContext)), (Element)node,null);


  }

  public String[] getRequestedPages(){
    // Asks the wizard for a single additional page.
    return new String[]{ "ADDITIONAL" };
  }

  public String getWizardTitleOverride(XmlContext xmlContext, XmlKey xmlKey, Node node, boolean isCreate) {
    return  HtmlArb.getString(251);
  }


   /*** Inner class ***/
  private final static class LinkStyleWebAppWizardPage
    extends HtmlBaseWebAppWizardPage {

    private LinkStylePanel _mLinkStylePanel;


    public LinkStyleWebAppWizardPage(XmlContext context,
                                     LinkStylePanel LinkStylePanel,
                                     Element element,
                                     String title) {
      // Wraps the panel with a help topic id, then hands the element to the base page, which
      // getAttributeValue and setAttributeValue act on.
      super(context, new WebAppWizardPage.ContainingPanel(LinkStylePanel, "f1_htmlstyle_html"),element, title);
      _mLinkStylePanel = LinkStylePanel;
    }


    public Component getInitialFocus() {
      return _mLinkStylePanel.getInitialFocus();
    }


    public void activate() {
       _mLinkStylePanel.setSrc(getAttributeValue("href"));
    }

    public void deactivate() {
        setAttributeValue("href",_mLinkStylePanel.getSrc());
    }


    /**
     * Runs on finish. The href is written again from the panel, so an edit is kept even if the
     * page was never deactivated.
     */
    public  void handleFinished(WizardEvent wizardEvent) {

      Element el = getElement();

      // Remove any existing child
      Node child = el.getFirstChild();

      if (child != null)
        el.removeChild(child);


       //Set value
       setAttributeValue("href",_mLinkStylePanel.getSrc());
       setAttributeValue("type", "text/css");

    }


  }

}
