/*
 * Wraps a String array so the IDE's copy mechanism can copy it: copyTo fills a given target or a
 * new instance through copyToImpl.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import oracle.javatools.util.Copyable;

public class CopyableStringArray implements Copyable
{
    public Object copyTo(Object object) 
    {
        // A non-null target must be a CopyableStringArray, or the cast throws ClassCastException.
        CopyableStringArray copyableSrtingArray = 
          object != null 
            ? (CopyableStringArray)object 
            : new CopyableStringArray();
        copyToImpl(copyableSrtingArray);
        return copyableSrtingArray;
    }
    
    protected final void copyToImpl(final CopyableStringArray copyableSrtingArray) 
    {
        // Nothing to do when copying onto itself
        if (copyableSrtingArray.equals(this)) 
        {
            return;
        }
        
        // Only the reference is assigned, so source and target share one array and element changes
        // show in both.
        copyableSrtingArray.m_StringArray = m_StringArray;
    }    
    
    public void setStringArray(final String[] stringArray)
    {
      m_StringArray = stringArray;
    }

    public String[] getStringArray()
    {
      return m_StringArray;
    }
    
    // State
    private String[] m_StringArray;
}
