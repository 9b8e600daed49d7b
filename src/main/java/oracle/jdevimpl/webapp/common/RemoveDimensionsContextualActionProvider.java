package oracle.jdevimpl.webapp.common;

import java.util.Collections;
import java.util.List;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.ContextualActionProvider;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.javatools.util.Pair;
import oracle.jdevimpl.webapp.common.action.EditorKeys;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.model.css.dom.DocumentUtils;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RemoveDimensionsContextualActionProvider implements ContextualActionProvider
{
   /**
    * Returns the singleton RemoveDimensionsContextualActionProvider
    *
    * @return A RemoveDimensionsContextualActionProvider.
    */
   public static final ContextualActionProvider getContextualActionProvider()
   {
      return _MyInstance;
   }

   /**
    * Constructs a RemoveDimensionsContextualActionProvider.
    */
   private RemoveDimensionsContextualActionProvider()
   {
   }

   /**
    * Returns the remove dimensions action.
    */
   public List getContextualActions(XmlContext context, XmlKey key, Node node)
   {
      // Offered only when the node already has a width or height set, so there is something to
      // remove.
      if (nodeHasSetSize(context.getSourceModel(), node))
      {
         // The flag is set on the shared action every time it is offered. The reset-size action
         // sets the same key to TRUE on its own action.
         RemoveDimensionsAction.putValueDirectly("show-in-pi", Boolean.FALSE);

         return Collections.singletonList(RemoveDimensionsAction);
      }

      return Collections.EMPTY_LIST;
   }

   /**
    * Controller for removing the dimensions.
    */
   private static class RemoveDimensionsController
           implements Controller
   {
      /**
       * If handling the remove dimensions action then removes
       * the dimensions, and returns true to indicate handling that.
       */
      public boolean handleEvent(IdeAction action, Context context)
      {
         // Returning false leaves the event for other controllers when the context has no XML
         // editor.
         JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

         if (xmlContext == null)
         {
            return false;
         }

         XmlModel model = xmlContext.getModel();

         // The transaction is named after the action's current label. update() keeps that label in
         // step with which dimensions are set.
         model.startTransaction(action.getValue("Name").toString());

         boolean actionSucceded = false;
         try
         {
            // Only a single selected node is acted on. Any other selection commits an empty
            // transaction.
            XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(model.getSelection());

            if (selState.nodes != null && selState.nodes.size() == 1)
            {
               Node selectedNode = selState.nodes.get(0);

               WebAppMetadataResolver mdResolver = getMetadataResolver(model);

               if (mdResolver != null)
               {
                  List<String> resizeAttr = mdResolver.getResizingAttributes(selectedNode);
                  if (!resizeAttr.isEmpty())
                  {
                     // The resolver returned resizing attributes for this node, so it is treated
                     // as an Element.
                     Element selectedElement = (Element)selectedNode;

                     // Remove the width
                     String width = resizeAttr.get(0);

                     // Index 0 of the resizing list is the width attribute name and index 1 the
                     // height. Null entries mean that dimension does not apply.
                     if (width != null)
                     {
                        removeSpecifiedDimension(selectedElement, mdResolver, width, "width");
                     }

                     // and the height
                     if (resizeAttr.size() > 1)
                     {
                        String height = resizeAttr.get(1);

                        if (height != null)
                        {
                           removeSpecifiedDimension(selectedElement, mdResolver, height, "height");
                        }
                     }
                  }
               }
            }

            // Setting the flag only after a successful commit means any exception, checked or not,
            // rolls back in the finally block.
            model.commitTransaction(false);
            actionSucceded = true;
         }
         catch (XmlCommitException xce)
         {
            actionSucceded = false;
            // The failed commit still counts as handled. The finally block runs before this
            // returns and rolls the edits back.
            return true;
         }
         finally
         {
            if (!actionSucceded)
            {
               model.rollbackTransaction();
            }
         }

         return true;
      }

      /**
       * Updates whether the action is enabled (i.e., the action
       * can only be invoked when the single selected node has dimensions.
       */
      public boolean update(IdeAction action, Context context)
      {
         // Without an XML context the action's state and label are left as they were.
         JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
         if (xmlContext != null)
         {
            if (selectedNodeHasSetSize(xmlContext.getModel()))
            {
               action.setEnabled(true);
            }
            else
            {
               action.setEnabled(false);
            }
            // The label is recomputed with the enabled state, so the menu text matches whichever
            // dimensions are present.
            action.putValue("Name", getActionName(xmlContext.getModel()));
         }

         return true;
      }
   }

   /**
    * Indicates whether the selected node has had its main size attributes set.
    *
    * @param model the model with the selection
    *
    * @return true if the selected node has had its main size attributes set
    */
   private static boolean selectedNodeHasSetSize(AbstractModel model)
   {
      if (model == null)
      {
         return false;
      }

      // The read lock covers both reading the selection and inspecting the node.
      model.acquireReadLock();
      try
      {
         XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(model.getSelection());

         if (selState.nodes == null || selState.nodes.size() != 1)
         {
            return false;
         }

         Node selectedNode = selState.nodes.get(0);

         // The read lock is taken again inside nodeHasSetSize while this lock is still held.
         return nodeHasSetSize(model, selectedNode);
      }
      finally
      {
         model.releaseReadLock();
      }
   }

   /**
    * Indicates whether the node has had its main size attributes set.
    *
    * @param model the model with the selection
    * @param node  the node to check
    *
    * @return true if the node has had its main size attributes set
    */
   private static boolean nodeHasSetSize(AbstractModel model, Node node)
   {
      // Returns false, not an exception, for a missing model or node. Menu code can call it with
      // anything.
      if (model == null || node == null)
      {
         return false;
      }

      model.acquireReadLock();
      try
      {
         WebAppMetadataResolver mdResolver = getMetadataResolver(model);

         if (mdResolver == null)
         {
            return false;
         }

         List<String> resizeAttr = mdResolver.getResizingAttributes(node);
         if (resizeAttr.isEmpty())
         {
            return false;
         }

         Element selectedElement = (Element)node;

         // Check if the width is set
         String width = resizeAttr.get(0);

         // Width is checked first and returns early, so height is inspected only when width is
         // absent.
         if (width != null && isDimensionSpecified(selectedElement, mdResolver, width, "width"))
         {
            return true;
         }

         // Only one resizing attribute, so there is no height to check
         if (resizeAttr.size() <= 1)
         {
            return false;
         }

         // and the height
         String height = resizeAttr.get(1);

         if (height != null && isDimensionSpecified(selectedElement, mdResolver, height, "height"))
         {
            return true;
         }

         return false;
      }
      finally
      {
         model.releaseReadLock();
      }
   }

   /**
    * Gets the WebAppMetadataResolver for the model.
    *
    * @param model The model to resolve for
    *
    * @return The WebAppMetadataResolver for the model
    */
   private static WebAppMetadataResolver getMetadataResolver(AbstractModel model)
   {
      if (model == null)
      {
         return null;
      }

      if (model.getXmlMetadataResolver() instanceof WebAppMetadataResolver)
      {
         return (WebAppMetadataResolver)model.getXmlMetadataResolver();
      }
      else
      {
         return null;
      }
   }

   /**
    * Returns the appropriate name of the action depending on what part
    * of the 'has size' feature is set.
    *
    * @param model the model containing the 'selectedness'
    *
    * @return the name of the action
    */
   private static String getActionName(AbstractModel model)
   {
      // The pair holds (width set, height set). It is null when neither is set, so a false first
      // implies the height alone is set.
      Pair<Boolean, Boolean> setDims = selectedNodeSetSizeAttributes(model);

      if (setDims != null)
      {
         if (!setDims.first)
         {
            // Only the height is set.
            return VisualArb.getString(169);
         }
         else if (!setDims.second)
         {
            // Only the width is set.
            return VisualArb.getString(170);
         }
         else
         {
            // Both width and height are set.
            return VisualArb.getString(171);
         }
      }
      else
      {
         // Default
         return VisualArb.getString(172);
      }
   }

   /**
    * Returns a Pair indicating whether the width and/or height is/are set for the
    * currently selected node, the first parameter indicating the state of the width,
    * and the second the state of the height.
    *
    * @param model the model containing the selection
    *
    * @return the set dimensions information, or null if neither is set
    */
   private static Pair<Boolean, Boolean> selectedNodeSetSizeAttributes(AbstractModel model)
   {
      if (model == null)
      {
         return null;
      }

      model.acquireReadLock();
      try
      {
         XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(model.getSelection());

         if (selState.nodes == null || selState.nodes.size() != 1)
         {
            return null;
         }

         Node selectedNode = selState.nodes.get(0);

         WebAppMetadataResolver mdResolver = getMetadataResolver(model);

         if (mdResolver == null)
         {
            return null;
         }

         List<String> resizeAttr = mdResolver.getResizingAttributes(selectedNode);
         if (resizeAttr.isEmpty())
         {
            return null;
         }

         Element selectedElement = (Element)selectedNode;

         //default the values
         Pair<Boolean, Boolean> setValues = new Pair<Boolean, Boolean>(Boolean.FALSE, Boolean.FALSE);

         // Check if the width is set
         String width = resizeAttr.get(0);

         // The pair starts as (false, false) and each flag is raised independently. For example, a
         // node with only a height gives (false, true).
         if (width != null && isDimensionSpecified(selectedElement, mdResolver, width, "width"))
         {
            setValues.first = true;
         }

         if (resizeAttr.size() > 1)
         {
            // and the height

            String height = resizeAttr.get(1);

            if (height != null && isDimensionSpecified(selectedElement, mdResolver, height, "height"))
            {
               setValues.second = true;
            }
         }

         // Collapses (false, false) to null, so callers test for null rather than both flags.
         if (setValues.first || setValues.second)
         {
            return setValues;
         }
         else
         {
            return null;
         }
      }
      finally
      {
         model.releaseReadLock();
      }
   }

   /**
    * Indicates whether the dimension is specified. If the dimension attribute is
    * style-based, the dimension is specified when the style declaration has the
    * style property; otherwise when the element has the dimension attribute.
    *
    * @param element    The element that may have the dimension specified
    * @param mdResolver Metadata resolver
    * @param propertyName Name of the dimension attribute
    * @param cssPropertyName Name of the style property
    *
    * @return true if the dimension is specified
    */
   private static boolean isDimensionSpecified(Element element, WebAppMetadataResolver mdResolver, String propertyName, String cssPropertyName)
   {
      // Get the XML key of the property
      AbstractModel model = mdResolver.getModel();

      // The attribute key decides whether the dimension lives in the style declaration or in a
      // plain attribute.
      XmlKey dimentionAttrKey = DerivedXmlKey.createAttributeKey(model.getContext().getGrammarResolver(), model.getNodeXmlKey(element), propertyName);

      if (mdResolver.isStyle(dimentionAttrKey))
      {
         // The style declaration is found through the attribute name, but the property inside it
         // uses the CSS name, "width" or "height".
         OCSSStyleDeclaration styleDecl = DocumentUtils.getStyleDeclaration(element, propertyName);
         // If there is a style-based attribute, use that (like css-width)
         if (styleDecl.getProperty(cssPropertyName) != null)
         {
            return true;
         }
      }
      else
      {
         // If there is an attribute for the property use that
         if (element.getAttributeNodeNS(null, propertyName) != null)
         {
            return true;
         }
      }

      return false;
   }

   /**
    * Removes the specified dimension (i.e., the attribute that
    * would be used for that dimension or the style property for that
    * dimension, if style-based attributes).
    *
    * @param element    The element that has the dimension to remove
    * @param mdResolver Metadata resolver
    * @param propertyName Name of the dimension attribute
    * @param cssPropertyName Name of the style property
    */
   private static void removeSpecifiedDimension(Element element, WebAppMetadataResolver mdResolver, String propertyName, String cssPropertyName)
   {
      // Get the XML key of the property
      AbstractModel model = mdResolver.getModel();

      // This must pick the same branch as isDimensionSpecified, so that what was reported as set
      // is what gets removed.
      XmlKey dimentionAttrKey = DerivedXmlKey.createAttributeKey(model.getContext().getGrammarResolver(), model.getNodeXmlKey(element), propertyName);

      if (mdResolver.isStyle(dimentionAttrKey))
      {
         OCSSStyleDeclaration styleDecl = DocumentUtils.getStyleDeclaration(element, propertyName);
         styleDecl.removeProperty(cssPropertyName);
      }
      else
      {
         // A no-namespace attribute only, matching the lookup in isDimensionSpecified.
         element.removeAttributeNS(null, propertyName);
      }
   }

   /**
    * Remove Dimension action command ID.
    */
   private static final int REMOVE_DIMENSIONS_CMD_ID =
           Ide.findOrCreateCmdID("webapp.dt.remove.dimensions");

   /**
    * The action itself.
    */
   public static final IdeAction RemoveDimensionsAction =
                                      EditorKeys.getAction(REMOVE_DIMENSIONS_CMD_ID,
                                                           VisualArb.getString(172),
                                                           Integer.valueOf(StringUtils.getMnemonicKeyCode(VisualArb.getString(172))),
                                                           null, -1, null,
                                                           true, null, null);

   /**
    * The controller must be attached before the action is first returned. This block follows the
    * action's initializer for that reason.
    */
   static
   {
      RemoveDimensionsAction.addController(new RemoveDimensionsController());
   }

   /**
    * The singleton instance of the RemoveDimensionsContextualActionProvider.
    */
   private static final RemoveDimensionsContextualActionProvider _MyInstance =
           new RemoveDimensionsContextualActionProvider();
}
