/*
 * Builds the wizard page that edits an image element's source, alternate text, height and width
 * through an ImagePanel. The factory derives an IDE context from the XML context for the panel,
 * then hands the panel and the node, cast to an Element, to the inner page. The page copies
 * attributes into the panel when activated and back onto the element when deactivated. Acting as
 * its own validate listener, it checks width and then height, and on the first bad value it shows
 * an error and cancels the event so the wizard stays on the page.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.wizard.ImagePanel;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ImageWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {

  public WebAppWizardPage createWebAppWizardPage(
      XmlContext context, XmlKey key, Node node,
      DomPosition position,
      boolean isCreating) {
    return new ImageWebAppWizardPage(context,
                                     getImagePanel(JDevXmlContext.createContext((JDevXmlContext)context)),
                                     (Element)node);
  }
                                    
  /**
   * Subclasses can override this to supply a different ImagePanel, because createWebAppWizardPage
   * gets its panel here.
   */
  protected ImagePanel getImagePanel(Context context) {
    return new ImagePanel(context);
  }
  
  public String[] getRequestedPages() {
    return new String[] { "ADDITIONAL"};   // NOI18N
  }

  /**
   * The page calls this only when enforceValidation() holds and the width text is non-blank, so
   * subclasses can change what counts as a valid width.
   */
  protected boolean isWidthValid(String val) {
    return isValid(val);
  }

  protected boolean isHeightValid(String val) {
    return isValid(val);
  }

  /**
   * Accepts exactly what Integer.parseInt accepts: "120" and "-5" pass, while "50%", "12px", ""
   * and null fail.
   */
  private boolean isValid(String val) {
    try {
      Integer.parseInt(val);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * A non-static inner class, so that validation can reach the outer factory's overridable
   * isWidthValid and isHeightValid.
   */
  private final class ImageWebAppWizardPage extends HtmlBaseWebAppWizardPage 
                                            implements WizardValidateListener {
    private final ImagePanel m_ImagePanel;

    public ImageWebAppWizardPage(XmlContext context, ImagePanel imagePanel, Element element) {
      super(context, new ContainingPanel(imagePanel, "f1_htmleditimage_html"), element, HtmlArb.getString(266));
      addWizardValidateListener(this);
      m_ImagePanel = imagePanel;
      m_ImagePanel.setBorder(null);
    }

    public void activate() {
      Element el = getElement();
      // Only an element whose local name is img, in any letter case, keeps its source in src; any
      // other element uses url. deactivate must apply the same test so the value goes back to the
      // attribute it came from.
      if (el.getLocalName().compareToIgnoreCase("img") == 0) {
        m_ImagePanel.setSrc(getAttributeValue(el, "src"));
      } else {
        m_ImagePanel.setSrc(getAttributeValue(el, "url"));
      }
      m_ImagePanel.setAlt(getAttributeValue(el, "alt"));
      m_ImagePanel.setHeightNo(getAttributeValue(el, "height"));
      m_ImagePanel.setWidthNo(getAttributeValue(el, "width"));
    }

    public void deactivate() {
      Element el = getElement();
      if (el.getLocalName().compareToIgnoreCase("img") == 0) {   
        setAttributeValue(el, "src", m_ImagePanel.getImage());
      } else {
        setAttributeValue(el, "url", m_ImagePanel.getImage());
      }
      setAttributeValue(el, "alt", m_ImagePanel.getAltText());
      setAttributeValue(el, "height", m_ImagePanel.getHeightNo());
      setAttributeValue(el, "width", m_ImagePanel.getWidthNo());
    }

    public Component getInitialFocus() {
      return m_ImagePanel.getInitialFocus();
    }
    
    /**
     * Checks stop at the first failing field, so height is examined only after width has passed.
     * Each value must first pass the inherited isValid check. Then, only when enforceValidation()
     * holds and the text is non-blank, it must pass the factory's numeric check, which means blank
     * values skip that second check.
     */
    public void wizardValidatePage(WizardEvent evt) { 
      String attr = null;
      String val = null;
      // width:
      val = m_ImagePanel.getWidthNo();
      if (!isValid("width", val)) {  // NOI18N
        attr = StringUtils.stripMnemonic(EditorArb.getString(29));
      }
      if (attr == null && enforceValidation() && val != null && val.trim().length() > 0) {
        if (!ImageWebAppWizardPageFactory.this.isWidthValid(val)) {
          attr = StringUtils.stripMnemonic(EditorArb.getString(29));
        }
      }     
      // height:
      if (attr == null) {
        val = m_ImagePanel.getHeightNo();
        if (!isValid("height", val)) {   // NOI18N
          attr = StringUtils.stripMnemonic(EditorArb.getString(30));
        }
        if (attr == null && enforceValidation() && val != null && val.trim().length() > 0) {
          if (!ImageWebAppWizardPageFactory.this.isHeightValid(val)) {
            attr = StringUtils.stripMnemonic(EditorArb.getString(30));
          }
        }
      }
     
      // A label ending in a colon, such as "Name:", is shortened to "Name" before it is appended
      // to the message prefix. Cancelling the event keeps the wizard on this page.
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
