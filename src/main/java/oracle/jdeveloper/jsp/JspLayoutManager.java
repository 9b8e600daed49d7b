package oracle.jdeveloper.jsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import oracle.ide.layout.PreferredLayoutEvent;
import oracle.ide.layout.PreferredLayoutListener;

/**
 *  A mechanism for posting PreferredLayoutEvents to the JSPEditor (or other). 
 * This class is very limited, since its purpose is to post a single 
 * JEV_LAYOUT_CHANGE event to a viewer window.  Refer to the documentation 
 * for the subclass, PreferredLayoutEvent, for more details.
 * <p>
 * Bali's XML document editor is not implemented as an ide.view.View, and
 * thus cannot receive most IDE notifications.  To get the editor to look at
 * the different layout hints, follow this recipe:
 * <p>
 * <ol> 1. Catch a LayoutEvent before and after the layout is changed.
 * <br> 2. Look for a layout name that interests you.
 * <br> 3. Locate the JSPEditor that is associated with the context.
 * <br> 4. Call fireLayoutEvent(new PreferredLayoutEvent(source, layoutName));
 * </ol>
 * <p>
 * All JSPEditors listening through addLayoutListener() will receive LAYOUT_PREFERRED 
 * events.
 * 
 */
public class JspLayoutManager
{
	// Singleton-style instance access
	public static JspLayoutManager getInstance(){return singleton;};
	/**
	 * Created eagerly during class initialization, so getInstance never returns null and needs no
	 * locking.
	 */
	public static final JspLayoutManager singleton = new JspLayoutManager();
	
	/**
	 * Adds a listener to be notified of the LAYOUT_PREFERRED event
	 */
	public void addLayoutListener(PreferredLayoutListener layoutListener){
		// Locking on the list keeps add, remove and the snapshot copy from interleaving on the
		// same ArrayList.
		synchronized (_listeners){
			_listeners.add(layoutListener);
		}
		return;
	}
	/**
	 * Removes a LAYOUT_PREFERRED listener.
	 */
	public void removeLayoutListener(PreferredLayoutListener layoutListener){
		// remove drops only the first matching entry, so a listener added twice must be removed
		// twice.
		synchronized (_listeners){
			_listeners.remove(layoutListener);
		}
		return;
	}
	
	/**
	 * Returns a copy of the listeners array at the time of the method call
	 */
	public PreferredLayoutListener[] getPreferredLayoutListeners(){
		synchronized (_listeners){
			// Sizing the array from the list while still holding the lock keeps the copy
			// consistent with the list contents.
			return (PreferredLayoutListener[])_listeners.toArray(new PreferredLayoutListener[_listeners.size()]);
		}
	}
	/**
	 * Fires the specified LayoutEvent to listeners in registration order
	 */
	public final void fireLayoutEvent(PreferredLayoutEvent e){
		PreferredLayoutListener listener;
		// This walks a copy taken from getPreferredLayoutListeners(), so a listener added or
		// removed from another thread, or from inside onPreferredLayoutActivate, does not
		// disturb delivery of this event.
		for (Iterator iter = Arrays.asList(getPreferredLayoutListeners()).iterator(); iter.hasNext();){
			listener = (PreferredLayoutListener)iter.next();
			// An exception thrown by one listener stops delivery to every listener after it.
			listener.onPreferredLayoutActivate(e);
		}
	}
//	  PRIVATE FIELDS
	private final ArrayList _listeners = new ArrayList();
	
//	  PRIVATE CONSTRUCTOR
	private JspLayoutManager(){}
}
