/*
 * Builds the wizard page for an image button input. The factory gives the page an ImageInputPanel
 * built on an IDE context derived from the XML context. The page sets the element's type to image
 * when constructed, then copies src, name and value into the panel on activate and back onto the
 * element on deactivate.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.palette.wizard.ImageInputPanel;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InputImageWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {
  
  public InputImageWebAppWizardPageFactory() {
  }
  
  public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                 XmlKey key, Node node,
                                                 DomPosition position,
                                                 boolean isCreating) {
    // The cast requires a JDevXmlContext; any other XmlContext fails here with a
    // ClassCastException.
    return new InputImageWebAppWizardPage(context,
                                          new ImageInputPanel(JDevXmlContext.createContext((JDevXmlContext)context)),
                                          (Element)node);
  }

  public String[] getRequestedPages() {
    return new String[] { "ADDITIONAL"};   // NOI18N
  }

  private static final class InputImageWebAppWizardPage extends HtmlBaseWebAppWizardPage {

    private ImageInputPanel _mImageFieldPanel;

    public InputImageWebAppWizardPage(XmlContext context,
                                       ImageInputPanel imageFieldPanel, Element element) {
      super(context,
            new ContainingPanel(imageFieldPanel, "f1_htmleditimagebutton_html"),  // NOI18N
            element, "Image Button");  // NOI18N
      _mImageFieldPanel = imageFieldPanel;
      // Setting the type here means the element is typed as image as soon as the page exists,
      // whether or not it is ever activated.
      element.setAttributeNS(null, "type", "image");  // NOI18N
    }

    public Component getInitialFocus() {
      return _mImageFieldPanel.getInitialFocus();
    }

    public void activate() {
      _mImageFieldPanel.setImageSrc(getAttributeValue("src")); // NOI18N
      _mImageFieldPanel.setName(getAttributeValue("name")); // NOI18N
      _mImageFieldPanel.setValue(getAttributeValue("value")); // NOI18N
    }

    public void deactivate() {
      setAttributeValue("src", _mImageFieldPanel.getImageSrc()); // NOI18N
      setAttributeValue("name", _mImageFieldPanel.getName()); // NOI18N
      setAttributeValue("value", _mImageFieldPanel.getValue()); // NOI18N
    }
  }

}
