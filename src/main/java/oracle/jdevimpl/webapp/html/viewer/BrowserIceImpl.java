/*
 * Renders HTML inside the IDE with the ice library. A StormBase owns one viewport, whose Swing
 * container is the panel passed in, and pages reach it through ContentLoaders. A property listener
 * on that viewport keeps the stop, back and forward buttons and the viewer's history in step with
 * loading and history events, and after each load it installs a ClickListener on the page.
 * ClickListener turns right-button releases into the IDE context menu and, for each followed link,
 * decides whether the viewer loads it or an external browser opens it. Navigation goes through the
 * StormBase history manager, keyed by the viewport id.
 */
package oracle.jdevimpl.webapp.html.viewer;

import ice.pilots.html4.DDocument;
import ice.pilots.html4.DOMEvent;
import ice.pilots.html4.ThePilot;
import ice.storm.ContentLoader;
import ice.storm.StormBase;
import ice.storm.Viewport;
import ice.storm.ViewportCallback;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.webbrowser.BrowserRunner;
import oracle.jdeveloper.model.J2eeSettings;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;
import org.w3c.dom.html.HTMLAnchorElement;

// This class handles all references to ice jars to do HTML rendering.
public class
BrowserIceImpl implements IBrowser {

    /**
     * The controls are stored first because the callbacks set up below refer to them. _sb and _vp
     * are already built by their field initializers when this body runs.
     */
    public BrowserIceImpl(HtmlViewer htmlViewer, JPanel jp,
        JButton stop, JButton back, JButton forward, JComboBox history) 
    {
       	_jp = jp;
        _stop = stop;
        _back = back;
        _forward = forward;
        _history = history;
        _htmlViewer = htmlViewer;

	// Selects the Swing toolkit so the viewport draws into a Swing panel, and switches off the
	// application/java MIME type.
	_sb.setComponentToolkitName("swing");
	_sb.setMimeTypeEnabled("application/java", false);
	// The callback gives the library the already created _vp and returns _jp as its top-level
	// container, so rendering lands in the viewer's panel. The dispose and message hooks do
	// nothing.
	_sb.setViewportCallback(new ViewportCallback() {
	    // Initialize a new Viewport.
	    public void init(StormBase base) {
		base.configureViewport(_vp, null);
	    }
	
	    // Return the viewport's container.
	    public Container createTopLevelContainer(Viewport viewport)
		{ return _jp; }

	    // Dispose of viewport.
	    public void disposeTopLevelContainer(Viewport viewport) { }

	    // Process viewport message.
	    public void processViewportMessage(Viewport view, String messageName, Object addArg, Object value) {}
	});

        // Always clear previous content, so we can start from scratch
        _sb.clearContent("text/html", HtmlViewer.MAINVIEWPORT);
        // Registered for MAINVIEWPORT only. It reacts to three property/value pairs and ignores
        // all others.
        _sb.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                String name = ev.getPropertyName();
                String val = (String) ev.getNewValue();
                // Each branch changes Swing components only inside invokeLater, because Swing
                // components are meant to be changed on the event dispatch thread.
                if (name.equals("contentLoading") && val.equals("begin")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            _stop.setEnabled(true);
                        }
                    });
                }
                else if (name.equals("contentLoading") && val.equals("end")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            _stop.setEnabled(false);
                            // Back and forward are enabled from the history manager's answer for
                            // this viewport once loading has ended, not before.
                            _back.setEnabled(_sb.getHistoryManager().canGoBack(_vp.getId()));
                            _forward.setEnabled(_sb.getHistoryManager().canGoForward(_vp.getId()));
                        }
                    });

                    //
                    // Set up a persistent mouse listener so that we only have to 
                    // install it once, on load.
                    //
                    final ThePilot pilot = (ThePilot) _vp.getPilot();
		    final Document doc = pilot.getDocument();
		    EventListener listen = new ClickListener(pilot);
		    // The mouse-up listener is persistent, so it is added once per pilot. _mouseUpPilot
		    // remembers the pilot that already carries it; a different pilot gets a fresh
		    // registration.
		    if (pilot != _mouseUpPilot) {
			_mouseUpPilot = pilot;
			pilot.addPersistentDOMEventListener(HtmlViewer.MOUSEUP, listen, false);
		    }

		    // Add listeners to anchor tags to prevent external reloads.
		    NodeList l = doc.getElementsByTagName("a");
		    // Anchors are new elements on each load, so every load attaches the click listener to
		    // all a elements of the current document. The null check covers a missing node list.
		    for (int i = 0; l != null && i < l.getLength(); i++)
			((EventTarget) l.item(i)).addEventListener(HtmlViewer.CLICK, listen, false);
                }
                else if (name.equals("history") && val.equals("modified")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Pushes the current location into the viewer, which adds it to the
                            // history combo if it is new and selects it.
                            _htmlViewer.setHistory(_sb.getHistoryManager().getCurrentLocation(_vp.getId()));
                        }
                    });
                }
            }
        }, HtmlViewer.MAINVIEWPORT);

    }

    public JPanel getContent() {
        return _jp;
    }

    public void close() {
        _sb.dispose();
    }

    public void back() {
        // Back, forward and their checks all use the history manager with the id of _vp, the
        // single viewport this browser creates.
        _sb.getHistoryManager().goBack(_vp.getId());
    }

    public void forward() {
        _sb.getHistoryManager().goForward(_vp.getId());
    }

    public void reload() {
        try {
            // Re-renders whatever URL string is selected in the history combo, using the viewer's
            // current project. A string that is not a valid URL makes this do nothing.
            loadPage(new URL((String)_history.getSelectedItem()), _htmlViewer.getContext().getProject());
        } catch (MalformedURLException e) {}
    }

    public void stop() {
        // Stop only halts loading in MAINVIEWPORT. The stop button is disabled by the caller and
        // again when the contentLoading end event arrives.
        _sb.stopLoading(HtmlViewer.MAINVIEWPORT);
    }

    public boolean canGoBack() {
        return _sb.getHistoryManager().canGoBack(_vp.getId());
    }

    public boolean canGoForward() {
        return _sb.getHistoryManager().canGoForward(_vp.getId());
    }

    public String getSelectedText() {
        // Casts the pilot to the HTML pilot, just as the load listener does.
        return ((ThePilot)_vp.getPilot()).getSelectedText();
    }

    /**
     * Builds the viewport by reflection with MAINVIEWPORT as its id, trying the (StormBase,
     * String) constructor before the (String) one. If neither exists the result is null. If one
     * exists but fails, a RuntimeException wraps the cause. This runs from a field initializer, so
     * it needs _sb to be declared above _vp.
     */
    private Viewport 
    _createViewport() {
        // In this case, we might have to support Viewport.constructor(StormBase sb, String id)
        // and/or Viewport.constructor(String id), so we need special handling code.
        Viewport createdViewport = null;
        Constructor constructor = null;
        try {
            constructor = Viewport.class.getConstructor(new Class[] 
                {StormBase.class, String.class});
        }
        catch (NoSuchMethodException e) {
            constructor = null;
        }

        if (constructor != null) {
            try {
                createdViewport =  (Viewport)constructor.newInstance(new Object [] {_sb, HtmlViewer.MAINVIEWPORT});
            } 
            catch (Throwable t) {
                throw new RuntimeException("Error instantiating Viewport", t);
            }
        }
        else {
            try {
                constructor = Viewport.class.getConstructor(new Class [] {String.class});
            }
            catch (NoSuchMethodException e) {
                constructor = null;
            }

            if (constructor != null) {
                try {
                createdViewport =  (Viewport)constructor.newInstance(new Object[] {HtmlViewer.MAINVIEWPORT});
                } 
                catch (Throwable t) {
                    throw new RuntimeException("Error instantiating Viewport", t);
                }
            }
        }
        return createdViewport;
    }

    /**
     * With a project, the loader also gets the project's HTML root directory from J2eeSettings.
     * Without a project, or if building that loader throws, a plain text/html loader for the URL
     * is used instead.
     */
    public void
    loadPage(URL url, Project project) {
        ContentLoader cl;

        try {
            if (project != null)
                cl = new ContentLoader(J2eeSettings.getInstance(project).getHtmlRootDirectory(), 
                                                      url, (InputStream)null, "text/html");
            else
                cl = new ContentLoader(url, "text/html");
        }
        catch (Exception ex) {
            cl = new ContentLoader(url, "text/html");
        }

        // Rendering goes to MAINVIEWPORT, the id _vp was created with.
        _sb.renderContent(cl, HtmlViewer.MAINVIEWPORT);
    }

    /**
     * One listener serves both mouse-up and click events. It keeps the pilot and document it had
     * when created, and finds the owning HtmlViewer through the MARKER client property of the
     * viewport's container panel.
     */
    private static class 
    ClickListener implements EventListener {
	private ThePilot pilot;
	private DDocument doc;

	public
        ClickListener(ThePilot p) {
	    pilot = p;
            doc = (DDocument) pilot.getDocument();
	}

	public void 
        handleEvent(Event ev) {
            // Any exception, such as a malformed URL, is swallowed, so the event then has no
            // further effect here.
            try {
                String etype = ev.getType();
                JPanel jp = (JPanel) pilot.getViewportContainer();
                HtmlViewer ed = (HtmlViewer) jp.getClientProperty(HtmlViewer.MARKER);
                MouseEvent e = (MouseEvent) ev;

                if (etype.equals(HtmlViewer.MOUSEUP) && e.getButton() == HtmlViewer.RIGHTBUTTON) {
                    // If a page handler already cancelled the default action, no menu is shown.
                    if (((DOMEvent)e).isDefaultCancelled())
                        return;
                    /*
                     * Right-mouse-pop, translate the DOM event used by Ice back to
                     * a java.awt.event.MouseEvent so that we can hand off to the ActionManager.
                     */
                    int modifiers = InputEvent.BUTTON3_MASK; // BUTTON3_MASK is right mouse
                    // Example: a right release with shift and ctrl held gives BUTTON3_MASK |
                    // SHIFT_MASK | CTRL_MASK.
                    if (e.getShiftKey()) {
                        modifiers |= InputEvent.SHIFT_MASK;
                    }
                    if (e.getCtrlKey()) {
                        modifiers |= InputEvent.CTRL_MASK;
                    }
                    if (e.getMetaKey()) {
                        modifiers |= InputEvent.META_MASK;
                    }
                    if (e.getAltKey()) {
                        modifiers |= InputEvent.ALT_MASK;
                    }
                    // Builds an AWT release event on the viewer panel at the DOM event's client
                    // coordinates, with click count 1 and popup trigger true. ed.getContext turns
                    // it into the IDE context the menu is shown for.
                    java.awt.event.MouseEvent me = new java.awt.event.MouseEvent(
                        jp, java.awt.event.MouseEvent.MOUSE_RELEASED, e.getTimeStamp(), modifiers, e.getClientX(),
                        e.getClientY(), 1, true);

                    ContextMenu contextMenu = ed.getContextMenu();
                    if (contextMenu != null) {
                        // Command 18 is the one HtmlViewer.handleEvent answers by copying the
                        // selection, so it is enabled only while the pilot has non-empty selected
                        // text.
                        IdeAction action = IdeAction.find(18);
                        if (action != null) {
                            String str = pilot.getSelectedText();
                            action.setEnabled(str != null && str.length() > 0);
                        }
                        contextMenu.show(ed.getContext(me));
                    }
                    e.stopPropagation(); // bubbling no longer needed.
                    e.preventDefault();
                    return;
                }
                else if (etype.equals(HtmlViewer.CLICK)) {
                    // Only left clicks follow links. A click with any other button is cancelled
                    // outright.
                    if (e.getButton() != HtmlViewer.LEFTBUTTON) {
                        e.stopPropagation();
                        e.preventDefault();
                        return;
                    }

                    // The listener is attached only to a elements, so the current target is cast
                    // to an anchor.
                    HTMLAnchorElement hae = (HTMLAnchorElement) e.getCurrentTarget();
                    String href = hae.getHref();

                    // http urls
                    if (href.toLowerCase().startsWith("http:")) {
                        e.preventDefault();
                        BrowserRunner.getBrowserRunner().runBrowserOnURL(new URL(href), null, null);
                        return;
                    }

                    // pound signs
                    int poundSignIndex = href.indexOf("#");
                    if (poundSignIndex != -1) {
                        String locBase = ((ThePilot)pilot).getPilotViewport().getLocation();
                        if (locBase != null) {
                            int basePoundIndex = locBase.indexOf("#");
                            if (basePoundIndex != -1)
                                locBase = locBase.substring(0, basePoundIndex);

                            if (href.startsWith(locBase)) {
                                ed.loadPage(new URL(href)); // an internal jump
                                e.preventDefault();
                                return;
                            }
                        }
                    }

                    // all the rest
                    e.preventDefault();
                    String u = doc.getURL();
                    // Relative hrefs resolve against the document URL. For example, document
                    // file:/d/a.html with href b.html gives file:/d/b.html. Without a document
                    // URL, the href must be absolute.
                    URL url = (u != null) ? new URL(new URL(u), href) : new URL(href);
                    u = url.toString();
                    // URLs in the viewer's own scheme are rebuilt as file URLs from the text after
                    // the scheme and its separator, so the checks below see the real file.
                    if (u.startsWith(HtmlViewer.PROTOCOL)) {
                        u = u.substring(HtmlViewer.PROTOCOL.length() + 2); // ://
                        url = URLFactory.newFileURL(u);
                    }

                    // Only an existing .html or .htm file stays in the viewer. Anything else,
                    // including a missing file, goes to the external browser.
                    if (URLFileSystem.exists(url) 
                         && (URLFileSystem.hasSuffix(url, ".html") 
                             || URLFileSystem.hasSuffix(url, ".htm") 
                             || URLFileSystem.hasSuffix(url, ".html"))) {
                        ed.loadPage(url);
                    }
                    else {
                        BrowserRunner.getBrowserRunner().runBrowserOnURL(url, null, null);
                    }
                }
            }
            catch (Exception ex) { }
        }
    }

    /**
     * Must stay declared before _vp, because field initializers run in order and _createViewport
     * needs _sb.
     */
    private final StormBase _sb=new StormBase(); // Root of all.
    private final Viewport  _vp=_createViewport(); // Root of default embedded Swing viewport.

    /**
     * Package-visible controls shared with the viewer. They are set once in the constructor and
     * updated from listener callbacks.
     */
    HtmlViewer _htmlViewer;
    JPanel _jp;
    JButton _stop;
    JButton _back;
    JButton _forward;
    JComboBox _history;
    /**
     * Holds the pilot that already carries the persistent mouse-up listener; it is null until the
     * first load ends.
     */
    private ThePilot _mouseUpPilot;

} // end class BrowserIceImpl
