/*
 * Holds an array of style sheet names, which copyTo moves into a given CopyableStyles or into a
 * new one when the target is null; a target equal to this instance is left alone.
 */
package oracle.jdevimpl.webapp.html.wizards;

import oracle.javatools.util.Copyable;

/**
 * Copyable class to store style sheet resource names.
 */
public class CopyableStyles implements Copyable {
    private String[] sheets;

    /**
     * {@inheritDoc}
     */
    public Object copyTo( Object target ) {
        CopyableStyles copy = null != target ?
            (CopyableStyles)target : new CopyableStyles();    
        copyToImpl( copy );
        return copy;
    }
    
    protected final void copyToImpl( CopyableStyles copy ) {
        if( copy.equals( this ) ) {
            return;
        }
        // Only the array reference is assigned, so both objects share one array and both see later
        // changes to its elements.
        copy.sheets = this.sheets;
    }
    
    public void setSheets( String[] _sheets ) {
        this.sheets = _sheets;
    }
    
    public String[] getSheets() {
        return this.sheets;
    }
}
