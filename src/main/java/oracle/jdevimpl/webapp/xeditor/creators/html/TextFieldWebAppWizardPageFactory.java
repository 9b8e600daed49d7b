/*
 * Builds the wizard page that edits a text or password input in HTML and non-HTML namespaces. The
 * factory reads the key's attribute value to choose text or password, sets the title and help id
 * to match, and on HTML elements writes the type attribute at once. On activate and deactivate,
 * the page copies name, value, maxlength, size, readonly and, outside HTML, property between the
 * element and the palette's TextFieldPanel. When the wizard validates the page, it checks size,
 * maxlength and property and cancels the event on the first bad field.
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
import oracle.jdeveloper.palette.wizard.TextFieldPanel;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * TextFieldWebAppWizardPageFactory is to create a panel to edit the <input type="Text">
 * <input type="Password"> etc
 */
public class TextFieldWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {
  public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                 XmlKey key, Node node,
                                                 DomPosition position,
                                                 boolean isCreating) {
    boolean htmlNS =
        NamespaceManager.getInstance().isHtmlNamespace(key.getNamespace(),
                                                       context.getGrammarProvider());
    QualifiedName qName = key.getElementQName();
    // The key's attribute value picks the variant. "Password" or "PASSWORD" also match, and
    // anything else, including null, gives a text field.
    String aVal = qName.getAttributeValue();
    String helpid = "f1_htmledittextfield_html";
    String title = HtmlArb.getString(263);
    Element e = (Element)node;
    String typev = "text";
    if (!htmlNS) {
      helpid = "f1_jsphtmltext_html";
    }
    if (aVal != null && (aVal.compareToIgnoreCase("password") == 0)) {
      title = HtmlArb.getString(264);
      if (htmlNS) {
        helpid = "f1_htmleditpasswordfield_html";
      } else {
        helpid = "f1_jsphtmlpassword_html";
      }
      typev = "password";
    }
    // set the type attribute explicitly on HTML elements
    if(htmlNS) {
      // The type is written on the element here, before the page exists, so the DOM already holds
      // type text or password.
      e.setAttributeNS(null, "type", typev);
    }
    return new TextFieldWebAppWizardPage(context,
                                         new TextFieldPanel(htmlNS),htmlNS,
                                         e, title,
                                         helpid);
  }


  public String[] getRequestedPages() {
    return new String[] { "ADDITIONAL" };
  }


  private static final class TextFieldWebAppWizardPage extends HtmlBaseWebAppWizardPage implements WizardValidateListener {
    public TextFieldWebAppWizardPage(XmlContext context,
                                     TextFieldPanel textFieldPanel,
                                     boolean htmlNS,
                                     Element element, String title,
                                     String helpid) {
      super(context,
            new ContainingPanel(textFieldPanel, helpid),
            element, title);
      _mTextFieldPanel = textFieldPanel;
      _htmlNS = htmlNS;
      addWizardValidateListener(this);
    }

    public Component getInitialFocus() {
      return _mTextFieldPanel.getInitialFocus();
    }

    public void activate() {
      _mTextFieldPanel.setName(getAttributeValue("name"));
      _mTextFieldPanel.setValue(getAttributeValue("value"));
      _mTextFieldPanel.setMax(getAttributeValue("maxlength"));
      _mTextFieldPanel.setSizeLength(getAttributeValue("size"));
     // readonly is read by presence alone, whatever its value.
     if(getElement().hasAttribute("readonly")){
       _mTextFieldPanel.setIsReadOnly(true);
     } else {
       _mTextFieldPanel.setIsReadOnly(false);
     }
     if(!_htmlNS) {
       _mTextFieldPanel.setProperty(getAttributeValue("property"));
     }
    }

    public void deactivate() {
     // Each field is trimmed, and a blank value is passed as null rather than as an empty string.
     String val = _mTextFieldPanel.getName();
      if(val != null && val.trim().length() > 0) {
        setAttributeValue("name", val.trim());
      }  else {
          setAttributeValue("name", null);
      }
      val = _mTextFieldPanel.getValue();
      if(val != null && val.trim().length() > 0) {
        setAttributeValue("value", val.trim());
      } else {
        setAttributeValue("value", null);
      }
      val = _mTextFieldPanel.getMaxLength();
      if(val != null && val.trim().length() > 0) {
        setAttributeValue("maxlength", val.trim());
      } else {
        setAttributeValue("maxlength", null);
      }

      val = _mTextFieldPanel.getFieldSize();
      if(val != null && val.trim().length() > 0) {
        setAttributeValue("size", val.trim());
      } else {
        setAttributeValue("size", null);
      }

       // HTML gets readonly="readonly" and other namespaces get "true"; when unchecked, null is
       // passed.
       if(_mTextFieldPanel.isReadOnly()){
         if(_htmlNS){
           setAttributeValue("readonly", "readonly");
         } else {
           setAttributeValue("readonly", "true");
         }
       } else {
         setAttributeValue("readonly", null);
       }

      if(!_htmlNS){
        // Outside HTML, property is written as the panel returns it, without trimming.
        setAttributeValue("property", _mTextFieldPanel.getProperty());
      }
    }
    // Validate all entries, in the order they appear.
    public void wizardValidatePage(WizardEvent evt) {
      // attr holds the label of the first bad field; later checks run only while it is still null.
      String attr = null;
      String val = _mTextFieldPanel.getFieldSize();

      // isValid and enforceValidation come from the base page; size must pass isValid before the
      // integer check.
      if(!isValid("size", val)){
        attr = EditorArb.getString(39);
      }
      if(attr == null){
        if(enforceValidation()) {
          if(val != null &&  val.trim().length() > 0) {
            // When validation is enforced, a non-blank size must parse as an int: "-1" passes
            // here, "12px" fails.
            if(!isMaxValid(val.trim())){
              attr = EditorArb.getString(39);
            }
          }
        }
      }

      if(attr  == null){
        val = _mTextFieldPanel.getMaxLength();
        // maxlength goes through the same two checks as size, under its own label.
        if(!isValid("maxlength", val)){
          attr = StringUtils.stripMnemonic(EditorArb.getString(56));
        }
        if(attr  == null){
          if(enforceValidation()) {
            if(val != null &&  val.trim().length() > 0) {
              if(!isMaxValid(val.trim())){
                attr = StringUtils.stripMnemonic(EditorArb.getString(56));
              }
            }
          }
        }
      }

      if(attr  == null  && !_htmlNS){
        val = _mTextFieldPanel.getProperty();
        // Only a blank property that is not null fails; a null property passes.
        if(val != null && val.trim().length() == 0){
          attr = StringUtils.stripMnemonic(EditorArb.getString(97));
        }
      }
      if(attr != null) {
        // A label such as "Size:" loses its colon before it is appended to the message.
        if(attr.endsWith(":"))
          attr = attr.substring(0, attr.length() - 1);
        MessageDialog.error( getContent(),
                             HtmlArb.getString(241) +
                             attr, HtmlArb.getString(242),null);
         ((Cancelable)evt).cancel();
      }
    }

    /**
     * Any int passes, including "0" and "-5", while "5.0" fails.
     */
    private boolean isMaxValid(String val){
      try {
        Integer.parseInt(val);
        
      } catch(NumberFormatException e) {
        return false;
      }
      return true;
    }
    private TextFieldPanel _mTextFieldPanel;
    private boolean _htmlNS;
  }
}
