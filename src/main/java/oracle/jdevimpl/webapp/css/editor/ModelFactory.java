/*
 * Creates combo box models and a sort comparator for CSS property value pickers, and caches color
 * swatch icons. getModel dispatches on isShorthand to a shorthand or simple list model, optionally
 * with hyperlink entries. The comparator puts numeric and URI editor entries near the top, then
 * custom colors, then standard colors ahead of other colors. Keywords go after non-keywords, with
 * 'inherit' below other keywords, and remaining ties break on case-insensitive text. The icon
 * cache is a static map shared by every caller.
 */
package oracle.jdevimpl.webapp.css.editor;

import java.awt.Color;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ComboBoxModel;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.ide.controls.ColorIcon;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;

//------------------------------------------------------------------------
//-----                        ModelFactory                          -----
//------------------------------------------------------------------------

public class ModelFactory 
{
    public static Comparator getComparator(Property prop)
    {
        // The property does not influence the result; a new comparator is made on each call.
        return new PropertyListComparator();
    }
    
    public static ComboBoxModel getModel(Property prop)
    {
        // The cast relies on isShorthand being true only for ShorthandProperty instances and false
        // only for SimpleProperty ones.
        if (prop.isShorthand())
            return getModel((ShorthandProperty) prop);
        else
            return getModel((SimpleProperty) prop);        
    }

    /**
     * Same dispatch as above, passing addHyperlinks on to the chosen model's constructor.
     */
    public static ComboBoxModel getModel(Property prop, boolean addHyperlinks)
    {
        if (prop.isShorthand())
            return new ShorthandPropertyListModel(
                (ShorthandProperty) prop, addHyperlinks);
        else
            return new PropertyListModel(
                (SimpleProperty) prop, addHyperlinks);
    }
    
    public static ComboBoxModel getModel(SimpleProperty prop)
    {        
        return new PropertyListModel(prop);
    }

    public static ComboBoxModel getModel(ShorthandProperty prop)
    {
        return new ShorthandPropertyListModel(prop);
    }

    // cache of icons, one per color
    private static Map _sColorIcons = new HashMap();

    /**
     * Returns one icon per distinct Color, matched by Color equality: the first request creates
     * and stores it, later equal colors reuse that instance, and entries are never removed.
     */
    public static ColorIcon getColorIcon(Color color)
    {
        ColorIcon icon = (ColorIcon)_sColorIcons.get(color);
        if (icon == null)
        {
            icon = new ColorIcon(color);
            _sColorIcons.put(color, icon);
        }
        return icon;
    }

    private static class PropertyListComparator implements Comparator
    {        
        public int compare(Object o1, Object o2)
        {
            // A numeric editor entry as first argument sorts ahead, checked before any other rule.
            if (o1 instanceof NumericAdornerItem)
                return -1;
            if (o2 instanceof NumericAdornerItem)
                return 1;
            
            // A URI entry as first argument sorts ahead; the case with a URI second argument is
            // handled after the custom color rules.
            if (o1 instanceof URIAdornerItem)
                return -1;
            
            String s1 = o1.toString();
            String s2 = o2.toString();

            // put custom colors (if any) to the top of the list
            if (o1 instanceof CustomColorAdornerItem) 
            {
                // Two custom colors order by text ignoring case; otherwise a custom color on
                // either side decides the order in its own favor.
                if (o2 instanceof CustomColorAdornerItem) 
                {
                    Comparator cic = String.CASE_INSENSITIVE_ORDER;
                    
                    return cic.compare(s1, s2);
                }
                else 
                {
                    return -1;
                }
            }
            else 
            {
                if (o2 instanceof CustomColorAdornerItem) 
                {
                    return 1;
                }
            }
            
            // Reached only when neither side is a custom color, so in effect this puts a numeric
            // second argument ahead of the first.
            if ((o2 instanceof CustomColorAdornerItem)     || 
                (o2 instanceof NumericAdornerItem))
                return 1;

            if (o2 instanceof URIAdornerItem)
                return 1;
            
            boolean o1IsColor = o1 instanceof ColorAdornerItem;
            boolean o2IsColor = o2 instanceof ColorAdornerItem;

            // put standard colors the top of the list
            if (o1IsColor && o2IsColor) 
            {
                // Between two colors a standard one goes first; two standard or two non-standard
                // colors fall through to the later rules.
                if (((ColorAdornerItem)o1).isStandard())
                {
                    if (!((ColorAdornerItem)o2).isStandard()) 
                    {
                        return -1;
                    }
                }
                else 
                {
                    if (((ColorAdornerItem)o2).isStandard()) 
                    {
                        return 1;
                    }
                }
            }

            // A keyword here is a non-color AttributeValueItem whose display text KeywordValue
            // recognizes by name.
            boolean o1IsKeyword = 
                !o1IsColor &&
                (o1 instanceof AttributeValueItem) &&
                (KeywordValue.getKeywordFromName(
                    ((AttributeValueItem)o1).getDisplayText()) != null) ?
                true : 
                false;

            boolean o2IsKeyword = 
                !o2IsColor &&
                (o2 instanceof AttributeValueItem) &&
                (KeywordValue.getKeywordFromName(
                    ((AttributeValueItem)o2).getDisplayText()) != null) ?
                true : 
                false;

            // put keywords after standard colors if we are in the list of colors
            if (o1IsKeyword && (o2IsKeyword == false))
                return 1;
            // So any non-keyword, color or not, comes before a keyword.
            if ((o1IsKeyword == false ) && o2IsKeyword)
                return -1;
                    
            // special case 'inherit' - move to end of list
            if (o1IsKeyword && o2IsKeyword) 
            { 
                String o1Key = ((AttributeValueItem)o1).getDisplayText();
                String o2Key = ((AttributeValueItem)o2).getDisplayText();
                
                // When both are keywords, 'inherit' in any letter case sinks below the other
                // keyword.
                if (o1Key.equalsIgnoreCase("inherit"))
                    return 1;
                if (o2Key.equalsIgnoreCase("inherit"))
                    return -1;
            }
            
            // Remaining ties go by toString ignoring case, e.g. "Red" against "blue" returns a
            // positive number, so "blue" comes first.
            Comparator cic = String.CASE_INSENSITIVE_ORDER;
                    
            return cic.compare(s1, s2);
        }

        /**
         * Equal only to itself, so two comparator instances never count as the same ordering.
         */
        public boolean equals(Object obj) {
            return (obj == this);
        }
    }        
}
