package oracle.jdevimpl.webapp.model.content;

import java.util.Hashtable;
import java.util.LinkedList;

/**  
 * The NamespaceContext class is a utility class used by WebXmlContentValidator  
 * and by WebXmlContentBuilder to track the current namespace prefixes.  
 */ 
public class NamespaceContext {
    /** 
     * Namespace Contructor. 
     * 
     * @param defaultNamespaceInt The default namespace id.  
     */ 
    public NamespaceContext(int defaultNamespaceInt) 
    { 
        startDefaultNamespaceScope(defaultNamespaceInt);
    } 

    /** 
     * NamespaceContext Content Constructor. 
     * 
     * @param defaultNamespaceUri The default namespace Uri.  
     */ 
    public NamespaceContext(String defaultNamespaceUri) 
    { 
      // Unregistered URIs are registered on the fly, so this always yields a valid id.
      this(NamespaceManager.getInstance().getNamespaceId(defaultNamespaceUri)); 
    } 

    /** 
     * NamespaceContext Contructor. 
     */ 
    public NamespaceContext() 
    { 
        this(NamespaceManager.NAMESPACEID_UNKNOWN); 
    } 
  
    /** 
     * Reset's the namespace context and starts the given default namespace. 
     */ 
    public void reset(String defaultNamespaceUri) 
    { 
        reset(NamespaceManager.getInstance().getNamespaceId(defaultNamespaceUri));
    } 
  
    /** 
     * Reset's the namespace context to an empty state with the default namespace 
     */ 
    public void reset(int defaultNamespaceId) 
    {
        // The new default becomes the only and first stack entry, so a later reset() keeps it.
        _mDefaultNamespaceIdStack.clear();
        _mDefaultNamespaceNameMap.clear();
        startDefaultNamespaceScope(defaultNamespaceId);
    }
    
    /** 
     * Reset's the namespace context, keeping only the initial default namespace. 
     */ 
    public void reset() 
    { 
        // The first stack entry is the default given at construction or by the last reset(int); an
        // empty stack here throws NoSuchElementException, so reset() fails after every scope was
        // ended.
        Integer seed = (Integer)_mDefaultNamespaceIdStack.getFirst(); 
        _mDefaultNamespaceIdStack.clear(); 
        _mDefaultNamespaceNameMap.clear(); 
        startDefaultNamespaceScope(seed.intValue()); 
    } 

    /** 
     * Starts a default namespace visibility scope.  
     * 
     * @param uri The default namespace uri.  
     */ 
    public void startDefaultNamespaceScope(String uri) 
    { 
        startDefaultNamespaceScope(NamespaceManager.getInstance().getNamespaceId(uri)); 
    } 

    /** 
     * Starts a default namespace visibility scope.  
     * 
     * @param uriID The default namespace id.  
     */ 
    public void startDefaultNamespaceScope(int uriID) 
    { 
        _mDefaultNamespaceIdStack.addLast(uriID); 
    } 
    
    /** 
     * Returns the current default Namespace Id. 
     * 
     * @return the default namespace id 
     */ 
    public int getDefaultNamespaceId() 
    { 
      // An empty stack, reached only by ending more scopes than were started, reads as the unknown
      // namespace.
      if (_mDefaultNamespaceIdStack.size() < 1) 
      return NamespaceManager.NAMESPACEID_UNKNOWN; 
      
      Integer v = (Integer)_mDefaultNamespaceIdStack.getLast(); 
      return v; 
    } 

    /** 
     * Returns the current default Namespace URI. 
     * 
     * @return the default namespace uri 
     */ 
    public String getDefaultNamespaceUri() 
    { 
      return NamespaceManager.getInstance().getNamespaceUri(getDefaultNamespaceId()); 
    } 

    /** 
     * Ends a default namespace visibility scope <br></br> <br></br> 
     */ 
    public void endDefaultNamespaceScope() 
    { 
        // Throws NoSuchElementException on an empty stack; ends must match starts.
        _mDefaultNamespaceIdStack.removeLast(); 
    } 

    /** 
     * Starts a namespace prefix visibility scope. <br></br> <br></br> 
     * 
     * @param prefix The prefix name being declared 
     * @param uri    The namespace for this prefix 
     */ 
    public void startNamespacePrefixScope(String prefix, String uri) { 
        startNamespacePrefixScope(prefix, NamespaceManager.getInstance().getNamespaceId(uri));
    }

    
    /** 
     * Starts a namespace prefix visibility scope. <br></br> <br></br> 
     * 
     * @param prefix The prefix name being declared 
     * @param uriID    The namespace id for this prefix 
     */ 
     public void startNamespacePrefixScope(String prefix, int uriID) { 
        Integer value = Integer.valueOf(uriID); 
        
        // Place the prefix into our namespace caching hash map  
        // Namespace prefixes are allowed to be shadowed - so we need to maintain that stack of their declarations  
        Object prevUri = _mDefaultNamespaceNameMap.get(prefix); 
        // A prefix maps to a bare Integer while declared once and to a LinkedList of ids once
        // shadowed; readers must handle both forms.
        if (prevUri == null) 
        { 
            _mDefaultNamespaceNameMap.put(prefix, value); 
        } 
        else 
        { 
            if (prevUri instanceof Integer) 
            { 
                // The list replaces the Integer before both ids are appended, so the earlier
                // declaration stays first and the newest is last.
                LinkedList list = new LinkedList(); 
                _mDefaultNamespaceNameMap.put(prefix, list); 
                list.addLast(prevUri); 
                list.addLast(value); 
            } 
            else 
            { 
                LinkedList list = (LinkedList)prevUri; 
                list.addLast(value); 
            } 
        } 
    }

    /** 
     * Ends a namespace prefix visibility scope. <br></br> <br></br> 
     * 
     * @param prefix  Prefix name 
     * 
     * @exception IllegalStateException  for a missing namespace scope 
     */ 
    public void endNamespacePrefixScope(String prefix)   
      throws IllegalStateException 
    { 
      Object uri = _mDefaultNamespaceNameMap.get(prefix); 
      if (uri == null) 
        throw new IllegalStateException("No namespace declaration present for: " + prefix); 
      
      // Ending the last declaration removes the prefix, so a later lookup returns
      // NAMESPACEID_UNKNOWN.
      if (uri instanceof Integer) 
        _mDefaultNamespaceNameMap.remove(prefix); 
      else 
      { 
        LinkedList list = (LinkedList)uri; 
        list.removeLast(); 
        
        // Once one declaration is left the list is collapsed back to a bare Integer, so the map
        // never holds a list of one.
        if (list.size() == 1) 
          _mDefaultNamespaceNameMap.put(prefix, list.getFirst()); 
      } 
    }

    /** 
     * Looks up the namespace id mapped to a prefix.  
     * 
     * @param prefix Prefix name 
     * @return The namespace mapped to this prefix
     */ 
    public int getNamespaceId(String prefix)
      throws IllegalStateException 
    { 
      Object uri = _mDefaultNamespaceNameMap.get(prefix); 
      // An undeclared prefix is not an error here and yields NAMESPACEID_UNKNOWN.
      if (uri == null) return NamespaceManager.NAMESPACEID_UNKNOWN; 
      
      
      Integer value = null; 
      
      if (uri instanceof Integer) 
        value = (Integer)uri; 
      else 
        value = (Integer)((LinkedList)uri).getLast(); 
      return value;
    }

    /** 
     * Looks up the namespace mapped to a prefix.  
     * 
     * @param prefix Prefix name 
     * @return The namespace mapped to this prefix
     */ 
    public String getNamespaceUri(String prefix)
      throws IllegalStateException 
    { 
      return NamespaceManager.getInstance().getNamespaceUri(getNamespaceId(prefix));
    }

    /** 
     * Our list of default namespaces 
     */ 
    private LinkedList _mDefaultNamespaceIdStack = new LinkedList(); 

    /** 
     * Our cached prefix->namespace IDs Map 
     */ 
    private Hashtable _mDefaultNamespaceNameMap = new Hashtable(); 
    
} // end class NamespaceContext
