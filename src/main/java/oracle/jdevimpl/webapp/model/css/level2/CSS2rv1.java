/*
 * Defines CSS level 2 property metadata: each property is a shared static object built from a
 * name, an inherited flag, a default value, a value tag and a keyword list, and shorthands are
 * built from arrays of those objects. Constructing the metadata object registers system colors,
 * media-type groups, pseudo-classes and pseudo-elements, then creates the display groups,
 * registers the properties and attaches group and label information to them. Static initializers
 * run top to bottom, so each shorthand and INSTANCE must stay below the fields they read. The
 * group indices must be assigned before initPropertiesInfos uses them. Unknown names that pass the
 * extension-name test become extension properties on lookup.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import java.awt.SystemColor;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSPropertyHelpArb;
import oracle.jdevimpl.webapp.model.css.FourValueShorthandProperty;
import oracle.jdevimpl.webapp.model.css.Property;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;

import org.w3c.dom.css.CSSPrimitiveValue;

/**
 * The property objects are static and shared by every instance, but the group indices are per
 * instance. A subclass built through the protected constructor runs initPropertiesInfos again,
 * calling setExtraInfo on the same shared objects with its own indices. Java runs static
 * initializers in textual order. INSTANCE is declared after every property, so its constructor
 * sees them all built; moved above them, it would pass null to registerProperty.
 */
public class CSS2rv1 extends CSSMetadata
  implements CSSConstants, KeywordConstants
{
  /**
   * Simple URI property.
   */
  public static final SimpleProperty BACKGROUND_IMAGE
    = new SimpleProperty("background-image", false /*isInherited*/,
                         V_NONE /*defaultValue*/, SimpleProperty.T_URI /*valTag*/,
                         new KeywordValue[]{V_NONE} /*imposed*/);

  /**
   * No value tag is passed, so the four keywords are the values this definition supplies. The
   * default, repeat, is one of them.
   */
  public static final SimpleProperty BACKGROUND_REPEAT
    = new SimpleProperty("background-repeat", false /*isInherited*/,
                         V_REPEAT /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NO_REPEAT, V_REPEAT, V_REPEAT_X, V_REPEAT_Y} /*imposed*/);

  /**
   * Keyword-only: scroll or fixed. The default, scroll, appears in the list, so the default is a
   * value the list itself offers.
   */
  public static final SimpleProperty BACKGROUND_ATTACHMENT
    = new SimpleProperty("background-attachment", false /*isInherited*/,
                         V_SCROLL /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_SCROLL, V_FIXED} /*imposed*/);

  /**
   * Simple color property.
   */
  public static final SimpleProperty BACKGROUND_COLOR
    = new SimpleProperty("background-color", false /*isInherited*/,
                         V_TRANSPARENT /*defaultValue*/, SimpleProperty.T_COLOR /*valTag*/,
                         new KeywordValue[]{V_TRANSPARENT} /*imposed*/);

  /**
   * Custom property.
   */
  public static final SimpleProperty BACKGROUND_POSITION
    = new BgPositionProperty2rv1("background-position", false /*isInherited*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty BORDER_TOP_WIDTH
    = new SimpleProperty("border-top-width", false /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty BORDER_BOTTOM_WIDTH
    = new SimpleProperty("border-bottom-width", false /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty BORDER_RIGHT_WIDTH
    = new SimpleProperty("border-right-width", false /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty BORDER_LEFT_WIDTH
    = new SimpleProperty("border-left-width", false /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK} /*imposed*/);

  /**
   * Simple color property.
   */
  public static final SimpleProperty BORDER_TOP_COLOR
    = new SimpleProperty("border-top-color", false /*isInherited*/,
                         null /*defaultValue*/, SimpleProperty.T_COLOR /*valTag*/,
                         new KeywordValue[]{V_TRANSPARENT} /*imposed*/);

  /**
   * Simple color property.
   */
  public static final SimpleProperty BORDER_RIGHT_COLOR
    = new SimpleProperty("border-right-color", false /*isInherited*/,
                         null /*defaultValue*/, SimpleProperty.T_COLOR /*valTag*/,
                         new KeywordValue[]{V_TRANSPARENT} /*imposed*/);

  /**
   * Simple color property.
   */
  public static final SimpleProperty BORDER_BOTTOM_COLOR
    = new SimpleProperty("border-bottom-color", false /*isInherited*/,
                         null /*defaultValue*/, SimpleProperty.T_COLOR /*valTag*/,
                         new KeywordValue[]{V_TRANSPARENT} /*imposed*/);

  /**
   * Simple color property.
   */
  public static final SimpleProperty BORDER_LEFT_COLOR
    = new SimpleProperty("border-left-color", false /*isInherited*/,
                         null /*defaultValue*/, SimpleProperty.T_COLOR /*valTag*/,
                         new KeywordValue[]{V_TRANSPARENT} /*imposed*/);

  /**
   * The ten border-style keywords, with none first and as the default. The other three sides and
   * outline-style repeat this set, each in a new array, so editing one list leaves the others
   * unchanged.
   */
  public static final SimpleProperty BORDER_TOP_STYLE
    = new SimpleProperty("border-top-style", false /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NONE, V_HIDDEN, V_DOTTED, V_DOUBLE, V_GROOVE, V_RIDGE, V_INSET, V_OUTSET, V_DASHED, V_SOLID} /*imposed*/);

  /**
   * Same keywords and default as border-top-style. Both BORDER_STYLE and BORDER_RIGHT list this
   * object, so a change here shows through both shorthands.
   */
  public static final SimpleProperty BORDER_RIGHT_STYLE
    = new SimpleProperty("border-right-style", false /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NONE, V_HIDDEN, V_DOTTED, V_DOUBLE, V_GROOVE, V_RIDGE, V_INSET, V_OUTSET, V_DASHED, V_SOLID} /*imposed*/);

  /**
   * Bottom side of the set. BORDER_STYLE lists it third, after top and right, in its top, right,
   * bottom, left order.
   */
  public static final SimpleProperty BORDER_BOTTOM_STYLE
    = new SimpleProperty("border-bottom-style", false /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NONE, V_HIDDEN, V_DOTTED, V_DOUBLE, V_GROOVE, V_RIDGE, V_INSET, V_OUTSET, V_DASHED, V_SOLID} /*imposed*/);

  /**
   * Left side, listed last in BORDER_STYLE and in BORDER_LEFT. It must stay declared above both,
   * because their static initializers read it when the class loads.
   */
  public static final SimpleProperty BORDER_LEFT_STYLE
    = new SimpleProperty("border-left-style", false /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NONE, V_HIDDEN, V_DOTTED, V_DOUBLE, V_GROOVE, V_RIDGE, V_INSET, V_OUTSET, V_DASHED, V_SOLID} /*imposed*/);

  /**
   * Inherited table property whose keywords are collapse and separate; the default given here is
   * collapse.
   */
  public static final SimpleProperty BORDER_COLLAPSE
    = new SimpleProperty("border-collapse", true /*isInherited*/,
                         V_COLLAPSE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_COLLAPSE, V_SEPARATE} /*imposed*/);

  /**
   * Built by its own class rather than SimpleProperty, so its value grammar lives there. Only the
   * name and the inherited flag are passed; no default and no keyword list.
   */
  public static final SimpleProperty BORDER_SPACING
    = new BorderSpacingProperty("border-spacing", true /*isInherited*/);

  /**
   * Inherited and keyword-only, with no default passed. The keywords are left, right, center and
   * justify.
   */
  public static final SimpleProperty TEXT_ALIGN
    = new SimpleProperty("text-align", true /*isInherited*/,
               null /*defaultValue*/, null /*valTag*/,
               new KeywordValue[]{V_LEFT, V_RIGHT, V_CENTER, V_JUSTIFY} /*imposed*/);

  /**
   * Custom property with specific grammar.
   */
  public static final SimpleProperty TEXT_DECORATION
    = new TextDecorationProperty("text-decoration", false /*isInherited*/,
                                 V_NONE /*defaultValue*/,
                                 new KeywordValue[]{V_NONE, V_UNDERLINE, V_OVERLINE, V_LINE_THROUGH, V_BLINK} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty TEXT_INDENT
    = new SimpleProperty("text-indent", true /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PT) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         null /*imposed*/);

  /**
   * Inherited. none is both the default and the last of the four keywords, so list position does
   * not mark the default.
   */
  public static final SimpleProperty TEXT_TRANSFORM
    = new SimpleProperty("text-transform", true /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_CAPITALIZE, V_UPPERCASE, V_LOWERCASE, V_NONE} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty BOTTOM
    = new SimpleProperty("bottom", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Inherited table caption placement: top, the default, or bottom.
   */
  public static final SimpleProperty CAPTION_SIDE
    = new SimpleProperty("caption-side", true /*isInherited*/,
                         V_TOP /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_TOP, V_BOTTOM} /*imposed*/);

  /**
   * Keyword-only. The list runs both, none, left, right, while the default is none.
   */
  public static final SimpleProperty CLEAR
    = new SimpleProperty("clear", false /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_BOTH, V_NONE, V_LEFT, V_RIGHT} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty CLIP
    = new SimpleProperty("clip", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_RECT /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple color property.
   */
  public static final SimpleProperty COLOR
    = new SimpleProperty("color", true /*isInherited*/,
               null /*defaultValue*/, SimpleProperty.T_COLOR /*valTag*/,
               null /*imposed*/);

  /**
   * Custom property for the specific content grammar.
   */
  public static final ContentProperty2rv1 CONTENT
    = new ContentProperty2rv1("content", null /*defaultValue*/, false /*isInherited*/);

  /**
   * Custom property.
   */
  public static final SimpleProperty CURSOR
    = new CursorProperty("cursor", true /*isInherited*/,
                         V_AUTO /*defaultValue*/, (short) 20 /*valTags*/,
                         new KeywordValue[]{V_AUTO, V_CROSSHAIR, V_DEFAULT, V_POINTER, V_MOVE, V_E_RESIZE, V_NE_RESIZE, V_NW_RESIZE, V_W_RESIZE, V_S_RESIZE, V_SE_RESIZE, V_SW_RESIZE, V_N_RESIZE, V_TEXT, V_WAIT, V_HELP, V_PROGRESS} /*imposed*/);

  /**
   * Inherited writing direction: ltr by default, or rtl. UNICODE_BIDI, declared further down, is
   * the non-inherited property that goes with it.
   */
  public static final SimpleProperty DIRECTION
    = new SimpleProperty("direction", true /*isInherited*/,
                         V_LTR /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_LTR, V_RTL} /*imposed*/);

  /**
   * Sixteen display keywords with inline as the default. No value tag is passed, so this object
   * describes nothing outside the list.
   */
  public static final SimpleProperty DISPLAY
    = new SimpleProperty("display", false /*isInherited*/,
                         V_INLINE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_INLINE, V_BLOCK, V_LIST_ITEM, V_RUN_IN, V_INLINE_BLOCK, V_TABLE, V_INLINE_TABLE, V_TABLE_ROW_GROUP, V_TABLE_HEADER_GROUP, V_TABLE_FOOTER_GROUP, V_TABLE_ROW, V_TABLE_COLUMN_GROUP, V_TABLE_COLUMN, V_TABLE_CELL, V_TABLE_CAPTION, V_NONE} /*imposed*/);

  /**
   * Inherited table property: show, the default, or hide.
   */
  public static final SimpleProperty EMPTY_CELLS
    = new SimpleProperty("empty-cells", true /*isInherited*/,
                         V_SHOW /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_SHOW, V_HIDE} /*imposed*/);

  /**
   * Keyword-only float, none by default, otherwise left or right.
   */
  public static final SimpleProperty FLOAT
    = new SimpleProperty("float", false /*isInherited*/,
               V_NONE /*defaultValue*/, null /*valTag*/,
               new KeywordValue[]{V_NONE, V_LEFT, V_RIGHT} /*imposed*/);

  /**
   * First longhand in FONT's array. It must stay above FONT, because that shorthand's initializer
   * reads it when the class loads.
   */
  public static final SimpleProperty FONT_STYLE
    = new SimpleProperty("font-style", true /*isInherited*/,
                         V_NORMAL /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NORMAL, V_ITALIC, V_OBLIQUE} /*imposed*/);

  /**
   * Second longhand in FONT's array: normal, the default, or small-caps.
   */
  public static final SimpleProperty FONT_VARIANT
    = new SimpleProperty("font-variant", true /*isInherited*/,
                         V_NORMAL /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NORMAL, V_SMALL_CAPS} /*imposed*/);

  /**
   * Weight keywords include the relative bolder and lighter and the steps from 100 to 900, held as
   * keyword values rather than numbers. No value tag is given.
   */
  public static final SimpleProperty FONT_WEIGHT
    = new SimpleProperty("font-weight", true /*isInherited*/,
                         V_NORMAL /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NORMAL, V_BOLD, V_BOLDER, V_LIGHTER, V_100, V_200, V_300, V_400, V_500, V_600, V_700, V_700, V_800, V_900} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty FONT_SIZE
    = new SimpleProperty("font-size", false /*isInherited*/,
                         new OCSSPrimitiveValue(100, CSSPrimitiveValue.CSS_PERCENTAGE) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         new KeywordValue[]{V_XX_SMALL, V_X_SMALL, V_SMALL, V_MEDIUM, V_LARGE, V_X_LARGE, V_XX_LARGE, V_SMALLER, V_LARGER} /*imposed*/);

  /**
   * Takes the T_LENGTH_NUM_PERC tag plus the normal keyword, which is also the default. FONT lists
   * it fifth, after FONT_SIZE, so it must stay above FONT.
   */
  public static final SimpleProperty LINE_HEIGHT
    = new SimpleProperty("line-height", true /*isInherited*/,
         V_NORMAL /*defaultValue*/, SimpleProperty.T_LENGTH_NUM_PERC /*valTag*/,
         new KeywordValue[]{V_NORMAL} /*imposed*/);

  /**
   * Typed as FontFamilyProperty, so callers can reach that class's own methods without a cast. It
   * gets only a name, the inherited flag and a null value tag. It is the last longhand FONT lists
   * and must stay declared above it.
   */
  public static final FontFamilyProperty FONT_FAMILY
    = new FontFamilyProperty("font-family", true /*isInherited*/,
                             null /*valTag*/);

  /**
   * Shorthand property.
   */
  public static final FontProperty FONT
    = new FontProperty("font", true /*isInherited*/, new KeywordValue[]{V_CAPTION, V_ICON, V_MENU, V_MESSAGE_BOX, V_SMALL_CAPTION, V_STATUS_BAR}, new PropertyImpl[] {FONT_STYLE, FONT_VARIANT, FONT_WEIGHT, FONT_SIZE, LINE_HEIGHT, FONT_FAMILY});

  /**
   * Simple property.
   */
  public static final SimpleProperty HEIGHT
    = new SimpleProperty("height", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty LEFT
    = new SimpleProperty("left", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty LETTER_SPACING
    = new SimpleProperty("letter-spacing", true /*isInherited*/,
                         V_NORMAL /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_NORMAL} /*imposed*/);

  /**
   * URI-tagged, with none as both the default and the only keyword. LIST_STYLE lists it third,
   * after type and position.
   */
  public static final SimpleProperty LIST_STYLE_IMAGE
    = new SimpleProperty("list-style-image", true /*isInherited*/,
                         V_NONE /*defaultValue*/, SimpleProperty.T_URI /*valTag*/,
                         new KeywordValue[]{V_NONE} /*imposed*/);

  /**
   * Inherited marker position: outside, the default, or inside. LIST_STYLE lists it second.
   */
  public static final SimpleProperty LIST_STYLE_POSITION
    = new SimpleProperty("list-style-position", true /*isInherited*/,
                         V_OUTSIDE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_OUTSIDE, V_INSIDE} /*imposed*/);


  /**
   * Keyword list for list-style-type, kept in a named field so the LIST_STYLE_TYPE initializer
   * below can read it. It must stay declared first, because a static initializer cannot read a
   * later static field by its simple name; that forward reference does not compile.
   */
  private static final KeywordValue[] _listTypes
    = new KeywordValue[]{V_DISC, V_CIRCLE, V_SQUARE, V_DECIMAL, V_DECIMAL_LEADING_ZERO, V_LOWER_ROMAN, V_UPPER_ROMAN,
      V_LOWER_GREEK, V_LOWER_ALPHA, V_LOWER_LATIN, V_UPPER_ALPHA, V_UPPER_LATIN, V_HEBREW, V_ARMENIAN,
      V_GEORGIAN, V_CJK_IDEOGRAPHIC, V_HIRAGANA, V_KATAKANA, V_HIRAGANA_IROHA, V_KATAKANA_IROHA, V_NONE};
  
  /**
   * Takes the shared _listTypes array instead of an inline one. disc is both the default and the
   * first entry.
   */
  public static final SimpleProperty LIST_STYLE_TYPE
    = new SimpleProperty("list-style-type", true /*isInherited*/,
                         V_DISC /*defaultValue*/, null /*valTag*/,
                         _listTypes);

  /**
   * Simple property.
   */
  public static final SimpleProperty MARGIN_TOP
    = new SimpleProperty("margin-top", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MARGIN_RIGHT
    = new SimpleProperty("margin-right", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MARGIN_BOTTOM
    = new SimpleProperty("margin-bottom", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MARGIN_LEFT
    = new SimpleProperty("margin-left", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MARKER_OFFSET
    = new SimpleProperty("marker-offset", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Keyword-only: crop, cross or none, with none as the default.
   */
  public static final SimpleProperty MARKS
    = new SimpleProperty("marks", false /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_CROP, V_CROSS, V_NONE} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MAX_HEIGHT
    = new SimpleProperty("max-height", false /*isInherited*/,
                         V_NONE /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_NONE} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MAX_WIDTH
    = new SimpleProperty("max-width", false /*isInherited*/,
                         V_NONE /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_NONE} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MIN_HEIGHT
    = new SimpleProperty("min-height", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PT) /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         null /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty MIN_WIDTH
    = new SimpleProperty("min-width", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PT) /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         null /*imposed*/);

  /**
   * Color-tagged, with invert as both the default and the only keyword. The border colors differ:
   * their default is null and their keyword is transparent.
   */
  public static final SimpleProperty OUTLINE_COLOR
    = new SimpleProperty("outline-color", false /*isInherited*/,
                         V_INVERT /*defaultValue*/, SimpleProperty.T_COLOR /*valTag*/,
                         new KeywordValue[]{V_INVERT} /*imposed*/);

  /**
   * Same ten style keywords and default as the border sides, in an array of its own. OUTLINE lists
   * it first.
   */
  public static final SimpleProperty OUTLINE_STYLE
    = new SimpleProperty("outline-style", false /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NONE, V_HIDDEN, V_DOTTED, V_DOUBLE, V_GROOVE, V_RIDGE, V_INSET, V_OUTSET, V_DASHED, V_SOLID} /*imposed*/);

  /**
   * Length-tagged with thin, medium and thick, medium by default, matching the four border widths.
   * OUTLINE lists it second.
   */
  public static final SimpleProperty OUTLINE_WIDTH
    = new SimpleProperty("outline-width", false /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_THIN, V_MEDIUM, V_THICK} /*imposed*/);

  /**
   * Keyword-only: visible, the default, hidden, scroll or auto. initPropertiesInfos files it under
   * PAGE_GROUP.
   */
  public static final SimpleProperty OVERFLOW
    = new SimpleProperty("overflow", false /*isInherited*/,
                         V_VISIBLE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_VISIBLE, V_HIDDEN, V_SCROLL, V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PADDING_TOP
    = new SimpleProperty("padding-top", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         null /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PADDING_RIGHT
    = new SimpleProperty("padding-right", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         null /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PADDING_BOTTOM
    = new SimpleProperty("padding-bottom", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         null /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PADDING_LEFT
    = new SimpleProperty("padding-left", false /*isInherited*/,
                         new OCSSPrimitiveValue(0.0f, CSSPrimitiveValue.CSS_PX) /*defaultValue*/,
                         SimpleProperty.T_LENGTH_PERC,
                         null /*imposed*/);

  /**
   * Five break keywords with auto as the default. page-break-before below repeats this set in its
   * own array.
   */
  public static final SimpleProperty PAGE_BREAK_AFTER
    = new SimpleProperty("page-break-after", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_AUTO, V_ALWAYS, V_AVOID, V_RIGHT, V_LEFT} /*imposed*/);

  /**
   * Same keywords and default as page-break-after, in a separate array.
   */
  public static final SimpleProperty PAGE_BREAK_BEFORE
    = new SimpleProperty("page-break-before", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_AUTO, V_ALWAYS, V_AVOID, V_RIGHT, V_LEFT} /*imposed*/);

  /**
   * Unlike the other two page-break properties, this one is marked inherited and allows only auto
   * and avoid.
   */
  public static final SimpleProperty PAGE_BREAK_INSIDE
    = new SimpleProperty("page-break-inside", true /*isInherited*/,
                         V_AUTO /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_AUTO, V_AVOID} /*imposed*/);

  /**
   * Positioning scheme: static, the default, relative, absolute or fixed. The offsets TOP, RIGHT,
   * BOTTOM and LEFT are separate properties, each with a length-or-percentage tag and auto.
   */
  public static final SimpleProperty POSITION
    = new SimpleProperty("position", false /*isInherited*/,
                         V_STATIC /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_STATIC, V_RELATIVE, V_ABSOLUTE, V_FIXED} /*imposed*/);

  /**
   * Custom property.
   */
  public static final SimpleProperty QUOTES
    = new QuotesProperty("quotes", null /*defaultValue*/, true /*isInherited*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty RIGHT
    = new SimpleProperty("right", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * auto, the default, or fixed. initPropertiesInfos files it under TABLES_GROUP.
   */
  public static final SimpleProperty TABLE_LAYOUT
    = new SimpleProperty("table-layout", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_AUTO, V_FIXED} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty TOP
    = new SimpleProperty("top", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Non-inherited: normal, the default, embed or bidi-override.
   */
  public static final SimpleProperty UNICODE_BIDI
    = new SimpleProperty("unicode-bidi", false /*isInherited*/,
                         V_NORMAL /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NORMAL, V_EMBED, V_BIDI_OVERRIDE} /*imposed*/);

  /**
   * Combines the T_LENGTH_PERC tag with eight alignment keywords, so one property carries both
   * typed and keyword values. baseline is the default.
   */
  public static final SimpleProperty VERTICAL_ALIGN
    = new SimpleProperty("vertical-align", false /*isInherited*/,
                         V_BASELINE /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_BASELINE, V_SUB, V_SUPER, V_TOP, V_TEXT_TOP, V_TEXT_BOTTOM, V_MIDDLE, V_BOTTOM} /*imposed*/);

  /**
   * Inherited: visible, the default, hidden or collapse.
   */
  public static final SimpleProperty VISIBILITY
    = new SimpleProperty("visibility", true /*isInherited*/,
                         V_VISIBLE /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_VISIBLE, V_HIDDEN, V_COLLAPSE} /*imposed*/);

  /**
   * Inherited, with five keywords and normal as the default.
   */
  public static final SimpleProperty WHITE_SPACE
    = new SimpleProperty("white-space", true /*isInherited*/,
                         V_NORMAL /*defaultValue*/, null /*valTag*/,
                         new KeywordValue[]{V_NORMAL, V_PRE, V_NOWRAP, V_PRE_WRAP, V_PRE_LINE} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty WIDTH
    = new SimpleProperty("width", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_LENGTH_PERC /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty WORD_SPACING
    = new SimpleProperty("word-spacing", true /*isInherited*/,
                         V_NORMAL /*defaultValue*/, SimpleProperty.T_LENGTH /*valTag*/,
                         new KeywordValue[]{V_NORMAL} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty Z_INDEX
    = new SimpleProperty("z-index", false /*isInherited*/,
                         V_AUTO /*defaultValue*/, SimpleProperty.T_INTEGER /*valTag*/,
                         new KeywordValue[]{V_AUTO} /*imposed*/);

  /* --------------------------------------------------------------------------------
   * AURAL STYLESHEETS
   * -------------------------------------------------------------------------------- */

  /**
   * Simple property.
   */
  public static final SimpleProperty AZIMUTH
    = new SimpleProperty("azimuth", true /*isInherited*/,
                         V_CENTER /*defaultValue*/, SimpleProperty.T_ANGLE /*valTags*/,
                         new KeywordValue[]{V_LEFT_SIDE, V_FAR_LEFT, V_LEFT, V_CENTER_LEFT, V_CENTER, V_CENTER_RIGHT, V_RIGHT_SIDE, V_FAR_RIGHT, V_RIGHT, V_BEHIND, V_LEFTWARDS, V_RIGHTWARDS} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty CUE_AFTER
    = new SimpleProperty("cue-after", false /*isInherited*/,
                         V_NONE /*defaultValue*/, SimpleProperty.T_URI /*valTag*/,
                         new KeywordValue[]{V_NONE} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty CUE_BEFORE
    = new SimpleProperty("cue-before", false /*isInherited*/,
                         V_NONE /*defaultValue*/, SimpleProperty.T_URI /*valTag*/,
                         new KeywordValue[]{V_NONE} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty ELEVATION
    = new SimpleProperty("elevation", true /*isInherited*/,
                         V_LEVEL /*defaultValue*/, SimpleProperty.T_ANGLE /*valTags*/,
                         new KeywordValue[]{V_BELOW, V_LEVEL, V_ABOVE, V_HIGHER, V_LOWER} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PAUSE_AFTER
    = new SimpleProperty("pause-after", false /*isInherited*/,
                         null /*defaultValue*/, SimpleProperty.T_TIME_PERC /*valTag*/,
                         null /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PAUSE_BEFORE
    = new SimpleProperty("pause-before", false /*isInherited*/,
                         null /*defaultValue*/, SimpleProperty.T_TIME_PERC /*valTag*/,
                         null /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PITCH
    = new SimpleProperty("pitch", true /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_FREQ /*valTag*/,
                         new KeywordValue[]{V_X_LOW, V_LOW, V_MEDIUM, V_HIGH, V_X_HIGH} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty PITCH_RANGE
    = new SimpleProperty("pitch-range", true /*isInherited*/,
                         new OCSSPrimitiveValue(50, CSSPrimitiveValue.CSS_NUMBER) /*defaultValue*/, SimpleProperty.T_NUMBER /*valTag*/,
                         null /*imposed*/);

  /**
   * Custom property.
   */
  public static final SimpleProperty PLAY_DURING
    = new PlayDuringProperty("play-during", V_AUTO /*defaultValue*/, true /*isInherited*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty RICHNESS
    = new SimpleProperty("richness", true /*isInherited*/,
                         new OCSSPrimitiveValue(50, CSSPrimitiveValue.CSS_NUMBER) /*defaultValue*/, SimpleProperty.T_NUMBER /*valTag*/,
                         null /*imposed*/);

  /**
   * Aural, inherited and keyword-only: normal, the default, none or spell-out.
   */
  public static final SimpleProperty SPEAK
    = new SimpleProperty("speak", true /*isInherited*/,
                         V_NORMAL /*defaultValue*/, null /*valTags*/,
                         new KeywordValue[]{V_NORMAL, V_NONE, V_SPELL_OUT} /*imposed*/);

  /**
   * Inherited: once, the default, or always.
   */
  public static final SimpleProperty SPEAK_HEADER
    = new SimpleProperty("speak-header", true /*isInherited*/,
                         V_ONCE /*defaultValue*/, null /*valTags*/,
                         new KeywordValue[]{V_ONCE, V_ALWAYS} /*imposed*/);

  /**
   * digits or continuous; continuous is the default even though it is listed second.
   */
  public static final SimpleProperty SPEAK_NUMERAL
    = new SimpleProperty("speak-numeral", true /*isInherited*/,
                         V_CONTINUOUS /*defaultValue*/, null /*valTags*/,
                         new KeywordValue[]{V_DIGITS, V_CONTINUOUS} /*imposed*/);

  /**
   * code or none, with none as the default.
   */
  public static final SimpleProperty SPEAK_PUNCTUATION
    = new SimpleProperty("speak-punctuation", true /*isInherited*/,
                         V_NONE /*defaultValue*/, null /*valTags*/,
                         new KeywordValue[]{V_CODE, V_NONE} /*imposed*/);

  /**
   * Combines the T_NUMBER tag with seven rate keywords, including the relative faster and slower.
   * medium is the default.
   */
  public static final SimpleProperty SPEECH_RATE
    = new SimpleProperty("speech-rate", true /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_NUMBER /*valTags*/,
                         new KeywordValue[]{V_X_SLOW, V_SLOW, V_MEDIUM, V_FAST, V_X_FAST, V_FASTER, V_SLOWER} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty STRESS
    = new SimpleProperty("stress", true /*isInherited*/,
                         new OCSSPrimitiveValue(50, CSSPrimitiveValue.CSS_NUMBER) /*defaultValue*/, SimpleProperty.T_NUMBER /*valTag*/,
                         null /*imposed*/);

  /**
   * T_STRING_IDENT tag plus the generic male, female and child keywords; no default is passed.
   */
  public static final SimpleProperty VOICE_FAMILY
    = new SimpleProperty("voice-family", true /*isInherited*/,
                         null /*defaultValue*/, SimpleProperty.T_STRING_IDENT /*valTags*/,
                         new KeywordValue[]{V_MALE, V_FEMALE, V_CHILD} /*imposed*/);

  /**
   * T_NUM_PERC tag plus six loudness keywords from silent to x-loud, with medium as the default.
   */
  public static final SimpleProperty VOLUME
    = new SimpleProperty("volume", true /*isInherited*/,
                         V_MEDIUM /*defaultValue*/, SimpleProperty.T_NUM_PERC /*valTags*/,
                         new KeywordValue[]{V_SILENT, V_X_SOFT, V_SOFT, V_MEDIUM, V_LOUD, V_X_LOUD} /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty ORPHANS
    = new SimpleProperty("orphans", true /*isInherited*/,
                         new OCSSPrimitiveValue(2, CSSPrimitiveValue.CSS_NUMBER), SimpleProperty.T_INTEGER /*valTag*/, null /*imposed*/);

  /**
   * Simple property.
   */
  public static final SimpleProperty WIDOWS
    = new SimpleProperty("widows", true /*isInherited*/,
                         new OCSSPrimitiveValue(2, CSSPrimitiveValue.CSS_NUMBER), SimpleProperty.T_INTEGER /*valTag*/, null /*imposed*/);

  /* --------------------------------------------------------------------------------
   * Shorthand Properties
   * -------------------------------------------------------------------------------- */

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BACKGROUND
    = new ShorthandProperty("background", false /*isInherited*/,
                            new PropertyImpl[] {BACKGROUND_COLOR, BACKGROUND_IMAGE, BACKGROUND_REPEAT, BACKGROUND_ATTACHMENT, BACKGROUND_POSITION});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER_WIDTH
    = new FourValueShorthandProperty("border-width", false /*isInherited*/,
                      new PropertyImpl[] {BORDER_TOP_WIDTH, BORDER_RIGHT_WIDTH, BORDER_BOTTOM_WIDTH, BORDER_LEFT_WIDTH},
                      null /*imposed*/);

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER_COLOR
    = new FourValueShorthandProperty("border-color", false /*isInherited*/,
                      new PropertyImpl[] {BORDER_TOP_COLOR, BORDER_RIGHT_COLOR, BORDER_BOTTOM_COLOR, BORDER_LEFT_COLOR},
                      new KeywordValue[]{V_TRANSPARENT} /*imposed*/);

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER_STYLE
    = new FourValueShorthandProperty("border-style", false /*isInherited*/,
                      new PropertyImpl[] {BORDER_TOP_STYLE, BORDER_RIGHT_STYLE, BORDER_BOTTOM_STYLE, BORDER_LEFT_STYLE},
                      null /*imposed*/);

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER_TOP
    = new ShorthandProperty("border-top", false /*isInherited*/,
                            new PropertyImpl[] {BORDER_TOP_STYLE, BORDER_TOP_COLOR, BORDER_TOP_WIDTH});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER_RIGHT
    = new ShorthandProperty("border-right", false /*isInherited*/,
                            new PropertyImpl[] {BORDER_RIGHT_STYLE, BORDER_RIGHT_COLOR, BORDER_RIGHT_WIDTH});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER_LEFT
    = new ShorthandProperty("border-left", false /*isInherited*/,
                            new PropertyImpl[] {BORDER_LEFT_STYLE, BORDER_LEFT_COLOR, BORDER_LEFT_WIDTH});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER_BOTTOM
    = new ShorthandProperty("border-bottom", false /*isInherited*/,
                      new PropertyImpl[] {BORDER_BOTTOM_STYLE, BORDER_BOTTOM_COLOR, BORDER_BOTTOM_WIDTH});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty BORDER
    = new ShorthandProperty("border", false /*isInherited*/,
                      new PropertyImpl[] {BORDER_WIDTH, BORDER_STYLE, BORDER_COLOR});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty LIST_STYLE
    = new ShorthandProperty("list-style", true /*isInherited*/,
                            new PropertyImpl[] {LIST_STYLE_TYPE, LIST_STYLE_POSITION, LIST_STYLE_IMAGE});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty MARGIN
    = new FourValueShorthandProperty("margin", false /*isInherited*/,
                      new PropertyImpl[] {MARGIN_TOP, MARGIN_RIGHT, MARGIN_BOTTOM, MARGIN_LEFT} , null);

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty OUTLINE
    = new ShorthandProperty("outline", false /*isInherited*/,
                            new PropertyImpl[] {OUTLINE_STYLE, OUTLINE_WIDTH, OUTLINE_COLOR});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty PADDING
    = new FourValueShorthandProperty("padding", false /*isInherited*/,
                      new PropertyImpl[] {PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM, PADDING_LEFT} , null);

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty CUE
    = new ShorthandProperty("cue", false /*isInherited*/,
                            new PropertyImpl[] {CUE_BEFORE, CUE_AFTER});

  /**
   * Shorthand property.
   */
  public static final ShorthandProperty PAUSE
    = new ShorthandProperty("pause", false /*isInherited*/,
                            new PropertyImpl[] {PAUSE_BEFORE, PAUSE_AFTER});


  /**
   * CSS metadata.
   */
  public static final CSSMetadata INSTANCE = new CSS2rv1();

  /**
   * Looks the display name up through CSSArb.getString with a fixed key, so the text comes from
   * that resource table and not from the uri given to the constructor.
   */
  public String getName()
  {
    // The key is a constant, so every instance, including subclass ones, reports the same name
    // unless getName is overridden.
    return CSSArb.getString(21);
  }

  /**
   * Reports level 2 as a constant. The method is not final, so a subclass that covers a later
   * level must override it.
   */
  public int getLevel()
  {
    return 2;
  }

  /**
   * OVERRIDE.
   */
  public final Property getPropertyFromName(String name)
  {
    // Registered properties win: the superclass lookup runs first, so a registered name is never
    // shadowed by an extension property.
    Property prop = super.getPropertyFromName(name);
    // Only a null result falls through. For a name that fails the extension test, null is
    // returned.
    if (prop == null)
    {
      // Each call that reaches this branch builds and registers a fresh ExtensionProperty for the
      // name.
      prop = createExtensionProperty(name);
    }
    // The result is the registered property, a new extension property or null, so callers must
    // handle null.
    return prop;
  }

  // Creates and registers a property when the name is an extension property name.
  public Property createExtensionProperty(String name)
  {
    // Stays null unless the name passes the extension test, which is why getPropertyFromName can
    // return null.
    Property prop = null;
    // ExtensionProperty.isExtensionProperty alone decides what counts as an extension name;
    // nothing else here inspects the name.
    boolean isExtProp = ExtensionProperty.isExtensionProperty(name);
    if (isExtProp)
    {
      // The new property is not inherited and gets no default, no value tags and no keyword list,
      // so it carries only its name.
      prop = new ExtensionProperty(name, false /*isInherited*/, null /*defaultValue*/, null /*valueTags*/, null /*imposedValues*/);
      // Files it under DYNAMIC_GROUP with both flags false and its own name as the label.
      // DYNAMIC_GROUP is assigned in the constructor, so this must not run before that assignment.
      prop.setExtraInfo(DYNAMIC_GROUP, false, false, prop.getName());
      // Registration comes after setExtraInfo, so the property already has its group and label
      // when it is registered.
      registerExtentedProperty(prop);
    }
    return prop;
  }

  /**
   * Private no-arg constructor used by INSTANCE. It passes a fixed namespace uri string to the
   * protected constructor.
   */
  private CSS2rv1()
  {
    this("http://www.w3.org/CSS2rv1");
  }

  /**
   * Shared by this class and subclasses. It works in a fixed order: system colors, media groups,
   * pseudo-classes and pseudo-elements, then display groups, then properties and their extra info.
   */
  protected CSS2rv1(String uri)
  {
    super(uri);

    // Pairs each java.awt.SystemColor with the CSS2 system-color keyword used for it. SystemColor
    // values follow the desktop settings of the running JVM.
    registerSystemColor(SystemColor.activeCaptionBorder, "ActiveBorder");
    registerSystemColor(SystemColor.activeCaption, "ActiveCaption");
    // SystemColor.desktop is the color paired with the CSS Background keyword.
    registerSystemColor(SystemColor.desktop, "Background");
    registerSystemColor(SystemColor.inactiveCaptionBorder, "InactiveBorder");
    registerSystemColor(SystemColor.inactiveCaption, "InactiveCaption");
    registerSystemColor(SystemColor.inactiveCaptionText, "InactiveCaptiontext");
    registerSystemColor(SystemColor.info, "InfoBackground");
    registerSystemColor(SystemColor.infoText, "InfoText");
    registerSystemColor(SystemColor.menu, "Menu");
    registerSystemColor(SystemColor.menuText, "MenuText");
    registerSystemColor(SystemColor.scrollbar, "Scrollbar");
    registerSystemColor(SystemColor.window, "Window");
    registerSystemColor(SystemColor.windowText, "WindowText");

    /* ---------------- *
     * Descendant class MAY add additional media type list.
     * ---------------- */
    registerMediaTypes("all", new String[]{"braille", "embossed", "handheld", "print", "projection", "screen", "speech", "tty", "tv"});
    // groups of media.
    registerMediaTypes("continuous", new String[]{"braille", "handheld", "screen", "speech", "tty", "tv"});
    // Each group name maps to the media types it includes. One type may belong to several groups:
    // handheld and tv are in paged as well as in continuous.
    registerMediaTypes("paged", new String[]{"embossed", "handheld", "print", "projection", "tv"});
    // visual covers six types, leaving out braille, embossed and speech.
    registerMediaTypes("visual", new String[]{"handheld", "print", "projection", "screen", "tty", "tv"});
    // audio lists only handheld, screen and tv.
    registerMediaTypes("audio", new String[]{"handheld", "screen", "tv"});
    // The speech key is registered once, as a group of handheld and speech, and the single-type
    // list below does not register it again.
    registerMediaTypes("speech", new String[]{"handheld", "speech"});
    // tactile covers braille and embossed.
    registerMediaTypes("tactile", new String[]{"braille", "embossed"});
    // grid covers braille, embossed, handheld and tty.
    registerMediaTypes("grid", new String[]{"braille", "embossed", "handheld", "tty"});
    // bitmap covers handheld, print, projection, screen and tv.
    registerMediaTypes("bitmap", new String[]{"handheld", "print", "projection", "screen", "tv"});
    // interactive covers every type in all except embossed and print.
    registerMediaTypes("interactive", new String[]{"braille", "handheld", "projection", "screen", "speech", "tty", "tv"});
    // static covers every type in all except projection.
    registerMediaTypes("static", new String[]{"braille", "embossed", "handheld", "print", "screen", "speech", "tty", "tv"});

    // single media types.
    registerMediaTypes("braille", new String[]{"braille"});
    // Each single type maps to a list holding only itself, registered through the same call as the
    // groups above, as a one-member group.
    registerMediaTypes("embossed", new String[]{"embossed"});
    registerMediaTypes("handheld", new String[]{"handheld"});
    registerMediaTypes("print", new String[]{"print"});
    registerMediaTypes("projection", new String[]{"projection"});
    registerMediaTypes("screen", new String[]{"screen"});
    registerMediaTypes("tty", new String[]{"tty"});
    registerMediaTypes("tv", new String[]{"tv"});

    /* ---------------- *
     * Pseudo-class: first-child.
     * ---------------- */
    findOrCreatePseudoClass("first-child");

    /* ---------------- *
     * Link pseudo-classes: link, visited.
     * ---------------- */
    findOrCreatePseudoClass("link");
    // Pseudo-class names are passed bare, without a leading colon.
    findOrCreatePseudoClass("visited");

    // dynamic pseudo.
    findOrCreatePseudoClass("active");
    // hover and focus follow active as the dynamic pseudo-classes.
    findOrCreatePseudoClass("hover");
    findOrCreatePseudoClass("focus");

    // lang class.
    findOrCreatePseudoClass("lang(c)");

    // pseudo-element.
    findOrCreatePseudoElement("first-line");
    // Pseudo-elements go through a separate call from pseudo-classes.
    findOrCreatePseudoElement("first-letter");
    // In CSS, before and after generate content described by the content property, which this
    // class defines as CONTENT.
    findOrCreatePseudoElement("before");
    findOrCreatePseudoElement("after");

    // Each addGroup call stores the int it returns in a final field, and setExtraInfo later
    // receives these indices. All eleven groups must therefore exist before initPropertiesInfos
    // runs. The group titles come from CSSArb by numeric key.
    AURAL_GROUP = addGroup(CSSArb.getString(110));
    BOX_GROUP = addGroup(CSSArb.getString(111));
    COLOR_BG_GROUP = addGroup(CSSArb.getString(112));
    CLASSSIFICATION_GROUP = addGroup(CSSArb.getString(113));
    FONT_GROUP = addGroup(CSSArb.getString(114));
    GENERATE_GROUP = addGroup(CSSArb.getString(115));
    PAGE_GROUP = addGroup(CSSArb.getString(116));
    TABLES_GROUP = addGroup(CSSArb.getString(117));
    TEXT_GROUP = addGroup(CSSArb.getString(118));
    VISUAL_GROUP = addGroup(CSSArb.getString(119));
    // DYNAMIC_GROUP is not used by initPropertiesInfos. Only createExtensionProperty files
    // properties under it.
    DYNAMIC_GROUP = addGroup(CSSArb.getString(120));

    // Properties are registered only after the groups exist. Because initProperties and
    // initPropertiesInfos are called from this constructor, a subclass override runs before that
    // subclass's own field initializers and constructor body.
    initProperties();
    // Must follow initProperties, and it reads the group fields assigned above.
    initPropertiesInfos();
  }

  /**
   * Registers the static property objects with this metadata instance. The method is protected and
   * not final, so subclasses can add their own.
   */
  protected void initProperties()
  {
    // Calling the superclass first puts whatever it registers ahead of these calls. A subclass
    // override can do the same to build on this CSS2 set.
    super.initProperties();

    /* --------------------------------------------------------------------------------
     * Defines order of properties by alphabetical order.
     * -------------------------------------------------------------------------------- */
    registerProperty(BACKGROUND); // shorthand
    // In this block a shorthand registers just before its longhands, which is plain alphabetical
    // order: background sorts ahead of background-attachment because it is a prefix of it.
    registerProperty(BACKGROUND_ATTACHMENT);
    registerProperty(BACKGROUND_COLOR);
    registerProperty(BACKGROUND_IMAGE);
    registerProperty(BACKGROUND_POSITION);
    registerProperty(BACKGROUND_REPEAT);
    // border sorts before border-bottom, and border-bottom before border-bottom-color, so
    // shorthand and longhand entries interleave alphabetically.
    registerProperty(BORDER); // shorthand
    registerProperty(BORDER_BOTTOM); // shorthand
    registerProperty(BORDER_BOTTOM_COLOR);
    registerProperty(BORDER_BOTTOM_STYLE);
    registerProperty(BORDER_BOTTOM_WIDTH);
    // border-collapse precedes border-color because, after the shared letters "col", 'l' sorts
    // before 'o'.
    registerProperty(BORDER_COLLAPSE);
    registerProperty(BORDER_COLOR);  // shorthand
    registerProperty(BORDER_LEFT); // shorthand
    registerProperty(BORDER_LEFT_COLOR);
    registerProperty(BORDER_LEFT_STYLE);
    registerProperty(BORDER_LEFT_WIDTH);
    registerProperty(BORDER_RIGHT); // shorthand
    registerProperty(BORDER_RIGHT_COLOR);
    registerProperty(BORDER_RIGHT_STYLE);
    registerProperty(BORDER_RIGHT_WIDTH);
    // border-spacing falls between the right-side and style entries by the same letter-by-letter
    // rule.
    registerProperty(BORDER_SPACING);
    registerProperty(BORDER_STYLE); // shorthand
    registerProperty(BORDER_TOP); // shorthand
    registerProperty(BORDER_TOP_COLOR);
    registerProperty(BORDER_TOP_STYLE);
    registerProperty(BORDER_TOP_WIDTH);
    registerProperty(BORDER_WIDTH); // shorthand
    registerProperty(BOTTOM);
    registerProperty(CAPTION_SIDE);
    registerProperty(CLEAR);
    registerProperty(CLIP);
    registerProperty(COLOR);
    registerProperty(CONTENT);
    registerProperty(CURSOR);
    registerProperty(DIRECTION);
    registerProperty(DISPLAY);
    registerProperty(EMPTY_CELLS);
    registerProperty(FLOAT);
    // FONT is registered before its longhands, and they register alphabetically (family, size,
    // style, variant, weight), not in FONT's array order.
    registerProperty(FONT); // shorthand
    registerProperty(FONT_FAMILY);
    registerProperty(FONT_SIZE);
    registerProperty(FONT_STYLE);
    registerProperty(FONT_VARIANT);
    registerProperty(FONT_WEIGHT);
    registerProperty(HEIGHT);
    registerProperty(LEFT);
    registerProperty(LETTER_SPACING);
    // line-height is registered with the other L names rather than next to the font longhands,
    // even though FONT includes it.
    registerProperty(LINE_HEIGHT);
    registerProperty(LIST_STYLE); // shorthand
    registerProperty(LIST_STYLE_IMAGE);
    registerProperty(LIST_STYLE_POSITION);
    registerProperty(LIST_STYLE_TYPE);
    // margin sorts before margin-bottom, so the sides register as bottom, left, right, top rather
    // than in the top, right, bottom, left order of the MARGIN array.
    registerProperty(MARGIN); // shorthand
    registerProperty(MARGIN_BOTTOM);
    registerProperty(MARGIN_LEFT);
    registerProperty(MARGIN_RIGHT);
    registerProperty(MARGIN_TOP);
    // marker-offset and marks follow the margin entries alphabetically.
    registerProperty(MARKER_OFFSET);
    registerProperty(MARKS);
    registerProperty(MAX_HEIGHT);
    registerProperty(MAX_WIDTH);
    registerProperty(MIN_HEIGHT);
    registerProperty(MIN_WIDTH);
    registerProperty(OUTLINE); // shorthand
    registerProperty(OUTLINE_COLOR);
    registerProperty(OUTLINE_STYLE);
    registerProperty(OUTLINE_WIDTH);
    registerProperty(OVERFLOW);
    // Padding follows the same pattern as margin: shorthand first, then bottom, left, right, top.
    registerProperty(PADDING); // shorthand
    registerProperty(PADDING_BOTTOM);
    registerProperty(PADDING_LEFT);
    registerProperty(PADDING_RIGHT);
    registerProperty(PADDING_TOP);
    registerProperty(PAGE_BREAK_AFTER);
    registerProperty(PAGE_BREAK_BEFORE);
    registerProperty(PAGE_BREAK_INSIDE);
    registerProperty(POSITION);
    registerProperty(QUOTES);
    registerProperty(RIGHT);
    registerProperty(TABLE_LAYOUT);
    // The text- entries sort after table-layout.
    registerProperty(TEXT_ALIGN);
    registerProperty(TEXT_DECORATION);
    registerProperty(TEXT_INDENT);
    registerProperty(TEXT_TRANSFORM);
    registerProperty(TOP);
    registerProperty(UNICODE_BIDI);
    registerProperty(VERTICAL_ALIGN);
    registerProperty(VISIBILITY);
    registerProperty(WHITE_SPACE);
    registerProperty(WIDTH);
    registerProperty(WORD_SPACING);
    // Last entry of the main alphabetical block.
    registerProperty(Z_INDEX);

    // Aural stylesheets.
    registerProperty(AZIMUTH);
    // In the aural block each shorthand comes after its longhands: cue-after and cue-before
    // precede CUE, unlike the main block above.
    registerProperty(CUE_AFTER);
    registerProperty(CUE_BEFORE);
    registerProperty(CUE); // shorthand.

    registerProperty(ELEVATION);
    registerProperty(PAUSE_AFTER);
    registerProperty(PAUSE_BEFORE);
    // PAUSE likewise follows its two longhands.
    registerProperty(PAUSE); // shorthand.
    registerProperty(PITCH);
    registerProperty(PITCH_RANGE);
    registerProperty(PLAY_DURING);
    registerProperty(RICHNESS);
    registerProperty(SPEAK);
    registerProperty(SPEAK_HEADER);
    registerProperty(SPEAK_NUMERAL);
    registerProperty(SPEAK_PUNCTUATION);
    registerProperty(SPEECH_RATE);
    registerProperty(STRESS);
    registerProperty(VOICE_FAMILY);
    registerProperty(VOLUME);

    // orphans and widows sit outside both alphabetical runs, at the very end.
    registerProperty(ORPHANS);
    registerProperty(WIDOWS);
  }

  /**
   * Attaches group and display information to the static properties, using the group indices this
   * instance created in its constructor.
   */
  protected void initPropertiesInfos()
  {
    // Runs the superclass version first, so its entries are set before these.
    super.initPropertiesInfos();
    // Alphabetical order.
    BACKGROUND.setExtraInfo(COLOR_BG_GROUP, true, false, BACKGROUND.getName());
    // Two call shapes appear in this method. The four-argument form passes true, false and the
    // property's own name. The five-argument form passes false, false, a CSSPropertyHelpArb text
    // and a short label such as Color.
    BACKGROUND_ATTACHMENT.setExtraInfo(COLOR_BG_GROUP, true, false, BACKGROUND_ATTACHMENT.getName());
    // BACKGROUND_COLOR gets the label Color, the same label COLOR gets under TEXT_GROUP; only the
    // group tells the two apart.
    BACKGROUND_COLOR.setExtraInfo(COLOR_BG_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(8), "Color");
    BACKGROUND_IMAGE.setExtraInfo(COLOR_BG_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(9), "Image");
    // BACKGROUND_POSITION, built by its own class, still gets the plain four-argument form.
    BACKGROUND_POSITION.setExtraInfo(COLOR_BG_GROUP, true, false, BACKGROUND_POSITION.getName());
    BACKGROUND_REPEAT.setExtraInfo(COLOR_BG_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(10), "Repeat");
    BORDER.setExtraInfo(BOX_GROUP, true, false, BORDER.getName());
    BORDER_BOTTOM.setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM.getName());
    BORDER_BOTTOM_COLOR.setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM_COLOR.getName());
    BORDER_BOTTOM_STYLE.setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM_STYLE.getName());
    BORDER_BOTTOM_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM_WIDTH.getName());
    BORDER_COLLAPSE.setExtraInfo(BOX_GROUP, true, false, BORDER_COLLAPSE.getName());
    // BORDER_COLOR is a shorthand, yet it gets the labeled form with false as its first flag, as
    // BORDER_STYLE and BORDER_WIDTH do. The per-side longhands get the plain form with true.
    BORDER_COLOR.setExtraInfo(BOX_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(15), "Border Color");
    BORDER_LEFT.setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT.getName());
    BORDER_LEFT_COLOR.setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT_COLOR.getName());
    BORDER_LEFT_STYLE.setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT_STYLE.getName());
    BORDER_LEFT_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT_WIDTH.getName());
    BORDER_RIGHT.setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT.getName());
    BORDER_RIGHT_COLOR.setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT_COLOR.getName());
    BORDER_RIGHT_STYLE.setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT_STYLE.getName());
    BORDER_RIGHT_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT_WIDTH.getName());
    BORDER_SPACING.setExtraInfo(BOX_GROUP, true, false, BORDER_SPACING.getName());
    BORDER_STYLE.setExtraInfo(BOX_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(16), "Border Style");
    BORDER_TOP.setExtraInfo(BOX_GROUP, true, false, BORDER_TOP.getName());
    BORDER_TOP_COLOR.setExtraInfo(BOX_GROUP, true, false, BORDER_TOP_COLOR.getName());
    BORDER_TOP_STYLE.setExtraInfo(BOX_GROUP, true, false, BORDER_TOP_STYLE.getName());
    BORDER_TOP_WIDTH.setExtraInfo(BOX_GROUP, true, false, BORDER_TOP_WIDTH.getName());
    BORDER_WIDTH.setExtraInfo(BOX_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(17), "Border Width");
    // The offset properties BOTTOM, LEFT, RIGHT and TOP go to VISUAL_GROUP, not BOX_GROUP.
    BOTTOM.setExtraInfo(VISUAL_GROUP, true, false, BOTTOM.getName());
    CAPTION_SIDE.setExtraInfo(TABLES_GROUP, true, false, CAPTION_SIDE.getName());
    CLEAR.setExtraInfo(BOX_GROUP, true, false, CLEAR.getName());
    // CLIP is filed under COLOR_BG_GROUP.
    CLIP.setExtraInfo(COLOR_BG_GROUP, true, false, CLIP.getName());
    // COLOR takes the labeled form in TEXT_GROUP.
    COLOR.setExtraInfo(TEXT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(0), "Color");
    CONTENT.setExtraInfo(GENERATE_GROUP, true, false, CONTENT.getName());
    CURSOR.setExtraInfo(VISUAL_GROUP, true, false, CURSOR.getName());
    DIRECTION.setExtraInfo(VISUAL_GROUP, true, false, DIRECTION.getName());
    // DISPLAY goes to CLASSSIFICATION_GROUP, along with the list-style properties and white-space
    // below.
    DISPLAY.setExtraInfo(CLASSSIFICATION_GROUP, true, false, DISPLAY.getName());
    EMPTY_CELLS.setExtraInfo(TABLES_GROUP, true, false, EMPTY_CELLS.getName());
    FLOAT.setExtraInfo(BOX_GROUP, true, false, FLOAT.getName());
    // FONT takes the plain form, while FONT_FAMILY, FONT_SIZE, FONT_STYLE and FONT_WEIGHT take the
    // labeled one. FONT_VARIANT and LINE_HEIGHT, also in FONT's array, stay plain.
    FONT.setExtraInfo(FONT_GROUP, true, false, FONT.getName());
    FONT_FAMILY.setExtraInfo(FONT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(1), "Font");
    FONT_SIZE.setExtraInfo(FONT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(2), "Size");
    // FONT_STYLE is labeled Italic and FONT_WEIGHT is labeled Bold, naming a value rather than the
    // property.
    FONT_STYLE.setExtraInfo(FONT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(3), "Italic");
    FONT_VARIANT.setExtraInfo(FONT_GROUP, true, false, FONT_VARIANT.getName());
    FONT_WEIGHT.setExtraInfo(FONT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(4), "Bold");
    // HEIGHT sits in VISUAL_GROUP, while WIDTH, further down, sits in BOX_GROUP.
    HEIGHT.setExtraInfo(VISUAL_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(11), "Height");
    LEFT.setExtraInfo(VISUAL_GROUP, true, false, LEFT.getName());
    LETTER_SPACING.setExtraInfo(TEXT_GROUP, true, false, LETTER_SPACING.getName());
    LINE_HEIGHT.setExtraInfo(TEXT_GROUP, true, false, LINE_HEIGHT.getName());
    LIST_STYLE.setExtraInfo(CLASSSIFICATION_GROUP, true, false, LIST_STYLE.getName());
    LIST_STYLE_IMAGE.setExtraInfo(CLASSSIFICATION_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(22), "List Image");
    LIST_STYLE_POSITION.setExtraInfo(CLASSSIFICATION_GROUP, true, false, LIST_STYLE_POSITION.getName());
    LIST_STYLE_TYPE.setExtraInfo(CLASSSIFICATION_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(21), "List Type");
    // The MARGIN shorthand takes the labeled form; its four sides below take the plain one.
    MARGIN.setExtraInfo(BOX_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(13), "Margin");
    MARGIN_BOTTOM.setExtraInfo(BOX_GROUP, true, false, MARGIN_BOTTOM.getName());
    MARGIN_LEFT.setExtraInfo(BOX_GROUP, true, false, MARGIN_LEFT.getName());
    MARGIN_RIGHT.setExtraInfo(BOX_GROUP, true, false, MARGIN_RIGHT.getName());
    MARGIN_TOP.setExtraInfo(BOX_GROUP, true, false, MARGIN_TOP.getName());
    // MARKER_OFFSET goes to GENERATE_GROUP alongside CONTENT.
    MARKER_OFFSET.setExtraInfo(GENERATE_GROUP, true, false, MARKER_OFFSET.getName());
    // MARKS is filed under COLOR_BG_GROUP.
    MARKS.setExtraInfo(COLOR_BG_GROUP, true, false, MARKS.getName());
    MAX_HEIGHT.setExtraInfo(VISUAL_GROUP, true, false, MAX_HEIGHT.getName());
    MAX_WIDTH.setExtraInfo(VISUAL_GROUP, true, false, MAX_WIDTH.getName());
    MIN_HEIGHT.setExtraInfo(VISUAL_GROUP, true, false, MIN_HEIGHT.getName());
    MIN_WIDTH.setExtraInfo(VISUAL_GROUP, true, false, MIN_WIDTH.getName());
    OUTLINE.setExtraInfo(VISUAL_GROUP, true, false, OUTLINE.getName());
    // All three outline longhands get labels, while OUTLINE itself gets the plain form.
    OUTLINE_COLOR.setExtraInfo(VISUAL_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(18), "Outline Color");
    OUTLINE_STYLE.setExtraInfo(VISUAL_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(19), "Outline Style");
    OUTLINE_WIDTH.setExtraInfo(VISUAL_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(20), "Outline Width");
    // OVERFLOW is filed under PAGE_GROUP.
    OVERFLOW.setExtraInfo(PAGE_GROUP, true, false, OVERFLOW.getName());
    PADDING.setExtraInfo(BOX_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(14), "Padding");
    PADDING_BOTTOM.setExtraInfo(BOX_GROUP, true, false, PADDING_BOTTOM.getName());
    PADDING_LEFT.setExtraInfo(BOX_GROUP, true, false, PADDING_LEFT.getName());
    PADDING_RIGHT.setExtraInfo(BOX_GROUP, true, false, PADDING_RIGHT.getName());
    PADDING_TOP.setExtraInfo(BOX_GROUP, true, false, PADDING_TOP.getName());
    PAGE_BREAK_AFTER.setExtraInfo(PAGE_GROUP, true, false, PAGE_BREAK_AFTER.getName());
    PAGE_BREAK_BEFORE.setExtraInfo(PAGE_GROUP, true, false, PAGE_BREAK_BEFORE.getName());
    PAGE_BREAK_INSIDE.setExtraInfo(PAGE_GROUP, true, false, PAGE_BREAK_INSIDE.getName());
    POSITION.setExtraInfo(VISUAL_GROUP, true, false, POSITION.getName());
    QUOTES.setExtraInfo(VISUAL_GROUP, true, false, QUOTES.getName());
    RIGHT.setExtraInfo(VISUAL_GROUP, true, false, RIGHT.getName());
    TABLE_LAYOUT.setExtraInfo(TABLES_GROUP, true, false, TABLE_LAYOUT.getName());
    // TEXT_ALIGN is labeled Horizontal Align, pairing with the Vertical Align label on
    // VERTICAL_ALIGN below.
    TEXT_ALIGN.setExtraInfo(TEXT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(6), "Horizontal Align");
    TEXT_DECORATION.setExtraInfo(TEXT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(5), "Decoration");
    TEXT_INDENT.setExtraInfo(TEXT_GROUP, true, false, TEXT_INDENT.getName());
    TEXT_TRANSFORM.setExtraInfo(TEXT_GROUP, true, false, TEXT_TRANSFORM.getName());
    TOP.setExtraInfo(VISUAL_GROUP, true, false, TOP.getName());
    UNICODE_BIDI.setExtraInfo(VISUAL_GROUP, true, false, UNICODE_BIDI.getName());
    VERTICAL_ALIGN.setExtraInfo(TEXT_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(7), "Vertical Align");
    VISIBILITY.setExtraInfo(VISUAL_GROUP, true, false, VISIBILITY.getName());
    WHITE_SPACE.setExtraInfo(CLASSSIFICATION_GROUP, true, false, WHITE_SPACE.getName());
    // WIDTH takes the labeled form in BOX_GROUP.
    WIDTH.setExtraInfo(BOX_GROUP, false /*complex*/, false /*deprecated*/,CSSPropertyHelpArb.getString(12), "Width");
    WORD_SPACING.setExtraInfo(TEXT_GROUP, true, false, WORD_SPACING.getName());
    Z_INDEX.setExtraInfo(VISUAL_GROUP, true, false, Z_INDEX.getName());

    // Aural style sheets.
    AZIMUTH.setExtraInfo(AURAL_GROUP, true, false, AZIMUTH.getName());
    // Each aural entry below uses the plain form with AURAL_GROUP.
    CUE_AFTER.setExtraInfo(AURAL_GROUP, true, false, CUE_AFTER.getName());
    CUE_BEFORE.setExtraInfo(AURAL_GROUP, true, false, CUE_BEFORE.getName());
    CUE.setExtraInfo(AURAL_GROUP, true, false, CUE.getName());
    PAUSE_AFTER.setExtraInfo(AURAL_GROUP, true, false, PAUSE_AFTER.getName());
    PAUSE_BEFORE.setExtraInfo(AURAL_GROUP, true, false, PAUSE_BEFORE.getName());
    PAUSE.setExtraInfo(AURAL_GROUP, true, false, PAUSE.getName());
    PITCH.setExtraInfo(AURAL_GROUP, true, false, PITCH.getName());
    PITCH_RANGE.setExtraInfo(AURAL_GROUP, true, false, PITCH_RANGE.getName());
    // PLAY_DURING, built by its own class, is tagged the same way as the simple aural properties.
    PLAY_DURING.setExtraInfo(AURAL_GROUP, true, false, PLAY_DURING.getName());
    RICHNESS.setExtraInfo(AURAL_GROUP, true, false, RICHNESS.getName());
    SPEAK.setExtraInfo(AURAL_GROUP, true, false, SPEAK.getName());
    SPEAK_HEADER.setExtraInfo(AURAL_GROUP, true, false, SPEAK_HEADER.getName());
    SPEAK_NUMERAL.setExtraInfo(AURAL_GROUP, true, false, SPEAK_NUMERAL.getName());
    SPEAK_PUNCTUATION.setExtraInfo(AURAL_GROUP, true, false, SPEAK_PUNCTUATION.getName());
    SPEECH_RATE.setExtraInfo(AURAL_GROUP, true, false, SPEECH_RATE.getName());
    STRESS.setExtraInfo(AURAL_GROUP, true, false, STRESS.getName());
    VOICE_FAMILY.setExtraInfo(AURAL_GROUP, true, false, VOICE_FAMILY.getName());
    VOLUME.setExtraInfo(AURAL_GROUP, true, false, VOLUME.getName());

    // WIDOWS and ORPHANS join the page-break properties and OVERFLOW in PAGE_GROUP.
    WIDOWS.setExtraInfo(PAGE_GROUP, true, false, WIDOWS.getName());
    ORPHANS.setExtraInfo(PAGE_GROUP, true, false, ORPHANS.getName());
  }

  /**
   * Group indices returned by addGroup in the constructor. They are final instance fields, set
   * once per instance, while the properties they tag are static.
   */
  private final int AURAL_GROUP;
  private final int BOX_GROUP;
  private final int COLOR_BG_GROUP;
  private final int CLASSSIFICATION_GROUP;
  private final int FONT_GROUP;
  private final int GENERATE_GROUP;
  private final int PAGE_GROUP;
  private final int TABLES_GROUP;
  private final int TEXT_GROUP;
  private final int VISUAL_GROUP;
  /**
   * DYNAMIC_GROUP is the only group field read outside initPropertiesInfos:
   * createExtensionProperty reads it.
   */
  private final int DYNAMIC_GROUP;
}
