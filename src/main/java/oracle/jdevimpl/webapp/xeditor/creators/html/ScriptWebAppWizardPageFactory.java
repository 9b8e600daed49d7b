/*
 * Supplies the wizard page that edits a script element through a ScriptPanel, with a title taken
 * from a resource string. If the element's first child is text, the page preloads it into the code
 * editor. Activate and deactivate move the src and type attributes between the element and the
 * panel. On finish the page removes the first child, writes src and type, and appends the editor
 * content as a new text node after HtmlUtils.replaceLineFeed converts it.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class ScriptWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter{

  public ScriptWebAppWizardPageFactory() {
    super();
  }

  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext,
                                         XmlKey xmlKey,
                                         Node node,
                                         DomPosition domPosition,
                                         boolean isCreate){
    String title = HtmlArb.getString(245);
                      // Requires node to be an Element and xmlContext to be a JDevXmlContext, or
                      // the casts throw ClassCastException.
                      return
                        new ScriptWebAppWizardPage(xmlContext,new ScriptPanel(JDevXmlContext.createContext((JDevXmlContext)xmlContext)), (Element)node, title);


  }

  public String[] getRequestedPages(){
    return new String[]{ "ADDITIONAL" };
  }

   /*** Inner class ***/
  private final static class ScriptWebAppWizardPage
    extends HtmlBaseWebAppWizardPage {

    private ScriptPanel _mScriptPanel;


    public ScriptWebAppWizardPage(XmlContext context,
                                  ScriptPanel ScriptPanel,
                                  Element element,
                                  String title) {
      // Wraps the panel with its help topic id before handing the element to the base page.
      super(context, new WebAppWizardPage.ContainingPanel(ScriptPanel, "f1_htmleditscript_html"),element, title);
      _mScriptPanel = ScriptPanel;

      //Load previous value
      Node child = element.getFirstChild();
      // Only a text first child is loaded; a first child of any other node type leaves the editor
      // empty.
      if (child!=null && child.getNodeType() == Node.TEXT_NODE)
          ScriptPanel.setContent(((Text) child).getData());

    }


    public Component getInitialFocus() {
      return _mScriptPanel.getInitialFocus();
    }


    public void activate() {
       _mScriptPanel.setSrc(getAttributeValue("src"));
       _mScriptPanel.setType(getAttributeValue("type"));
    }

    public void deactivate() {
        setAttributeValue("src", _mScriptPanel.getSrc());
        setAttributeValue("type", _mScriptPanel.getType());
    }


    /**
     * Writes src, type and the inline content no matter which radio button is selected in the
     * panel.
     */
    public void handleFinished(WizardEvent wizardEvent) {

      Element el = getElement();

      // Remove any existing child
      Node child = el.getFirstChild();

      // Only the first child is removed, which is the one the constructor may have loaded into the
      // editor.
      if (child != null)
        el.removeChild(child);


       //Set value
       setAttributeValue("src",_mScriptPanel.getSrc());
       setAttributeValue("type", _mScriptPanel.getType());

       String data = _mScriptPanel.getContent();

       String newData = HtmlUtils.replaceLineFeed(data);

       // If replaceLineFeed returns null, no text node is appended.
       if (newData!= null){
          // The text node is created from the page's document so it belongs to the same document
          // as the element.
          Text textNode = (Text) getDocument().createTextNode(newData);
          el.appendChild(textNode);
       }
    }


   }
}
