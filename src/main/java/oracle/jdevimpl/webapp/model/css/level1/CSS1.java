/*
 * Defines the level-one CSS metadata: every property is built as a static SimpleProperty or
 * shorthand object, and a single instance created by the private constructor registers media-type
 * groups, pseudo-classes and pseudo-elements, property groups, the properties themselves and
 * per-property display info. Static fields initialize in textual order, so each longhand exists
 * before any shorthand that lists it, and all properties exist before INSTANCE runs the
 * constructor. The constructor fixes the call order: group ids are created, then initProperties
 * registers the properties, then initPropertiesInfos attaches each property to a group id with
 * either its own name or a help string and label.
 */
package oracle.jdevimpl.webapp.model.css.level1;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSPropertyHelpArb;
import oracle.jdevimpl.webapp.model.css.FourValueShorthandProperty;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;

import org.w3c.dom.css.CSSPrimitiveValue;

/**
 * Callers reach the metadata only through INSTANCE because the constructor is private.
 * Implementing KeywordConstants lets the field initializers below name keyword values such as
 * V_NORMAL without a qualifier.
 */
public class CSS1 extends CSSMetadata implements KeywordConstants
{
  @Override
  public String getName()
  {
    // The display name is looked up from CSSArb by numeric key, so changing the key changes the
    // name reported wherever getName is read.
    return CSSArb.getString(19);
  }

  @Override
  public int getLevel()
  {
    // Reports 0, not 1, as this metadata's level number.
    return 0;
  }

  // Fonts
  public static final FontFamilyProperty FONT_FAMILY = new FontFamilyProperty("font-family", true, null);
  /**
   * Each SimpleProperty call passes, in order, the property name, a boolean flag, the initial
   * value (a keyword, an OCSSPrimitiveValue or null), a value-type constant or null, and the
   * allowed keywords or null.
   */
  public static final SimpleProperty FONT_STYLE = new SimpleProperty("font-style", true, V_NORMAL, null, new KeywordValue[]{V_NORMAL, V_ITALIC, V_OBLIQUE});
  public static final SimpleProperty FONT_VARIANT = new SimpleProperty("font-variant", true, V_NORMAL, null, new KeywordValue[]{V_NORMAL, V_SMALL_CAPS});
  /**
   * The keyword list mixes the relative weights (normal, bold, bolder, lighter) with the numeric
   * weights 100 through 900.
   */
  public static final SimpleProperty FONT_WEIGHT = new SimpleProperty("font-weight", true, V_NORMAL, null, new KeywordValue[]{V_NORMAL, V_BOLD, V_BOLDER, V_LIGHTER, V_100, V_200, V_300, V_400, V_500, V_600, V_700, V_700, V_800, V_900});
  /**
   * The initial value is 100 with unit CSS_PERCENTAGE, that is 100%, rather than a keyword; the
   * keywords offered are the seven absolute sizes plus smaller and larger.
   */
  public static final SimpleProperty FONT_SIZE = new SimpleProperty("font-size", true, new OCSSPrimitiveValue(100, CSSPrimitiveValue.CSS_PERCENTAGE), SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_XX_SMALL, V_X_SMALL, V_SMALL, V_MEDIUM, V_LARGE, V_X_LARGE, V_XX_LARGE, V_SMALLER, V_LARGER});
  // Color
  public static final SimpleProperty COLOR = new SimpleProperty("color", true, null, SimpleProperty.T_COLOR, null);
  // Background
  public static final SimpleProperty BACKGROUND_COLOR = new SimpleProperty("background-color", false, V_TRANSPARENT, SimpleProperty.T_COLOR, new KeywordValue[]{V_TRANSPARENT});
  /**
   * Combines a single keyword, none, with the T_URI type constant, so both a keyword and a typed
   * value are described for this property.
   */
  public static final SimpleProperty BACKGROUND_IMAGE = new SimpleProperty("background-image", false, V_NONE, SimpleProperty.T_URI, new KeywordValue[]{V_NONE});
  public static final SimpleProperty BACKGROUND_REPEAT = new SimpleProperty("background-repeat", false, V_REPEAT, null, new KeywordValue[]{V_NO_REPEAT, V_REPEAT, V_REPEAT_X, V_REPEAT_Y});
  public static final SimpleProperty BACKGROUND_ATTACHMENT = new SimpleProperty("background-attachment", false, V_SCROLL, null, new KeywordValue[]{V_SCROLL, V_FIXED});
  /**
   * Built from BgPositionProperty and typed as SimpleProperty; it takes only a name and flag,
   * unlike the five-argument entries around it.
   */
  public static final SimpleProperty BACKGROUND_POSITION = new BgPositionProperty("background-position", false);
  // Text
  public static final SimpleProperty WORD_SPACING = new SimpleProperty("word-spacing", true, V_NORMAL, SimpleProperty.T_LENGTH, new KeywordValue[]{V_NORMAL});
  public static final SimpleProperty LETTER_SPACING = new SimpleProperty("letter-spacing", true, V_NORMAL, SimpleProperty.T_LENGTH, new KeywordValue[]{V_NORMAL});
  /**
   * TextDecorationProperty takes four arguments: name, flag, initial value and keyword list, with
   * no type constant.
   */
  public static final SimpleProperty TEXT_DECORATION = new TextDecorationProperty("text-decoration", false, V_NONE, new KeywordValue[]{V_NONE, V_UNDERLINE, V_OVERLINE, V_LINE_THROUGH, V_BLINK});
  public static final SimpleProperty VERTICAL_ALIGN = new SimpleProperty("vertical-align", false, V_BASELINE, SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_BASELINE, V_SUB, V_SUPER, V_TOP, V_TEXT_TOP, V_TEXT_BOTTOM, V_MIDDLE, V_BOTTOM});
  public static final SimpleProperty TEXT_TRANSFORM = new SimpleProperty("text-transform", true, V_NONE, null, new KeywordValue[]{V_CAPITALIZE, V_UPPERCASE, V_LOWERCASE, V_NONE});
  /**
   * No initial value is given (null), and T_STRING is the type constant beside the four alignment
   * keywords.
   */
  public static final SimpleProperty TEXT_ALIGN = new SimpleProperty("text-align", true, null, SimpleProperty.T_STRING, new KeywordValue[]{V_LEFT, V_RIGHT, V_CENTER, V_JUSTIFY});
  /**
   * Initial value is 0 with unit CSS_PT, while margins and padding below start at 0 with unit
   * CSS_PX.
   */
  public static final SimpleProperty TEXT_INDENT = new SimpleProperty("text-indent", true, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PT), SimpleProperty.T_LENGTH_PERC, null);
  /**
   * Uses T_LENGTH_NUM_PERC, a type constant distinct from the other length entries; this object is
   * also a member of the FONT shorthand.
   */
  public static final SimpleProperty LINE_HEIGHT = new SimpleProperty("line-height", true, V_NORMAL, SimpleProperty.T_LENGTH_NUM_PERC, new KeywordValue[]{V_NORMAL});
  // Box
  public static final SimpleProperty MARGIN_TOP = new SimpleProperty("margin-top", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_AUTO});
  public static final SimpleProperty MARGIN_RIGHT = new SimpleProperty("margin-right", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_AUTO});
  public static final SimpleProperty MARGIN_BOTTOM = new SimpleProperty("margin-bottom", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_AUTO});
  public static final SimpleProperty MARGIN_LEFT = new SimpleProperty("margin-left", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_AUTO});
  public static final SimpleProperty PADDING_TOP = new SimpleProperty("padding-top", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, null);
  public static final SimpleProperty PADDING_RIGHT = new SimpleProperty("padding-right", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, null);
  public static final SimpleProperty PADDING_BOTTOM = new SimpleProperty("padding-bottom", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, null);
  public static final SimpleProperty PADDING_LEFT = new SimpleProperty("padding-left", false, new OCSSPrimitiveValue(0f, CSSPrimitiveValue.CSS_PX), SimpleProperty.T_LENGTH_PERC, null);
  /**
   * Each side width starts at medium, offers thin, medium and thick, and uses T_LENGTH, without
   * the percentage variant used by margins.
   */
  public static final SimpleProperty BORDER_TOP_WIDTH = new SimpleProperty("border-top-width", false, V_MEDIUM, SimpleProperty.T_LENGTH, new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK});
  public static final SimpleProperty BORDER_BOTTOM_WIDTH = new SimpleProperty("border-bottom-width", false, V_MEDIUM, SimpleProperty.T_LENGTH, new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK});
  public static final SimpleProperty BORDER_RIGHT_WIDTH = new SimpleProperty("border-right-width", false, V_MEDIUM, SimpleProperty.T_LENGTH, new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK});
  public static final SimpleProperty BORDER_LEFT_WIDTH = new SimpleProperty("border-left-width", false, V_MEDIUM, SimpleProperty.T_LENGTH, new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK});
  /**
   * Passes null both for the initial value and the keyword list, leaving only the T_COLOR type.
   */
  public static final SimpleProperty BORDER_COLOR = new SimpleProperty("border-color", true, null, SimpleProperty.T_COLOR, null);
  /**
   * This one object is shared by all four side shorthands and by BORDER further down.
   */
  public static final SimpleProperty BORDER_STYLE = new SimpleProperty("border-style", false, V_NONE, null, new KeywordValue[]{V_NONE, V_HIDDEN, V_DOTTED, V_DOUBLE, V_GROOVE, V_RIDGE, V_INSET, V_OUTSET, V_DASHED, V_SOLID});
  /**
   * WIDTH and HEIGHT both start at auto and accept lengths or percentages besides it.
   */
  public static final SimpleProperty WIDTH = new SimpleProperty("width", false, V_AUTO, SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_AUTO});
  public static final SimpleProperty HEIGHT = new SimpleProperty("height", false, V_AUTO, SimpleProperty.T_LENGTH_PERC, new KeywordValue[]{V_AUTO});
  public static final SimpleProperty FLOAT = new SimpleProperty("float", false, V_NONE, null, new KeywordValue[]{V_NONE, V_LEFT, V_RIGHT});
  /**
   * Same keywords as FLOAT plus both.
   */
  public static final SimpleProperty CLEAR = new SimpleProperty("clear", false, V_NONE, null, new KeywordValue[]{V_BOTH, V_NONE, V_LEFT, V_RIGHT});
  // Classification
  public static final SimpleProperty DISPLAY = new SimpleProperty("display", false, V_INLINE, null, new KeywordValue[]{V_INLINE, V_BLOCK, V_LIST_ITEM, V_NONE});
  public static final SimpleProperty WHITE_SPACE = new SimpleProperty("white-space", true, V_NORMAL, null, new KeywordValue[]{V_NORMAL, V_PRE, V_NOWRAP});
  // Lists
  private final static KeywordValue[] _listTypes = new KeywordValue[] { V_DISC, V_CIRCLE, V_SQUARE, V_DECIMAL,
                                                                        V_LOWER_ROMAN, V_UPPER_ROMAN,
                                                                        V_LOWER_ALPHA, V_UPPER_ALPHA };
  /**
   * Reads _listTypes, which must stay declared above this line; static initializers run top to
   * bottom, so a later declaration would leave this property holding null.
   */
  public static final SimpleProperty LIST_STYLE_TYPE = new SimpleProperty("list-style-type", true, V_DISC, null, _listTypes);
  public static final SimpleProperty LIST_STYLE_IMAGE = new SimpleProperty("list-style-image", true, V_NONE, SimpleProperty.T_URI, new KeywordValue[]{V_NONE});
  /**
   * The keyword order here is outside, inside, with outside also the initial value.
   */
  public static final SimpleProperty LIST_STYLE_POSITION = new SimpleProperty("list-style-position", true, V_OUTSIDE, null, new KeywordValue[]{V_OUTSIDE, V_INSIDE});

  // Shorthand
  public static final FontProperty FONT = new FontProperty("font", true, new PropertyImpl[]{FONT_STYLE, FONT_VARIANT, FONT_WEIGHT, FONT_SIZE, LINE_HEIGHT, FONT_FAMILY});
  /**
   * Shorthands keep references to the longhand objects above; a shorthand declared before one of
   * its longhands would capture null for it because static initializers run in textual order.
   */
  public static final ShorthandProperty BACKGROUND = new ShorthandProperty("background", false, new PropertyImpl[]{BACKGROUND_COLOR, BACKGROUND_IMAGE, BACKGROUND_REPEAT, BACKGROUND_ATTACHMENT, BACKGROUND_POSITION});
  /**
   * The four sides are passed in top, right, bottom, left order, the order in which CSS lists
   * sides in a four-value form; keep that order when editing, and the trailing argument is null
   * here.
   */
  public static final ShorthandProperty MARGIN = new FourValueShorthandProperty("margin", false, new PropertyImpl[]{MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM, MARGIN_LEFT}, null);
  public static final ShorthandProperty PADDING = new FourValueShorthandProperty("padding", false, new PropertyImpl[]{PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM, PADDING_LEFT}, null);
  /**
   * Same top, right, bottom, left ordering as MARGIN and PADDING; this shorthand is itself a
   * member of BORDER below.
   */
  public static final ShorthandProperty BORDER_WIDTH = new FourValueShorthandProperty("border-width", false, new PropertyImpl[]{BORDER_TOP_WIDTH, BORDER_RIGHT_WIDTH, BORDER_BOTTOM_WIDTH, BORDER_LEFT_WIDTH}, null);
  /**
   * Each side shorthand lists the shared BORDER_STYLE, that side's width property and COLOR.
   */
  public static final ShorthandProperty BORDER_TOP = new ShorthandProperty("border-top", false, new PropertyImpl[]{BORDER_STYLE, BORDER_TOP_WIDTH, COLOR});
  public static final ShorthandProperty BORDER_RIGHT = new ShorthandProperty("border-right", false, new PropertyImpl[]{BORDER_STYLE, BORDER_RIGHT_WIDTH, COLOR});
  public static final ShorthandProperty BORDER_BOTTOM = new ShorthandProperty("border-bottom", false, new PropertyImpl[]{BORDER_STYLE, BORDER_BOTTOM_WIDTH, COLOR});
  public static final ShorthandProperty BORDER_LEFT = new ShorthandProperty("border-left", false, new PropertyImpl[]{BORDER_STYLE, BORDER_LEFT_WIDTH, COLOR});
  /**
   * Nests the BORDER_WIDTH shorthand rather than listing the four side widths directly.
   */
  public static final ShorthandProperty BORDER = new ShorthandProperty("border", false, new PropertyImpl[]{BORDER_STYLE, BORDER_WIDTH, COLOR});
  /**
   * Members are listed as type, position, image.
   */
  public static final ShorthandProperty LIST_STYLE = new ShorthandProperty("list-style", true, new PropertyImpl[]{LIST_STYLE_TYPE, LIST_STYLE_POSITION, LIST_STYLE_IMAGE});

  /**
   * Must stay after every property field: the constructor calls initProperties and
   * initPropertiesInfos, which read those fields, and any field declared below this line would
   * still be null when it runs.
   */
  public static final CSSMetadata INSTANCE = new CSS1();
    
  /**
   * The group ids are blank finals assigned once in the constructor from addGroup's results and
   * read by initPropertiesInfos.
   */
  private final int BOX_GROUP;
  private final int COLOR_BG_GROUP;
  private final int CLASSSIFICATION_GROUP;
  private final int FONT_GROUP;
  /**
   * Only the two counter entries in initPropertiesInfos are placed in this group.
   */
  private final int GENERATE_GROUP;
  private final int TEXT_GROUP;

  /**
   * Runs once, from the INSTANCE initializer.
   */
  private CSS1()
  {
    // Hands the level's identifying URI string to CSSMetadata.
    super("http://www.w3.org/CSS1");
    // Media groups and map
    registerMediaTypes("all", new String[]{"aural", "braille", "emboss", "handheld", "print", "projection", "screen", "tty", "tv"});
    // Each call maps a media group name to the concrete media it covers; the all and static groups
    // both list all nine media.
    registerMediaTypes("continuous", new String[]{"aural", "braille", "handheld", "screen", "tty", "tv"});
    registerMediaTypes("paged", new String[]{"emboss", "handheld", "print", "projection", "tv"});
    registerMediaTypes("visual", new String[]{"handheld", "print", "projection", "screen", "tty", "tv"});
    registerMediaTypes("aural", new String[]{"aural", "tv"});
    registerMediaTypes("tactile", new String[]{"braille", "emboss"}); 
    registerMediaTypes("grid", new String[]{"braille", "emboss", "handheld", "tty"}); 
    registerMediaTypes("bitmap", new String[]{"handheld", "print", "projection", "screen", "tv"});
    registerMediaTypes("interactive", new String[]{"aural", "braille", "emboss", "handheld", "screen", "tty", "tv"});
    registerMediaTypes("static", new String[]{"aural", "braille", "emboss", "handheld", "print", "projection", "screen", "tty", "tv"});
    // Single values
    registerMediaTypes("braille", new String[]{"braille"});
    // Single-value entries map a medium to itself; together with the aural group, which contains
    // aural, every one of the nine media listed under all gets a key of its own.
    registerMediaTypes("emboss", new String[]{"emboss"});
    registerMediaTypes("handheld", new String[]{"handheld"});
    registerMediaTypes("print", new String[]{"print"});
    registerMediaTypes("projection", new String[]{"projection"});
    registerMediaTypes("screen", new String[]{"screen"});
    registerMediaTypes("tty", new String[]{"tty"});
    registerMediaTypes("tv", new String[]{"tv"});

    // Pseudo Classes and Pseudo elements
    findOrCreatePseudoClass("link");
    // Three pseudo-classes are registered by name, followed by two pseudo-elements.
    findOrCreatePseudoClass("visited");
    findOrCreatePseudoClass("active");
    findOrCreatePseudoElement("first-line");
    findOrCreatePseudoElement("first-letter");

    // CSS Property Groups
    BOX_GROUP = addGroup(CSSArb.getString(111));
    // Each group label comes from CSSArb by numeric key, and the id returned by addGroup is kept
    // in the matching final field.
    COLOR_BG_GROUP = addGroup(CSSArb.getString(112));
    CLASSSIFICATION_GROUP = addGroup(CSSArb.getString(113));
    FONT_GROUP = addGroup(CSSArb.getString(114));
    GENERATE_GROUP = addGroup(CSSArb.getString(115));
    TEXT_GROUP = addGroup(CSSArb.getString(118));

    // The group fields must be assigned before initPropertiesInfos runs, because a blank final
    // read through a method call before its assignment yields 0; moving this pair above the
    // addGroup calls would put every property in group 0.
    initProperties();
    initPropertiesInfos();
  }
 
  @Override
  protected void initProperties()
  {
    // Base-class registrations run before this level's own properties.
    super.initProperties();
    // Fonts
    registerProperty(FONT_FAMILY);
    registerProperty(FONT_SIZE);
    registerProperty(FONT_STYLE);
    registerProperty(FONT_VARIANT);
    registerProperty(FONT_WEIGHT);
    // In each block the longhands are registered first and their shorthand last, as here with FONT
    // after its five font longhands.
    registerProperty(FONT);
    // Color
    registerProperty(COLOR);
    // Background
    registerProperty(BACKGROUND_COLOR);
    // Background registration order differs from the member order of the BACKGROUND shorthand,
    // which lists repeat before attachment.
    registerProperty(BACKGROUND_IMAGE);
    registerProperty(BACKGROUND_ATTACHMENT);
    registerProperty(BACKGROUND_POSITION);
    registerProperty(BACKGROUND_REPEAT);
    registerProperty(BACKGROUND);
    // Text
    registerProperty(WORD_SPACING);
    registerProperty(LETTER_SPACING);
    registerProperty(TEXT_ALIGN);
    registerProperty(TEXT_DECORATION);
    registerProperty(TEXT_INDENT);
    registerProperty(TEXT_TRANSFORM);
    registerProperty(VERTICAL_ALIGN);
    registerProperty(LINE_HEIGHT);
    // Box
    registerProperty(MARGIN_TOP);
    registerProperty(MARGIN_BOTTOM);
    registerProperty(MARGIN_RIGHT);
    registerProperty(MARGIN_LEFT);
    // MARGIN follows its four sides; the sides are registered top, bottom, right, left, while the
    // shorthand holds them top, right, bottom, left.
    registerProperty(MARGIN);
    registerProperty(PADDING_TOP);
    registerProperty(PADDING_BOTTOM);
    registerProperty(PADDING_RIGHT);
    registerProperty(PADDING_LEFT);
    registerProperty(PADDING);
    // BORDER_COLOR is registered on its own and appears in none of the shorthands declared above.
    registerProperty(BORDER_COLOR);
    registerProperty(BORDER_STYLE);
    registerProperty(BORDER_TOP_WIDTH);
    registerProperty(BORDER_BOTTOM_WIDTH);
    registerProperty(BORDER_RIGHT_WIDTH);
    registerProperty(BORDER_LEFT_WIDTH);
    // BORDER_WIDTH is registered before BORDER, which contains it.
    registerProperty(BORDER_WIDTH);
    registerProperty(BORDER_TOP);
    registerProperty(BORDER_BOTTOM);
    registerProperty(BORDER_RIGHT);
    registerProperty(BORDER_LEFT);
    // BORDER comes after the four side shorthands and the shared BORDER_STYLE and width properties
    // it refers to.
    registerProperty(BORDER);
    registerProperty(WIDTH);
    registerProperty(HEIGHT);
    registerProperty(FLOAT);
    registerProperty(CLEAR);
    // Classification
    registerProperty(DISPLAY);
    // The classification block holds only DISPLAY and WHITE_SPACE; the list properties follow as
    // their own block.
    registerProperty(WHITE_SPACE);
    // Lists
    registerProperty(LIST_STYLE_TYPE);
    registerProperty(LIST_STYLE_IMAGE);
    registerProperty(LIST_STYLE_POSITION);
    // LIST_STYLE closes the registrations after its three members.
    registerProperty(LIST_STYLE);
  }

  @Override
  protected void initPropertiesInfos()
  {
    // Base-class display info is set before this level's entries.
    super.initPropertiesInfos();
    // Every call passes a group id, a flag and false; when the flag is true the last argument is
    // the property's own name, and when it is false a CSSPropertyHelpArb string and an English
    // label follow instead.
    BACKGROUND.setExtraInfo(COLOR_BG_GROUP, true, false, BACKGROUND.getName());
    BACKGROUND_ATTACHMENT.setExtraInfo(COLOR_BG_GROUP, true, false, BACKGROUND_ATTACHMENT.getName());
    // Example of the false-flag form: BACKGROUND_COLOR gets help string 8 and the label Color
    // inside the color and background group.
    BACKGROUND_COLOR.setExtraInfo(COLOR_BG_GROUP, false, false, CSSPropertyHelpArb.getString(8), "Color");
    BACKGROUND_IMAGE.setExtraInfo(COLOR_BG_GROUP, false, false, CSSPropertyHelpArb.getString(9), "Image");
    BACKGROUND_POSITION.setExtraInfo(COLOR_BG_GROUP, true, false, BACKGROUND_POSITION.getName());
    BACKGROUND_REPEAT.setExtraInfo(COLOR_BG_GROUP, false, false, CSSPropertyHelpArb.getString(10), "Repeat");
    // BORDER and each side shorthand use the true-flag form with their own names.
    BORDER.setExtraInfo(BOX_GROUP, true, false, BORDER.getName());
    BORDER_BOTTOM.setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM.getName());
    BORDER_BOTTOM_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM_WIDTH.getName());
    BORDER_COLOR.setExtraInfo(BOX_GROUP, false, false, CSSPropertyHelpArb.getString(15), "Border Color");
    BORDER_LEFT.setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT.getName());
    BORDER_LEFT_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT_WIDTH.getName());
    BORDER_RIGHT.setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT.getName());
    BORDER_RIGHT_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT_WIDTH.getName());
    BORDER_STYLE.setExtraInfo(BOX_GROUP, false, false, CSSPropertyHelpArb.getString(16), "Border Style");
    BORDER_TOP.setExtraInfo(BOX_GROUP, true, false, BORDER_TOP.getName());
    BORDER_TOP_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_TOP_WIDTH.getName());
    // BORDER_WIDTH uses the help form with label Border Width, while its four side widths use
    // their own names.
    BORDER_WIDTH.setExtraInfo(BOX_GROUP, false, false, CSSPropertyHelpArb.getString(17), "Border Width");
    CLEAR.setExtraInfo(BOX_GROUP, true, false, CLEAR.getName());
    // COLOR goes to TEXT_GROUP with the label Color, the same label that BACKGROUND_COLOR has in
    // the color and background group.
    COLOR.setExtraInfo(TEXT_GROUP, false, false, CSSPropertyHelpArb.getString(0), "Color");
    // COUNTER_INCREMENT and COUNTER_RESET are the only entries placed in GENERATE_GROUP, and
    // neither appears among the registrations in initProperties.
    COUNTER_INCREMENT.setExtraInfo(GENERATE_GROUP, true, false, COUNTER_INCREMENT.getName());
    COUNTER_RESET.setExtraInfo(GENERATE_GROUP, true, false, COUNTER_RESET.getName());
    DISPLAY.setExtraInfo(CLASSSIFICATION_GROUP, true, false, DISPLAY.getName());
    FLOAT.setExtraInfo(BOX_GROUP, true, false, FLOAT.getName());
    FONT.setExtraInfo(FONT_GROUP, true, false, FONT.getName());
    FONT_FAMILY.setExtraInfo(FONT_GROUP, false, false, CSSPropertyHelpArb.getString(1), "Font");
    FONT_SIZE.setExtraInfo(FONT_GROUP, false, false, CSSPropertyHelpArb.getString(2), "Size");
    // FONT_STYLE is labelled Italic and FONT_WEIGHT Bold, each label naming one keyword choice
    // rather than the property itself.
    FONT_STYLE.setExtraInfo(FONT_GROUP, false, false, CSSPropertyHelpArb.getString(3), "Italic");
    FONT_VARIANT.setExtraInfo(FONT_GROUP, true, false, FONT_VARIANT.getName());
    FONT_WEIGHT.setExtraInfo(FONT_GROUP, false, false, CSSPropertyHelpArb.getString(4), "Bold");
    HEIGHT.setExtraInfo(BOX_GROUP, false, false, CSSPropertyHelpArb.getString(11), "Height");
    LETTER_SPACING.setExtraInfo(TEXT_GROUP, true, false, LETTER_SPACING.getName());
    LINE_HEIGHT.setExtraInfo(TEXT_GROUP, true, false, LINE_HEIGHT.getName());
    LIST_STYLE.setExtraInfo(CLASSSIFICATION_GROUP, true, false, LIST_STYLE.getName());
    // LIST_STYLE_IMAGE and LIST_STYLE_TYPE get help strings 22 and 21, while LIST_STYLE and
    // LIST_STYLE_POSITION keep their own names.
    LIST_STYLE_IMAGE.setExtraInfo(CLASSSIFICATION_GROUP, false, false, CSSPropertyHelpArb.getString(22), "List Image");
    LIST_STYLE_POSITION.setExtraInfo(CLASSSIFICATION_GROUP, true, false, LIST_STYLE_POSITION.getName());
    LIST_STYLE_TYPE.setExtraInfo(CLASSSIFICATION_GROUP, false, false, CSSPropertyHelpArb.getString(21), "List Type");
    // MARGIN gets a help string and label while its four sides use their own names; PADDING below
    // follows the same split.
    MARGIN.setExtraInfo(BOX_GROUP, false, false, CSSPropertyHelpArb.getString(13), "Margin");
    MARGIN_BOTTOM.setExtraInfo(BOX_GROUP, true, false, MARGIN_BOTTOM.getName());
    MARGIN_LEFT.setExtraInfo(BOX_GROUP, true, false, MARGIN_LEFT.getName());
    MARGIN_RIGHT.setExtraInfo(BOX_GROUP, true, false, MARGIN_RIGHT.getName());
    MARGIN_TOP.setExtraInfo(BOX_GROUP, true, false, MARGIN_TOP.getName());
    PADDING.setExtraInfo(BOX_GROUP, false, false, CSSPropertyHelpArb.getString(14), "Padding");
    PADDING_BOTTOM.setExtraInfo(BOX_GROUP, true, false, PADDING_BOTTOM.getName());
    PADDING_LEFT.setExtraInfo(BOX_GROUP, true, false, PADDING_LEFT.getName());
    PADDING_RIGHT.setExtraInfo(BOX_GROUP, true, false, PADDING_RIGHT.getName());
    PADDING_TOP.setExtraInfo(BOX_GROUP, true, false, PADDING_TOP.getName());
    // TEXT_ALIGN and VERTICAL_ALIGN carry the labels Horizontal Align and Vertical Align with help
    // strings 6 and 7.
    TEXT_ALIGN.setExtraInfo(TEXT_GROUP, false, false, CSSPropertyHelpArb.getString(6), "Horizontal Align");
    TEXT_DECORATION.setExtraInfo(TEXT_GROUP, false, false, CSSPropertyHelpArb.getString(5), "Decoration");
    TEXT_INDENT.setExtraInfo(TEXT_GROUP, true, false, TEXT_INDENT.getName());
    TEXT_TRANSFORM.setExtraInfo(TEXT_GROUP, true, false, TEXT_TRANSFORM.getName());
    VERTICAL_ALIGN.setExtraInfo(TEXT_GROUP, false, false, CSSPropertyHelpArb.getString(7), "Vertical Align");
    WHITE_SPACE.setExtraInfo(CLASSSIFICATION_GROUP, true, false, WHITE_SPACE.getName());
    WIDTH.setExtraInfo(BOX_GROUP, false, false, CSSPropertyHelpArb.getString(12), "Width");
    // WORD_SPACING, like LETTER_SPACING, uses the true-flag form with its own name in TEXT_GROUP.
    WORD_SPACING.setExtraInfo(TEXT_GROUP, true, false, WORD_SPACING.getName());
  }
}
