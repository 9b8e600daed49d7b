/*
 * Provides the IDE editor that shows an HTML or JSP node as a rendered page: a toolbar with home,
 * back, forward, reload and stop buttons and a history combo sits above an IBrowser's panel. Node
 * changes reported through update, or a new context, lead to load, which rewrites file URLs into
 * the viewer's own scheme and hands them to loadPage and the browser. The browser reports
 * locations back through setHistory, and the combo and buttons route user navigation to it.
 * Structure and attribute changes that arrive while the editor is hidden are deferred until
 * editorShown, then replayed as a browser reload.
 */
package oracle.jdevimpl.webapp.html.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditorController;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Node;
import oracle.ide.model.NodeIdentityUtils;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.ide.resource.IdeArb;
import oracle.ide.util.AccessibleUtils;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.jsp.JspArb;

public class
HtmlViewer extends Editor implements Controller {

    public HtmlViewer() { 
    	// The browser is created first. Its content panel, when it has one, then replaces _jp, so the
    	// layout and the MARKER property use the browser's own panel.
    	_browser = BrowserFactory.getBrowser(this, _jp, _stop, _back, _forward, _history);
    	JPanel content = _browser.getContent();
    	if (content != null)
    	    _jp = content;

	// Reload and home start enabled. Back, forward and stop are created disabled and are switched
	// by the button listener and the browser's events.
	_reload.setEnabled(true);
	_home.setEnabled(true);
	_tb.setMargin(new Insets(0, 0, 0, 0));
	_tb.setFloatable(false);
	_tb.setRollover(true);
	_tb.add(_home);
	_tb.add(_back);
	_tb.add(_forward);
	_tb.add(_reload);
	_tb.add(_stop);

	_history.setEditable(false);
	// The combo keeps its preferred height but can stretch sideways from a minimum of 128 pixels,
	// so the toolbar row does not grow taller.
	int h = (int) _history.getPreferredSize().getHeight();
	_history.setMinimumSize(new Dimension(128, h));
	_history.setMaximumSize(new Dimension(Integer.MAX_VALUE, h));
	_history.addItemListener(
	    new ItemListener() {
		public void itemStateChanged(ItemEvent ev) {
		    JComponent src = (JComponent) ev.getSource();
		    // The combo must be enabled and focused. A selection made while a button action has it
		    // disabled therefore does not start another load.
		    if (ev.getStateChange() == ItemEvent.SELECTED && src.isEnabled() && src.hasFocus()) {
			try { 
			    loadPage(new URL((String) ev.getItem()));
			} catch (MalformedURLException ex) { }
		    }
		}
	    });
	_tb.add(_history);

	_mainp.setLayout(new BorderLayout());
	_mainp.add(BorderLayout.NORTH, _tb);
	_mainp.add(BorderLayout.CENTER, _jp);

	// ClickListener reads this property from the viewport container to find the viewer, so _jp
	// must be the panel the browser renders into.
	_jp.putClientProperty(MARKER, this);
    }
    
    // -- Controller Interface --
    // --------------------------

    public Controller
    getController() { return this; }

    // -- Editor interface --
    // ----------------------

    public Component 
    getGUI() { return _mainp; }

    public String
    getTitleLabel() {
	// Example: the history value java:/a/b/x.jsp gives n=4 and the URL file:/a/b/x.jsp, whose
	// platform path becomes the title. With no selection or no colon, the node's own URL is used.
	String url = (String) _history.getSelectedItem();
	
	if (url != null) {
	    try { 
		// given url as file:/a/b/c/test.html and the history set to java:/ 
		// for JSP files, get the name using the history value. 
		int n = url.indexOf(':');
		if (n != -1)
		    return URLFileSystem.getPlatformPathName(new URL("file" + url.substring(n)));
	    } catch (MalformedURLException ex) { }
	}
	return URLFileSystem.getPlatformPathName(getContext().getNode().getURL());
     }
    
    public Icon
    getTabIcon() {
	// The URL suffix decides: JSP nodes get the JSP icon, all others the HTML icon. getHelpInfo
	// uses the same test to pick its help topic.
	return NodeIdentityUtils.isNodeClass(URLFileSystem.getSuffix(getContext().getNode().getURL()),
					     JspSourceNode.class, false) ? 
	    JspArb.getIcon(11) : HtmlArb.getIcon(9);
    }

    public HelpInfo
    getHelpInfo() {
	return NodeIdentityUtils.isNodeClass(URLFileSystem.getSuffix(getContext().getNode().getURL()),
					     JspSourceNode.class, false) ? _jsphi : _htmlhi;
    }

    public ContextMenu 
    getContextMenu() { 
	return super.getContextMenu(); 
    }

    public Component[]      
    getFocusableComponents() { return null; }

    // Called when this editor is opened.
    public void 
    open() {}

    // Called when this editor is closed.
    public void 
    close() { 
	super.close(); 
	// The browser is closed after the editor itself.
	_browser.close();
    }

    private boolean editorShown = false;
    private boolean loadPending = false;

    /**
     * Loads at once when the editor is visible. Otherwise it only records a pending load, which
     * editorShown later carries out.
     */
    private void 
    loadNode(Node node) {
      if (editorShown) {
        load(node);
        loadPending = false;
      }
      else
        loadPending = true;
    }

    // -- Owner interface --
    // ---------------------

    protected synchronized void 
    load(Node n) {
	// Synchronized with update. A null node is ignored, an unopened node is opened first, and any
	// exception ends the load without effect.
	try {
            if (n == null)
                return; 

	    if (!n.isOpen())
		n.open();

	    // A file URL is rebuilt with PROTOCOL as its scheme, keeping host, port and path. Other
	    // protocols load unchanged.
	    if (n.getURL().getProtocol().equals("file")) {
                URL url = n.getURL();
		loadPage(new URL(PROTOCOL, url.getHost(), url.getPort(), url.getFile()));
            }
	    else {
		loadPage(n.getURL());
            }
	} catch (Exception e) { }
    }

    public void 
    setContext(Context context) { 
	super.setContext(context);
	// Each new context loads its node right away, whether the editor is shown or not.
	load(getContext().getNode());
    }

    public Object 
    getEditorAttribute(String attribute) {
	if (attribute == "old_editor") 
	    return Boolean.TRUE;
	else 
	    return super.getEditorAttribute(attribute);
    }

    // -- Observer interface --
    // ------------------------

    public synchronized void 
    update(Object observed, UpdateMessage change) {

        // Close messages, and renames that add objects, change nothing. Other renames refresh the
        // title. Structure and attribute changes go through loadNode and may be deferred. Content
        // changes, reloads and undo wrapper messages load at once.
        int msg = change.getMessageID();
        if (msg == UpdateMessage.OBJECT_CLOSED) {
        }
        else if (msg == UpdateMessage.OBJECT_RENAMED) {
            if (change.getAddObjects().size() > 0) {
            }
            else 
                owner().updateTitle(this);
        } 
        else if (msg == UpdateMessage.STRUCTURE_CHANGED) {
            loadNode((Node)observed);
        }
        else if (msg == UpdateMessage.ATTRIBUTE_CHANGED) {
          loadNode((Node)observed);
        }
        else if (msg == CodeEditorController.UNDO_WRAPPER_MSG || 
                 msg == UpdateMessage.CONTENT_MODIFIED ||
                 msg == UpdateMessage.OBJECT_RELOADED) {
          load((Node)observed);
        }
    }

    public void 
    editorShown() {
        super.editorShown();
        editorShown = true;
        // A deferred load is replayed as a browser reload of the history selection, not as a fresh
        // load of the node.
        if (loadPending) {
          _browser.reload();
          loadPending = false;
        }
    }

    public void 
    editorHidden() {
        super.editorHidden();
        editorShown = false;
    }

    // -- HtmlViewer Specific Interface --
    // -----------------------------------

    protected final void 
    loadPage(URL url) {
        // The accessible name of the main panel is rebuilt from the file name of the requested
        // URL.
        _browser.loadPage(url, getContext().getProject());
        String title = HtmlArb.format(10, URLFileSystem.getFileName(url));
        AccessibleUtils.updateAccessibleName(_mainp, title, true);
    }

    private final JButton 
    createButton(Icon icon, String tooltip) {
	// Buttons start disabled and unfocusable. Each gets a listener that dispatches on the event
	// source.
	JButton button = new JButton(icon);
	button.setToolTipText(tooltip);
	button.setEnabled(false);
	button.setFocusable(false);
	button.setFocusPainted(false);
	button.addActionListener(
	    new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    Object src = ev.getSource();

		    // The combo is disabled while the action runs. Afterwards, even if the action threw,
		    // it is enabled again and back and forward are re-read from the browser.
		    _history.setEnabled(false);
		    try {
			if (src == _back)
			    _browser.back();
			else if (src == _forward)
			    _browser.forward();
			else if (src == _reload) {
			    // reloadHook lets subclasses act before the browser reloads.
			    reloadHook();
			    _browser.reload();
			}
			else if (src == _home)
			    loadPage(new URL((String)_history.getItemAt(0)));
                        else if (src == _stop) {
                            _stop.setEnabled(false);
			    _browser.stop();
                        }
			else if (src == _find) 
			    showFindDialog();
		    } 
		    catch (Exception ex) { }
		    _history.setEnabled(true);
		    _back.setEnabled(_browser.canGoBack());
		    _forward.setEnabled(_browser.canGoForward());
		}
	    });
	return button;
    }

    protected void 
    reloadHook() { } // stateless

    protected final void
    setHistory(String val) {
	// Null or blank locations are ignored. _ht remembers each value already in the combo, so a
	// location is added once and later visits only reselect it; the title then follows the
	// selection.
	if (val == null || val.trim().equals(""))
	    return;

	if (!_ht.containsKey(val)) {
	    _ht.put(val, val);
	    _history.addItem(val);
	}

	_history.setSelectedItem(val);
	owner().updateTitle(this);
    }

    protected final void
    showFindDialog() { } // stateless.

    private final JPanel  				_mainp  = new JPanel();
    /**
     * Not final, because the constructor may swap it for the browser's panel.
     */
    private JPanel							_jp  = new JPanel();
    private final JToolBar 				_tb     = new JToolBar();
    private final JButton 				_home   = createButton(HtmlArb.getIcon(28), HtmlArb.getString(27));
    private final JButton 				_back   = createButton(HtmlArb.getIcon(16), HtmlArb.getString(15));
    private final JButton 				_forward = createButton(HtmlArb.getIcon(19), HtmlArb.getString(18));
    private final JComboBox				_history = new JComboBox();
    private final JButton 				_reload = createButton(HtmlArb.getIcon(22), HtmlArb.getString(21));
    private final JButton 				_stop   = createButton(HtmlArb.getIcon(25), HtmlArb.getString(24));
    private final JButton 				_find   = createButton(IdeArb.getIcon(111), IdeArb.getString(109));

    private final Hashtable _ht = new Hashtable();

    static private final HelpInfo _jsphi = new HelpInfo("f1_htmlviewer_html");
    static private final HelpInfo _htmlhi = new HelpInfo("f1_browserviewer_html");
    
    private IBrowser _browser;

    /**
     * DOM mouse button numbers that ClickListener compares with MouseEvent.getButton.
     */
    protected static final int LEFTBUTTON = 0;
    protected static final int RIGHTBUTTON = 2;
    protected static final String MOUSEUP = "mouseup";
    protected static final String CLICK = "click";

    protected static final String MARKER = "jsphtml";

    /**
     * The scheme that load gives file URLs and that ClickListener strips off again.
     */
    public static final String PROTOCOL = "htmled";

    /**
     * Id of the one viewport the browser renders into and listens on.
     */
    static final String  MAINVIEWPORT = "main_viewport";

    
    public boolean 
    handleEvent(IdeAction action, Context context) {
    // Command 23 goes to showFindDialog. Command 18 copies the browser's non-empty selection to
    // the system clipboard and is reported handled even when nothing is copied. Other commands
    // return false.
    if (action.getCommandId() == 23) {
	showFindDialog();
	return true;
    } else if (action.getCommandId() == 18) {
        // have to find selected text
        String str = _browser.getSelectedText();
        if (str != null && str.length() > 0) {
            Clipboard cl = Toolkit.getDefaultToolkit().getSystemClipboard();
            StringSelection sel = new StringSelection(str);
            cl.setContents(sel, sel);
        }
        return true;
    }
	return false;
    }

    public boolean 
    update(IdeAction action, Context context) {
    // Mirrors handleEvent: 23 is always enabled, and 18 only while the browser has selected text.
    if (action.getCommandId() == 23) {
	action.setEnabled(true);
	return true;
    }
    else if (action.getCommandId() == 18) {
        String str = _browser.getSelectedText();
        action.setEnabled(str != null && str.length() > 0);            
        return true;
    }
	return false;
    }

} // end class HtmlViewer
