/*
 * Answers metadata queries for a JSP document by consulting one multiplexed provider per active
 * JSP version. The active versions are kept in a list in the order they were set or added.
 * Single-item lookups walk that list and return the first non-null answer, so earlier versions
 * take precedence. Global metadata is instead concatenated across all versions. The version list
 * is changed and read under the object's lock.
 */
package oracle.jdevimpl.webapp.jsp.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;
import oracle.ide.util.IntHashMap;
import oracle.jdevimpl.webapp.metadata.MultiplexMetadataProvider;

public class VersionedJspMetadataProvider implements MetadataProvider {
  
  /**
   * The version-to-provider map is stored as given, not copied, so later changes to it are visible
   * to lookups. The version list then starts with just initialVersion.
   */
  public VersionedJspMetadataProvider(IntHashMap<MultiplexMetadataProvider> versionToMetadataProvider, int initialVersion) {
    this.versionToMetadataProvider = versionToMetadataProvider;
    setVersion(initialVersion);
  }
  
  /**
   * Replaces the whole active list with a single version.
   */
  public synchronized void setVersion(int newVersion) {
    versions.clear();
    addVersion(newVersion);
  }
  
  /**
   * Appends after the existing versions, so an added version is consulted only when earlier ones
   * return nothing. Duplicates are not filtered, so adding the same version twice makes
   * getGlobalMetadata include its entries twice.
   */
  public synchronized void addVersion(int newVersion) {
    versions.add(newVersion);
  }
    
  
  /**
   * Whole-map metadata is not combined across versions; only item-level lookups are delegated.
   */
  public Map getMetadata(Object key) {
    return Collections.EMPTY_MAP;
  }

  /**
   * Delegates to the first version's provider that handles the key's namespace. A key that is not
   * an XmlKey, or one whose namespace no version handles, yields null.
   */
  public Object getMetadataItem(Object key, Object itemKey) {
    MetadataProvider mp = getMetadataProvider(key);
    if (mp != null) {
       return mp.getMetadataItem(key, itemKey);
    }
    return null;
  }

  /**
   * With versions [2, 3], if version 2's provider has no such function but version 3's does,
   * version 3's result is returned. Versions with no entry in the map are skipped.
   */
  public synchronized Object getFunction(String prefix, String name) {
    for (int version: versions) {
      MetadataProvider mp = versionToMetadataProvider.get(version);
      if (mp != null) {
        Object function = mp.getFunction(prefix, name);
        if (function != null) {
          return function;
        }
      }
    }
    return null;
  }
  
  /**
   * Entries appear in version order, then in each provider's own order.
   */
  synchronized public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName) {
    
    List<StructuredMetadataBean> combinedList = new ArrayList<StructuredMetadataBean>();
    for (int version : versions) {
      MetadataProvider mp = versionToMetadataProvider.get(version);
      if (mp != null) {
        List<StructuredMetadataBean> partialList = mp.getGlobalMetadata(globalItemName);
        if (partialList != null) {
          combinedList.addAll(partialList);
        }
      }
    }
    
    // Hand back the shared immutable empty list when no provider had entries
    
    if (combinedList.isEmpty()) {
      combinedList = Collections.emptyList();
    }
    
    return combinedList;
    
  }
  
  public Collection getPseudoXmlKeys(Object baseKey) {
    MetadataProvider mp = getMetadataProvider(baseKey);
    if (mp != null) {
      return mp.getPseudoXmlKeys(baseKey);
    }
    return Collections.EMPTY_LIST;
  }
  
  /**
   * Only XmlKey keys can be routed, because routing is by the key's target namespace.
   */
  private MetadataProvider getMetadataProvider(Object key) {
    if (key instanceof XmlKey) {
      XmlKey xmlKey = (XmlKey)key;
      return getMetadataProvider(xmlKey.getTargetNamespace());
    }
    return null;
  }
  
  /**
   * Returns the first per-namespace provider found while walking versions in list order.
   */
  private synchronized MetadataProvider getMetadataProvider(String namespace) {
    for (int version : versions) {
      MultiplexMetadataProvider mmp = versionToMetadataProvider.get(version);
      if (mmp != null) {
        MetadataProvider mp = mmp.getMetadataProvider(namespace);
        if (mp != null) {
          return mp;
        }
      }
    }
    return null;
  }
  
  /**
   * Insertion order of this list defines lookup precedence.
   */
  private List<Integer> versions = new LinkedList<Integer>();
  private IntHashMap<MultiplexMetadataProvider> versionToMetadataProvider;
}
