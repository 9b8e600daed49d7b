/*
 * Picker entry that opens a numeric value editor limited to one kind of CSS unit. Its static
 * arrays hold primitive type codes for percentage, length, time, frequency and angle values, each
 * paired with a default code taken from the same array. An instance keeps one array and one
 * default and hands them to every NumericValuePanel it creates.
 */
package oracle.jdevimpl.webapp.css.editor;

import javax.swing.Icon;

import oracle.jdevimpl.webapp.css.inspector.propertyeditor.DefaultCSSPickerAdornerItem;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.dom.CSSPrimitiveValueTypes;

//------------------------------------------------------------------------
//-----                     NumericAdornerItem                       -----
//------------------------------------------------------------------------

public class NumericAdornerItem extends DefaultCSSPickerAdornerItem
                                implements CSSPrimitiveValueTypes
{
    /**
     * Display names of the unit kinds, read from the editor's resources by number.
     */
    public static final String 
        LENGTH      = CSSEditorArb.getString(4);
    public static final String 
        PERCENTAGE  = CSSEditorArb.getString(8);
    public static final String 
        TIME        = CSSEditorArb.getString(5);
    public static final String 
        FREQUENCY   = CSSEditorArb.getString(6);
    public static final String 
        ANGLE       = CSSEditorArb.getString(7);
    
    // primitive value type codes offered by each kind of numeric editor
    static final short[] PCT_TYPE     = new short[] {
                                            2
                                        };
    public static final short DEFAULT_PCT_TYPE = 2;
    
    /**
     * The array order is not the order shown: NumericValuePanel lists the property's valid types
     * in the property's own order and keeps those found here.
     */
    static final short[] LENGTH_TYPE  = new short[] {
                                            10, 5, 9, 1, 7, 6, 3, 
                                            4, 8
                                        };
    /**
     * Each default is a member of its array, so the panel can preselect it whenever the property
     * allows that type.
     */
    public static final short DEFAULT_LENGTH_TYPE = 9;
    
    static final short[] TIME_TYPE    = new short[] {
                                            15, 14
                                        };
    public static final short DEFAULT_TIME_TYPE = 15;
    
    static final short[] FREQ_TYPE    = new short[] {
                                            16, 17
                                        };
    public static final short DEFAULT_FREQ_TYPE = 16;
    
    static final short[] ANGLE_TYPE   = new short[] {
                                            11, 13, 12
                                        };
    public static final short DEFAULT_ANGLE_TYPE = 11;
    
    private static final Icon
        VALUE_EDITOR = CSSEditorArb.getIcon(1);
    
    /**
     * Held by reference and passed as is to each editor created, so an array given here is shared
     * rather than copied.
     */
    private short[] types;
    private short defType;
    
    public NumericAdornerItem(Property property, String name, short[] types, short defType)
    {
        super(VALUE_EDITOR, name, property);
        
        this.types = types;
        this.defType = defType;
    }
    
    /**
     * Builds a fresh panel on each call, filtered to this item's types with its default
     * preselected.
     */
    protected ValueEditor createValueEditor()
    {
        return new NumericValuePanel(types, defType);
    }
}
