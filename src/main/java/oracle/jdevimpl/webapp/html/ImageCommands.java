/*
 * Defines a "set to original size" command for HTML images and another for JSF graphic images, as
 * two IdeActions with separate command IDs built from the same HtmlArb resources. Each action gets
 * its own instance of one controller class. That controller enables the action only when exactly
 * one mutable node is selected in the active XML view. When invoked, it resets that node's image
 * size inside a model transaction. The HTML command reads the image location from "src" and the
 * JSF command reads it from "url".
 */
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.ExceptionDialog;
import oracle.ide.model.Element;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.html.ImageUtils;

import org.w3c.dom.Node;

public class ImageCommands {
  public static final int IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID =
    Ide.findOrCreateCmdID("html.img.set-to-original-size");

  public static final IdeAction SET_TO_ORIGINAL_SIZE_ACTION = 
        IdeAction.get(IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID, 
                      HtmlArb.getString(166),
                      HtmlArb.getInteger(167)); 

  static {
    // Static initializers run in textual order, so this block sees the action already built by the
    // field above; the JSF block below relies on the same order.
    SET_TO_ORIGINAL_SIZE_ACTION.addController(new ImageCommandsController());
  }
  
  public static final int JSF_GRAPHIC_IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID =
    Ide.findOrCreateCmdID("jsf.graphic_image.set-to-original-size");

  public static final IdeAction JSF_SET_TO_ORIGINAL_SIZE_ACTION = 
        IdeAction.get(JSF_GRAPHIC_IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID, 
                      HtmlArb.getString(166),
                      HtmlArb.getInteger(167)); 

  static {
    JSF_SET_TO_ORIGINAL_SIZE_ACTION.addController(new ImageCommandsController());
  }

  private static final class ImageCommandsController implements Controller {
    public boolean handleEvent(IdeAction action,
                               Context context) {
      // Both actions share this controller class, so the id decides whether the event is handled
      // and, later, which attribute holds the image location.
      int commandID = action.getCommandId();
      if (commandID != IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID &&
          commandID != JSF_GRAPHIC_IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID) {
        return false;
      }
      Element element = context.getElement();
      if (element != null) {
        Object data = element.getData();
        if (data instanceof XmlSelectionElement) {
          JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
          if (xmlContext != null) {
            XmlView activeView = xmlContext.getActiveView();
            if (activeView != null) {
              XmlModel xmlModel = xmlContext.getModel();
              boolean success = false;
              // The transaction is opened before the selection is read, so with zero or several
              // selected nodes nothing changes, but an empty transaction is still committed.
              xmlModel.startTransaction(VisualArb.getString(174));
              try {
                // Only a single selected image is handled.
                Node[] nodes = activeView.getSelection().getSelectedNodesArray();
                if (nodes.length == 1) {
                  Node node = nodes[0]; 
                  if (commandID == IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID) {
                    // The HTML command takes the image location from src, and the JSF graphic
                    // image command below takes it from url.
                    ImageUtils.resetImageSize((org.w3c.dom.Element)node, "src", true, xmlContext);
                  } else {
                    ImageUtils.resetImageSize((org.w3c.dom.Element)node, "url", true, xmlContext);
                  }
                }
                // success is set only after the commit returns, so an exception from
                // resetImageSize or from the commit itself leaves it false and the finally block
                // rolls back.
                xmlModel.commitTransaction(false);
                success = true;
              } catch (XmlCommitException e) {
                // Only commit failures are shown to the user; other exceptions propagate after the
                // rollback.
                ExceptionDialog.showExceptionDialog(context, e);
              } finally {
                if (!success) {
                  xmlModel.rollbackTransaction();
                }
              }              
            }
          }
        }
      }
      // true is returned for both commands even when no element, context, view or single selection
      // was found.
      return true;
    }

    public boolean update(IdeAction action,
                          Context context) {
      int commandID = action.getCommandId();
      if (commandID != IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID &&
          commandID != JSF_GRAPHIC_IMAGE_SET_TO_ORIGINAL_SIZE_CMD_ID) {
        return false;
      }
      boolean enabledFlag = false;
      Element element = context.getElement();
      if (element != null) {
        Object data = element.getData();
        if (data instanceof XmlSelectionElement) {
          JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
          if (xmlContext != null) {
            XmlView activeView = xmlContext.getActiveView();
            if (activeView != null) {
              XmlModel xmlModel = xmlContext.getModel();
              // The selection and the immutability check are read under the model's read lock,
              // which is released in finally even if a query throws.
              xmlModel.acquireReadLock();
              try {
                // Only enabled for a single selected, mutable node.
                Node[] nodes = activeView.getSelection().getSelectedNodesArray();
                if (nodes.length == 1) {
                  Node node = nodes[0]; 
                  XmlMetadataResolver metadataResolver =
                    xmlModel.getXmlMetadataResolver();
                  if (!metadataResolver.isImmutable(node)) {
                    enabledFlag = true;
                  }
                }
              } finally {
                xmlModel.releaseReadLock();
              }
            }
          }
        }
      }
      // The action stays disabled when any link in the chain is missing, e.g. no
      // XmlSelectionElement data, no XML context, no active view, or a multi-node selection.
      action.setEnabled(enabledFlag);
      return true;
    }
  }
}
