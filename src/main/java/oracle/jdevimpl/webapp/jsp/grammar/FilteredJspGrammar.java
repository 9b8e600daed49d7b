/*
 * Presents a base JSP grammar with some element definitions hidden: JSP scripting elements
 * (expression, declaration, scriptlet) when scripting is off, and elExpression when EL is off.
 * Every grammar query except element-definition lookups passes straight to the base. Element
 * lookups drop hidden names and wrap the rest in FilteredJspElement, whose own child lookups go
 * back through the same filter, so hidden elements stay hidden at any depth. filterChanged sets
 * both flags and empties a cache of wrappers keyed by qualified name. While both flags are on,
 * base definitions are returned unwrapped.
 */
package oracle.jdevimpl.webapp.jsp.grammar;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarIdentifier;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;

/** Wraps another grammar and filters out some element definitions depending
    upon the settings in its provider. */
class FilteredJspGrammar
implements Grammar
{
  /** Note: Don't mutate this collection */
  private static Collection _sScriptingElementNames = new ArrayList();
  static
  {
    // Names are matched against ElementDef.getName() alone, with no namespace check.
    _sScriptingElementNames.add("expression");
    _sScriptingElementNames.add("declaration");
    _sScriptingElementNames.add("scriptlet");
  }

  /** Note: Don't mutate this collection */
  private static Collection _sExprLangElementNames = new ArrayList();
  static
  {  
    _sExprLangElementNames.add("elExpression");
  }

  /**
   * Both flags start true, so nothing is filtered until filterChanged is called.
   */
  FilteredJspGrammar(Grammar base)
  {
    _baseJspGrammar = base;
  }

  public Collection getAttributeDefs()
  {
    return _baseJspGrammar.getAttributeDefs();
  }

  public AttributeDef getAttributeDefByName(String attributeName)
  {
    return _baseJspGrammar.getAttributeDefByName(attributeName);
  }

  public Collection getTypes()
  {
    return _baseJspGrammar.getTypes();
  }

  public Type getTypeByName(String typeName)
  {
    return _baseJspGrammar.getTypeByName(typeName);
  }

  public GrammarIdentifier getGrammarIdentifier()
  {
    return _baseJspGrammar.getGrammarIdentifier();
  }

  public int getGrammarVariety()
  {
    return _baseJspGrammar.getGrammarVariety();
  }

  public URL getLocation()
  {
    return _baseJspGrammar.getLocation();
  }

  public String getName()
  {
    return _baseJspGrammar.getName();
  }

  public String getTargetNamespace()
  {
    return _baseJspGrammar.getTargetNamespace();
  }

  public Annotation getAnnotation()
  {
    return _baseJspGrammar.getAnnotation();
  }

  public Collection getElementDefs()
  {
    Collection baseDefs = _baseJspGrammar.getElementDefs();
    
    // Without filtering, the base collection itself is returned; otherwise a new list keeps the
    // base order minus hidden elements.
    if (!isFiltering()) return baseDefs;
    
    Collection filteredDefs = new ArrayList(baseDefs.size());
    
    for (Iterator elDefs = baseDefs.iterator(); elDefs.hasNext();)
    {
      ElementDef def = getFilteredElementDef((ElementDef) elDefs.next());
      
      if (def != null)
        filteredDefs.add(def);
    }
    
    return filteredDefs;
  }

  public ElementDef getElementDefByName(String elementName)
  {
    // A null result from the base comes back as null, because isFilteredOut treats null as hidden.
    return getFilteredElementDef(_baseJspGrammar.getElementDefByName(elementName));
  }

  void filterChanged(FilteredJspGrammarProvider.GrammarFilter filter)
  {
    // Wrappers read these flags through the outer instance on every call, so existing wrappers
    // follow the new settings; clearing the cache makes later lookups build fresh wrappers.
    _allowEL = filter.elEnabled;
    _allowScripting = filter.scriptsEnabled;
    _filterElementMap.clear();
  }
  
  private boolean isFilteredOut(ElementDef elDef)
  {
    // Null counts as hidden, so callers can return the result of getFilteredElementDef without a
    // separate null check.
    if (elDef == null)
      return true;    

    if (!_allowEL && _sExprLangElementNames.contains(elDef.getName()))
      return true;

    if (!_allowScripting && _sScriptingElementNames.contains(elDef.getName()))
      return true;

    return false;
  }
  
  private boolean isFiltering()
  {
    // True when either feature is turned off.
    return !_allowEL || !_allowScripting;
  }
  
  private ElementDef getFilteredElementDef(ElementDef elDef)
  {
    // Order matters: hidden definitions are rejected first, then definitions pass through
    // unwrapped when nothing is filtered, and only then is the cache used. With EL off and
    // scripting on, 'elExpression' gives null and 'scriptlet' gives a cached wrapper.
    if (isFilteredOut(elDef))
      return null;
      
    if (!isFiltering())
      return elDef;
      
    // Caching returns the same wrapper instance for a given qualified name until the next
    // filterChanged.
    ElementDef filteredDef 
      = (ElementDef) _filterElementMap.get(elDef.getQualifiedName());
    if (filteredDef == null)
    {
      filteredDef = new FilteredJspElement(elDef);
      _filterElementMap.put(elDef.getQualifiedName(), filteredDef);
    }
    
    return filteredDef;
  }
    
  // Wraps an element def so that its child element defs are filtered too
  class FilteredJspElement
  implements ElementDef
  {
    /**
     * The wrapped definition; every method other than the child-element lookups delegates to it
     * directly.
     */
    private ElementDef _baseDef;
    
    FilteredJspElement(ElementDef baseDef)
    {
      _baseDef = baseDef;
    }
    
    public void addToSubstitutionGroup(ElementDef elementDef)
    {
      // Substitution-group changes go to the base definition, not to the wrapper.
      _baseDef.addToSubstitutionGroup(elementDef);
    }

    public Annotation getAnnotation()
    {
      return _baseDef.getAnnotation();
    }

    public AttributeDef getAttributeDefByName(QualifiedName qualifiedName)
    {
      return _baseDef.getAttributeDefByName(qualifiedName);
    }

    public AttributeDef getAttributeDefByName(String attributeName)
    {
      return _baseDef.getAttributeDefByName(attributeName);
    }

    public AttributeDef getAttributeDefByName(String namespace, String attributeName)
    {
      return _baseDef.getAttributeDefByName(namespace, attributeName);
    }

    public Collection getAttributeDefs()
    {
      return _baseDef.getAttributeDefs();
    }

    public String getDefaultValue()
    {
      return _baseDef.getDefaultValue();
    }

    public String getFixedValue()
    {
      return _baseDef.getFixedValue();
    }

    public int getMaxOccurs()
    {
      return _baseDef.getMaxOccurs();
    }

    public int getMinOccurs()
    {
      return _baseDef.getMinOccurs();
    }

    public String getName()
    {
      return _baseDef.getName();
    }

    public Collection getParentElementDefs()
    {
      return _baseDef.getParentElementDefs();
    }

    public QualifiedName getQualifiedName()
    {
      return _baseDef.getQualifiedName();
    }

    public SubstitutionGroup getSubstitutionGroup()
    {
      return _baseDef.getSubstitutionGroup();
    }

    public String getTargetNamespace()
    {
      return _baseDef.getTargetNamespace();
    }

    public ElementDef getReferencedElementDef()
    {
      return _baseDef.getReferencedElementDef();
    }

    /**
     * Child lookups run through the outer grammar's filter, which is what makes nested elements
     * filtered too.
     */
    public ElementDef getElementDefByName(QualifiedName qualifiedName)
    {
      return getFilteredElementDef(_baseDef.getElementDefByName(qualifiedName));
    }

    public ElementDef getElementDefByName(String elementName)
    {
      return getFilteredElementDef(_baseDef.getElementDefByName(elementName));
    }

    public ElementDef getElementDefByName(String namespace, String elementName)
    {
      return getFilteredElementDef(_baseDef.getElementDefByName(namespace, elementName));
    }

    public Collection getElementDefs()
    {
      Collection baseDefs = _baseDef.getElementDefs();
    
      // Same filtering as the grammar-level getElementDefs, applied to this element's children.
      if (!isFiltering()) return baseDefs;
    
      Collection filteredDefs = new ArrayList(baseDefs.size());
    
      for (Iterator elDefs = baseDefs.iterator(); elDefs.hasNext();)
      {
        ElementDef def 
          = FilteredJspGrammar.this.getFilteredElementDef((ElementDef) elDefs.next());
      
        if (def != null)
          filteredDefs.add(def);
      }
  
      return filteredDefs;
    }

    public Type getType()
    {
      return _baseDef.getType();
    }

    public boolean isAbstract()
    {
      return _baseDef.isAbstract();
    }

    public boolean isReference()
    {
      return _baseDef.isReference();
    }

    public void removeFromSubstitutionGroup(ElementDef elementDef)
    {
      _baseDef.removeFromSubstitutionGroup(elementDef);
    }
  }

  /**
   * The grammar being wrapped; set once in the constructor.
   */
  private Grammar _baseJspGrammar;
  
  // Booleans read from the provider's filter; updated by filterChanged.
  private boolean _allowScripting = true;
  private boolean _allowEL = true;
  
  // Key is the base element def's qualified name. Value is the filtered
  // element def. Cleared by filterChanged.
  private HashMap _filterElementMap = new HashMap();
}
