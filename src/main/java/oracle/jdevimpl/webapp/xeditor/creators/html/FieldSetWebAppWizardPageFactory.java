/*
 * Builds a page that edits a fieldset's legend text. When editing an existing element, the
 * constructor finds the first legend under the fieldset and shows the text of its first child. On
 * finish the page clears that legend's children. If the panel text is not blank, it writes the
 * text into the found legend, or into a new legend in the fieldset's namespace that is appended to
 * the fieldset. The page does no work on activate or deactivate; everything happens in the
 * constructor and handleFinished.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.util.Iterator;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class FieldSetWebAppWizardPageFactory 
  extends WebAppWizardPageFactoryAdapter {

  public FieldSetWebAppWizardPageFactory() {
    super();
  }
  
  public WebAppWizardPage createWebAppWizardPage(XmlContext xmlContext, 
                                                 XmlKey xmlElementKey, 
                                                 Node aTemplateNode,
                                                 DomPosition insertPosition,
                                                 boolean isCreating) {
    return new FieldSetWebAppWizardPage(xmlContext, xmlElementKey, 
                                        new FieldSetPanel(),
                                        (Element)aTemplateNode,
                                        isCreating);    
  }

  public String[] getRequestedPages()
  {
    return ALL_PAGES_REQUESTED;
  }
  
  private static final class FieldSetWebAppWizardPage 
    extends HtmlBaseWebAppWizardPage
  {
    private XmlKey _mXmlKey;
    private boolean _mIsCreating;
    /**
     * Holds the legend found while editing, or one created in handleFinished. It stays null when
     * creating or when no legend exists.
     */
    private Node _mLegendNode;
    private FieldSetPanel _mFieldSetPanel;
    
    public FieldSetWebAppWizardPage(XmlContext xmlContext,  
                                    XmlKey xmlElementKey,                                    
                                  FieldSetPanel fieldsetPanel, 
                                  Element element, 
                                  boolean isCreating) 
    {
      super(xmlContext, new ContainingPanel(fieldsetPanel, "f1_htmleditfieldset_html"), element, "FieldSet");
      _mXmlKey = xmlElementKey;
      _mFieldSetPanel = fieldsetPanel;

      _mIsCreating = isCreating;
      // if dealing with an existing element we need to check for children
      if(!_mIsCreating) {
        Iterator tag = XmlDomUtils.findNodesByTagName(xmlContext.getModel(), "legend", element);
        // only the first legend element is used
        if(tag.hasNext()) {
          _mLegendNode = (Node)tag.next();
          
          // check if the legend has text data
          Node child = _mLegendNode.getFirstChild();
          // The legend's text is shown only when its first child is a text node. Otherwise the
          // panel stays empty, and finishing will still clear the legend's children.
          if(child != null &&
             child.getNodeType() == Node.TEXT_NODE) {
            // get the data we have and display it
            _mFieldSetPanel.setLengedData(((Text)child).getData());
          }
        }
      
      }
    }


    public void handleFinished(WizardEvent wizardEvent)
    {
        // if editing, make sure we remove any children
        if(!_mIsCreating && 
           _mLegendNode != null) {
          // The next sibling is saved before each removal, because removing a node detaches it
          // from its siblings.
          for(Node ch = _mLegendNode.getFirstChild(); ch != null; ) {
            Node next = ch.getNextSibling();
            _mLegendNode.removeChild(ch);
            ch = next;
          }          
        }

        String data = _mFieldSetPanel.getLegendData();
        // Blank text, such as "  ", trims to length 0 and adds nothing. An edited legend is then
        // left in place with no children.
        if(data.trim().length() > 0) {
          boolean created=false;
          // are we creating?          
          if(_mIsCreating || _mLegendNode == null) {
            // The new legend takes the namespace of the element key, so it matches the fieldset's
            // own namespace.
            String ns = _mXmlKey.getElementQName().getNamespace();
            _mLegendNode = getDocument().createElementNS(ns, "legend");
            created = true;
          }
          String newData = HtmlUtils.replaceLineFeed(data);
          
          if(newData != null) {
            Node childNode = getDocument().createTextNode(newData);
            _mLegendNode.appendChild(childNode);
          }
          // Only a newly created legend is appended. An existing legend keeps its position and
          // just gets fresh text.
          if(created)
            getElement().appendChild(_mLegendNode);
        }
      
    }
  }
}
