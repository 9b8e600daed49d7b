/*
 * Builds the wizard page for a button-like input element. The key's element attribute value
 * chooses the page title and the element's type attribute, and whether the key's namespace is HTML
 * chooses the help topic. The page moves only the name and value attributes between the element
 * and a SubmitPanel: it loads them on activate and writes them back on deactivate.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.SubmitPanel;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InputButtonWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {
  
  public InputButtonWebAppWizardPageFactory() {
  }

  public WebAppWizardPage createWebAppWizardPage(XmlContext context, XmlKey key,
                                                 Node node,
                                                 DomPosition position,
                                                 boolean isCreating) {
    // When the namespace is not HTML, every branch below picks the JSP help topic rather than the
    // HTML one.
    boolean htmlNs = NamespaceManager.getInstance().isHtmlNamespace(key.getNamespace(),
                                                                        context.getGrammarProvider());
    QualifiedName qName = key.getElementQName();
    String aVal = qName.getAttributeValue();
   
    // The default is a submit button. Its type is written onto the node here, while the page is
    // being created, and is overwritten only for reset or hidden, compared case-insensitively. For
    // example, "Reset" gives type reset, while a null value or "image" stays submit.
    String name = "Submit";
    Element e = (Element)node;
    e.setAttributeNS(null, "type", "submit");
    String helpid = "f1_htmleditsubmitbutton_html";   // NOI18N
    if (!htmlNs) {
      helpid = "f1_jsphtmlsubmit_html"; // NOI18N
    } 
    if ( aVal != null  ) { 
      if (aVal.compareToIgnoreCase("reset") == 0 ) {
        if (htmlNs) {
          helpid = "f1_htmleditresetbutton_html";  // NOI18N
        } else {
          helpid = "f1_jsphtmlreset_html";  // NOI18N
        }
        name = "Reset";
        e.setAttributeNS(null, "type", "reset");
      } else if ( aVal.compareToIgnoreCase("hidden") == 0 ) {  // NOI18N
        name = "Hidden";
        if (htmlNs) {
          helpid = "f1_htmledithiddenfield_html";  // NOI18N
        } else {
          helpid = "f1_jsphtmlhidden_html";  // NOI18N
        }
        e.setAttributeNS(null, "type", "hidden");
      }
      
    }
    
    return new InputButtonWebAppWizardPage(context, new SubmitPanel(), e, name, helpid);
  }

  public String[] getRequestedPages() {
    return new String[] { "ADDITIONAL"} ;   // NOI18N
  }

  /**
   * A static nested class, because it needs nothing from the factory beyond the panel and values
   * passed in.
   */
  private static final class InputButtonWebAppWizardPage extends HtmlBaseWebAppWizardPage {

    private SubmitPanel _mSubmitPanel;

    public InputButtonWebAppWizardPage(XmlContext context,
                                       SubmitPanel submitPanel,
                                       Element element, String name, String helpid) {
      super(context, new ContainingPanel(submitPanel, helpid), element, name);
      _mSubmitPanel = submitPanel;
    }

    public Component getInitialFocus() {
      return _mSubmitPanel.getInitialFocus();
    }

    /**
     * The one-argument getAttributeValue and setAttributeValue calls work on the page's own
     * element, which was passed to the superclass.
     */
    public void activate() {
      _mSubmitPanel.setName(getAttributeValue("name")); // NOI18N
      _mSubmitPanel.setValue(getAttributeValue("value")); // NOI18N
    }

    public void deactivate() {
      setAttributeValue("name", _mSubmitPanel.getName()); // NOI18N
      setAttributeValue("value", _mSubmitPanel.getValue()); // NOI18N
    }

  }

}
