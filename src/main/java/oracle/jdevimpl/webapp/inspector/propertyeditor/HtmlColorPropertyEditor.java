/*
 * Edits HTML color attributes written either as "#" hex text or as a color name, with toColor
 * turning the text into a Color. paintValue draws a swatch of that color followed by the raw text,
 * reusing one cached ColorIcon. The custom editor is a color palette pane with this editor as its
 * listener, so a chosen selectedColor comes back through propertyChange and is stored as hex. The
 * drop-down lists the named colors from ColorUtils, each with a color icon.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.ewt.chooser.color.CustomColorPane;
import oracle.bali.ewt.graphics.GraphicUtils;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.controls.ColorIcon;
import oracle.ide.help.HelpSystem;
import oracle.jdevimpl.webapp.common.html.ColorUtils;

public class HtmlColorPropertyEditor extends StringPropertyEditor
 implements PropertyChangeListener, AttributeValueItemProvider
{
  public boolean isPaintable()
  {
    return true;
  }
  
  /**
   * Paint a color swatch and the text of the property setting.
   * <p/>
   *
   * @param g The graphics to use when painting
   * @param box Bounding rectangle for the painted value
   */
  public void paintValue(Graphics g, Rectangle box)
  {
    // getColor gives null for empty or unparsable text; then no swatch is drawn and the text
    // starts at the box's left edge.
    Color color = getColor();
    int xOffset = 0;
    
    if (color != null)
    {
      Color oldColor = g.getColor();

      // For a box 20 pixels high the swatch is 16 by 16 at (x+2, y+2), and the text then starts at
      // x+26 (16 + 10).
      int size = box.height - 4;
      ColorIcon colorIcon = getColorIcon();
      colorIcon.setSize(size, size);
      colorIcon.setColor(color);

      colorIcon.paintIcon(null, g, box.x + 2, box.y + 2);
      // Puts back the Graphics color that was set before the icon painted, so the text is drawn in
      // it.
      g.setColor(oldColor);
      xOffset = size + 10;
    }

    String text = getAsText();
    if (text != null)
    {
      FontMetrics fm = g.getFontMetrics(g.getFont());
      int height = fm.getAscent() - fm.getDescent();

      // This centers the text baseline; for box.y 0, height 20, ascent 12 and descent 3, the text
      // height is 9 and y = 20 - 11/2 = 20 - 5 = 15 using integer division.
      int y = (box.y + box.height) - ((box.height - height) / 2);
      GraphicUtils.drawString(g, text, box.x + xOffset, y);
    }
  }  

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public Component getCustomEditor()
  {
    CustomColorPane colorPalettePane = ColorUtils.getColorPalettePane();
    Color selectedColor = getColor();
    if (selectedColor != null)
    {
      try 
      {
        // The pane starts on the current color when the text parses to one.
        colorPalettePane.setSelectedColor(selectedColor);
        colorPalettePane.setCurrentColor(selectedColor);
      } catch (IllegalArgumentException e) {}
    }
    
    HelpSystem.getHelpSystem().registerTopic(
      colorPalettePane, "f1_idedcolorpaled_html");
    // Registers this editor so palette selections reach propertyChange.
    colorPalettePane.addPropertyChangeListener(this);
    return colorPalettePane;
  }

  public List getAttributeValueItems()
  {
    if (m_SizeAttributeValueItems == null)
    {
      m_SizeAttributeValueItems = new ArrayList();
      
      // Each named color becomes an item whose value is its name and whose icon shows the color.
      for (Iterator i = ColorUtils.getNamedColors().iterator();
           i.hasNext();)
      {
        ColorUtils.NamedColor namedColor = (ColorUtils.NamedColor)i.next();
        m_SizeAttributeValueItems.add(
          new DefaultAttributeValueItem(namedColor.getName(), 
                                        new ColorIcon(namedColor.getColor())));
      }
      // The list is cached as unmodifiable, so later calls share it and callers cannot change it.
      m_SizeAttributeValueItems = Collections.unmodifiableList(m_SizeAttributeValueItems);
    }
    return m_SizeAttributeValueItems;
  }

  public boolean hasCustomRenderer()
  {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer(
    AttributeValueItem adornerItem)
  {
    return null;
  }

  public void propertyChange(PropertyChangeEvent e)
  {
    // Only selectedColor events are handled; the new Color is stored as a hex string, not as a
    // name.
    if ("selectedColor".equals(e.getPropertyName()))
    {
      String value = ColorUtils.colorToHexString((Color)e.getNewValue());
      setValue(value);
    }  
  }
  
  private Color getColor()
  {
    try
    {
      // Any exception from parsing, including an unknown name or bad hex, yields null.
      return toColor(getAsText());
    }
    catch (Exception e)
    {
      // null will be ok
    }
    return null;
  }

  private Color toColor(String text)
  {
    // Null or empty text is rejected, a leading '#' means hex, and anything else goes through a
    // name lookup. A name with no match falls through to the exception below.
    if (text == null || text.length() == 0)
      throw new IllegalArgumentException("Cannot have an empty color");
    else if (text.charAt(0) == '#')
      return ColorUtils.hexStringToColor(text);
    else
    {
      Color color = ColorUtils.nameToColor(text);
      if (color != null)
        return color;
    }
    throw new IllegalArgumentException("Unknown color : " + text);
  }

  private ColorIcon getColorIcon()
  {
    // Created once in white; paintValue sets its size and color before every paint.
    if (mColorIcon == null)
      mColorIcon = new ColorIcon(Color.white);
    return mColorIcon;
  }

  /**
   * Holds the named-color items built by getAttributeValueItems.
   */
  private List m_SizeAttributeValueItems;
  private ColorIcon mColorIcon;
}
