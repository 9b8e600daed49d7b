/*
 * Builds the wizard page that edits the options of a multi-select element, either as one
 * selectItems node bound through its value attribute or as separate selectItem nodes with a label
 * and value each. When editing, the constructor reads the existing child nodes into the
 * SelectPanel and remembers them. handleFinished then removes those remembered nodes and inserts a
 * fresh set built from the panel's state. Label, value and namespace access go through protected
 * methods, so a subclass can map the same flow onto other attribute names or namespaces.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.SelectPanel;
import oracle.jdevimpl.webapp.model.content.dom.util.ModelDomUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactoryAdapter;
import oracle.jdevimpl.webapp.xeditor.creators.html.HtmlBaseWebAppWizardPage;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

// ----------------------------------------------------------------------
public class SelectManyWebAppWizardPageFactory extends WebAppWizardPageFactoryAdapter {
  
  // --------------------------------------------------------------------
  @Override
  public WebAppWizardPage createWebAppWizardPage(XmlContext context,
                                                 XmlKey key,
                                                 Node node, 
                                                 DomPosition position, 
                                                 boolean isCreating) {
    // The node must be an Element; panel and page are built around the same element, and the panel
    // gets its own derived JDevXmlContext.
    return new SelectManyWebAppWizardPage(context, key, new SelectPanel(
        JDevXmlContext.createContext((JDevXmlContext)context), (Element)node), (Element)node, isCreating);
  }

  @Override
  public String[] getRequestedPages() { return ALL_PAGES_REQUESTED; }


  // ============================================================
  protected  static class SelectManyWebAppWizardPage 
                             extends HtmlBaseWebAppWizardPage {

    // --------------------------------------------------------
    public SelectManyWebAppWizardPage(XmlContext context, 
                                      XmlKey key,
                                      SelectPanel selectPanel,
                                      Element element,
                                      boolean isCreating) {

      super(context, new WebAppWizardPage.ContainingPanel(selectPanel),element,
           JsfArb.getString(24));
      _mSelectPanel = selectPanel;
      _mIsCreating = isCreating;

      // if creating, select selectItems by default
      if (_mIsCreating) {
        // New elements start in selectItems mode.
        _mSelectPanel.setItemsSelected();
      }
      // for editing, look for selectItems first, then for selectItem
      else if (!_mIsCreating) {

        // Every child node read here is kept in _mItemNodes so handleFinished can remove it before
        // inserting the new set.
        _mItemNodes = new ArrayList();
        _mItemsSelected = false;

        Iterator tags = XmlDomUtils.findNodesByTagName(context.getModel(), "selectItems", element);
        // A selectItems node takes precedence over any selectItem nodes; only the first
        // selectItems found is used.
        if (tags.hasNext()) {
          _mItemsSelected = true;
          Element items = (Element)tags.next();
          _mItemsNode = items;
          _mItemNodes.add(items);

          _mSelectPanel.setItemsSelected();

          _mSelectPanel.setItemsValue(items.getAttributeNS(null, "value")); 
        }
        else {
          tags = XmlDomUtils.findNodesByTagName(context.getModel(), "selectItem", element);
          ArrayList itemValues = new ArrayList();
          ArrayList itemNames = new ArrayList();

          // Labels, values and nodes are collected in the same order, so index i in each array
          // describes the same selectItem.
          for (;tags.hasNext();) {
            Element item = (Element)tags.next();
            _mItemNodes.add(item);

            String value = getSelectItemValue(item);
            itemValues.add(value);

            String name = getSelectItemLabel(item);
            itemNames.add(name);
         }//end while - there are some entries

         // With no selectItem nodes either, the panel falls back to selectItems mode with no node
         // recorded, so finishing creates a new one.
         if (itemValues.size() > 0) {
           // give the panel an array of Strings for the labels and another for the values
           _mSelectPanel.setItemSelected();
           _mSelectPanel.setItemList(itemNames.toArray(), itemValues.toArray(), _mItemNodes.toArray());
         }
         else {
           _mSelectPanel.setItemsSelected();
           _mItemsSelected = true;
         }
        }
      } // end if editing
    } // end constructor


    // ------------------------------------------------------------- 
    /**
     * Returns the initial focus.
     */
    @Override
    public Component getInitialFocus() {
      Component c =_mSelectPanel.getInitialFocus();
      if (c != null) {
        return c;
      }
      return super.getInitialFocus();
    }

    
    // ------------------------------------------------------------
    @Override
    public void handleFinished(WizardEvent wizardEvent) {

      // The mode is read before finishEditing is called, and the panel's values are read only
      // after it.
      final boolean itemsSelected = _mSelectPanel.isItemsSelected();
      _mSelectPanel.finishEditing();

      final Node thisNode = getElement();
      final String ns = "http://java.sun.com/jsf/core";
      Node[] nodes = null;

      if (itemsSelected) {

        // When editing, an existing selectItems node is reused and given the new value; otherwise
        // one is created in the JSF core namespace.
        Element items = _mItemsNode; 

        if (_mIsCreating || (items == null)) {
          items = getDocument().createElementNS(ns, "selectItems");
          getXmlContext().getModel().initializeNewNode(items,
                                                       ImmutableXmlKey.createElementKey(ns, "selectItems"));
        }
        items.setAttributeNS(null, "value", _mSelectPanel.getItemsValue());

        nodes = new Node[1];
        nodes[0] = items;
      }
      else {
        Object[] extra = _mSelectPanel.getExtra();
        String[] itemNames = _mSelectPanel.getItemNames();
        String[] itemValues  = _mSelectPanel.getItemValues();

        // ct ends equal to sz, so nodes gets one slot per item value; the names and extras arrays
        // are indexed up to the same length.
        final int sz = itemValues.length;
        int ct = 0;
        for (int i = 0; i < sz; i++) {
          ++ct;
        }
        nodes = new Node[ct];

        for (int i = 0; i < sz; i++) {

          // extra holds the selectItem node for each row loaded in the constructor and null for
          // rows added in the panel.
          Element item = (Element)extra[i];
          Element nodeToInsert = null;

          //if panel added a new item
          if (item == null) {

            String itemNS = getDefaultSelectItemNamespace();
            item = getDocument().createElementNS(itemNS, "selectItem");
            getXmlContext().getModel().initializeNewNode(item,
                                                         ImmutableXmlKey.createElementKey(itemNS, "selectItem"));
            nodeToInsert = item;
          }

          // update 
          else {
            Element it = item;
            // An existing item may be nested inside other nodes; the climb stops at the ancestor
            // that is a direct child of this element, and that whole subtree is what gets
            // reinserted.
            while (it.getParentNode() != thisNode) {
              it = (Element)it.getParentNode();
            }
           
            nodeToInsert = it;
          } 
          // update label and value from panel
          // - update if we have values
          if (itemNames[i] != null && (itemNames[i].trim().length() > 0)){
            setSelectItemLabel(item, itemNames[i]);
          }
          if (itemValues[i] != null && (itemValues[i].trim().length() > 0)) {
            setSelectItemValue(item, itemValues[i]);
          }

          nodes[i] = nodeToInsert;
        } // end for
      } // end else

      // remove if editing
      if (!_mIsCreating) {
        // All remembered nodes are removed, last first, each through its top-level ancestor under
        // this element; reused nodes are put back by the insertion below.
        final int listSize = _mItemNodes.size();
        for (int i = listSize-1; i >= 0; i--) {
          Node item = (Node)_mItemNodes.get(i);

          while (item.getParentNode() != thisNode) {
            item = item.getParentNode();
          }
          thisNode.removeChild(item);
        }
      }

      // Example: editing two selectItem rows and adding a third yields three nodes; both old ones
      // are detached above and all three are inserted here in panel order.
      if ((nodes != null) && (nodes.length > 0)) {
        if (!_mIsCreating) {
          ArrayNodeList nodeList = new ArrayNodeList(nodes);
          WebAppMetadataResolver resolver =
            (WebAppMetadataResolver)getXmlContext().getModel().getXmlMetadataResolver();
          try {
            // While editing, insertion goes through the model's metadata resolver at a position
            // inside or after this element; an exception is printed to standard error and
            // handleFinished returns normally.
            ModelDomUtil.doInsertNodes(resolver, 
                          nodeList,
                          DomPositionFactory.createInsideOrAfterPosition(thisNode));
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
        else {
          // When creating, the nodes are appended as children in order.
          for (int i = 0; i < nodes.length; i++) {
            thisNode.appendChild(nodes[i]);
          }
        }
      }
    } // end handleFinished


    // ------------------------------------------------------------
    protected String getSelectItemValue(Element selectItem) {
      // The default hooks read and write the itemValue and itemLabel attributes with no namespace.
      return selectItem.getAttributeNS(null, "itemValue");
    }

    protected String getSelectItemLabel(Element selectItem) {
      return selectItem.getAttributeNS(null, "itemLabel");
    }

    protected void setSelectItemValue(Element selectItem, String value) {
      selectItem.setAttributeNS(null, "itemValue", value);
    }

    protected void  setSelectItemLabel(Element selectItem, String label) {
      selectItem.setAttributeNS(null, "itemLabel", label);
    }
    
    /**
     * Namespace for selectItem nodes created at finish.
     */
    protected String getDefaultSelectItemNamespace() {
       return "http://java.sun.com/jsf/core";
    }

    // --------------------------------------------------------
    private SelectPanel _mSelectPanel;
    private boolean _mIsCreating;
    /**
     * Nodes read while editing; null when creating, which is why handleFinished only touches it
     * when editing.
     */
    private ArrayList _mItemNodes;
    /**
     * The selectItems node found while editing; null otherwise.
     */
    private Element _mItemsNode;
    private boolean _mItemsSelected;
  } // end Page Object
  // ============================================================
} // end Page Factory
