/*
 * Builds the wizard page for a checkbox or radio input. The factory picks the title, help id and
 * input type from two things: whether the element's namespace is HTML, and the attribute value
 * carried in the element key's qualified name. For HTML elements it stamps the type attribute on
 * the template element, and the page maps the checked attribute. For other namespaces the page
 * maps a property attribute instead, and it registers itself as a validate listener that refuses
 * to leave the page while the property is blank.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.wizard.CheckBoxPanel;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CheckBoxWebAppWizardPageFactory 
  extends WebAppWizardPageFactoryAdapter {

  public CheckBoxWebAppWizardPageFactory() {
    super();
  }
  
  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext, 
                                                 XmlKey xmlElementKey, 
                                                 Node aTemplateNode,
                                                 DomPosition insertPosition,
                                                 boolean isCreating) {
    
    String namespaceURI = xmlElementKey.getNamespace();
    
    // The namespace test is made against the context's grammar provider; its result drives the
    // help id, the type attribute, the panel mode and validation.
    boolean isHtmlNS = NamespaceManager.getInstance().
                         isHtmlNamespace(namespaceURI, 
                                         xmlContext.getGrammarProvider());
    QualifiedName qName = xmlElementKey.getElementQName();
    String title = HtmlArb.getString(261);    
    String helpid = "f1_htmleditcheckboxfield_html";
    // the input type is taken from the qualified name's attribute value
    String aVal = qName.getAttributeValue();    
    Element e = (Element)aTemplateNode;
    String typev = "checkbox";
    if(!isHtmlNS)
      helpid = "f1_jsphtmlcheckbox_html";
    // The match ignores case, so "radio" or "RADIO" both give the radio title, help id and type. A
    // null or any other value leaves the checkbox defaults.
    if(aVal != null && aVal.compareToIgnoreCase("radio") == 0) {
      title = HtmlArb.getString(260);
      if(isHtmlNS)
          helpid = "f1_htmleditradiobutton_html";
        else
          helpid = "f1_jsphtmlradio_html";
      typev = "radio";
    }
    
    // dealing with HTML NS, need to add type attribute
    if(isHtmlNS) {
      // Only HTML-namespace elements get the attribute, written with no namespace. For other
      // namespaces the template element is passed on unchanged.
      e.setAttributeNS(null,"type",typev); 
    }
    
    return new CheckBoxWebAppWizardPage(xmlContext, 
                                        new CheckBoxPanel(isHtmlNS), 
                                        isHtmlNS,
                                        e, title, 
                                        helpid);
  }

  public String[] getRequestedPages()
  {
    // Asks the wizard for just the "ADDITIONAL" page beyond this one.
    return new String[]{"ADDITIONAL"};
  }

  private static final class CheckBoxWebAppWizardPage 
    extends HtmlBaseWebAppWizardPage implements WizardValidateListener
  {
    
    private CheckBoxPanel _mCheckBoxPanel;
    private boolean _htmlNS;
    
    public CheckBoxWebAppWizardPage(XmlContext xmlContext, 
                                    CheckBoxPanel checkboxPanel, 
                                    boolean htmlNS,
                                    Element element,
                                    String title,
                                    String helpid) 
    {
      super(xmlContext, new ContainingPanel(checkboxPanel, helpid), element, title);
      _mCheckBoxPanel = checkboxPanel;
      _htmlNS = htmlNS;
      // Only non-HTML pages need the property check, so only they listen. wizardValidatePage also
      // returns at once for HTML, should it be reached.
      if(!_htmlNS)
        addWizardValidateListener(this);
    }
    
    public Component getInitialFocus() {
      return _mCheckBoxPanel.getInitialFocus();
    }


    public void activate() {
      _mCheckBoxPanel.setName(getAttributeValue("name"));
      _mCheckBoxPanel.setValue(getAttributeValue("value"));
      if(_htmlNS) {
        // The mere presence of checked, with any value, turns the box on.
        if(getElement().hasAttribute("checked"))
          _mCheckBoxPanel.setChecked(true);
        else
          _mCheckBoxPanel.setChecked(false);          
      }
      else
        _mCheckBoxPanel.setProperty(getAttributeValue("property"));
      
    }

      public void deactivate() {
        setAttributeValue("name", 
                          _mCheckBoxPanel.getName());
        setAttributeValue("value", 
                        _mCheckBoxPanel.getValue());
        if(_htmlNS) {
          // Unchecking removes the attribute rather than leaving an empty one, since its presence
          // alone would mean checked.
          if(_mCheckBoxPanel.isChecked())
            setAttributeValue("checked", "checked");
          else {
            getElement().removeAttributeNS(null, "checked");
          }
        }
        else {
          setAttributeValue("property", 
                          _mCheckBoxPanel.getProperty());
        }
      }    

    public void wizardValidatePage(WizardEvent wizardEvent)
    {
      if(_htmlNS)
        return;

      // A null, empty or whitespace-only property fails. An error names the field label, and
      // cancelling the event keeps the wizard on this page.
      String v = _mCheckBoxPanel.getProperty();
      if(v == null || v.trim().length() == 0) {
        String attr = StringUtils.stripMnemonic(EditorArb.getString(97));
        // A label ending in ":" loses the colon before it is joined into the message.
        if (attr.endsWith(":")) {
          attr = attr.substring(0, attr.length() - 1);
        }
        MessageDialog.error(getContent(), 
                            HtmlArb.getString(241) + attr,
                            HtmlArb.getString(242), 
                            null);
        ((Cancelable)wizardEvent).cancel();
      }
      }
  }
}
