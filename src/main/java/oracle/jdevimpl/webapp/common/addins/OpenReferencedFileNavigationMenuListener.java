/*
 * Builds the navigation-menu entry that opens the file referenced by a single selected element,
 * and opens that file when the action runs. getMenuItems holds the model's read lock and tries
 * three sources in turn: the page or file attribute of a JSP include, an attribute found through a
 * table of script, link, img and frame element keys, and, for a tag in a urn:jsptagdir: namespace,
 * a .tag or .tagx file under the project's HTML root. It stores the result in m_AttributeValue or
 * m_DocumentURL and names the action after it. handleEvent then reads those fields, so it depends
 * on getMenuItems having run for the current selection.
 */
package oracle.jdevimpl.webapp.common.addins;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.navigation.NavigationMenu;
import oracle.jdeveloper.webapp.navigation.NavigationMenuListener;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.dtd.metadata.SharedDtdKeyProvider;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OpenReferencedFileNavigationMenuListener implements NavigationMenuListener, Controller {
    public OpenReferencedFileNavigationMenuListener() {
        // The controller is registered once per instance, so this object's handleEvent and update
        // serve OPEN_REFERENCED_FILE_ACTION.
        OPEN_REFERENCED_FILE_ACTION.addController(this);
    }

    public Collection<JMenuItem> getMenuItems(NavigationMenu navigationMenu) {

        Context context = navigationMenu.getContext();
        // These are assertions only; the rest of the method never reads the element, so with
        // assertions disabled the checks have no effect.
        assert(context.getElement() != null);
        assert(context.getElement().getData() instanceof XmlSelectionElement); 
        
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        if (xmlContext != null) {
            XmlView activeView = xmlContext.getActiveView();

            if (activeView != null) {
                //Acquire the read lock on the model when performing any read activity.
                activeView.getBaseModel().acquireReadLock();

                // The finally block releases the read lock on every path, including the early
                // returns that hand back a menu item.
                try {
                    // Get the selected node from the active view
                    Node[] nodes = activeView.getSelection().getSelectedNodesArray();

                    // allow to open the referenced file only if a single node is selected
                    if (nodes.length == 1) {
                        // get the node from array
                        Node node = nodes[0];
                        if (node instanceof Element) {
                            Element element = (Element)node;
                            XmlKey metadatKey = activeView.getNodeXmlKey(node);

                            String namespace = metadatKey.getNamespace();
                            // Both fields are reset only when exactly one element is selected.
                            // Otherwise the values from an earlier call remain.
                            m_AttributeValue = "";
                            m_DocumentURL = null;
                            
                            // JSP include elements keep the referenced file in their
                            // page or file attribute, which is stored in the
                            // m_AttributeValue field.
                            if (NamespaceManager.getInstance().isJspCoreSyntax(namespace)) {
                                String localName = element.getLocalName();
                                if (localName.equals("include")) {
                                    m_AttributeValue = element.getAttributeNS(null, "page");
                                } else if (localName.equals("directive.include")) {
                                    m_AttributeValue = element.getAttributeNS(null, "file");
                                }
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
                                    // The first matching row wins. Per DOM, getAttributeNS returns
                                    // an empty string when the attribute is absent, so an img
                                    // without src still yields no item.
                                    if (openReferencedList[i][0].equals(nodeID)) {
                                        m_AttributeValue = element.getAttributeNS(null, (String)openReferencedList[i][1]);
                                        break;
                                    }
                                }
                            }
                            
                            
                            // A non-empty attribute value takes priority; the tag-directory lookup
                            // runs only when nothing was found above.
                            if (m_AttributeValue.length() != 0) {
                                JMenuItem openReferencedFileSourcelMenuItem = navigationMenu.createMenuItem(OPEN_REFERENCED_FILE_ACTION,
                                                                      JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);
                                // The label is the raw attribute text, and it is set on the shared
                                // action after the item is created.
                                OPEN_REFERENCED_FILE_ACTION.putValue(Action.NAME, m_AttributeValue);
                                
                                return Collections.singleton(openReferencedFileSourcelMenuItem);
                            } else if (namespace != null && namespace.startsWith("urn:jsptagdir:")) {
                                String tagDir = namespace.substring("urn:jsptagdir:".length());
                                // Example: namespace "urn:jsptagdir:/WEB-INF/tags" and local name
                                // foo give tagDir "/WEB-INF/tags" and tagPath
                                // "/WEB-INF/tags/foo.tag". A trailing slash on tagDir is not
                                // doubled.
                                String tagPath =
                                    tagDir + (tagDir.endsWith("/") ? "" : "/") + element.getLocalName() + ".tag";
                                m_DocumentURL =
                                        URLFactory.newURL(J2eeSettings.getInstance(xmlContext.getProject()).getHtmlRootDirectory(),
                                                          tagPath);
                                // If the .tag file is missing, the same path with a .tagx suffix
                                // is tried. If that is missing too, m_DocumentURL becomes null and
                                // no item is offered.
                                if (!URLFileSystem.exists(m_DocumentURL)) {
                                    m_DocumentURL =
                                            URLFileSystem.convertSuffix(m_DocumentURL,
                                                                        ".tag",
                                                                        ".tagx");
                                    if (!URLFileSystem.exists(m_DocumentURL))
                                        m_DocumentURL = null;
                                }

                                if (m_DocumentURL != null) {
                                    JMenuItem openReferencedFileSourcelMenuItem = navigationMenu.createMenuItem(OPEN_REFERENCED_FILE_ACTION,
                                                                          JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);
                                    // The label is the file name of the resolved tag file, which
                                    // differs from the attribute branch's raw value.
                                    OPEN_REFERENCED_FILE_ACTION.putValue(Action.NAME,
                                                                         URLFileSystem.getFileName(m_DocumentURL));
                                    
                                    return Collections.singleton(openReferencedFileSourcelMenuItem);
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
        
        // Reached when there is no XML context or active view, when the selection is not exactly
        // one element, or when no reference was resolved.
        return Collections.emptyList();
    }

    public boolean handleEvent(IdeAction action, Context context) {
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        if (xmlContext != null) {
            URL        referenceURL  = null;

            // A resolved tag file wins; otherwise check if it is an absolute path or relative path
            if (m_DocumentURL != null) {
                referenceURL = m_DocumentURL;
            } else if (m_AttributeValue.startsWith("/")) {
                // A leading slash means the path is rooted at the project's HTML root; for
                // example, "/inc/header.jsp" resolves under that directory.
                J2eeSettings j2eeSettings = J2eeSettings.getInstance(context.getProject());
                referenceURL = URLFactory.newURL(j2eeSettings.getHtmlRootDirectory(), m_AttributeValue);
            } else {
                // Otherwise the path is resolved relative to the current document through the XML
                // context.
                referenceURL = xmlContext.getURLForRelativePath(m_AttributeValue);
            }
            
            EditorManager.getEditorManager().openDefaultEditorInFrame(referenceURL);
        }
                
        return true;
    }

    public boolean update(IdeAction action, Context context) {
        // The action is never disabled here; it only appears when getMenuItems has found a target.
        return true;
    }

    
    
    // this contains the attributes that refer to other file, for each Web tools components
    private static final Object[][] m_OpenReferencedCache = {
        {HtmlMetadataKeys.SCRIPT_EL, "src"},
        {HtmlMetadataKeys.LINK_EL, "href"},
        {HtmlMetadataKeys.IMG_EL, "src"},
        {HtmlMetadataKeys.FRAME_EL, "src"}
    };

    // The following action is related to an IdeAction instance
    private static final int OPEN_REFERENCED_FILE_CMD_ID =
    Ide.findOrCreateCmdID("oracle.jdevimpl.webapp.common.addins#open-referenced-file-nav-menu");
    /**
     * Created once per instance, with its label and mnemonic taken from VisualArb resources.
     * getMenuItems later overwrites the label.
     */
    private final IdeAction OPEN_REFERENCED_FILE_ACTION =
        IdeAction.get(OPEN_REFERENCED_FILE_CMD_ID, VisualArb.getString(65),
                      VisualArb.getInteger(66));

    /**
     * Set by getMenuItems and read by handleEvent; an empty value means no attribute reference was
     * found.
     */
    private String m_AttributeValue;
    /**
     * Non-null only when an existing .tag or .tagx file was found for the selected tag.
     */
    private URL m_DocumentURL;
}
