package oracle.jdeveloper.webapp.faces.backingfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * GetUniquePropertyNameCache caches the fields and methods declared in a
 * backing class and the IDs used in an xml document, so that unique
 * property names can be computed efficiently when several components
 * need them. The implied assumption is that the instance of this cache
 * is being used for a single xml document. Using it with more than one
 * document will produce unexpected results.
 */
public class GetUniquePropertyNameCache {

  /**
   * Constructor. Collects the declared fields and methods of the
   * <code>sourceClass</code> and the IDs used in the <code>xmlDocument</code>.
   */
  public GetUniquePropertyNameCache(final JDevXmlContext jdevXmlContext,
                                    final SourceClass sourceClass,
                                    final Document xmlDocument) {

    // Only fields declared directly on the class are collected, not inherited ones.
    final Collection declaredFields = sourceClass.getDeclaredFields();
    if (!declaredFields.isEmpty()) {
      for (Iterator<JavaField> it = declaredFields.iterator(); it.hasNext(); ) {
        final JavaField javaField = it.next();
        m_DeclaredFields.add(javaField.getName());
      }
    }

    final Collection declaredMethods = sourceClass.getDeclaredMethods();
    if (!declaredMethods.isEmpty()) {
      for (Iterator<JavaMethod> it = declaredMethods.iterator(); it.hasNext(); ) {
        final JavaMethod javaMethod = it.next();
        // Overloads are kept apart by parameter types, so several methods with the same name can
        // be recorded.
        declareMethod(javaMethod.getName(), javaMethod.getParameterTypes());
      }
    }

    final Element rootElement = xmlDocument.getDocumentElement();
    // A document without a root element contributes no used IDs.
    if (rootElement != null) {
      final WebAppMetadataResolver metadataResolver =
        (WebAppMetadataResolver)jdevXmlContext.getModel().getXmlMetadataResolver();
      final GrammarResolver grammarResolver = jdevXmlContext.getGrammarResolver();

      // The map is local to this pass; it memoizes, per element key, which attribute (if any) is
      // the ID so the grammar is scanned once per key.
      final HashMap keyToIDNameMap = new HashMap();

      accumulateUsedIDs(metadataResolver, grammarResolver, keyToIDNameMap, rootElement);
    }
  }

  /**
   * Records the IDs used by the <code>child</code> node and all its
   * descendants in <code>m_IDToNodeMap</code>.
   *
   * @param metadataResolver The WebAppMetadataResolver used to resolve element names.
   * @param grammarResolver  The GrammarResolver used to resolve element names.
   * @param keyToIDNameMap   The map of the XMLKey and ID name used to cache the ID name.
   * @param child            The <code>child</code> node on which to process.
   */
  private void accumulateUsedIDs(final WebAppMetadataResolver metadataResolver,
                                 final GrammarResolver grammarResolver,
                                 final HashMap keyToIDNameMap,
                                 final Node child) {

    // Determine if the element already has an ID on it; if so,
    // record it as used.
    final GrammarComponent grammarComponent = metadataResolver.getGrammarComponent(child);
    // Non-element nodes such as text and comments record nothing but are still descended into
    // below.
    if (grammarComponent instanceof ElementDef) {
      final XmlKey childXmlKey = metadataResolver.getNodeXmlKey(child);
      Object idCache = keyToIDNameMap.get(childXmlKey);
      if (idCache == null) {
        // Stored as a sentinel so a key with no ID attribute is not rescanned; the map cannot
        // distinguish a stored null from a miss.
        idCache = NULL_VALUE;
        for (final Iterator it = ((ElementDef)grammarComponent).getAttributeDefs().iterator();
             it.hasNext(); ) {
          final AttributeDef attributeDef = (AttributeDef)it.next();
          final XmlKey childAttributeDefKey =
            DerivedXmlKey.createAttributeKey(grammarResolver, childXmlKey,
                                             attributeDef.getQualifiedName());
          if (metadataResolver.isId(childAttributeDefKey)) {
            idCache = attributeDef.getName();
            // Only the first attribute the metadata marks as an ID is used.
            break;
          }
        }
        keyToIDNameMap.put(childXmlKey, idCache);
      }
      if (idCache != NULL_VALUE) {
        final String idName = (String)idCache;
        // Looked up without a namespace, so a namespaced ID attribute is not found; an absent
        // attribute yields an empty string.
        String id = ((Element)child).getAttributeNS(null, idName);
        if (id.length() != 0) {
          // Empty IDs are ignored; when two nodes share an ID, the later one in document order
          // wins.
          m_IDToNodeMap.put(id, child);
        }
      }
    }

    for (Node node = child.getFirstChild(); node != null; node = node.getNextSibling()) {
      accumulateUsedIDs(metadataResolver, grammarResolver, keyToIDNameMap, node);
    }
  }

  /**
   * To prevent putting null in the <code>keyToIDNameMap</code>, this
   * value is used to detect that an element has been encountered
   * already and there is no ID attribute on it.
   */
  private static final Object NULL_VALUE = new Object();

  /**
   * Determine if a field is declared.
   *
   * @return Returns true if field exist, false otherwise.
   *
   * @param fieldName The name of the field to lookup.
   */
  public boolean isFieldDeclared(final String fieldName) {
    return m_DeclaredFields.contains(fieldName);
  }

  /**
   * Declare a field. This updates the main map for later lookups.
   *
   * @param fieldName The name of the field declared.
   */
  public void declareField(final String fieldName) {
    m_DeclaredFields.add(fieldName);
  }

  /**
   * Determine if a method is declared.
   *
   * @param methodName     The name of the method to lookup.
   * @param parameterTypes The list of parameter types for the method.
   *
   * @return Returns true is the method exist, false otherwise.
   */
  public boolean isMethodDeclare(final String methodName, final JavaType[] parameterTypes) {
    Object parameterTypesObj = m_DeclaredMethodNamesToTypeArrayMap.get(methodName);
    if (parameterTypesObj != null) {
      if (!(parameterTypesObj instanceof ArrayList)) {
        // A single recorded signature is stored as a bare array rather than a one-element list.
        return Arrays.equals(parameterTypes, (JavaType[])(parameterTypesObj));
      }
      final ArrayList parameterTypesList = (ArrayList)parameterTypesObj;
      final int parameterTypesListCount = parameterTypesList.size();
      for (int i = 0; i < parameterTypesListCount; i++) {
        // Arrays.equals compares element by element, so types must match in order and count.
        JavaType otherParameterTypes[] = (JavaType[])(parameterTypesList.get(i));
        if (Arrays.equals(parameterTypes, otherParameterTypes)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Declare a method. This updates the main map for later lookups.
   *
   * @param methodName     The name of the method declared.
   * @param parameterTypes The list of parameter types for the method.
   */
  public void declareMethod(final String methodName, final JavaType[] parameterTypes) {
    Object parameterTypesObj = m_DeclaredMethodNamesToTypeArrayMap.get(methodName);
    // The first signature for a name is stored bare; a second converts the entry to a list holding
    // both, and later ones are appended.
    if (parameterTypesObj == null) {
      m_DeclaredMethodNamesToTypeArrayMap.put(methodName, parameterTypes);
      return;
    } else if (parameterTypesObj instanceof ArrayList) {
      final ArrayList parameterTypesList = (ArrayList)parameterTypesObj;
      parameterTypesList.add(parameterTypes);
      return;
    }
    final JavaType[] lastParameterTypes = (JavaType[])(parameterTypesObj);
    final ArrayList parameterTypesList = new ArrayList();
    m_DeclaredMethodNamesToTypeArrayMap.put(methodName, parameterTypesList);
    parameterTypesList.add(lastParameterTypes);
    parameterTypesList.add(parameterTypes);
  }

  /**
   * Get the next integer used to generate a possible property name.
   *
   * @param grammarName The local name associated with the property name.
   *
   * @return The initial try count. Values from 1 to n are possible.
   *
   * @see #setLastUsedTryCount(String,int)
   */
  public int getInitialTryCount(final String grammarName) {
    Integer initialTryCountInteger = (Integer)m_LocalNametoInitialTryCount.get(grammarName);
    // Unknown names start at 1.
    return initialTryCountInteger != null ? initialTryCountInteger.intValue() : 1;
  }

  /**
   * Set the next integer used to generate a possible property name.
   *
   * @param grammarName The local name associated with the property name.
   * @param tryCount    The successful try count. Values from 1 to n are possible.
   */
  public void setLastUsedTryCount(final String grammarName, final int tryCount) {
    // Stores the next count to try, e.g. a successful try of 3 makes the next initial try 4.
    m_LocalNametoInitialTryCount.put(grammarName, tryCount + 1);
  }

  /**
   * Determine if an ID is available for use
   *
   * @param id   The id to check.
   * @param node The node that is trying to use this id.
   *
   * @return True is the id is available, false otherwise.
   */
  public boolean isIDAvailable(String id, Node node) {
    Object obj = m_IDToNodeMap.get(id);
    // An ID is still available to the node that already holds it, so re-checking an element's own
    // ID succeeds.
    return obj == null || (Object)node == obj;
  }

  /**
   * Declare an ID Use
   *
   * @param id   The id used.
   * @param node The node using the id.
   */
  public void declareIDUse(String id, Node node) {
    // Overwrites any previous owner of the ID.
    m_IDToNodeMap.put(id, node);
  }

  /**
   * Fields found on the backing bean.
   */
  private final HashSet m_DeclaredFields = new HashSet();

  /**
   * Methods found on the backing bean.
   * <PRE>
   * The set of possibilities are:
   *  - null (no methods in set), or
   *  - an instance of <code>JavaType[]</code>, or
   *  - an instance of <code>ArrayList</code> of <code>JavaTypes[]</code>
   * </PRE>
   */
  private final HashMap m_DeclaredMethodNamesToTypeArrayMap = new HashMap();

  /**
   * Local name to the next try count, stored as Integer.
   */
  private final HashMap m_LocalNametoInitialTryCount = new HashMap();
  /**
   * ID string to the node using it; compared by identity in isIDAvailable.
   */
  private final HashMap m_IDToNodeMap = new HashMap();
}
