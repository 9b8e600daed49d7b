/*
 * Wraps each grammar of a versioned JSP grammar provider in a FilteredJspGrammar, keyed by target
 * namespace, and keeps those proxies in step with a shared GrammarFilter holding two flags: EL
 * enabled and scripting enabled. The constructor builds the proxies at once and registers a setup
 * hook. When the matching XmlContext is set up, initialize attaches one inner listener to the base
 * provider, the web-app observer, the IDE document and the model. Web-app configuration changes,
 * isELIgnored attributes on page and tag directives, and base-provider grammar changes all end in
 * provider events naming the affected proxies, and dispose detaches the listener again.
 */
package oracle.jdevimpl.webapp.jsp.grammar;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.GrammarProviderEvent;
import oracle.bali.xml.grammar.GrammarProviderListener;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.model.xml.ElementNameFilter;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

/**
 * A filtered grammar provider based on the one of the JSP-context. It keeps filtered
 * grammars. It listens to the base provider in order to be notified
 * when any of the grammars changes.
 */
class FilteredJspGrammarProvider extends GrammarProvider {

  FilteredJspGrammarProvider(VersionedJspGrammarProvider grProvider,
                             XMLSourceNode jspSourceNode,
                             JDevXmlContext context) {

    Project project = context.getProject();

    // Held weakly so this provider does not keep the JSP node alive; once it is collected,
    // _webAppChanged disposes the provider.
    _jspSourceNodeRef = new WeakReference<XMLSourceNode>(jspSourceNode);
    _context = context;


    _baseProvider = grProvider;

    int version = WebAppUtils.getWebAppVersion(project);

    // Aligns the base provider with the project's web-app version before proxies are built from
    // its grammars.
    _baseProvider.changeVersion(version, null);

    // A null event means the proxies are added silently, since no listener can be registered yet.
    _createProxies(_baseProvider.getGrammars(), null);

    // register setup hook for XmlContext to properly attach the innerListener to the document
    XmlContext.registerSetupHook(_innerListener);
  }

  /**
   * Returns the live proxy map itself, in insertion order and keyed by target namespace.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final Map getGrammarMap() {
    return _proxyGrammars;
  }

  /**
   * Each reference is nulled after detaching, so repeated calls are no-ops; the node listener is
   * removed only when a node is given, so a null node leaves _innerListener attached.
   */
  @SuppressWarnings("unchecked")
  protected void dispose(Node jspSourceNode) {
    _lock.lock();
    try {
      if (_webAppObserver != null) {
        _webAppObserver.detach(_innerListener);
        _webAppObserver = null;
      }

      if (_baseProvider != null) {
        _baseProvider.removeGrammarProviderListener(_innerListener);
        _baseProvider = null;
      }

      if ((_innerListener != null) && (jspSourceNode != null)) {
        jspSourceNode.removeNodeListener(_innerListener);
        _innerListener = null;
      }
    }
    finally {
      _lock.unlock();
    }
  }


  /**
   * Passes no node, so only the base-provider and observer registrations can be removed here.
   */
  protected void finalize() { dispose(null); }


  /**
   * Runs once, from the setup hook; the proxies were filtered at construction with the default
   * filter (both flags true), which is why the starting values are captured here.
   */
  @SuppressWarnings("unchecked")
  protected synchronized void initialize(JDevXmlContext jdevContext) {
    final boolean elEnabledInitially = _filter.elEnabled;
    final boolean scriptingEnabledInitially = _filter.scriptsEnabled;

    _lock.lock();
    try {
      _baseProvider.addGrammarProviderListener(_innerListener);

      _webAppObserver = WebAppNodeObserver.getObserver(jdevContext.getProject());
      _webAppObserver.attach(_innerListener);


      // Computes the web-app derived flags for this document and copies them into the shared
      // filter the proxies read.
      _filter.update(_updateFilter(jdevContext.getIdeDocument(), _webAppObserver));
    }
    finally {
      _lock.unlock();
    }

    jdevContext.getIdeDocument().addNodeListener(_innerListener);
    jdevContext.getModel().addModelListener(_innerListener);

    // The directive scan can then override the EL flag; it compares against the already updated
    // filter and notifies only for its own change.
    _jspSourceChanged(jdevContext.getModel());

    // if filter changed, need to redo the grammars:
    if (_filter.elEnabled != elEnabledInitially ||
        _filter.scriptsEnabled != scriptingEnabledInitially) {
      // Refilters the proxies if either flag now differs from what they were built with, for
      // example when the web app marks EL as ignored.
      _notifyGrammars();
    }
  }

  @SuppressWarnings("unchecked")
  private void _createProxies(Collection grammars, GrammarProviderEvent event) {
    Iterator iter = grammars.iterator();
    while (iter.hasNext()) {
      Grammar g = (Grammar)iter.next();
      _createProxy(g, event);
    }
  }

  @SuppressWarnings("unchecked")
  private void _createProxy(Grammar grammar, GrammarProviderEvent event) {
    // The proxy gets the current filter before it becomes visible; a proxy with the same namespace
    // is replaced in the map.
    FilteredJspGrammar filteredGrammar = new FilteredJspGrammar(grammar);

    filteredGrammar.filterChanged(_filter);
    _proxyGrammars.put(filteredGrammar.getTargetNamespace(), filteredGrammar);

    if (event != null) {
      event.notifyGrammarAdded(filteredGrammar);
    }
  }

  @SuppressWarnings("unchecked")
  private void _notifyGrammars() {
    GrammarProviderEvent event = createEvent();
    Collection grammars = getGrammars();

    Iterator iter = grammars.iterator();
    while(iter.hasNext()) {
      boolean grammarChanged = false;
      FilteredJspGrammar g = (FilteredJspGrammar)iter.next();

      int prevSize = g.getElementDefs().size();
      g.filterChanged(_filter);
      int newSize = g.getElementDefs().size();

      grammarChanged = prevSize != newSize;

      if (grammarChanged) {
        event.notifyGrammarChanged(g);
      }
    }

    fireEvent(event);
  }

  /**
   * Runs on the Swing event thread; the observer and node are read under the lock because dispose
   * can null them concurrently.
   */
  private void _webAppChanged() {
    final boolean prevElEnabled = _filter.elEnabled;
    final boolean prevScriptingEnabled = _filter.scriptsEnabled;

    WebAppNodeObserver webAppObserver = null;
    XMLSourceNode jspSourceNode = null;

    _lock.lock();
    try {
      webAppObserver = _webAppObserver;
      if (_webAppObserver == null)
        return;

      jspSourceNode = _jspSourceNodeRef.get();
      if (jspSourceNode == null) {
        // Safe while holding the lock because it is reentrant; the null node means the node
        // listener is not removed.
        dispose(jspSourceNode);
        return;
      }
    }
    finally {
      _lock.unlock();
    }

    GrammarFilter filter = null;
    int webAppVersion = -1;
    Project project = null;

    // Computed outside the lock into a fresh filter so it can be compared with the previous values
    // before _filter is touched.
    filter = _updateFilter(jspSourceNode, webAppObserver);
    webAppVersion = webAppObserver.getWebAppVersion();
    project = webAppObserver.getProject();

    // Try to change the version number.
    if (_baseProvider != null) {
      if (_baseProvider.changeVersion(webAppVersion, project))
        return; // Keep _filter unchanged so that no second call of
                // _notifyGrammars below is performed.
    }


    // check filter, if changed, notify the grammars:
    if (filter.elEnabled != prevElEnabled ||
        filter.scriptsEnabled != prevScriptingEnabled) {

      // The shared filter is updated before notifying because each proxy reads it in
      // filterChanged.
      _filter.update(filter);
      _notifyGrammars();
    }
  }

  /* Builds a filter that enables/disables grammar components (for example,
   * element definitions) based on the web application configuration for
   * the given JSP.
   */
  private static GrammarFilter _updateFilter(XMLSourceNode jspSourceNode, WebAppNodeObserver webAppObserver) {
    // Both flags default to true; each is cleared only when the observer reports EL ignored or
    // scripting invalid for this page.
    GrammarFilter filter = new GrammarFilter();
    filter.elEnabled = !webAppObserver.isElIgnored(jspSourceNode);
    filter.scriptsEnabled = !webAppObserver.isScriptingInvalid(jspSourceNode);

    return filter;
  }

  /**
   * Scans every page and tag directive; the last one carrying isELIgnored wins, and any value but
   * exactly "true" (for example "TRUE") enables EL, while the scripting flag is carried over
   * unchanged.
   */
  private void _jspSourceChanged(AbstractModel changedModel) {
    boolean isELEnabled = _filter.elEnabled;
    boolean isScriptingEnabled = _filter.scriptsEnabled;

    changedModel.acquireReadLock();

    try {
      // With no document the lock is still released in finally and nothing is notified.
      if (changedModel.getDocument() == null)
        return;

      // Resolves the namespace the page uses for JSP directives, falling back to the standard JSP
      // namespace.
      String jspNS =
          XmlDomUtils.getJspNamespace(changedModel.getDocument(),
                                      "http://java.sun.com/JSP/Page");

      LinkedList<QualifiedName> directives = new LinkedList<QualifiedName>();
      directives.add(QualifiedName.getQualifiedName(jspNS, "directive.page"));
      directives.add(QualifiedName.getQualifiedName(jspNS, "directive.tag"));

      Iterator<org.w3c.dom.Node> nodes =
        XmlDomUtils.findNodes(changedModel, changedModel.getDocument(),
                              new ElementNameFilter(directives));
      String elIgnoredAttrName = "isELIgnored";

      while (nodes.hasNext()) {
        //process the isELIgnored attr:
        org.w3c.dom.Node node = nodes.next();

        // A null namespace selects the unprefixed attribute as written on the directive.
        org.w3c.dom.Node elIgnoredAttr =
          node.getAttributes().getNamedItemNS(null, elIgnoredAttrName);

        if (elIgnoredAttr == null)
          continue;

        String elIgnoredAttrValue = elIgnoredAttr.getNodeValue();

        if (elIgnoredAttrValue == null) continue;

        if ("true".equals(elIgnoredAttrValue)) {
          isELEnabled = false;
        } else {
          isELEnabled = true;
        }
      }
    }
    finally {
      changedModel.releaseReadLock();
    }


    // if new values are different, notify listeners:
    if (isELEnabled != _filter.elEnabled ||
        isScriptingEnabled != _filter.scriptsEnabled) {

      // Updated only after the read lock is released, so proxies are refiltered outside the model
      // lock.
      _filter.scriptsEnabled = isScriptingEnabled;
      _filter.elEnabled = isELEnabled;

      _notifyGrammars();
    }
  }


  /**
   * One object serves every registration, so dispose can remove it from each source by the same
   * reference.
   */
  private class InnerListener extends NodeListener
    implements Observer,
               GrammarProviderListener,
               XmlModelListener,
               XmlContextSetupHook {

    /**
     * Reacts only to the context captured by the constructor; clearing _context and unregistering
     * the hook keeps initialize from running twice.
     */
    public void setup(XmlContext context) {
      if (context instanceof JDevXmlContext) {
        JDevXmlContext jdevContext = (JDevXmlContext)context;

        if (jdevContext == FilteredJspGrammarProvider.this._context) {
          FilteredJspGrammarProvider.this._context = null;

          XmlContext.unregisterSetupHook(FilteredJspGrammarProvider.this._innerListener);
          FilteredJspGrammarProvider.this.initialize(jdevContext);

        }
      }
    }

    public void nodeWillClose(NodeEvent e) {
      FilteredJspGrammarProvider.this.dispose(e.getNode());
    }

    /**
     * Ignores messages from any other observer; structure and version changes are deferred to the
     * event thread, while a released observer disposes the provider at once.
     */
    public void update(Object source, UpdateMessage change) {
      if (source == FilteredJspGrammarProvider.this._webAppObserver) {
        int message = change.getMessageID();

        if (message == WebAppNodeObserver.OBSERVER_RELEASED_MSG_ID) {
          FilteredJspGrammarProvider.this.dispose(FilteredJspGrammarProvider.this._jspSourceNodeRef.get());
        }
        else if ((message == UpdateMessage.STRUCTURE_CHANGED) ||
                 (message == WebAppNodeObserver.VERSION_CHNG_MSG_ID)) {

          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                FilteredJspGrammarProvider.this._webAppChanged();
              }
            });
        }
      }
    }

    @SuppressWarnings("unchecked")
    public void grammarProviderChanged(GrammarProviderEvent e) {
      GrammarProviderEvent propEvent =
        FilteredJspGrammarProvider.this.createEvent();

      Set grammarsAdded = e.getGrammarsAdded();
      Set grammarsRemoved = e.getGrammarsRemoved();
      Set grammarsChanged = e.getGrammarsChanged();

      // remove proxies of removed grammars
      Iterator iter = grammarsRemoved.iterator();
      while(iter.hasNext()) {
        Grammar removed = (Grammar)iter.next();
        String ns = removed.getTargetNamespace();

        Grammar removedProxy =
          FilteredJspGrammarProvider.this._proxyGrammars.remove(ns);

        if (removedProxy != null)
          propEvent.notifyGrammarRemoved(removedProxy);
      }

      // add proxies for added grammars
      FilteredJspGrammarProvider.this._createProxies(grammarsAdded,
                                                     propEvent);

      // notify changed proxies:
      iter = grammarsChanged.iterator();
      while (iter.hasNext()) {
        Grammar changed = (Grammar)iter.next();
        String ns = changed.getTargetNamespace();

        Grammar changedProxy =
          (Grammar)FilteredJspGrammarProvider.this._proxyGrammars.get(ns);

        if (changedProxy != null)
          propEvent.notifyGrammarChanged(changedProxy);
      }


      FilteredJspGrammarProvider.this.fireEvent(propEvent);
    }

    public void listenerAttached(XmlModelEvent event) { }

    public void invalidate(XmlModelEvent event) { }

    public void listenerDetached(XmlModelEvent event) { }

    public void noChange(XmlModelEvent event) { }

    /**
     * Only DOM tree changes can alter directives, so other model changes skip the rescan.
     */
    public void modelChanged(XmlModelEvent event) {
      if (event.isDomTreeChanged())
        FilteredJspGrammarProvider.this._jspSourceChanged(event.getModel());
    }
  } // InnerListener class

  static class GrammarFilter {
    boolean elEnabled = true;
    boolean scriptsEnabled = true;

    void update(GrammarFilter filter) {
      elEnabled = filter.elEnabled;
      scriptsEnabled = filter.scriptsEnabled;
    }
  }

  /**
   * Nulled by dispose; _webAppChanged checks it before changing the version.
   */
  private VersionedJspGrammarProvider _baseProvider;
  private final WeakReference<XMLSourceNode> _jspSourceNodeRef;

  private final GrammarFilter _filter = new GrammarFilter();

  private InnerListener _innerListener = new InnerListener();

  /**
   * Set until the matching context's setup hook fires, then cleared.
   */
  private JDevXmlContext _context;

  /**
   * Guards the observer, base-provider and listener references shared by initialize, dispose and
   * _webAppChanged.
   */
  private final ReentrantLock _lock = new ReentrantLock();

  private WebAppNodeObserver _webAppObserver;

  /**
   * Proxies keyed by target namespace; grammarProviderChanged finds proxies through these keys.
   */
  private final LinkedHashMap<String, FilteredJspGrammar> _proxyGrammars = new LinkedHashMap<String, FilteredJspGrammar>();
}
