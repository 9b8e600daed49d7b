package oracle.jdevimpl.webapp.util;

import java.util.List;

import oracle.javatools.util.Copyable;

/**
 * The cached information of one element of a file: its namespace, local name and the attributes
 * kept for it. A copy shares the attribute list, as {@link FileNodeCacheInfo} shares its node
 * list.
 */
public class NodeCacheInfo implements Copyable
{
    private String _namespace;
    private String _localName;
    private List<AttrCacheInfo> _attrCacheInfo;

    @Override
    public Object copyTo(Object other)
    {
        // A null target gets a new instance. A target of another class fails the cast.
        NodeCacheInfo copy = other == null ? new NodeCacheInfo() : (NodeCacheInfo)other;
        copyToImpl(copy);
        return copy;
    }

    final protected void copyToImpl(NodeCacheInfo copy)
    {
        copy._namespace = _namespace;
        copy._localName = _localName;
        // The list itself is shared, not copied, so a change made through either object shows in
        // both.
        copy._attrCacheInfo = _attrCacheInfo;
    }

    public final static NodeCacheInfo createNodeCacheInfo(String namespace, String localName,
                                                          List<AttrCacheInfo> attributes)
    {
        final NodeCacheInfo ninfo = new NodeCacheInfo();
        ninfo.setNamespace(namespace);
        ninfo.setLocalName(localName);
        ninfo.setAttrCacheInfo(attributes);
        return ninfo;
    }

    public void setNamespace(String namespace)
    {
        _namespace = namespace;
    }

    public String getNamespace()
    {
        return _namespace;
    }

    public void setLocalName(String localName)
    {
        _localName = localName;
    }

    public String getLocalName()
    {
        return _localName;
    }

    public void setAttrCacheInfo(List<AttrCacheInfo> attributes)
    {
        _attrCacheInfo = attributes;
    }

    public List<AttrCacheInfo> getAttrCacheInfo()
    {
        return _attrCacheInfo;
    }

    /**
     * The value of the cached attribute with the local name, null when none is cached.
     */
    public String getAttributeValue(String localName)
    {
        if (_attrCacheInfo == null || localName == null)
            return null;
        for (AttrCacheInfo attr : _attrCacheInfo)
        {
            // Only the local name is compared, exactly, and the first cached attribute with that
            // name wins.
            if (localName.equals(attr.getLocalName()))
                return attr.getValue();
        }
        return null;
    }
}
