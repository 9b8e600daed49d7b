package oracle.jdevimpl.webapp.util;

import oracle.javatools.util.Copyable;

public class AttrCacheInfo implements Copyable
{
    private String _name;
    private String _value;
    
    @Override
    public Object copyTo(Object other)
    {
        // A null target yields a fresh instance. Any other target must be an AttrCacheInfo or the
        // cast throws ClassCastException. The target itself is filled and returned.
        AttrCacheInfo copy = other == null ? 
                             new AttrCacheInfo() : (AttrCacheInfo)other;
        copyToImpl(copy);
        return copy;
    }

    final protected void copyToImpl(AttrCacheInfo copy)
    {
        // This is a shallow copy; sharing String references is enough because strings are
        // immutable.
        copy._name  = _name;
        copy._value = _value;
    }

    public final static AttrCacheInfo createAttrCacheInfo(String name,
                                                          String value)
    {
        final AttrCacheInfo ainfo = new AttrCacheInfo();        
        ainfo.setLocalName(name);
        ainfo.setValue(value);
        return ainfo;
    }
    
    /**
     * set the local name of the attribute.
     * @param ln Name of attribute
     */
    public void setLocalName(String ln)
    {
        _name = ln;
    }
    
    /**
     * return the local name of the attribute.
     */
    public String getLocalName() {
        return _name;
    }
    
    /**
     * set the value of the attribute.
     */
    public void setValue(String value)
    {
        _value = value;
    }
    
    public String getValue()
    {
        return _value;
    }
    

}
