package oracle.bali.xml.gui.jdev.explorer;

import java.awt.Component;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevInspectableViewTracker;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.XmlController;
import oracle.bali.xml.gui.jdev.XmlGuiHostedJDevView;
import oracle.bali.xml.gui.jdev.util.JDevUtils;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.share.SwitchableReference;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.explorer.Explorer;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.view.StatusProvider;
import oracle.ide.view.View;
import oracle.javatools.ui.themes.Themes;

import org.w3c.dom.Node;

/**
 * JDeveloper Explorer that hosts the explorer GUI of the XML context for the
 * current IDE context and the explorer's XmlUsage.
 */
public abstract class XmlExplorer2 extends Explorer
                                  implements
                                      StatusProvider,
                                      XmlModelListener,
                                      XmlGuiHostedJDevView
{
    /**
     * Constructor.
     * Makes the scroll pane and its viewport transparent if the UI in use is
     * themed.
     */
    public XmlExplorer2() {
        // A themed UI paints the background behind the pane, so both the pane and its viewport
        // must be non-opaque to let it through.
        if (Themes.isThemed()){
            _scrollPane.setOpaque(false);
            _scrollPane.getViewport().setOpaque(false);
        }
        _scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // getXmlUsage is overridable but called from the constructor, so an override must not rely
        // on subclass fields, which are not yet initialized.
        _controller = XmlController.getXmlController(getXmlUsage());
    }

    /**
     * Makes the current explorer GUI the active GUI of its XML context.
     */
    public void activate() {
        super.activate();
        JDevXmlContext context = getCurrentXmlContext();
        if (context != null) {
            // Nothing happens while no GUI is loaded; the active GUI is acquired only for a
            // current XML context.
            context.acquireActiveGui(getCurrentJDevExplorerGui());
        }
    }

    /**
     * Only calls the superclass.
     */
    public void deactivate() {
        super.deactivate();
    }
    
    /**
     * Provides the explorer's context, updated with the given event and the
     * current selection.
     *
     * @param event the event to record in the context
     * @return the explorer context, or null if none has been set
     */
    public Context getContext(EventObject event) {
        // The same context object is updated and returned on every call, so callers share it; null
        // until a context has been set.
        if (_explorerContext != null) {
            _explorerContext.setEvent(event);
            _explorerContext.setSelection(getSelection());
        }
        return _explorerContext;
    }


    /** 
     * Returns the selection as a proxy element created by the current
     * XML context.
     *
     * @return an array holding the selection proxy element, or null if
     * there is no current XML context.
     */
    protected Element[] getSelectionFromUI() {
        JDevXmlContext xmlContext = getCurrentXmlContext();
        if (xmlContext != null) {
            return new Element[] {
                xmlContext.createSelectionProxyElement()
            };
        }
        return null;
    }


    public Component getGUI() {
        // No custom explorer GUI? Show nothing.
        if (getCurrentJDevExplorerGui() == null){
            return null;
        } else {
            return _scrollPane;
        }
    }

    public void setContext( final Context ideContext ) {

        Context newContext = ideContext;
        if ( newContext != null ) {
            // A copy is used so setting the view, and later the node in setContextImpl, never
            // changes the caller's context.
            newContext = new Context( newContext );
            // record this explorer as the context's view
            newContext.setView( this );
        }

        superSetContext( newContext );
        setContextImpl( newContext );
    }

    /**
     * Sets the context on the Explorer superclass and keeps a copy as the
     * explorer context. Lets subclasses bypass an overridden setContext.
     *
     * @param ideContext the context to set
     */
    protected final void superSetContext( final Context ideContext ) {
        super.setContext( ideContext );

        // A separate copy is kept so the event and selection set in getContext(EventObject) do not
        // alter the context held by the superclass.
        _explorerContext = new Context( ideContext );

    }


    /**
     * Switches to the explorer GUI of the XML context for the given context,
     * if it changed: the old GUI is hidden and its tree disposed, and the new
     * GUI's tree is shown and its view listened to.
     */
    protected void setContextImpl( final Context ideContext ) {

        // Identity test: each setContext passes a fresh copy, so the GUI lookup below runs on
        // every call except a repeated null.
        if ( _context != ideContext ) {

            final JDevExplorerGui oldExplorerGui = getCurrentJDevExplorerGui();
            _context = ideContext;
            final JDevXmlContext newXmlContext =
                JDevXmlContext.getXmlContext( _context );
            JDevExplorerGui newExplorerGui;

            if ( newXmlContext == null ) {
                newExplorerGui = null;
            } else {
                newExplorerGui =
                        (JDevExplorerGui)newXmlContext.getGui( getXmlUsage() );
            }
            if ( newExplorerGui != oldExplorerGui ) {
                if ( oldExplorerGui != null ) {
                    // The old GUI is released and hidden before its tree is disposed so it no
                    // longer counts as active while its tree is torn down.
                    _doHide( oldExplorerGui );

                    _clearViewListener();

                    oldExplorerGui.setOwningJDevView( null );

                    JTree tree = (JTree)_scrollPane.getViewport().getView();
                    // While hidden the tree has been taken out of the viewport and is only
                    // reachable through the weak reference, if not yet collected.
                    if ( tree == null && _treeReference != null ) {
                        // lookup old tree, if kept
                        tree = (JTree)_treeReference.get();
                    }
                    // _treeReference is non-null whenever an old GUI exists, because
                    // _createNewTree set it when that GUI was installed.
                    _treeReference.clear();
                    _scrollPane.setViewportView( null );

                    if ( tree != null ) {
                        oldExplorerGui.disposeJTree( tree );
                    }
                    if ( _context != null ) {
                        // The node is cleared first and set again below only if a new XML context
                        // exists, so the context never refers to the old document.
                        _context.setNode( null );
                    }

                } else {
                    _clearViewListener();
                }

                // A new reference starts strong; stateChanged switches it to weak while hidden.
                _guiReference = new SwitchableReference( newExplorerGui );
                if ( newExplorerGui != null ) {
                    newExplorerGui.setOwningJDevView( owner() );
                    _createNewTree( newExplorerGui );
                    
                    _viewReference =
                            new WeakReference<XmlView>( newExplorerGui.getView() );
                    // The view is held weakly but this explorer registers as a strong listener, so
                    // _clearViewListener must run before the GUI is replaced.
                    newExplorerGui.getView().addModelListener( this );
                }
            }

            // set the node to the IDE document of the current XML context
            if ((getCurrentXmlContext() != null) && (_context != null)) {
                _context.setNode( getCurrentXmlContext().getIdeDocument() );
            }
        }
    }


    /**
     * Stops listening to the view that was referenced and clears the
     * reference.
     */
    private void _clearViewListener() {
        if ( _viewReference != null ) {
            XmlView view = (XmlView)_viewReference.get();
            if ( view != null ) {
                view.removeModelListener( this );
            }
            _viewReference.clear();
        }
    }


    /**
     * Gets a new JTree from the given GUI under the view's read lock and
     * shows it in the scroll pane.
     * 
     * @param newExplorerGui the GUI to create the tree from
     */
    private void _createNewTree( JDevExplorerGui newExplorerGui ) {
        // The tree is built under the view's read lock so the model cannot change while the tree
        // is populated from it.
        newExplorerGui.getView().acquireReadLock();
        try{
            JTree tree = newExplorerGui.getNewJTree();
            _treeReference = new WeakReference<JTree>( tree );
    
            _scrollPane.setViewportView( tree );
    
        }finally{
            newExplorerGui.getView().releaseReadLock();
        }
    }


    /**
     * @return the scroll pane that holds the explorer's tree
     */
    protected JScrollPane getScrollPane() {
        return _scrollPane;
    }


    public void setOwner( View owner ) {
        super.setOwner( owner );
        JDevExplorerGui gui = getCurrentJDevExplorerGui();
        if ( gui != null ) {
            gui.setOwningJDevView( owner() );
        }
    }

    public ContextMenu getContextMenu() {
        return ExplorerManager.getExplorerManager().getContextMenu();
    }

    
    /**
     * Returns the XML controller for this explorer's XmlUsage.
     *
     * @return Controller
     */
    public Controller getController() {
        return _controller;
    }

    
    public HelpInfo getHelpInfo(){
        HelpInfo hi = null;
        JDevExplorerGui gui = getCurrentJDevExplorerGui();
        if ( gui != null ) {
            XmlView view = gui.getView();
            // The read lock is always released, including on the early return inside the try.
            view.acquireReadLock();

            try {
                Selection s = view.getSelection();
                Node n = s.getFirstSelectedNode();
                if ( n != null ) {
                    String info = gui.getHelpTopic(n, 
                                                   view.getNodeXmlKey( n ));
                    return new HelpInfo( info );
                }
            } finally {
                view.releaseReadLock();
            }
        }
        // Reached when there is no GUI or no selected node; the superclass then provides the help.
        if ( hi == null ) {
            // super may assist if none of this worked.
            hi = super.getHelpInfo();
        }
        return hi;

    }

    public void listenerAttached( final XmlModelEvent event ) {
    }


    public void invalidate( final XmlModelEvent event ) {
    }


    public void modelChanged( final XmlModelEvent event ) {
        if ( event.isSelectionChanged() ) {
            // only update when this is the view last supporting inspection
            if ( JDevInspectableViewTracker.INSTANCE
                    .getLastViewSupportingInspection( this ) == this ) {
                updateSelectionImpl( true );
            }
        }

    }

    public void noChange( final XmlModelEvent event ) {
    }


    public void listenerDetached( final XmlModelEvent event ) {
    }


    public void stateChanged( final int state ) {

        super.stateChanged(state);

        final JDevExplorerGui explorerGui = getCurrentJDevExplorerGui();

        switch ( state ) {
        case 1: // hidden
            if ( explorerGui != null ) {
                _doHide( explorerGui );

                // hold the GUI weakly while hidden
                _guiReference.setWeak( true );

                // keep only a weak reference to the tree while hidden
                _treeReference =
                        new WeakReference<Object>( _scrollPane.getViewport()
                                                   .getView() );
                _scrollPane.setViewportView( null );
            }
            break;

        case 0: // shown
            if ( explorerGui != null ) {
                if ( _treeReference == null ) {
                    // No tree reference yet means no tree was ever built for this GUI in this
                    // explorer.
                    _createNewTree( explorerGui );
                }
                else {
                    // reuse the tree if it has not been collected
                    JTree tree = (JTree)_treeReference.get();
                    if ( tree == null ) {
                        _createNewTree( explorerGui );
                    } else {
                        _scrollPane.setViewportView( tree );
                    }
                }
                explorerGui.shown();

                // The status GUI may be created when shown, but on hide it is only looked up, so
                // hiding never creates one.
                XmlGui statusGui = _getStatusGui( true );
                if ( statusGui != null ) {
                    statusGui.shown();
                }

                // hold the GUI strongly while shown
                _guiReference.setWeak( false );
            }
            break;

        case 2: // closed
            // Closing drops the context, which hides the GUI, disposes its tree and stops
            // listening to the view.
            this.setContext( null );
            break;

        default:
            break;
        }
    }

    /**
     * Releases the GUI as the active GUI of its context and tells it and the
     * status GUI that they are hidden.
     *
     * @param explorerGui the GUI being hidden
     */
    private void _doHide( final JDevExplorerGui explorerGui ) {
        
        ((JDevXmlContext)explorerGui.getGuiContext()).releaseActiveGui(explorerGui);
        
        explorerGui.hidden();

        XmlGui statusGui = _getStatusGui( false );
        if ( statusGui != null ) {
            statusGui.hidden();
        }
    }


    protected XmlUsage getXmlUsage() {
        return XmlUsage.EXPLORER;
    }


    public final XmlGui getCurrentXmlGui() {
        return getCurrentJDevExplorerGui();
    }


    protected final JDevXmlContext getCurrentXmlContext() {
        JDevExplorerGui gui = getCurrentJDevExplorerGui();
        if ( gui == null ) {
            return null;
        }

        return (JDevXmlContext)gui.getGuiContext();
    }


    protected final JDevExplorerGui getCurrentJDevExplorerGui() {
        if ( _guiReference != null ) {
            // The GUI may have been collected while weakly held; then this returns null as if no
            // GUI were set.
            Object gui = _guiReference.get();
            if ( gui instanceof JDevExplorerGui ) {
                return (JDevExplorerGui)gui;
            }
        }
        return null;
    }
    
    /**
     * Returns list of custom cells.  Delegates to the status GUI of the
     * current XML context, if it is a StatusProvider.
     * 
     * @return the status GUI's custom cells, or null if there are none.
     */
    public JComponent[] getCustomCells() {
        GuiXmlContext xmlContext = getCurrentXmlContext();
        if ( xmlContext != null ) {
            XmlGui gui = xmlContext.getGui( XmlUsage.STATUS_BAR );
            if ( gui instanceof StatusProvider ) {
                return ((StatusProvider)gui).getCustomCells();
            }
        }
        return null;
    }

    /**
     * Delegates to the status GUI of the current XML context, if it is a
     * StatusProvider.
     *
     * @param component the JComponent to check for expandability.
     * @return the {@code isExpandable} as returned by the
     * {@code StatusProvider} that holds the {@code XmlUsage.STATUS_BAR},
     * or false if there is none.
     */
    public boolean isExpandable( JComponent component ) {
        GuiXmlContext xmlContext = getCurrentXmlContext();
        if ( xmlContext != null ) {
            XmlGui gui = xmlContext.getGui( XmlUsage.STATUS_BAR );
            if ( gui instanceof StatusProvider ) {
                return ((StatusProvider)gui).isExpandable( component );
            }
        }
        return false;
    }

    /**
     * Gets the status GUI of the current explorer GUI's XML context.
     *
     * @param createIfNeeded whether the status GUI may be created
     * @return the status GUI, or null if there is no current explorer GUI
     */
    private XmlGui _getStatusGui(boolean createIfNeeded) {
        // A null explorer GUI yields no status GUI, so callers must handle null.
        JDevExplorerGui explorerGui = getCurrentJDevExplorerGui();
        if ( explorerGui == null ) {
            return null;
        } else {
            JDevXmlContext xmlContext =
                (JDevXmlContext)explorerGui.getGuiContext();
            return JDevUtils.getStatusGui(xmlContext, createIfNeeded);
        }
    }


    private final JScrollPane _scrollPane = new JScrollPane();

    /** Instance-specific XML controller. */
    private final XmlController _controller;

    /**
     * The context last applied by setContextImpl.
     */
    private Context _context;

    /**
     * Copy of the context that is handed out by getContext(EventObject).
     */
    private Context _explorerContext;

    /**
     * The explorer GUI currently shown; held strongly while shown and weakly
     * while hidden.
     */
    private SwitchableReference _guiReference;

    /**
     * The tree of the current explorer GUI, kept weakly.
     */
    private Reference _treeReference;

    /**
     * The view this explorer listens to for model changes.
     */
    private Reference _viewReference = null;
}
