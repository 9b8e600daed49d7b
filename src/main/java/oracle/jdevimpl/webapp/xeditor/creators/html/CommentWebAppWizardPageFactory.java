/*
 * Edits the text inside a comment element through a TextAreaPanel with a fixed help id. activate
 * shows the element's first child when it is a Text node, or an empty string otherwise. deactivate
 * writes the panel's text back, and the factory asks the wizard for no further pages.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class CommentWebAppWizardPageFactory 
  extends WebAppWizardPageFactoryAdapter {

  public CommentWebAppWizardPageFactory() {
    super();
  }
  
  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext, 
                                                 XmlKey xmlElementKey, 
                                                 Node aTemplateNode,
                                                 DomPosition insertPosition,
                                                 boolean isCreating) {
    String cmt = HtmlArb.getString(258);
    String title = HtmlArb.getString(257);

    return new CommentWebAppWizardPage(xmlContext, 
                                       new TextAreaPanel(cmt),
                                       (Element)aTemplateNode, 
                                       isCreating, title);
    
  }

  public String[] getRequestedPages()
  {
    return NO_PAGES_REQUESTED;
  }

  private static final class CommentWebAppWizardPage 
    extends HtmlBaseWebAppWizardPage
  {
    private TextAreaPanel _mTAPanel;
    
    public CommentWebAppWizardPage(XmlContext xmlContext, 
                                   TextAreaPanel taPanel, 
                                   Element element, 
                                   boolean isCreating,
                                   String title) 
    {
      super(xmlContext, new ContainingPanel(taPanel, "f1_jsphiddencomment_html"), element, title);
      _mTAPanel = taPanel;
    }
    

    public void activate() {
      String data = "";
      // check for a comment and get data
      Node node = getElement().getFirstChild();
      // Only a leading Text child is read. A comment whose first child is some other node shows as
      // empty.
      if(node instanceof Text)
      {
        Text text = (Text)node;
        data = text.getData();
      }      
      _mTAPanel.setData(data);
    }

    public void deactivate() {
      String data = _mTAPanel.getData();
      Node node = getElement().getFirstChild();

      // Empty text removes the first child whatever its type, leaving any later children in place.
      if(data.length() == 0) {
         if(node != null)
              getElement().removeChild(node);
      }
      else if(node instanceof Text) {
              ((Text)node).setData(data);
      }
      else {
        // This branch is reached when there is no first child, or when the first child is not
        // Text. In the latter case the new text follows the existing child instead of replacing
        // it.
        getElement().appendChild(getDocument().createTextNode(data));
      }
      
    }
    public Component getInitialFocus() {
      return _mTAPanel.getInitialFocus();
    }

  }
}
