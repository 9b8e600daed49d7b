package oracle.jdevimpl.webapp.grammar;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

/**
 * A collection of static methods to manage grammars and metadata
 */
public class GrammarMetadataUtils {
  /**
   * All members are static; the constructor serves no purpose.
   */
  public GrammarMetadataUtils() {
  }


  /**
   * Return the grammatical definition of the element specified by
   * the passed-in keys.
   * @param namespace the namespace for the element whose grammar definition we're looking for
   * @param metadataKey the XmlKey (or equivalent) for the element type in question
   * @param resolver the grammar resolver to use to lookup the grammar
   * @return returns null if not found.
   */
  public static final ElementDef getElementDef(String namespace,
                                               Object metadataKey,
                                               GrammarResolver resolver) {
    // A null key gives null here, unlike _findGrammarComponent, which returns the namespace's
    // grammar for null.
    if (metadataKey == null) {
      return null;
    }
    // Throws ClassCastException if the key resolves to something other than an ElementDef, such as
    // a whole grammar for a String key.
    return (ElementDef)_findGrammarComponent(resolver,namespace,metadataKey);
  }

  /**
   * Return the grammatical definition of the attribute specified by
   * the passed-in keys.
   * @param namespace the namespace for the attribute whose grammar definition we're looking for
   * @param metadataKey the XmlKey (or equivalent) for the attribute type in question
   * @param resolver the grammar resolver to use to lookup the grammar
   * @return returns null if not found.
   */
  public static final AttributeDef getAttributeDef(String namespace,
                                                   Object metadataKey,
                                                   GrammarResolver resolver) {
    if (metadataKey == null) {
      return null;
    }
    return (AttributeDef)_findGrammarComponent(resolver,namespace,metadataKey);
  }
  
  private static GrammarComponent _findGrammarComponent(GrammarResolver grResolver,
                                                       String namespace,
                                                       Object metadataKey) {
    if (metadataKey == null) {
      return grResolver.getGrammarForNamespace(namespace);
    }
    // A String key is taken as a namespace and overrides the namespace argument.
    if (metadataKey instanceof String) { // Is a namespace
      return grResolver.getGrammarForNamespace((String)metadataKey);
    }
    if (metadataKey instanceof XmlKey)  { // Is an XmlKey or XmlKey-like 
      XmlKey xmlKey = (XmlKey)metadataKey;
      // HTML namespaces use the case-insensitive lookup below; others go through the generic
      // metadata lookup.
      if (NamespaceManager.getInstance().isHtmlNamespace(namespace,grResolver)) {
        return _getHtmlGrammarComponent(grResolver,namespace,xmlKey.getElementQName(),
                                        xmlKey.getAttributeQName());
      } else {
        return oracle.bali.xml.metadata.grammar.GrammarUtils.getGrammarComponent(grResolver,
                                                                               xmlKey);
      }
    }
    // Keys of any other type find nothing.
    return null;
  }  
  
  /**
   * Uses the passed-in metadata to look up the specified grammar 
   * object. This looks up componentized HTML grammars.
   * @param gmResolver Grammar resolver to use to look up the grammar
   * @param elementQName element whose information is to be looked up
   * @param attributeQName attribute within the element to be looked up. Pass null
   *  to signify the element itself. 
   * @return the grammar component that describes the passed-in filter.
   */
  private static final GrammarComponent 
    _getHtmlGrammarComponent(GrammarResolver gmResolver,
                            String namespace,
                            QualifiedName elementQName,
                            QualifiedName attributeQName) 
  {
    /*
     * NOTE on scoping: currently, HTML attributes inherit only from
     * "default" scope. Any other scoping will lead to
     * problems because the default scope also has those attributes. So
     * if we check for the attribute at the element level and it's 
     * not present there, we'll also check for it in the default scope
     * and, if it exists there, we might incorrectly return that value.
     * 
     * Currently there is no problem because only the "default" scope has 
     * element attributes.
     */
    if (attributeQName == null && elementQName == null) {
      // With neither name given, the whole grammar for the namespace is the result.
      return gmResolver.getGrammarForNamespace(namespace);
    }
    ElementDef lastElementDef = null;
    // Get the default grammar by getting the grammar from the namespace component
    Grammar currGrammar = 
      gmResolver.getGrammarForNamespace(namespace);
    // Look up the element's grammatical information if possible
    if (currGrammar != null && elementQName != null) {
      // HTML names are looked up in lower case so that code completion
      // and grammar information agree on the case
      lastElementDef = currGrammar.getElementDefByName(elementQName.getName().toLowerCase());
    }
    // Look up the attribute's grammar (if one is passed in). 
    // Look in either the element's grammar 
    // or the default grammar (the restrictions on scoping mentioned 
    // above apply here).
    if (attributeQName == null) {
      return lastElementDef;
    }
    // When the element is known, its own attributes decide the answer; the namespace-wide
    // attributes are consulted only if the element is not found.
    if (lastElementDef != null) {
      return lastElementDef.getAttributeDefByName(attributeQName);
    }
    // Use the default grammar 
    if (currGrammar != null) {
      // HTML names are looked up in lower case so that code completion
      // and grammar information agree on the case
      return currGrammar.getAttributeDefByName(attributeQName.getName().toLowerCase());
    }
    return null;
  }
  
}
