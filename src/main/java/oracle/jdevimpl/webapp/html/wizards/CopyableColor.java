/*
 * Holds one Color, which copyTo moves into a given CopyableColor or into a new one when the target
 * is null; a target equal to this instance is left untouched.
 */
package oracle.jdevimpl.webapp.html.wizards;

import java.awt.Color;

import oracle.javatools.util.Copyable;

/**
 * Copyable class to save/load java.awt.Color.
 */
public class CopyableColor implements Copyable {
    private Color color;

    /**
     * {@inheritDoc}
     */
    public Object copyTo( Object target ) {
        // A non-null target must be a CopyableColor, or the cast throws ClassCastException.
        CopyableColor copy = null != target ? 
            (CopyableColor)target : new CopyableColor();    
        copyToImpl( copy );
        return copy;
    }
    
    protected final void copyToImpl( CopyableColor copy ) {
        if( copy.equals( this ) ) {
            return;
        }
        copy.color = this.color;
    }
    
    public void setColor( Color _color ) {
        this.color = _color;
    }
    
    public Color getColor() {
        return this.color;
    }
}
