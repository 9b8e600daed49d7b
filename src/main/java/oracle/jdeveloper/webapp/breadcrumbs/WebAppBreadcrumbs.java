package oracle.jdeveloper.webapp.breadcrumbs;

import java.awt.Point;
import java.awt.Rectangle;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlView;
import oracle.ide.Ide;
import oracle.ide.peek.CodePeek;
import oracle.javatools.ui.breadcrumbs.Breadcrumb;
import oracle.javatools.ui.breadcrumbs.BreadcrumbsListener;
import oracle.javatools.ui.breadcrumbs.JBreadcrumbs;
import oracle.jdevimpl.webapp.common.HierarchyBarNodeFilter;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

/**
 * Ties a JBreadcrumbs component to a WebAppBreadcrumbsModel built over the XmlView, and turns
 * clicks on crumbs into DOM selection in that view.
 */
public final class WebAppBreadcrumbs
{
    private JBreadcrumbs _mBreadcrumbs;                          // Gui 
    private BreadcrumbsListener _mBreadcrumbsListener;           // Interacts with the breadcrumbs to respond to user actions.
    private WebAppBreadcrumbsModel _mBreadcrumbsModel;        // Defines the model for breadcrumbs.  Contains data managed/displayed by the breadcrumbs.
    private WebAppBreadcrumbsContextMenuListener _mWebAppListener;
    private WebAppBreadcrumbsGui _mWebAppBreadcrumbsGui;
    private XmlView _mXmlView;                                   // The xml view for this breadcrumb.
    
    private boolean _mIgnoreSelectionEvent;                      // Set while the breadcrumbs themselves change the selection,
                                                                 // so that model updates are skipped meanwhile.


    /**
     * Public constructor to be called by {@link WebAppBreadcrumbsGui}.
     * @param view the view from which you draw {@link XmlDocuments}.
     */
    public WebAppBreadcrumbs(XmlView view, WebAppBreadcrumbsGui gui)
    {
        install(view, gui);
    }

    
    /**
     * Set the breadcrumbs for this object.
     * @param breadcrumbs JBreadcrumbs object.
     */
    void setBreadcrumbs(JBreadcrumbs breadcrumbs)
    {
        assert breadcrumbs != null;
        // The listener must come off the old component before the new one is wired, or the old
        // component would still drive selection.
        disposeGui();
        installGui(breadcrumbs);
    }
    
    
    /**
     * Completely sets up all the objects required to drive the webapp breadcrumb.
     */
    private void install(XmlView view,  WebAppBreadcrumbsGui gui)
    {
        _mWebAppBreadcrumbsGui = gui;
        _mXmlView = view;

        // Sets up model, views and controllers for breadcrumbs.
        _mBreadcrumbsModel = new WebAppBreadcrumbsModel(view, new HierarchyBarNodeFilter());
        // The model must exist before installGui, which hands it to the component through
        // setModel.
        installGui(new JBreadcrumbs());
    }


    public void dispose()
    {
        //Get rid of all the independent objects contained in this breadcrumb.
        disposeGui();
        // The GUI is released first so no listener can reach the model while it is disposed. A
        // second call only repeats disposeGui, since the model is then null.
        if (_mBreadcrumbsModel != null) {
            _mBreadcrumbsModel.dispose();
            _mBreadcrumbsModel = null;
            _mWebAppListener = null;
            _mXmlView = null;
            }
    }


    /**
     * Builds chain of objects to respond to , interact with, and visually represent changes
     * to breadcrumbs.
     */
    private void installGui(JBreadcrumbs gui)
    {
        assert gui != null;
        _mBreadcrumbs = gui;

        _mBreadcrumbsListener = new WebAppBreadcrumbsListener();
        _mBreadcrumbs.addBreadcrumbsListener(_mBreadcrumbsListener);    
        _mBreadcrumbs.setModel(_mBreadcrumbsModel);
    }


    private void disposeGui()
    {
        if (_mBreadcrumbs != null) {
            _mBreadcrumbs.removeBreadcrumbsListener(_mBreadcrumbsListener);
            _mBreadcrumbsListener = null;
            _mBreadcrumbs = null;
        }
    }

    public void setWebAppBreadcrumbsContextMenuListenerr(WebAppBreadcrumbsContextMenuListener l)
    {
        _mWebAppListener = l;
    }


    /**
     * Returns the GUI component created by this object.
     */
    JBreadcrumbs getBreadcrumbsComponent()
    {
        return _mBreadcrumbs;
    }


    /**
     * Called by the WebAppBreadcrumbsGui to refresh the breadcrumbs model.
     */
    void updateModel()
    {
        // While setSelection runs, refreshes it triggers are skipped, so a crumb click does not
        // rebuild the path it came from. Popup selections are not skipped.
        if (!_mIgnoreSelectionEvent)
            _mBreadcrumbsModel.updateModel();
    }

    void setSelection(Node n) 
    {
        setSelection(n, false);
    }

    /**
     * Ugly little state machine to handle keeping everything in sync when selection 
     * occurs inside of the gui.
     */
    void setSelection(Node node, boolean fromPopup)
    {
        // Forget about any selection events that occur within this context,
        // unless the selection comes from a popup.
        _mIgnoreSelectionEvent = !fromPopup;
        try
        {
            // The active GUI is released around the selection change and acquired again
            // afterwards. acquireActiveGui is called even when g is null.
            JDevXmlContext context = (JDevXmlContext)_mWebAppBreadcrumbsGui.getGuiContext();
            XmlGui g = context.getActiveGui();
            if (g != null)
            {
                context.releaseActiveGui(g);
            }           
            XmlDomUtils.setSelection(_mXmlView, node);
            context.acquireActiveGui(g);
            // Needs setOwningJDevView to have been called first; a null owning view throws here.
            _mWebAppBreadcrumbsGui.getOwningJDevView().getGUI().requestFocus();
        }
        finally
        {
            // Cleared in finally so a failed selection cannot leave model updates suppressed for
            // good.
            _mIgnoreSelectionEvent = false;
        }
    }
    
    /**
     * Interacts with the javatools breadcrumbs object to define
     * specific actions that our breadcrumb should take when these events 
     * occur.
     */
    private class WebAppBreadcrumbsListener implements BreadcrumbsListener
    {
        private CodePeek _mPeek;
        private Breadcrumb _mPeekCrumb;
        
        
        public void breadcrumbClicked(Breadcrumb crumb)
        {
            // Crumbs from the model are expected to be WebAppBreadcrumb, which carries the node.
            setSelection(((WebAppBreadcrumb)crumb).getNode());
        }


        public void showBreadcrumbPeek(Breadcrumb crumb, Rectangle peekLocation)
        {
            // A null crumb only hides the current peek.
            if (crumb == null) {
                if (_mPeek != null)
                    _mPeek.hidePeek();
                return;
            }
            // The same crumb while its peek is still showing keeps that peek. _mPeek is non-null
            // here because _mPeekCrumb is only set just before a peek is created.
            if (crumb == _mPeekCrumb && _mPeek.isShowing())
                return;

            _mPeekCrumb = crumb;
            if (_mPeek != null)
                _mPeek.hidePeek();

            // A new CodePeek is made for each crumb, tied to the document URL.
            _mPeek = new CodePeek(_mBreadcrumbs, _mXmlView.getContext().getURL().toExternalForm());
            String peekText = ((WebAppBreadcrumb)crumb).getPeekText();
            
            // With empty peek text nothing is shown, and the previous peek has already been
            // hidden.
            if (_mPeek != null && !"".equals(peekText)) {
                _mPeek.setText(peekText);
                _mPeek.setRectangle(peekLocation);
                _mPeek.showPeek(Ide.getMainWindow().getLayeredPane());
            } 
        }
        

        public void hideBreadcrumbPeek()
        {
            if (_mPeek != null)
                _mPeek.hidePeek();
        }


        public void separatorClicked(Breadcrumb crumb, Rectangle separatorBounds)
        {
        }


        public void breadcrumbContextClicked(Breadcrumb crumb, Point p)
        {
            // The crumb is selected first, so the context menu acts on its node.
            breadcrumbClicked(crumb);
            if (_mWebAppListener != null)
                _mWebAppListener.contextMenuClicked(p);
        }

    }
    
    public interface WebAppBreadcrumbsContextMenuListener 
    {
        public void contextMenuClicked(Point p);
    }
}
