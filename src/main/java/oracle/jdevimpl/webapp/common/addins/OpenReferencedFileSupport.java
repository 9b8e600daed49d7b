package oracle.jdevimpl.webapp.common.addins;

import java.net.URL;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.common.ContextMenuListenerManager;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.dtd.metadata.SharedDtdKeyProvider;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Support for implementing 'Open' menu item from context menu
 */
class OpenReferencedFileSupport implements ContextMenuListener, Controller {
  /**
   * Attaches this controller to the action so the menu item's events reach handleEvent.
   */
  OpenReferencedFileSupport (){
    OPEN_REFERENCED_FILE_ACTION.addController(this);
  }

  // registers this support instance as menu listener
  void initialize () {
    // Registered both on the editor's context menu for HtmlSourceNode and through the shared
    // listener manager.
    EditorManager.getEditorManager().
      getContextMenu().addContextMenuListener(this, 
        HtmlSourceNode.class);

    // Register the context menu listener
    ContextMenuListenerManager.getContextMenuListenerManager().addContextMenuListener(this);
  }

  // ContextMenuListener implementations
  public void menuWillShow (ContextMenu popup) {
    Context context = popup.getContext();

    // only XML selection elements are handled
    if (context.getElement()==null)
      return;
    // Menus without an XML selection element get no item.
    Object data = context.getElement().getData();
    if (!(data instanceof XmlSelectionElement))
      return;

    // Get the XML context from the context
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if (xmlContext != null) {
      // Get the active XmlView
      XmlView activeView = xmlContext.getActiveView();

      if (activeView != null) {
        //Acquire the read lock on the model when performing any read activity.
        activeView.getBaseModel().acquireReadLock();

        try {
          // Get the selected node from the active view
          Node[] nodes = 
            activeView.getSelection().getSelectedNodesArray();

          // allow to open the referenced file only if a single node is selected
          if (nodes.length == 1) {
            // get the node from array
            Node node = nodes[0];
            if (node instanceof Element) {
              Element element = (Element)node;
              XmlKey metadatKey = activeView.getNodeXmlKey(node);

              String namespace = metadatKey.getNamespace();
              // Reset on every display so a stale reference from the previous popup is not reused.
              m_AttributeValue = "";
              m_DocumentURL = null;
              
              // JSP include elements keep the referenced file in their
              // page or file attribute, which is stored in the
              // m_AttributeValue field.
              if (NamespaceManager.getInstance().isJspCoreSyntax(namespace)) {
                String localName = element.getLocalName();
                if (localName.equals("include"))
                  m_AttributeValue = element.getAttributeNS(null, "page");
                else if (localName.equals("directive.include"))
                  m_AttributeValue = element.getAttributeNS(null, "file");
              }
              
              // some of the components are declaratively model. In this case we can
              // retrieve the attribute name containing the reference to another file
              // using this model.
              if (m_AttributeValue.length() == 0) {
                // search for the cached value: the ID of the node; an element of the page's HTML grammar
                // (no namespace in an HTML page) has the HTML id the cache holds
                Object nodeID = NamespaceManager.getInstance().isHtmlNamespace(namespace, xmlContext.getGrammarResolver()) ?
                  SharedDtdKeyProvider.getInstance(false).getUniqueElementId(namespace, element.getLocalName()) :
                  MetadataUtils.getNodeId(node);

                // now search the cache
                Object[][] openReferencedList = m_OpenReferencedCache;
                for (int i = 0; i < openReferencedList.length; i++) {
                  if (openReferencedList[i][0].equals(nodeID)) {
                    m_AttributeValue = 
                        element.getAttributeNS(null, 
                                               (String)openReferencedList[i][1]);
                    break;
                  }
                }
              }
              
              
              // An attribute reference takes priority over a tag-directory tag.
              if (m_AttributeValue.length() != 0) {
                // this is the case we have an attribute
                if (m_OpenReferencedFileSourcelMenuItem == null) {
                  // Create the menu item
                  m_OpenReferencedFileSourcelMenuItem = 
                      popup.createMenuItem(OPEN_REFERENCED_FILE_ACTION);
                }

                // Add a new item to open the referenced file to the menu
                popup.add(m_OpenReferencedFileSourcelMenuItem, 
                          JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);

                // Update the attribute name
                OPEN_REFERENCED_FILE_ACTION.putValue(Action.NAME, 
                                                     VisualArb.format(65,
                                                                      m_AttributeValue));
              } else if (namespace!=null && 
                         namespace.startsWith("urn:jsptagdir:")) {
                // tag from a tag directory
                // check if tag file exists:
                String tagDir = namespace.substring("urn:jsptagdir:".length());
                String tagPath = tagDir + (tagDir.endsWith("/") ? "" : "/") +
                                  element.getLocalName() + ".tag";
                J2eeSettings j2eeSettings = 
                    J2eeSettings.getInstance(xmlContext.getProject());
                m_DocumentURL = URLFactory.newURL(j2eeSettings.getHtmlRootDirectory(), tagPath);
                if (!URLFileSystem.exists(m_DocumentURL)) {
                  m_DocumentURL = URLFileSystem.convertSuffix(m_DocumentURL, 
                                                              ".tag", 
                                                              ".tagx");
                  if (!URLFileSystem.exists(m_DocumentURL))
                    m_DocumentURL = null;                              
                }
                
                // The item is added only when a tag file was found.
                if (m_DocumentURL!=null) {
                  // only if file exists:
                  if (m_OpenReferencedFileSourcelMenuItem == null) {
                    // Create the menu item
                    m_OpenReferencedFileSourcelMenuItem = 
                        popup.createMenuItem(OPEN_REFERENCED_FILE_ACTION);
                  }

                  // Add a new item to open the referenced file to the menu
                  popup.add(m_OpenReferencedFileSourcelMenuItem, 
                            JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);

                  // set the name
                  OPEN_REFERENCED_FILE_ACTION.putValue(Action.NAME, 
                        VisualArb.format(65,
                                         URLFileSystem.getName(m_DocumentURL)));                    
                }
              }
            }
          }
        } finally {
          // Release the read lock from the model
          activeView.getBaseModel().releaseReadLock();
        }
      }
    }
  }

  public void menuWillHide (ContextMenu popup) {
  }

  public boolean handleDefaultAction (Context context) {
    return false;
  }

  // Controller implementation
  /**
   * Handle the action.
   */
  public boolean handleEvent (IdeAction action, Context context) {
    // Get the XML context from the context
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

    if (xmlContext != null) {
      URL        referenceURL  = null;

      // A resolved tag file wins; otherwise check if it is an absolute path or relative path
      if (m_DocumentURL != null) {
        referenceURL = m_DocumentURL;
      } else if (m_AttributeValue.startsWith("/")) {
        J2eeSettings j2eeSettings = J2eeSettings.getInstance(context.getProject());
        referenceURL = URLFactory.newURL(j2eeSettings.getHtmlRootDirectory(), m_AttributeValue);
      } else {
        referenceURL = xmlContext.getURLForRelativePath(m_AttributeValue);
      }
      EditorManager.getEditorManager().openDefaultEditorInFrame(referenceURL);
    }

    return true;
  }

  /**
   * Always enabled; menuWillShow decides whether the item appears.
   */
  public boolean update (IdeAction action, Context context) {
    return true;
  }

  // constant array containing the attribute name to access the
  // reference file
  private static final Object[][] m_OpenReferencedCache = {
    {HtmlMetadataKeys.SCRIPT_EL, "src"},
    {HtmlMetadataKeys.LINK_EL, "href"},
    {HtmlMetadataKeys.IMG_EL, "src"},
    {HtmlMetadataKeys.FRAME_EL, "src"}};

  // The following action is related to an IdeAction instance
  private static final int OPEN_REFERENCED_FILE_CMD_ID = 
    Ide.findOrCreateCmdID("oracle.jdevimpl.webapp.common.addins#open-referenced-file");
  private final IdeAction OPEN_REFERENCED_FILE_ACTION = 
    IdeAction.get(OPEN_REFERENCED_FILE_CMD_ID, 
                  VisualArb.getString(65), 
                  VisualArb.getInteger(66));

  private String m_AttributeValue;
  private URL m_DocumentURL;

  // menu item to open the referenced file - cached in the context menu creation
  // to speed up its display.
  private JMenuItem m_OpenReferencedFileSourcelMenuItem;
}
