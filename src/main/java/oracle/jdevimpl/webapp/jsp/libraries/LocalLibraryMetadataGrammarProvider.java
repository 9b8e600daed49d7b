/*
 * Keeps one grammar and metadata provider for each open project's JSP tag libraries, so XML
 * editing can resolve tag-library namespaces. getProvider creates a provider on first request,
 * loads the project's current libraries into it and keeps it in a static map keyed by project
 * instance; a project tracker removes and releases it when the project closes. The provider
 * listens to the project's library manager and turns added, removed and batched events into
 * grammar events. For each library it registers a TLD grammar under the TLD URL and the namespace,
 * plus a LocalLibraryObserver that later calls update or remove. Requests without a project get
 * one shared provider whose metadata and grammar map are empty.
 */
package oracle.jdevimpl.webapp.jsp.libraries;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.grammar.schema.OracleSchema;
import oracle.bali.xml.grammar.schema.OracleSchemaFactory;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.NullMetadataProvider;
import oracle.bali.xml.metadata.grammar.GrammarMetadataProvider;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryChangeEvent;
import oracle.jdeveloper.jsp.libraries.JspLibraryListener;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.webapp.design.DTEManager;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.grammar.GrammarFactory;
import oracle.jdevimpl.webapp.jsp.libraries.grammar.JDevTldGrammarFactory;
import oracle.jdevimpl.webapp.jsp.libraries.metadata.TldMetadataUtils;
import oracle.jdevimpl.webapp.metadata.DelegatingMetadataProvider;
import oracle.jdevimpl.webapp.metadata.MultiplexMetadataProvider;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;
import oracle.jdevimpl.webapp.taglib.grammar.TldGrammarFactory;
import oracle.jdevimpl.webapp.util.ProjectClosingUtil;

/**
 * Provides visibility for the case where we have knowledge of Context
 * a TagLib is defined in providing metadata
 */
public class LocalLibraryMetadataGrammarProvider extends GrammarProvider
  implements DelegatingMetadataProvider.MetadataProviderSource, TldContext {

  /**
   * Return the provider for the project of the given context
   */
  public static LocalLibraryMetadataGrammarProvider getProvider(Context context) {

    Context prjContext = IdeHelper.getProjectContext(context);
    Project prj = prjContext.getProject();
    LocalLibraryMetadataGrammarProvider provider =
      (LocalLibraryMetadataGrammarProvider)_projectBasedProviders.get(prj);

    if (provider == null) {

      // A null project is never stored in the map, so every lookup without a project ends here and
      // gets the shared null provider.
      if (prj == null){
        return getNullProvider();
      }

      // The constructor already registers the library listener and seeds the web-app schemas. The
      // provider is stored before loading, so a lookup during the load finds it instead of
      // creating a second one.
      provider = new LocalLibraryMetadataGrammarProvider(prjContext);
      _projectBasedProviders.put(prj, provider);

      if (prj != null) {
        LocalLibraryMetadataGrammarProvider prv = provider;
        // Existing libraries are loaded without firing grammar events.
        prv._load();

        // When this project closes, the tracker removes this provider from the map and releases
        // it.
        _sProjectTracker.trackProject(prj);
      }
    }

    return provider;
  } // getProvider()

  /**
   * Reset the grammars kept by this grammarProvider. This is done to release
   * the grammar parsing caches kept by the OracleSchemaFactory on
   * every grammar
   */
  public void resetGrammars() {
    // The cache of the current factory is cleared before the factory is dropped, because the old
    // instance is no longer reachable afterwards.
    OracleSchemaFactory schemaFactory = getSchemaFactory();
    schemaFactory.clearCache();

    for (TldMetadataGrammar tldGrammar : _libraryDataMap.values()) {
      tldGrammar.resetGrammar();
    }

    // Ensure that the grammar schema factory is re-initialized on the
    // next call to getSchemaFactory().
    _tldSchemaFactory = null;
    // Rebuilding the factory puts the web-app schemas back into the grammar map under their target
    // namespaces, replacing the old entries.
    schemaFactory = getSchemaFactory();

    // Notify any remaining listeners about this.
    fireEvent(null, null, new HashSet<Grammar>(_grammarMap.values()));
  }

  /**
   *  Update is called from LocalLibraryObserver to tell us that the
   *  taglib was updated (TLD or Model)
   */
  void update(URL tagLibURL, LocalLibraryObserver observer) {
    // Only TLD URLs that were registered by _add are acted on; any other URL is ignored.
    TldMetadataGrammar data = _libraryDataMap.get(tagLibURL);

    if (data != null) {
      JspLibrary lib = _libraryMap.get(data.getTargetNamespace());
      assert (lib != null);

      // _update returns null when the grammar reports that the taglib model has not changed, so no
      // event is fired and no restart happens.
      data = _update(lib, tagLibURL);
      if (data != null) {
        fireGrammarChangedEvent(data);

        // A non-null archive URL means the TLD is packaged in an archive. A change there is only
        // picked up by restarting the project's web application.
        URL tldArchive = JSPTagUtils.getTaglibDescriptorArchiveURL(tagLibURL);
        Project project = getProject();
        if (project != null && tldArchive != null) {
          // If the TLD is in a JAR, restart the web application so that
          // the change is picked up.
          DTEManager.getInstance().restartWebApp(project);
        }
      }
    }
  }

  /**
   *  Remove is called from LocalLibraryObserver to tell us that the
   *  taglib was removed (TLD or Model)
   */
  void remove(URL tldURL) {
    TldMetadataGrammar data = _libraryDataMap.get(tldURL);
    if (data != null) {
      JspLibrary lib = _libraryMap.get(data.getTargetNamespace());
      if (lib != null) {
        // The library's TLD grammar is removed from every map, and the observer for its URI is
        // released before the event is fired.
        Grammar removedGrammar = _remove(lib, tldURL);
        if (removedGrammar != null) {
          fireGrammarRemovedEvent(removedGrammar);
        }
      }
    }
  }

  /**
   * Return the schema factory to be used for Taglib schemas
   */
  @Override
  public OracleSchemaFactory getSchemaFactory() {
    // The factory is created lazily. It is dropped in resetGrammars and _release, and rebuilt on
    // the next call.
    if (_tldSchemaFactory == null) {
      _tldSchemaFactory = new OracleSchemaFactory();

      URL webappSchema = GrammarFactory.getWebAppGrammarSchemaLocation();

      try {
        // Each schema built from the web-app grammar location is registered in the grammar map
        // under its target namespace, next to the TLD grammars.
        OracleSchema[] schemas = _tldSchemaFactory.buildSchemas(webappSchema);
        for (int i = 0; i < schemas.length; i++) {
          _grammarMap.put(schemas[i].getTargetNamespace(), schemas[i]);
        }
      }
      catch (Exception e) {
        // ignore
      }
    }

    return _tldSchemaFactory;
  }


//---------------------------------------------------------------
// methods needed to help in the right TLD versions provisioning
//---------------------------------------------------------------

  @Override
  public Context getProjectContext() {
    return getContext();
  }

  @Override
  public TldGrammarFactory getTldGrammarFactory() {
    // The factory is created once per provider from the project context and reused afterwards.
    if (_tldGrammarFactory == null)
      _tldGrammarFactory = JDevTldGrammarFactory.getFactory(getProjectContext());
    return _tldGrammarFactory;
  }
//---------------------------------------------------------------
// End right TLD versions provisioning
//---------------------------------------------------------------

  /**
   * Return the context for the library provider
   */
  Context getContext() {
    return _context;
  } // getContext()

  /**
   * Return the project for the library provider
   */
  Project getProject() {
    // The context is null for the shared null provider, so that provider has no project.
    return (_context == null) ? null : (Project)_context.getProject();
  } // getProject()

  private void _initialize() {
    // Without a project, no library manager is attached and _libManager stays null.
    if (getProject() != null) {
      _libManager = LocalJspLibraryManager.getManager(getProject());
      _libManager.addJspLibraryListener(_internalObserver);
    }
    // The schema factory is built eagerly so that the web-app schemas are in the grammar map
    // before any library grammar is added.
    getSchemaFactory();
  } // _initialize

  private void _release() {
    // _release nulls _context, so a second call does nothing.
    if (_context != null) {
      _projectBasedProviders.remove(_context.getProject());
      // Observers are released before the listener is removed and the maps are cleared, so no
      // observer is left holding a provider with empty maps.
      _releaseObservers();
      _libManager.removeJspLibraryListener(_internalObserver);

      _libraryDataMap.clear();
      _libraryMap.clear();

      _context = null;
      _libManager = null;

      if (_tldSchemaFactory != null) {
        _tldSchemaFactory.clearCache();
        _tldSchemaFactory = null;
      }

      _metadataProvider.clear();

      _grammarMap.clear();
    }
  } // _release()

  private void _load() {
    Collection<JspLibrary> prjLibs = _libManager.getAllLibraries();
    if (!prjLibs.isEmpty()) {
      JspLibrary[] prjLibsList = prjLibs.toArray(new JspLibrary[prjLibs.size()]);
      // Passing false suppresses the grammar event during the initial load.
      _added(prjLibsList, false);
    }
  }

  private boolean _hasGrammar(JspLibrary tagLib) {
    // True when a grammar is registered for the library's URI, whether that grammar came from this
    // library or not.
    return getGrammarForNamespace(tagLib.getURI()) != null;
  }

  private boolean _shouldHaveGrammar(JspLibrary tagLib) {
    if (tagLib == null) {
      return false;
    }

    // we need to check and see if the URL is a tldLibrary or a .tagfile directory
    // otherwise we would not want to add it (since its not valid)
    LocalJspLibraryManager libMngr = LocalJspLibraryManager.getManager(getProject());
    // Tag-file libraries get no grammar. Every other non-null library qualifies, although _added
    // still skips it if it has no existing TLD URL.
    boolean isTagFile = (libMngr.getTagFileLibraries().contains(tagLib));
    if (!isTagFile){
           return true;
    }

    return false;

  }

  private boolean _isLocalTld(JspLibrary tagLib) {
    LocalJspLibraryManager libMngr = LocalJspLibraryManager.getManager(getProject());
    // Only implicit libraries count as local. For these, _add tries to obtain an editable
    // TaglibNode so that edits made in the open editor are observed.
    if (libMngr.getImplicitLibraries().contains(tagLib)){
      return true;
    }

    return false;
  }

  private Set<Grammar> _added(JspLibrary[] tagLibs, boolean fireGrammarEvent) {

    Set<Grammar> addedGrammars = new HashSet<Grammar>();

    for (int i = 0; i < tagLibs.length; i++) {
      JspLibrary tagLib = tagLibs[i];
      if (_shouldHaveGrammar(tagLib)) {
        URL tldURL = tagLib.getTaglibURL();

        // If it's a tlib-less library, a .tagfile folder,
        // then don't do anything:
        if (tldURL != null && URLFileSystem.exists(tldURL)) {
          try {
            // Exceptions from one library are swallowed so that the remaining libraries are still
            // added.
            Grammar addedGrammar = _add(tagLib, tldURL);
            if (addedGrammar != null) {
              addedGrammars.add(addedGrammar);
            }
          } catch (Exception exc) { // IGNORE
          }
        }
      }
    }

    if (fireGrammarEvent && !addedGrammars.isEmpty()) {
      fireEvent(addedGrammars, null, null);
    }
    // The set is returned even when no event is fired, so the batch handler can merge it into a
    // single combined event.
    return addedGrammars;
  } // _added()

  private Set<Grammar> _changed(JspLibrary tagLib,
                                Map propertyChangeMap,
                                boolean fireGrammarEvent) {

    // Only a palette-visibility change triggers the namespace lookup, and its result is not used.
    if (propertyChangeMap.containsKey("showInPalette")) {
      // look up the grammar for the library's namespace
      String namespace = tagLib.getURI();
      getGrammarForNamespace(namespace);
    }

    // An empty set is returned in every case, so property changes never add to the changed
    // grammars of a batch.
    return Collections.emptySet();
  } // _changed()

  private Set<Grammar> _removed(JspLibrary[] tagLibs, boolean fireGrammarEvent) {

    Set<Grammar> removedGrammars = new HashSet<Grammar>();

    for (int i = 0; i < tagLibs.length; i++) {
      JspLibrary tagLib = tagLibs[i];
      // Libraries whose URI has no grammar are skipped, and removal is then keyed by the library's
      // TLD URL.
      if (_hasGrammar(tagLib)) {
        URL tldURL = tagLib.getTaglibURL();
        if (tldURL != null) {
          try {
            Grammar removedGrammar = _remove(tagLib, tldURL);
            if (removedGrammar != null) {
              removedGrammars.add(removedGrammar);
            }
          } catch (Exception exc) {
          }
        }
      }
    }

    if (fireGrammarEvent && !removedGrammars.isEmpty()) {
      fireEvent(null, removedGrammars, null);
    }

    return removedGrammars;
  } // _removed()

  private TldMetadataGrammar _add(JspLibrary tagLib, URL tldURL) {

    if (tldURL == null ||
        !URLFileSystem.exists(tldURL)) {
      return null;
    }

    // A TLD URL that is already registered is not added again.
    if (_libraryDataMap.containsKey(tldURL)) {
      return null;
    }

    String namespace = tagLib.getURI();
    // If we already have this namespace, return null
    if (this.getGrammarForNamespace(namespace) != null) {
      return null;
    }

    // Add to metadata provider
    TldMetadataGrammar data =
      TldMetadataUtils.createGrammarMetadataProvider(namespace, tagLib, this);

    // Four structures are kept in step: the metadata provider and grammar map by namespace, the
    // library map by namespace, and the data map by URL. _remove undoes each of them.
    _metadataProvider.addMetadataProvider(namespace, data);

    _libraryDataMap.put(tldURL, data);
    _libraryMap.put(namespace, tagLib);
    _grammarMap.put(namespace, data);

    // Find the appropriate file for the observer:
    TaglibNode localTldNode = null;
    // A TaglibNode is looked up only for an implicit, non-directory TLD that is not inside an
    // archive. In every other case the observer gets a null node and only watches the file.
    if (_isLocalTld(tagLib)) {
      if (!URLFileSystem.isDirectory(tldURL)) {
        // Get the TaglibNode only if the TLD is not inside an archive:
        URL tldArchive = JSPTagUtils.getTaglibDescriptorArchiveURL(tldURL);
        if (tldArchive == null) {
          try {
            localTldNode = (TaglibNode)NodeFactory.findOrCreate(tldURL);
          } catch (IllegalAccessException e) {
            // ignore
            localTldNode = null;
          } catch (InstantiationException e) {
            // ignore
            localTldNode = null;
          }
        }
      }
    }
    LocalLibraryObserver observer = new LocalLibraryObserver(this, tldURL, localTldNode, _context);
    // Observers are keyed by library URI, which is the same key used for the library map.
    _observersMap.put(tagLib.getURI(), observer);

    return data;
  } // _add()

  private TldMetadataGrammar _remove(JspLibrary tagLib, URL location) {

    // The URL is the authoritative key. If it is unknown, nothing else is touched and null is
    // returned.
    TldMetadataGrammar data = _libraryDataMap.remove(location);
    if (data == null) {
      return null;
    }

    // Namespace-keyed entries are removed using the grammar's target namespace, while the observer
    // is found by the library's URI.
    _libraryMap.remove(data.getTargetNamespace());
    _metadataProvider.removeMetadataProvider(data.getTargetNamespace());
    _grammarMap.remove(data.getTargetNamespace());

    LocalLibraryObserver observer = (LocalLibraryObserver)_observersMap.get(tagLib.getURI());

    if (observer != null) {
      observer.release();
    }

    _observersMap.remove(tagLib.getURI());

    return data;
  } // _remove()

  private  TldMetadataGrammar _update(JspLibrary tagLib, URL location) {
    TldMetadataGrammar data = _libraryDataMap.get(location);

    if (data != null) {
      Taglib tagLibModel = JDevTaglibUtils.getTaglibModel(tagLib);
      // The grammar compares itself with the current taglib model and reports whether anything
      // differs.
      boolean changed = data.taglibModified(tagLibModel);

      if (!changed) {
        return null;
      }
    }

    // This also returns null when the URL was never registered, because data is then null.
    return data;
  } // _update()

  private void _releaseObservers() {
    Iterator<LocalLibraryObserver> observers = _observersMap.values().iterator();
    while (observers.hasNext()) {
      LocalLibraryObserver observer = (LocalLibraryObserver)observers.next();
      if (observer != null) {
        // Each observer is released before the map is cleared.
        observer.release();
      }
    }
    _observersMap.clear();
  } // _releaseObservers()

  //-------------------- Constructor, Accessors --------------------

  private LocalLibraryMetadataGrammarProvider(Context context) {

    // The context must be set before _initialize runs, because getProject reads it.
    _context = context;

    MetadataProvider grammarMdProvider =
      new DelegatingMetadataProvider(
                                new DelegatingMetadataProvider.MetadataProviderSource() {
                                    private MetadataProvider mdProvider;
                                    public MetadataProvider getMetadataProvider() {
                                        // The grammar-based metadata provider, which resolves
                                        // grammars through this provider, is created only on first
                                        // request rather than during construction.
                                        if( mdProvider == null ) {
                                            mdProvider =
                                                    new GrammarMetadataProvider(new GrammarResolver(LocalLibraryMetadataGrammarProvider.this));
                                        }
                                        return mdProvider;
                                    }
                                });

    // The grammar-based provider is the base of the multiplexer; _add adds one TLD metadata
    // provider for each namespace.
    _metadataProvider = new MultiplexMetadataProvider(grammarMdProvider);

    _initialize();
  } // LocalLibraryMetadataGrammarProvider()

  private static LocalLibraryMetadataGrammarProvider getNullProvider(){
    // A single null provider is created on first use and shared by every request without a
    // project.
    if (_nullProvider == null){
      _nullProvider = new NullLocalLibraryMetadataGrammarProvider();
    }

    return _nullProvider;
  }

  /**
   * Gets the metadata provider for this provider's grammar.
   */
  @Override
  public MetadataProvider getMetadataProvider() {
    return _metadataProvider;
  }

  /**
   * Gets the namespace to grammar map for this provider's grammars.
   */
  @Override
  public Map getGrammarMap() {
    return _grammarMap;
  }


  private static class ProjectTracker implements ProjectClosingUtil.Observer {

    @Override
    public void projectClosed(Project project) {
      // The provider is removed before it is released, so a later getProvider for the same project
      // instance builds a fresh one.
      LocalLibraryMetadataGrammarProvider provider =
        (LocalLibraryMetadataGrammarProvider)_projectBasedProviders.remove(project);
      if (provider != null)
        provider._release();
    } // projectClosed

    public void trackProject(Project project) {
      ProjectClosingUtil.addObserver(this, project);
    } // trackProject
  } // class ProjectTracker

  /**
   * Helper class for dealing with a null project.
   */
  private static class  NullLocalLibraryMetadataGrammarProvider extends LocalLibraryMetadataGrammarProvider {

    private NullLocalLibraryMetadataGrammarProvider() {
      // A null context makes _initialize skip the library manager, so this instance never receives
      // library events.
      super(null);
    }

    @Override
    public MetadataProvider getMetadataProvider() {
        // The metadata provider is always the null one, whatever the grammar state.
        return NullMetadataProvider.getInstance();
    }

    @Override
    public Map getGrammarMap() {
      // An empty map is reported instead of this instance's own grammar map.
      return Collections.emptyMap();
    }

  }

  //-------------------- Fields --------------------

  private static ProjectTracker _sProjectTracker = new ProjectTracker();
  /**
   * The identity map compares projects by reference, so two equal but distinct Project objects get
   * separate providers.
   */
  private static Map<Project, LocalLibraryMetadataGrammarProvider> _projectBasedProviders =
    new IdentityHashMap<Project, LocalLibraryMetadataGrammarProvider>();
  private static NullLocalLibraryMetadataGrammarProvider _nullProvider;

  private Context _context;
  private OracleSchemaFactory _tldSchemaFactory;
  private JDevTldGrammarFactory _tldGrammarFactory;
  private LocalJspLibraryManager _libManager;
  private MultiplexMetadataProvider _metadataProvider;
  private JspLibraryListener _internalObserver = new JspLibraryListener() {
    /**
     * Whether batched changes are pending.
     */
    private boolean batchChanges = false;

    @Override
    public void changed(JspLibraryChangeEvent event) {

      // While a batch is in progress, the event is not applied. Only the pending flag is set, and
      // the batch-end event later replays the batched events.
      if (event.isBatchUpdateInProgress()) {
        batchChanges = true;
        return;
      }

      // Types 1 and 4 are handled as additions, 2 and 5 as removals and 3 as a property change,
      // each firing its own event. Type 1000 only marks a batch as pending.
      switch (event.getEventType()) {
        case 1:
        case 4:
          _added(event.getLibraries(), true);
          break;
        case 2:
        case 5:
          _removed(event.getLibraries(), true);
          break;
        case 3:
          _changed(event.getLibrary(), event.getPropertyChanges(), true);
          break;
        case 1000:
          batchChanges = true;
          break;
        case 1001:

          // A batch-end event without a pending batch is ignored.
          if (batchChanges) {

            // clear the boolean to false so that if a new batch
            // is already in progress, we can add to these events
            batchChanges = false;

            Set<Grammar> addedGrammars = new HashSet<Grammar>();
            Set<Grammar> removedGrammars = new HashSet<Grammar>();
            Set<Grammar> changedGrammars = new HashSet<Grammar>();

            // The batched events are replayed without firing, and their results are merged so that
            // listeners receive at most one combined event.
            for (JspLibraryChangeEvent simpleChange : event.getBatchedEvents()) {
              switch (simpleChange.getEventType()) {
                case 1:
                case 4:
                  addedGrammars.addAll(_added(simpleChange.getLibraries(), false));
                  break;
                case 2:
                case 5:
                  removedGrammars.addAll(_removed(simpleChange.getLibraries(), false));
                  break;
                case 3:
                  changedGrammars.addAll(_changed(simpleChange.getLibrary(),
                                                   simpleChange.getPropertyChanges(), false));
                  break;
              }
            }
            if (!addedGrammars.isEmpty() ||
                !removedGrammars.isEmpty() ||
                !changedGrammars.isEmpty()) {
              fireEvent(addedGrammars,removedGrammars,changedGrammars);
            }
          }
          break;
      } // endswitch
    }// endfunction changed
  };

  /**
   * Insertion order is kept, so the web-app schemas added at initialization come before the TLD
   * grammars.
   */
  private final Map<String, Grammar> _grammarMap = new LinkedHashMap<String, Grammar>();
  /**
   * The key is the TLD URL, which is the key the observers use when they call update and remove.
   */
  private final Map<URL, TldMetadataGrammar> _libraryDataMap = new HashMap<URL, TldMetadataGrammar>();
  private final Map<String, JspLibrary> _libraryMap = new HashMap<String, JspLibrary>();
  private final Map<String, LocalLibraryObserver> _observersMap = new HashMap<String, LocalLibraryObserver>();
}
