/*
 * Adds context-menu items for the translatable attributes of the selected element and, when one is
 * chosen, runs the text-resource selection for that attribute. menuWillShow reads the first
 * selected node, checks under a read lock whether its value is modifiable, and collects the local
 * names of attributes that ResourceBundleUtils reports as translatable. Each item carries an
 * IdeAction that stores its attribute name under "ATTRIBUTE_NAME" and has this object as its
 * controller, so handleEvent reads the name back and passes it to SelectTextResourceAction.
 * Nothing is added unless ResourceBundleUtils reports the feature enabled.
 */
package oracle.jdevimpl.webapp.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.util.ResourceBundleUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResourceBundleContextMenuListner implements ContextMenuListener, Controller
{

   public ResourceBundleContextMenuListner()
   {
      super();
   }

   public void menuWillShow(ContextMenu contextMenu)
   {
      // Checked before any model access, so a disabled feature leaves the menu untouched.
      if (!ResourceBundleUtils.isContextualActionResourceBundleVEEnabled())
      {
         return;
      }
      
      Context context = contextMenu.getContext();
  
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
      
      AbstractModel model = xmlContext.getModel();

      // The model's resolver must be a WebAppMetadataResolver for this cast to succeed.
      WebAppMetadataResolver webAppMetadataResolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();

      Node node = getNode(model);

      if (node != null)
      {
         XmlKey key = webAppMetadataResolver.getNodeXmlKey(node);
         boolean modifiable = false;
         // The result decides whether the created actions are enabled, so items for a read-only
         // value still appear but cannot be invoked.
         model.acquireReadLock();
         try
         {
            modifiable = webAppMetadataResolver.isValueModifable(node);
         }
         finally
         {
            model.releaseReadLock();
         }
         
         // An attribute node passes this check, but names are collected only for elements, so the
         // list stays empty and no item is added.
         short nodeType = key.getNodeType();
         if (nodeType == Node.ATTRIBUTE_NODE || nodeType == Node.ELEMENT_NODE)
         {
            List<String> list = new ArrayList<String>();
            if (node != null && nodeType == Node.ELEMENT_NODE)
            {
               // Collect the translatable attributes of the selected element.
               List keyList = webAppMetadataResolver.getAttributeKeys(key);
               for (int i=0; i < keyList.size(); i++)
               {
                  XmlKey xmlKey = (XmlKey)keyList.get(i);
                  if (ResourceBundleUtils.isTranslatableAttributeNodeNoChecks(webAppMetadataResolver, xmlKey))
                  {
                     list.add(xmlKey.getLocalName());
                  }
               }
            }

            // Create a context menu item for each relevant attribute, in a
            // submenu when there is more than one.
            if (list.size() >= 0)
            {
               // The prefix from bundle entry 90 plus a space starts the single item's label, or
               // becomes the submenu title when there are several attributes.
               String baseLabel = WebappArb.getString(90) + " ";
               
               // With one translatable attribute "title", a single item "<prefix> Title..." goes
               // straight into the dynamic section.
               if (list.size() == 1)
               {
                  for (String attribName:list)
                  {
                     String label = baseLabel + convertCase(attribName) + "...";
                     JMenuItem menuItem = contextMenu.createMenuItem(createNewIdeAction(label, attribName, modifiable));
                     contextMenu.add(menuItem, JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU, true);
                  }
               }
               else if (list.size() > 1)
               {
                  // Sorting puts the submenu entries in alphabetical order by attribute name.
                  Collections.sort(list);
                  JMenu subMenu = contextMenu.createSubMenu(baseLabel, StringUtils.getMnemonicKeyCode(baseLabel));
                  contextMenu.add(subMenu, JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU, true);
                  for (String attribName:list)
                  {
                     String label = convertCase(attribName) + "...";
                     JMenuItem menuItem = contextMenu.createMenuItem(createNewIdeAction(label, attribName, modifiable));
                     subMenu.add(menuItem);
                  }
               }
            }
         }
      }
   }

   /**
    * Upper-case the first character in the given string.
    *
    * @param text The string to change
    *
    * @return The changed string
    */
   private String convertCase(String text)
   {
      // Only the first character changes: "value" becomes "Value", "x" becomes "X", and an empty
      // string is returned unchanged.
      if (text.length() == 1)
      {
         return text.substring(0, 1).toUpperCase();
      }
      else if (text.length() > 1)
      {
         return text.substring(0, 1).toUpperCase() + text.substring(1);
      }
      else
      {
         return text;
      }
   }

   public void menuWillHide(ContextMenu contextMenu)
   {
   }

   public boolean handleDefaultAction(Context context)
   {
      return false;
   }

   /**
    * Handle the invocation of the 'select text resource' action, by calling
    * the existing apply action implementation.
    * 
    * @param action The action
    * @param context The context
    *
    * @return true
    */
   public boolean handleEvent(IdeAction action, Context context)
   {
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
      AbstractModel model = xmlContext.getModel();

      WebAppMetadataResolver webAppMetadataResolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();

      // The selection is read again when the action runs rather than kept from menu time, so it is
      // expected to still be the element the menu was built for.
      Node node = getNode(model);
      XmlKey xmlKey = webAppMetadataResolver.getNodeXmlKey(node);

      // The item was built from the element's attributes, so the selected element is the owner
      // element.
      Element ownerElement = (Element)node;
      XmlKey ownerKey = webAppMetadataResolver.getNodeXmlKey(ownerElement);

      // The attribute name stored by createNewIdeAction tells which attribute this item stands
      // for.
      String attribName = (String)action.getValue("ATTRIBUTE_NAME");
      
      // The selected element is passed both as the owner element and as the node, each with its
      // own key.
      SelectTextResourceAction.actionPerformed(xmlContext, null, ownerElement, ownerKey, node, xmlKey, attribName);

      return true;
   }

   public boolean update(IdeAction action, Context context)
   {
      // The enabled state is never changed here, so the value set from modifiable when the action
      // was created stays in force.
      return true;
   }

   private IdeAction createNewIdeAction(String label, String attributeName, boolean modifiable)
   {
      // Appending the attribute name gives each attribute its own command ID, so actions for
      // different attributes do not share one.
      int cmdId = Ide.findOrCreateCmdID("oracle.jdevimpl.webapp.common.ResourceBundleContextMenuListner:" + attributeName);
      // The label is shown with its mnemonic marker stripped, while the key code is taken from the
      // unstripped label.
      IdeAction ideAction =
         IdeAction.get(cmdId, StringUtils.stripMnemonic(label), StringUtils.getMnemonicKeyCode(label));
      ideAction.addController(this);
      ideAction.putValueDirectly("ATTRIBUTE_NAME", attributeName);
      ideAction.putValueDirectly("show-in-context-menu-even-when-inline-editing-disabled", true);
      ideAction.setEnabled(modifiable);
      return ideAction;
   }

   /**
    * Only the first selected node is returned, possibly null, which menuWillShow checks; the read
    * lock covers just the selection read.
    */
   private static final Node getNode(AbstractModel view)
   {
      view.acquireReadLock();
      try
      {
         Node selectedNode = view.getSelection().getFirstSelectedNode();
         return selectedNode;
      }
      finally
      {
         view.releaseReadLock();
      }
   }

}
