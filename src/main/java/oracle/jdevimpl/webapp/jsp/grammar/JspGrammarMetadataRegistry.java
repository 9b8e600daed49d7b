/*
 * Keeps one process-wide set of JSP and tag-file grammars and metadata, grouped by integer keys,
 * and builds per-document grammar providers and per-project metadata providers on top of them.
 * Each public getter first calls the matching synchronized load method. That method fills the
 * key-to-grammar-list maps and the metadata maps once, guarded by a flag, and registers each core
 * syntax namespace with NamespaceManager. Grammar providers are rebuilt on every call but wrap the
 * shared lists, while JSP metadata providers are cached per project until that project closes.
 * Once the base provider from JspAnnotations.xml has loaded, every metadata entry points at that
 * same object, and each namespace is added to it as compatible.
 */
package oracle.jdevimpl.webapp.jsp.grammar;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.ide.model.Project;
import oracle.ide.util.IntHashMap;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.metadata.VersionedJspMetadataProvider;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.metadata.MultiplexMetadataProvider;
import oracle.jdevimpl.webapp.metadata.NSConvertingMetadataProvider;
import oracle.jdevimpl.webapp.metadata.annotations.JspResourceBundle;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.util.ProjectClosingUtil;

/**
 * A singleton: getRegistry is the only way to reach an instance, and apart from the per-project
 * cache its maps live for the whole process.
 */
public class JspGrammarMetadataRegistry
{
    /**
     * Returns the instance created during class initialization, so no lazy creation or locking is
     * needed here.
     */
    public static JspGrammarMetadataRegistry getRegistry()
    {
        return instance;
    }
    private JspGrammarMetadataRegistry()
    {
    }

    public GrammarProvider getJspGrammars(JDevXmlContext context)
    {
        // Loading comes first so the map handed to the wrapper is already populated.
        loadJspSchemas();
        // A new pair of wrappers is made on each call; only the jspGrammars map they read is
        // shared between calls.
        VersionedJspGrammarProvider jspGrammarProvider =
          new VersionedJspGrammarProvider(jspGrammars, context.getProject());
        return new FilteredJspGrammarProvider(jspGrammarProvider,
                                              context.getIdeDocument(),
                                              context);
    }
    public GrammarProvider getTagFileGrammars(JDevXmlContext context)
    {
        // Same order as getJspGrammars: tagFileGrammars must be filled before the wrapper is built
        // around it.
        loadTagFileSchemas();
        VersionedJspGrammarProvider tagFileGrammarProvider =
          new VersionedJspGrammarProvider(tagFileGrammars, context.getProject());
        return new FilteredJspGrammarProvider(tagFileGrammarProvider, 
                                              context.getIdeDocument(), context);
    }

    public VersionedJspMetadataProvider getJspMetadata(JDevXmlContext context)
    {
        return getJspMetadata(context.getProject());        
    }
    
    public VersionedJspMetadataProvider getJspMetadata(Project project)
    {
        loadJspSchemas();
        // Loading above also fills jspMetadata, which every cached or new provider is built on.
        VersionedJspMetadataProvider mdProvider = projectMetadataProviders.get(project);
        if(mdProvider == null){
            // A null project gets a fresh provider with key 517, the last key loadJspSchemas
            // fills. It is not cached, so no closing observer is needed for it.
            if(project == null)
                mdProvider = new VersionedJspMetadataProvider(jspMetadata, 517);
            else {
                int webAppVersion = WebAppUtils.getWebAppVersion(project);
                mdProvider = new VersionedJspMetadataProvider(jspMetadata, webAppVersion);
                // The put happens before the observer is registered. Removal uses the closed
                // project passed to the observer, so each project's entry lives from its first
                // request until that project closes.
                projectMetadataProviders.put(project, mdProvider);
                // drop the cached provider once the project is closed
                ProjectClosingUtil.addObserver(
                    new ProjectClosingUtil.Observer(){
                        @Override
                        public void projectClosed(Project project){
                            projectMetadataProviders.remove(project);
                        }
                    }, project);
            }
        }
        return mdProvider;
    }

    public MetadataProvider getTagFileMetadata(JDevXmlContext context)
    {
        // Ensures the shared tag-file provider already holds its namespace entries before it is
        // returned.
        loadTagFileSchemas();
        return getTagFileMetadata();
    }
    
    /**
     * Get-or-create. An unknown key such as 999 yields a new empty MultiplexMetadataProvider that
     * stays in jspMetadata, so later calls with that key return the same object. The load methods
     * rely on this to create each key's provider on its first add.
     */
    protected MultiplexMetadataProvider getJspMetadata(int webAppVersion)
    {
        MultiplexMetadataProvider jspMetadataProvider = jspMetadata.get(webAppVersion);
        
        if (jspMetadataProvider == null)
        {
            jspMetadataProvider = new MultiplexMetadataProvider();
            jspMetadata.put(webAppVersion, jspMetadataProvider);
        }

        return jspMetadataProvider;
    }

    private MultiplexMetadataProvider getTagFileMetadata()
    {
        // Lazily created; reached from the synchronized loadTagFileSchemas and, after loading,
        // from getTagFileMetadata(context).
        if(tagFileMetadataProvider == null)
            tagFileMetadataProvider = new MultiplexMetadataProvider();
        return tagFileMetadataProvider;
    }

    /**
     * The flag check runs under the lock, so concurrent first callers wait and then return early
     * instead of loading twice.
     */
    private synchronized void loadJspSchemas()
    {
        if (jspSchemasLoaded){
            return;
        }
        
        // version 1.1
        Collection<JspGrammarGetter> jspGrammarList;
        jspGrammarList = new LinkedList<JspGrammarGetter>();
        // The list is put under its key before it is filled, so the map holds it even if every add
        // below fails.
        jspGrammars.put(514, jspGrammarList);
        
        NamespaceManager.getInstance().registerJspCoreSyntax("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
            
        // old (vendor) syntax
        try {
            // The getter joins the list before the metadata lookup. If getJspMetadata throws, the
            // grammar stays listed while this namespace gets no metadata entry under key 514.
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd",
                                   "schemas/jspPage11.xsd");
            jspGrammarList.add(jspGrammarGetter);
            // Returns the shared base provider, so the real effect is adding this namespace to its
            // compatible set; the second argument does not change which object comes back.
            MetadataProvider mp = getJspMetadata("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd", 
                                                 "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
            getJspMetadata(514).addMetadataProvider(
                    "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd",mp);
        }
        catch (IOException ioExc) {
            // Each entry has its own try, so a failed entry is logged and the remaining entries
            // are still registered.
            ioExc.printStackTrace();
        }
        
        // version 1.2
        Collection<JspGrammarGetter> jspGrammarList1;
        jspGrammarList1 = new LinkedList<JspGrammarGetter>();
        // Key 515 gets its own list; the jsp_1_0.dtd getter added below is a new object with the
        // same namespace and schema as the one under 514.
        jspGrammars.put(515, jspGrammarList1);
        
        // The same namespace as in the 514 block is registered again; each block registers its
        // namespace whatever NamespaceManager already holds.
        NamespaceManager.getInstance().registerJspCoreSyntax("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
              
        // old (vendor) syntax
        try {
            JspGrammarGetter jspPageGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd",
                                   "schemas/jspPage11.xsd");
            jspGrammarList1.add(jspPageGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd", 
                                                 "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
            getJspMetadata(515).addMetadataProvider(
                    "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd",mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }
        
        // XML syntax
        NamespaceManager.getInstance().registerJspCoreSyntax("http://java.sun.com/JSP/Page");
        
        try {
            JspGrammarGetter jspXmlGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/JSP/Page",
                                   "schemas/jspXml12.xsd");
            jspGrammarList1.add(jspXmlGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/JSP/Page", 
                                                 "http://java.sun.com/JSP/Page/1.2");
            // Both namespaces under key 515 now map to the one base provider object, so the
            // multiplexer routes each of them to the same source.
            getJspMetadata(515).addMetadataProvider(
                    "http://java.sun.com/JSP/Page",mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }
        
        // version 2.0
        Collection<JspGrammarGetter> jspGrammarList2;
        jspGrammarList2 = new LinkedList<JspGrammarGetter>();
        jspGrammars.put(516, jspGrammarList2);
  
        NamespaceManager.getInstance().registerJspCoreSyntax("http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd");
            
        // old (vendor) syntax
        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd",
                                   "schemas/jsppage20.xsd");
            jspGrammarList2.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd", 
                                                 "http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd");
            getJspMetadata(516).addMetadataProvider(
                    "http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd",mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }
        
        // XML syntax
        NamespaceManager.getInstance().registerJspCoreSyntax("http://java.sun.com/JSP/Page");
        
        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/JSP/Page",
                                   "schemas/jspxml20.xsd");
            jspGrammarList2.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/JSP/Page",
                                                 "http://java.sun.com/JSP/Page/2.0");
            getJspMetadata(516).addMetadataProvider(
                    "http://java.sun.com/JSP/Page",mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }
        
        // version 2.1
        Collection<JspGrammarGetter> jspGrammarList3;
        jspGrammarList3 = new LinkedList<JspGrammarGetter>();
        jspGrammars.put(517, jspGrammarList3);
        // -1 shares the 2.1 list and metadata objects themselves, not copies, so anything added to
        // one is visible through both keys.
        jspGrammars.put(-1, jspGrammarList3);
        // getJspMetadata(517) creates the still-empty 517 provider at this point, so -1 aliases
        // that object before the blocks below fill it.
        jspMetadata.put(-1, getJspMetadata(517));
  
        NamespaceManager.getInstance().registerJspCoreSyntax("http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd");
            
        // old (vendor) syntax
        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd",
                                   "schemas/jsppage21.xsd");
            jspGrammarList3.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd", 
                                                 "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd");
            getJspMetadata(517).addMetadataProvider(
                    "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd",mp);
        }
        catch (IOException ioExc) { 
            ioExc.printStackTrace();
        }
        
        // XML syntax
        NamespaceManager.getInstance().registerJspCoreSyntax("http://java.sun.com/JSP/Page");
        
        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/JSP/Page",
                                   "schemas/jspxml21.xsd");
            jspGrammarList3.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/JSP/Page",
                                                 "http://java.sun.com/JSP/Page/2.1");
            getJspMetadata(517).addMetadataProvider(
                    "http://java.sun.com/JSP/Page",mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }

        // Set after every block has run, caught failures included, so an entry that failed is not
        // retried on later calls.
        jspSchemasLoaded = true;
    }

    /**
     * Mirrors loadJspSchemas for tag files. Grammar lists go into tagFileGrammars under keys 516
     * and 517, but all metadata goes into the single unkeyed tagFileMetadataProvider.
     */
    private synchronized void loadTagFileSchemas()
    {
        if (tagFileSchemasLoaded){
            return;
        }
        
        // version 2.0
        NamespaceManager.getInstance().registerJspCoreSyntax(
                                               "http://java.sun.com/products/jsp/dtd/tag_2_0.dtd");
        
        Collection<JspGrammarGetter> tagGrammarList;
        tagGrammarList = new LinkedList<JspGrammarGetter>();
        // Only keys 516 and 517 exist for tag files; no -1 alias is made here as it is for JSP
        // pages.
        tagFileGrammars.put(516, tagGrammarList);
        
        // old (vendor) syntax
        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/products/jsp/dtd/tag_2_0.dtd",
                                   "schemas/jsptag20.xsd");
            tagGrammarList.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/products/jsp/dtd/tag_2_0.dtd",
                                                 "http://java.sun.com/JSP/Page/2.0/Tag");
            getTagFileMetadata().addMetadataProvider(
                "http://java.sun.com/products/jsp/dtd/tag_2_0.dtd", mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }

        // XML syntax
        NamespaceManager.getInstance().registerJspCoreSyntax(
                                                         "http://java.sun.com/JSP/Page");

        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/JSP/Page",
                                   "schemas/jspxmltag20.xsd");
            tagGrammarList.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/JSP/Page",
                                                 "http://java.sun.com/JSP/Page/2.0/Tagx");
            // The 2.1 block below adds under this same namespace key. When the base has loaded, mp
            // is the same object both times, so either add leaves the key pointing at that
            // provider.
            getTagFileMetadata().addMetadataProvider("http://java.sun.com/JSP/Page", mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }

        // version 2.1
        NamespaceManager.getInstance().registerJspCoreSyntax(
           "http://java.sun.com/products/jsp/dtd/tag_2_1.dtd");
        
        Collection<JspGrammarGetter> tagGrammarList1;
        tagGrammarList1 = new LinkedList<JspGrammarGetter>();
        tagFileGrammars.put(517, tagGrammarList1);
        
        // old (vendor) syntax
        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/products/jsp/dtd/tag_2_1.dtd",
                                   "schemas/jsptag21.xsd");
            tagGrammarList1.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/products/jsp/dtd/tag_2_1.dtd",
                                                 "http://java.sun.com/JSP/Page/2.1/Tag");
            getTagFileMetadata().addMetadataProvider(
                "http://java.sun.com/products/jsp/dtd/tag_2_1.dtd", mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }

        // XML syntax
        NamespaceManager.getInstance().registerJspCoreSyntax(
                                                         "http://java.sun.com/JSP/Page");

        try {
            JspGrammarGetter jspGrammarGetter =
              new JspGrammarGetter("http://java.sun.com/JSP/Page",
                                   "schemas/jspxmltag21.xsd");
            tagGrammarList1.add(jspGrammarGetter);
            MetadataProvider mp = getJspMetadata("http://java.sun.com/JSP/Page",
                                                 "http://java.sun.com/JSP/Page/2.1/Tagx");
            getTagFileMetadata().addMetadataProvider("http://java.sun.com/JSP/Page", mp);
        }
        catch (IOException ioExc) {
            ioExc.printStackTrace();
        }

        // As with JSP schemas, set even when an entry failed, so failed tag entries are not
        // retried.
        tagFileSchemasLoaded = true;
    }

    /**
     * Every successful call returns the same object, stored under JSP_BASE_ID in the global
     * MetadataRegistry. It is loaded on first use, and namespace is added to it as compatible on
     * each call.
     */
    private static MetadataProvider getJspMetadata(String namespace, 
                                                   String sysID)
                                            throws IOException
    {
        MetadataProvider baseMetadata = 
          MetadataRegistry.getInstance().getMetadataProvider(JSP_BASE_ID);
        if (baseMetadata == null)
        {
            // Resolved relative to JspResourceBundle's package on the classpath.
            URL url = JspResourceBundle.class.getResource("JspAnnotations.xml");
            try
            {
                baseMetadata = MetadataUtils.loadStandaloneMetadataProvider(url);
                // Wrapped with jsp_1_0.dtd as the namespace given to the converter. Later
                // namespaces reach this data through addCompatibleNamespace below.
                baseMetadata =
                    new NSConvertingMetadataProvider(baseMetadata,
                          "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
                // Registered only after a successful load. On StandaloneMetadataFileException
                // nothing is registered, baseMetadata stays null, the instanceof test fails and
                // null is returned, so the next call tries the load again.
                MetadataRegistry.getInstance().registerMetadataProvider(
                    JSP_BASE_ID, baseMetadata);
            }            
            catch (StandaloneMetadataFileException e)
            {
                e.printStackTrace(); 
            }
        }
        // If the provider registered under the key is of another type, it is returned unchanged
        // and no namespace is added.
        if (baseMetadata instanceof NSConvertingMetadataProvider)
        {
            ((NSConvertingMetadataProvider)baseMetadata).
                                             addCompatibleNamespace(namespace);            
        }
        return baseMetadata;
    }

    /**
     * Created eagerly, so getRegistry never sees null.
     */
    private static JspGrammarMetadataRegistry instance = new JspGrammarMetadataRegistry();

    /**
     * Both flags are read and written only inside their synchronized load methods.
     */
    private boolean jspSchemasLoaded;
    private boolean tagFileSchemasLoaded;
    
    /**
     * After loading, holds keys 514, 515, 516, 517 and -1, with -1 sharing 517's list.
     */
    private IntHashMap<Collection<JspGrammarGetter>> jspGrammars = 
                            new IntHashMap<Collection<JspGrammarGetter>>();
    /**
     * Per-key multiplexers filled through getJspMetadata(int); VersionedJspMetadataProvider is
     * given this whole map rather than one entry.
     */
    private IntHashMap<MultiplexMetadataProvider> jspMetadata =
                                  new IntHashMap<MultiplexMetadataProvider>();

    /**
     * Filled by loadTagFileSchemas under keys 516 and 517 only.
     */
    private IntHashMap<Collection<JspGrammarGetter>> tagFileGrammars = 
                            new IntHashMap<Collection<JspGrammarGetter>>();
    /**
     * Null until getTagFileMetadata() first runs, then shared by every tag-file caller.
     */
    private MultiplexMetadataProvider tagFileMetadataProvider;
    /**
     * Holds one provider per project. Entries are added in getJspMetadata(Project) and removed by
     * the close observer it registers.
     */
    private Map<Project,VersionedJspMetadataProvider> projectMetadataProviders = 
                new HashMap<Project,VersionedJspMetadataProvider>();
    /**
     * The key in the global MetadataRegistry under which the base provider is stored, so it is
     * loaded once and reused by every load call in both methods.
     */
    private static final String JSP_BASE_ID = "JSP_BASE";
}
