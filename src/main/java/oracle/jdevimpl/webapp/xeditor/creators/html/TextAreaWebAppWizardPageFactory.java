/*
 * Builds the wizard page that edits a textarea element in both HTML and non-HTML namespaces. The
 * factory checks the key's namespace with NamespaceManager and picks the help topic. On activate,
 * the page copies cols, rows, name, readonly and disabled (plus property outside HTML) into the
 * palette's TextAreaPanel, and on deactivate it copies them back onto the element. As a
 * WizardValidateListener, it checks the entries when the wizard validates the page and cancels the
 * event with an error dialog on the first bad one.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * TextAreaWebAppWizardPageFactory creates a panel to edit the <textarea>
 */
public class TextAreaWebAppWizardPageFactory
    extends WebAppWizardPageFactoryAdapter {
  /**
   * Creates a WebAppWizardPage for TextArea
   */
 public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                XmlKey key, Node node,
                                                DomPosition position,
                                                boolean isCreating){

   // The namespace decides the help id, the values written for boolean attributes, and whether
   // property is used.
   boolean htmlNS = NamespaceManager.getInstance().isHtmlNamespace(key.getNamespace(), context.
                                           getGrammarProvider());
   String title = HtmlArb.getString(259);
   String helpid = "f1_htmledittextarea_html";
   if(!htmlNS){
     helpid = "f1_jsphtmltextarea_html";
   }
   return new TextAreaWebAppWizardPage(context,
                                   new oracle.jdeveloper.palette.wizard.TextAreaPanel(htmlNS),
                                   (Element)node,
                                   htmlNS,title,
                                   helpid);
 }
 public String[] getRequestedPages() {
   return new String[] { "ADDITIONAL" };
 }
 private static final class TextAreaWebAppWizardPage
   extends HtmlBaseWebAppWizardPage implements WizardValidateListener{

   public TextAreaWebAppWizardPage(XmlContext context,
                                   oracle.jdeveloper.palette.wizard.TextAreaPanel textAreaPanel, 
                                   Element element, 
                                   boolean htmlNS,
                                   String title, 
                                   String helpid) {
     super(context,
           new ContainingPanel(textAreaPanel, helpid), element, "Text Area");
     // Registers itself so that wizardValidatePage runs when the wizard validates this page.
     addWizardValidateListener(this);
     _mTextAreaPanel = textAreaPanel;
     _htmlNS = htmlNS;
   }

   public Component getInitialFocus() {
     return _mTextAreaPanel.getInitialFocus();
   }

   public void activate() {
     
     _mTextAreaPanel.setColumns(getAttributeValue("cols"));
     _mTextAreaPanel.setRows(getAttributeValue("rows"));
     _mTextAreaPanel.setName(getAttributeValue("name"));
     // readonly and disabled are read by presence alone, so any value, even an empty one, checks
     // the box.
     if(getElement().hasAttribute("readonly")){
       _mTextAreaPanel.setReadOnly(true);
     } else {
       _mTextAreaPanel.setReadOnly(false);
     }
     if(getElement().hasAttribute("disabled")){
       _mTextAreaPanel.setDisable(true);
     } else {
       _mTextAreaPanel.setDisable(false);
     }
     if(!_htmlNS) {
       _mTextAreaPanel.setProperty(getAttributeValue("property"));
     }
   }

   public void deactivate() {
     // A blank name, cols or rows leaves the existing attribute untouched rather than removing it.
     String val = _mTextAreaPanel.getName();
     if(val != null && val.trim().length() > 0) {
       setAttributeValue("name", val);
     }

     val = _mTextAreaPanel.getColumns();
     if(val != null && val.trim().length() > 0) {
       setAttributeValue("cols", val);
     }

     val = _mTextAreaPanel.getRows();
     if(val != null && val.trim().length() > 0) {
       setAttributeValue("rows", val);
     }

     // HTML gets readonly="readonly" and other namespaces get readonly="true"; when unchecked, the
     // attribute is removed.
     if(_mTextAreaPanel.isReadOnly()){
       if(_htmlNS){
         setAttributeValue("readonly", "readonly");
       } else {
         setAttributeValue("readonly", "true");
       }       
     }else {
       getElement().removeAttributeNS(null, "readonly");
     }
     if(_mTextAreaPanel.isDisabled()){
       if(_htmlNS){
         setAttributeValue("disabled", "disabled");
       } else {
         setAttributeValue("disabled", "true");
       }
     }else {
       getElement().removeAttributeNS(null, "disabled");
     }
     if(!_htmlNS){
       // Outside HTML, property is always written; validation rejects a blank one.
       setAttributeValue("property", _mTextAreaPanel.getProperty());
     }
   }
   // Validate all entries, in the order they appear.
   public void wizardValidatePage(WizardEvent evt) {
     // attr holds the label of the first bad field; later checks run only while it is still null.
     String attr = null;
     String val = _mTextAreaPanel.getColumns();
     // cols must be blank or a positive integer: "" and "20" pass, while "0" and "abc" fail.
     if(val.trim().length() > 0 && !isInteger(val)){
       attr = StringUtils.stripMnemonic(EditorArb.getString(42));
     }
     if(attr == null){
       val = _mTextAreaPanel.getRows();
       if(val.trim().length() > 0 && !isInteger(val)){
         attr = StringUtils.stripMnemonic(EditorArb.getString(41));
       }
     }
     if(attr  == null  && !_htmlNS){
       val = _mTextAreaPanel.getProperty();
       // Outside HTML, a null or blank property is an error.
       if(val == null || val.trim().length() == 0){
         attr = StringUtils.stripMnemonic(EditorArb.getString(97));
       }
     }
     if(attr != null) {
       // A label such as "Rows:" loses its colon before it is appended to the message.
       if(attr.endsWith(":"))
         attr = attr.substring(0, attr.length() - 1);
       // The dialog is parented on the page content, and the event is then cancelled.
       MessageDialog.error( getContent(),
                            HtmlArb.getString(241) +
                            attr, HtmlArb.getString(242),null);
       ((Cancelable)evt).cancel();
     }
   }

   /**
    * Accepts only strings that parse to an int above zero; "-3", "0" and " 5" all return false.
    */
   private boolean isInteger(String val){
     try {
       int v  = Integer.parseInt(val);
       if(v <= 0) return false;
     } catch(NumberFormatException e) {
       return false;
     }
     return true;
   }

   private oracle.jdeveloper.palette.wizard.TextAreaPanel _mTextAreaPanel;
  private boolean _htmlNS;
}
}
