package oracle.jdevimpl.webapp.css.editor;

import java.awt.Color;

import oracle.jdevimpl.webapp.css.inspector.propertyeditor.DefaultCSSAdornerItem;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

/**
 * There is color adorner with combo used in  box, text, visual color and background sets
 * For each tab there is a combo box, which has color names for properties. Values of the color
 * names come from the CSS editing metadata.
 * Uses ModelFactory to get an icon with the appropriate color.
 *
  */
public class ColorAdornerItem extends DefaultCSSAdornerItem {
    //current color
    private final Color color;
    // false for system colors, true for the standard named colors
    private final boolean isStandard;

    /**
     * Creates a new instance of ColorAdornerItem
     * @param cssColorName css orientable color name for standard property sets (box, text, visual, etc)
     */
    public ColorAdornerItem(String cssColorName,boolean system) {
        // Looks up the Color for the name in the editing metadata; the second argument marks a
        // system color.
        this(CSSOptions.getOptions().getEditingMetadata().getColor(cssColorName), cssColorName,system);
    }

 

    /**
     * The adornerItem should receive string representation of the color. Here we create a swatch icon
     * from the given color and use the string for the display text.
     * @param color color for the icon
     * @param cssColorName display text for the color
     */
    private ColorAdornerItem(Color color, String cssColorName,boolean system) {
       // The swatch icon is built from the resolved color and the CSS name becomes the display
       // text.
       super(ModelFactory.getColorIcon(color), cssColorName, null);
        this.color = color;
        this.isStandard = !system;
    }


    /**
     * Ignores the old value and always yields the color name as the new property value.
     */
    public String getValue(String oldValue) {
        return getDisplayText();
    }

    /**
     * Items are not ordered among each other.
     * @return always 0
     */
    public int compareTo(Object o) {
        // Every item compares equal, so sorting relies on an explicit comparator such as the one
        // in CSSColorComponent.
        return 0;
    }

    /**
     * @return the color of this item
     */
    public Color getColor() {
        return color;
    }
    
    /**
     * @return true - standard color, false - system color
     */
    public boolean isStandard() {
        return isStandard;
    }
}
