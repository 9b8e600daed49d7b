package oracle.jdevimpl.webapp.grammar;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.xml.dtd.grammar.DtdElement;
import oracle.jdeveloper.xml.dtd.grammar.DtdGrammar;
import oracle.jdeveloper.xml.dtd.grammar.Entity;
import oracle.jdeveloper.xml.dtd.grammar.Notation;

/**
 * This class contains utility methods for grammar processing.
 */
public class GrammarUtils
{
  /**
   * Returns true if element and attribute names are
   * case-sensitive for a specific namespace.
   * Grammars that are not DTDs are always case-sensitive.
   */
  public static boolean areNamesCaseSensitive(GrammarResolver resolver,
                                              String namespaceURI)
  {
    Grammar grammar = resolver.getGrammarForNamespace(namespaceURI);
    DtdGrammar dtdGrammar = getDtdGrammar(grammar);
    // Only DTD grammars can declare case-insensitive names; a missing grammar also counts as
    // case-sensitive.
    if (dtdGrammar == null)
      return true;

    return dtdGrammar.isCaseSensitive();
  }

  /**
   * Returns the root element name for either null or a specific namespace.
   * If no root element is defined, null is returned.
   */
  public static String getRootElementName(GrammarResolver provider,
                                          String namespaceURI)
  {
    Grammar grammar = provider.getGrammarForNamespace(namespaceURI);
    DtdGrammar dtdGrammar = getDtdGrammar(grammar);
    if (dtdGrammar == null)
      return null;

    return dtdGrammar.getRootElementName();
  }

  /**
   * Returns the notation for a specific namespace.
   * If the specified notation name does not exist in the specified namespace,
   * null is returned.
   */
  public static Notation getNotation(GrammarResolver provider,
                                     String namespaceUri,
                                     String notationName)
  {
    Map notations = getNotations(provider, namespaceUri);
    return (Notation)notations.get(notationName);
  }

  /**
   * Returns the entity with the given name for a specific namespace,
   * or null if there is none.
   */
  public static Entity getEntity(GrammarResolver resolver,
                                 String namespaceUri, String entityName)
  {
    Map entities = getEntities(resolver, namespaceUri);
    return (Entity) entities.get(entityName);
  }

  /**
   * Returns a map of entities keyed by entity name.
   * Without a resolver or a DTD grammar, the predefined XML entities
   * are returned.
   */
  public static Map<String, Entity> getEntities(GrammarResolver resolver,
                                                  String namespaceUri)
  {
    // The resolver may be null only here; the other lookups call it without checking.
    if (resolver == null)
      return _predefinedEntities;
    
    Grammar grammar = resolver.getGrammarForNamespace(namespaceUri);
    DtdGrammar dtdGrammar = getDtdGrammar(grammar);
    // Non-DTD grammars, such as schemas, declare no entities, so only the five predefined XML
    // entities are offered.
    if (dtdGrammar == null)
      return _predefinedEntities;

    return dtdGrammar.getEntities();
  }

  /**
   * Returns a map of entities keyed by entity value.
   * Without a DTD grammar, the predefined XML entities are returned.
   */
  public static Map<String, Entity> getEntityValues(GrammarResolver resolver,
                                                    String namespaceURI)
  {
    // Retrieve the grammar for the namespace
    Grammar grammar = resolver.getGrammarForNamespace(namespaceURI);
    return getEntityValues(grammar);
  }

  public static Map<String, Entity> getEntityValues(Grammar grammar)
  {
    DtdGrammar dtdGrammar = getDtdGrammar(grammar);
    if (dtdGrammar == null)
      return _predefinedEntityValues;

    return dtdGrammar.getEntityValues();
  }

  /**
   * Returns a map of notations keyed by notation name.
   */
  private static Map<String, Notation> getNotations(GrammarResolver resolver,
                                                    String namespaceUri)
  {
    Grammar grammar = resolver.getGrammarForNamespace(namespaceUri);
    DtdGrammar dtdGrammar = getDtdGrammar(grammar);
    // Non-DTD grammars have no notations, so an empty map is returned; getNotation then yields
    // null instead of failing.
    if (dtdGrammar == null)
      return Collections.emptyMap();

    return dtdGrammar.getNotations();
  }

  /**
   * Tells whether or not the start tag of the element must be present.
   * Elements not defined by a DTD always require it.
   */
  public static boolean isStartTagRequired(GrammarResolver resolver,
                                         String namespace, String elementName)
  {
    ElementDef elDef = getElementDef(resolver, namespace, elementName);
    DtdElement dtdElement = getDtdElement(elDef);
    // Only DTDs can mark tags as omissible, so any other element, or an unknown one, requires both
    // tags.
    if (dtdElement == null)
      return true;

    return dtdElement.isStartTagRequired();
  }

  /**
   * Tells whether or not the end tag of the element must be present.
   * Elements not defined by a DTD always require it.
   */
  public static boolean isEndTagRequired(GrammarResolver resolver,
                                         String namespace, String elementName)
  {
    ElementDef elDef = getElementDef(resolver, namespace, elementName);
    DtdElement dtdElement = getDtdElement(elDef);
    if (dtdElement == null)
      return true;

    return dtdElement.isEndTagRequired();
  }

  /**
   * Find a path illustrating that this childEl can (eventually) occur inside
   * targetEl.  The returned path starts with an ElementDef found directly
   * within targetEl and ends with the element that can contain childEl.
   * The returned path list does not include either targetEl or childEl.
   * As there may be more than one possible path to children, this makes an
   * effort to pick the most likely path from the list of possibilities.
   * NOTE: While testing for this will typically involve checking namespaces
   * as appropriate, and is thus relatively straightforward, the possibility
   * of wildcards in the childEl's namespace make it more involved.  This
   * method will return an empty list if any wildcard matches the childEl's
   * namespace in the parent.
   */
  public final static List<ElementDef> findMissingElements(
      GrammarResolver resolver, XmlMetadataResolver mdResolver, 
      ElementDef targetEl, ElementDef childEl)
  {
    // Checked before any search so that a child that can never appear below the target costs no
    // path building at all.
    if (!GrammarQueryUtil.canBeAncestor(resolver, targetEl, childEl))
      return Collections.emptyList();

    // If the parent declares a child with matching QName, then the
    // element obviously can occur directly as a child, so just return
    // an empty list to signify that no auto-insertion is necessary.
    final String childNS = childEl.getTargetNamespace();
    if (targetEl.getElementDefByName(childEl.getQualifiedName()) != null ||
        isMatchingWildcard(targetEl, childNS))
      return Collections.emptyList();

    Set<QualifiedName> processedElements = new HashSet<QualifiedName>();
    List<List<ElementDef>> listOfPotentialPaths = new LinkedList<List<ElementDef>>();
    
    // The target is marked processed up front so that a path never leads back into targetEl
    // itself.
    processedElements.add(targetEl.getQualifiedName());

    for (Iterator childElIter =
         targetEl.getElementDefs().iterator(); childElIter.hasNext(); ) {
      ElementDef currElDef = (ElementDef)childElIter.next();
      // Every direct child is marked processed even when it cannot be an ancestor, so deeper
      // rounds will not start a path through it again.
      processedElements.add(currElDef.getQualifiedName());
      
      if (GrammarQueryUtil.canBeAncestor(resolver, currElDef, childEl)) {
        List<ElementDef> newPath = new LinkedList<ElementDef>();
        newPath.add(currElDef);
        listOfPotentialPaths.add(newPath);
      }
    }

    List<List<ElementDef>> validPaths = new LinkedList<List<ElementDef>>();

    while (listOfPotentialPaths.size() > 0) {
      List<List<ElementDef>> newListOfPotentialPaths =
        new LinkedList<List<ElementDef>>();

      for (List<ElementDef> potentialPath : listOfPotentialPaths) {
        // The search is breadth-first by path length, so every path in this round has the same
        // number of elements; the last one is the candidate direct parent of childEl.
        ElementDef potentialPathEnd = potentialPath.get(potentialPath.size() - 1);

        // A path is complete when its last element declares childEl by QName or holds a wildcard
        // that accepts childEl's namespace.
        if (potentialPathEnd.getElementDefByName(childEl.getQualifiedName()) != null ||
            isMatchingWildcard(potentialPathEnd, childNS)) {
          // This potential path actually results in validity, so add to valid path list.
          validPaths.add(potentialPath);
          continue;
        }

        for (Iterator pathEndChildElIter =
             potentialPathEnd.getElementDefs().iterator(); pathEndChildElIter.hasNext(); ) {
           ElementDef currElDef = (ElementDef)pathEndChildElIter.next();

           // add() returns false for a QName already reached by a shorter or equal path, so each
           // element extends at most one path and cycles in the grammar cannot loop forever. The
           // set is checked before canBeAncestor, so the costlier query runs only for new names.
           if (processedElements.add(currElDef.getQualifiedName()) &&
               GrammarQueryUtil.canBeAncestor(resolver, currElDef, childEl)) {
             List<ElementDef> subPath = new LinkedList<ElementDef>(potentialPath);
             subPath.add(currElDef);
             newListOfPotentialPaths.add(subPath);
           }
        }
      }

      // Stopping after the first round that yields a valid path means only the shortest paths are
      // compared by weight; a longer path with more preferred children is never considered.
      if (validPaths.isEmpty() == false)
        break;
      
      listOfPotentialPaths = newListOfPotentialPaths;
    }
    
    if (validPaths.isEmpty())
      return Collections.emptyList();

    // Pick the path with the highest weight; on a tie the later path wins
    List<ElementDef> bestPath = validPaths.get(0);
    int bestPathWeight = getPathWeight(mdResolver, bestPath, childEl);
    for (int i = 1, size = validPaths.size(); i < size; i++) {
      List<ElementDef> path = validPaths.get(i);
      int weight = getPathWeight(mdResolver, path, childEl);
      // The comparison uses >= so that, among equal weights, the path found later replaces the
      // earlier one.
      if (weight >= bestPathWeight) {
        bestPath = path;
        bestPathWeight = weight;
      }
    }

    return bestPath;
  }

  /**
   * Scores a path by one point per link between consecutive elements plus one more for each link
   * the metadata marks as a preferred child, and one more if childEl is a preferred child of the
   * last element. For example, a path of three elements with one preferred inner link and a
   * preferred final child weighs 2 + 1 + 1 = 4. A path of a single element weighs 0 or 1.
   */
  private static int getPathWeight(XmlMetadataResolver mdResolver,
                                   List<ElementDef> potentialPath,
                                   ElementDef childEl)
  {
    int weight = 0;

    // Starts at 1 because each step looks at the pair (i - 1, i); a single-element path has no
    // inner links.
    for (int i = 1, size = potentialPath.size(); i < size; i++) {
      weight++;
      XmlKey parentKey = 
        ImmutableXmlKey.createElementKey(potentialPath.get(i - 1).getQualifiedName());
      XmlKey childKey =
        ImmutableXmlKey.createElementKey(potentialPath.get(i).getQualifiedName());
      
      if (mdResolver.getPreferredChildrenXmlKeys(parentKey).contains(childKey))
        weight++;
    }

    // The path is never empty here, since findMissingElements only builds paths with at least one
    // element.
    XmlKey parentKey = 
      ImmutableXmlKey.createElementKey(potentialPath.get(potentialPath.size()-1).getQualifiedName());
    XmlKey childKey =
      ImmutableXmlKey.createElementKey(childEl.getQualifiedName());

    if (mdResolver.getPreferredChildrenXmlKeys(parentKey).contains(childKey))
      weight++;

    return weight;
  }
    
  /**
   * Returns the attribute definition object for the given namespace URI
   * and attribute name, if the attribute exists; returns null,
   * otherwise.
   *
   * @param resolver        the grammar resolver
   * @param attrNamespaceURI namespace of the attribute
   * @param attributeName name of the attribute
   *
   * @return the attribute definition object if the attribute exists;
   *         null, otherwise
   */
  public final static AttributeDef getAttributeDef(
    GrammarResolver resolver,
    String attrNamespaceURI,
    String attributeName)
  {
    return _getAttributeDef(resolver, null, null,
                            attrNamespaceURI, attributeName);
  }

  /**
   * Returns the attribute definition object for the given namespace URI
   * and attribute name, if the attribute is defined for the given
   * element; returns null, otherwise.
   *
   * @param resolver         the grammar resolver
   * @param elNamespaceURI  namespace of the element
   * @param elementName name of the element
   * @param attrNamespaceURI namespace of the attribute
   * @param attributeName name of the attribute
   *
   * @return the attribute definition object if the attribute is defined
   *         for the given element; null, otherwise
   */
  public final static AttributeDef getAttributeDef(
    GrammarResolver resolver,
    String elNamespaceURI,
    String elementName,
    String attrNamespaceURI,
    String attributeName)
  {
    return _getAttributeDef(resolver,
                            elNamespaceURI, elementName,
                            attrNamespaceURI, attributeName);
  }

  /**
   * Returns the attribute definition object for the given attribute
   * qualified name, if the attribute is defined for the given element
   * qualified name; returns null, otherwise.
   *
   * @param resolver        the grammar resolver
   * @param elQName        element qualified name
   * @param attrQName        attribute qualified name
   *
   * @return attribute definition object if it exists for the given
   *         element qualified name; null, otherwise.
   */
  public final static AttributeDef getAttributeDef(
    GrammarResolver resolver,
    QualifiedName elQName,
    QualifiedName attrQName)
  {
    return _getAttributeDef(resolver,
                            elQName.getNamespace(), elQName.getName(),
                            attrQName.getNamespace(), attrQName.getName());
  }

  /**
   * Returns the attribute definition for the specified attribute.
   */
  public final static AttributeDef getAttributeDef(
    GrammarResolver resolver,
    QualifiedName attrQName)
  {
    return getAttributeDef(resolver,
                           attrQName.getNamespace(), attrQName.getName());
  }

  /**
   * Returns the element definition for the specified element.
   */  
  public final static ElementDef getElementDef(GrammarResolver resolver,
                                               QualifiedName qName)
  {
    return getElementDef(resolver, qName.getNamespace(), qName.getName());
  }

  /**
   * Returns the element definition for the specified element.
   */
  public final static ElementDef getElementDef(GrammarResolver resolver,
                                               String namespaceURI,
                                               String elementName)
  {
    Grammar grammar = resolver.getGrammarForNamespace(namespaceURI);
    // A namespace with no grammar gives null rather than an exception.
    if (grammar == null)
      return null;
    return grammar.getElementDefByName(elementName);
  }

  // Returns true if any element/sequence in a complex type is an 'any'.
  public static boolean isAnyWildcard(ComplexType type)
  {
    if (type == null)
      return false;

    return getElementWildcards(type).isEmpty() == false;
  }

  /**
   * Returns a list of wildcards found for an element.
   */
  public static List getElementWildcards(ElementDef elementDef)
  {
    // Only complex types have content groups; simple or null types have no wildcards.
    if (elementDef.getType() instanceof ComplexType)
    {
      return (getElementWildcards((ComplexType)elementDef.getType()));
    }
    else
      return Collections.EMPTY_LIST;
  }

  /**
   * Returns a list of wildcards found within a complex type's components.
   */
  public static List getElementWildcards(ComplexType complexType)
  {
    List wildcards = new LinkedList();

    if (complexType != null)
    {
      ContentGroup group = complexType.getContentGroup();
      // Wildcards in nested groups are collected depth first, in component order, so the "first
      // matching wildcard" follows document order of the content model.
      _addGroupWildcards(group, wildcards);
    }

    return wildcards;
  }

  /**
   * Returns true if the element allows the namespace as appropriate for the
   * content model.
   */
  public static boolean isMatchingWildcard(ElementDef elementDef,
                                           String namespace)
  {
    return (getMatchingWildcard(elementDef, namespace)) != null;
  }

  /**
   * Returns the first wildcard of the element that allows the namespace,
   * or null if there is none.
   */
  public static Wildcard getMatchingWildcard(ElementDef elementDef,
                                             String namespace)
  {
    return _getMatchingWildcard(getElementWildcards(elementDef), namespace);
  }

  /**
   * Returns the first wildcard of the complex type that allows the
   * namespace, or null if there is none.
   */
  public static Wildcard getMatchingWildcard(ComplexType complexType,
                                             String namespace)
  {
    return _getMatchingWildcard(getElementWildcards(complexType), namespace);
  }

  /**  Adds the element wildcards within a content group, including nested
   *   groups, to the given list.
   */
  private static void _addGroupWildcards(ContentGroup group, List wildcards)
  {
    if (group != null)
    {
      Collection groupComponents = group.getComponents();
      if (groupComponents != null)
      {
        for (Iterator iter = groupComponents.iterator(); iter.hasNext(); )
        {
          GrammarComponent component = (GrammarComponent)iter.next();
          if (component instanceof Wildcard)
          {
            Wildcard wildcard = (Wildcard)component;
            wildcards.add(wildcard);
          }
          else if (component instanceof ContentGroup)
          {
            ContentGroup subGroup = (ContentGroup)component;
            _addGroupWildcards(subGroup, wildcards);
          }
        }
      }
    }
  }

  /**
   * Returns a wildcard matching the namespace from a set of wildcards.
   */
  static Wildcard _getMatchingWildcard(List wildcards, String namespace)
  {
    Wildcard match = null;

    if (wildcards != null)
    {
      for (Iterator iter = wildcards.iterator(); iter.hasNext(); )
      {
        Wildcard wildcard = (Wildcard)iter.next();
        if (wildcardAllowsNamespace(wildcard, namespace))
        {
          match = wildcard;
          break;
        }
      }
    }
    return match;
  }

  public static boolean wildcardAllowsNamespace(Wildcard wildcard,
                                                String namespace)
  {
    boolean allows = false;
    // The variety codes are read as: 0 accepts any namespace, 1 accepts any non-null namespace
    // other than the wildcard's target namespace, 2 accepts only the listed namespaces. Any other
    // variety allows nothing.
    switch (wildcard.getVariety())
    {
      // any namespace
      case 0:
        allows = true;
        break;
      // any namespace other than the target namespace
      case 1:
        // A null namespace, meaning no namespace, is never accepted by the "other" variety.
        if (namespace != null)
        {
          String targetNamespace = wildcard.getTargetNamespace();
          if (!ModelUtil.areEqual(namespace, targetNamespace))
            allows = true;
        }
        break;
      // an explicit list of namespaces
      case 2:
        // The list is assumed to be non-null for this variety; contains() is used as is, so a null
        // namespace matches only if the list holds null.
        List namespaceList = wildcard.getNamespaceConstraintList();
        if (namespaceList.contains(namespace))
          allows = true;
    }
    return allows;
  }

  /**
   * Gets the Complex type that defines the content for the given element.
   */
  public static ComplexType getContentType(ElementDef element)
  {
    Type type = element.getType();
    ComplexType contentType = getContentType(type);
    return contentType;
  }

  /**
   * Gets the Complex type that defines the content for the given type.
   */
  private static ComplexType getContentType(Type type)
  {
    if (type == null)
      return null;

    // Only varieties 3 to 6 are cast to ComplexType; every other variety has no complex content
    // and gives null.
    switch (type.getVariety())
    {
    // varieties backed by a complex type
    case 3:
    case 4:
    case 5:
    case 6:
      ComplexType complexType = (ComplexType)type;
      return getContentType(complexType);

    default:
      return null;
    }
  }

  private static ComplexType getContentType(ComplexType type)
  {
    // A type that has its own content group defines its own content, whatever its derivation.
    if (type.getContentGroup() != null)
      return type;

    // derived types without their own content use the base type's content
    switch(type.getDerivationMethod())
    {
    case 0:
    case 1:
      // A type with no content group that derives by method 0 or 1 takes its content from the base
      // type, and this recurses up the chain. If no base yields content, the type itself is
      // returned, so the result is non-null for any complex type passed in.
      ComplexType baseContent = getContentType((Type)type.getBaseType());
      if (baseContent == null)
        return type;

      return baseContent;
    }

    return type;
  }

  ///////////////////////////////////////////////////////////////////////////
  //            private static methods                                     //
  ///////////////////////////////////////////////////////////////////////////

  private final static AttributeDef _getAttributeDef(
    GrammarResolver resolver,
    String elNamespaceURI, String elementName,
    String attrNamespaceURI, String attributeName)
  {
    AttributeDef attributeDef = null;

    // if an element name is specified, we first look for the
    // attribute inside the element
    if (elementName != null)
    {
      ElementDef elementDef =
        getElementDef(resolver, elNamespaceURI, elementName);

      if (elementDef != null)
      {
        attributeDef = elementDef.getAttributeDefByName(attrNamespaceURI,
                                                        attributeName);
      }
    }

    // we did not find the attribute in the specified element definition
    // (either an element was not specified, or not matching grammar found)
    // so we have to look up the grammar to find the attribute's definition
    if (attributeDef == null)
    {
      // The fallback uses attrNamespaceURI rather than the element namespace, so an element-local
      // attribute that lives in no namespace is found only through the element.
      Grammar grammar = resolver.getGrammarForNamespace(attrNamespaceURI);
      if (grammar == null)
        return null;
      attributeDef = grammar.getAttributeDefByName(attributeName);
    }

    return attributeDef;
  }

  /**
   * Shared static maps that are handed out directly to callers, so they must not be modified after
   * the static initializer has run.
   */
  private final static HashMap<String, Entity> _predefinedEntities =
    new HashMap<String, Entity>(13);
  private final static HashMap<String, Entity> _predefinedEntityValues;
  static
  {
    _predefinedEntities.put("amp", new XmlEntity("amp", "&"));
    _predefinedEntities.put("lt", new XmlEntity("lt", "<"));
    _predefinedEntities.put("gt", new XmlEntity("gt", ">"));
    _predefinedEntities.put("apos", new XmlEntity("apos", "'"));
    _predefinedEntities.put("quot", new XmlEntity("quot", "\""));

    // xml entity values for insight
    _predefinedEntityValues = new HashMap<String, Entity>(13);
    _predefinedEntityValues.put("&", new XmlEntity("amp", "&"));
    _predefinedEntityValues.put("<", new XmlEntity("lt", "<"));
    _predefinedEntityValues.put(">", new XmlEntity("gt", ">"));
    _predefinedEntityValues.put("'", new XmlEntity("apos", "'"));
    _predefinedEntityValues.put("\"", new XmlEntity("quot", "\""));
  }

  private static class XmlEntity implements Entity
  {
    private final String name;
    private final String value;
  
    private XmlEntity(String name, String value)
    {
      this.name = name;
      this.value = value;
    }
  
    public String getName()
    {
      return name;
    }
  
    public String getValue()
    {
      return value;
    }

    public String getSystemId()
    {
      return null;
    }

    public String getPublicId()
    {
      return null;
    }

    public String getNotationName()
    {
      return null;
    }
  }

  /**
   * Unwraps AugmentedGrammarComponent layers recursively until a DtdGrammar is reached. A null
   * grammar or any other kind of component yields null, which callers treat as "not a DTD".
   */
  private static DtdGrammar getDtdGrammar(GrammarComponent grammar)
  {
    if (grammar instanceof DtdGrammar)
      return (DtdGrammar)grammar;

    if (grammar instanceof AugmentedGrammarComponent)
      return getDtdGrammar(((AugmentedGrammarComponent)grammar).getBaseGrammarComponent());

    return null;
  }

  /**
   * Same unwrapping as getDtdGrammar, applied to element definitions; null input gives null.
   */
  private static DtdElement getDtdElement(GrammarComponent grammar)
  {
    if (grammar instanceof DtdElement)
      return (DtdElement)grammar;

    if (grammar instanceof AugmentedGrammarComponent)
      return getDtdElement(((AugmentedGrammarComponent)grammar).getBaseGrammarComponent());

    return null;
  }
}
