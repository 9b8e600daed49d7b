package oracle.jdevimpl.webapp.common;

import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.model.TextNode;

/**
 * This class is being used as a singleton and capable of managing multiple ContextMenuListener instances.
 * The ContextMenuListener instances can be changed on the fly by using the addContextMenuListener(), 
 * removeContextMenuListener() methods.
 *
 **/
public final class ContextMenuListenerManager {
    
    public static ContextMenuListenerManager getContextMenuListenerManager() {
        return m_ContextMenuListenerManager;
    }
    // instance management
    public synchronized void addContextMenuListener(ContextMenuListener contextMenuListener){
        m_ContextMenuListeners.add(contextMenuListener);
    }
    
    public synchronized void removeContextMenuListener(ContextMenuListener contextMenuListener){
        m_ContextMenuListeners.remove(contextMenuListener);
    }
    
    public synchronized ContextMenuListener[] getContextMenuListeners(){
        // Returns a copy, so callers can iterate while listeners change.
        return m_ContextMenuListeners.toArray(new ContextMenuListener[m_ContextMenuListeners.size()]);
    }
    
    /**
     * This single delegate is the one to register with the IDE; it fans events out to the managed
     * listeners.
     */
    public ContextMenuListener getDelegatingContextMenuListener(){
        return m_DelegatingContextMenuListener;
    }
    
    // singleton
    private ContextMenuListenerManager() {
    }

    // we only support the context menu for text nodes of a supported node class
    private boolean isContextSupported(Context context){
        // Only TextNodes whose class NodeSupportManager supports get menu events.
        if (context == null || context.getNode() == null || !(context.getNode() instanceof TextNode))
            return false;
        
        TextNode textNode = (TextNode) context.getNode();
        if (NodeSupportManager.getNodeSupportManager().isSupportedNodeClass(textNode.getClass()))
            return true;

        return false;
    }

    // we use a singleton delegating context menu listener so that we only have to handle
    // the event once and can manage multiple instances of the ContextMenulistener
    private final class DelegatingContextMenuListener implements ContextMenuListener {

        public void menuWillShow(ContextMenu popup) {
            // check if the popup supports this context
            if (!isContextSupported(popup.getContext()))
                return;
            
            // notify all of the instances of the ContextManagerListener
            ContextMenuListener[] contextMenuListeners = ContextMenuListenerManager.this.getContextMenuListeners();
            
            // A listener that throws is logged and skipped so the remaining listeners are still
            // notified.
            for (int i=0; i < contextMenuListeners.length; i++) {
                try {
                    contextMenuListeners[i].menuWillShow(popup);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }        
        }
        
        public void menuWillHide(ContextMenu popup) {
            // check if the popup supports this context
            if (!isContextSupported(popup.getContext()))
                return;
            
            // notify all of the instances of the ContextManagerListener
            ContextMenuListener[] contextMenuListeners = ContextMenuListenerManager.this.getContextMenuListeners();
            
            for (int i=0; i < contextMenuListeners.length; i++) {
                try {
                    contextMenuListeners[i].menuWillHide(popup);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        /**
         * The context filter is not applied here. Dispatch stops at the first listener that
         * returns true, so registration order decides which one handles the action.
         */
        public boolean handleDefaultAction(Context context) {
            // send the event to all ctx menu listeners
            ContextMenuListener[] contextMenuListeners = ContextMenuListenerManager.this.getContextMenuListeners();
            
            for (int i=0; i < contextMenuListeners.length; i++) {
                try {
                    if (contextMenuListeners[i].handleDefaultAction(context))
                        return true;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * The delegate is an inner class, so it must be created before the static instance is
     * published; this holds because instance fields initialise inside the constructor.
     */
    private DelegatingContextMenuListener m_DelegatingContextMenuListener = new DelegatingContextMenuListener();    
    private final CopyOnWriteArrayList<ContextMenuListener> m_ContextMenuListeners = new CopyOnWriteArrayList<ContextMenuListener>();    
    
    private static ContextMenuListenerManager m_ContextMenuListenerManager = new ContextMenuListenerManager();    
}
