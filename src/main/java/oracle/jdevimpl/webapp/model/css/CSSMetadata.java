/*
 * Holds the CSS vocabulary that one metadata flavour offers: named colors in three categories with
 * a shared case-insensitive name index, media type groups, pseudo-classes and pseudo-elements,
 * property descriptors, property groups and a CSS3 switch. The constructor fills the color tables,
 * while subclasses fill the rest through the protected register and create methods, including
 * calling initProperties and initPropertiesInfos, which the constructor does not call. PseudoClass
 * and PseudoElement keep static registries that hand out increasing IDs, and each metadata
 * instance keeps its own maps that choose which of those objects it exposes. Every name lookup
 * lowercases its argument first.
 */
package oracle.jdevimpl.webapp.model.css;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.ide.util.IntHashMap;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleDeclaration;
import oracle.jdevimpl.webapp.model.css.level2.CounterFunctionProperty;

import org.w3c.dom.css.CSSPrimitiveValue;

/**
 * Implementing KeywordConstants lets the V_ keyword values below be used without qualification, in
 * this class and in subclasses.
 */
public abstract class CSSMetadata implements KeywordConstants
{
  /**
   * Content type string for stylesheets described by this metadata.
   */
  public static final String TYPE = "text/css";

  /**
   * Stores the namespace, then registers every standard and extended color. Because registerColor
   * and registerExtendedColor are protected and overridable, an override in a subclass runs here,
   * before that subclass's own field initializers have run.
   */
  protected CSSMetadata( String namespace )
  {
    this.namespace = namespace;

    // COLORS ==================================================================
    // standard colors
    registerColor( Color.black, "Black" );
    // Color.equals compares the packed ARGB value, so the Color.black and Color.white constants
    // are equal to the same RGB built with new Color, and lookups by either form find these
    // entries.
    registerColor( Color.white, "White" );
    registerColor( new Color(0xc0,0xc0,0xc0), "Silver" );
    registerColor( new Color(128,128,128), "Gray" );
    registerColor( new Color(0x80,0,0), "Maroon" );
    registerColor( new Color(0xff,0,0), "Red" );
    registerColor( new Color(0x80,0,0x80), "Purple" );
    registerColor( new Color(0xff,0,0xff), "Fuchsia" );
    registerColor( new Color(0,0x80,0), "Green" );
    registerColor( new Color(0,0xff,0), "Lime" );
    registerColor( new Color(0x80,0x80,0), "Olive" );
    registerColor( new Color(0xff, 0xa5, 0), "Orange" );
    registerColor( new Color(0xff,0xff,0), "Yellow" );
    registerColor( new Color(0,0,0x80), "Navy" );
    registerColor( new Color(0,0,0xff), "Blue" );
    registerColor( new Color(0,0x80,0x80), "Teal" );
    registerColor( new Color(0,0xff,0xff), "Aqua" );
    // Extended colors
    registerExtendedColor( new Color(0xf0,0xf8,0xff), "AliceBlue" );
    // Extended colors go into extendedColors rather than colors, so getColors and getColorNames
    // leave them out, but getColor, getColorName and isExtended still find them.
    registerExtendedColor( new Color(0xfa,0xeb,0xd7), "AntiqueWhite" );
    registerExtendedColor( new Color(0x7f,0xff,0xd4), "Aquamarine" );
    registerExtendedColor( new Color(0xf0,0xff,0xff), "Azure" );
    registerExtendedColor( new Color(0xf5,0xf5,0xdc), "Beige" );
    registerExtendedColor( new Color(0xff,0xe4,0xc4), "Bisque" );
    registerExtendedColor( new Color(0xff,0xeb,0xcd), "BlanchedAlmond" );
    registerExtendedColor( new Color(0x8a,0x2b,0xe2), "BlueViolet" );
    registerExtendedColor( new Color(0xa5,0x2a,0x2a), "Brown" );
    registerExtendedColor(new Color(0xde,0xb8,0x87), "BurlyWood" );
    registerExtendedColor( new Color(0x5f,0x9e,0xa0), "CadetBlue" );
    registerExtendedColor( new Color(0x7f,0xff,0x00), "Chartreuse" );
    registerExtendedColor( new Color(0xd2,0x69,0x1e), "Chocolate" );
    registerExtendedColor( new Color(0xff,0x7f,0x50), "Coral" );
    registerExtendedColor( new Color(0x64,0x95,0xed), "CornflowerBlue" );
    registerExtendedColor( new Color(0xff,0xf8,0xdc), "Cornsilk" );
    registerExtendedColor( new Color(0xdc,0x14,0x3c), "Crimson" );
    registerExtendedColor( new Color(0x00,0x00,0x8b), "DarkBlue" );
    registerExtendedColor( new Color(0x00,0x8b,0x8b), "DarkCyan" );
    registerExtendedColor( new Color(0xb8,0x86,0x0b), "DarkGoldenRod" );
    registerExtendedColor( new Color(0xa9,0xa9,0xa9), "DarkGrey" );
    registerExtendedColor( new Color(0x00,0x64,0x00), "DarkGreen" );
    registerExtendedColor( new Color(0xbd,0xb7,0x6b), "DarkKhaki" );
    registerExtendedColor( new Color(0x8b,0x00,0x8b), "DarkMagenta" );
    registerExtendedColor( new Color(0x55,0x6b,0x2f), "DarkOliveGreen" );
    registerExtendedColor( new Color(0xff,0x8c,0x00), "DarkOrange" );
    registerExtendedColor( new Color(0x99,0x32,0xcc), "DarkOrchid" );
    registerExtendedColor( new Color(0x8b,0x00,0x00), "DarkRed" );
    registerExtendedColor( new Color(0xe9,0x96,0x7a), "DarkSalmon" );
    registerExtendedColor( new Color(0x8f,0xbc,0x8f), "DarkSeaGreen" );
    registerExtendedColor( new Color(0x48,0x3d,0x8b), "DarkSlateBlue" );
    registerExtendedColor( new Color(0x2f,0x4f,0x4f), "DarkSlateGrey" );
    registerExtendedColor( new Color(0x00,0xce,0xd1), "DarkTurquoise" );
    registerExtendedColor( new Color(0x94,0x00,0xd3), "DarkViolet" );
    registerExtendedColor( new Color(0xff,0x14,0x93), "DeepPink" );
    registerExtendedColor( new Color(0x00,0xbf,0xff), "DeepSkyBlue" );
    registerExtendedColor( new Color(0x69,0x69,0x69), "DimGrey" );
    registerExtendedColor( new Color(0x1e,0x90,0xff), "DodgerBlue" );
    registerExtendedColor( new Color(0xb2,0x22,0x22), "FireBrick" );
    registerExtendedColor( new Color(0xff,0xfa,0xf0), "FloralWhite" );
    registerExtendedColor( new Color(0x22,0x8b,0x22), "ForestGreen" );
    registerExtendedColor( new Color(0xdc,0xdc,0xdc), "Gainsboro" );
    registerExtendedColor( new Color(0xf8,0xf8,0xff), "GhostWhite" );
    registerExtendedColor( new Color(0xff,0xd7,0x00), "Gold" );
    registerExtendedColor( new Color(0xda,0xa5,0x20), "GoldenRod" );
    registerExtendedColor( new Color(0xad,0xff,0x2f), "GreenYellow" );
    registerExtendedColor( new Color(0xf0,0xff,0xf0), "HoneyDew" );
    registerExtendedColor( new Color(0xff,0x69,0xb4), "HotPink" );
    registerExtendedColor( new Color(0xcd,0x5c,0x5c), "IndianRed" );
    registerExtendedColor( new Color(0x4b,0x00,0x82), "Indigo" );
    registerExtendedColor( new Color(0xff,0xff,0xf0), "Ivory" );
    registerExtendedColor( new Color(0xf0,0xe6,0x8c), "Khaki" );
    registerExtendedColor( new Color(0xe6,0xe6,0xfa), "Lavender" );
    registerExtendedColor( new Color(0xff,0xf0,0xf5), "LavenderBlush" );
    registerExtendedColor( new Color(0x7c,0xfc,0x00), "LawnGreen" );
    registerExtendedColor( new Color(0xff,0xfa,0xcd), "LemonChiffon" );
    registerExtendedColor( new Color(0xad,0xd8,0xe6), "LightBlue" );
    registerExtendedColor( new Color(0xf0,0x80,0x80), "LightCoral" );
    registerExtendedColor( new Color(0xe0,0xff,0xff), "LightCyan" );
    registerExtendedColor( new Color(0xfa,0xfa,0xd2), "LightGoldenRodYellow" );
    registerExtendedColor( new Color(0x90,0xee,0x90), "LightGreen" );
    registerExtendedColor( new Color(0xd3,0xd3,0xd3), "LightGrey" );
    registerExtendedColor( new Color(0xff,0xb6,0xc1), "LightPink" );
    registerExtendedColor( new Color(0xff,0xa0,0x7a), "LightSalmon" );
    registerExtendedColor( new Color(0x20,0xb2,0xaa), "LightSeaGreen" );
    registerExtendedColor( new Color(0x87,0xce,0xfa), "LightSkyBlue" );
    registerExtendedColor( new Color(0x77,0x88,0x99), "LightSlateGrey" );
    registerExtendedColor( new Color(0xb0,0xc4,0xde), "LightSteelBlue" );
    registerExtendedColor( new Color(0xff,0xff,0xe0), "LightYellow" );
    registerExtendedColor( new Color(0x32,0xcd,0x32), "LimeGreen" );
    registerExtendedColor( new Color(0xfa,0xf0,0xe6), "Linen" );
    registerExtendedColor( new Color(0x66,0xcd,0xaa), "MediumAquamarine" );
    registerExtendedColor( new Color(0x00,0x00,0xcd), "MediumBlue" );
    registerExtendedColor( new Color(0xba,0x55,0xd3), "MediumOrchid" );
    registerExtendedColor( new Color(0x93,0x70,0xdb), "MediumPurple" );
    registerExtendedColor( new Color(0x3c,0xb3,0x71), "MediumSeaGreen" );
    registerExtendedColor( new Color(0x7b,0x68,0xee), "MediumSlateBlue" );
    registerExtendedColor( new Color(0x00,0xfa,0x9a), "MediumSpringGreen" );
    registerExtendedColor( new Color(0x48,0xd1,0xcc), "MediumTurquoise" );
    registerExtendedColor( new Color(0xc7,0x15,0x85), "MediumVioletRed" );
    registerExtendedColor( new Color(0x19,0x19,0x70), "MidnightBlue" );
    registerExtendedColor( new Color(0xf5,0xff,0xfa), "MintCream" );
    registerExtendedColor( new Color(0xff,0xe4,0xe1), "MistyRose" );
    registerExtendedColor( new Color(0xff,0xe4,0xb5), "Moccasin" );
    registerExtendedColor( new Color(0xff,0xde,0xad), "NavajoWhite" );
    registerExtendedColor( new Color(0xfd,0xf5,0xe6), "OldLace" );
    registerExtendedColor( new Color(0x6b,0x8e,0x23), "OliveDrab" );
    registerExtendedColor( new Color(0xff,0x45,0x00), "OrangeRed" );
    registerExtendedColor( new Color(0xda,0x70,0xd6), "Orchid" );
    registerExtendedColor( new Color(0xee,0xe8,0xaa), "PaleGoldenRod" );
    registerExtendedColor( new Color(0x98,0xfb,0x98), "PaleGreen" );
    registerExtendedColor( new Color(0xaf,0xee,0xee), "PaleTurquoise" );
    registerExtendedColor( new Color(0xdb,0x70,0x93), "PaleVioletRed" );
    registerExtendedColor( new Color(0xff,0xef,0xd5), "PapayaWhip" );
    registerExtendedColor( new Color(0xff,0xda,0xb9), "PeachPuff" );
    registerExtendedColor( new Color(0xcd,0x85,0x3f), "Peru" );
    registerExtendedColor( new Color(0xff,0xc0,0xcb), "Pink" );
    registerExtendedColor( new Color(0xdd,0xa0,0xdd), "Plum" );
    registerExtendedColor( new Color(0xb0,0xe0,0xe6), "PowderBlue" );
    registerExtendedColor( new Color(0xbc,0x8f,0x8f), "RosyBrown" );
    registerExtendedColor( new Color(0x41,0x69,0xe1), "RoyalBlue" );
    registerExtendedColor( new Color(0x8b,0x45,0x13), "SaddleBrown" );
    registerExtendedColor( new Color(0xfa,0x80,0x72), "Salmon" );
    registerExtendedColor( new Color(0xf4,0xa4,0x60), "SandyBrown" );
    registerExtendedColor( new Color(0x2e,0x8b,0x57), "SeaGreen" );
    registerExtendedColor( new Color(0xff,0xf5,0xee), "SeaShell" );
    registerExtendedColor( new Color(0xa0,0x52,0x2d), "Sienna" );
    registerExtendedColor( new Color(0x87,0xce,0xeb), "SkyBlue" );
    registerExtendedColor( new Color(0x6a,0x5a,0xcd), "SlateBlue" );
    registerExtendedColor( new Color(0x70,0x80,0x90), "SlateGrey" );
    registerExtendedColor( new Color(0xff,0xfa,0xfa), "Snow" );
    registerExtendedColor( new Color(0x00,0xff,0x7f), "SpringGreen" );
    registerExtendedColor( new Color(0x46,0x82,0xb4), "SteelBlue" );
    registerExtendedColor( new Color(0xd2,0xb4,0x8c), "Tan" );
    registerExtendedColor( new Color(0xd8,0xbf,0xd8), "Thistle" );
    registerExtendedColor( new Color(0xff,0x63,0x47), "Tomato" );
    registerExtendedColor( new Color(0x40,0xe0,0xd0), "Turquoise" );
    registerExtendedColor( new Color(0xee,0x82,0xee), "Violet" );
    registerExtendedColor( new Color(0xf5,0xde,0xb3), "Wheat" );
    registerExtendedColor( new Color(0xf5,0xf5,0xf5), "WhiteSmoke" );
    registerExtendedColor( new Color(0x9a,0xcd,0x32), "YellowGreen" );
  }


  // =========================================================================
  // special Properties

  public static final SimpleProperty ELEMENT_STATE = new SimpleProperty(
    "element-state", false, V_NONREPLACED,
    null, new KeywordValue[] {
    V_NONE,
    V_REPLACED,
    V_NONREPLACED } );

  /**
   * These descriptors are static, so every CSSMetadata instance and subclass shares the same
   * objects, and setExtraInfo in initPropertiesInfos changes them for all of them.
   */
  public static final SimpleProperty DISPLAY_SUBTYPE = new SimpleProperty(
    "display-subtype", false,  V_NORMAL,
    null, new KeywordValue[] {
    V_NORMAL,
    V_INLINE_REPLACED
  } );

  public static final SimpleProperty INLINE_WHITE_SPACE = new SimpleProperty(
    "inline-white-space", true,  V_NORMAL,
    null, new KeywordValue[] {
    V_NORMAL,
    V_PRE,
    V_NOWRAP
  } );

  public static final SimpleProperty BLOCK_ALIGN = new SimpleProperty(
    "block-align", true,  V_NONE,
    null, new KeywordValue[] {
    V_NONE,
    V_LEFT,
    V_CENTER,
    V_RIGHT
  } );


  /**
   * Allowed keywords for LIST_TYPE. The array is package-visible and mutable, so changing an
   * element changes what LIST_TYPE offers.
   */
  static final KeywordValue[] _listTypes = {
    V_DISC,
    V_CIRCLE,
    V_SQUARE,
    V_DECIMAL,
    V_DECIMAL_LEADING_ZERO,
    V_LOWER_ROMAN,
    V_UPPER_ROMAN,
    V_LOWER_GREEK,
    V_LOWER_ALPHA,
    V_LOWER_LATIN,
    V_UPPER_ALPHA,
    V_UPPER_LATIN,
    V_HEBREW,
    V_ARMENIAN,
    V_GEORGIAN,
    V_CJK_IDEOGRAPHIC,
    V_HIRAGANA,
    V_KATAKANA,
    V_HIRAGANA_IROHA,
    V_KATAKANA_IROHA,
    V_NONE };

  /**
   * Unlike the other special properties, this one passes null as its third constructor argument
   * instead of a keyword.
   */
  public static final SimpleProperty LIST_TYPE = new SimpleProperty(
    "list-type",
    true, null, null, _listTypes );

  // Counters ===============================================================
  public static final CounterFunctionProperty COUNTER_INCREMENT = new CounterFunctionProperty( "counter-increment", new OCSSPrimitiveValue( 1, CSSPrimitiveValue.CSS_NUMBER ) );
  /**
   * Each counter property carries a default number: 1 for counter-increment and 0 for
   * counter-reset and counter-set.
   */
  public static final CounterFunctionProperty COUNTER_RESET = new CounterFunctionProperty( "counter-reset", new OCSSPrimitiveValue( 0, CSSPrimitiveValue.CSS_NUMBER ) );
  public static final CounterFunctionProperty COUNTER_SET = new CounterFunctionProperty( "counter-set", new OCSSPrimitiveValue( 0, CSSPrimitiveValue.CSS_NUMBER ) );

  // jdev clear property ================================================
  // This property is specific to JDeveloper's implementation of HTML:
  //  it clears a block element to the left, right, or in both directions.
  public static final SimpleProperty JDEV_CLEAR_PROP = new SimpleProperty(
    "-jdev-clear", false,  V_NONE,
    null, new KeywordValue[] {
    V_NONE,
    V_LEFT,
    V_RIGHT,
    V_BOTH
  } );


  // ===========================================================================
  protected void initProperties()
  {
    // registerProperty keys by the lowercased name, so registering a second property with the same
    // name in any case replaces the earlier one.
    registerProperty( ELEMENT_STATE );
    registerProperty( DISPLAY_SUBTYPE );
    registerProperty( INLINE_WHITE_SPACE );
    registerProperty( BLOCK_ALIGN );

    registerProperty( LIST_TYPE );
    registerProperty( COUNTER_INCREMENT );
    registerProperty( COUNTER_RESET );
    registerProperty( COUNTER_SET );

    // The constructor does not call this method, so these properties are only reachable through
    // getPropertyFromName after a subclass has called it.
    registerProperty( JDEV_CLEAR_PROP );
  }


  protected void initPropertiesInfos()
  {
    // Each special property gets the same three leading arguments and its own name as the last
    // one. Because the descriptors are static, calling this from several instances only repeats
    // the same assignments.
    ELEMENT_STATE.setExtraInfo( -1, true, true, ELEMENT_STATE.getName() );
    DISPLAY_SUBTYPE.setExtraInfo( -1, true, true, DISPLAY_SUBTYPE.getName() );
    INLINE_WHITE_SPACE.setExtraInfo( -1, true, true, INLINE_WHITE_SPACE.getName() );
    BLOCK_ALIGN.setExtraInfo( -1, true, true, BLOCK_ALIGN.getName() );
    LIST_TYPE.setExtraInfo( -1, true, true, LIST_TYPE.getName() );
    COUNTER_INCREMENT.setExtraInfo( -1, true, true, COUNTER_INCREMENT.getName() );
    COUNTER_RESET.setExtraInfo( -1, true, true, COUNTER_RESET.getName() );
    COUNTER_SET.setExtraInfo( -1, true, true, COUNTER_SET.getName() );
    JDEV_CLEAR_PROP.setExtraInfo( -1, true, true, JDEV_CLEAR_PROP.getName() );
  }

  /**
   * Maps each standard Color to its display name. Keys are colors, so two names registered with
   * the same RGB leave only the later name here.
   */
  private final Map<Color,String> colors = new HashMap<Color,String>( 16, 1.0f ); // only the defaults ones, fixed size
  /**
   * Filled only through registerSystemColor, which this class never calls itself, so it stays
   * empty unless a subclass registers system colors.
   */
  private final Map<Color,String> systemColors = new HashMap<Color,String>();  // system dependents
  /**
   * Reverse index from lowercased name to Color over all three categories. A later registration
   * with the same lowercased name replaces the earlier color.
   */
  private final Map<String,Color> colorNames = new HashMap<String,Color>();
  /**
   * Extended colors keyed by Color, with the name in its registered case.
   */
  private final Map<Color,String> extendedColors = new HashMap<Color,String>();

  /**
   * The name keeps its case in colors for display but is lowercased in colorNames, so
   * getColor("RED") and getColor("red") give the same Color.
   */
  protected void registerColor( Color color, String name ) {
    colors.put( color, name );
    colorNames.put( name.toLowerCase(), color ); // allow case insensitive
  }
  /**
   * Same two-map pattern as registerColor, but into systemColors, so isSystem and getSystemColors
   * see the color.
   */
  protected void registerSystemColor( Color systemColor, String name ) {
    systemColors.put( systemColor, name );
    colorNames.put( name.toLowerCase(), systemColor ); // allow case insensitive
  }
  /**
   * Called once for each extended color in the constructor, adding both the forward and the
   * lowercased reverse entry.
   */
  protected void registerExtendedColor( Color extendedColor, String name ) {
    extendedColors.put( extendedColor, name );
    colorNames.put( name.toLowerCase(), extendedColor ); // allow case insensitive
  }
  /**
   * Returns the HashMap's live key view, so it reflects later registrations, and removing through
   * it removes the entry from colors.
   */
  public final Collection<Color> getColors() {return colors.keySet();}
  /**
   * Only the standard color names are returned, as a live view of the map values in no particular
   * order.
   */
  public final Collection<String> getColorNames()
  {
    return colors.values();
  }

  /**
   * Returns an ordered collection of the color names.
   */
  public final ArrayList<String> getColorNamesInOrder()
  {
    // Copies the names into a new list so that sorting does not touch the map. For example {"Red",
    // "aqua", "Blue"} becomes aqua, Blue, Red, because case is ignored when comparing.
    ArrayList<String> list = new ArrayList<String>( getColorNames() );

    Collections.sort(
      list,
      String.CASE_INSENSITIVE_ORDER );

    return list;
  }
  /**
   * Live views over the system color map, which is empty unless a subclass registered colors.
   */
  public final Collection<Color> getSystemColors() {return systemColors.keySet();}
  public final Collection<String> getSystemColorNames() {
    return systemColors.values();
  }
  /**
   * Lowercases the name and looks it up across all three categories. For example "NAVY" becomes
   * "navy" and gives the registered Color. An unknown name gives null, and a null argument throws
   * when toString is called on it.
   */
  public final Color getColor( CharSequence colorName )
  {
    Color color = colorNames.get( colorName.toString().toLowerCase() );
    return color;
  }
  /**
   * Checks standard, then system, then extended colors and returns the first name found, in its
   * registered case, or null if none matches. A color present in more than one category therefore
   * reports its standard name.
   */
  public final String getColorName( Color color )
  {
    String name;
    name = colors.get( color );
    if( name != null )
      return name;
    name = systemColors.get( color );
    if( name != null )
      return name;
    name = extendedColors.get( color );
    return name;
  }
  /**
   * These three tests each check membership in one category only, so a color can be reported as
   * more than one kind if it was registered in several.
   */
  public final boolean isStandard( Color color ) {
    boolean found = colors.containsKey( color );
    return found;
  }
  public final boolean isSystem( Color color ) {
    boolean found = systemColors.containsKey( color );
    return found;

  }
  public final boolean isExtended( Color color ) {
    boolean found = extendedColors.containsKey( color );
    return found;

  }

  /**
   * Maps a lowercased media group name to its array of media type names, as stored by
   * registerMediaTypes.
   */
  private final Map<String,String[]> mediaMap = new HashMap<String,String[]>( 18, 1.0f ); // only the defaults ones

  /**
   * Keys are stored lowercased, so callers get a result only when they pass the group name in
   * lowercase. An unknown group gives null.
   */
  public final String[] getMediaTypes( String mediaGroup ) {return mediaMap.get( mediaGroup );}
  /**
   * Keeps the caller's array itself, and registering the same group again replaces the earlier
   * array.
   */
  protected final void registerMediaTypes( String mediaGroup, String[] types ) {
    mediaMap.put( mediaGroup.toLowerCase(), types );
  }
  /** Store an enumerated of the existing pseudo classes for this metadata
   */
  public static class PseudoClass {
    /**
     * Name as passed to the constructor, with its case kept.
     */
    private String name;
    /**
     * Sequential ID taken from the static counter: the first PseudoClass built anywhere gets 1,
     * the next 2, and so on, across all metadata instances.
     */
    private int flag;

    /**
     * Private, so new instances come only from CSSMetadata. Each construction takes the next flag
     * and registers itself in both static maps, so building a second instance with an existing
     * name replaces the string-map entry but assigns a fresh flag.
     */
    private PseudoClass( String flagName )
    {
      name = flagName;
      flag = _sCurrentPseudoClassFlag;
      _sCurrentPseudoClassFlag++;

      _sStringToPseudoClass.put( name, this );
      _sFlagToPseudoClass.put( flag, this );
    }

    /** Get the ID associated to this PseudoClass. It's usable for
     * tables access optimized by the ID.
     */
    public int getFlag() {return flag;}
    public String toString() {return name;}

    /** find a PseudoClass based on it's case insensitive name
     * @param s the name of the PseudoClass
     * @return the resulting PseudoClass or null when absent
     */
    public final static PseudoClass findPseudoClass( String s ) {
      // The argument is lowercased before the lookup. An unknown name gives null, and a null name
      // throws.
      return (PseudoClass) _sStringToPseudoClass.get( s.toLowerCase() );
    }
    /** Get a PseudoClass with it's ID (for optimized flags or table access)
     * @param flag the flag/ID to seek
     * @return a PseudoClass or null when absent
     */
    public final static PseudoClass findPseudoClass( int flag ) {
      // Looks up by the sequential flag assigned at construction. It gives null for a flag that
      // was never assigned, including 0.
      return (PseudoClass) _sFlagToPseudoClass.get( flag );
    }

    /**
     * Process-wide counter and registries shared by every metadata instance. Every PseudoClass
     * ever constructed, base or extended, stays in them.
     */
    private static int _sCurrentPseudoClassFlag = 0x01;
    private static Map _sStringToPseudoClass = new HashMap( 7 );
    private static IntHashMap _sFlagToPseudoClass = new IntHashMap( 7 );
  }

  /**
   * Searches this metadata's own pseudo-classes first and only falls back to the extended ones
   * when there is no match. A base entry therefore wins over an extended one with the same name.
   */
  public final PseudoClass findPseudoClass( String s ) {
    PseudoClass pseudoClass = (PseudoClass) _mStringToPseudoClass.get( s.toLowerCase() );

    if( pseudoClass == null )
    {
      if( !_mExtendedPseudoClass.isEmpty() )
      {
        pseudoClass = (PseudoClass) _mExtendedPseudoClass.get( s.toLowerCase() );
      }
    }
    return pseudoClass;
  }

  /** Store a PseudoClass model extension only
   * @param s the PseudoClass name to find or create
   * @return the newly created PseudoClass. It may not be unummed or removed
   * from the metadata.
   */
  protected final PseudoClass findOrCreatePseudoClass( String s ) {
    // Three steps: use what this metadata already knows, else reuse the process-wide instance with
    // that name, else construct one, and in both later cases also record it in this instance's
    // maps.
    PseudoClass pseudoClass = findPseudoClass( s );
    if( pseudoClass == null )
    {
      // Reusing the static instance keeps one flag per name across metadata instances, so
      // flag-indexed tables agree between them.
      pseudoClass = PseudoClass.findPseudoClass( s );
      if( pseudoClass == null )
      {
        pseudoClass = new PseudoClass( s );
      }
      // Stored under the PseudoClass's own name and flag, so this instance's maps stay consistent
      // with the static registry entry.
      _mStringToPseudoClass.put( pseudoClass.name, pseudoClass );
      _mFlagToPseudoClass.put( pseudoClass.flag, pseudoClass );
      }
    return pseudoClass;
    }

    /**
     * Live key view of the base pseudo-classes of this instance only. Extended ones are listed by
     * getExtendedPseudoClassNames.
     */
    public final Collection<String> getPseudoClassNames()
    {
      return _mStringToPseudoClass.keySet();
    }

    /**
     * Per-instance selection of PseudoClass objects, filled only by findOrCreatePseudoClass.
     */
    private Map _mStringToPseudoClass = new HashMap( 7 );
    private IntHashMap _mFlagToPseudoClass = new IntHashMap( 7 );

  /** Store a known PseudoElement that might be used in a selector
   */
  public static class PseudoElement {

    /**
     * Process-wide registry keyed by lowercased name and shared by all metadata instances.
     */
    private static Map _sStringToPseudoElement = new HashMap( 4 );

    /**
     * Returns the PseudoElement with the specified name, creating and
     * registering it when it does not exist yet.
     * @param name the name of the PseudoElement.
     */
    public final static PseudoElement findOrCreatePseudoElement( String name )
    {
      // Returns the existing element for the name in any case, or constructs one and stores it
      // under the lowercased name, so later calls get the same object.
      PseudoElement pseudoElement = findPseudoElement( name );
      if(pseudoElement == null) {
        pseudoElement = new PseudoElement( name );
        _sStringToPseudoElement.put( name.toLowerCase(), pseudoElement );
      }
      return pseudoElement;
    }

    /**
     * Returns the PseudoElement from the specified name.
     * @param name the name of the PseudoElement.
     * @return the PseudoElement with the specified name. Null if this
     * PseudoElement does not exist.
     */
    public final static PseudoElement findPseudoElement( String name )
    {
      return (PseudoElement)_sStringToPseudoElement.get( name.toLowerCase() );
    }

    /**
     * Returns the number of PseudoElements that were created.
     * @return the number of PseudoElements that were created.
     */
    public final static int getPseudoElementCount()
    {
      // Counts every PseudoElement constructed, including those made by
      // createExtendedPseudoElements, which does not add them to the static map.
      return _sCount;
    }

    private static int _sCount = 0;

    private final String name;
    private final int id;

    /**
     * Post-increment gives the first element ID 0 and the next 1, so IDs run from 0 to
     * getPseudoElementCount() minus one.
     */
    private PseudoElement( String name )
    {
      id = _sCount++;
      this.name = name;
    }
    public final int getID() {return id;}
    public final String getName() {return name;}
    /**
     * Renders the name with a single leading colon, for example ":" + "before" gives ":before".
     */
    public String toString() {return ":" + name;}
  }

  /**
   * Checks this instance's pseudo-elements first and falls back to the extended map only when that
   * is non-empty and there was no match. Both lookups use the lowercased name.
   */
  public final PseudoElement findPseudoElement( String name ) {
    PseudoElement pseudoElement = (PseudoElement) _mStringToPseudoElement.get( name.toLowerCase() );

    if( pseudoElement == null && !_mExtendedPseudoElements.isEmpty() )
    {
      pseudoElement = (PseudoElement) _mExtendedPseudoElements.get( name.toLowerCase() );
    }
    return pseudoElement;
  }

  /**
   * When this instance lacks the name, it takes the process-wide element, creating it if needed,
   * so every metadata instance shares one object and ID per name, and then records it here under
   * its lowercased name.
   */
  protected final PseudoElement findOrCreatePseudoElement( String name ) {
    PseudoElement pseudoElement = findPseudoElement( name );
    if (pseudoElement == null) {
      pseudoElement = PseudoElement.findOrCreatePseudoElement(name);
      _mStringToPseudoElement.put( pseudoElement.name.toLowerCase(), pseudoElement );
    }
    return pseudoElement;
  }

  /**
   * Live key view of the lowercased base pseudo-element names of this instance, without the
   * extended ones.
   */
  public final Collection<String> getPseudoElementNames()
  {
    return _mStringToPseudoElement.keySet();
  }

  /**
   * Per-instance selection of shared PseudoElement objects, filled by findOrCreatePseudoElement.
   */
  private Map _mStringToPseudoElement = new HashMap( 4 );

  //***********************CSS DOM ***********************//
  public abstract String getName();

  /**
   * Set once by the constructor, with no setter in this class.
   */
  private String namespace;

  /** get the Metadata namespace
   * @return the namespace associated with this Metadata
   */
  public String getNamespace() {return namespace;}

  /**
   * Determine whether the metadata is hidden in the user interface.
   * The default implementation returns false.
   *
   * @return whether this metadata is hidden in the UI
   */
  public boolean isHidden() {
    // Subclasses can override this to keep their metadata out of the user interface.
    return false;
  }


  /** store the list of allowed properties for the tag
   */
  private HashMap name2property = new HashMap();

  /**
   * Counts only the registered properties, not the extended ones.
   */
  public final int getPropertiesCount()
  {
    return name2property.size();
  }

  /**
   * return the registered properties
   */
  public final Iterator getAllProperties() {

    // Iterates the live values of the base property map in hash order. Registering or
    // unregistering a property while iterating would break the iteration.
    return name2property.values().iterator();
  }

  /**
   * return the Property object from the name of the property.
   * the method is used to know the type of the value used by the property
   * @return the property object using its name
   */
  public Property getPropertyFromName(String prop) {

    // Lowercases the name, so lookups ignore case. It gives null for a name that is not
    // registered, and extended properties are not searched.
    return (Property)name2property.get(prop.toLowerCase());
  }

  /**
   * The key is the lowercased property name, and a later property with the same name replaces the
   * earlier one.
   */
  protected final void registerProperty( Property property ) {
     name2property.put( property.getName().toLowerCase(), property );
  }
  /**
   * Extended properties, kept apart so they are listed only where a style declaration actually
   * uses them.
   */
  private HashMap extendedProperty = new HashMap();


  /** Store the extended list of allowed property for the tag
   * @param prop property descriptor
   */
  protected final void registerExtentedProperty( Property prop ) {
     // Lowercased key, the same as for registerProperty. These entries are seen only by
     // getAllAndExtdProperties.
     extendedProperty.put( prop.getName().toLowerCase(), prop );
  }

  /**
   * Rebuilt on every call to getAllAndExtdProperties, and the returned iterator runs over this
   * map.
   */
  private HashMap allProperties;

  /**
   * Copies the base properties and then adds each extended property that sd has a declaration for.
   * For example, with base {color} and extended {zoom}, a declaration without zoom yields only
   * color, while one with zoom yields both. The sd argument must not be null when extended
   * properties exist.
   */
  public final Iterator getAllAndExtdProperties( OCSSStyleDeclaration sd) {

    allProperties = new HashMap(name2property);
    for( Iterator i = extendedProperty.values().iterator(); i.hasNext(); ) {
      Property extProp = (Property)i.next();
      if (sd.getDeclaration(extProp.getName()) != null) {
        allProperties.put( extProp.getName().toLowerCase(), extProp );
      }
    }
    return allProperties.values().iterator();
  }

  /**
   * Starts as an empty instance, so the getter returns an object even if nothing was registered.
   */
  private ExtendedCSSInsightData selectorList = new ExtendedCSSInsightData();

  /**
   * Replaces the whole object rather than merging it, so a second call discards the first.
   */
  protected final void registerExtendedCSSInsightData(ExtendedCSSInsightData selectorList) {
    this.selectorList = selectorList;
  }
  /** Returns the registered extended CSS insight data
   */
  public final ExtendedCSSInsightData getExtendedCSSInsightData() {
    return selectorList;
  }

  /**************************************************************
   *  groups management
   *************************************************************/
  private final ArrayList propertyGroups = new ArrayList();

  /** Get the total number of groups associated with this metadata
   */
  public final int numberOfGroups() {return propertyGroups.size();}
  /** create a new group or obtain if it already exist
   * @param groupName name of the group
   * @return the group index
   */
  protected final int addGroup( String groupName) {
      // indexOf compares with equals, so the match is case-sensitive. For example, adding "Font"
      // gives 0, "Box" gives 1, and "Font" again gives 0 without adding a copy.
      int index = propertyGroups.indexOf(groupName);
      if (index != -1)
          return index;
      propertyGroups.add(groupName);
      return propertyGroups.size() - 1;
  }

  /** Get the group name from groupType
   * @return group name associated with groupType or an empty string if it doesn't exist
   */
  public final String getGroupName( int groupType ) {
    // Indices outside 0 to size minus one, including the -1 that initPropertiesInfos passes, give
    // an empty string instead of throwing.
    if (groupType >= 0 && groupType < propertyGroups.size())
      return (String) propertyGroups.get(groupType);
    else
      return "";
  }

  /**
   * Get the level associate to a given metadata
   */
   public int getLevel() { return 2;}

   /**
   * Get the group name of a property from the property name
   */
  public String getPropertyGroupName(String propertyName) {
    // The name must be a registered property: getPropertyFromName returns null for an unknown
    // name, and the following call then throws. An out-of-range group type yields "".
    Property prop = getPropertyFromName(propertyName);
    String po = getGroupName(prop.getGroupType());
    return po;
  }

  /**
   * Requires a registered property name for the same reason as getPropertyGroupName.
   */
  public String getPropertyDisplayName(String propertyName) {
    Property prop = getPropertyFromName(propertyName);
    String po = prop.getDisplayName();
    return po;
  }

  /**
   * Store an extended PseudoClass model
   */
  private Map _mExtendedPseudoClass = new HashMap( 7 );

  /** create a new pseudo class or return the one from name if it already exists
   * @param s the name of the PseudoClass
   * @return a PseudoClass, either a newly one or the one that already exists
   */
  protected final PseudoClass createExtendedPseudoClass( String s ) {
    // A new extended pseudo-class is built through the private constructor, so it also goes into
    // the static registries and takes the next global flag. It is stored here under its name as
    // given.
    PseudoClass pseudoClass = (PseudoClass) _mExtendedPseudoClass.get( s.toLowerCase() );

    if( pseudoClass == null )
    {
      {
        pseudoClass = new PseudoClass( s );
        _mExtendedPseudoClass.put( pseudoClass.name, pseudoClass );
      }
    }
    return pseudoClass;
  }

  /** Get a set of all extended PseudoClass names
   */
  public final Collection<String> getExtendedPseudoClassNames()
  {
    // Live key view of the extended pseudo-class names as they were stored.
    return _mExtendedPseudoClass.keySet();
  }

  /**
   * Extended pseudo-elements of this instance, consulted by findPseudoElement only after the base
   * map.
   */
  private Map _mExtendedPseudoElements = new HashMap( 7 );

  /** Store a new extended PseudoElement (the extension only)
   * @param s the new PseudoElement name
   * @return the new PseudoElement when absent or the one that already exists
   */
  protected final PseudoElement createExtendedPseudoElements( String s )
  {
    // New elements are constructed directly, so each takes the next global ID, but they are not
    // put in the static PseudoElement map. The key used here is the name as given.
    PseudoElement pseudoElement = (PseudoElement) _mExtendedPseudoElements.get( s.toLowerCase() );

    if( pseudoElement == null )
    {
      {
        pseudoElement = new PseudoElement(s);
        _mExtendedPseudoElements.put( pseudoElement.name, pseudoElement );
      }
    }
    return pseudoElement;
  }

  /** Get a set of all extended PseudoElement names
   */
  public final Collection<String> getExtendedPseudoElementNames()
  {
    // Live key view of the extended pseudo-element names as stored.
    return _mExtendedPseudoElements.keySet();
  }

  /**
   * Removes only from the base property map. Extended properties and the static descriptors
   * themselves are left untouched.
   */
  public void unregisterProperty( Property prop )
  {
    name2property.remove( prop.getName().toLowerCase() );
  }


  public void unregisterExtendedPseudoClass( String name )
  {
    // The lookup searches the base pseudo-classes first, so when a base entry exists, its name is
    // the one removed from the extended map. Nothing happens when no pseudo-class matches.
    CSSMetadata.PseudoClass pseudoClass = findPseudoClass(name);

    if(pseudoClass != null)
    {
      _mExtendedPseudoClass.remove( pseudoClass.name );
    }
  }

  public void unregisterExtendedPseudoElement( String name )
  {
    // Follows the same order as unregisterExtendedPseudoClass: the element found in either map
    // supplies the name removed from the extended map.
    CSSMetadata.PseudoElement pseudoElement = findPseudoElement(name);

    if(pseudoElement != null)
    {
      _mExtendedPseudoElements.remove( pseudoElement.name );
    }
  }

  /**
   * Only consulted when getLevel() is not 3.
   */
  private boolean isCSS3Enabled;

//***********************CSS3 ************************//
    public void setCSS3Enabled(boolean b) {
      // At level 3 the flag is forced to true and the argument is ignored. Otherwise it stores the
      // argument, so with the default level of 2, passing false turns CSS3 off.
      if (getLevel() == 3)
        isCSS3Enabled = true;
        else isCSS3Enabled = b;
    }

  /** Whether CSS3 properties will be introspected
   */
    public boolean getCSS3Enabled() {
      // Always returns true at level 3, whatever was stored, and otherwise returns the flag from
      // setCSS3Enabled, which defaults to false.
      if (getLevel() == 3)
          return true;
        else return isCSS3Enabled;
    }
}
