/*
 * Hosts the web-app breadcrumbs bar as an XML GUI and keeps it in step with the view's XML model.
 * The constructor registers a model listener on the view, builds a WebAppBreadcrumbs helper that
 * is handed this object, attaches a popup handler to the helper's component and installs a
 * context-menu listener. The crumbs are refreshed on show, on activate, on selection or
 * cursor-location events while shown, and on DOM changes to an attribute whose local name is "id".
 * Popup choices and right-clicks go back through the helper's selection logic, and dispose undoes
 * the registrations made in the constructor.
 */
package oracle.jdeveloper.webapp.breadcrumbs;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.changes.AbstractAttrChange;
import oracle.bali.xml.dom.changes.AttrAddedChange;
import oracle.bali.xml.dom.changes.AttrRemovedChange;
import oracle.bali.xml.dom.changes.AttrValueChange;
import oracle.bali.xml.dom.changes.DomChange;
import oracle.bali.xml.dom.changes.DomChangeHandler;
import oracle.bali.xml.dom.changes.NodeInsertedChange;
import oracle.bali.xml.dom.changes.NodeRemovedChange;
import oracle.bali.xml.dom.changes.NodeValueChange;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.ide.view.View;
import oracle.javatools.ui.breadcrumbs.Breadcrumb;
import oracle.javatools.ui.breadcrumbs.JBreadcrumbs;
import oracle.javatools.ui.breadcrumbs.PopupHandler;
import oracle.javatools.ui.breadcrumbs.PopupItem;
import oracle.javatools.ui.breadcrumbs.PopupProvider;

public class WebAppBreadcrumbsGui extends XmlGui implements ComponentXmlGui, JDevViewHostedGui
{
    public static final XmlUsage WEBAPP_BREADCRUMBS_USAGE = new XmlUsage("WebApp_Breadcrumbs_Usage");
    public static final XmlUsage CE_WEBAPP_BREADCRUMBS_USAGE = new XmlUsage("CE_WebApp_Breadcrumbs_Usage");

    private XmlView _mXmlView;
    private WebAppBreadcrumbs _mCrumbs;
    private View _mView;
    private PopupHandler    _mPopupHandler;
    private WebAppBreadcrumbsXmlModelListener _mModelListener;


    public WebAppBreadcrumbsGui(XmlView view)
    {
        super(view);
        _mXmlView = view;
        // Listens to model changes of the view.
        if (_mXmlView != null) 
        {
            // The listener is only registered when a view exists, and dispose checks the same
            // condition before removing it.
            _mModelListener = new WebAppBreadcrumbsXmlModelListener();
            _mXmlView.addModelListener(_mModelListener);
        }
            
            
        // The helper must exist before the popup handler is attached, because the handler needs
        // the helper's component. Passing this lets the helper reach the GUI context and owning
        // view when it changes the selection.
        _mCrumbs = new WebAppBreadcrumbs(view, this);
        _mPopupHandler = new PopupHandler();
        _mPopupHandler.attach(_mCrumbs.getBreadcrumbsComponent(), new WebAppPopupProvider());
        _mCrumbs.setWebAppBreadcrumbsContextMenuListenerr(new WebAppBreadcrumbsListenerImpl());
    }


    public void dispose()
    {
        // super.dispose runs only when a view was supplied, while the helper is disposed on its
        // own null check.
        if (_mXmlView != null)
        {
            _mXmlView.removeModelListener(_mModelListener);
            super.dispose();
        }
            
        if (_mCrumbs != null)
            _mCrumbs.dispose();
        
        // Clearing the helper makes any later _updateModel call do nothing.
        _mCrumbs = null;
        _mXmlView = null;
    }


    public Component getComponent()
    {
        return _mCrumbs.getBreadcrumbsComponent();
    }
    

    public void setOwningJDevView(View view)
    {
        _mView = view;
    }


    public View getOwningJDevView()
    {
        return _mView;
    }

    protected void handleShown()
    {
        super.handleShown();
        _updateModel();
    }
    
    protected void handleHidden()
    {
        super.handleHidden();
    }

    protected void handleModelChangeEvent(XmlModelEvent event)
    {
        // Events that arrive while hidden are dropped; handleShown refreshes the crumbs, so they
        // catch up once the bar is shown again.
        if (!isShown())
            return;

        super.handleModelChangeEvent(event);
        
        //
        // Only update the model if a selection change or cursor location change
        // is in the event.
        //
        if (event.isSelectionChanged()
            || event.getCursorLocationPropertyChange() != null) { 
            _updateModel();
        }
    }

    public void activate()
    {
        _updateModel();
    }


    public void setBreadcrumbs(JBreadcrumbs breadcrumbs)
    {
        assert breadcrumbs != null;
        // The swap only happens for a different component. The handler is detached from the old
        // component first and then attached to the new one returned by the helper.
        if (getComponent() != breadcrumbs) {
            _mPopupHandler.detatch();
            _mCrumbs.setBreadcrumbs(breadcrumbs);
            _mPopupHandler.attach(_mCrumbs.getBreadcrumbsComponent(), new WebAppPopupProvider());
        }
    }


    private void _updateModel()
    {
        if (_mCrumbs != null)
            _mCrumbs.updateModel();
    }
    
    private class WebAppBreadcrumbsXmlModelListener extends XmlModelAdapter {
        private WebAppBreadcrumbsDomChangeHandler _mDomChangeHandler =
            new WebAppBreadcrumbsDomChangeHandler();

        WebAppBreadcrumbsXmlModelListener() {
            super();
        }

        /**
         * Any change of an id attribute alters the crumbs' labels, so only attribute changes are
         * examined here.
         */
        public void modelChanged(XmlModelEvent event) {
            // Only process this event if the event reports that an attribute
            // has been changed on an element.
            if (!event.isDomAttributeChanged())
                return;

            List<DomChange> domChangeList = 
                event.getBaseModelDomChanges();

            if (domChangeList.size() == 0)
                return;

            // The handler is reset before each change, so its flag reflects only that change. For
            // a list holding a class value change followed by an added id, the first leaves the
            // flag false and the second sets it, which triggers one update and stops the loop.
            for (DomChange dChange: domChangeList) {
                if (dChange == null)
                    continue;

                _mDomChangeHandler.reset();
                dChange.process(_mDomChangeHandler);

                if (_mDomChangeHandler.isIdAttrChanged())
                {
                    // This goes straight to the helper and skips the isShown check; the helper
                    // still skips the update while it is changing the selection itself.
                    _mCrumbs.updateModel();
                    return;
                }
            }
        }

        class WebAppBreadcrumbsDomChangeHandler implements DomChangeHandler {
            private boolean idAttrChanged = false;
            
            void reset() {
                idAttrChanged = false;
            }
            
            boolean isIdAttrChanged() {
                return idAttrChanged;
            }

            private void updateIdAttrChanged(AbstractAttrChange attrChange) {
                // Only the local name is compared, and the comparison is case-sensitive, so a
                // prefixed id also counts while "ID" does not.
                if (attrChange.getAffectedAttrLocalName().equals("id"))
                    idAttrChanged = true;
            }

            public void handleAttrAddedChange(AttrAddedChange change) {
                updateIdAttrChanged(change);
            }

            public void handleAttrRemovedChange(AttrRemovedChange change) {
                updateIdAttrChanged(change);
            }

            public void handleAttrValueChange(AttrValueChange change) {
                updateIdAttrChanged(change);
            }

            /**
             * Node inserts, removals and value changes never set the flag.
             */
            public void handleNodeInsertedChange(NodeInsertedChange change) {
                // Nothing to do.
            }

            public void handleNodeRemovedChange(NodeRemovedChange change) {
                // Nothing to do.
            }

            public void handleNodeValueChange(NodeValueChange change) {
                // Nothing to do.
            }

        }

    }
    
    
    private class WebAppPopupProvider implements PopupProvider
    {
        public List<PopupItem> getPopupItems(Breadcrumb breadcrumb)
        {
            List<PopupItem> itemList = ((WebAppBreadcrumb)breadcrumb).getChildren();
            return itemList;
        }

        
        public void itemSelected(PopupItem popupItem)
        {
          // Passing true means model updates are not suppressed during this selection, so the
          // crumbs are rebuilt for the chosen child.
          _mCrumbs.setSelection(((WebAppPopupItem)popupItem).getNode(), true);
        }
    }

    
    private class WebAppBreadcrumbsListenerImpl implements WebAppBreadcrumbs.WebAppBreadcrumbsContextMenuListener 
    {
        public void contextMenuClicked(final Point p)
        {
            // Deferring the menu lets the current event finish first, including the selection and
            // focus request made by the click handler.
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    // A synthetic MOUSE_CLICKED event (id 500) is built at point p on the bar,
                    // with one click and no popup trigger, to place the menu.
                    JDevXmlContext.showContextMenu(WebAppBreadcrumbsGui.this,
                                                    new MouseEvent(getComponent(), 500, 0, 0, p.x, p.y, 1,
                                                                    false, 0));
                }

            });
        }
    }
}
