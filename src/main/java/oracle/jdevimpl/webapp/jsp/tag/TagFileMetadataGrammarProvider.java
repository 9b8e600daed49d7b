/*
 * Keeps one grammar provider per project context, and each provider holds one TagFileGrammar per
 * tag-file namespace plus a metadata provider built over those grammars. getProvider looks up the
 * shared instance and creates it on first request. Creation runs init, which registers an XML
 * context setup hook, adds each tag file found in the project and attaches the provider as a
 * project observer. After that, project child-added and child-removed messages and newly set-up
 * contexts for tag files go through add, remove and opened, which create, remove or reset
 * TagFileElement entries. Project close triggers release, which unhooks the provider and clears
 * its state.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.SimpleXmlMetadataProvider;
import oracle.bali.xml.metadata.XmlMetadataConstants;
import oracle.bali.xml.metadata.grammar.GrammarMetadataProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * TagFileMetadataGrammarProvider provide metadata specification for a tag libray
 * file, based on the tag files included in a local web application.
 * <p>The majority of the metadata specification is generated from the directives
 * within the individual tag files.</p>
 *
 * <p>Instances of this class are project based.</p>
 *
 * @see SimpleGrammarProvider
 */
public class TagFileMetadataGrammarProvider extends SimpleGrammarProvider 
                                            implements Observer {

   /**
    * Return a TagFileMetadataGrammarProvider for the XmlContext specified.
    *
    * @param context Context that an XmlGrammarProvider is required for.
    * @return               An grammar provider.
    */
   public static TagFileMetadataGrammarProvider getProvider(JDevXmlContext context) {
       // Turns the JDev XML context into an IDE context and passes its IDE document as the node
       // whose add is deferred during init.
       return getProvider(context.createContext(), context.getIdeDocument());
   }

   /**
    * Returns the provider shared by every context of the same project, creating it on first
    * request. The loadLater node, if it is one of the project's tag files, is added through the
    * Swing event queue instead of during this call; every other tag file is added synchronously.
    */
   public static TagFileMetadataGrammarProvider getProvider(Context context, XMLSourceNode loadLater) {
     Context prjContext = IdeHelper.getProjectContext(context);
     // The lookup key is the project context, not the caller's context, so any two contexts that
     // resolve to the same project get the same provider.
     TagFileMetadataGrammarProvider provider = _projectBasedProviders.get(prjContext);
    if (provider == null) {
      provider = new TagFileMetadataGrammarProvider(prjContext);
      // The provider is cached before init and also when the context has no project, in which case
      // it starts with no grammars and no observer.
      _projectBasedProviders.put(prjContext, provider);
       if (prjContext.getProject() != null) {
           final TagFileMetadataGrammarProvider prv = provider;
           prv.init(prjContext.getProject(), loadLater);
        }
    }
    return provider;
   }

   public TagFileMetadataGrammarProvider(Context context) {
     _context = context;
    // Grammar metadata is resolved through a GrammarResolver backed by this provider, so element
    // metadata served by _metadataProvider comes from the tag file grammars it holds.
    GrammarMetadataProvider grammarMdProvider =
            new GrammarMetadataProvider(new GrammarResolver(this));
    _metadataProvider = new SimpleXmlMetadataProvider(grammarMdProvider);
       
   }



   /**
    * @return a metadata provider that references the element definitions in the tag file metadata 
    * grammars. 
    */
   public SimpleXmlMetadataProvider getMetadataProvider() {
       return _metadataProvider;
   }

    Context getContext() {
        return _context;
    }

    @Override
    public void update(Object subject, UpdateMessage change) {
        // Closing the observed project releases the provider. Added, removed and renamed children
        // are each filtered down to tag file nodes before they are handled.
        int id = change.getMessageID();
        if (id == UpdateMessage.OBJECT_CLOSED) {
            release();
        } else if (id == UpdateMessage.CHILD_ADDED) {
            added(change.getAddObjects());
        } else if (id == UpdateMessage.CHILD_REMOVED) {
            removed(change.getRemoveObjects());
        } else if (id == UpdateMessage.CHILD_RENAMED) {
            renamed(change.getModifyObjects());
        }
    }
    /**  
     * Notifies listeners that the given grammar has changed.
     */
    protected void notifyGrammarChanged(TagFileGrammar g) {
        // A null grammar is ignored, so listeners are only told about real grammars.
        if(g != null) {
            fireGrammarChangedEvent(g);
        }
    }
    /**
     * Delegate the release of any resources the provider uses
     */
    @Override
    protected void finalize() {
        release();
    }
    
    /**
     * Lists the same two node types that isJspTagFileNode tests directly.
     */
    private static final Class[] TAG_FILE_CLASSES = { JspTagSourceNode.class, JspTagXSourceNode.class };

    private Context _context;

    private void added(List addedObjects) {
        Iterator children = addedObjects.iterator();
        while (children.hasNext()) {
            Element child = (Element) children.next();
            // Only tag and tagx source nodes get grammar entries, and all other project children
            // are skipped.
            if (isJspTagFileNode(child)) {
                JspSourceNode tagFile = (JspSourceNode) child;
                add(tagFile);
            }
        }
    }
    
    
    private void renamed(List changedObjects) {
        Iterator children = changedObjects.iterator();
        while (children.hasNext()) {
            Object renamedObj = children.next();
            // Modified objects are checked before the cast, so entries that are not Elements are
            // skipped.
            if (renamedObj instanceof Element) {
                Element child = (Element) renamedObj;
                if (isJspTagFileNode(child)) {
                    update((JspSourceNode) child);
                }
            }
        }
    }

    private void removed(List removedObjects) {
        Iterator children = removedObjects.iterator();
        while (children.hasNext()) {
            Element child = (Element) children.next();
            if (isJspTagFileNode(child)) {
                remove((JspSourceNode) child);
            }
        }
    }
    /**
     * Handle a tag file opened node.
     *
     * @param tagFile
     */
    private void opened(JspSourceNode tagFile) {
        // Returns early for tag files outside WEB-INF/tags under the HTML root.
        if (!isValidLocalTagFile(tagFile)) {
            return;
        }
        String tagNamespace = TldUtils.getTagFileNamespace(tagFile.getURL(), _context.getProject());
        // For example, a node labelled "header.tag" gives the element name "header".
        String tagName = getName(tagFile);
        Grammar gr = getGrammarForNamespace(tagNamespace);
        if (gr != null) {
            TagFileElement elementDef = (TagFileElement) gr.getElementDefByName(tagName);
            // If an element already exists for this tag file, it is re-bound to the XML context of
            // the newly opened document. Otherwise the code falls through to add, which builds a
            // new element.
            if (elementDef != null) {
                // we keep a reference to the tag file source node
                // but we have to reset the elementDef
                elementDef.reset(IdeHelper.getXmlContext(tagFile, _context), this);
                return;
            }
        }
        // no element exists yet for this tag file, so add one
        add(tagFile);
    }

    private void add(JspSourceNode tagFile) {
        if (!isValidLocalTagFile(tagFile)) {
            return;
        }
        String namespace = TldUtils.getTagFileNamespace(tagFile.getURL(), _context.getProject());
        String name = getName(tagFile);
        TagFileGrammar grammar = (TagFileGrammar) getGrammarForNamespace(namespace);
        // If the namespace already has an element with this name, nothing happens, so repeated
        // adds of the same file leave the grammar unchanged.
        if (grammar != null && grammar.getElementDefByName(name) != null) {
            return;
        }
        
        // Records whether the node was open before this call, so that it can be closed again at
        // the end if it was closed before.
        boolean wasOpen = tagFile.isOpen();
  
        URL fileFolder = URLFileSystem.getParent(tagFile.getURL());
        if (grammar == null) {
            // When the provider lookup returns nothing, the strongly held _grammars map is checked
            // for this namespace.
            grammar = (TagFileGrammar) _grammars.get(namespace);
        }
            
        if (grammar == null) {
            // A new grammar is rooted at the folder that holds the tag file and is kept in
            // _grammars under its namespace.
            grammar = new TagFileGrammar(this, namespace, fileFolder);
            _grammars.put(namespace, grammar);
        }
            
        // Libraries are looked up by folder. If none exists yet, one is created and registered
        // with the project's local manager, so every folder that holds tag files ends up with a
        // library.
        JspLibrary tagFileLibrary = LocalJspLibraryManager.getManager(_context.getProject()).getLibraryByLocation(fileFolder);
        if (tagFileLibrary == null) {
            tagFileLibrary = TldUtils.createTagFileLibrary(fileFolder, _context.getProject());
            LocalJspLibraryManager.getManager(_context.getProject()).registerTagFileLibrary(tagFileLibrary);
        }
            
        // Namespace metadata is keyed by the library URI: the library name becomes the short
        // display name, and the library prefix becomes the preferred prefix.
        _metadataProvider.setNamespaceMetadataItem(tagFileLibrary.getURI(),
                      QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata", "shortDisplayName"),
                      tagFileLibrary.getName());
        _metadataProvider.setNamespaceMetadataItem(tagFileLibrary.getURI(),
                      XmlMetadataConstants.GRAMMAR_PREFERREDPREFIX,
                      tagFileLibrary.getPrefix());
        TagFileElement tagFileElement = new TagFileElement(tagFile, this);
        // The new element is added to the grammar whether the grammar was just created or already
        // existed.
        grammar.addTagFileElement(tagFileElement);

        // if it was not open, reverse the opening processing
        if (!wasOpen) {
            try {
                tagFile.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    private void update(JspSourceNode tagFile) {
        if (!isValidLocalTagFile(tagFile)) {
            return;
        }
    }
    
    private void remove(JspSourceNode tagFile) {
        if (!isValidLocalTagFile(tagFile)) {
            return;
        }
        String namespace = TldUtils.getTagFileNamespace(tagFile.getURL(), _context.getProject());
        // Only the element is removed, through TagFileElement.remove. The grammar stays in place
        // even if this was its last tag file.
        TagFileGrammar grammar = (TagFileGrammar) getGrammarForNamespace(namespace);
        if (grammar != null) {
            TagFileElement tagFileElement = (TagFileElement) grammar.getElementDefByName(getName(tagFile));
            if (tagFileElement != null) {
                tagFileElement.remove(this);
            }
        }
    }


 
    /**
     * Called by the setup hook for each new XML context in this project. Only tag file documents
     * go on to opened.
     */
    private void newContextInProject (JDevXmlContext context) {
      if (isJspTagFileNode(context.getIdeDocument())) {
         opened((JspSourceNode)context.getIdeDocument());
      }
    }
    
    private boolean isJspTagFileNode(Element element) {
        return element instanceof JspTagSourceNode || element instanceof JspTagXSourceNode;
    }

    private boolean isValidLocalTagFile(JspSourceNode tagFile) {
        // The tag file URL is made relative to the project's HTML root. For example, root
        // /app/public_html and file /app/public_html/WEB-INF/tags/util/x.tag give
        // "WEB-INF/tags/util/x.tag", which is accepted.
        String relSpec =
            URLFileSystem.toRelativeSpec(tagFile.getURL(),
                                         J2eeSettings.getInstance(_context.getProject()).getHtmlRootDirectory());
        
        // A null or empty relative spec is rejected.
        if (!ModelUtil.hasLength(relSpec )) {
            return false;
        }
        if (relSpec.startsWith("WEB-INF/tags/")) {
            return true;
        }
        return false;
    }


    /**
     * Registers the setup hook and adds all existing tag files from the
     * project
     */
    private void init(Project project, XMLSourceNode loadLater) {
        // A null project leaves the provider with no hook, no grammars and no observer.
        if (project == null) { return; }
        // register the hook so that contexts opened in the project are reported to this provider
        JDevXmlContext.registerSetupHook(_xmlContextHook);
        // add all tag files found in the project
        URL[] children = WebAppUtils.findAllTagFiles(project);
        for (final URL jspSourceURL : children) {
            try {
                final JspSourceNode tagFileNode = (JspSourceNode) NodeFactory.findOrCreate(jspSourceURL);
                // The deferred node is added later on the Swing event thread through invokeLater.
                // All other tag files are added right away in the loop.
                if (tagFileNode != loadLater) {
                   add(tagFileNode);
                } else {
                   SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                     add(tagFileNode);
                   }});
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Attaching happens after the initial scan, so update only receives changes made after
        // that point.
        project.attach(this);
    }

    /**
     * Remove any metadata from other components
     */
    private void release() {
        // Checking for a null _context makes repeated calls do nothing, since the last step sets
        // _context to null.
        if (_context != null) {
            JDevXmlContext.unregisterSetupHook(_xmlContextHook);
            // Removing the entry means the next getProvider for this project builds and
            // initialises a fresh provider.
            _projectBasedProviders.remove(_context);
            _grammars.clear();
            if (_context.getProject() != null) {
                _context.getProject().detach(this);
            }
            // release the layer map
            this.getLayerGrammarMap().clear();
            _context = null;
        }
    }


    /**
     * The shared cache, keyed by project context, uses WeakHashMap keys.
     */
    private static WeakHashMap<Context, TagFileMetadataGrammarProvider> _projectBasedProviders =
        new WeakHashMap<Context, TagFileMetadataGrammarProvider>();

    /**
     * Maps each namespace string to its TagFileGrammar.
     */
    private HashMap _grammars = new HashMap();  // Holds all the grammars in a strong reference

    private SimpleXmlMetadataProvider _metadataProvider;

    /**
     * Setup hook that reports contexts opened within this provider's project.
     */
    private XmlContextSetupHook _xmlContextHook =
        new XmlContextSetupHook() {

            @Override
            public void setup(XmlContext context) {
                // Only JDev contexts whose project context equals this provider's own are
                // forwarded, so each provider reacts only to documents in its own project.
                if (context instanceof JDevXmlContext) {
                    JDevXmlContext jdevCntxt = (JDevXmlContext)context;
                    Context ideContext = IdeHelper.getProjectContext(jdevCntxt.createContext());
                    if (ideContext.equals(_context)) { 
                      newContextInProject(jdevCntxt);
                     }
                }
            }
        };

    static String getName(XMLSourceNode tagFile) {
        String name = tagFile.getShortLabel();
        // The label is cut at its last dot only when that dot is after the first character. For
        // example, "a.b.tag" gives "a.b", while ".tag" stays ".tag".
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex > 0) {
            name = name.substring(0, dotIndex);
        }
        return name;
    }


}
