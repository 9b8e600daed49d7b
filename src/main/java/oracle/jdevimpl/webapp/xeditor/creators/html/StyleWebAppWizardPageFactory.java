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

/**
 * The StyleWebAppWizardPageFactory is responsible for producing the appropriate
 * wizard page for WebApp Style elements.
 */
public class StyleWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter
{
  /**
   * Default constructor.
   */
  public StyleWebAppWizardPageFactory()
  {
    
  }

  /**
   * This method is responsible for creating the WebApp specific page. Specifically
   * this method will return the page that allows the user to set the media,
   * direction and content of the style element.
   *
   * @param context Current XmlContext.
   * @param key The XmlKey for which this Wizard page will be generated.
   * @param node The node from which this Wizard page is generated.
   * @param position DOM position where this new node will be placed.
   * @param isCreating boolean value indicating whether this WizardPage is being
   *                   used to create or edit the given node.
   * @return WebAppWizardPage This method will return the WebAppWizardPage for
   *         dealing with WebApp Style elements.
   */
  public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                 XmlKey     key,
                                                 Node       node,
                                                 DomPosition position,
                                                 boolean isCreating)
  {
    String title = HtmlArb.getString(253);
    
    // Create the WebAppWizardPage that will be returned.
    return new StyleWebAppWizardPage(context,
                                     new StylePanel(JDevXmlContext.createContext((JDevXmlContext)context)),
                                     (Element)node,
                                     title);
  }
  
  /**
   * This method returns the type of pages in which the WebAppWizardPages created
   * by this factory should be added. Register As indicates additional step.
   *
   * @return String[] An array containing the different types of pages this
   * wizard will register as.<br>
   * This method returns a String[] containing "ADDITIONAL".
   */
  public String[] getRequestedPages()
  {
    return new String[]{ "ADDITIONAL" };
  }  
    
  /**
   * This class is the WebApp specific WebAppWizardPage that allows the user to 
   * specify the media, direction and content of a style element.
   *
   */
  private static final class StyleWebAppWizardPage extends HtmlBaseWebAppWizardPage
  {
    public StyleWebAppWizardPage(XmlContext     context,
                                 StylePanel    stylePanel,
                                 Element  element,
                                 String         title)
    {
      // The help topic is fixed for every style element.
      super(context, new ContainingPanel(stylePanel, "f1_htmlstyle_html"), element, title);

      this._mStylePanel = stylePanel;

      Node child = element.getFirstChild();

      // Only a leading text child is loaded; other content is not shown in the editor.
      if(child != null && child.getNodeType() == Node.TEXT_NODE)
      {
        stylePanel.setContent(((Text)child).getData());
      } 
    }
    
    /**
     * Returns the component that should receive the initial focus.
     * @return Component 
     */
    public Component getInitialFocus()
    {
      return this._mStylePanel.getInitialFocus();
    }
    
    /**
     * This method sets the default values for the StylePanel when the page
     * is about to be displayed.
     */
    public void activate()
    {
      // Media and dir are loaded from the element; missing or empty values fall back to defaults.
      Element el = this.getElement();
      String media = el.getAttribute("media");
      String dir = el.getAttribute("dir");
      this._mStylePanel.setMedia(media != null && media.length() > 0 ? media : this._mStylePanel.getDefaultMediaValue());
      this._mStylePanel.setDir(dir != null && dir.length() > 0 ? dir : this._mStylePanel.getDefaultDirValue());
    }
    
    /**
     * This method sets the attributes of the style element.
     */
    public void deactivate()
    {
      // Empty strings from the panel stand for the default choice.
      this.setAttributeValue("media", this._mStylePanel.getMedia());
      this.setAttributeValue("dir", this._mStylePanel.getDir());
    }
      
    /**
     * This method is responsible for updating the XML document
     * based on the values in the StylePanel.
     *
     * @param wizardEvent The WizardEvent associated with the "finished" notification.
     */
    public void handleFinished(WizardEvent wizardEvent)
    {
      // remove the existing first child, if any
      Element el = this.getElement();
      Node child = el.getFirstChild();
     
      // Only the first child is removed before new text is added; any further children remain.
      if(child != null)
      {
        el.removeChild(child);
      }
      
      // The type is always forced to text/css on finish.
      this.setAttributeValue("type", "text/css");
      this.setAttributeValue("media", this._mStylePanel.getMedia());
      this.setAttributeValue("dir", this._mStylePanel.getDir());
      
      String data = this._mStylePanel.getContent();
      // Line feeds in the editor text are normalised before they go into the document; a null
      // result adds no text node.
      String newData = HtmlUtils.replaceLineFeed(data);

      if (newData != null)
      {
        Text textNode = this.getDocument().createTextNode(newData);
        el.appendChild(textNode);
      }

      // delete the temp CSS file
      this._mStylePanel.deleteTempCSSFile();
    }
      
        
    private StylePanel _mStylePanel;
  }
  
}
