package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JList;

import oracle.jdevimpl.webapp.inspector.propertyeditor.adorner.AdornerItemCellRenderer;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.CSSValues;
import oracle.jdevimpl.webapp.model.css.Fonts;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSValue;

public class StyledItemCellRenderer
  extends AdornerItemCellRenderer
{
  public StyledItemCellRenderer()
  {
  }

  /**
   * Renders a StyledAdornerItem using the font and colors of its style
   * values; the list's own font and colors are restored afterwards.
   */
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus)
  {
    // Anything that is not a StyledAdornerItem is drawn by the base renderer with the list's own
    // font and colors, untouched.
    if (!(value instanceof StyledAdornerItem))
    {
      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    } 

    StyledAdornerItem item = (StyledAdornerItem)value;
    Object theValue = item.getDisplayText();

    // The list's font and colors are borrowed to style this one cell, so they are saved here and
    // put back before returning; otherwise the style would leak into every later cell.
    Font oldFont = list.getFont();                      
    Color oldBgColor = list.getBackground();            
    Color oldFgColor = list.getForeground();            
                                                        
    CSSValues styles = item.getStyleValues();           
    if (styles != null)
    {                                                   
      // Used only to map keyword colors to a java.awt.Color.
      CSSMetadata cssMetadata = CSSOptions.getOptions().getEditingMetadata();

      Font font = Fonts.getInstance().getFont(styles);                     
      if (font != null)                                                    
        list.setFont(font);                                                

      // A missing color property, or an unmapped type, keeps the list's foreground.
      Color fgColor = oldFgColor;                                     
      OCSSValue colorValue = styles.getCSSProperty("color");                               
      if(colorValue instanceof OCSSPrimitiveValue)
      {
        OCSSPrimitiveValue cssValue = 
          (OCSSPrimitiveValue)colorValue;
        if (cssValue != null)                                             
          fgColor = cssValue.getColorValue();                             
                                                                          
      } else if(colorValue instanceof KeywordValue)
      {
        // Transparent keyword value is not expressable as a java.awt.Color
        // object.  In this case we will just get the general color value for
        // text
        if(colorValue != KeywordConstants.V_TRANSPARENT)
          fgColor = cssMetadata.getColor(((KeywordValue)colorValue).getCssText());
      }

      // Same rule as for the text color: the list's background is kept when no usable value is
      // found.
      Color bgColor = oldBgColor;                                     
      colorValue = styles.getCSSProperty("background-color");                              
      if(colorValue instanceof OCSSPrimitiveValue)
      {
        OCSSPrimitiveValue cssValue = 
          (OCSSPrimitiveValue)colorValue;
        if (cssValue != null)                                             
          bgColor = cssValue.getColorValue();                             
                                                                          
      } else if(colorValue instanceof KeywordValue)
      { 
        // Transparent keyword value is not expressable as a java.awt.Color
        // object.  In this case we will just get the general color value for
        // text background
        if(colorValue != KeywordConstants.V_TRANSPARENT)
          bgColor = cssMetadata.getColor(((KeywordValue)colorValue).getCssText());
      } 

      // Selection is shown by swapping the style's two colors instead of using the list's
      // selection colors.
      if (isSelected)                                                            
      {                                                                   
        list.setForeground(bgColor);                                      
        list.setBackground(fgColor);                                      
      } else                                                         
      {                                                                   
        list.setForeground(fgColor);                                      
        list.setBackground(bgColor);                                      
      }
    }

    // The base renderer reads the font and colors from the list during this call, so the list must
    // still be styled here and restored only afterwards.
    super.getListCellRendererComponent(list, theValue, index, isSelected, cellHasFocus);

    // first we check to see if the icon is null
    // we had to check this as in some cases the previous icon
    // set might be the last one used, and should only be set
    // if the item has an icon.
    Icon icon = (item == null) ? null : item.getIcon();
    // Only an item that has an icon sets one; the minimum width grows by the icon width, e.g. 60
    // plus a 16 pixel icon gives 76.
    if (icon != null) 
    {
      int w = icon.getIconWidth();
      Dimension dim = getMinimumSize();
      dim.width += w;
      setIcon(icon);                                    
      setMinimumSize(dim);
    }

    // Restore order does not matter, but this must run on every path past the style branch so the
    // list is left as it was found.
    list.setFont(oldFont);                              
    list.setBackground(oldBgColor);                     
    list.setForeground(oldFgColor);                     

    return this;
  }
}
