package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * The SelectWebAppWizardPageFactory is responsible for producing the appropriate
 * wizard page for WebApp Select elements.
 */
public class SelectWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter
{
  /**
   * Default constructor.
   */
  public SelectWebAppWizardPageFactory()
  {
    
  }

  /**
   * This method is responsible for creating the WebApp specific page. Specifically
   * this method will return the page that allows the user to set the name of the
   * select and options of the select list.
   *
   * @param context Current XmlContext.
   * @param key The XmlKey for which this Wizard page will be generated.
   * @param node The node from which this Wizard page is generated.
   * @param position DOM position where this new node will be placed.
   * @param isCreating boolean value indicating whether this WizardPage is being
   *                   used to create or edit the given node.
   * @return WebAppWizardPage This method will return the WebAppWizardPage for
   *         dealing with WebApp Select elements.
   */
  public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                 XmlKey     key,
                                                 Node       node,
                                                 DomPosition position,
                                                 boolean isCreating)
  {
    // The element name only matters for HTML-namespace keys; other namespaces always get the JSP
    // help topic and the plain "Select" title.
    QualifiedName qName = key.getElementQName();
    boolean htmlNs = NamespaceManager.getInstance().isHtmlNamespace(key.getNamespace(), context.getGrammarProvider());
    
    String title = "Select";
    String helpid = "f1_htmleditselect_html";
    
    // Editing an existing HTML select keeps the generic title and help, since the variant is only
    // distinguished while creating.
    if (htmlNs == false)
    {
      helpid = "f1_jsphtmlselect_html";
    }
    else if (isCreating == true)
    {
      String ident = qName.getIdentifier();
      if (ident.equals("spinner"))
      {
        title = "Spinner";
        helpid = "f1_htmleditspinner_html";
      }
      else if (ident.equals("combobox"))
      {
        title = "Combo Box";
        helpid = "f1_htmleditcombobox_html";
      }
      else if (ident.equals("listbox"))
      {
        title = "List Box";
        helpid = "f1_htmleditlistbox_html";
      }
    }
    
    // Create the WebAppWizardPage that will be returned.
    return new SelectWebAppWizardPage(context,
                                      key,
                                      new SelectPanel(),
                                      (Element)node,
                                      isCreating,
                                      title,
                                      helpid);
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
   * specify the name of a select element and the options contained in the select list.
   *
   */
  private static final class SelectWebAppWizardPage
    extends HtmlBaseWebAppWizardPage
    implements WizardValidateListener
  {
    /**
     * The panel is passed in separately so the page can keep a typed reference to it after
     * wrapping it in a ContainingPanel for the superclass.
     */
    public SelectWebAppWizardPage(XmlContext     context,
                                  XmlKey         key,
                                  SelectPanel    selectPanel,
                                  Element  element,
                                  boolean        isCreating,
                                  String         title,
                                  String         helpId)
    {
      super(context, new ContainingPanel(selectPanel, helpId), element, title);
      
      // The page validates itself, so wizardValidatePage runs on its own events and can cancel
      // navigation.
      this.addWizardValidateListener(this);
      this._mSelectPanel = selectPanel;
      
      // If we are editing an existing select list make sure we fill in the fields
      // from the node
      if (isCreating == false)
      {
        // Every option found under the element is cached in document order so handleFinished can
        // reuse these nodes instead of recreating them.
        Iterator tags =
          XmlDomUtils.findNodesByTagName(context.getModel(),
                                         "option",
                                         element);
        
        // The cache stays null when there are no options; handleFinished treats null as nothing to
        // reuse.
        if (tags.hasNext() == true)
        {
          this._mCurrentList = new ArrayList();
        }
        
        ArrayList values = new ArrayList();
        ArrayList captions = new ArrayList();
        while (tags.hasNext() == true)
        {
          Node optionNode = (Node)tags.next();
          this._mCurrentList.add(optionNode);
          
          // Now get the other nodes
          String optionValue =
            ((Element)optionNode).getAttributeNS(null, "value");
          // An absent value attribute is stored as an empty string so values and captions stay
          // index-aligned.
          if(optionValue == null)
            optionValue = "";
          
          String caption = "";
          // Only a leading text child becomes the caption; an option whose first child is markup
          // shows an empty caption.
          if((optionNode.getFirstChild() != null) &&
             (optionNode.getFirstChild() instanceof Text))
          {
            caption = ((Text)optionNode.getFirstChild()).getData();
          }
          
          values.add(optionValue);
          captions.add(caption);
        }
        
        // With no options the panel keeps whatever list it started with.
        if(values.size() > 0)
          this._mSelectPanel.setOptionList(values.toArray(), captions.toArray());
      }
      else
      {
        // We need to set some defaults
        QualifiedName qName = key.getElementQName();
        String ident = qName.getIdentifier();
        
        // Creation defaults: combobox gets size 1, spinner gets size 1 plus multiple, any other
        // variant including listbox gets size 2.
        if (ident.compareToIgnoreCase("combobox") == 0)
        {
          this.setAttributeValue("size", "1");
        }
        else if(ident.compareToIgnoreCase("spinner") == 0)
        {
          this.setAttributeValue("size", "1");
          this.setAttributeValue("multiple", "multiple");
        }
        else
        {
          // Set the size to 2
          this.setAttributeValue("size", "2");
        }
      }
    }
    
    /**
     * Returns the component that should receive the initial focus.
     * @return Component 
     */
    public Component getInitialFocus()
    {
      return this._mSelectPanel.getInitialFocus();
    }
    
    /**
     * This method sets the default values for the SelectPanel when the page
     * is about to be displayed.
     */
    public void activate()
    {
      // Fields are reloaded from the element each time the page is shown, so values written by
      // deactivate or other pages appear here.
      this._mSelectPanel.setName(this.getAttributeValue("name"));
      this._mSelectPanel.setSizeNo(this.getAttributeValue("size"));
      if(this.getElement().hasAttribute("multiple") == true)
      {
        this._mSelectPanel.setAllowMultipleSelection(true);
      }
      else
      {
        this._mSelectPanel.setAllowMultipleSelection(false);
      }
    }
    
    /**
     * This method sets the attributes of the select element based on what
     * the user has entered into the SelectPanel widgets.
     */
    public void deactivate()
    {
      this.setAttributeValue("name", this._mSelectPanel.getName());
      
      this.setAttributeValue("size", this._mSelectPanel.getSizeNo());
      if(this._mSelectPanel.allowMultipleSelections() == true)
      {
        this.setAttributeValue("multiple", "multiple");
      }
      else
      {
        // Passing null for multiple is how the attribute is cleared when the checkbox is off.
        this.setAttributeValue("multiple", null);
      }
    }
    
    /**
     * Verifies that the user has entered a valid value for the size attribute.
     * @param evt Wizard event. 
     */
    public void wizardValidatePage(WizardEvent evt)
    {
      // An empty or blank size is accepted; only non-blank text that is not an int cancels the
      // step.
      String val = this._mSelectPanel.getSizeNo();
      if(val.trim().length() > 0)
      {
        try
        {
          Integer.parseInt(val);
        }
        catch(NumberFormatException e)
        {
          String attr = EditorArb.getString(39);
          // The label resource may end with a colon, which is stripped before it is joined into
          // the error message, e.g. "Size:" becomes "Size".
          if(attr.endsWith(":") == true)
          {
            attr = attr.substring(0, attr.length() - 1);
          }
          MessageDialog.error(getContent(),
                              HtmlArb.getString(241) + attr,
                              HtmlArb.getString(242),
                              null);
          
          ((Cancelable)evt).cancel();
        }
      }
    }
    
    /**
     * This method is responsible for updating the XML document
     * based on the values in the SelectPanel.
     *
     * @param wizardEvent The WizardEvent associated with the "finished" notification.
     */
    public void handleFinished(WizardEvent wizardEvent)
    {
      // Pending cell edits are committed first so the arrays read below include the last typed
      // entry.
      this._mSelectPanel.finishEditing();
      String[] values = this._mSelectPanel.getOptionValues();
      String[] captions = this._mSelectPanel.getOptionCaptions();
      
      // We need to determine what our situation is.  Our options are as follows
      // 1. There are cached option nodes and the new list is shorter than the
      //    cached one. We reuse cached nodes and delete the remaining ones.
      // 2. Otherwise we reuse any cached nodes and add new ones for the rest.
      if((this._mCurrentList != null) &&
         (values.length < this._mCurrentList.size()))
      {
        // We are in case 1. we need to reuse our cached nodes.
        int currentListCount = 0;
        
        if(this._mCurrentList != null)
        {
          currentListCount = this._mCurrentList.size();
        }
          
        int counter = 0;
        // Cached nodes are rewritten in place in order, so option i of the panel maps to the i-th
        // original option.
        for(int i = 0; i < values.length; i++)
        {
          String value = values[i];
          String caption = captions[i];
                
          Node cnode = (Node)this._mCurrentList.get(counter);
          counter++;
          this._updateOptionNode(cnode, value, caption);
        }
        
        // Now since the size is now smaller we have to remove some of the
        // nodes.
        for(int index = counter; index < currentListCount; index++)
        {
          Node opt = (Node)this._mCurrentList.get(index);
          opt.getParentNode().removeChild(opt);
        }
      }
      else
      {
        // We are in case 2, we might need to add nodes
        int size = 0;
          
        if(this._mCurrentList != null)
        {
          size = this._mCurrentList.size();
        }
          
        // Here the new list is at least as long as the cache, so the first size entries reuse
        // cached nodes and the rest are new.
        for(int i = 0; i < values.length; i++)
        {
          Node cnode = null;
          boolean appendToNode = false;
          if(i < size)
          {
            cnode = (Node)this._mCurrentList.get(i);
          }
          
          String value = values[i];
          String caption = captions[i];
          
          if(cnode == null)
          {
            // Create our new node.
            cnode =
              this.getElement().getOwnerDocument().createElementNS(this.getElement().getNamespaceURI(),
                                                                   "option");
            appendToNode = true;
          }
          this._updateOptionNode(cnode, value, caption);
          
          // Only newly created nodes are appended; reused nodes already sit in the document.
          if(appendToNode == true)
            this.getElement().appendChild(cnode);
        }
      }
    }
      
    /**
     * Helper method for updating an option node.
     *
     * @param optionNode The child node
     * @param value The new value for the option
     * @param caption The caption of the new option
     */
    private void _updateOptionNode(Node optionNode, String value, String caption)
    {
      // A null value leaves any existing value attribute untouched.
      if(value != null)
        ((Element)optionNode).setAttributeNS(null, "value", value);
      
      //remove all descendants from the option node.
      Node child = optionNode.getFirstChild();
      
      // The next sibling is read before removal because removeChild breaks the sibling chain.
      while (child != null)
      {
        Node nextChild = child.getNextSibling();
        optionNode.removeChild(child);
        child = nextChild;
      }
      
      // Blank captions leave the option with no children at all.
      if(caption != null && caption.trim().length()>0)
      {
        // We will append our text child as the last child of
        // the option node.
        Node node = XmlDomUtils.getNodeFromString(this.getXmlContext().getModel(),
                                                  caption,
                                                  this.getElement());
        
        if(node == null)
        {
          node = getDocument().createDocumentFragment();
          node.appendChild(getDocument().createTextNode(caption));
        }
        
        Node nodeChild = node.getFirstChild();
        // Children are moved out of the parsed node one by one, again saving the next sibling
        // before each move.
        while (nodeChild != null)
        {
          Node nextNodeChild = nodeChild.getNextSibling();
          // look up the node's key in the model before moving the node
          this.getXmlContext().getModel().getNodeXmlKey(nodeChild);
          
          optionNode.appendChild(nodeChild);
          nodeChild = nextNodeChild;
        }
      }
    }
      
    // A list that either contains all of the option list elements or null
    // if there are no option elements cached for use.
    private ArrayList _mCurrentList = null;
    
    private SelectPanel _mSelectPanel;
  }
  
}
