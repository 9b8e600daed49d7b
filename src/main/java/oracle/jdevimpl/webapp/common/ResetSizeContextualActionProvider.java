package oracle.jdevimpl.webapp.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.ContextualActionProvider;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.jdevimpl.webapp.common.action.EditorKeys;
import oracle.jdevimpl.webapp.common.html.ImageUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ResetSizeContextualActionProvider implements ContextualActionProvider
{
   private ResetSizeContextualActionProvider() {}

   /**
    * Returns the singleton ResetSizeContextualActionProvider
    *
    * @return A ResetSizeContextualActionProvider.
    */
   public static final ContextualActionProvider getContextualActionProvider()
   {
      return _MyInstance;
   }

   /**
    * Returns the 'reset size' action.
    */
   public List getContextualActions(XmlContext context, XmlKey key, Node node)
   {
      // Immutability is checked only here. The controller and isResetSizeAllowed do not check it
      // themselves.
      XmlMetadataResolver resolver = context.getSourceModel().getXmlMetadataResolver();
      
      // Immutable nodes cannot have their size reset
      if (resolver.isImmutable(node))
      {
         return Collections.EMPTY_LIST;
      }

      if (isResetSizeAllowed(context.getSourceModel(), node))
      {
         // The flag is set on the shared action each time it is offered.
         ResetSizeAction.putValueDirectly("show-in-pi", Boolean.TRUE);

         return Collections.singletonList(ResetSizeAction);
      }

      return Collections.EMPTY_LIST;
   }

   /**
    * Controller for resetting the size.
    */
   private static class ResetSizeController implements Controller
   {
      /**
       * If handling the reset size action, then resets the size.
       */
      public boolean handleEvent(IdeAction action, Context context)
      {
         JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
         
         if (xmlContext == null)
         {
            return false;
         }
         
         XmlModel model = xmlContext.getModel();
         
         if (model == null)
         {
          return false;
         }

         // Every exit after this point either commits or rolls back. The finally block handles
         // anything that escapes the try.
         model.startTransaction(VisualArb.getString(174));

         boolean actionSucceded = false;
         try {
          XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(model.getSelection());

          if(selState.nodes != null && selState.nodes.size() == 1 )
          {
           Node selectedNode = (Node)selState.nodes.get(0);

           WebAppMetadataResolver mdResolver = getMetadataResolver(model);

           if(mdResolver != null)
           {
            List attrsToReset = getAttributesToReset(model, selectedNode);
            Iterator iter = attrsToReset.iterator();
            while(iter.hasNext())
            {
              Object item = iter.next();
              // Items are QualifiedNames as built by getAttributesToReset. The check only guards
              // the raw list type.
              if(item instanceof QualifiedName)
              {
               resetSize((Element)selectedNode, (QualifiedName)item, xmlContext);
            }
            }
           }
          }

          model.commitTransaction(false);
          actionSucceded = true;
         }
         catch(XmlCommitException xce)
         {
            actionSucceded = false;

            // The failed commit is still reported as handled. The finally block rolls back before
            // this returns.
            return true;
         }
         finally
         {
            if(!actionSucceded)
            {
             model.rollbackTransaction();
            }
         }

         return true;
      }

      /**
       * Updates whether the action is enabled.
       */
      public boolean update(IdeAction action, Context context)
      {
         // The enabled state is never changed here. Availability is decided only by whether
         // getContextualActions offers the action.
         return true;
      }      
   }

   /**
    * Indicates whether reset-size is active for the given node.
    * 
    * @param model the model with the selection
    * @param node the node to reset
    * 
    * @return true if reset size is allowed
    */
   public static boolean isResetSizeAllowed(AbstractModel model, Node node)
   {
      List attributes = getAttributesToReset(model, node);
      return !attributes.isEmpty();
   }

   /**
    * Gets the attributes to reset after checking the node and the model.
    *
    * @param model The model that contains the node
    * @param node The node to check
    *
    * @return List of qualified names of the attributes that can be reset
    */
   public static List getAttributesToReset(AbstractModel model, Node node)
   {
      return getAttributesToReset(model, node, false);
   }

   /**
    * Gets the attributes to reset after checking the node and the model.
    *
    * @param model The model that the node to check is in
    * @param node The node to check
    * @param isNonDefaultSizeCheckRequired whether to check if a  non-default size is defined.
    *
    * @return List of qualified names of the attributes that can be reset
    */
   public static List getAttributesToReset(AbstractModel model, Node node, boolean isNonDefaultSizeCheckRequired)
   {
      // Non-element nodes, including attributes and text, never yield anything to reset.
      if (model == null || node == null || node.getNodeType() != Node.ELEMENT_NODE)
      {
         return Collections.EMPTY_LIST;
      }

      // The same empty, mutable list is returned on every early exit inside the lock.
      List attrsToReset = new ArrayList();

      model.acquireReadLock();
      try
      {
         WebAppMetadataResolver mdResolver = getMetadataResolver(model);

         if (mdResolver == null)
         {
            return attrsToReset;
         }
         
         // The namespace audit applies only to the three-argument form with the flag true. The
         // two-argument overload skips it.
         if (isNonDefaultSizeCheckRequired && !mdResolver.isNonDefaultSizeAuditAllowed(node.getNamespaceURI()))
         {
            return attrsToReset;
         }

         List resizeAttr = mdResolver.getResizingAttributes(node);
         if (resizeAttr.isEmpty())
         {
            return attrsToReset;
         }

         NamedNodeMap attrs = node.getAttributes();

         for (int i=0; i < attrs.getLength(); i++)
         {
            Node attr = attrs.item(i);

            String attrName = attr.getLocalName();

            // Matching is by local name, so an attribute in any namespace with a resizing name is
            // included.
            if (resizeAttr.contains(attrName))
            {
               QualifiedName attrQName = QualifiedName.getQualifiedName(attr.getNamespaceURI(), attrName);
               // Style-based resizing attributes are left out. Only plain attributes are reset
               // here.
               if (mdResolver.isStyle(attr))
               {
                  continue;
               }
               attrsToReset.add(attrQName);
            }
         }

         return attrsToReset;
      }
      finally
      {
         model.releaseReadLock();
      }
   }

   /**
    * Resets the size on the given attribute of the given node.
    *
    * @param element The node for which dimensions should be reset
    * @param attrQName The attribute on the node for which the dimension
    *                  will be reset
    * @param xmlContext The XML context in which the element is being edited
    */
   public static void resetSize(Element element, QualifiedName attrQName, XmlContext xmlContext)
   {
      String attrName = attrQName.getName();

      // "size" is simply removed. Every other name is assumed to be a width or height on an image.
      if (attrName.equals("size"))
      {
         element.removeAttributeNS(attrQName.getNamespace(), "size");
      }
      else
      {
         resetImageSize(element, attrQName, xmlContext);
      }
   }

   /**
    * Resets a width or a height on an img element.
    *
    * @param element The node for which dimensions should be reset
    * @param attrQName The attribute on the node for which the dimension
    *        will be reset
    * @param xmlContext The XML context in which the element is being edited
    */
   private static void resetImageSize(Element element, QualifiedName attrQName, XmlContext xmlContext)
   {
      boolean sizeAccessible = false;

      String src = ImageUtils.getSrcAttribute(element);

      String attrName = attrQName.getName();
      String attrNS = attrQName.getNamespace();

      if (src != null && src.length() != 0)
      {
        // The returned array is ordered [height, width], and -1 in either slot means the dimension
        // could not be read.
        int[] imageDim = ImageUtils.getImageDimensions(element, xmlContext, src);

        // get the height, width of the image
        int height = imageDim[0];
        int width = imageDim[1];

        // When both are known, both attributes are written, even if only one was requested. They
        // use the requested attribute's namespace.
        if (height != -1 && width != -1)
        {
           element.setAttributeNS(attrNS, WIDTH_ATTRIBUTE, Integer.toString(width));
           element.setAttributeNS(attrNS, HEIGHT_ATTRIBUTE, Integer.toString(height));

           sizeAccessible = true;
        }
      }

      // With no src, or no readable dimensions, only the requested attribute is removed, and the
      // other is kept.
      if (!sizeAccessible)
      {
       if (attrName.equals(WIDTH_ATTRIBUTE))
       {
        element.removeAttributeNS(attrNS, WIDTH_ATTRIBUTE);
       }

       if (attrName.equals(HEIGHT_ATTRIBUTE))
       {
        element.removeAttributeNS(attrNS, HEIGHT_ATTRIBUTE);
       }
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
      // There is no null check. Both callers pass a model already known to be non-null.
      if (model.getXmlMetadataResolver() instanceof WebAppMetadataResolver)
      {
         return (WebAppMetadataResolver)model.getXmlMetadataResolver();
      }
      else
      {
         return null;
      }
   }

   private static final ResetSizeContextualActionProvider _MyInstance = new ResetSizeContextualActionProvider();
   
   private static final String WIDTH_ATTRIBUTE = "width";
   private static final String HEIGHT_ATTRIBUTE = "height";
   private static final String SIZE_ATTRIBUTE = "size";
   
   /**
    * Reset Size action command ID.
    */
   private static final int RESET_SIZE_CMD_ID =
           Ide.findOrCreateCmdID("webapp.dt.reset.size");

   /**
    * The action itself.
    */
   public static final IdeAction ResetSizeAction =
                                      EditorKeys.getAction(RESET_SIZE_CMD_ID,
                                                           VisualArb.getString(173),
                                                           Integer.valueOf(StringUtils.getMnemonicKeyCode(VisualArb.getString(173))),
                                                           null, -1, null,
                                                           true, null, null);

   static
   {
      ResetSizeAction.addController(new ResetSizeController());
   }
}
