/*
 * Builds the wizard page for a file-upload input, shared between plain HTML and a non-HTML tag
 * namespace. The namespace flag is computed once in the factory. It chooses the help topic, tells
 * the panel which form to show, and is kept by the page to decide three things: whether type is
 * set, whether a property attribute is edited, and how disabled is written. Attributes are loaded
 * into the panel on activate and written back on deactivate. The page, registered as its own
 * validate listener, checks them before the wizard moves on.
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
import oracle.jdeveloper.palette.wizard.FileFieldPanel;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InputFileWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {
  
  public InputFileWebAppWizardPageFactory() {
  }
  public WebAppWizardPage createWebAppWizardPage(XmlContext context, XmlKey key,
                                                 Node node,
                                                 DomPosition position,
                                                 boolean isCreating) {
    boolean htmlNS = NamespaceManager.getInstance().isHtmlNamespace(key.getNamespace(),
                                                                        context.getGrammarProvider());
     
    String helpid = "f1_htmleditfilefield_html";  // NOI18N
    if (!htmlNS) {
      helpid = "f1_jsphtmlfile_html";  // NOI18N
    } 
    return new InputFileWebAppWizardPage(context, new FileFieldPanel(htmlNS), htmlNS, helpid, (Element)node);
  }

  public String[] getRequestedPages() {
    return new String[] { "ADDITIONAL"};   // NOI18N
  }


  private static final class InputFileWebAppWizardPage extends HtmlBaseWebAppWizardPage
                                                       implements WizardValidateListener {

    private FileFieldPanel _mFileFieldPanel;
    private boolean _htmlNS;

    public InputFileWebAppWizardPage(XmlContext context, FileFieldPanel fileFieldPanel,
                                     boolean htmlNS, String helpid, Element element) {
      super(context, new ContainingPanel(fileFieldPanel, helpid), element, HtmlArb.getString(262));
      _mFileFieldPanel = fileFieldPanel;
      _htmlNS = htmlNS;
      // Only HTML elements get type="file", and they get it when the page is built, before any
      // activation.
      if (htmlNS) {
        element.setAttributeNS(null, "type", "file");
      }
      addWizardValidateListener(this);
    }


    public Component getInitialFocus() {
      return _mFileFieldPanel.getInitialFocus();
    }

    public void activate() {
      _mFileFieldPanel.setName(getAttributeValue("name")); // NOI18N
      _mFileFieldPanel.setSizeNo(getAttributeValue("size")); // NOI18N
      // The checkbox reflects only whether the attribute is present; its value is never read.
      if (getElement().hasAttribute("disabled")) { // NOI18N
        _mFileFieldPanel.setDisabled(true);
      } else {
        _mFileFieldPanel.setDisabled(false);
      }
      if (!_htmlNS) {
        _mFileFieldPanel.setProperty(getAttributeValue("property")); // NOI18N
      }
    }

    public void deactivate() {
      setAttributeValue("name", _mFileFieldPanel.getName()); // NOI18N
      setAttributeValue("size", _mFileFieldPanel.getSizeNo()); // NOI18N
      // HTML gets disabled="disabled", while the other namespace gets disabled="true". Unchecking
      // removes the attribute entirely rather than writing a false value.
      if (_mFileFieldPanel.isDisabled()) {
        if (_htmlNS) {
          setAttributeValue("disabled", "disabled"); // NOI18N
        } else {
          setAttributeValue("disabled", "true"); // NOI18N
        }
      } else {
        getElement().removeAttributeNS(null, "disabled"); // NOI18N
      }
      // The property attribute exists only in the non-HTML form, so HTML elements never receive
      // one.
      if (!_htmlNS) {
        setAttributeValue("property", _mFileFieldPanel.getProperty()); // NOI18N
      }
    }

    /**
     * Size is checked first, then property, and the first failure ends the checks. Size must pass
     * the inherited isValid check. Then, when enforceValidation() holds and the text is non-blank,
     * it must parse to a positive int: "3" passes, but "0", "-2" and "3.5" fail. In the non-HTML
     * form the property is required, so a null, empty or whitespace-only value fails.
     */
    public void wizardValidatePage(WizardEvent evt) { 
      String attr = null;
      String val = _mFileFieldPanel.getSizeNo();
      if (!isValid("size", val)) {  // NOI18N
        attr = StringUtils.stripMnemonic(EditorArb.getString(34));
      }
      if (attr == null && enforceValidation() && val != null && val.trim().length() > 0) {
        try {
          int v = Integer.parseInt(val);
          if (v <= 0) {
            attr = StringUtils.stripMnemonic(EditorArb.getString(34));
          }
        } catch (NumberFormatException e) {
          attr = StringUtils.stripMnemonic(EditorArb.getString(34));
        }
      }     
      if (attr == null && !_htmlNS) {
        val = _mFileFieldPanel.getProperty();
        if (val == null || val.trim().length() == 0) {
          attr = StringUtils.stripMnemonic(EditorArb.getString(97));
        }
      }
     
      
      // A trailing colon on the label is dropped, so "Size:" reads as "Size" after the message
      // prefix. The cancel keeps the wizard on this page.
      if (attr != null) {
        if (attr.endsWith(":")) {      
          attr = attr.substring(0, attr.length() - 1);
        } 
        MessageDialog.error(getContent(),
                            HtmlArb.getString(241) + attr,
                            HtmlArb.getString(242), null);
        ((Cancelable)evt).cancel();
      }
     
    }

  }

}
