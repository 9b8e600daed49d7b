/*
 * Answers metadata lookups with fixed default maps, one per kind of XML key: namespace, element
 * and attribute. getMetadata and getMetadataItem classify an XmlKey by which qualified names it
 * carries and return either the matching map or one value from it. Subclasses fill each map once
 * through the populate methods, which are called lazily the first time that kind of key is looked
 * up. Functions and pseudo keys are always null or empty, and global metadata is empty unless a
 * subclass overrides it.
 */
package oracle.jdevimpl.webapp.metadata;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

public abstract class DefaultsMetadataProvider implements MetadataProvider
{
    /**
     * Final, so no subclass can supply functions through this provider.
     */
    public final Object getFunction(String namespace, String name)
    {
      return null;
    }

    @Override
    public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName)
    {
        return Collections.emptyList();
    }

    public final Collection getPseudoXmlKeys(Object baseKey)
    {
      return Collections.EMPTY_LIST;
    }

    /**
     * Keys are classified by attribute name first. A key with an attribute QName gets the
     * attribute map even if it also has an element QName, a key with only an element QName gets
     * the element map, a key with neither gets the namespace map, and any object that is not an
     * XmlKey gets null.
     */
    public final Map getMetadata(Object key)
    {
      // first check if key is element or namespace
      if (key instanceof XmlKey)
      {
          XmlKey xmlKey = (XmlKey) key;
          if (xmlKey.getAttributeQName() == null)
          {
              if (xmlKey.getElementQName() == null)
              {
                return getDefaultNamespaceMetadata();
              }
              else
              {
                return getDefaultElementMetadata();
              }
          }
          else
          {
            return getDefaultAttributeMetadata();
          }
      }
      else
      {
          return null;
      }
    }

    /**
     * Uses the same classification as getMetadata but returns a single entry; an itemKey that is
     * not in the map yields null.
     */
    public final Object getMetadataItem(Object key, Object itemKey)
    {
        // first check if key is element or namespace
        if (key instanceof XmlKey)
        {
            XmlKey xmlKey = (XmlKey) key;
            if (xmlKey.getAttributeQName() == null)
            {
                if (xmlKey.getElementQName() == null)
                {
                    return getDefaultNamespaceMetadataItemValue(itemKey);
                }
                else
                {
                    return getDefaultElementMetadataItemValue(itemKey);
                }
            }
            else
            {
                return getDefaultAttributeMetadataItemValue(itemKey);
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Each hook is called at most once, with a new empty HashMap, and whatever it puts there is
     * what every later lookup for that kind of key returns.
     */
    protected abstract void populateNamespaceMetadata(Map metadata);
    protected abstract void populateElementMetadata(Map metadata);
    protected abstract void populateAttributeMetadata(Map metadata);

    private Object getDefaultNamespaceMetadataItemValue(Object itemKey)
    {
        initNamespaceDefaults();
        return _mNamespaceDefaults.get(itemKey);
    }

    private Object getDefaultElementMetadataItemValue(Object itemKey)
    {
        initElementDefaults();
        return _mElementDefaults.get(itemKey);
    }

    private Object getDefaultAttributeMetadataItemValue(Object itemKey)
    {
        initAttributeDefaults();
        return _mAttributeDefaults.get(itemKey);
    }

    private Map getDefaultNamespaceMetadata()
    {
        initNamespaceDefaults();
        // The cached map itself is returned, so any change a caller makes to it is seen by later
        // lookups.
        return _mNamespaceDefaults;
    }

    private Map getDefaultElementMetadata()
    {
        initElementDefaults();
        return _mElementDefaults;
    }

    private Map getDefaultAttributeMetadata()
    {
        initAttributeDefaults();
        return _mAttributeDefaults;
    }

    private void initNamespaceDefaults()
    {
        // Once the map exists, this check ends the method, so the populate hook never runs a
        // second time.
        if (_mNamespaceDefaults != null)
        {
            return;
        }
        // The map is assigned before being populated, so it is already non-null while the hook
        // fills it.
        _mNamespaceDefaults = new HashMap();
        populateNamespaceMetadata(_mNamespaceDefaults);
    }

    private void initElementDefaults()
    {
        if (_mElementDefaults != null)
        {
            return;
        }
        _mElementDefaults = new HashMap();
        populateElementMetadata(_mElementDefaults);
    }

    private void initAttributeDefaults()
    {
        if (_mAttributeDefaults != null)
        {
            return;
        }
        _mAttributeDefaults = new HashMap();
        populateAttributeMetadata(_mAttributeDefaults);
    }

    private Map _mNamespaceDefaults;
    private Map _mElementDefaults;
    private Map _mAttributeDefaults;

}
