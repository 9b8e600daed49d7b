package oracle.jdevimpl.webapp.common.html;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.ewt.chooser.color.CustomColorPane;
import oracle.bali.ewt.model.TwoDModel;
import oracle.ide.controls.CustomColorChoice;

/**
 * Static utility methods for manipulating colors. Supports the notion of named
 * colors, that is, common colors such as "Aqua," "Black," and "Blue," which can
 * be used directly in HTML instead of using the hexadecimal representation, such
 * as "#FFFFFF." Also provides a pane for choosing colors from a custom palette.
 * 
 * @see java.awt.Color
 */
public class ColorUtils
{
  /**
   * An immutable pair of a name and a color.
   */
  public static final class NamedColor
  {
    private final String m_Name;
    private final Color m_Color;

    /**
     * @return the name
     */
    public String getName()
    {
      return m_Name;
    }

    /**
     * @return the color
     */
    public Color getColor()
    {
      return m_Color;
    }

    /**
     * Creates a new named color.
     */
    NamedColor(String name, Color color)
    {
      m_Name = name;
      m_Color = color;
    }
  }
  
  /**
   * An unmodifiable list of named colors.
   */
  private static List m_NamedColors;
  private static List m_ModifiableNamedColors;

  /**
   * Get the list of named colors. If one does not already exist, this method creates them,
   * making sure to create and use a single instance of each color.
   */
  public static synchronized List getNamedColors()
  {
    // Both lists are built once under the class lock; later calls return the same unmodifiable
    // view, so each NamedColor and Color instance is shared by all callers.
    if ( m_NamedColors == null ) {
      // The two arrays are parallel: the name at index i belongs to the color at index i, so an
      // entry added to one must be added to the other at the same position.
      String colorName[] = new String[] { "Aqua", "Black", "Blue", "White", "Fuchsia", "Gray", "Lime", "Maroon", "Green", "Navy", "Olive", "Red",
          "Silver", "Teal", "Yellow", "Purple" };
      Color color[] = new Color[] { new Color( 0, 255, 255 ), new Color( 0, 0, 0 ), new Color( 0, 0, 255 ), new Color( 255, 255, 255 ),
          new Color( 255, 0, 255 ), new Color( 132, 130, 132 ), new Color( 0, 255, 0 ), new Color( 132, 0, 0 ), new Color( 0, 130, 0 ),
          new Color( 0, 0, 132 ), new Color( 132, 130, 0 ), new Color( 255, 0, 0 ), new Color( 198, 195, 198 ), new Color( 0, 130, 132 ),
          new Color( 255, 255, 0 ), new Color( 128, 0, 128 ) };

      // Callers only get an unmodifiable view of this list.
      m_ModifiableNamedColors = new ArrayList( colorName.length );
      for ( int i = 0; i < colorName.length; i++ ) {
        m_ModifiableNamedColors.add( new NamedColor( colorName[i], color[i] ) );
      }
      // Only the unmodifiable wrapper leaves this class; the backing list stays private so lookups
      // below can index it directly.
      m_NamedColors = Collections.unmodifiableList( m_ModifiableNamedColors );
    }
    return m_NamedColors;
  }

  /**
   * Returns the <code>Color</code> that corresponds to the specified name, or
   * <code>null</code> if none exists.
   * @param colorName The name of the color.
   * @return A <code>Color</code>, or <code>null</code> if the specified
   *         name is not valid.
   */
  public static Color nameToColor( String colorName )
  { 
    // Called only for its side effect of filling the lists before the scan below reads them.
    getNamedColors(); // Initialize the list
    int numColors = m_ModifiableNamedColors.size();

    for ( int i = 0; i < numColors; i++ ) {
      NamedColor namedColor = (NamedColor)m_ModifiableNamedColors.get( i );
      // Matching ignores case, so "aqua", "AQUA" and "Aqua" all find the same color; a null name
      // matches nothing and yields null.
      if ( namedColor.getName().equalsIgnoreCase( colorName ) ) {
        return namedColor.getColor();
      }
    }
    return null;
  }

  /**
   * Returns the name of the specified <code>Color</code> if it has a name,
   * or <code>null</code> if the <code>Color</code> does not have a name.
   * @param color The <code>Color</code> to find the name of.
   * @return The name of the color, or <code>null</code> if the specified
   *         <code>Color</code> has no name.
   */
  public static String colorToName( Color color )
  {
    getNamedColors(); // Initialize the list
    int numColors = m_ModifiableNamedColors.size();

    for ( int i = 0; i < numColors; i++ ) {
      NamedColor namedColor = (NamedColor)m_ModifiableNamedColors.get( i );
      // Color.equals compares the packed ARGB value, so only an exact match on all channels
      // returns a name, e.g. (0,255,255) gives "Aqua" but (0,255,254) gives null.
      if ( namedColor.getColor().equals( color ) ) {
        return namedColor.getName();
      }
    }
    return null;
  }

  /**
   * Given a <code>java.awt.Color</code>, this returns the color in the
   * hex format used by HTML. Specifically, in hex format #RRGGBB. Alpha
   * values are not supported.
   * @param color The <code>java.awt.Color</code> to convert to a HTML string.
   * @return The hex string of the HTML color (for example, "#E55A11").
   */
  public static String colorToHexString( Color color )
  {
    int colorValue = color.getRGB();
    // Forcing the top byte to FF always gives an eight-digit hex string, so dropping its first two
    // characters always leaves exactly six digits. Example: pure blue becomes 0xFF0000FF,
    // "ff0000ff", then "#0000ff".
    colorValue = colorValue | 0xFF000000; // don't support alpha at this time
    String s = Integer.toHexString( colorValue );
    // The result uses the lower-case digits from Integer.toHexString.
    return "#" + s.substring( 2 ); // strip off alpha
  }

  /**
   * Given a HTML hex string, this returns an instance of <code>java.awt.Color</code>.
   * Only hex strings of the form #XXXXXX are supported where X is a digit ranging
   * from 0-f and each set of two digits represents red, green, and blue color values:
   * RRGGBB. No support is provided for hex values of the form #AARRGGBB where
   * A represents an alpha channel. The hex string is not case sensitive.
   * @param hex The string of a valid HTML hex color value. For example, "#e5a011."
   *            Generally, this comes from an attribute value on a HTML element.
   * @return An instance of <code>java.awt.Color</code> matching the hex string.
   * @exception IllegalArgumentException When the argument does not start with '#'.
   * @exception NumberFormatException When the digits are not a valid hex value.
   */
  public static Color hexStringToColor( String hex )
    throws NumberFormatException
  {
    // An empty string throws StringIndexOutOfBoundsException here rather than
    // IllegalArgumentException.
    if ( hex.charAt( 0 ) != '#' ) {
      throw new IllegalArgumentException( "Argument hex must begin with #." );
    }
    // The single-argument Color constructor uses only the low 24 bits and sets alpha to 255, so
    // any digits above six are dropped. Example: "#e5a011" gives red 229, green 160, blue 17.
    return new Color( Integer.parseInt( hex.substring( 1 ), 16 ) );
  }

  /**
   * Declared here in order to have access to the protected method
   * <code>CustomColorChoice.getCustomPalette()</code>.
   */
  private static final class InnerCustomColorChoice extends CustomColorChoice
  {
    public TwoDModel getExposedCustomPalette()
    {
      // The subclass exists only so this static protected palette can be reached from outside its
      // package.
      return CustomColorChoice.getCustomPalette();
    }
  }
  
  /**
   * Returns an editable CustomColorPane that uses the shared custom palette.
   * @return the custom color pane with the custom palette model
   */
  public static CustomColorPane getColorPalettePane()
  {
    InnerCustomColorChoice customColorChoice = new InnerCustomColorChoice();
    customColorChoice.setEditAllowed( true );
    CustomColorPane colorPalettePane = customColorChoice.getCustomColorPane();
    // The palette passed in is the one shared by every CustomColorChoice, so colors edited in this
    // pane are seen by all of them.
    colorPalettePane.setCustomColorPalette( customColorChoice.getExposedCustomPalette() );
    return colorPalettePane;
  }
  
  /**
   * Creates a new ColorUtils object.
   */
  private ColorUtils()
  {
    super();
  }
}
