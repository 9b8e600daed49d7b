/*
 * Builds the CSS level 2 property catalogue as a CSSMetadata singleton. Static fields first
 * construct one descriptor object per property, then assemble shorthands from those descriptors,
 * and finally create INSTANCE. Its constructor registers system colours, media-type groups,
 * pseudo-classes and pseudo-elements, and creates ten groups labelled from CSSArb strings. It then
 * calls initProperties, which hands every descriptor to the inherited registry, and afterwards
 * initPropertiesInfos, which tags each descriptor with a group id and either its own name or a
 * help text and label. The group ids are instance fields assigned before both calls, while the
 * descriptors are static and shared by every instance, so the order of these steps is required.
 */
package oracle.jdevimpl.webapp.model.css.level2;

import java.awt.SystemColor;

import oracle.jdevimpl.webapp.css.addin.CSSArb;
import oracle.jdevimpl.webapp.model.css.CSSConstants;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSPropertyHelpArb;
import oracle.jdevimpl.webapp.model.css.FourValueShorthandProperty;
import oracle.jdevimpl.webapp.model.css.PropertyImpl;
import oracle.jdevimpl.webapp.model.css.ShorthandProperty;
import oracle.jdevimpl.webapp.model.css.SimpleProperty;
import oracle.jdevimpl.webapp.model.css.dom.KeywordConstants;
import oracle.jdevimpl.webapp.model.css.dom.KeywordValue;
import oracle.jdevimpl.webapp.model.css.dom.OCSSPrimitiveValue;


/**
 * Extending CSSMetadata gives access to the inherited registration methods used below.
 * Implementing CSSConstants and KeywordConstants lets the V_ keyword constants and the other
 * shared names resolve here without qualification. The constructor is protected, so code outside
 * this package and its subclasses can reach only INSTANCE.
 */
public class CSS2
    extends CSSMetadata
    implements CSSConstants,
               KeywordConstants {
    /**
     * The pseudo-elements come from the static PseudoElement factory during class initialisation,
     * before INSTANCE exists. The constructor later passes their names, not fresh literals, to the
     * instance-level findOrCreatePseudoElement, so both registrations use identical strings.
     */
    public static final CSSMetadata.PseudoElement FIRST_LINE =
        CSSMetadata.PseudoElement.findOrCreatePseudoElement("first-line");
    public static final CSSMetadata.PseudoElement FIRST_LETTER =
        CSSMetadata.PseudoElement.findOrCreatePseudoElement("first-letter");
    public static final CSSMetadata.PseudoElement BEFORE =
        CSSMetadata.PseudoElement.findOrCreatePseudoElement("before");
    public static final CSSMetadata.PseudoElement AFTER =
        CSSMetadata.PseudoElement.findOrCreatePseudoElement("after");
    /**
     * Each SimpleProperty receives five arguments: the CSS name, a boolean flag, a value argument,
     * an optional SimpleProperty.T_ value type and an optional keyword list. background-image
     * pairs the URI type with the single keyword none, and also passes none as its value argument.
     */
    public static final SimpleProperty BACKGROUND_IMAGE =
        new SimpleProperty("background-image", false, V_NONE,
                           SimpleProperty.T_URI, new KeywordValue[] { V_NONE });
    /**
     * A null type with a keyword list, as here, leaves the keywords as the only values listed for
     * the property. repeat is both the value argument and one of the four keywords.
     */
    public static final SimpleProperty BACKGROUND_REPEAT =
        new SimpleProperty("background-repeat", false, V_REPEAT, null,
                           new KeywordValue[] { V_NO_REPEAT, V_REPEAT, V_REPEAT_X,
                                                V_REPEAT_Y });
    public static final SimpleProperty BACKGROUND_ATTACHMENT =
        new SimpleProperty("background-attachment", false, V_SCROLL, null,
                           new KeywordValue[] { V_SCROLL, V_FIXED });
    /**
     * Combines the colour type with the keyword transparent, and passes transparent as the value
     * argument. The BACKGROUND shorthand further down lists this descriptor first among its five
     * members.
     */
    public static final SimpleProperty BACKGROUND_COLOR =
        new SimpleProperty("background-color", false, V_TRANSPARENT,
                           SimpleProperty.T_COLOR,
                           new KeywordValue[] { V_TRANSPARENT });
    /**
     * BgPositionProperty receives only a name and a flag, so no type or keyword list is passed
     * from here; its value handling belongs to that class. BACKGROUND uses it as its last member.
     */
    public static final SimpleProperty BACKGROUND_POSITION =
        new BgPositionProperty("background-position", false);
    /**
     * The four border-width sides share one shape: a length type, the keywords thin, medium and
     * thick, and medium as value argument. BORDER_WIDTH later groups them in top, right, bottom,
     * left order, and BORDER_TOP and its siblings each take one side.
     */
    public static final SimpleProperty BORDER_TOP_WIDTH =
        new SimpleProperty("border-top-width", false, V_MEDIUM,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK });
    public static final SimpleProperty BORDER_BOTTOM_WIDTH =
        new SimpleProperty("border-bottom-width", false, V_MEDIUM,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK });
    public static final SimpleProperty BORDER_RIGHT_WIDTH =
        new SimpleProperty("border-right-width", false, V_MEDIUM,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK });
    public static final SimpleProperty BORDER_LEFT_WIDTH =
        new SimpleProperty("border-left-width", false, V_MEDIUM,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK });
    /**
     * The four side colours pass null as their value argument, unlike the width and style sides,
     * and list a colour type plus transparent. BORDER_COLOR, built from these four, is the only
     * four-value shorthand that also passes a keyword list of its own.
     */
    public static final SimpleProperty BORDER_TOP_COLOR =
        new SimpleProperty("border-top-color", false, null,
                           SimpleProperty.T_COLOR,
                           new KeywordValue[] { V_TRANSPARENT });
    public static final SimpleProperty BORDER_RIGHT_COLOR =
        new SimpleProperty("border-right-color", false, null,
                           SimpleProperty.T_COLOR,
                           new KeywordValue[] { V_TRANSPARENT });
    public static final SimpleProperty BORDER_BOTTOM_COLOR =
        new SimpleProperty("border-bottom-color", false, null,
                           SimpleProperty.T_COLOR,
                           new KeywordValue[] { V_TRANSPARENT });
    public static final SimpleProperty BORDER_LEFT_COLOR =
        new SimpleProperty("border-left-color", false, null,
                           SimpleProperty.T_COLOR,
                           new KeywordValue[] { V_TRANSPARENT });
    /**
     * The side styles have no value type, so only the ten style keywords are listed, with none as
     * value argument. OUTLINE_STYLE further down repeats the same ten keywords in the same order.
     */
    public static final SimpleProperty BORDER_TOP_STYLE =
        new SimpleProperty("border-top-style", false, V_NONE, null,
                           new KeywordValue[] { V_NONE, V_HIDDEN, V_DOTTED,
                                                V_DOUBLE, V_GROOVE, V_RIDGE,
                                                V_INSET, V_OUTSET, V_DASHED,
                                                V_SOLID });
    public static final SimpleProperty BORDER_RIGHT_STYLE =
        new SimpleProperty("border-right-style", false, V_NONE, null,
                           new KeywordValue[] { V_NONE, V_HIDDEN, V_DOTTED,
                                                V_DOUBLE, V_GROOVE, V_RIDGE,
                                                V_INSET, V_OUTSET, V_DASHED,
                                                V_SOLID });
    public static final SimpleProperty BORDER_BOTTOM_STYLE =
        new SimpleProperty("border-bottom-style", false, V_NONE, null,
                           new KeywordValue[] { V_NONE, V_HIDDEN, V_DOTTED,
                                                V_DOUBLE, V_GROOVE, V_RIDGE,
                                                V_INSET, V_OUTSET, V_DASHED,
                                                V_SOLID });
    public static final SimpleProperty BORDER_LEFT_STYLE =
        new SimpleProperty("border-left-style", false, V_NONE, null,
                           new KeywordValue[] { V_NONE, V_HIDDEN, V_DOTTED,
                                                V_DOUBLE, V_GROOVE, V_RIDGE,
                                                V_INSET, V_OUTSET, V_DASHED,
                                                V_SOLID });
    /**
     * border-collapse and border-spacing are both table-related, yet initPropertiesInfos assigns
     * both of them BOX_GROUP rather than TABLES_GROUP.
     */
    public static final SimpleProperty BORDER_COLLAPSE =
        new SimpleProperty("border-collapse", true, V_COLLAPSE, null,
                           new KeywordValue[] { V_COLLAPSE, V_SEPARATE });
    /**
     * BorderSpacingProperty, like BgPositionProperty, receives only a name and a flag.
     */
    public static final SimpleProperty BORDER_SPACING =
        new BorderSpacingProperty("border-spacing", true);
    /**
     * text-align is the only descriptor here that uses SimpleProperty.T_STRING. It pairs that type
     * with four alignment keywords and passes null as its value argument.
     */
    public static final SimpleProperty TEXT_ALIGN =
        new SimpleProperty("text-align", true, null, SimpleProperty.T_STRING,
                           new KeywordValue[] { V_LEFT, V_RIGHT, V_CENTER,
                                                V_JUSTIFY });
    /**
     * TextDecorationProperty receives a name, a flag, a value argument and a keyword list, but no
     * type argument. The listed keywords are none, underline, overline, line-through and blink,
     * with none as the value argument.
     */
    public static final SimpleProperty TEXT_DECORATION =
        new TextDecorationProperty("text-decoration", false, V_NONE,
                                   new KeywordValue[] { V_NONE, V_UNDERLINE,
                                                        V_OVERLINE,
                                                        V_LINE_THROUGH,
                                                        V_BLINK });
    /**
     * The value argument is a new OCSSPrimitiveValue holding 0.0 with short type code 9, not a
     * keyword, and the keyword list is null. MIN_HEIGHT and MIN_WIDTH use the same code 9, while
     * the margins and paddings use code 5.
     */
    public static final SimpleProperty TEXT_INDENT =
        new SimpleProperty("text-indent", true,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)9),
                           SimpleProperty.T_LENGTH_PERC, null);
    /**
     * TextShadowProperty receives just a name and a flag; no value argument or keywords are
     * supplied from this class.
     */
    public static final SimpleProperty TEXT_SHADOW =
        new TextShadowProperty("text-shadow", false);
    /**
     * text-transform lists four keywords with no type, and none serves both as value argument and
     * as the last keyword.
     */
    public static final SimpleProperty TEXT_TRANSFORM =
        new SimpleProperty("text-transform", true, V_NONE, null,
                           new KeywordValue[] { V_CAPITALIZE, V_UPPERCASE,
                                                V_LOWERCASE, V_NONE });
    /**
     * The offsets bottom, left, right and top share one shape: the length-or-percentage type, with
     * auto as both the sole keyword and the value argument.
     */
    public static final SimpleProperty BOTTOM =
        new SimpleProperty("bottom", false, V_AUTO,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    /**
     * caption-side lists top, bottom, left and right with no type, and initPropertiesInfos places
     * it in TABLES_GROUP.
     */
    public static final SimpleProperty CAPTION_SIDE =
        new SimpleProperty("caption-side", true, V_TOP, null,
                           new KeywordValue[] { V_TOP, V_BOTTOM, V_LEFT,
                                                V_RIGHT });
    public static final SimpleProperty CLEAR =
        new SimpleProperty("clear", false, V_NONE, null,
                           new KeywordValue[] { V_BOTH, V_NONE, V_LEFT, V_RIGHT });
    /**
     * clip is the only descriptor that uses SimpleProperty.T_RECT, and auto is its sole
     * alternative keyword.
     */
    public static final SimpleProperty CLIP =
        new SimpleProperty("clip", false, V_AUTO, SimpleProperty.T_RECT,
                           new KeywordValue[] { V_AUTO });
    /**
     * color passes null for both the value argument and the keyword list, leaving only the colour
     * type.
     */
    public static final SimpleProperty COLOR =
        new SimpleProperty("color", true, null, SimpleProperty.T_COLOR, null);
    /**
     * This field is typed as ContentProperty rather than SimpleProperty. Its arguments are a name,
     * a value argument (null) and a boolean, in that order, which differs from SimpleProperty's
     * name, flag, value order. QuotesProperty and PlayDuringProperty below follow the same
     * three-argument order.
     */
    public static final ContentProperty CONTENT =
        new ContentProperty("content", null, false);
    /**
     * CursorProperty takes a name, a flag, auto as value argument, a short of 20 in the fourth
     * position and sixteen cursor keywords, from auto through help.
     */
    public static final SimpleProperty CURSOR =
        new CursorProperty("cursor", true, V_AUTO, (short)20,
                           new KeywordValue[] { V_AUTO, V_CROSSHAIR, V_DEFAULT,
                                                V_POINTER, V_MOVE, V_E_RESIZE,
                                                V_NE_RESIZE, V_NW_RESIZE,
                                                V_W_RESIZE, V_S_RESIZE,
                                                V_SE_RESIZE, V_SW_RESIZE,
                                                V_N_RESIZE, V_TEXT, V_WAIT,
                                                V_HELP });
    /**
     * direction accepts only ltr and rtl, with ltr as value argument.
     */
    public static final SimpleProperty DIRECTION =
        new SimpleProperty("direction", true, V_LTR, null,
                           new KeywordValue[] { V_LTR, V_RTL });
    /**
     * display lists eighteen keywords with no type, and inline is its value argument.
     * initPropertiesInfos files display under CLASSSIFICATION_GROUP, not VISUAL_GROUP.
     */
    public static final SimpleProperty DISPLAY =
        new SimpleProperty("display", false, V_INLINE, null,
                           new KeywordValue[] { V_INLINE, V_BLOCK, V_LIST_ITEM,
                                                V_RUN_IN, V_COMPACT, V_MARKER,
                                                V_TABLE, V_INLINE_TABLE,
                                                V_TABLE_ROW_GROUP,
                                                V_TABLE_HEADER_GROUP,
                                                V_TABLE_FOOTER_GROUP,
                                                V_TABLE_ROW,
                                                V_TABLE_COLUMN_GROUP,
                                                V_TABLE_COLUMN, V_TABLE_CELL,
                                                V_TABLE_CAPTION, V_NONE,
                                                V_EXTERNAL });
    /**
     * empty-cells takes show or hide, with show as value argument.
     */
    public static final SimpleProperty EMPTY_CELLS =
        new SimpleProperty("empty-cells", true, V_SHOW, null,
                           new KeywordValue[] { V_SHOW, V_HIDE });
    /**
     * float and clear below both use keywords only, with none as value argument, and both are
     * later assigned BOX_GROUP.
     */
    public static final SimpleProperty FLOAT =
        new SimpleProperty("float", false, V_NONE, null,
                           new KeywordValue[] { V_NONE, V_LEFT, V_RIGHT });
    /**
     * font-size-adjust combines the number type with the keyword none.
     */
    public static final SimpleProperty FONT_SIZE_ADJUST =
        new SimpleProperty("font-size-adjust", true, V_NONE,
                           SimpleProperty.T_NUMBER,
                           new KeywordValue[] { V_NONE });
    /**
     * font-stretch lists eleven keywords, from normal through ultra-expanded, with no type.
     */
    public static final SimpleProperty FONT_STRETCH =
        new SimpleProperty("font-stretch", true, V_NORMAL, null,
                           new KeywordValue[] { V_NORMAL, V_WIDER, V_NARROWER,
                                                V_ULTRA_CONDENSED,
                                                V_EXTRA_CONDENSED, V_CONDENSED,
                                                V_SEMI_CONDENSED,
                                                V_SEMI_EXPANDED, V_EXPANDED,
                                                V_EXTRA_EXPANDED,
                                                V_ULTRA_EXPANDED });
    public static final SimpleProperty FONT_STYLE =
        new SimpleProperty("font-style", true, V_NORMAL, null,
                           new KeywordValue[] { V_NORMAL, V_ITALIC, V_OBLIQUE });
    public static final SimpleProperty FONT_VARIANT =
        new SimpleProperty("font-variant", true, V_NORMAL, null,
                           new KeywordValue[] { V_NORMAL, V_SMALL_CAPS });
    /**
     * The numeric weights are listed as KeywordValue constants such as V_100, and the type
     * argument is null. They are therefore listed as keywords, not as values of a number type.
     */
    public static final SimpleProperty FONT_WEIGHT =
        new SimpleProperty("font-weight", true, V_NORMAL, null,
                           new KeywordValue[] { V_NORMAL, V_BOLD, V_BOLDER,
                                                V_LIGHTER, V_100, V_200, V_300,
                                                V_400, V_500, V_600, V_700,
                                                V_700, V_800, V_900 });
    /**
     * font-size's value argument is a primitive value built from 100 and short code 2. The
     * keywords medium, smaller and larger appear only in the keyword list of nine entries,
     * alongside the length-or-percentage type.
     */
    public static final SimpleProperty FONT_SIZE =
        new SimpleProperty("font-size", true,
                           new OCSSPrimitiveValue(100,
                                                  (short)2),
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_XX_SMALL, V_X_SMALL, V_SMALL,
                                                V_MEDIUM, V_LARGE, V_X_LARGE,
                                                V_XX_LARGE, V_SMALLER,
                                                V_LARGER });
    /**
     * line-height is the only descriptor using SimpleProperty.T_LENGTH_NUM_PERC, with normal as
     * both keyword and value argument.
     */
    public static final SimpleProperty LINE_HEIGHT =
        new SimpleProperty("line-height", true, V_NORMAL,
                           SimpleProperty.T_LENGTH_NUM_PERC,
                           new KeywordValue[] { V_NORMAL });
    /**
     * FontFamilyProperty receives a null third argument, and the field keeps that specific type so
     * FONT below can list it as a member.
     */
    public static final FontFamilyProperty FONT_FAMILY =
        new FontFamilyProperty("font-family", true, null);
    /**
     * font is declared after its six members, so its PropertyImpl array holds descriptors that are
     * already built. In Java, a simple-name forward reference to a later static field inside an
     * initialiser does not compile, and a qualified one would read null. The first array holds the
     * six system-font keywords, from caption to status-bar.
     */
    public static final FontProperty FONT =
        new FontProperty("font", true, new KeywordValue[] { V_CAPTION, V_ICON,
                                                            V_MENU,
                                                            V_MESSAGE_BOX,
                                                            V_SMALL_CAPTION,
                                                            V_STATUS_BAR },
                         new PropertyImpl[] { FONT_STYLE, FONT_VARIANT,
                                              FONT_WEIGHT, FONT_SIZE,
                                              LINE_HEIGHT, FONT_FAMILY });
    /**
     * height, and width further down, combine the length-or-percentage type with auto, matching
     * the offset properties.
     */
    public static final SimpleProperty HEIGHT =
        new SimpleProperty("height", false, V_AUTO,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    public static final SimpleProperty LEFT =
        new SimpleProperty("left", false, V_AUTO,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    /**
     * letter-spacing, and word-spacing further down, take a length or the keyword normal, and
     * normal is also the value argument.
     */
    public static final SimpleProperty LETTER_SPACING =
        new SimpleProperty("letter-spacing", true, V_NORMAL,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_NORMAL });
    /**
     * list-style-image mirrors background-image: the URI type plus none.
     */
    public static final SimpleProperty LIST_STYLE_IMAGE =
        new SimpleProperty("list-style-image", true, V_NONE,
                           SimpleProperty.T_URI, new KeywordValue[] { V_NONE });
    /**
     * list-style-position lists outside and inside, with outside as value argument.
     */
    public static final SimpleProperty LIST_STYLE_POSITION =
        new SimpleProperty("list-style-position", true, V_OUTSIDE, null,
                           new KeywordValue[] { V_OUTSIDE, V_INSIDE });
    /**
     * _listTypes holds the twenty-one list-style-type keywords, ending with none. It is private
     * and used only as LIST_STYLE_TYPE's keyword list, where disc, its first entry, is also the
     * value argument. The CSS2. prefix reaches the same inherited constants as the unqualified V_
     * names elsewhere.
     */
    private static final KeywordValue[] _listTypes =
    { CSS2.V_DISC,
                                                         CSS2.V_CIRCLE,
                                                         CSS2.V_SQUARE,
                                                         CSS2.V_DECIMAL,
                                                         CSS2.
                                                         V_DECIMAL_LEADING_ZERO,
                                                         CSS2.V_LOWER_ROMAN,
                                                         CSS2.V_UPPER_ROMAN,
                                                         CSS2.V_LOWER_GREEK,
                                                         CSS2.V_LOWER_ALPHA,
                                                         CSS2.V_LOWER_LATIN,
                                                         CSS2.V_UPPER_ALPHA,
                                                         CSS2.V_UPPER_LATIN,
                                                         CSS2.V_HEBREW,
                                                         CSS2.V_ARMENIAN,
                                                         CSS2.V_GEORGIAN,
                                                         CSS2.V_CJK_IDEOGRAPHIC,
                                                         CSS2.V_HIRAGANA,
                                                         CSS2.V_KATAKANA,
                                                         CSS2.V_HIRAGANA_IROHA,
                                                         CSS2.V_KATAKANA_IROHA,
                                                         CSS2.V_NONE
    };
    public static final SimpleProperty LIST_STYLE_TYPE =
        new SimpleProperty("list-style-type", true, V_DISC, null, _listTypes);
    /**
     * Each margin side's value argument is a fresh OCSSPrimitiveValue of 0.0 with code 5, and auto
     * is its only keyword. The padding sides use the same code but pass a null keyword list, so
     * auto is not listed for padding.
     */
    public static final SimpleProperty MARGIN_TOP =
        new SimpleProperty("margin-top", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    public static final SimpleProperty MARGIN_RIGHT =
        new SimpleProperty("margin-right", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    public static final SimpleProperty MARGIN_BOTTOM =
        new SimpleProperty("margin-bottom", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    public static final SimpleProperty MARGIN_LEFT =
        new SimpleProperty("margin-left", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    /**
     * marker-offset takes a length or auto; initPropertiesInfos files it with the
     * generated-content properties in GENERATE_GROUP.
     */
    public static final SimpleProperty MARKER_OFFSET =
        new SimpleProperty("marker-offset", false, V_AUTO,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_AUTO });
    /**
     * marks lists crop, cross and none with no type, and is later assigned COLOR_BG_GROUP.
     */
    public static final SimpleProperty MARKS =
        new SimpleProperty("marks", false, V_NONE, null,
                           new KeywordValue[] { V_CROP, V_CROSS, V_NONE });
    /**
     * max-height and max-width use none, not auto, as both keyword and value argument.
     */
    public static final SimpleProperty MAX_HEIGHT =
        new SimpleProperty("max-height", false, V_NONE,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_NONE });
    public static final SimpleProperty MAX_WIDTH =
        new SimpleProperty("max-width", false, V_NONE,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_NONE });
    /**
     * min-height and min-width have no keywords at all; their value argument is a 0.0 primitive
     * with code 9.
     */
    public static final SimpleProperty MIN_HEIGHT =
        new SimpleProperty("min-height", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)9),
                           SimpleProperty.T_LENGTH_PERC, null);
    public static final SimpleProperty MIN_WIDTH =
        new SimpleProperty("min-width", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)9),
                           SimpleProperty.T_LENGTH_PERC, null);
    /**
     * outline-color uses invert both as its sole keyword and as value argument, next to the colour
     * type.
     */
    public static final SimpleProperty OUTLINE_COLOR =
        new SimpleProperty("outline-color", false, V_INVERT,
                           SimpleProperty.T_COLOR,
                           new KeywordValue[] { V_INVERT });
    public static final SimpleProperty OUTLINE_STYLE =
        new SimpleProperty("outline-style", false, V_NONE, null,
                           new KeywordValue[] { V_NONE, V_HIDDEN, V_DOTTED,
                                                V_DOUBLE, V_GROOVE, V_RIDGE,
                                                V_INSET, V_OUTSET, V_DASHED,
                                                V_SOLID });
    /**
     * outline-width matches the border widths: a length type, thin, medium and thick, with medium
     * as value argument.
     */
    public static final SimpleProperty OUTLINE_WIDTH =
        new SimpleProperty("outline-width", false, V_MEDIUM,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK });
    /**
     * overflow lists visible, hidden, scroll and auto. initPropertiesInfos assigns it PAGE_GROUP.
     */
    public static final SimpleProperty OVERFLOW =
        new SimpleProperty("overflow", false, V_VISIBLE, null,
                           new KeywordValue[] { V_VISIBLE, V_HIDDEN, V_SCROLL,
                                                V_AUTO });
    /**
     * Each padding side differs from the matching margin side only in its null keyword list.
     */
    public static final SimpleProperty PADDING_TOP =
        new SimpleProperty("padding-top", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC, null);
    public static final SimpleProperty PADDING_RIGHT =
        new SimpleProperty("padding-right", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC, null);
    public static final SimpleProperty PADDING_BOTTOM =
        new SimpleProperty("padding-bottom", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC, null);
    public static final SimpleProperty PADDING_LEFT =
        new SimpleProperty("padding-left", false,
                           new OCSSPrimitiveValue(0.0F,
                                                  (short)5),
                           SimpleProperty.T_LENGTH_PERC, null);
    /**
     * page is the only descriptor using SimpleProperty.T_IDENT, with auto as alternative keyword
     * and value argument.
     */
    public static final SimpleProperty PAGE =
        new SimpleProperty("page", true, V_AUTO, SimpleProperty.T_IDENT,
                           new KeywordValue[] { V_AUTO });
    /**
     * page-break-after and page-break-before accept five keywords, while page-break-inside below
     * accepts only auto and avoid.
     */
    public static final SimpleProperty PAGE_BREAK_AFTER =
        new SimpleProperty("page-break-after", false, V_AUTO, null,
                           new KeywordValue[] { V_AUTO, V_ALWAYS, V_AVOID,
                                                V_RIGHT, V_LEFT });
    public static final SimpleProperty PAGE_BREAK_BEFORE =
        new SimpleProperty("page-break-before", false, V_AUTO, null,
                           new KeywordValue[] { V_AUTO, V_ALWAYS, V_AVOID,
                                                V_RIGHT, V_LEFT });
    public static final SimpleProperty PAGE_BREAK_INSIDE =
        new SimpleProperty("page-break-inside", true, V_AUTO, null,
                           new KeywordValue[] { V_AUTO, V_AVOID });
    /**
     * position lists four keywords, with static as value argument.
     */
    public static final SimpleProperty POSITION =
        new SimpleProperty("position", false, V_STATIC, null,
                           new KeywordValue[] { V_STATIC, V_RELATIVE,
                                                V_ABSOLUTE, V_FIXED });
    /**
     * QuotesProperty follows ContentProperty's argument order: a name, a null value argument, then
     * a boolean.
     */
    public static final SimpleProperty QUOTES =
        new QuotesProperty("quotes", null, true);
    public static final SimpleProperty RIGHT =
        new SimpleProperty("right", false, V_AUTO,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    /**
     * size lists only auto, portrait and landscape, with no type, so no length values are listed
     * for it here.
     */
    public static final SimpleProperty SIZE =
        new SimpleProperty("size", false, V_AUTO, null,
                           new KeywordValue[] { V_AUTO, V_PORTRAIT, V_LANDSCAPE });
    public static final SimpleProperty TABLE_LAYOUT =
        new SimpleProperty("table-layout", false, V_AUTO, null,
                           new KeywordValue[] { V_AUTO, V_FIXED });
    public static final SimpleProperty TOP =
        new SimpleProperty("top", false, V_AUTO, SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    /**
     * unicode-bidi takes normal, embed or bidi-override.
     */
    public static final SimpleProperty UNICODE_BIDI =
        new SimpleProperty("unicode-bidi", false, V_NORMAL, null,
                           new KeywordValue[] { V_NORMAL, V_EMBED,
                                                V_BIDI_OVERRIDE });
    /**
     * vertical-align combines the length-or-percentage type with eight position keywords, and
     * baseline is its value argument.
     */
    public static final SimpleProperty VERTICAL_ALIGN =
        new SimpleProperty("vertical-align", false, V_BASELINE,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_BASELINE, V_SUB, V_SUPER, V_TOP,
                                                V_TEXT_TOP, V_TEXT_BOTTOM,
                                                V_MIDDLE, V_BOTTOM });
    /**
     * visibility lists visible, hidden and collapse.
     */
    public static final SimpleProperty VISIBILITY =
        new SimpleProperty("visibility", true, V_VISIBLE, null,
                           new KeywordValue[] { V_VISIBLE, V_HIDDEN, V_COLLAPSE });
    /**
     * white-space lists normal, pre and nowrap, and is later filed under CLASSSIFICATION_GROUP.
     */
    public static final SimpleProperty WHITE_SPACE =
        new SimpleProperty("white-space", true, V_NORMAL, null,
                           new KeywordValue[] { V_NORMAL, V_PRE, V_NOWRAP });
    /**
     * widows and orphans use the integer type with no keywords, and their value argument is
     * OCSSPrimitiveValue(2, (short)1). pitch-range, richness and stress use the same code 1 with
     * the value 50.
     */
    public static final SimpleProperty WIDOWS =
        new SimpleProperty("widows", true,
                           new OCSSPrimitiveValue(2,
                                                  (short)1),
                           SimpleProperty.T_INTEGER, null);
    public static final SimpleProperty ORPHANS =
        new SimpleProperty("orphans", true,
                           new OCSSPrimitiveValue(2,
                                                  (short)1),
                           SimpleProperty.T_INTEGER, null);
    public static final SimpleProperty WIDTH =
        new SimpleProperty("width", false, V_AUTO,
                           SimpleProperty.T_LENGTH_PERC,
                           new KeywordValue[] { V_AUTO });
    public static final SimpleProperty WORD_SPACING =
        new SimpleProperty("word-spacing", true, V_NORMAL,
                           SimpleProperty.T_LENGTH,
                           new KeywordValue[] { V_NORMAL });
    /**
     * z-index pairs the integer type with auto.
     */
    public static final SimpleProperty Z_INDEX =
        new SimpleProperty("z-index", false, V_AUTO,
                           SimpleProperty.T_INTEGER, new KeywordValue[] { V_AUTO });
    /**
     * azimuth combines the angle type with twelve direction keywords, and center is its value
     * argument.
     */
    public static final SimpleProperty AZIMUTH =
        new SimpleProperty("azimuth", true, V_CENTER, SimpleProperty.T_ANGLE,
                           new KeywordValue[] { V_LEFT_SIDE, V_FAR_LEFT, V_LEFT,
                                                V_CENTER_LEFT, V_CENTER,
                                                V_CENTER_RIGHT, V_RIGHT_SIDE,
                                                V_FAR_RIGHT, V_RIGHT, V_BEHIND,
                                                V_LEFTWARDS, V_RIGHTWARDS });
    /**
     * cue-after and cue-before take a URI or none, and are later combined by the CUE shorthand.
     */
    public static final SimpleProperty CUE_AFTER =
        new SimpleProperty("cue-after", false, V_NONE, SimpleProperty.T_URI,
                           new KeywordValue[] { V_NONE });
    public static final SimpleProperty CUE_BEFORE =
        new SimpleProperty("cue-before", false, V_NONE, SimpleProperty.T_URI,
                           new KeywordValue[] { V_NONE });
    /**
     * elevation combines the angle type with five keywords, and level is its value argument.
     */
    public static final SimpleProperty ELEVATION =
        new SimpleProperty("elevation", true, V_LEVEL, SimpleProperty.T_ANGLE,
                           new KeywordValue[] { V_BELOW, V_LEVEL, V_ABOVE, V_HIGHER,
                                                V_LOWER });
    /**
     * pause-after and pause-before pass null for both value argument and keywords, leaving only
     * SimpleProperty.T_TIME_PERC; PAUSE later combines them.
     */
    public static final SimpleProperty PAUSE_AFTER =
        new SimpleProperty("pause-after", false, null,
                           SimpleProperty.T_TIME_PERC, null);
    public static final SimpleProperty PAUSE_BEFORE =
        new SimpleProperty("pause-before", false, null,
                           SimpleProperty.T_TIME_PERC, null);
    /**
     * pitch is the only descriptor using SimpleProperty.T_FREQ, with five pitch keywords and
     * medium as value argument.
     */
    public static final SimpleProperty PITCH =
        new SimpleProperty("pitch", true, V_MEDIUM, SimpleProperty.T_FREQ,
                           new KeywordValue[] { V_X_LOW, V_LOW, V_MEDIUM, V_HIGH,
                                                V_X_HIGH });
    public static final SimpleProperty PITCH_RANGE =
        new SimpleProperty("pitch-range", true,
                           new OCSSPrimitiveValue(50,
                                                  (short)1),
                           SimpleProperty.T_NUMBER, null);
    /**
     * PlayDuringProperty receives CSS2.V_AUTO as its value argument, in the second position as
     * with ContentProperty.
     */
    public static final SimpleProperty PLAY_DURING =
        new PlayDuringProperty("play-during", CSS2.V_AUTO, true);
    public static final SimpleProperty RICHNESS =
        new SimpleProperty("richness", true,
                           new OCSSPrimitiveValue(50,
                                                  (short)1),
                           SimpleProperty.T_NUMBER, null);
    /**
     * speak, speak-header, speak-numeral and speak-punctuation are keyword-only aural properties,
     * each with two or three choices.
     */
    public static final SimpleProperty SPEAK =
        new SimpleProperty("speak", true, V_NORMAL, null,
                           new KeywordValue[] { V_NORMAL, V_NONE, V_SPELL_OUT });
    public static final SimpleProperty SPEAK_HEADER =
        new SimpleProperty("speak-header", true, V_ONCE, null,
                           new KeywordValue[] { V_ONCE, V_ALWAYS });
    public static final SimpleProperty SPEAK_NUMERAL =
        new SimpleProperty("speak-numeral", true, V_CONTINUOUS, null,
                           new KeywordValue[] { V_DIGITS, V_CONTINUOUS });
    public static final SimpleProperty SPEAK_PUNCTUATION =
        new SimpleProperty("speak-punctuation", true, V_NONE, null,
                           new KeywordValue[] { V_CODE, V_NONE });
    /**
     * speech-rate combines the number type with seven rate keywords, and medium is its value
     * argument.
     */
    public static final SimpleProperty SPEECH_RATE =
        new SimpleProperty("speech-rate", true, V_MEDIUM, SimpleProperty.T_NUMBER,
                           new KeywordValue[] { V_X_SLOW, V_SLOW, V_MEDIUM, V_FAST,
                                                V_X_FAST, V_FASTER, V_SLOWER });
    public static final SimpleProperty STRESS =
        new SimpleProperty("stress", true,
                           new OCSSPrimitiveValue(50,
                                                  (short)1),
                           SimpleProperty.T_NUMBER, null);
    /**
     * voice-family is the only descriptor using SimpleProperty.T_STRING_IDENT. Its value argument
     * is null, and male, female and child are the listed generic keywords.
     */
    public static final SimpleProperty VOICE_FAMILY =
        new SimpleProperty("voice-family", true, null,
                           SimpleProperty.T_STRING_IDENT,
                           new KeywordValue[] { V_MALE, V_FEMALE, V_CHILD });
    /**
     * volume uses SimpleProperty.T_NUM_PERC with six loudness keywords from silent to x-loud.
     */
    public static final SimpleProperty VOLUME =
        new SimpleProperty("volume", true, V_MEDIUM, SimpleProperty.T_NUM_PERC,
                           new KeywordValue[] { V_SILENT, V_X_SOFT, V_SOFT, V_MEDIUM,
                                                V_LOUD, V_X_LOUD });
    /**
     * The shorthands follow every longhand they reference, so each member array captures built
     * descriptors. ShorthandProperty takes a name, a flag and the member array; background has
     * five members, starting with background-color.
     */
    public static final ShorthandProperty BACKGROUND =
        new ShorthandProperty("background", false,
                              new PropertyImpl[] { BACKGROUND_COLOR,
                                                   BACKGROUND_IMAGE,
                                                   BACKGROUND_REPEAT,
                                                   BACKGROUND_ATTACHMENT,
                                                   BACKGROUND_POSITION });
    /**
     * FourValueShorthandProperty takes its members in top, right, bottom, left order, then a
     * keyword array or null. border-width passes null here.
     */
    public static final ShorthandProperty BORDER_WIDTH =
        new FourValueShorthandProperty("border-width", false,
                                       new PropertyImpl[] { BORDER_TOP_WIDTH,
                                                            BORDER_RIGHT_WIDTH,
                                                            BORDER_BOTTOM_WIDTH,
                                                            BORDER_LEFT_WIDTH },
                                       null);
    /**
     * border-color is the four-value shorthand that passes a non-null keyword array, holding
     * transparent.
     */
    public static final ShorthandProperty BORDER_COLOR =
        new FourValueShorthandProperty("border-color", false,
                                       new PropertyImpl[] { BORDER_TOP_COLOR,
                                                            BORDER_RIGHT_COLOR,
                                                            BORDER_BOTTOM_COLOR,
                                                            BORDER_LEFT_COLOR },
                                       new KeywordValue[] { V_TRANSPARENT });
    /**
     * border-style passes null as its keyword array, like border-width.
     */
    public static final ShorthandProperty BORDER_STYLE =
        new FourValueShorthandProperty("border-style", false,
                                       new PropertyImpl[] { BORDER_TOP_STYLE,
                                                            BORDER_RIGHT_STYLE,
                                                            BORDER_BOTTOM_STYLE,
                                                            BORDER_LEFT_STYLE },
                                       null);
    /**
     * Each side shorthand lists its members as style, colour, width. OUTLINE below lists style,
     * width, colour instead.
     */
    public static final ShorthandProperty BORDER_TOP =
        new ShorthandProperty("border-top", false,
                              new PropertyImpl[] { BORDER_TOP_STYLE,
                                                   BORDER_TOP_COLOR,
                                                   BORDER_TOP_WIDTH });
    public static final ShorthandProperty BORDER_RIGHT =
        new ShorthandProperty("border-right", false,
                              new PropertyImpl[] { BORDER_RIGHT_STYLE,
                                                   BORDER_RIGHT_COLOR,
                                                   BORDER_RIGHT_WIDTH });
    public static final ShorthandProperty BORDER_LEFT =
        new ShorthandProperty("border-left", false,
                              new PropertyImpl[] { BORDER_LEFT_STYLE,
                                                   BORDER_LEFT_COLOR,
                                                   BORDER_LEFT_WIDTH });
    public static final ShorthandProperty BORDER_BOTTOM =
        new ShorthandProperty("border-bottom", false,
                              new PropertyImpl[] { BORDER_BOTTOM_STYLE,
                                                   BORDER_BOTTOM_COLOR,
                                                   BORDER_BOTTOM_WIDTH });
    /**
     * border's members are the three four-value shorthands declared above, not side longhands, so
     * this shorthand is built from other shorthands.
     */
    public static final ShorthandProperty BORDER =
        new ShorthandProperty("border", false,
                              new PropertyImpl[] { BORDER_WIDTH, BORDER_STYLE,
                                                   BORDER_COLOR });
    /**
     * list-style combines type, position and image.
     */
    public static final ShorthandProperty LIST_STYLE =
        new ShorthandProperty("list-style", true,
                              new PropertyImpl[] { LIST_STYLE_TYPE,
                                                   LIST_STYLE_POSITION,
                                                   LIST_STYLE_IMAGE });
    /**
     * margin and padding below are four-value shorthands over their sides, and both pass null
     * keyword arrays.
     */
    public static final ShorthandProperty MARGIN =
        new FourValueShorthandProperty("margin", false,
                                       new PropertyImpl[] { MARGIN_TOP,
                                                            MARGIN_RIGHT,
                                                            MARGIN_BOTTOM,
                                                            MARGIN_LEFT }, null);
    /**
     * outline combines style, width and colour.
     */
    public static final ShorthandProperty OUTLINE =
        new ShorthandProperty("outline", false,
                              new PropertyImpl[] { OUTLINE_STYLE, OUTLINE_WIDTH,
                                                   OUTLINE_COLOR });
    public static final ShorthandProperty PADDING =
        new FourValueShorthandProperty("padding", false,
                                       new PropertyImpl[] { PADDING_TOP,
                                                            PADDING_RIGHT,
                                                            PADDING_BOTTOM,
                                                            PADDING_LEFT }, null);
    /**
     * cue and pause each combine exactly two members, before first and after second.
     */
    public static final ShorthandProperty CUE =
        new ShorthandProperty("cue", false,
                              new PropertyImpl[] { CUE_BEFORE, CUE_AFTER });
    public static final ShorthandProperty PAUSE =
        new ShorthandProperty("pause", false,
                              new PropertyImpl[] { PAUSE_BEFORE, PAUSE_AFTER });
    /**
     * Declared after every static descriptor because static initialisers run top to bottom. When
     * this line calls the constructor, every field it registers is already assigned; placed above
     * any of them, it would register null for that field.
     */
    public static final CSSMetadata INSTANCE = new CSS2();
    /**
     * Group handles returned by addGroup in the constructor. As final instance fields they are set
     * once per instance, and initPropertiesInfos is the only reader in this class.
     */
    private final int AURAL_GROUP;
    private final int BOX_GROUP;
    private final int COLOR_BG_GROUP;
    /**
     * The CLASSSIFICATION_GROUP spelling is used consistently in initPropertiesInfos, so renaming
     * it must cover every use there.
     */
    private final int CLASSSIFICATION_GROUP;
    private final int FONT_GROUP;
    private final int GENERATE_GROUP;
    private final int PAGE_GROUP;
    private final int TABLES_GROUP;
    private final int TEXT_GROUP;
    private final int VISUAL_GROUP;
    /**
     * Returns a localised display name looked up from CSSArb by index 20.
     */
    @Override
    public String getName() {
        return CSSArb.getString(20);
    }
    /**
     * Always reports 1 as this metadata's level.
     */
    @Override
    public int getLevel() {
        return 1;
    }
    /**
     * The constructor must finish every addGroup call before initPropertiesInfos runs, because
     * that method reads the group fields. A final int field read before assignment yields 0.
     */
    protected CSS2() {
        // Passes an identifying URI string to CSSMetadata before any registration happens.
        super("http://www.w3.org/CSS2");
        // Thirteen registrations map java.awt.SystemColor constants to CSS2 system-colour
        // keywords; for example desktop is registered as Background and info as InfoBackground.
        registerSystemColor(SystemColor.activeCaptionBorder, "ActiveBorder");
        registerSystemColor(SystemColor.activeCaption, "ActiveCaption");
        registerSystemColor(SystemColor.desktop, "Background");
        registerSystemColor(SystemColor.inactiveCaptionBorder,
                            "InactiveBorder");
        registerSystemColor(SystemColor.inactiveCaption, "InactiveCaption");
        registerSystemColor(SystemColor.inactiveCaptionText,
                            "InactiveCaptiontext");
        registerSystemColor(SystemColor.info, "InfoBackground");
        registerSystemColor(SystemColor.infoText, "InfoText");
        registerSystemColor(SystemColor.menu, "Menu");
        registerSystemColor(SystemColor.menuText, "MenuText");
        registerSystemColor(SystemColor.scrollbar, "Scrollbar");
        registerSystemColor(SystemColor.window, "Window");
        registerSystemColor(SystemColor.windowText, "WindowText");
        // Each registerMediaTypes call names a media group and the concrete media types it covers.
        // visual covers six types, handheld through tv; all and static each list all nine.
        registerMediaTypes("all",
                           new String[] { "aural", "braille", "emboss",
                                          "handheld", "print", "projection",
                                          "screen", "tty", "tv" });
        registerMediaTypes("continuous",
                           new String[] { "aural", "braille", "handheld", "screen",
                                          "tty", "tv" });
        registerMediaTypes("paged",
                           new String[] { "emboss", "handheld", "print", "projection",
                                          "tv" });
        registerMediaTypes("visual",
                           new String[] { "handheld", "print", "projection",
                                          "screen", "tty", "tv" });
        // Here aural is a group of aural and tv. Unlike braille through tv below, aural receives
        // no separate single-member entry.
        registerMediaTypes("aural", new String[] { "aural", "tv" });
        registerMediaTypes("tactile", new String[] { "braille", "emboss" });
        registerMediaTypes("grid", new String[] { "braille", "emboss", "handheld",
                                                  "tty" });
        registerMediaTypes("bitmap",
                           new String[] { "handheld", "print", "projection",
                                          "screen", "tv" });
        registerMediaTypes("interactive",
                           new String[] { "aural", "braille", "emboss", "handheld",
                                          "screen", "tty", "tv" });
        registerMediaTypes("static",
                           new String[] { "aural", "braille", "emboss", "handheld",
                                          "print", "projection", "screen", "tty",
                                          "tv" });
        // Each concrete type except aural is also registered as a group containing only itself, so
        // a lookup of print yields just print.
        registerMediaTypes("braille", new String[] { "braille" });
        registerMediaTypes("emboss", new String[] { "emboss" });
        registerMediaTypes("handheld", new String[] { "handheld" });
        registerMediaTypes("print", new String[] { "print" });
        registerMediaTypes("projection", new String[] { "projection" });
        registerMediaTypes("screen", new String[] { "screen" });
        registerMediaTypes("tty", new String[] { "tty" });
        registerMediaTypes("tv", new String[] { "tv" });
        // Seven pseudo-classes are registered. lang(c) is stored as one literal string that
        // includes its argument.
        findOrCreatePseudoClass("first-child");
        findOrCreatePseudoClass("link");
        findOrCreatePseudoClass("visited");
        findOrCreatePseudoClass("active");
        findOrCreatePseudoClass("hover");
        findOrCreatePseudoClass("focus");
        findOrCreatePseudoClass("lang(c)");
        // Reuses the names of the static pseudo-element fields, so these registrations and the
        // static ones share exact strings.
        findOrCreatePseudoElement(BEFORE.getName());
        findOrCreatePseudoElement(AFTER.getName());
        findOrCreatePseudoElement(FIRST_LINE.getName());
        findOrCreatePseudoElement(FIRST_LETTER.getName());
        // Ten groups are created with labels from CSSArb indices 110 to 119. Each field keeps
        // whatever handle addGroup returns, and initPropertiesInfos uses these handles.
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
        // initProperties must run before initPropertiesInfos so descriptors are registered before
        // they are tagged. Both are overridable, so a subclass override runs here, before that
        // subclass's own instance fields are initialised.
        initProperties();
        initPropertiesInfos();
    }
    /**
     * Calls super first, so the base class's registrations come before these. It then registers
     * every longhand and every shorthand of this class, shorthands alongside their members; an
     * override that skips super.initProperties() would drop all of them.
     */
    @Override
    protected void initProperties() {
        super.initProperties();
        registerProperty(BACKGROUND);
        registerProperty(BACKGROUND_ATTACHMENT);
        registerProperty(BACKGROUND_COLOR);
        registerProperty(BACKGROUND_IMAGE);
        registerProperty(BACKGROUND_POSITION);
        registerProperty(BACKGROUND_REPEAT);
        registerProperty(BORDER);
        registerProperty(BORDER_BOTTOM);
        registerProperty(BORDER_BOTTOM_COLOR);
        registerProperty(BORDER_BOTTOM_STYLE);
        registerProperty(BORDER_BOTTOM_WIDTH);
        registerProperty(BORDER_COLLAPSE);
        registerProperty(BORDER_COLOR);
        registerProperty(BORDER_LEFT);
        registerProperty(BORDER_LEFT_COLOR);
        registerProperty(BORDER_LEFT_STYLE);
        registerProperty(BORDER_LEFT_WIDTH);
        registerProperty(BORDER_RIGHT);
        registerProperty(BORDER_RIGHT_COLOR);
        registerProperty(BORDER_RIGHT_STYLE);
        registerProperty(BORDER_RIGHT_WIDTH);
        registerProperty(BORDER_SPACING);
        registerProperty(BORDER_STYLE);
        registerProperty(BORDER_TOP);
        registerProperty(BORDER_TOP_COLOR);
        registerProperty(BORDER_TOP_STYLE);
        registerProperty(BORDER_TOP_WIDTH);
        registerProperty(BORDER_WIDTH);
        registerProperty(BOTTOM);
        registerProperty(CAPTION_SIDE);
        registerProperty(CLEAR);
        registerProperty(CLIP);
        registerProperty(COLOR);
        registerProperty(CONTENT);
        // COUNTER_INCREMENT and COUNTER_RESET are not among the fields this class declares; like
        // the V_ keywords, they are inherited names.
        registerProperty(COUNTER_INCREMENT);
        registerProperty(COUNTER_RESET);
        registerProperty(CURSOR);
        registerProperty(DIRECTION);
        registerProperty(DISPLAY);
        registerProperty(EMPTY_CELLS);
        registerProperty(FLOAT);
        registerProperty(FONT);
        registerProperty(FONT_FAMILY);
        registerProperty(FONT_SIZE);
        registerProperty(FONT_SIZE_ADJUST);
        registerProperty(FONT_STRETCH);
        registerProperty(FONT_STYLE);
        registerProperty(FONT_VARIANT);
        registerProperty(FONT_WEIGHT);
        registerProperty(HEIGHT);
        registerProperty(LEFT);
        registerProperty(LETTER_SPACING);
        registerProperty(LINE_HEIGHT);
        registerProperty(LIST_STYLE);
        registerProperty(LIST_STYLE_IMAGE);
        registerProperty(LIST_STYLE_POSITION);
        registerProperty(LIST_STYLE_TYPE);
        registerProperty(MARGIN);
        registerProperty(MARGIN_BOTTOM);
        registerProperty(MARGIN_LEFT);
        registerProperty(MARGIN_RIGHT);
        registerProperty(MARGIN_TOP);
        registerProperty(MARKER_OFFSET);
        registerProperty(MARKS);
        registerProperty(MAX_HEIGHT);
        registerProperty(MAX_WIDTH);
        registerProperty(MIN_HEIGHT);
        registerProperty(MIN_WIDTH);
        registerProperty(ORPHANS);
        registerProperty(OUTLINE);
        registerProperty(OUTLINE_COLOR);
        registerProperty(OUTLINE_STYLE);
        registerProperty(OUTLINE_WIDTH);
        registerProperty(OVERFLOW);
        registerProperty(PADDING);
        registerProperty(PADDING_BOTTOM);
        registerProperty(PADDING_LEFT);
        registerProperty(PADDING_RIGHT);
        registerProperty(PADDING_TOP);
        registerProperty(PAGE);
        registerProperty(PAGE_BREAK_AFTER);
        registerProperty(PAGE_BREAK_BEFORE);
        registerProperty(PAGE_BREAK_INSIDE);
        registerProperty(POSITION);
        registerProperty(QUOTES);
        registerProperty(RIGHT);
        registerProperty(SIZE);
        registerProperty(TABLE_LAYOUT);
        registerProperty(TEXT_ALIGN);
        registerProperty(TEXT_DECORATION);
        registerProperty(TEXT_INDENT);
        registerProperty(TEXT_SHADOW);
        registerProperty(TEXT_TRANSFORM);
        registerProperty(TOP);
        registerProperty(UNICODE_BIDI);
        registerProperty(VERTICAL_ALIGN);
        registerProperty(VISIBILITY);
        registerProperty(WHITE_SPACE);
        registerProperty(WIDOWS);
        registerProperty(WIDTH);
        registerProperty(WORD_SPACING);
        registerProperty(Z_INDEX);
        // The aural properties are registered after the visual ones, in the same block order used
        // for their infos further down.
        registerProperty(AZIMUTH);
        registerProperty(CUE_AFTER);
        registerProperty(CUE_BEFORE);
        registerProperty(CUE);
        registerProperty(ELEVATION);
        registerProperty(PAUSE_AFTER);
        registerProperty(PAUSE_BEFORE);
        registerProperty(PAUSE);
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
    }
    /**
     * Runs after initProperties and after the group fields are assigned. It mutates the shared
     * static descriptors, so each construction of CSS2 or a subclass re-applies these settings
     * with that instance's group handles.
     */
    @Override
    protected void initPropertiesInfos() {
        super.initPropertiesInfos();
        // Each call gives one descriptor a group handle and two booleans, and every call passes
        // false as the third argument. When the first boolean is true, the call passes the
        // property's own name. When it is false, the call passes a CSSPropertyHelpArb text plus a
        // short English label, with help indices 0 to 22 each used once.
        BACKGROUND.
                setExtraInfo(COLOR_BG_GROUP, true, false, BACKGROUND.getName());
        BACKGROUND_ATTACHMENT.
                setExtraInfo(COLOR_BG_GROUP, true, false,
                             BACKGROUND_ATTACHMENT.getName());
        // background-color is the first call in the help-text form: CSSPropertyHelpArb index 8 and
        // the label Color.
        BACKGROUND_COLOR.
                setExtraInfo(COLOR_BG_GROUP, false, false,
                             CSSPropertyHelpArb.getString(8), "Color");
        BACKGROUND_IMAGE.
                setExtraInfo(COLOR_BG_GROUP, false, false,
                             CSSPropertyHelpArb.getString(9), "Image");
        BACKGROUND_POSITION.
                setExtraInfo(COLOR_BG_GROUP, true, false,
                             BACKGROUND_POSITION.getName());
        BACKGROUND_REPEAT.
                setExtraInfo(COLOR_BG_GROUP, false, false,
                             CSSPropertyHelpArb.getString(10), "Repeat");
        // Each property registered in initProperties receives exactly one setExtraInfo call in
        // this method.
        BORDER.setExtraInfo(BOX_GROUP, true, false, BORDER.getName());
        BORDER_BOTTOM.
                setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM.getName());
        BORDER_BOTTOM_COLOR.
                setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM_COLOR.getName());
        BORDER_BOTTOM_STYLE.
                setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM_STYLE.getName());
        BORDER_BOTTOM_WIDTH.
                setExtraInfo(BOX_GROUP, true, false, BORDER_BOTTOM_WIDTH.getName());
        BORDER_COLLAPSE.
                setExtraInfo(BOX_GROUP, true, false, BORDER_COLLAPSE.getName());
        // The four-value border shorthands use help indices 15 to 17, while their side longhands
        // use the name-only form.
        BORDER_COLOR.
                setExtraInfo(BOX_GROUP, false, false,
                             CSSPropertyHelpArb.getString(15), "Border Color");
        BORDER_LEFT.
                setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT.getName());
        BORDER_LEFT_COLOR.
                setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT_COLOR.getName());
        BORDER_LEFT_STYLE.
                setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT_STYLE.getName());
        BORDER_LEFT_WIDTH.
                setExtraInfo(BOX_GROUP, true, false, BORDER_LEFT_WIDTH.getName());
        BORDER_RIGHT.
                setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT.getName());
        BORDER_RIGHT_COLOR.
                setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT_COLOR.getName());
        BORDER_RIGHT_STYLE.
                setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT_STYLE.getName());
        BORDER_RIGHT_WIDTH.
                setExtraInfo(BOX_GROUP, true, false, BORDER_RIGHT_WIDTH.getName());
        BORDER_SPACING.
                setExtraInfo(BOX_GROUP, true, false, BORDER_SPACING.getName());
        BORDER_STYLE.
                setExtraInfo(BOX_GROUP, false, false,
                             CSSPropertyHelpArb.getString(16), "Border Style");
        BORDER_TOP.
                setExtraInfo(BOX_GROUP, true, false, BORDER_TOP.getName());
        BORDER_TOP_COLOR.
                setExtraInfo(BOX_GROUP, true, false, BORDER_TOP_COLOR.getName());
        BORDER_TOP_STYLE.
                setExtraInfo(BOX_GROUP, true, false, BORDER_TOP_STYLE.getName());
        BORDER_TOP_WIDTH.
                setExtraInfo(BOX_GROUP, true, false, BORDER_TOP_WIDTH.getName());
        BORDER_WIDTH.
                setExtraInfo(BOX_GROUP, false, false,
                             CSSPropertyHelpArb.getString(17), "Border Width");
        // bottom, left, right and top go to VISUAL_GROUP, as do cursor, direction, position and
        // z-index.
        BOTTOM.
                setExtraInfo(VISUAL_GROUP, true, false, BOTTOM.getName());
        CAPTION_SIDE.
                setExtraInfo(TABLES_GROUP, true, false, CAPTION_SIDE.getName());
        // clear and float are filed under BOX_GROUP, with the border, margin and padding
        // properties.
        CLEAR.
                setExtraInfo(BOX_GROUP, true, false, CLEAR.getName());
        // clip shares COLOR_BG_GROUP with the background properties and marks.
        CLIP.
                setExtraInfo(COLOR_BG_GROUP, true, false, CLIP.getName());
        COLOR.
                setExtraInfo(TEXT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(0), "Color");
        // GENERATE_GROUP collects content, both counter properties and marker-offset.
        CONTENT.
                setExtraInfo(GENERATE_GROUP, true, false, CONTENT.getName());
        COUNTER_INCREMENT.
                setExtraInfo(GENERATE_GROUP, true, false, COUNTER_INCREMENT.getName());
        COUNTER_RESET.
                setExtraInfo(GENERATE_GROUP, true, false, COUNTER_RESET.getName());
        CURSOR.
                setExtraInfo(VISUAL_GROUP, true, false, CURSOR.getName());
        DIRECTION.
                setExtraInfo(VISUAL_GROUP, true, false, DIRECTION.getName());
        // CLASSSIFICATION_GROUP receives display, the list-style properties and white-space.
        DISPLAY.
                setExtraInfo(CLASSSIFICATION_GROUP, true, false, DISPLAY.getName());
        EMPTY_CELLS.
                setExtraInfo(TABLES_GROUP, true, false, EMPTY_CELLS.getName());
        // elevation is tagged here, between the D and F entries, but still uses AURAL_GROUP like
        // the aural block at the end.
        ELEVATION.
                setExtraInfo(AURAL_GROUP, true, false, ELEVATION.getName());
        FLOAT.
                setExtraInfo(BOX_GROUP, true, false, FLOAT.getName());
        FONT.
                setExtraInfo(FONT_GROUP, true, false, FONT.getName());
        // font-family, font-size, font-style and font-weight use help indices 1 to 4. The other
        // font properties, including the font shorthand, use the name-only form.
        FONT_FAMILY.
                setExtraInfo(FONT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(1), "Font");
        FONT_SIZE.
                setExtraInfo(FONT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(2), "Size");
        FONT_STYLE.
                setExtraInfo(FONT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(3), "Italic");
        FONT_SIZE_ADJUST.
                setExtraInfo(FONT_GROUP, true, false, FONT_SIZE_ADJUST.getName());
        FONT_STRETCH.
                setExtraInfo(FONT_GROUP, true, false, FONT_STRETCH.getName());
        FONT_VARIANT.
                setExtraInfo(FONT_GROUP, true, false, FONT_VARIANT.getName());
        FONT_WEIGHT.
                setExtraInfo(FONT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(4), "Bold");
        // height uses help index 11 under VISUAL_GROUP, while width further down uses index 12
        // under BOX_GROUP.
        HEIGHT.
                setExtraInfo(VISUAL_GROUP, false, false,
                             CSSPropertyHelpArb.getString(11), "Height");
        LEFT.
                setExtraInfo(VISUAL_GROUP, true, false, LEFT.getName());
        LETTER_SPACING.
                setExtraInfo(TEXT_GROUP, true, false, LETTER_SPACING.getName());
        LINE_HEIGHT.
                setExtraInfo(TEXT_GROUP, true, false, LINE_HEIGHT.getName());
        LIST_STYLE.
                setExtraInfo(CLASSSIFICATION_GROUP, true, false, LIST_STYLE.getName());
        LIST_STYLE_IMAGE.
                setExtraInfo(CLASSSIFICATION_GROUP, false, false,
                             CSSPropertyHelpArb.getString(22), "List Image");
        LIST_STYLE_POSITION.
                setExtraInfo(CLASSSIFICATION_GROUP, true, false,
                             LIST_STYLE_POSITION.getName());
        LIST_STYLE_TYPE.
                setExtraInfo(CLASSSIFICATION_GROUP, false, false,
                             CSSPropertyHelpArb.getString(21), "List Type");
        MARGIN.
                setExtraInfo(BOX_GROUP, false, false,
                             CSSPropertyHelpArb.getString(13), "Margin");
        MARGIN_BOTTOM.
                setExtraInfo(BOX_GROUP, true, false, MARGIN_BOTTOM.getName());
        MARGIN_LEFT.
                setExtraInfo(BOX_GROUP, true, false, MARGIN_LEFT.getName());
        MARGIN_RIGHT.
                setExtraInfo(BOX_GROUP, true, false, MARGIN_RIGHT.getName());
        MARGIN_TOP.
                setExtraInfo(BOX_GROUP, true, false, MARGIN_TOP.getName());
        MARKER_OFFSET.
                setExtraInfo(GENERATE_GROUP, true, false, MARKER_OFFSET.getName());
        MARKS.
                setExtraInfo(COLOR_BG_GROUP, true, false, MARKS.getName());
        MAX_HEIGHT.
                setExtraInfo(VISUAL_GROUP, true, false, MAX_HEIGHT.getName());
        MAX_WIDTH.
                setExtraInfo(VISUAL_GROUP, true, false, MAX_WIDTH.getName());
        MIN_HEIGHT.
                setExtraInfo(VISUAL_GROUP, true, false, MIN_HEIGHT.getName());
        MIN_WIDTH.
                setExtraInfo(VISUAL_GROUP, true, false, MIN_WIDTH.getName());
        // PAGE_GROUP receives orphans, overflow, page, the three page-break properties, size and
        // widows.
        ORPHANS.
                setExtraInfo(PAGE_GROUP, true, false, ORPHANS.getName());
        OUTLINE.
                setExtraInfo(VISUAL_GROUP, true, false, OUTLINE.getName());
        // The outline longhands use help indices 18 to 20, while the outline shorthand itself uses
        // the name-only form.
        OUTLINE_COLOR.
                setExtraInfo(VISUAL_GROUP, false, false,
                             CSSPropertyHelpArb.getString(18), "Outline Color");
        OUTLINE_STYLE.
                setExtraInfo(VISUAL_GROUP, false, false,
                             CSSPropertyHelpArb.getString(19), "Outline Style");
        OUTLINE_WIDTH.
                setExtraInfo(VISUAL_GROUP, false, false,
                             CSSPropertyHelpArb.getString(20), "Outline Width");
        OVERFLOW.
                setExtraInfo(PAGE_GROUP, true, false, OVERFLOW.getName());
        // padding uses help index 14, one after margin's 13; each side of both uses the name-only
        // form.
        PADDING.
                setExtraInfo(BOX_GROUP, false, false,
                             CSSPropertyHelpArb.getString(14), "Padding");
        PADDING_BOTTOM.
                setExtraInfo(BOX_GROUP, true, false, PADDING_BOTTOM.getName());
        PADDING_LEFT.
                setExtraInfo(BOX_GROUP, true, false, PADDING_LEFT.getName());
        PADDING_RIGHT.
                setExtraInfo(BOX_GROUP, true, false, PADDING_RIGHT.getName());
        PADDING_TOP.
                setExtraInfo(BOX_GROUP, true, false, PADDING_TOP.getName());
        PAGE.setExtraInfo(PAGE_GROUP, true, false, PAGE.getName());
        PAGE_BREAK_AFTER.
                setExtraInfo(PAGE_GROUP, true, false, PAGE_BREAK_AFTER.getName());
        PAGE_BREAK_BEFORE.
                setExtraInfo(PAGE_GROUP, true, false, PAGE_BREAK_BEFORE.getName());
        PAGE_BREAK_INSIDE.
                setExtraInfo(PAGE_GROUP, true, false, PAGE_BREAK_INSIDE.getName());
        POSITION.
                setExtraInfo(VISUAL_GROUP, true, false, POSITION.getName());
        // quotes goes to VISUAL_GROUP, not to GENERATE_GROUP with content.
        QUOTES.
                setExtraInfo(VISUAL_GROUP, true, false, QUOTES.getName());
        RIGHT.
                setExtraInfo(VISUAL_GROUP, true, false, RIGHT.getName());
        SIZE.
                setExtraInfo(PAGE_GROUP, true, false, SIZE.getName());
        TABLE_LAYOUT.
                setExtraInfo(TABLES_GROUP, true, false, TABLE_LAYOUT.getName());
        // text-align, text-decoration and vertical-align use help indices 6, 5 and 7 with
        // alignment and decoration labels. The remaining TEXT_GROUP properties use the name-only
        // form.
        TEXT_ALIGN.
                setExtraInfo(TEXT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(6), "Horizontal Align");
        TEXT_DECORATION.
                setExtraInfo(TEXT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(5), "Decoration");
        TEXT_INDENT.
                setExtraInfo(TEXT_GROUP, true, false, TEXT_INDENT.getName());
        TEXT_SHADOW.
                setExtraInfo(TEXT_GROUP, true, false, TEXT_SHADOW.getName());
        TEXT_TRANSFORM.
                setExtraInfo(TEXT_GROUP, true, false, TEXT_TRANSFORM.getName());
        TOP.setExtraInfo(VISUAL_GROUP, true, false, TOP.getName());
        UNICODE_BIDI.
                setExtraInfo(VISUAL_GROUP, true, false, UNICODE_BIDI.getName());
        VERTICAL_ALIGN.
                setExtraInfo(TEXT_GROUP, false, false,
                             CSSPropertyHelpArb.getString(7), "Vertical Align");
        VISIBILITY.
                setExtraInfo(VISUAL_GROUP, true, false, VISIBILITY.getName());
        WHITE_SPACE.
                setExtraInfo(CLASSSIFICATION_GROUP, true, false,
                             WHITE_SPACE.getName());
        WIDOWS.
                setExtraInfo(PAGE_GROUP, true, false, WIDOWS.getName());
        // width is the one sizing property filed under BOX_GROUP; height and the min and max sizes
        // are under VISUAL_GROUP.
        WIDTH.
                setExtraInfo(BOX_GROUP, false, false,
                             CSSPropertyHelpArb.getString(12), "Width");
        WORD_SPACING.
                setExtraInfo(TEXT_GROUP, true, false, WORD_SPACING.getName());
        Z_INDEX.setExtraInfo(VISUAL_GROUP, true, false, Z_INDEX.getName());
        // The remaining aural properties, including the cue and pause shorthands, all use
        // AURAL_GROUP in the name-only form.
        AZIMUTH.setExtraInfo(AURAL_GROUP, true, false, AZIMUTH.getName());
        CUE_AFTER.setExtraInfo(AURAL_GROUP, true, false, CUE_AFTER.getName());
        CUE_BEFORE.setExtraInfo(AURAL_GROUP, true, false, CUE_BEFORE.getName());
        CUE.setExtraInfo(AURAL_GROUP, true, false, CUE.getName());
        PAUSE_AFTER.setExtraInfo(AURAL_GROUP, true, false, PAUSE_AFTER.getName());
        PAUSE_BEFORE.setExtraInfo(AURAL_GROUP, true, false, PAUSE_BEFORE.getName());
        PAUSE.setExtraInfo(AURAL_GROUP, true, false, PAUSE.getName());
        PITCH.setExtraInfo(AURAL_GROUP, true, false, PITCH.getName());
        PITCH_RANGE.
                setExtraInfo(AURAL_GROUP, true, false, PITCH_RANGE.getName());
        PLAY_DURING.
                setExtraInfo(AURAL_GROUP, true, false, PLAY_DURING.getName());
        RICHNESS.
                setExtraInfo(AURAL_GROUP, true, false, RICHNESS.getName());
        SPEAK.setExtraInfo(AURAL_GROUP, true, false, SPEAK.getName());
        SPEAK_HEADER.
                setExtraInfo(AURAL_GROUP, true, false, SPEAK_HEADER.getName());
        SPEAK_NUMERAL.
                setExtraInfo(AURAL_GROUP, true, false, SPEAK_NUMERAL.getName());
        SPEAK_PUNCTUATION.
                setExtraInfo(AURAL_GROUP, true, false, SPEAK_PUNCTUATION.getName());
        SPEECH_RATE.
                setExtraInfo(AURAL_GROUP, true, false, SPEECH_RATE.getName());
        STRESS.
                setExtraInfo(AURAL_GROUP, true, false, STRESS.getName());
        VOICE_FAMILY.
                setExtraInfo(AURAL_GROUP, true, false, VOICE_FAMILY.getName());
        VOLUME.
                setExtraInfo(AURAL_GROUP, true, false, VOLUME.getName());
    }
}
