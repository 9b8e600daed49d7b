package oracle.jdevimpl.webapp.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

/**
 * A MetadataProvider that delegates most of its calls to its delegating
 * MetadataProvider, but first converts the XmlKeys in the calls.
 *
 * Several namespaces, which belong to the same component models are
 * converted to the same namespace (the targetNamespace), so that these keys
 * can find the correct metadata.
 */
public class NSConvertingMetadataProvider implements MetadataProvider {

  public NSConvertingMetadataProvider(MetadataProvider targetMetadataProvider, String targetNamespace,
                                      Collection compatibleNamespaces) {
    this.targetMetadataProvider = targetMetadataProvider;
    this.targetNamespace = targetNamespace;
    // The collection is copied into a set, so later changes to the caller's collection have no
    // effect; addCompatibleNamespace is the only way to extend it.
    this.compatibleNamespaces = new HashSet(compatibleNamespaces);
    // The cache is a plain HashMap, so concurrent callers need outside synchronisation.
    this.convertedKeys = new HashMap();
  }

  public NSConvertingMetadataProvider(MetadataProvider targetMetadataProvider,
                                      String targetNamespace) {
    this(targetMetadataProvider, targetNamespace, new ArrayList());
  }

  /**
   * Keys already cached under the old set are not converted again; the cache keeps whatever was
   * stored before.
   */
  public void addCompatibleNamespace(String compatibleNamespace) {
    compatibleNamespaces.add(compatibleNamespace);
  }

  // METHODS FROM INTERFACE METADATAPROVIDER

  /**
   * Calls the getMetadata() method from the target MetadataProvider with the
   * converted XmlKey.
   */
  @Override
  public Map getMetadata(Object key) {
    return targetMetadataProvider.getMetadata(convertKey(key));
  }

  /**
   * Calls the getMetadataItem() method from the target MetadataProvider with the
   * converted XmlKey.
   */
  @Override
  public Object getMetadataItem(Object key, Object itemKey) {
    return targetMetadataProvider.getMetadataItem(convertKey(key), itemKey);
  }

  /**
   * Calls the getFunction() method from the target MetadataProvider.
   */
  @Override
  public Object getFunction(String prefix, String name) {
    return targetMetadataProvider.getFunction(prefix, name);
  }

  /**
   * Calls the getGlobalMetadata() method from the target MetadataProvider.
   */
  @Override
  public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName) {
    return targetMetadataProvider.getGlobalMetadata(globalItemName);
  }

  /**
   * Calls the getPseudoXmlKeys() method from the target MetadataProvider with the
   * converted XmlKey.
   * Additionally, the returned XmlKeys are re-converted back to the namespace
   * of the original XmlKey.
   */
  @Override
  public Collection getPseudoXmlKeys(Object baseKey) {
    // Keys that are not XmlKey, and empty delegate results, both give the shared immutable empty
    // list.
    Collection convertedPseudoKeys = Collections.EMPTY_LIST;
    if (baseKey instanceof XmlKey) {
      XmlKey baseXmlKey = (XmlKey)baseKey;
      Collection pseudoKeys = targetMetadataProvider.getPseudoXmlKeys(convertKey(baseKey));
      if (!pseudoKeys.isEmpty()) {
        convertedPseudoKeys = new LinkedList();
        Iterator pseudoKeysIter = pseudoKeys.iterator();
        while (pseudoKeysIter.hasNext()) {
          // Each result is rebuilt as an element key, whatever its node type, and the target
          // namespace is mapped back to the caller's namespace. That happens only when the
          // caller's namespace is itself compatible.
          convertedPseudoKeys.add(unconvertElementKey(((XmlKey)pseudoKeysIter.next()).getElementQNamePath(),
                                                      baseXmlKey.getTargetNamespace()));
        }
      }
    }
    return convertedPseudoKeys;
  }

  // PROTECTED METHODS

  protected Object convertKey(Object key) {
    if (key instanceof XmlKey) {
      XmlKey xmlKey = (XmlKey)key;
      // Only keys whose target namespace is compatible are converted or cached; any other key is
      // passed through unchanged.
      if (compatibleNamespaces.contains(xmlKey.getTargetNamespace())) {
        key = convertKey(xmlKey);
      }
    }
    return key;
  }

  protected XmlKey convertKey(XmlKey key) {
    // Results are stored under the original key, so a key's equals and hashCode must be stable for
    // cache hits.
    XmlKey convertedKey = (XmlKey)convertedKeys.get(key);
    if (convertedKey == null) {
      QualifiedName attrName = key.getAttributeQName();
      List elementPath = key.getElementQNamePath();
      String ns = key.getNamespace();
      // node types: 2 = attribute, 1 = element, 0 = namespace
      if (key.getNodeType() == 2) {
        convertedKey = convertAttributeKey(ns, elementPath, attrName);
      } else if (key.getNodeType() == 1) {
        convertedKey = convertElementKey(ns, elementPath);
      } else if (key.getNodeType() == 0) {
        convertedKey = convertNamespace(ns);
      } else {
        // Other node types are cached as themselves, so later lookups skip this branch.
        convertedKey = key;
      }
      convertedKeys.put(key, convertedKey);
    }
    return convertedKey;
  }

  protected XmlKey convertAttributeKey(String ns, List elementPath, QualifiedName attrName) {
    // The ns argument is unused. Conversion works from the path, so every element on it is
    // remapped, not just the last one.
    return ImmutableXmlKey.createAttributeKey(_convertQualifiedNameList(elementPath), attrName);
  }

  protected XmlKey convertElementKey(String ns, List elementPath) {
    return ImmutableXmlKey.createElementKey(_convertQualifiedNameList(elementPath));
  }

  protected XmlKey convertNamespace(String ns) {
    return ImmutableXmlKey.createNamespaceKey(_convertNamespace(ns));
  }

  // ----- protected helper methods
  // ---------------------------------------------------

  protected String _convertNamespace(String ns) {
    if (compatibleNamespaces.contains(ns)) {
      return targetNamespace;
    }
    return ns;
  }

  protected QualifiedName _convertQualifiedName(QualifiedName qualName) {
    String identifier = qualName.getIdentifier();
    // The identifier form, the attribute form and the plain form of a name are each rebuilt in the
    // same shape, with only the element namespace remapped.
    if (identifier != null) {
      return QualifiedName.getQualifiedName(_convertNamespace(qualName.getNamespace()), qualName.getName(),
                                            identifier);
    } else {
      String attrName = qualName.getAttributeName();
      if (attrName != null) {
        // The attribute namespace is kept as it is on conversion but is remapped on unconversion,
        // so the two directions are not symmetric.
        return QualifiedName.getQualifiedName(_convertNamespace(qualName.getNamespace()), qualName.getName(),
                                              qualName.getAttributeNamespace(), attrName, qualName.getAttributeValue());
      } else {
        return QualifiedName.getQualifiedName(_convertNamespace(qualName.getNamespace()), qualName.getName());
      }
    }
  }
  
  protected List _convertQualifiedNameList(List qualNameList) {
    List convertedList = new ArrayList(qualNameList.size());
    QualifiedName qualName;
    for (Iterator names = qualNameList.iterator(); names.hasNext();) {
      qualName = (QualifiedName)names.next();
      convertedList.add(_convertQualifiedName(qualName));
    }
    return convertedList;
  }

  protected XmlKey unconvertElementKey(List elementPath, String candidateNs) {
    return ImmutableXmlKey.createElementKey(_unconvertQualifiedNameList(elementPath,
                                                                        candidateNs));
  }

  protected List _unconvertQualifiedNameList(List qualNameList, String candidateNs) {
    List unconvertedList = new ArrayList(qualNameList.size());
    QualifiedName qualName;
    for (Iterator names = qualNameList.iterator(); names.hasNext();) {
      qualName = (QualifiedName)names.next();
      unconvertedList.add(_unconvertQualifiedName(qualName, candidateNs));
    }
    return unconvertedList;
  }

  protected QualifiedName _unconvertQualifiedName(QualifiedName qualName, String candidateNs) {
    String identifier = qualName.getIdentifier();
    if (identifier != null) {
      return QualifiedName.getQualifiedName(_unconvertNamespace(qualName.getNamespace(), candidateNs), qualName.getName(),
                                            identifier);
    } else {
      String attrName = qualName.getAttributeName();
      if (attrName != null) {
        return QualifiedName.getQualifiedName(_unconvertNamespace(qualName.getNamespace(), candidateNs),
                                              qualName.getName(),
                                              _unconvertNamespace(qualName.getAttributeNamespace(), candidateNs),
                                              attrName, qualName.getAttributeValue());
      } else {
        return QualifiedName.getQualifiedName(_unconvertNamespace(qualName.getNamespace(), candidateNs), qualName.getName());
      }
    }
  }

  protected String _unconvertNamespace(String ns, String candidateNs) {
    // Only names in the target namespace are rewritten, and only to a candidate that is
    // compatible; otherwise the name is left unchanged.
    if (targetNamespace != null && targetNamespace.equals(ns) &&
        compatibleNamespaces.contains(candidateNs)) {
      return candidateNs;
    }
    return ns;
  }

  /**
   * The target MetadataProvider, that will be called to obtain the actual metadata.
   */
  private final MetadataProvider targetMetadataProvider;

  /**
   * The targetNamespace, which is used for conversion (replace all compatibleNamespaces with targetNamespace).
   */
  private final String targetNamespace;

  /**
   * These Namespaces will be replaced by targetNamespace.
   */
  private final Set compatibleNamespaces;

  /**
   * This Map stores all already converted XmlKeys, to avoid repeated lengthy conversions.
   */
  private final Map convertedKeys;
}
