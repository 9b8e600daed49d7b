package oracle.jdevimpl.webapp.common.addins;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.ContextMenuListenerManager;
import oracle.jdevimpl.webapp.common.controls.TextInputPanel;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 *  Support for implementing 'Insert Html/Jsp File...' menu item from context menu
 */
class InsertHtmlJspSupport implements ContextMenuListener, Controller {
    /**
     * The controller is attached to the action once here, so handleEvent and update serve this
     * instance.
     */
    InsertHtmlJspSupport() {
        INSERT_HTML_JSP_FILE_ACTION.addController(this);
    }

    void initialize() {
        // Register the context menu listener
        ContextMenuListenerManager.getContextMenuListenerManager().addContextMenuListener(this);
    }

    void shutdown() {
        // remove the context menu listener
        ContextMenuListenerManager.getContextMenuListenerManager().removeContextMenuListener(this);
    }

    /* ContextMenuListener implementations */
    public void menuWillShow(ContextMenu popup) {
        Context context = popup.getContext();

        Node node = context.getNode();

        // The node is cast to TextNode unchecked, so any non-null node in this context must be a
        // TextNode.
        if (node != null && !((TextNode)node).isReadOnly()) {

            // Check if we are inside the editor
            // Get the XML context
            JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

            if (xmlContext != null) {
                // Get the active view
                XmlView activeView = xmlContext.getActiveView();

                // Is there a cursor location in the active view?
                if (activeView != null && activeView.getSelection().getCursorLocation() != null) {
                    // The source and click point are kept so the input panel can be placed where
                    // the menu was opened; for keyboard-opened menus the previous click
                    // coordinates stay in use.
                    m_Source = (Component)context.getEvent().getSource();
                    EventObject eventObject = context.getEvent();
                    if (eventObject instanceof MouseEvent) {
                        MouseEvent e = (MouseEvent)eventObject;
                        m_ClickX = e.getX();
                        m_ClickY = e.getY();
                    }

                    // The menu item is created once and reused across menu displays.
                    if (m_InsertHtmlJspMenuItem == null) {
                        // Create the menu item
                        m_InsertHtmlJspMenuItem = popup.createMenuItem(INSERT_HTML_JSP_FILE_ACTION);
                    }

                    // Add the insert item to the menu
                    popup.add(m_InsertHtmlJspMenuItem, JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);

                    // Update the menu item label depending on the node type
                    boolean isJspSourceNode = JspConstants.isJspNode(node);
                    // The label and mnemonic are rewritten on each display because the same action
                    // serves both JSP and HTML nodes; the JSP text is also the action's initial
                    // label.
                    String menuItemText = EditorArb.getString(isJspSourceNode ? 127 : 126);
                    INSERT_HTML_JSP_FILE_ACTION.putValue(Action.NAME,
                                                         StringUtils.stripMnemonic(menuItemText));
                    INSERT_HTML_JSP_FILE_ACTION.putValue(Action.MNEMONIC_KEY,
                                                         StringUtils.getMnemonicKeyCode(menuItemText));
                }
            }
        }
    }

    public void menuWillHide(ContextMenu popup) {
    }

    public boolean handleDefaultAction(Context context) {
        return false;
    }

    /* Controller implementation */
    /**
     * Handle the action.
     */
    public boolean handleEvent(IdeAction action, Context context) {
        // The panel prompt differs for JSP nodes.
        InsertHtmlJspPanel insertHtmlJspPanel =
            new InsertHtmlJspPanel(XMLSourceNodeDelegateIdentifierUtils.isNode(context.getNode(), context,
                                                                               "JSP"));

        // An empty result means no markup was entered -- this is ok
        String markup = insertHtmlJspPanel.getHtmlTag(m_Source, m_ClickX, m_ClickY).trim();

        // A blank or whitespace-only entry inserts nothing but still counts as handled.
        if (markup.length() != 0) {
            // Get the XmlView from the document context.
            JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

            if (xmlContext != null) {
                XmlView activeView = xmlContext.getActiveView();

                if (activeView != null) {
                    activeView.startTransaction(JspArb.format(251,
                                                                JspArb.getString(230)));
                    // Any failure other than XmlCommitException leaves success false, so the
                    // finally block rolls back before that exception propagates.
                    boolean success = false;
                    DomPosition cursor = activeView.getSelection().getCursorLocation();

                    try {
                        WebDocumentUtil.importFragment(activeView, markup, cursor);

                        activeView.commitTransaction();

                        success = true;
                    } catch (XmlCommitException e) {
                        // Do Nothing, Errors will be handled in the finally clause.
                    } finally {
                        if (!success) {
                            activeView.rollbackTransaction();
                        }
                    }

                    // The error names the markup and the cursor position; cursor is the one read
                    // before the transaction.
                    if (!success) {
                        MessageDialog.error(Ide.getMainWindow(),
                                            JspArb.getString(231) +
                                            " '" + markup + "' " +
                                            cursor.toString(), "", null);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Enables the action only when the cursor location accepts a new child element; update itself
     * always reports it handled the action.
     */
    public boolean update(IdeAction action, Context context) {
        // By default disable the actions
        boolean enabledFlag = false;

        // Get the xml context
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

        if (xmlContext != null) {
            // Get the XmlModel from the document context
            XmlModel xmlModel = xmlContext.getModel();

            // Get the active XmlView
            XmlView activeView = xmlContext.getActiveView();

            if (activeView != null) {
                //Acquire the read lock on the model when performing any read activity.
                activeView.getBaseModel().acquireReadLock();

                // The read lock is released in finally so a failing metadata lookup cannot leave
                // the model locked.
                try {
                    DomPosition cursorLocation = activeView.getSelection().getCursorLocation();
                    XmlMetadataResolver metadataResolver = xmlModel.getXmlMetadataResolver();
                    if (cursorLocation != null && metadataResolver.canAddChild(cursorLocation)) {
                        enabledFlag = true;
                    }
                } finally {
                    // Release the read lock from the model
                    activeView.getBaseModel().releaseReadLock();
                }
            }
        }

        action.setEnabled(enabledFlag);

        return true;
    }

    private static final int INSERT_HTML_JSP_CMD_ID =
        Ide.findOrCreateCmdID("oracle.jdevimpl.webapp.common.addins#insert-html-jsp");

    private final IdeAction INSERT_HTML_JSP_FILE_ACTION =
        IdeAction.get(INSERT_HTML_JSP_CMD_ID, StringUtils.stripMnemonic(EditorArb.getString(127)),
                      Integer.valueOf(StringUtils.getMnemonicKeyCode(EditorArb.getString(127))));

    // menu item for inserting markup - cached in the context menu creation
    // to speed up its display.
    private JMenuItem m_InsertHtmlJspMenuItem;

    private Component m_Source;
    private int m_ClickX;
    private int m_ClickY;

    private static class InsertHtmlJspPanel extends TextInputPanel {
      /**
       * The input dialog starts from "<>"; returning it unchanged means no tag was entered.
       */
      private final String EMPTY_TAG = "<>";
      public InsertHtmlJspPanel(boolean isJSP) {
        super(isJSP ? EditorArb.getString(129) :
              EditorArb.getString(128));
      }     
      public final String getHtmlTag(Component comp, int x, int y) {
        // "<>" means no tag was entered
        String markup = getText(comp, x, y, EMPTY_TAG, 1);
        if (markup.equals(EMPTY_TAG)) {
            markup = "";
        }
        return markup;
      }
    }
}
