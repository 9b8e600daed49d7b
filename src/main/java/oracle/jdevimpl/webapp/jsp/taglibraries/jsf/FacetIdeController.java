/*
 * Adds a dynamic facet submenu to the design view's context menu when one writable JSF UI
 * component is selected, or when the selection sits inside one. The submenu has one checkbox for
 * each non-deprecated facet that the component's grammar allows. menuWillShow finds the component
 * and stores a FacetActions for it on the shared FacetAction IdeAction. When the submenu opens,
 * menuSelected has that FacetActions fill it, and menuWillHide empties it again. Checking a box
 * inserts an f:facet with that name, and unchecking removes it in a model transaction, asking
 * first if the facet has content.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.event.XmlContextLifecycleListener;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.model.Element;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.action.EditorKeys;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.ModelDomUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

/**
 * Gives support for the VE JSF Custom Facets
 *  It builds the Facet submenu dynamically builds on update for JSF components
 *  Creates FacetAction instances based on the metadata (added by a jar)
 *  where facet is App defined based on the facet content
 */
public class FacetIdeController implements Controller, ContextMenuListener,
    MenuListener
{
    /**
     * gets the singleton instance
     * @return singleton instance
     */
    public static FacetIdeController getInstance()
    {
        // Returns the one instance created in the static field below; the constructor is private.
        return _sFacetIdeController;
    }

    private FacetIdeController()
    {
    }

    /**
     * Each early return leaves the submenu out of the popup. It is added only for a design-view
     * selection (XmlSelectionElement data) in a writable active view with exactly one selected
     * node, and only when _updateMenu finds facets.
     */
    public void menuWillShow(ContextMenu popup)
    {
        Context context = popup.getContext();
        Element element = context.getElement();
        if( element == null )
        {
            return;
        }
        
        Object selectionData = element.getData();
        if( selectionData == null )
        {
            return;
        }
        
        JDevXmlContext xmlContext = null;
        // Selections from other views, such as a source editor, get no facet submenu.
        if( selectionData instanceof XmlSelectionElement )
        {
            // we only build the context menu if the selection comes from the 
            // design view
            xmlContext = JDevXmlContext.getXmlContext(context);
            if( xmlContext == null )
            {
                return;
            }
        }
        else
        {
            return;
        }
        
        XmlView aView = xmlContext.getActiveView();
        if( aView == null )
        {
            return;
        }
        
        try
        {
            // The read lock covers reading the selection and the model metadata in _updateMenu;
            // the finally block releases it on every return path, including the early ones.
            aView.acquireReadLock();
        
            Node[] nodes = aView.getSelection().getSelectedNodesArray();
            
            if( aView.isReadOnly() )
            {
                return;
            }

            if ( nodes.length != 1 )
            {
                return;
            }
            
            // The popup is passed as the MenuManager; the submenu is created only on the first
            // call and reused for later popups.
            _buildContextMenu(popup);
            
            if( _updateMenu(xmlContext, nodes[0]) )
            {
                // _updateMenu has just stored this FacetActions, so its node gives the label: the
                // base facet text, " - ", then a readable form of the component's local name.
                FacetActions actions = (FacetActions) FacetAction.getValue(FACET_ACTIONS);
                StringBuffer sb = new StringBuffer(JsfArb.getString(41));
                sb.append(" - ");
                sb.append(HtmlUtils.makeItReadable(actions.getNode().getLocalName()));
                _sFacetSubMenu.setText(sb.toString());
                popup.add(_sFacetSubMenu, JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);
            }
        }
        finally
        {
            aView.releaseReadLock();
        }
    }
        
    /**
     * Removes the checkboxes added by populate so that the next popup builds fresh ones for its
     * own component.
     */
    public void menuWillHide(ContextMenu popup)
    {
        if( _sFacetSubMenu != null )
        {
            _sFacetSubMenu.removeAll();
        }
        popup.remove(_sFacetSubMenu);
    }
    
    public boolean handleDefaultAction(Context ctx)
    {
        return false;
    }
    
    /**
     * Always reports the action as enabled.
     */
    public boolean update(IdeAction action, Context context)
    {
        return true;
    }
    
    public boolean handleEvent(IdeAction action, Context context)
    {
        return false;
    }
    
    /**
     * The checkboxes are built only when the submenu is actually opened, not when the popup is
     * shown.
     */
    public void menuSelected(MenuEvent e)
    {
        FacetActions actions = (FacetActions) FacetAction.getValue(FACET_ACTIONS);
        if( actions != null )
        {
            actions.populate();
        }
    }
    
    public void menuDeselected(MenuEvent e)
    {
    }
    
    public void menuCanceled(MenuEvent e)
    {
    }
    
    /**
     * Builds the ContextMenu if necessary
     */
    private static synchronized void _buildContextMenu(MenuManager mgr)
    {
        // Synchronized so two callers cannot both see null and create two submenus. The submenu's
        // action is the shared FacetAction, and this controller listens to it, which is how
        // menuSelected is reached.
        if( _sFacetSubMenu == null )
        {
            _sFacetSubMenu = 
                mgr.createSubMenu(JsfArb.getString(41), 
                                  (int)JsfArb.getMnemonic(42),
                                  JDeveloperMenuConstants.WEIGHT_DESIGN_FACETS);
            _sFacetSubMenu.setAction(FacetAction);
            _sFacetSubMenu.addMenuListener(getInstance());
        }
        
    }

    /**
     * Walks from node up through its ancestors and stops at the first JSF UI component that has at
     * least one non-deprecated facet. It publishes a FacetActions for that component and returns
     * true. A component with no facets does not stop the walk. For example, if a selected child
     * has no facets but its parent component has some, the parent is used.
     */
    private static boolean _updateMenu(JDevXmlContext xmlContext, Node node)
    {
        // if we have old facet actions, destroy them        
        if( _sLastFacetActions != null )
        {
            // The previous instance is held weakly and may already be collected; if it is still
            // alive, destroy detaches its lifecycle listener.
            FacetActions facetActions = _sLastFacetActions.get();
            if( facetActions != null )
            {
                facetActions.destroy();
            }
            _sLastFacetActions = null;
        }
        
        XmlMetadataResolver r = xmlContext.getModel().getXmlMetadataResolver();
        // Immutable nodes get no facet menu.
        if( r.isImmutable(node) )
        {
            return false;
        }
        
        // Only a WebAppMetadataResolver can tell JSF namespaces and UI components; with any other
        // resolver false is returned.
        if( r instanceof WebAppMetadataResolver )
        {
            WebAppMetadataResolver wr = (WebAppMetadataResolver) r;
            // let's check if node or any of its ancestors is from the JSF ns and
            // is an UI component
            while( node !=  null )
            {
                if( wr.isFacesNamespace(node.getNamespaceURI()) && 
                    wr.isFacesUIComponent(node) )
                {
                        XmlKey parentKey = xmlContext.getModel().getNodeXmlKey(node);
                        // this will return the facets with the non-deprecated check added
                        List fNames = FacetUtils.getFacetNamesWithDeprecratedCheck(parentKey, xmlContext);
                        if( !fNames.isEmpty() )
                        {
                            FacetActions actions = new FacetActions(xmlContext, node, fNames);
                            _sLastFacetActions = new WeakReference<FacetActions>(actions);
                            // Stored on the shared IdeAction so that menuWillShow and menuSelected
                            // can reach it. The weak reference lets the next _updateMenu call
                            // destroy it.
                            FacetAction.putValue(FACET_ACTIONS, actions);
                            return true;
                        }
                }
                node = node.getParentNode();
            }
        }
        return false;
    }
    
    /**
     * Returns the first direct child whose model XmlKey has the JSF core namespace, the local name
     * "facet" and a matching name attribute, or null when there is none.
     */
    private static Node _getFacet(JDevXmlContext xmlContext, Node node, String facetName)
    {
        Node facetNode = null;
        
        // search the children for <f:facet name="[facetName]">
        for( Node child = node.getFirstChild(); child != null; child = child.getNextSibling() )
        {
            // Only element children can be facets, and only they are cast to Element below.
            if( child.getNodeType() != Node.ELEMENT_NODE )
            {
                continue;
            }
            XmlKey nKey = xmlContext.getModel().getNodeXmlKey(child);
            String ns = nKey.getNamespace();
            String ln = nKey.getLocalName();
            if( ns != null && ns.equals("http://java.sun.com/jsf/core") &&
                ln != null && ln.equals("facet") )
            {
                org.w3c.dom.Element f = (org.w3c.dom.Element) child;
                // getAttributeNS gives an empty string for a missing name, so an unnamed facet
                // never matches a non-empty facetName.
                if( f.getAttributeNS(null, "name").equals(facetName) )
                {
                    // we have <f:facet name="[facetName]
                    return child;
                }
            }
        }
        return facetNode;
    }
    
    /**
     * Must be initialized before the static block below registers it, and static initializers run
     * in textual order.
     */
    private static final FacetIdeController _sFacetIdeController = new FacetIdeController();
    /**
     * Shared submenu created once by _buildContextMenu; populate adds items to it and menuWillHide
     * clears them.
     */
    private static JMenu _sFacetSubMenu;

    
    // this is the command ID to be used for JSF facets.
    public static final int FACET_CMD_ID = Ide.findOrCreateCmdID("ve.jsf.facet");
    
    // this is the action that is used for the whole facet submenu
    public static final IdeAction  FacetAction   = getAction(FACET_CMD_ID,
                                                             JsfArb.getString(41),
                                                             (int)JsfArb.getMnemonic(42));
    /**
     * Registers the singleton as the controller of the shared submenu action.
     */
    static
    {
        FacetAction.addController(_sFacetIdeController);
    }
    
    /**
     * The int mnemonic from JsfArb is boxed to Integer at the call site; the other arguments go to
     * EditorKeys.getAction as shown.
     */
    private static IdeAction getAction( final int cmdId,
                                        final String label, 
                                        final Integer mnemonic)
    {
        return EditorKeys.getAction(cmdId, label, mnemonic, null, -1, null, true, null, null);
    }
    
    /**
     * Weak, so that this field alone does not keep the last FacetActions alive; the value stored
     * on FacetAction still refers to it.
     */
    private static WeakReference<FacetActions> _sLastFacetActions;
    
    /**
     * Holds one component's node (weakly), its allowed facet names and its XML context for one
     * popup. It builds the checkbox items once and releases the context when the context is about
     * to be disposed.
     */
    private static class FacetActions
    {
        public FacetActions(JDevXmlContext xmlContext, Node node, List facetNames)
        {
            _node = new WeakReference<Node>(node);
            _facetNames = facetNames;
            _xmlContext = xmlContext;
            // The listener destroys this object before its context is disposed; destroy removes
            // the listener again.
            _xmlContextLifecycleListener = new XmlContextLifecycleListener()
            {
                public void preContextDisposal(XmlContext context)
                {
                    FacetActions.this.destroy();
                }
            };
            xmlContext.addLifecycleListener(_xmlContextLifecycleListener);
        }
        
        public Node getNode()
        {
            // Returns null once the node has been garbage collected.
            return _node.get();
        }
        
        public JDevXmlContext getXmlContext()
        {
            return _xmlContext;
        }

        /**
         * A second call finds _xmlContext null and only clears _node again.
         */
        private void destroy()
        {
            if( _xmlContext != null )
            {
                if( _xmlContextLifecycleListener != null )
                {
                    _xmlContext.removeLifecycleListener(_xmlContextLifecycleListener);
                }
                _xmlContext = null;
                _xmlContextLifecycleListener = null;
            }
            _node = null;
        }
        
        /**
         * Builds one checkbox per facet name, sorted case-insensitively: names "b", "A", "c" come
         * out as A, b, c. A box starts checked when the component already has a facet of that
         * name.
         */
        private void populate()
        {
            if (_populated)
            {
                return;
            }
            
            // Sorted as a copy because _facetNames may be the unmodifiable list from FacetUtils,
            // which cannot be sorted in place.
            final List modList = new ArrayList(_facetNames);
            Collections.sort(modList, String.CASE_INSENSITIVE_ORDER);
            
            for (Iterator it = modList.iterator(); it.hasNext(); )
            {
                final String facetname = (String)it.next();
                final FacetAction action = new FacetAction(this, HtmlUtils.makeItReadable(facetname), facetname);
                final JCheckBoxMenuItem cBox = new JCheckBoxMenuItem(action);
                if (FacetIdeController._getFacet(_xmlContext, _node.get(),facetname ) != null)
                {
                    // The ignore flag brackets setSelected, so pre-checking an existing facet is
                    // never treated as a request to add it.
                    action.ignoreAction(true);                
                    cBox.setSelected(true);
                    action.ignoreAction(false);
                }
                _sFacetSubMenu.add(cBox);
            }
            
            // Prevents duplicate items if the submenu is opened again for the same FacetActions.
            _populated = true;
        }
                
        private WeakReference<Node> _node;
        private final List _facetNames;
        private JDevXmlContext _xmlContext;
        private boolean _populated;
        private XmlContextLifecycleListener _xmlContextLifecycleListener;
    }
    
    /**
     * Key under which the current FacetActions is stored on the shared IdeAction.
     */
    private static final String FACET_ACTIONS = "ve.jsf.facet.actions";

    // this class gets attached to the individual action JCheckBoxMenuItem
    private static class FacetAction extends AbstractAction
    {
        public FacetAction(FacetActions actions, String readableName, String facetName)
        {
            super(readableName);
            _actions = actions;
            _facetName = facetName;
            // The mnemonic is the first character of the readable label.
            putValue(MNEMONIC_KEY, (int)readableName.charAt(0));
        }
        
        public void ignoreAction(boolean ignore)
        {
            _ignore = ignore;
        }
        
        /**
         * add or remove a facet based on whether the checkbox menu was selected or unselected
         * @param ae
         */
        public void actionPerformed(ActionEvent ae)
        {
            // Runs after the checkbox has toggled, so isSelected gives the new state: checked
            // means add the facet, unchecked means remove it.
            if (_ignore)
            {
                return;
            }
            final JDevXmlContext xmlContext = _actions.getXmlContext();
            final XmlView v = xmlContext.getActiveView();
            if( v == null )
            {
                return;
            }
            XmlModel model = v.getBaseModel();
            // Each edit runs in one model transaction named with the action text plus the facet
            // name. It is committed at the end, or rolled back if any exception is thrown.
            try
            {
                boolean resetSelection = true;
                JCheckBoxMenuItem cBox = (JCheckBoxMenuItem) ae.getSource();
                Node selNode = null;
                final Node n = _actions.getNode();
                
                if (cBox.isSelected())
                {
                    // we need to add [facetName]
                    final String s = JsfArb.getString(43);
                    model.startTransaction(s + " " + _facetName);
                    // The facet is created in the component's own document and inserted inside or
                    // after the component, with the new facet as the node to select.
                    final org.w3c.dom.Element f =
                            n.getOwnerDocument().createElementNS("http://java.sun.com/jsf/core",
                                                                 "facet");
                    f.setAttributeNS(null, "name", _facetName);
                    selNode = f;
                    final Node[] nodes = new Node[] {f};
                    final ArrayNodeList nodeList = new ArrayNodeList(nodes);
                    final WebAppMetadataResolver resolver = (WebAppMetadataResolver)xmlContext.getModel().getXmlMetadataResolver();
                    ModelDomUtil.doInsertNodes(resolver, nodeList, DomPositionFactory.createInsideOrAfterPosition(n));
                }
                else
                {
                    // we need to remove [facetName] if it is empty, ask to confirm
                    // if not empty
                    final String s = JsfArb.getString(44);
                    model.startTransaction(s + " " + _facetName);
                    // If the component has no such facet, nothing is removed and the selection is
                    // left alone, but the transaction is still committed.
                    Node fn = FacetIdeController._getFacet(xmlContext,n, _facetName);
                    
                    if( fn != null )
                    {
                        boolean delete = true;
                        // Any child, including whitespace text, counts as content and needs
                        // confirmation; an empty facet is removed directly.
                        if( fn.getFirstChild() != null )
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append(_facetName);
                            sb.append(" - ");
                            sb.append(JsfArb.getString(45));
                            StringBuffer tsb = new StringBuffer();
                            tsb.append(_facetName);
                            tsb.append(" - ");
                            tsb.append(JsfArb.getString(46));
                            delete = MessageDialog.confirm(Ide.getMainWindow(), sb.toString(),
                                                           tsb.toString(), null,
                                                           true);
                        }
                        if( delete )
                        {
                            // After removal the component that held the facet becomes the
                            // selection.
                            selNode = fn.getParentNode();
                            selNode.removeChild(fn);
                        }
                        else
                        {
                            // Declining leaves the facet in place and the selection unchanged.
                            resetSelection = false;
                        }
                    }
                }
                if( resetSelection && selNode != null )
                {
                    XmlDomUtils.setSelection(model, selNode);
                }
                model.commitTransaction();
            }
            catch( XmlCommitException commitExc )
            {
                // Rolling back undoes any partial edit; the exception is printed and goes no
                // further.
                model.rollbackTransaction();
                commitExc.printStackTrace();
            }
            catch( Exception commitExc )
            {
                model.rollbackTransaction();
                commitExc.printStackTrace();
            }
        }
        
        private FacetActions _actions;
        private String _facetName;
        private boolean _ignore;
    }
}
