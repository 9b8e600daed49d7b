package oracle.jdevimpl.webapp.model.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.util.NamespaceConstants;

/**  
 * The NamespaceManager provides some simple integer oriented namespace support. 
 * 
 */ 
public class NamespaceManager { 
    
    private static NamespaceManager instance;

    public static final NamespaceManager getInstance()
    {
        // Lazy creation is unsynchronized, so two threads calling first at once can each build an
        // instance.
        if(instance == null)
        {
          instance = new NamespaceManager();
        }
        return instance;
    }

    /**
     * Constructor
     * Registers the namespaces which are always present. The ids of these namespaces
     * are specified as constants below.
     */
    private NamespaceManager()
    {
        // use a special (not existing) namespace for the unknown namespaceid.
        registerNamespace("http://www.oracle.com/ns/jdev/unknown");
        // the none namespace.
        registerNamespace(null);
        // here we have the additional namespaces which should be registered.
        registerNamespace("http://www.w3.org/TR/html4/loose.dtd");
        // Registration order fixes the ids: unknown is 0, null (no namespace) is 1, the HTML 4
        // loose DTD is 2 and JSP 1.0 is 3, matching the constants below; reordering these calls
        // breaks the constants.
        registerNamespace("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
        
        _mHtmlNamespaces.add(NamespaceConstants.DEFAULT_HTML_NAMESPACE);
        _mHtmlNamespaces.add("-//IETF//DTD HTML 2.0//EN");
        _mHtmlNamespaces.add("-//W3C//DTD HTML 3.2 Final//EN");
        _mHtmlNamespaces.add("http://www.w3.org/TR/REC-html40/strict.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/REC-html40/loose.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/REC-html40/frameset.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/REC-html4/strict.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/REC-html4/loose.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/REC-html4/frameset.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/html4/loose.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/html4/strict.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/html4/frameset.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd");
        _mHtmlNamespaces.add("http://www.w3.org/1999/xhtml");
        _mHtmlNamespaces.add("HTML32.dtd");
        _mHtmlNamespaces.add("HTML20.dtd");
    }

    /**  
     * The Constant for an unknown namespace id.
     */ 
    public static final int NAMESPACEID_UNKNOWN = 0;
    /**  
     * The Constant for an none namespace. 
     */ 
    public static final int NAMESPACEID_NONE = 1;
    /**  
     * The Constant for an HTML namespace.
     */ 
    public static final int NAMESPACEID_HTML4_0 = 2;
    /**  
     * The Constant for an JSP 1.0 namespace.
     */ 
    public static final int NAMESPACEID_JSP1_0 = 3;
    
    private final ArrayList _mUrisOrderedById = new ArrayList(6);
    
    /**
     * Registers a namespace
     * @param uri the URI to register.
     * @return the namespace id for this namespace.
     */ 
    public int registerNamespace(String uri) { 
        // indexOf uses equals and accepts null, so a URI keeps its first id and a repeated
        // registration returns it, e.g. registering null again returns 1.
        int pindex = _mUrisOrderedById.indexOf(uri);
        if (pindex != -1) {
            return pindex;
        }
        // Ids are list positions and nothing is ever removed, so an id stays valid once issued.
        _mUrisOrderedById.add(uri);
        return _mUrisOrderedById.size()-1;
    }

    /**
     * Gets the namespace ID from the URI. If the namespace wasn't
     * registered before it is automatically registered and the new id is returned.
     * This method is here for convenience only.
     * @param uri the URI to get the namespace id of
     * @return the namespace id for this namespace.
     */ 
    public int getNamespaceId(String uri)
    {
        // Lookup and registration are the same step, so every lookup of a new URI grows the table.
        return registerNamespace(uri);
    }

    /**
     * Gets the namespace URI from the ID. Returns "http://www.oracle.com/ns/jdev/unknown"
     * if no namespace matching the id was found.
     * @param namespaceid the namespace id to look up
     * @return the URI for this namespace.
     */ 
    public String getNamespaceUri(int namespaceid)
    {
        // Out-of-range ids, including negatives, map to the unknown namespace URI, the same URI
        // stored at id 0.
        if (namespaceid >= 0  && namespaceid < _mUrisOrderedById.size()) {
            return (String) _mUrisOrderedById.get(namespaceid);
        }
        // unknown.
        return "http://www.oracle.com/ns/jdev/unknown";
    }
    
    /**
     * Just as a convenience - returns the same namespace URI. If in doubt, call
     * this method with the result of getNamespaceId() instead of calling getNamespaceUri().
     * @param ns the namespace URI
     * @return ns
     */
    public final String getNamespaceUri(String ns) {
        return ns;
    }
    
    
    
    /*
     * Support for JSP Modules.
     */
    private final Collection _mJspCoreSyntaxNamespaces = new HashSet();
    private String _mFaceletsCoreSyntaxNamespace;
    
    public void registerJspCoreSyntax(String uri)
    {
        if(uri != null)
        {
          _mJspCoreSyntaxNamespaces.add(uri);
        }
    }

    public boolean isJspCoreSyntax(String uri)
    {
        if(uri != null)
        {
          return _mJspCoreSyntaxNamespaces.contains(uri);
        }
        return false;
    }

    public Collection getJspCoreSyntax()
    {
        return Collections.unmodifiableCollection(_mJspCoreSyntaxNamespaces);
    }
    
    public void registerFaceletsCoreSyntax(String uri)
    {
        // The facelets core namespace can be set once; a second call throws even with the same
        // URI, while a first call with null leaves it settable.
        if (_mFaceletsCoreSyntaxNamespace != null){
            throw new IllegalStateException("There can be only one FaceletCoreSyntax");
        }
        _mFaceletsCoreSyntaxNamespace = uri;
    }

    public boolean isFaceletsCoreSyntax(String uri)
    {
        // Null-tolerant comparison, so a null argument matches while nothing is registered.
        return ModelUtil.areEqual(_mFaceletsCoreSyntaxNamespace, uri);
    }

    public String getFaceletsCoreSyntax()
    {
        return _mFaceletsCoreSyntaxNamespace;
    }
    
    public boolean isELExpression(String namespace, String localName){
        // elExpression is accepted in JSP and facelets core namespaces, elDeferredExpression only
        // in the facelets one.
        if ("elExpression".equals(localName)){
            return isJspCoreSyntax(namespace) || isFaceletsCoreSyntax(namespace);
        }else if ("elDeferredExpression".equals(localName)){
            return isFaceletsCoreSyntax(namespace);
        }else return false;
    }

    //
    // Methods for html support
    //
    private final Collection _mHtmlNamespaces = new HashSet();
    private final Collection _mHtmlPublicIds = new ArrayList();
    
    public void registerHtmlPublicID(String publicID)
    {
        _mHtmlPublicIds.add(publicID);
    }
    
    public void registerHtmlNamespace(String uri)
    {
        if(uri != null)
        {
          _mHtmlNamespaces.add(uri);
        }
    }

    public void unRegisterHtmlNamespace(String uri)
    {
        if(uri != null)
        {
          _mHtmlNamespaces.remove(uri);
        }
    }

    public boolean isHtmlNamespace(String namespace, GrammarProvider grammarProvider)
    {
        if(grammarProvider != null)
        {
            Grammar grammar = grammarProvider.getGrammarForNamespace(namespace);
            if(grammar != null)
            {
                // A grammar found for the namespace decides by its public id alone; the namespace
                // string is checked only when no grammar is found.
                return isHtmlNamespace(grammar);
            }
        }
        return isHtmlNamespace(namespace);
    }

    public boolean isHtmlNamespace(String namespace, GrammarResolver grammarResolver)
    {
        if(grammarResolver != null)
        {
            Grammar grammar = grammarResolver.getGrammarForNamespace(namespace);
            if(grammar != null)
            {
                return isHtmlNamespace(grammar);
            }
        }
        return isHtmlNamespace(namespace);
    }

    public boolean isHtmlNamespace(Grammar grammar)
    {
        String publicID = grammar.getGrammarIdentifier().getPublicId();
        return isHtmlPublicID( publicID );
    }
    
    public boolean isHtmlPublicID(String publicID) {
        // Public ids come only from registerHtmlPublicID; none are registered by the constructor.
        return _mHtmlPublicIds.contains(publicID);
    }

    public boolean isHtmlNamespace(String namespace)
    {
        if(_mHtmlNamespaces.contains(namespace))
        {
            return true;
        }
        // The set check runs first, so null yields false only because registerHtmlNamespace never
        // stores null.
        if( namespace == null)
        {
            return false;
        }
        else
        {
            // We collect all HTML namespaces you find in content
            if( ( namespace.startsWith("http://www.w3c.org/TR/") || namespace.startsWith("http://www.w3.org/TR/"))
                && (namespace.indexOf("html") != -1 ) )
            {
                registerHtmlNamespace(namespace);
                return true;
            }
        }
        return false;
    }
    
    public Collection getHtmlNamespaces()
    {
        // Read-only view over the live set, so later registrations show through it.
        return Collections.unmodifiableCollection(_mHtmlNamespaces);
    }
    
}
