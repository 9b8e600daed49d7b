package oracle.jdevimpl.webapp.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.LayeredMetadataProvider;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

/**
 * The MultiplexMetadataProvider works like the LayeredMetadataProvider.
 * <p>
 * But a MetadataProvider for each namespace is contained.
 * Each MetadataKey chooses it's correct MetadataProvider.
 * </p>
 */
public class MultiplexMetadataProvider extends LayeredMetadataProvider {

  /**
   * With no base provider, lookups fall only to the namespace providers held here.
   */
  public MultiplexMetadataProvider() {
    this(null);
  }
  
  public MultiplexMetadataProvider(MetadataProvider base) {
    super(base);
  }

  /**
   *
   * @param key the metadata identifier or key.  Interpretation of the key is
   * MetadataProvider implementation specific.
   *
   * @return a thread-safe Map of metadata.  If no entries are available for the given <code>key</code>,
   * an empty Map is returned for performance and memory optimization.
   * Attempts to modify the returned map, whether direct or via its collection views, result in an UnsupportedOperationException.
   */
  protected Map getLayerMetadata(Object key) {
    // Only XmlKey keys find a provider; any other key, or a namespace with no registered provider,
    // yields the empty map below.
    MetadataProvider mp = getMetadataProvider(key);
    if (mp != null) {
      return mp.getMetadata(key);
    }
    // The empty map is shared and cannot be modified, so callers must not try to write into it.
    return Collections.EMPTY_MAP;
  }

  /**
   * Retrieves the requested metadata item for the given key.
   * Note, performance can be improved by getting all metadata via a call to getMetadata() and then directly
   * retrieving the individual metadata item, instead of repeatedly making calls to getMetadataItem().
   *
   * If you're having to make a number of calls for different metadata items, and haven't prefetched all of the metadata
   * by calling getMetadata(), then make a single call to getMetadata() and retrieve all metadata items instead, for performance.
   *
   * @param key the metadata identifier or key.  Interpretation of the key is
   * MetadataProvider implementation specific.
   * @param itemKey the metdata entry key indicating the specific metadata to retrieve.  Interpretation of
   * the key is MetadataProvider implementation specific.
   * @return the requested metadata item value, or null if there is no metadata available for the keys supplied.
   */
  protected Object getLayerMetadataItem(Object key, Object itemKey) {
    // As with getLayerMetadata, a key with no matching namespace provider gives null rather than
    // an error.
    MetadataProvider mp = getMetadataProvider(key);
    if (mp != null) {
      return mp.getMetadataItem(key, itemKey);
    }
    return null;
  }

  /**
   * Returns a list of all global metadata objects for the global item with the matching qualified
   * name given by the <code>globalItemName</code> parameter or an empty List if no metadata objects exist.
   *
   * A null qualifiedName parameter is interpreted as a wildcard and returns all global metdata
   * objects for any qualified name (element or attribute).
   *
   * @param globalItemName the value indicating the global item.  There is currently only one supported
   * globalItemName value, null, which specifies metadata for all global items.
   * @return a list of all global metadata objects, or an empty list if there are no global metadata objects available.
   */
  protected List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName) {
    // Results are appended in provider registration order, because the backing map is a
    // LinkedHashMap.
    List<StructuredMetadataBean> combinedList = new ArrayList<StructuredMetadataBean>();
    List<StructuredMetadataBean> partialList;
    for (MetadataProvider mp :_delegatingProvidersMap.values()) {
        partialList = mp.getGlobalMetadata(globalItemName);
        // A provider returning null is skipped instead of aborting the merge.
        if (partialList != null) {
         combinedList.addAll(partialList);
        }
    }
    // An empty result is swapped for the shared immutable empty list, so callers get a modifiable
    // list only when something was found.
    if (combinedList.isEmpty()) {
        combinedList = Collections.emptyList();
    } 
   return combinedList;
  }

  /**
   * Retrieve a function implementation for the given function prefix and function name.  A <code>null</code> return
   * value indicates that no function implementation exists that supports the given function prefix and name pair.
   *
   * @param prefix a prefix name, as defined by the MetadataProvider implmentation.
   * @param name a function name, as defined by the MetadataProvider implmentation.
   * @return a Java object representing the function to be invoked (must be cast into a known interface), or
   * null if no implementation can be found.
   */
  protected Object getLayerFunction(String prefix, String name) {
    Object function = null;
    // The first provider in registration order that knows the function wins; later providers are
    // never asked.
    for (MetadataProvider mp :_delegatingProvidersMap.values()) {
        function = mp.getFunction(prefix, name);
        if (function != null) {
            return function;
        }
      }
      return null;
  }

  /**
   * Retrieves a Collection of all indeterminate XML metadata keys associated with the given <code>baseKey</code>,
   * or an empty Collection if not available.
   *
   * Official XML metdata keys are defined by the <a href="../xml/structured/StructuredMetadataBean.html#baseKey">baseKey</a> property of the
   * <a href="../xml/structured/StructuredMetadataBean.html">StructuredMetadataBean</a>.
   *
   * Some MetadataProvider implementations may contain metadata defined for the same (or roughly similar) base metadata key,
   * but differing slightly.
   *
   * For example, an xml document may contain elements which have an xsi:type attribute defined on them.
   * In these cases, the baseKey of the element and the baseKey of the type can match; it is ambiguous whether
   * the element or the type metadata should be favored, so clients can request the 'indeterminate metadata' associated
   * with a key to resolve the ambiguity.
   *
   * Clients may wish to retrieve indeterminate metadata when performing user interface lookups of metadata for display
   * or editing, however, metadata consumers should use the value returned from getMetadata() to ensure consistency
   * in evaluation of metadata item values.
   *
   * @param baseKey the 'official' metadata key for which indeterminate metadata is to be retrieved
   * @return a Collection of XmlKeys that represent pseudo XmlKeys associated with the given baseKey, or
   * an empty collection if not applicable.
   */
  protected Collection getLayerPseudoXmlKeys(Object baseKey) {
    // Pseudo keys come from the single provider chosen by the key's namespace, not from all
    // providers.
    MetadataProvider mp = getMetadataProvider(baseKey);
    if (mp != null) {
     return mp.getPseudoXmlKeys(baseKey);
    } 
    return Collections.EMPTY_LIST;
  }


  /**
   * Adds the <code>metadataProvider</code> to this multiplexed metadata provider.
   * If a metadata provider already exists for the given <code>namespace</code>
   * the provider is replaced.
   *
   * @param namespace the namespace for which the <code>metadataProvider</code> provides metadata.
   * @param metadataProvider the metadata provider to be added
   */
  public void addMetadataProvider(String namespace, MetadataProvider metadataProvider) {
     // A second registration for the same namespace replaces the provider but keeps the
     // namespace's original iteration position in the LinkedHashMap.
     _delegatingProvidersMap.put(namespace, metadataProvider);
  }

  /**
   * Removes the metadataProvider for the given <code>namespace</code> from this MultiplexMetadataProvider.
   *
   * @param namespace the namespace for which to remove the metadataProvider.
   */
  public void removeMetadataProvider(String namespace) {
   // After removal, keys in this namespace resolve to no provider and get empty results.
   _delegatingProvidersMap.remove(namespace);
  }

  /**
   * Clears the contents of this MultiplexMetadataProvider.
   *
   * All contained MetadataProviders are removed from the map.
   */
  public void clear() {
    _delegatingProvidersMap.clear();
  }

  /**
   * Returns the metadataProvider associated with the namespace.
   *
   * @param namespace the namespace for which to retrieve the metadataProvider.
   * @return the metadataProvider for this namespace, or <code>null</code>
   */
  public MetadataProvider getMetadataProvider(String namespace) {
    // A null namespace is a valid map key here, so an XmlKey without a target namespace can still
    // match a provider registered under null.
    return _delegatingProvidersMap.get(namespace);
  }

  /**
   * Determines the MetadataProvider for a given metadata key.
   *
   * If the key is an XmlKey, the targetNamespace in the key or the first path element
   * (if there are multiple elements in an XmlKey as in attribute keys) is used to
   * determine the appropriate MetadataProvider.
   * If no appropriate MetadataProvider can be ascertained, <code>null</code> is returned.
   *
   * @param key the metadata key to be used to find the correct MetadataProvider
   * @return the appropriate MetadataProvider or <code>null</code>
   *
   * @see oracle.bali.xml.metadata.XmlKey#getTargetNamespace()
   * @see oracle.bali.xml.metadata.XmlKey#getElementQNamePath()
   */
  private MetadataProvider getMetadataProvider(Object key) {
    if (key instanceof XmlKey) {
      XmlKey xmlKey = (XmlKey)key;
      String targetNamespace = xmlKey.getTargetNamespace();
      List elementQNames = xmlKey.getElementQNamePath();

      // For a path of two or more elements, the outermost element's namespace decides the
      // provider, overriding the key's own target namespace. For example, a path of h:form then
      // x:input routes to the provider for h's namespace.
      if (elementQNames != null && elementQNames.size() > 1) {
        // This is an attribute on an element
        targetNamespace = ((QualifiedName)elementQNames.get(0)).getNamespace();
      }
      // This overload is picked at compile time because targetNamespace is a String; it is not a
      // recursive call.
      return getMetadataProvider(targetNamespace);
    }
    return null;
  }
  
  /**
   * Insertion order matters: it fixes the merge order of global metadata and which provider wins
   * in getLayerFunction.
   */
  private Map<String, MetadataProvider> _delegatingProvidersMap = new LinkedHashMap<String, MetadataProvider>();

}
