/*
 * An HTML XML model for JSP pages that can hold back validation until a GUI enables it. It
 * supplies JSP whitespace handling, default prefix lookup, prefix fixing and metadata evaluation,
 * and adds preferred facets to newly created JSF UI components. The nested evaluator looks up
 * metadata by trying the key as given, then a global facet or attribute key, then the master key
 * of a variation. It stores results of plain value types in a cache obtained from the project
 * metadata resolver and all other results in its own cache. Validation is held back by returning
 * no validation root until _ensureValidationEnabled clears the flag and queues an empty
 * transaction on the Swing event thread.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.whitespace.WhitespaceHandler;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.TransactionOptions;
import oracle.bali.xml.model.message.XmlModelMessageLog;
import oracle.bali.xml.util.DefaultPrefixLookup;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.html.HtmlXmlModel;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JspXmlModel extends HtmlXmlModel
{

    public JspXmlModel(MetadataProvider metadataProvider, boolean delayValidation) {
        super(metadataProvider);
        this.delayValidation = delayValidation;
    }

    /** Return null if delayValidation set. */
    protected Node determineValidationRoot() {
        // While the flag is set, null is returned in place of the superclass root. The flag is
        // only cleared by _ensureValidationEnabled.
        if (delayValidation) {
            return null;
        }
        return super.determineValidationRoot();
    }

    public XmlModelMessageLog getXmlModelInternalMessageLog() {
        return super.getXmlModelInternalMessageLog();
    }


    protected void addCurrentPropertiesToEvent(Map propertyChanges, boolean isAdding) {
        // The previous value is saved and restored rather than reset to false, so a nested call
        // hands back the outer call's setting.
        boolean wasAddingPropertiesToEvent = addingPropertiesToEvent;
        addingPropertiesToEvent = true;
        super.addCurrentPropertiesToEvent(propertyChanges, isAdding);
        addingPropertiesToEvent = wasAddingPropertiesToEvent;
    }

    /**
     * Returns the whitespace handler to be used
     * by the DOM.
     */
    public WhitespaceHandler getWhitespaceHandler() {
      return JspWhitespaceHandler.getJspWhitespaceHandler();
    }

    /**
     * Creates the metadata evaluator.  This is protected to allow
     * subclassers to use their own evaluator if they wish.
     */
    protected MetadataEvaluator createMetadataEvaluator(
          MetadataProvider provider) {
        // The evaluator gets a fresh IDE context from the JDev context so that it can reach the
        // project and its metadata resolver. getContext() must be a JDevXmlContext or the cast
        // fails.
        MetadataEvaluator evaluator = new JspMetadataEvaluator(
              provider, getContext().getGrammarProvider(),
                        getContext().getGrammarResolver(),
                        this,
                        ((JDevXmlContext)getContext()).createContext());
        return evaluator;
    }

    protected WebAppMetadataResolver createWebAppMetadataResolver(MetadataEvaluator evaluator) {
      return new JspMetadataResolver(evaluator, this);
    }

    public DefaultPrefixLookup getDefaultPrefixLookup() {
      // Created lazily on the first call around whatever the superclass lookup returns then, and
      // reused for the rest of the model's life.
      if (prefixLookup == null) {
        prefixLookup = new JspDefaultPrefixLookup(super.getDefaultPrefixLookup());
      }
      return prefixLookup;
    }

    private Project getProject() {
        return ((JDevXmlContext)getContext()).getProject();
    }

    /**
     * Resolves a default prefix in three tiers: the prefix of a JSP library the project has for
     * the namespace, then a name derived from a tag directory URI, then the wrapped base lookup.
     */
    private class JspDefaultPrefixLookup implements DefaultPrefixLookup {

      private DefaultPrefixLookup baseLookup;

      public JspDefaultPrefixLookup(DefaultPrefixLookup baseLookup) {
        this.baseLookup = baseLookup;
      }

      public String getDefaultPrefix(String namespace) {
          String prefix = null;

          // Give priority to the prefix of a library declared for this URI.
          JspLibrary jspLibrary =
              JspLibraryProjectUtils.findLibraryFromURI(namespace, getProject());

          if (jspLibrary != null) {
              prefix = jspLibrary.getPrefix();
          }

          if (prefix == null && namespace.startsWith("urn:jsptagdir:/WEB-INF/tags/")) {
              // For urn:jsptagdir:/WEB-INF/tags/util/ the text after /WEB-INF/ is tags/util/, and
              // slashes become hyphens to give tags-util-. The trailing hyphen is then removed
              // below, leaving tags-util.
              prefix = namespace.substring("urn:jsptagdir:/WEB-INF/".length()).replace('/','-');
              // no trailing hyphen!
              if (prefix.endsWith("-")) {
                  prefix = prefix.substring(0, prefix.length() - 1);
              }
          }

          if (prefix == null && baseLookup != null) {
              // Fall back to the base lookup.
              prefix = baseLookup.getDefaultPrefix(namespace);
          }
          return prefix;
      }
    }

    public void fixPrefixes(Node parent, Node subtree, DefaultPrefixLookup defaultPrefixLookup) {
        // A new fixer is built over the current document on every call instead of being kept in a
        // field.
        getJspPrefixFixer().fixJspPagePrefixes(parent, subtree, defaultPrefixLookup);
    }

    public JspPrefixFixer getJspPrefixFixer() {
        return JspPrefixFixerFactory.createJspPrefixFixer(getDocument(), this);
    }

    /**
     * Picks up the project metadata cache only when the IDE context has a project and the registry
     * returns a resolver for it. Otherwise every cache method here falls back to the superclass
     * cache alone.
     */
    private static class JspMetadataEvaluator extends WebAppXmlModel.WebAppMetadataEvaluator {
        public JspMetadataEvaluator(MetadataProvider provider, GrammarProvider gp,
                                    GrammarResolver gr,
                                    WebAppXmlModel model,
                                    Context ideContext) {
            super(provider, gp, gr, model, ideContext.getProject());
            if (ideContext.getProject() != null) {
                JspProjectMetadataResolver projectMdResolver =
                    JspProjectMetadataRegistry.getRegistry().getJspProjectMetadataResolver(ideContext);
                if (projectMdResolver != null) {
                    projectMdCache = projectMdResolver.getProjectMetadataCache();
                }
            }
        }

        /**
         * The global key is looked up through the superclass only, while the master key goes back
         * through this method. So a master key can itself fall back to a global facet or attribute
         * key, and a hit from any step skips the later ones.
         */
        protected Object getMetadataItemImpl(Object key, Object itemKey, Node node) {
            Object metadataItem = super.getMetadataItemImpl(key, itemKey, node);
            if (metadataItem == null && (key instanceof XmlKey)) {
                XmlKey originalKey = (XmlKey) key;
                // 1. If the key is possibly a facet or attribute then lookup
                // the global facet or attribute.
                XmlKey fallbackKey = _getGlobalXmlKey(originalKey);
                if (fallbackKey != null) {
                    metadataItem = super.getMetadataItemImpl(fallbackKey, itemKey, node);
                }
            }
            if (metadataItem == null && (key instanceof XmlKey)) {
                XmlKey originalKey = (XmlKey) key;
                // 2. Strip any variation and lookup the master item.
                XmlKey fallbackKey = _getMasterXmlKey(originalKey);
                if (fallbackKey != null) {
                    metadataItem = getMetadataItemImpl(fallbackKey, itemKey, node);
                }
            }
            return metadataItem;
        }

        /**
         * Qualifies only an element or attribute key that has at least one parent in its path and
         * whose innermost element is JSF core facet or attribute. The parent path is then dropped,
         * so the key names that facet or attribute wherever it appears. For example, an attribute
         * key for name on the path [h:panelGrid, f:facet] becomes an attribute key for name on
         * f:facet alone.
         */
        private XmlKey _getGlobalXmlKey(XmlKey xmlKey) {
            if (xmlKey.getNodeType() == Node.ATTRIBUTE_NODE || xmlKey.getNodeType() == Node.ELEMENT_NODE) {
                List elementList = xmlKey.getElementQNamePath();
                if (elementList != null && elementList.size() > 1) {
                    QualifiedName qName = xmlKey.getElementQName();
                    if (FACET_QUALIFIED_NAME.equals(qName)) {
                        XmlKey globalFacetKey;
                        if (xmlKey.getNodeType() == Node.ATTRIBUTE_NODE) {
                            globalFacetKey = ImmutableXmlKey.createAttributeKey(FACET_QUALIFIED_NAME, xmlKey.getAttributeQName());
                        }
                        else {
                            globalFacetKey = ImmutableXmlKey.createElementKey(FACET_QUALIFIED_NAME);
                        }
                        return globalFacetKey;
                    } else if (ATTRIBUTE_QUALIFIED_NAME.equals(qName)) {
                        XmlKey globalFacetKey;
                        if (xmlKey.getNodeType() == Node.ATTRIBUTE_NODE) {
                            globalFacetKey = ImmutableXmlKey.createAttributeKey(ATTRIBUTE_QUALIFIED_NAME, xmlKey.getAttributeQName());
                        }
                        else {
                            globalFacetKey = ImmutableXmlKey.createElementKey(ATTRIBUTE_QUALIFIED_NAME);
                        }
                        return globalFacetKey;
                    }
                }
            }
            return null;
        }

        /**
         * Replaces the last element of the path with a name built from the variation's namespace
         * and local name, and keeps the parent path and any attribute name. Returns null for other
         * node types, for a null element name, or when the element is not a variation.
         */
        private XmlKey _getMasterXmlKey(XmlKey variantKey) {
            XmlKey masterKey = null;
            if (variantKey.getNodeType() == Node.ATTRIBUTE_NODE || variantKey.getNodeType() == Node.ELEMENT_NODE) {
                QualifiedName elementName = variantKey.getElementQName();
                if (elementName != null && elementName.isVariation()) {
                    QualifiedName masterName = QualifiedName.getQualifiedName(elementName.getNamespace(), elementName.getName());
                    ArrayList strippedPath = new ArrayList(variantKey.getElementQNamePath());
                    strippedPath.set(strippedPath.size() - 1, masterName);
                    if (variantKey.getNodeType() == Node.ATTRIBUTE_NODE) {
                        masterKey = ImmutableXmlKey.createAttributeKey(strippedPath, variantKey.getAttributeQName());
                    }
                    else {
                        masterKey = ImmutableXmlKey.createElementKey(strippedPath);
                    }
                }
            }
            return masterKey;
        }

        private final static QualifiedName FACET_QUALIFIED_NAME =
              QualifiedName.getQualifiedName("http://java.sun.com/jsf/core", "facet");

        private final static QualifiedName ATTRIBUTE_QUALIFIED_NAME =
              QualifiedName.getQualifiedName("http://java.sun.com/jsf/core", "attribute");

        protected void cacheValue(Object value, int cacheType, Object key, Object itemKey, Node node) {
            JspProjectMetadataResolver.MetadataCache projectCache =
                getProjectMdCache();

            // A value goes to the project cache only when useProjectCache accepts it and a project
            // cache exists. Everything else, null included, is kept in the superclass cache.
            if (!useProjectCache(value) || projectCache == null) {
                super.cacheValue(value, cacheType, key, itemKey, node);
            } else {
                projectCache.cacheValue(value, cacheType, key, itemKey, node);
            }
        }

        protected Object getCachedValue(Object key, Object itemKey, Node node) {
            JspProjectMetadataResolver.MetadataCache projectCache = getProjectMdCache();
            Object value = null;
            // The project cache is read first and the superclass cache only on a null result, so a
            // null stored value cannot be told apart from a miss.
            if (projectCache != null) {
                value = projectCache.getCachedValue(key, itemKey, node);
            }
            if (value == null) {
                value = super.getCachedValue(key, itemKey, node);
            }
            return value;
        }

        protected void clearMetadataCache() {
            JspProjectMetadataResolver.MetadataCache projectCache =
                getProjectMdCache();
            if (projectCache != null) {
                // Both caches are cleared, so a stale entry cannot survive in either one.
                projectCache.clearMetadataCache();
            }
            super.clearMetadataCache();
        }

        @SuppressWarnings("unchecked")
        private boolean useProjectCache(Object value) {
            boolean useProjectCache;
            if (value != null) {
                Class clazz = value.getClass();
                if (!clazz.isPrimitive() && !_staticTypes.contains(clazz)) {
                    useProjectCache = false;
                    if (Collection.class.isAssignableFrom(clazz)) {
                        Collection coll = (Collection)value;
                        if (coll.isEmpty()) {
                            useProjectCache = true;
                        }
                        else {
                            Object item = coll.iterator().next();
                            if (item != null) {
                                useProjectCache = useProjectCache(item);
                            }
                        }
                    }
                }
                else {
                    useProjectCache = true; // primitive or static type
                }
            }
            else {
                useProjectCache = false;
            }
            return useProjectCache;
        }

        /**
         * Matching is by exact class through set lookup, so a subclass of a listed type is not
         * accepted.
         */
        private static Set<Class> _staticTypes = new HashSet<Class>();

        static {
            _staticTypes.add(Class.class);
            _staticTypes.add(Object.class);
            _staticTypes.add(String.class);
            _staticTypes.add(Boolean.class);
            _staticTypes.add(Double.class);
            _staticTypes.add(Float.class);
            _staticTypes.add(Integer.class);
            _staticTypes.add(Short.class);
            _staticTypes.add(Byte.class);
        }

        private JspProjectMetadataResolver.MetadataCache getProjectMdCache() {
            return projectMdCache;
        }

        /**
         * Null when no project or no resolver was found at construction, and never reassigned
         * afterwards.
         */
        private JspProjectMetadataResolver.MetadataCache projectMdCache;
    }

    protected boolean initializeNewNodeHook(Node node, XmlKey key, boolean wasOk) {
        // The superclass initialization runs first and its result is returned unchanged. Facet
        // insertion does not affect that result.
        boolean rtn = super.initializeNewNodeHook(node, key, wasOk);
        _addPreferredFacets(node, key);
        return rtn;
    }


    void _ensureValidationEnabled() {
        // Only the first call on a model built with delayValidation true has any effect. The flag
        // is cleared before the runnable is queued, so by the time the empty transaction starts
        // and rolls back on the Swing event thread, determineValidationRoot already returns the
        // superclass root.
        if (delayValidation) {
            delayValidation = false;
            // this is done to trigger validation
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        startTransaction(new TransactionOptions("trigger validation", true));
                        rollbackTransaction();
                    }
                });
        }
    }

    /**
     * For a JSF UI component, appends one f:facet child with only a name attribute for each
     * preferred facet name not already present among its facet children. An exception ends the
     * loop and is dropped, and facets appended before it stay in place.
     */
    private void _addPreferredFacets(Node node, XmlKey key) {
        WebAppMetadataResolver resolver = (WebAppMetadataResolver)getXmlMetadataResolver();
        if (resolver.isFacesUIComponent(node)) {
            try {
                Document doc = getDocument();
                List facets = resolver.getPreferredFacets(node, key);
                if (!facets.isEmpty()) {
                    // Existing names are collected once before the loop and not updated as facets
                    // are appended.
                    List fn = _collectExistingFacetNames(node);
                    for (Iterator it=facets.iterator(); it.hasNext();) {
                        String fname = (String)it.next();
                        if (!fn.contains(fname)) {
                            Element f = doc.createElementNS("http://java.sun.com/jsf/core", "facet");
                            f.setAttributeNS(null, "name", fname);
                            node.appendChild(f);
                        }
                    }
                }
            }
            catch (Exception ex) {}
        }
    }

    private List _collectExistingFacetNames(Node node) {
        // Collects the name attribute of direct facet children only, in document order, with
        // duplicates kept. A node with no children gets the shared immutable empty list, so
        // callers must not add to it.
        Node ch = node.getFirstChild();
        if (ch != null) {
            List l = new ArrayList();
            while (ch != null) {
                if (FacetUtils.isFacetNode(ch)) {
                    String av = ((Element)ch).getAttributeNS(null, "name");
                    if (av != null) {
                        l.add(av);
                    }
                }
                ch = ch.getNextSibling();
            }
            return l;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Set by the constructor and only ever cleared, by _ensureValidationEnabled.
     */
    private boolean delayValidation;
    private boolean addingPropertiesToEvent = false;
    /**
     * Filled lazily by getDefaultPrefixLookup.
     */
    private DefaultPrefixLookup prefixLookup;
}
