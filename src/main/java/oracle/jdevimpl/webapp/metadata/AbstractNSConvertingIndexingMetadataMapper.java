package oracle.jdevimpl.webapp.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.indexing.IndexingMetadataMapper;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;

/**
 * Convenience superclass for <code>IndexingMetadataMapper</code>s that deal with 
 * namespace conversions.
 */
public abstract class AbstractNSConvertingIndexingMetadataMapper 
  implements IndexingMetadataMapper
{
  /**
   * Constructs an AbstractNSConvertingIndexingMetadataMapper.  Multiple namespaces
   * may be converted to a single namespace.  Allows delegating mapping to 
   * another IndexingMetadataMapper.
   * @param targetNamespace the namespace to convert all namespace in 
   * isTargetNamespace to
   * @param delegatingIndexingMetadataMapper the IndexingMetadataMapper to 
   * delegate the mapping of the namespaces to (may be null)  
   */
  protected AbstractNSConvertingIndexingMetadataMapper(String targetNamespace,
                                                       IndexingMetadataMapper delegatingIndexingMetadataMapper)
  {
    m_TargetNamespace = targetNamespace;
    m_DelegatingIndexingMetadataMapper = delegatingIndexingMetadataMapper;    
  }
  
  /**
   * Calculates whether the specified namespace is a namespace that is to be 
   * converted to the target namespace specified at construction time.
   * @param namespace the namespace to test
   * @return true if the specified namespace is to be converted to the target 
   * namespace, false otherwise
   */
  protected abstract boolean isTargetNamespace(String namespace);
  
  /**
   * @see oracle.bali.xml.indexing.IndexingMetadataMapper#getXmlKeyFor
   */ 
  public XmlKey getXmlKeyFor(XmlKey key,
                             boolean indexing)
  {
    // The delegate maps the key first, and the namespace test applies to its result.
    if (m_DelegatingIndexingMetadataMapper != null) 
      key = m_DelegatingIndexingMetadataMapper.getXmlKeyFor(key, indexing);
    // Only keys whose own target namespace matches are converted; other keys are returned as
    // given.
    if (isTargetNamespace(key.getTargetNamespace()))
      return convertKey(key);
    else
      return key;
  }
  
  /**
   * Does the work of converting between namespaces.
   */
  
  private XmlKey convertKey(XmlKey key)
  {
    XmlKey convertedKey;
    
    // Lookup and insert happen under one lock, so concurrent callers store only one converted key
    // per original key.
    synchronized (m_ConvertedKeys)
    {
      convertedKey = m_ConvertedKeys.get(key);
      if (convertedKey == null)
      {
        QualifiedName attrName = key.getAttributeQName();
        List elementPath = key.getElementQNamePath();
        String ns = key.getNamespace();
        
        // node types: 2 = attribute, 1 = element, 0 = namespace
        if (key.getNodeType() == 2)
          convertedKey = convertAttributeKey(elementPath, attrName);
        else if (key.getNodeType() == 1)
          convertedKey = convertElementKey(elementPath);
        else if (key.getNodeType() == 0)
          convertedKey = convertNamespace(ns);
        else
          convertedKey = key; // should not happen
        
        // Each key is cached forever; the map grows with the number of distinct keys seen.
        m_ConvertedKeys.put(key, convertedKey);
      }
    }
    return convertedKey;
  }
  
  private XmlKey convertAttributeKey(List elementPath, QualifiedName attrName)
  {
    return ImmutableXmlKey.createAttributeKey(_convertQualifiedNameList(elementPath), 
                                              attrName);
  } 
  
  private XmlKey convertElementKey(List elementPath)
  {
    return ImmutableXmlKey.createElementKey(_convertQualifiedNameList(elementPath));
  }
  
  private XmlKey convertNamespace(String ns)
  {
    return ImmutableXmlKey.createNamespaceKey(_convertNamespace(ns));
  }
 
  /**
   * Only namespaces matched by isTargetNamespace are replaced; all others pass through unchanged.
   */
  private String _convertNamespace(String ns)
  {
    if (isTargetNamespace(ns))
      return m_TargetNamespace;
    
    return ns;
  }

  private List _convertQualifiedNameList(List qualNameList)
  {
    List convertedList = new ArrayList(qualNameList.size());
    for (Iterator names = qualNameList.iterator(); names.hasNext(); )
      convertedList.add(_convertQualifiedName((QualifiedName)names.next()));
    return convertedList;
  }

  /**
   * Keeps whichever form the name has (identifier, attribute-qualified or plain) and replaces only
   * the element namespace.
   */
  private QualifiedName _convertQualifiedName(QualifiedName qualName)
  {
    String identifier = qualName.getIdentifier();

    if (identifier != null)
    {
      return QualifiedName.getQualifiedName(
                              _convertNamespace(qualName.getNamespace()),
                              qualName.getName(), 
                              identifier);
    }

    String attrName = qualName.getAttributeName();
    if (attrName != null)
    {
      return QualifiedName.getQualifiedName(
                              _convertNamespace(qualName.getNamespace()),
                              qualName.getName(), 
                              qualName.getAttributeNamespace(), 
                              attrName, 
                              qualName.getAttributeValue());
    }

    return QualifiedName.getQualifiedName(
                            _convertNamespace(qualName.getNamespace()), 
                            qualName.getName());
  }
  
  /**
   * The namespace to convert isTargetNamespaces to.
   */
  private final String  m_TargetNamespace;
  /**
   * Mapper to delegate to.  May be null.
   */
  private final IndexingMetadataMapper  m_DelegatingIndexingMetadataMapper;
  /**
   * Map from keys to their converted keys.
   */
  private final Map<XmlKey, XmlKey>  m_ConvertedKeys = new HashMap<XmlKey, XmlKey>();
}
