/*
 * Builds the CSS level 3 property catalogue as static property objects, then creates one metadata
 * object that registers those properties along with system colours, media-type groupings,
 * pseudo-classes, pseudo-elements and property groups. Longhand properties are declared first,
 * then shorthands that list those longhands as members, and INSTANCE comes last, because Java runs
 * static initializers in text order and the constructor reads every constant. Construction creates
 * the group ids, then initProperties registers the constants and initPropertiesInfos tags each one
 * with a group and display text. Name lookups that miss the inherited registry fall back to
 * building and registering an extension property.
 */
package oracle.jdevimpl.webapp.model.css.level3;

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
import oracle.jdevimpl.webapp.model.css.level2.BorderSpacingProperty;
import oracle.jdevimpl.webapp.model.css.level2.ContentProperty2rv1;
import oracle.jdevimpl.webapp.model.css.level2.CursorProperty;
import oracle.jdevimpl.webapp.model.css.level2.ExtensionProperty;
import oracle.jdevimpl.webapp.model.css.level2.FontFamilyProperty;
import oracle.jdevimpl.webapp.model.css.level2.FontProperty;
import oracle.jdevimpl.webapp.model.css.level2.QuotesProperty;
import oracle.jdevimpl.webapp.model.css.level2.TextDecorationProperty;
import oracle.jdevimpl.webapp.model.css.level2.TextShadowProperty;

/**
 * CSS 3 Metadata description
 */
public class CSS3 extends CSSMetadata implements CSSConstants, KeywordConstants
{
  /**
   * CSS3 Symbolic Constants - Property Definitions
   *  Property follows the XML production
   *  Value follows the CSS ValueType syntax
   */
  
  /**
   * CSS 2.1 9 visual formatting model PROPERTIES
   *****************************************************************************
   */
  public static final SimpleProperty DISPLAY = new SimpleProperty( "display", 
                                                                   false, 
                                                                   V_INLINE, 
                                                                   null, 
                                                                   new KeywordValue[] { V_INLINE, V_BLOCK, V_INLINE_BLOCK, V_LIST_ITEM, V_RUN_IN, V_COMPACT, V_TABLE, V_INLINE_TABLE, V_TABLE_ROW_GROUP, V_TABLE_HEADER_GROUP, V_TABLE_FOOTER_GROUP, V_TABLE_ROW, V_TABLE_COLUMN_GROUP, V_TABLE_COLUMN, V_TABLE_CELL, V_TABLE_CAPTION, V_NONE } ); 
  /**
   * Every SimpleProperty below takes five arguments in one order: the CSS name, a boolean that
   * this file's own inline comments label inherited or non-inherited, a value that later comments
   * call the initial value, a SimpleProperty type constant or null, and a keyword array or null.
   * Here the type is null, so the four keywords are the only values described for position, and
   * the initial V_STATIC is also the first array entry.
   */
  public static final SimpleProperty POSITION = new SimpleProperty( "position", 
                                                                    false, 
                                                                    V_STATIC, 
                                                                    null, 
                                                                    new KeywordValue[] { V_STATIC, V_RELATIVE, V_ABSOLUTE, V_FIXED } ); 
  /**
   * The V_NONE, V_LEFT and V_RIGHT objects passed here are the same KeywordConstants fields that
   * CLEAR, MAX_WIDTH and many later entries pass, so every property shares one keyword object per
   * name rather than holding its own copy. The initial value is the first of the three keywords.
   */
  public static final SimpleProperty FLOAT = new SimpleProperty( "float", 
                                                                 false, 
                                                                 V_NONE, 
                                                                 null, 
                                                                 new KeywordValue[] { V_NONE, V_LEFT, V_RIGHT } );
  /**
   * Unlike FLOAT, this array starts with V_BOTH, so the initial V_NONE sits second. Code that
   * needs a property's default must read the third argument rather than assume it is the first
   * keyword; for clear the two differ.
   */
  public static final SimpleProperty CLEAR = new SimpleProperty( "clear",
                                                                 false, 
                                                                 V_NONE,
                                                                 null, 
                                                                 new KeywordValue[] { V_BOTH, V_NONE, V_LEFT, V_RIGHT } );
  /**
   * The four offsets TOP, LEFT, RIGHT and BOTTOM share one shape: V_AUTO as initial value and as
   * the single keyword, with non-keyword values left to the T_LENGTH_PERC type constant. Each
   * builds its own one-element array, so editing one list leaves the others untouched.
   */
  public static final SimpleProperty TOP = new SimpleProperty( "top",
                                                               false,
                                                               V_AUTO, 
                                                               SimpleProperty.T_LENGTH_PERC, 
                                                               new KeywordValue[] { V_AUTO } );
  /**
   * Same shape as TOP. A value that is not the auto keyword falls under T_LENGTH_PERC; the keyword
   * array contributes auto only.
   */
  public static final SimpleProperty LEFT = new SimpleProperty( "left",
                                                               false, 
                                                               V_AUTO, 
                                                               SimpleProperty.T_LENGTH_PERC, 
                                                               new KeywordValue[] { V_AUTO } ); 
  /**
   * Identical to LEFT apart from the name. Compare MARGIN_RIGHT further down: it also lists only
   * V_AUTO as a keyword, but its initial value is a zero-pixel primitive rather than the auto
   * keyword.
   */
  public static final SimpleProperty RIGHT = new SimpleProperty( "right",
                                                                false, 
                                                                V_AUTO, 
                                                                SimpleProperty.T_LENGTH_PERC, 
                                                                new KeywordValue[] { V_AUTO } ); 
  /**
   * Last of the four offsets. No shorthand in this class groups them; each is registered on its
   * own in initProperties and tagged VISUAL_GROUP in initPropertiesInfos.
   */
  public static final SimpleProperty BOTTOM = new SimpleProperty( "bottom", 
                                                                  false, 
                                                                  V_AUTO, 
                                                                  SimpleProperty.T_LENGTH_PERC, 
                                                                  new KeywordValue[] { V_AUTO } );
  /**
   * Pairs the auto keyword with T_INTEGER rather than a length type, so z-index is the one
   * offset-style property here whose non-keyword values use the integer type. Auto is both initial
   * value and sole keyword.
   */
  public static final SimpleProperty Z_INDEX = new SimpleProperty( "z-index",
                                                                   false,
                                                                   V_AUTO, 
                                                                   SimpleProperty.T_INTEGER, 
                                                                   new KeywordValue[] { V_AUTO } );
  /**
   * Among the layout entries from DISPLAY through UNICODE_BIDI, this is the only one passing true
   * as the second argument; the rest pass false. The initial V_LTR is also the first of its two
   * keywords.
   */
  public static final SimpleProperty DIRECTION = new SimpleProperty( "direction", 
                                                                     true, 
                                                                     V_LTR, 
                                                                     null, 
                                                                     new KeywordValue[] { V_LTR, V_RTL } ); 
  /**
   * Three keywords with V_NORMAL as both initial value and first entry; the null type means no
   * non-keyword value is described. Its group in initPropertiesInfos is VISUAL_GROUP, the same as
   * DIRECTION.
   */
  public static final SimpleProperty UNICODE_BIDI = new SimpleProperty( "unicode-bidi", 
                                                                        false, 
                                                                        V_NORMAL, 
                                                                        null, 
                                                                        new KeywordValue[] { V_NORMAL, V_EMBED, V_BIDI_OVERRIDE } );
  
  /**
   * WIDTH and HEIGHT are defined identically here, but initPropertiesInfos tags WIDTH with
   * BOX_GROUP and HEIGHT with VISUAL_GROUP, so the two appear in different groups. Both get a help
   * string and short label there rather than their CSS name.
   */
  public static final SimpleProperty WIDTH = new SimpleProperty( "width", 
                                                                 false, 
                                                                 V_AUTO,
                                                                 SimpleProperty.T_LENGTH_PERC, 
                                                                 new KeywordValue[] { V_AUTO });  
  /**
   * Same definition as WIDTH. In initPropertiesInfos it takes help text index 11 and the label
   * Height, while WIDTH takes index 12 and the label Width.
   */
  public static final SimpleProperty HEIGHT = new SimpleProperty( "height", 
                                                                  false, 
                                                                  V_AUTO,
                                                                  SimpleProperty.T_LENGTH_PERC, 
                                                                  new KeywordValue[] { V_AUTO }); 
  /**
   * The initial value is a new OCSSPrimitiveValue of 0.0 in CSS_PT units, and the keyword array is
   * null, so unlike WIDTH no keyword such as auto is listed. The min pair uses points, while the
   * margins and paddings below use CSS_PX for their zero; both read zero but carry different unit
   * codes.
   */
  public static final SimpleProperty MIN_WIDTH = new SimpleProperty( "min-width", 
                                                                     false, 
                                                                     new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PT), 
                                                                     SimpleProperty.T_LENGTH_PERC, 
                                                                     null );
 /**
  * Same shape as MIN_WIDTH. Each call constructs its own zero value object, so the two properties
  * never share an initial-value instance even though the values are equal.
  */
 public static final SimpleProperty MIN_HEIGHT = new SimpleProperty( "min-height", 
                                                                      false, 
                                                                      new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PT), 
                                                                      SimpleProperty.T_LENGTH_PERC, 
                                                                      null );
 /**
  * Initial value and only keyword are V_NONE, so the max limits start as a keyword while the min
  * limits above start as a zero length. T_LENGTH_PERC covers every non-keyword value.
  */
 public static final SimpleProperty MAX_WIDTH = new SimpleProperty( "max-width", 
                                                                    false, 
                                                                    V_NONE, 
                                                                    SimpleProperty.T_LENGTH_PERC, 
                                                                    new KeywordValue[] { V_NONE } ); 
 /**
  * Mirrors MAX_WIDTH for the vertical axis; the keyword array is a separate one-element object.
  */
 public static final SimpleProperty MAX_HEIGHT = new SimpleProperty( "max-height", 
                                                                     false,
                                                                     V_NONE,
                                                                     SimpleProperty.T_LENGTH_PERC, 
                                                                     new KeywordValue[] { V_NONE } ); 
  /**
   * T_URI describes non-keyword values, with none as initial value and only keyword. All three
   * list-style longhands and the LIST_STYLE shorthand pass true as the second argument, unlike the
   * box properties around them.
   */
  public static final SimpleProperty LIST_STYLE_IMAGE = new SimpleProperty( "list-style-image", 
                                                                            true, 
                                                                            V_NONE,
                                                                            SimpleProperty.T_URI,  
                                                                            new KeywordValue[] { V_NONE } );
  /**
   * Two keywords, with outside first and initial. This is the second member of LIST_STYLE's
   * sequence, between type and image.
   */
  public static final SimpleProperty LIST_STYLE_POSITION = new SimpleProperty( "list-style-position", 
                                                                               true, 
                                                                               V_OUTSIDE,
                                                                               null,  
                                                                               new KeywordValue[] { V_OUTSIDE, V_INSIDE } );
  
  /**
   * Twenty-one marker keywords ending in V_NONE, shared by reference with LIST_STYLE_TYPE, its
   * only user here. It must stay declared above LIST_STYLE_TYPE: Java rejects a forward reference
   * by simple name in a static field initializer, so moving it below would not compile.
   */
  private static final KeywordValue[] _listTypes = { V_DISC, V_CIRCLE, V_SQUARE, V_DECIMAL, V_DECIMAL_LEADING_ZERO, V_LOWER_ROMAN, V_UPPER_ROMAN, V_LOWER_GREEK, V_LOWER_ALPHA, V_LOWER_LATIN, V_UPPER_ALPHA, V_UPPER_LATIN, V_HEBREW, V_ARMENIAN, V_GEORGIAN, V_CJK_IDEOGRAPHIC, V_HIRAGANA, V_KATAKANA, V_HIRAGANA_IROHA, V_KATAKANA_IROHA, V_NONE };
 
  /**
   * The initial V_DISC is the first entry of _listTypes. In initPropertiesInfos this property
   * takes help text index 21 and the label List Type instead of its CSS name, and it is the first
   * member of LIST_STYLE.
   */
  public static final SimpleProperty LIST_STYLE_TYPE = new SimpleProperty( "list-style-type", 
                                                                           true, 
                                                                           V_DISC,
                                                                           null, 
                                                                           _listTypes );
 
  /**
   * The four margins share a zero CSS_PX initial value and a keyword list holding only V_AUTO, so
   * one property's values may be a numeric primitive or a keyword, and code that reads them must
   * handle both kinds. MARGIN combines them further down in top, right, bottom, left order.
   */
  public static final SimpleProperty MARGIN_TOP = new SimpleProperty( "margin-top", 
                                                                      false, 
                                                                      new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                      SimpleProperty.T_LENGTH_PERC, 
                                                                      new KeywordValue[] { V_AUTO } ); 
  /**
   * Same as MARGIN_TOP; it is the second entry in MARGIN's member array, matching the clockwise
   * order CSS uses for four-value shorthands.
   */
  public static final SimpleProperty MARGIN_RIGHT = new SimpleProperty( "margin-right", 
                                                                        false, 
                                                                        new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                        SimpleProperty.T_LENGTH_PERC, 
                                                                        new KeywordValue[] { V_AUTO } );
  /**
   * Third entry in MARGIN's member array. Like its siblings it builds a fresh zero value and a
   * fresh one-keyword array.
   */
  public static final SimpleProperty MARGIN_BOTTOM = new SimpleProperty( "margin-bottom", 
                                                                         false, 
                                                                         new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                         SimpleProperty.T_LENGTH_PERC, 
                                                                         new KeywordValue[] { V_AUTO } );  
  /**
   * Last margin side. Adding a new longhand to this family takes three separate edits in this
   * class: the member array of MARGIN, a registerProperty call and a setExtraInfo call, since
   * nothing derives one list from another.
   */
  public static final SimpleProperty MARGIN_LEFT = new SimpleProperty( "margin-left", 
                                                                       false, 
                                                                       new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                       SimpleProperty.T_LENGTH_PERC, 
                                                                       new KeywordValue[] { V_AUTO } );  
  /**
   * Paddings mirror the margins but pass a null keyword array, so auto is not offered. The zero
   * CSS_PX initial value is again a new object per property.
   */
  public static final SimpleProperty PADDING_TOP = new SimpleProperty( "padding-top", 
                                                                       false, 
                                                                       new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                       SimpleProperty.T_LENGTH_PERC, 
                                                                       null  );  
  /**
   * Same as PADDING_TOP; second entry in PADDING's member array.
   */
  public static final SimpleProperty PADDING_RIGHT = new SimpleProperty( "padding-right", 
                                                                         false, 
                                                                         new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                         SimpleProperty.T_LENGTH_PERC, 
                                                                         null );  
  /**
   * Same as PADDING_TOP; third entry in PADDING's member array.
   */
  public static final SimpleProperty PADDING_BOTTOM = new SimpleProperty( "padding-bottom", 
                                                                          false, 
                                                                          new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                          SimpleProperty.T_LENGTH_PERC, 
                                                                          null );    
  /**
   * Same as PADDING_TOP; fourth and last entry in PADDING's member array, matching the top, right,
   * bottom, left order.
   */
  public static final SimpleProperty PADDING_LEFT = new SimpleProperty( "padding-left", 
                                                                        false, 
                                                                        new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PX), 
                                                                        SimpleProperty.T_LENGTH_PERC, 
                                                                        null ); 
  /**
   * Border widths use T_LENGTH rather than T_LENGTH_PERC, and offer thin, medium and thick. The
   * initial V_MEDIUM is the middle keyword, not the first, so the array order says nothing about
   * the default.
   */
  public static final SimpleProperty BORDER_TOP_WIDTH = new SimpleProperty( "border-top-width", 
                                                                            false, 
                                                                            V_MEDIUM, 
                                                                            SimpleProperty.T_LENGTH, 
                                                                            new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK } );  
  /**
   * Declared before BORDER_RIGHT_WIDTH although it sits third in BORDER_WIDTH's member array;
   * declaration order among longhands only has to put each one above the shorthands that name it.
   */
  public static final SimpleProperty BORDER_BOTTOM_WIDTH = new SimpleProperty( "border-bottom-width", 
                                                                               false, 
                                                                               V_MEDIUM, 
                                                                               SimpleProperty.T_LENGTH, 
                                                                               new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK } ); 
  /**
   * Same definition as BORDER_TOP_WIDTH; second in BORDER_WIDTH's member array.
   */
  public static final SimpleProperty BORDER_RIGHT_WIDTH = new SimpleProperty( "border-right-width", 
                                                                              false, 
                                                                              V_MEDIUM, 
                                                                              SimpleProperty.T_LENGTH, 
                                                                              new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK } );  
  /**
   * Same definition as BORDER_TOP_WIDTH; fourth in BORDER_WIDTH's member array.
   */
  public static final SimpleProperty BORDER_LEFT_WIDTH = new SimpleProperty( "border-left-width", 
                                                                             false, 
                                                                             V_MEDIUM, 
                                                                             SimpleProperty.T_LENGTH, 
                                                                             new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK } );  
  /**
   * The four border colours pass null as initial value, so any code reading their initial value
   * must handle null. The type is T_COLOR and the only keyword is transparent; BORDER_COLOR later
   * passes its own V_TRANSPARENT array as well.
   */
  public static final SimpleProperty BORDER_TOP_COLOR = new SimpleProperty( "border-top-color", 
                                                                            false, 
                                                                            null, 
                                                                            SimpleProperty.T_COLOR,
                                                                            new KeywordValue[] {V_TRANSPARENT} );  
  /**
   * Same as BORDER_TOP_COLOR: null initial value, T_COLOR, transparent only.
   */
  public static final SimpleProperty BORDER_RIGHT_COLOR = new SimpleProperty( "border-right-color", 
                                                                              false, 
                                                                              null, 
                                                                              SimpleProperty.T_COLOR, 
                                                                              new KeywordValue[] {V_TRANSPARENT } );  
  /**
   * Same as BORDER_TOP_COLOR; third in BORDER_COLOR's member array.
   */
  public static final SimpleProperty BORDER_BOTTOM_COLOR = new SimpleProperty( "border-bottom-color", 
                                                                               false, 
                                                                               null, 
                                                                               SimpleProperty.T_COLOR, 
                                                                               new KeywordValue[] {V_TRANSPARENT} );  
  /**
   * Same as BORDER_TOP_COLOR; fourth in BORDER_COLOR's member array.
   */
  public static final SimpleProperty BORDER_LEFT_COLOR = new SimpleProperty( "border-left-color", 
                                                                             false, 
                                                                             null, 
                                                                             SimpleProperty.T_COLOR, 
                                                                             new KeywordValue[] {V_TRANSPARENT} );  
  /**
   * Ten style keywords with none first and initial. Each side builds its own array with identical
   * contents and order, as does OUTLINE_STYLE; an edit to one list is not picked up by the others.
   */
  public static final SimpleProperty BORDER_TOP_STYLE = new SimpleProperty( "border-top-style", 
                                                                            false, 
                                                                            V_NONE, 
                                                                            null, 
                                                                            new KeywordValue[] { V_NONE, 
                                                                                                     V_HIDDEN, 
                                                                                                     V_DOTTED, 
                                                                                                     V_DOUBLE, 
                                                                                                     V_GROOVE, 
                                                                                                     V_RIDGE, 
                                                                                                     V_INSET, 
                                                                                                     V_OUTSET, 
                                                                                                     V_DASHED, 
                                                                                                     V_SOLID } );  
  /**
   * Same ten keywords as BORDER_TOP_STYLE in the same order, in a separate array.
   */
  public static final SimpleProperty BORDER_RIGHT_STYLE = new SimpleProperty( "border-right-style",
                                                                              false, 
                                                                              V_NONE,
                                                                              null, 
                                                                              new KeywordValue[] { V_NONE, 
                                                                                                       V_HIDDEN, 
                                                                                                       V_DOTTED, 
                                                                                                       V_DOUBLE, 
                                                                                                       V_GROOVE, 
                                                                                                       V_RIDGE, 
                                                                                                       V_INSET, 
                                                                                                       V_OUTSET, 
                                                                                                       V_DASHED, 
                                                                                                       V_SOLID } );  
  /**
   * Same ten keywords as BORDER_TOP_STYLE in the same order, in a separate array.
   */
  public static final SimpleProperty BORDER_BOTTOM_STYLE = new SimpleProperty( "border-bottom-style",
                                                                               false, 
                                                                               V_NONE,
                                                                               null, 
                                                                               new KeywordValue[] { V_NONE, 
                                                                                                        V_HIDDEN, 
                                                                                                        V_DOTTED, 
                                                                                                        V_DOUBLE, 
                                                                                                        V_GROOVE, 
                                                                                                        V_RIDGE, 
                                                                                                        V_INSET, 
                                                                                                        V_OUTSET, 
                                                                                                        V_DASHED, 
                                                                                                        V_SOLID } );  
  /**
   * Same ten keywords as BORDER_TOP_STYLE; fourth member of BORDER_STYLE and first member of
   * BORDER_LEFT.
   */
  public static final SimpleProperty BORDER_LEFT_STYLE = new SimpleProperty( "border-left-style", 
                                                                             false, 
                                                                             V_NONE,
                                                                             null, 
                                                                             new KeywordValue[] { V_NONE, 
                                                                                                      V_HIDDEN, 
                                                                                                      V_DOTTED, 
                                                                                                      V_DOUBLE, 
                                                                                                      V_GROOVE, 
                                                                                                      V_RIDGE, 
                                                                                                      V_INSET, 
                                                                                                      V_OUTSET, 
                                                                                                      V_DASHED, 
                                                                                                      V_SOLID } );
  
  /**
  * CSS 2.1 10 vissual formatting model details PROPERTIES
  *****************************************************************************
  */
  public static final SimpleProperty CLIP = new SimpleProperty( "clip", 
                                                                false, 
                                                                V_AUTO, 
                                                                SimpleProperty.T_RECT, 
                                                                new KeywordValue[] { V_AUTO } ); 
  /**
   * Six keywords: visible, hidden, scroll and auto, plus V_NO_DISPLAY and V_NO_CONTENT. Visible is
   * initial and first. OVERFLOW later groups OVERFLOW_X and OVERFLOW_Y in that order.
   */
  public static final SimpleProperty OVERFLOW_X = new SimpleProperty( "overflow-x", 
                                                                      false, 
                                                                      V_VISIBLE, 
                                                                      null, 
                                                                      new KeywordValue[] { V_VISIBLE, 
                                                                                               V_HIDDEN, 
                                                                                               V_SCROLL, 
                                                                                               V_AUTO, 
                                                                                               V_NO_DISPLAY, 
                                                                                               V_NO_CONTENT } );
  /**
   * Identical to OVERFLOW_X apart from the name; its keyword array is a separate object with the
   * same six entries.
   */
  public static final SimpleProperty OVERFLOW_Y = new SimpleProperty( "overflow-y", 
                                                                      false, 
                                                                      V_VISIBLE, 
                                                                      null, 
                                                                      new KeywordValue[] { V_VISIBLE, 
                                                                                               V_HIDDEN, 
                                                                                               V_SCROLL, 
                                                                                               V_AUTO, 
                                                                                               V_NO_DISPLAY, 
                                                                                               V_NO_CONTENT } );

  /**
   * CSS 2.1 11 visual effects PROPERTIES
   *****************************************************************************
   */
  public static final SimpleProperty VISIBILITY = new SimpleProperty( "visibility", 
                                                                 true, 
                                                                 V_VISIBLE, 
                                                                 null, 
                                                                 new KeywordValue[] { V_VISIBLE, V_HIDDEN, V_COLLAPSE } ); 

  /**
   * User interface PROPERTIES
   *****************************************************************************
   */
  public static final SimpleProperty CURSOR = new CursorProperty( "cursor",
                                                                  true,
                                                                  V_AUTO,
                                                                  (short) 20,
                                                                  new KeywordValue[] { V_AUTO, V_DEFAULT, V_NONE, V_CONTEXT_MENU, V_HELP, 
                                                                                       V_POINTER, V_PROGRESS, V_WAIT, V_CELL, V_CROSSHAIR, 
                                                                                       V_TEXT, V_ALIAS, V_COPY, V_MOVE, V_E_RESIZE, 
                                                                                       V_N_RESIZE, V_NE_RESIZE, V_NW_RESIZE, V_W_RESIZE, 
                                                                                       V_S_RESIZE, V_SE_RESIZE, V_SW_RESIZE } );
  /**
   * Unlike the border colours, outline colour has a non-null initial value, V_INVERT, which also
   * heads its two-keyword list alongside transparent.
   */
  public static final SimpleProperty OUTLINE_COLOR = new SimpleProperty( "outline-color",
                                                                         false,
                                                                         V_INVERT,
                                                                         SimpleProperty.T_COLOR,
                                                                         new KeywordValue[] { V_INVERT, V_TRANSPARENT } );
  /**
   * The same ten style keywords as the border styles, in the same order, with none initial. It is
   * first in OUTLINE's sequence.
   */
  public static final SimpleProperty OUTLINE_STYLE = new SimpleProperty( "outline-style",
                                                                         false,
                                                                         V_NONE,
                                                                         null,
                                                                         new KeywordValue[] { V_NONE, 
                                                                                              V_HIDDEN, 
                                                                                              V_DOTTED, 
                                                                                              V_DOUBLE, 
                                                                                              V_GROOVE, 
                                                                                              V_RIDGE, 
                                                                                              V_INSET, 
                                                                                              V_OUTSET, 
                                                                                              V_DASHED, 
                                                                                              V_SOLID } );
  /**
   * Same widths as the border sides: T_LENGTH with thin, medium and thick, medium initial. Second
   * in OUTLINE's sequence, between style and colour.
   */
  public static final SimpleProperty OUTLINE_WIDTH = new SimpleProperty( "outline-width",
                                                                         false,
                                                                         V_MEDIUM,
                                                                         SimpleProperty.T_LENGTH,
                                                                         new KeywordValue[] { V_THIN, V_MEDIUM, V_THICK } );
 
 /**
  * CSS 2.1 12 generated content, automatic numbering and lists
  *****************************************************************************
  */
 public static final ContentProperty2rv1 CONTENT = new ContentProperty2rv1( "content",
                                                                       null,
                                                                       false );  
 /**
  * QuotesProperty takes the name, null, then a boolean, the same three-argument layout as CONTENT
  * above rather than SimpleProperty's five. Since it is assigned to a SimpleProperty field,
  * QuotesProperty must be a SimpleProperty subtype.
  */
 public static final SimpleProperty QUOTES = new QuotesProperty( "quotes",
                                                                 null,
                                                                 true); 
 /**
  * Auto initial and only keyword with T_LENGTH; initPropertiesInfos places it in GENERATE_GROUP
  * with CONTENT.
  */
 public static final SimpleProperty MARKER_OFFSET = new SimpleProperty( "marker-offset",
                                                                        false,
                                                                        V_AUTO,
                                                                        SimpleProperty.T_LENGTH,
                                                                        new KeywordValue[] { V_AUTO } );
 
 /**
  * CSS 2.1 13 paged media PROPERTIES
  *****************************************************************************
  */
 public static final SimpleProperty SIZE = new SizeProperty( "size",false );
 
 /**
  * The initial V_NONE is the last of the three keywords, after crop and cross.
  */
 public static final SimpleProperty MARKS = new SimpleProperty( "marks",
                                                                false, 
                                                                V_NONE, 
                                                                null, 
                                                                new KeywordValue[] { V_CROP, V_CROSS, V_NONE } ); 
 /**
  * CSS 2.1 14 color and background PROPERTIES
  *****************************************************************************
  */
 public static final SimpleProperty COLOR = new SimpleProperty( "color",
                                                                true,
                                                                null,
                                                                SimpleProperty.T_COLOR,
                                                                new KeywordValue[] { V_TRANSPARENT } );
 /**
  * Where COLOR just above passes null, background colour has transparent as both initial value and
  * only keyword. It is one of three background longhands that initPropertiesInfos gives a help
  * string and short label, here index 8 and Color.
  */
 public static final SimpleProperty BACKGROUND_COLOR = new SimpleProperty( "background-color", 
                                                                           false, 
                                                                           V_TRANSPARENT, 
                                                                           SimpleProperty.T_COLOR, 
                                                                           new KeywordValue[] { V_TRANSPARENT } );
 /**
  * T_URI with none as initial value and only keyword; help index 9 and label Image in
  * initPropertiesInfos.
  */
 public static final SimpleProperty BACKGROUND_IMAGE = new SimpleProperty( "background-image", 
                                                                           false, 
                                                                           V_NONE, 
                                                                           SimpleProperty.T_URI, 
                                                                           new KeywordValue[] { V_NONE } ); 
 /**
  * The initial V_REPEAT is the second keyword, after no-repeat, so again the first array entry is
  * not the default. Help index 10, label Repeat.
  */
 public static final SimpleProperty BACKGROUND_REPEAT = new SimpleProperty( "background-repeat", 
                                                                            false, 
                                                                            V_REPEAT, 
                                                                            null, 
                                                                            new KeywordValue[] { V_NO_REPEAT, V_REPEAT, V_REPEAT_X, V_REPEAT_Y } ); 
 /**
  * Three keywords including V_LOCAL; scroll is initial and first.
  */
 public static final SimpleProperty BACKGROUND_ATTACHMENT = new SimpleProperty( "background-attachment", 
                                                                                false, 
                                                                                V_SCROLL, 
                                                                                null, 
                                                                                new KeywordValue[] { V_SCROLL, V_FIXED, V_LOCAL } ); 
 /**
  * BgPositionProperty takes only the name and a boolean, so any initial value or keywords it has
  * come from inside that class, not from this call. It is the last member of the BACKGROUND
  * sequence.
  */
 public static final SimpleProperty BACKGROUND_POSITION = new BgPositionProperty( "background-position", 
                                                                              false); 

  /**
   * CSS 2.1 15 FONT PROPERTIES
   *****************************************************************************
   */
   public static final SimpleProperty FONT_STYLE = new SimpleProperty( "font-style", 
                                                                       true, 
                                                                       V_NORMAL, 
                                                                       null, 
                                                                       new KeywordValue[] { V_NORMAL, 
                                                                                            V_ITALIC, 
                                                                                            V_OBLIQUE } );  
   /**
    * Normal and small-caps only. Unlike FONT_STYLE and FONT_WEIGHT, initPropertiesInfos gives it
    * its own CSS name as display text rather than a help string.
    */
   public static final SimpleProperty FONT_VARIANT = new SimpleProperty( "font-variant", 
                                                                         true, 
                                                                         V_NORMAL, 
                                                                         null, 
                                                                         new KeywordValue[] { V_NORMAL, V_SMALL_CAPS } );  
   /**
    * Numeric weights appear as keyword constants next to normal, bold, bolder and lighter, with a
    * null type, so in this model they are chosen from the keyword list rather than parsed as
    * numbers.
    */
   public static final SimpleProperty FONT_WEIGHT = new SimpleProperty( "font-weight", 
                                                                        true, 
                                                                        V_NORMAL, 
                                                                        null, 
                                                                        new KeywordValue[] { V_NORMAL, 
                                                                                             V_BOLD, 
                                                                                             V_BOLDER, 
                                                                                             V_LIGHTER, 
                                                                                             V_100, V_200, 
                                                                                             V_300, 
                                                                                             V_400, 
                                                                                             V_500, 
                                                                                             V_600, 
                                                                                             V_700, 
                                                                                             V_700, 
                                                                                             V_800, 
                                                                                             V_900 } );  
   /**
    * T_NUMBER with none as initial and only keyword. It is not a member of FONT's sequence, so the
    * FONT shorthand does not cover it.
    */
   public static final SimpleProperty FONT_SIZE_ADJUST = new SimpleProperty( "font-size-adjust", 
                                                                             true, 
                                                                             V_NONE,
                                                                             SimpleProperty.T_NUMBER, 
                                                                             new KeywordValue[] { V_NONE} );  
   /**
    * Eleven keywords: normal, the relative wider and narrower, then eight steps from
    * ultra-condensed to ultra-expanded. Like FONT_SIZE_ADJUST it is left out of FONT's sequence.
    */
   public static final SimpleProperty FONT_STRETCH = new SimpleProperty( "font-stretch", 
                                                                         true, 
                                                                         V_NORMAL, 
                                                                         null,
                                                                         new KeywordValue[] { V_NORMAL, 
                                                                                              V_WIDER, 
                                                                                              V_NARROWER, 
                                                                                              V_ULTRA_CONDENSED, 
                                                                                              V_EXTRA_CONDENSED, 
                                                                                              V_CONDENSED, 
                                                                                              V_SEMI_CONDENSED, 
                                                                                              V_SEMI_EXPANDED, 
                                                                                              V_EXPANDED, 
                                                                                              V_EXTRA_EXPANDED, 
                                                                                              V_ULTRA_EXPANDED } ); 
   // set default as 100%
   public static final SimpleProperty FONT_SIZE = new SimpleProperty( "font-size", 
                                                                      true, 
                                                                      new OCSSPrimitiveValue(100, OCSSPrimitiveValue.CSS_PERCENTAGE), 
                                                                      SimpleProperty.T_LENGTH_PERC, 
                                                                      new KeywordValue[] { V_XX_SMALL, 
                                                                                           V_X_SMALL, 
                                                                                           V_SMALL, 
                                                                                           V_MEDIUM, 
                                                                                           V_LARGE, 
                                                                                           V_X_LARGE, 
                                                                                           V_XX_LARGE, 
                                                                                           V_SMALLER, 
                                                                                           V_LARGER } );  
   /**
    * The only property in the font section using T_LENGTH_NUM_PERC; normal is initial and sole
    * keyword. It sits fifth in FONT's sequence, between size and family.
    */
   public static final SimpleProperty LINE_HEIGHT = new SimpleProperty( "line-height", 
                                                                        true, 
                                                                        V_NORMAL, 
                                                                        SimpleProperty.T_LENGTH_NUM_PERC, 
                                                                        new KeywordValue[] { V_NORMAL } );
   /**
    * Typed as FontFamilyProperty rather than SimpleProperty, so callers reach its own methods
    * without a cast. The third argument is null. Help index 1 and label Font in
    * initPropertiesInfos.
    */
   public static final FontFamilyProperty FONT_FAMILY = new FontFamilyProperty( "font-family", 
                                                                                true, 
                                                                                null ); 
   /**
    * FontProperty takes the name, a boolean, the system-font keywords and the member sequence. All
    * six members must be declared above this line, because Java rejects a simple-name forward
    * reference in a static initializer.
    */
   public static final FontProperty FONT = new FontProperty( "font", 
                                                             true,
                                                             // systemFontValues = caption | icon | menu | message-box | small-caption | status-bar
                                                             new KeywordValue[] { V_CAPTION, 
                                                                                  V_ICON, 
                                                                                  V_MENU, 
                                                                                  V_MESSAGE_BOX, 
                                                                                  V_SMALL_CAPTION, 
                                                                                  V_STATUS_BAR }, 
                                                             // Sequence orders
                                                             new PropertyImpl[] { FONT_STYLE,
                                                                                  FONT_VARIANT,
                                                                                  FONT_WEIGHT,
                                                                                  FONT_SIZE,
                                                                                  LINE_HEIGHT,
                                                                                  FONT_FAMILY } ); 

  /**
   * CSS 2.1 16 text PROPERTIES
   *****************************************************************************
   */
  public static final SimpleProperty WORD_SPACING = new SimpleProperty( "word-spacing",
                                                                        true, 
                                                                        V_NORMAL, 
                                                                        SimpleProperty.T_LENGTH, 
                                                                        new KeywordValue[] { V_NORMAL } );  
  /**
   * Matches WORD_SPACING: T_LENGTH rather than T_LENGTH_PERC, with normal as initial value and
   * only keyword, and true as the second argument.
   */
  public static final SimpleProperty LETTER_SPACING = new SimpleProperty( "letter-spacing", 
                                                                          true, 
                                                                          V_NORMAL, 
                                                                          SimpleProperty.T_LENGTH, 
                                                                          new KeywordValue[] { V_NORMAL } );  
  /**
   * TextDecorationProperty takes the initial value and keywords but no type constant, four
   * arguments in all; none is initial and first. The later TEXT_BLINK entry also lists none and
   * blink, as a separate property.
   */
  public static final SimpleProperty TEXT_DECORATION = new TextDecorationProperty( "text-decoration", 
                                                                                   false, 
                                                                                   V_NONE, 
                                                                                   new KeywordValue[] { V_NONE, 
                                                                                                        V_UNDERLINE,
                                                                                                        V_OVERLINE, 
                                                                                                        V_LINE_THROUGH, 
                                                                                                        V_BLINK } );   
  /**
   * The initial value is null, so no default keyword is recorded, and the type is T_STRING. The
   * six keywords include start and end as well as the four directional ones. Help index 6, label
   * Horizontal Align.
   */
  public static final SimpleProperty TEXT_ALIGN = new SimpleProperty( "text-align",
                                                                      true,
                                                                      null, 
                                                                      SimpleProperty.T_STRING, 
                                                                      new KeywordValue[] { V_LEFT, 
                                                                                           V_RIGHT, 
                                                                                           V_CENTER, 
                                                                                           V_JUSTIFY,
                                                                                           V_START,
                                                                                           V_END
                                                                                       } );  
  /**
   * Eight keywords with baseline initial and first; other values fall to T_LENGTH_PERC. Help index
   * 7, label Vertical Align.
   */
  public static final SimpleProperty VERTICAL_ALIGN = new SimpleProperty( "vertical-align", 
                                                                          false, 
                                                                          V_BASELINE, 
                                                                          SimpleProperty.T_LENGTH_PERC, 
                                                                          new KeywordValue[] { V_BASELINE, 
                                                                                               V_SUB, 
                                                                                               V_SUPER, 
                                                                                               V_TOP, 
                                                                                               V_TEXT_TOP, 
                                                                                               V_TEXT_BOTTOM, 
                                                                                               V_MIDDLE, 
                                                                                               V_BOTTOM } );
  /**
   * Zero-point initial value, null keywords, and true as the second argument; it is the only entry
   * in this file that pairs a zero primitive initial value with true.
   */
  public static final SimpleProperty TEXT_INDENT = new SimpleProperty( "text-indent", 
                                                                       true, 
                                                                       new OCSSPrimitiveValue(0.0f, OCSSPrimitiveValue.CSS_PT), 
                                                                       SimpleProperty.T_LENGTH_PERC,
                                                                       null );
  /**
   * TextShadowProperty takes only name and flag. It is registered among the CSS 2.1 entries but
   * tagged TEXT_GROUP in the CSS3 part of initPropertiesInfos.
   */
  public static final SimpleProperty TEXT_SHADOW = new TextShadowProperty( "text-shadow", false ); // non-inherited
  /**
   * The initial value none is the last of the four keywords, after capitalize, uppercase and
   * lowercase.
   */
  public static final SimpleProperty TEXT_TRANSFORM = new SimpleProperty( "text-transform", 
                                                                          true, 
                                                                          V_NONE, 
                                                                          null, 
                                                                          new KeywordValue[] { V_CAPITALIZE, 
                                                                                               V_UPPERCASE, 
                                                                                               V_LOWERCASE, 
                                                                                               V_NONE } ); 
  /**
   * Five keywords including pre-wrap and pre-line. initPropertiesInfos tags it
   * CLASSIFICATION_GROUP, not TEXT_GROUP.
   */
  public static final SimpleProperty WHITE_SPACE = new SimpleProperty( "white-space", 
                                                                       true, 
                                                                       V_NORMAL, 
                                                                       null, 
                                                                       new KeywordValue[] { V_NORMAL, 
                                                                                            V_PRE, 
                                                                                            V_NOWRAP, 
                                                                                            V_PRE_WRAP, 
                                                                                            V_PRE_LINE } );  

  /**
   * CSS 2.1 17 Tables PROPERTIES
   *****************************************************************************
   */
  public static final SimpleProperty CAPTION_SIDE = new SimpleProperty( "caption-side", 
                                                                        true, 
                                                                        V_TOP, 
                                                                        null, 
                                                                        new KeywordValue[] { V_TOP, 
                                                                                             V_BOTTOM, 
                                                                                             V_LEFT, 
                                                                                             V_RIGHT } );  
  
  /**
   * BorderSpacingProperty from the level2 package takes name and flag only. Though declared in the
   * tables section, it is tagged BOX_GROUP.
   */
  public static final SimpleProperty BORDER_SPACING = new BorderSpacingProperty( "border-spacing", 
                                                                                 true); 
  /**
   * Show is initial and first of two keywords; tagged TABLES_GROUP.
   */
  public static final SimpleProperty EMPTY_CELLS = new SimpleProperty( "empty-cells", 
                                                                       true, 
                                                                       V_SHOW, 
                                                                       null, 
                                                                       new KeywordValue[] { V_SHOW, V_HIDE } );  
  /**
   * Auto and fixed, auto initial; passes false where the other table entries around it pass true.
   */
  public static final SimpleProperty TABLE_LAYOUT = new SimpleProperty( "table-layout", 
                                                                        false, 
                                                                        V_AUTO, 
                                                                        null, 
                                                                        new KeywordValue[] { V_AUTO, V_FIXED } ); 
  /**
   * Collapse is initial and first, separate second; V_COLLAPSE is the same constant object
   * VISIBILITY and ALL_SPACE_TREATMENT use.
   */
  public static final SimpleProperty BORDER_COLLAPSE = new SimpleProperty( "border-collapse", 
                                                                           true, 
                                                                           V_COLLAPSE, 
                                                                           null, 
                                                                           new KeywordValue[] { V_COLLAPSE, V_SEPARATE } ); 

  /**
   * CSS lvl 2.1 Page Media
   *****************************************************************************
   */
  public static final SimpleProperty PAGE_BREAK_AFTER = new SimpleProperty( "page-break-after", 
                                                                            false, 
                                                                            V_AUTO, 
                                                                            null, 
                                                                            new KeywordValue[] { V_AUTO, 
                                                                                                 V_ALWAYS, 
                                                                                                 V_AVOID, 
                                                                                                 V_RIGHT, 
                                                                                                 V_LEFT } );  
  /**
   * Same five keywords as PAGE_BREAK_AFTER in the same order, built as a separate array.
   */
  public static final SimpleProperty PAGE_BREAK_BEFORE = new SimpleProperty( "page-break-before", 
                                                                             false, 
                                                                             V_AUTO, 
                                                                             null, 
                                                                             new KeywordValue[] { V_AUTO, 
                                                                                                  V_ALWAYS, 
                                                                                                  V_AVOID, 
                                                                                                  V_RIGHT, 
                                                                                                  V_LEFT } );
  /**
   * Only two keywords, auto and avoid; left and right, offered by the before and after variants,
   * are absent.
   */
  public static final SimpleProperty PAGE_BREAK_INSIDE = new SimpleProperty( "page-break-inside", 
                                                                             true, //inherited 
                                                                             V_AUTO,     
                                                                             null, 
                                                                             new KeywordValue[] { V_AUTO, V_AVOID } );  
  /**
   * T_IDENT with auto as initial value and only keyword; tagged PAGE_GROUP.
   */
  public static final SimpleProperty PAGE = new SimpleProperty( "page", 
                                                                true, 
                                                                V_AUTO, 
                                                                SimpleProperty.T_IDENT, 
                                                                new KeywordValue[] { V_AUTO });
  /**
   * Initial value is a numeric primitive of 2 with unit CSS_NUMBER, type T_INTEGER, and no
   * keywords, so the default is a number object rather than a keyword.
   */
  public static final SimpleProperty ORPHANS = new SimpleProperty( "orphans", 
                                                                   true, 
                                                                   new OCSSPrimitiveValue(2, OCSSPrimitiveValue.CSS_NUMBER),
                                                                   SimpleProperty.T_INTEGER, 
                                                                   null ); 
  /**
   * Same as ORPHANS: a separate CSS_NUMBER primitive of 2, T_INTEGER, no keywords.
   */
  public static final SimpleProperty WIDOWS = new SimpleProperty( "widows", 
                                                                  true, 
                                                                  new OCSSPrimitiveValue(2, OCSSPrimitiveValue.CSS_NUMBER),
                                                                  SimpleProperty.T_INTEGER, 
                                                                  null );

  /**
   * Aural Styles PROPERTIES
   *****************************************************************************
   */
  public static final SimpleProperty SPEAK = new SimpleProperty( "speak", 
                                                                 true, 
                                                                 V_NORMAL, 
                                                                 null, 
                                                                 new KeywordValue[] { V_NONE, 
                                                                                      V_NORMAL, 
                                                                                      V_SPELL_OUT, 
                                                                                      V_DIGITS, 
                                                                                      V_LITERAL_PUNCTUATION, 
                                                                                      V_NO_PUNCTUATION } );
  /**
   * The initial value is null while the keyword array begins with none; the type is T_TIME_PERC.
   * The five strength steps from x-weak to x-strong are shared in content with PAUSE_BEFORE,
   * REST_BEFORE and REST_AFTER.
   */
  public static final SimpleProperty PAUSE_AFTER = new SimpleProperty( "pause-after", 
                                                                       false, 
                                                                       // (diffs) the value is <time> | <percentage>
                                                                       null, 
                                                                       SimpleProperty.T_TIME_PERC, 
                                                                       new KeywordValue[] { V_NONE, 
                                                                                            V_X_WEAK, 
                                                                                            V_WEAK, 
                                                                                            V_MEDIUM, 
                                                                                            V_STRONG, 
                                                                                            V_X_STRONG } ); 
  /**
   * Same shape as PAUSE_AFTER. The PAUSE shorthand lists this before PAUSE_AFTER, though
   * initProperties registers PAUSE_AFTER first.
   */
  public static final SimpleProperty PAUSE_BEFORE = new SimpleProperty( "pause-before", 
                                                                        false, 
                                                                        // (diffs) the value is <time> | <percentage>
                                                                        null, 
                                                                        SimpleProperty.T_TIME_PERC, 
                                                                        new KeywordValue[] { V_NONE, 
                                                                                             V_X_WEAK, 
                                                                                             V_WEAK, 
                                                                                             V_MEDIUM, 
                                                                                             V_STRONG, 
                                                                                             V_X_STRONG } ); 

  /**
   * T_URI with none initial, plus six volume keywords from silent to x-loud, the same set in the
   * same order as VOICE_VOLUME.
   */
  public static final SimpleProperty CUE_AFTER = new SimpleProperty( "cue-after", 
                                                                     false, 
                                                                     V_NONE, 
                                                                     SimpleProperty.T_URI, 
                                                                     new KeywordValue[] { V_NONE, 
                                                                                          V_SILENT, 
                                                                                          V_X_SOFT, 
                                                                                          V_SOFT, 
                                                                                          V_MEDIUM, 
                                                                                          V_LOUD, 
                                                                                          V_X_LOUD } );  
  /**
   * Same definition as CUE_AFTER; first member of the CUE shorthand.
   */
  public static final SimpleProperty CUE_BEFORE = new SimpleProperty( "cue-before", 
                                                                      false, 
                                                                      V_NONE, 
                                                                      SimpleProperty.T_URI, 
                                                                      new KeywordValue[] { V_NONE, 
                                                                                           V_SILENT, 
                                                                                           V_X_SOFT, 
                                                                                           V_SOFT, 
                                                                                           V_MEDIUM, 
                                                                                           V_LOUD, 
                                                                                           V_X_LOUD } );  
  /**
   * T_STRING_IDENT with a null initial value and three generic voice keywords.
   */
  public static final SimpleProperty VOICE_FAMILY = new SimpleProperty( "voice-family",
                                                                        true,
                                                                        null,
                                                                        SimpleProperty.T_STRING_IDENT,
                                                                        new KeywordValue[] { V_MALE, 
                                                                                             V_FEMALE, 
                                                                                             V_CHILD } );
  /**
   * T_NUM_PERC; medium is initial and fourth of six keywords.
   */
  public static final SimpleProperty VOICE_VOLUME = new SimpleProperty( "voice-volume", 
                                                                        true, 
                                                                        V_MEDIUM, 
                                                                        SimpleProperty.T_NUM_PERC, 
                                                                        new KeywordValue[] { V_SILENT, 
                                                                                             V_X_SOFT, 
                                                                                             V_SOFT,
                                                                                             V_MEDIUM, 
                                                                                             V_LOUD, 
                                                                                             V_X_LOUD } );   
  /**
   * Center is initial and second of five keywords: left, center, right, leftwards, rightwards.
   */
  public static final SimpleProperty VOICE_BALANCE = new SimpleProperty( "voice-balance", 
                                                                         true, 
                                                                         V_CENTER, 
                                                                         // (diffs) the value is <number> | <percentage>
                                                                         SimpleProperty.T_NUMBER, 
                                                                         new KeywordValue[] { V_LEFT, 
                                                                                              V_CENTER, 
                                                                                              V_RIGHT, 
                                                                                              V_LEFTWARDS, 
                                                                                              V_RIGHTWARDS } ); 
  /**
   * T_PERCENTAGE with a null initial value; medium is among its keywords but is not passed as the
   * default.
   */
  public static final SimpleProperty VOICE_RATE = new SimpleProperty( "voice-rate", 
                                                                      true, 
                                                                      null, 
                                                                      SimpleProperty.T_PERCENTAGE, 
                                                                      new KeywordValue[] { V_X_SLOW, 
                                                                                           V_SLOW, 
                                                                                           V_MEDIUM, 
                                                                                           V_FAST, 
                                                                                           V_X_FAST } );   
  /**
   * Five pitch steps with medium initial in the middle; T_NUM_PERC for non-keyword values.
   */
  public static final SimpleProperty VOICE_PITCH = new SimpleProperty( "voice-pitch", 
                                                                       true, 
                                                                       V_MEDIUM, 
                                                                       SimpleProperty.T_NUM_PERC, 
                                                                       new KeywordValue[] { V_X_LOW, 
                                                                                            V_LOW, 
                                                                                            V_MEDIUM, 
                                                                                            V_HIGH, 
                                                                                            V_X_HIGH } );  
  /**
   * Same type, initial and keyword contents as VOICE_PITCH, in a separate array.
   */
  public static final SimpleProperty VOICE_PITCH_RANGE = new SimpleProperty( "voice-pitch-range", 
                                                                             true, 
                                                                             V_MEDIUM, 
                                                                             SimpleProperty.T_NUM_PERC, 
                                                                             new KeywordValue[] { V_X_LOW, 
                                                                                                  V_LOW, 
                                                                                                  V_MEDIUM, 
                                                                                                  V_HIGH, 
                                                                                                  V_X_HIGH } ); 
  /**
   * Same shape as PAUSE_BEFORE except that it passes true as the second argument.
   */
  public static final SimpleProperty REST_BEFORE = new SimpleProperty( "rest-before", 
                                                                       true, 
                                                                       // (diffs) the value is <time> | <percentage>
                                                                       null, 
                                                                       SimpleProperty.T_TIME_PERC, 
                                                                       new KeywordValue[] { V_NONE, 
                                                                                            V_X_WEAK, 
                                                                                            V_WEAK, 
                                                                                            V_MEDIUM, 
                                                                                            V_STRONG, 
                                                                                            V_X_STRONG } ); 
  /**
   * Same shape as REST_BEFORE; second member of REST.
   */
  public static final SimpleProperty REST_AFTER = new SimpleProperty( "rest-after", 
                                                                      true, 
                                                                      // (diffs) the value is <time> | <percentage>
                                                                      null, 
                                                                      SimpleProperty.T_TIME_PERC, 
                                                                      new KeywordValue[] { V_NONE, 
                                                                                           V_X_WEAK, 
                                                                                           V_WEAK, 
                                                                                           V_MEDIUM, 
                                                                                           V_STRONG, 
                                                                                           V_X_STRONG } ); 
  /**
   * None is the initial value, but both type and keywords are null, so the initial value is the
   * only value fixed here.
   */
  public static final SimpleProperty MARK_AFTER = new SimpleProperty( "mark-after",
                                                                      false,
                                                                      V_NONE,
                                                                      null,
                                                                      null );
  /**
   * Same as MARK_AFTER; first member of the MARK shorthand.
   */
  public static final SimpleProperty MARK_BEFORE = new SimpleProperty( "mark-before",
                                                                       false,
                                                                       V_NONE,
                                                                       null,
                                                                       null );
  /**
   * Moderate is initial and second of four keywords, after strong.
   */
  public static final SimpleProperty VOICE_STRESS = new SimpleProperty( "voice-stress", 
                                                                        true, 
                                                                        V_MODERATE, 
                                                                        null, 
                                                                        new KeywordValue[] { V_STRONG, 
                                                                                             V_MODERATE, 
                                                                                             V_NONE, 
                                                                                             V_REDUCED } ); 
  /**
   * Null initial value and null keywords; T_TIME_PERC is the only value description.
   */
  public static final SimpleProperty VOICE_DURATION = new SimpleProperty( "voice-duration", 
                                                                          true, 
                                                                          null, 
                                                                          SimpleProperty.T_TIME_PERC, 
                                                                          null ); 
  /**
   * Name and true, then three nulls: no initial value, no type, no keywords.
   */
  public static final SimpleProperty PHENOMES = new SimpleProperty( "phenomes", true, // inherited
                                                                    null, null, null ); 
    

  /**
   * CSS3 PROPERTIES
   *****************************************************************************
   */
  public static final SimpleProperty BACKGROUND_CLIP = new SimpleProperty( "background-clip", 
                                                                           false, 
                                                                           V_BORDER, 
                                                                           null, 
                                                                           new KeywordValue[] { V_BORDER, V_PADDING });
  /**
   * The initial value continuous is the last of three keywords.
   */
  public static final SimpleProperty BACKGROUND_BREAK = new SimpleProperty( "background-break", 
                                                                           false, 
                                                                           V_CONTINUOUS, 
                                                                           null,
                                                                           new KeywordValue[] { V_BOUNDING_BOX, V_EACH_BOX, V_CONTINUOUS } );
  /**
   * Padding is initial and second of border, padding and content; BACKGROUND_CLIP above offers
   * border and padding only.
   */
  public static final SimpleProperty BACKGROUND_ORIGIN = new SimpleProperty( "background-origin", 
                                                                             false, 
                                                                             V_PADDING, 
                                                                             null,
                                                                             new KeywordValue[] { V_BORDER, V_PADDING, V_CONTENT } );
  /**
   * BgSizeProperty takes name and flag only. Neither it nor clip, origin or break is a member of
   * the BACKGROUND shorthand, whose sequence holds only the five older longhands.
   */
  public static final SimpleProperty BACKGROUND_SIZE = new BgSizeProperty( "background-size", 
                                                                           false);
  /**
   * Content-box initial and first, border-box second.
   */
  public static final SimpleProperty BOX_SIZING = new SimpleProperty( "box-sizing", 
                                                                      false, 
                                                                      V_CONTENT_BOX, 
                                                                      null, 
                                                                      new KeywordValue[] { V_CONTENT_BOX, V_BORDER_BOX } ); 
  /**
   * BoxShadowProperty takes only name and flag; tagged BOX_GROUP.
   */
  public static final SimpleProperty BOX_SHADOW = new BoxShadowProperty( "box-shadow", 
                                                                         false ); 
  /**
   * Four keywords with none initial and first.
   */
  public static final SimpleProperty FONT_EFFECT = new SimpleProperty( "font-effect", 
                                                                       true, 
                                                                       V_NONE, 
                                                                       null, 
                                                                       new KeywordValue[] { V_NONE, 
                                                                                            V_EMBOSS, 
                                                                                            V_ENGRAVE, 
                                                                                            V_OUTLINE } );
  /**
   * T_LENGTH plus the keywords auto, never and always; auto initial.
   */
  public static final SimpleProperty FONT_SMOOTH = new SimpleProperty( "font-smooth", 
                                                                       true, 
                                                                       V_AUTO, 
                                                                       SimpleProperty.T_LENGTH, 
                                                                       new KeywordValue[] { V_AUTO, V_NEVER, V_ALWAYS } ); 
  /**
   * Five keywords with none initial; V_CIRCLE and V_DISC are the same objects held in _listTypes.
   */
  public static final SimpleProperty FONT_EMPHASIZE_STYLE = new SimpleProperty( "font-emphasize-style", 
                                                                                true, 
                                                                                V_NONE, 
                                                                                null, 
                                                                                new KeywordValue[] { V_NONE, 
                                                                                                     V_ACCENT,
                                                                                                     V_DOT,
                                                                                                     V_CIRCLE, 
                                                                                                     V_DISC } );  
  /**
   * The array lists after before before, so the initial V_BEFORE is the second keyword. Both
   * emphasize longhands pass true, while the FONT_EMPHASIZE shorthand that groups them passes
   * false.
   */
  public static final SimpleProperty FONT_EMPHASIZE_POSITION = new SimpleProperty( "font-emphasize-position", 
                                                                                   true, 
                                                                                   V_BEFORE, 
                                                                                   null, 
                                                                                   new KeywordValue[] { V_AFTER, V_BEFORE } ); 
  /**
   * Zero-pixel initial value with T_LENGTH and no keywords.
   */
  public static final SimpleProperty OUTLINE_OFFSET = new SimpleProperty( "outline-offset", 
                                                                          false, // non inherited
                                                                          // Initial value is 0
                                                                          new OCSSPrimitiveValue(0.0f, OCSSPrimitiveValue.CSS_PX), 
                                                                          SimpleProperty.T_LENGTH, 
                                                                          null );  
  /**
   * Three keywords with tb initial and first.
   */
  public static final SimpleProperty BLOCK_PROGRESSION = new SimpleProperty( "block-progression", true,
                                                                             V_TB, null, new KeywordValue[] { V_TB, V_LR, V_RL } ); 
  /**
   * T_ANGLE with auto and inline; auto initial.
   */
  public static final SimpleProperty GLYPH_ORIENTATION_HORIZONTAL = new SimpleProperty( "glyph-orientation-horizontal", 
                                                                                        true, 
                                                                                        V_AUTO, 
                                                                                        SimpleProperty.T_ANGLE, 
                                                                                        new KeywordValue[] { V_AUTO, 
                                                                                                             V_INLINE } ); 
  /**
   * Adds upright to the horizontal variant's two keywords; auto initial.
   */
  public static final SimpleProperty GLYPH_ORIENTATION_VERTICAL = new SimpleProperty( "glyph-orientation-vertical", 
                                                                                      true, 
                                                                                      V_AUTO, 
                                                                                      SimpleProperty.T_ANGLE, 
                                                                                      new KeywordValue[] { V_AUTO, 
                                                                                                           V_INLINE, 
                                                                                                           V_UPRIGHT }
                                                                                      ); 
  /**
   * Initial V_AUTO with T_STRING and a null keyword array, so auto appears only as the initial
   * value.
   */
  public static final SimpleProperty TEXT_SCRIPT = new SimpleProperty( "text-script", 
                                                                       true, 
                                                                       V_AUTO, 
                                                                       SimpleProperty.T_STRING, 
                                                                       null ); 
  /**
   * Nine keywords: seven absolute sizes from xx-small to xx-large, then smaller and larger.
   * FONT_SIZE, MAX_FONT_SIZE and KERNING_PAIR_THRESHOLD use the same list, each built separately.
   */
  public static final SimpleProperty MIN_FONT_SIZE = new SimpleProperty( "min-font-size", 
                                                                         true, 
                                                                         // Initial value is auto
                                                                         V_AUTO, 
                                                                         SimpleProperty.T_LENGTH_PERC, 
                                                                         new KeywordValue[] { V_XX_SMALL, V_X_SMALL, V_SMALL, V_MEDIUM, V_LARGE, V_X_LARGE, V_XX_LARGE, V_SMALLER, V_LARGER } ); 
  /**
   * Same type and keyword list as MIN_FONT_SIZE.
   */
  public static final SimpleProperty MAX_FONT_SIZE = new SimpleProperty( "max-font-size", 
                                                                         true, 
                                                                         // Initial value is auto
                                                                         V_AUTO, 
                                                                         SimpleProperty.T_LENGTH_PERC, 
                                                                         new KeywordValue[] { V_XX_SMALL, V_X_SMALL, V_SMALL, V_MEDIUM, V_LARGE, V_X_LARGE, V_XX_LARGE, V_SMALLER, V_LARGER } ); 
  /**
   * Normal and strict; normal initial.
   */
  public static final SimpleProperty LINE_BREAK = new SimpleProperty( "line-break", true, // inherited
                                                                      V_NORMAL, 
                                                                      null, 
                                                                      new KeywordValue[] { V_NORMAL, V_STRICT } ); 
  // Duplicates WORD_BREAK name with css21, require new property wrapper which 
  // combines all wordbreak properties
  public static final SimpleProperty WORD_BREAK_CJK = new SimpleProperty( "word-break-cjk", 
                                                                          true, 
                                                                          V_NORMAL, 
                                                                          null, 
                                                                          new KeywordValue[] { V_NORMAL,
                                                                                               V_BREAK_ALL, 
                                                                                               V_KEEP_ALL} ); 
  /**
   * Normal and hyphenate; second member of the WORD_BREAK shorthand after WORD_BREAK_CJK.
   */
  public static final SimpleProperty WORD_BREAK_INSIDE = new SimpleProperty( "word-break-inside", 
                                                                             true, 
                                                                             V_NORMAL, 
                                                                             null, 
                                                                             new KeywordValue[] { V_NORMAL, V_HYPHENATE } ); 
  /**
   * Collapse and preserve, collapse initial.
   */
  public static final SimpleProperty ALL_SPACE_TREATMENT = new SimpleProperty( "all-space-treatment", 
                                                                               true, //inherited
                                                                               V_COLLAPSE, 
                                                                               null, 
                                                                               new KeywordValue[] { V_COLLAPSE, V_PRESERVE } ); 
  /**
   * Six keywords with auto initial; V_IGNORE_IF_AFTER_LINEFEED here is the same object listed in
   * WHITE_SPACE_TREATMENT.
   */
  public static final SimpleProperty LINEFEED_TREATMENT = new SimpleProperty( "linefeed-treatment", 
                                                                              true, 
                                                                              V_AUTO, 
                                                                              null, 
                                                                              new KeywordValue[] { V_AUTO, 
                                                                                                   V_IGNORE, 
                                                                                                   V_PRESERVE,
                                                                                                   V_TREAT_AS_SPACE, 
                                                                                                   V_TREAT_AS_ZERO_WIDTH_SPACE, 
                                                                                                   V_IGNORE_IF_AFTER_LINEFEED } ); 
  /**
   * The initial value is the last of five keywords; the rest are ignore, preserve and the after
   * and before linefeed variants.
   */
  public static final SimpleProperty WHITE_SPACE_TREATMENT = new SimpleProperty( "white-space-treatment", 
                                                                                 true, 
                                                                                 // Initial value is ignore-if-surrounding-linefeed
                                                                                 V_IGNORE_IF_SURROUNDING_LINEFEED, 
                                                                                 null, 
                                                                                 new KeywordValue[] { V_IGNORE, 
                                                                                                      V_PRESERVE, 
                                                                                                      V_IGNORE_IF_AFTER_LINEFEED, 
                                                                                                      V_IGNORE_IF_BEFORE_LINEFEED, 
                                                                                                      V_IGNORE_IF_SURROUNDING_LINEFEED } ); 
  /**
   * Four keywords with wrap initial and first; V_NOWRAP is the same object WHITE_SPACE uses.
   */
  public static final SimpleProperty WRAP_OPTION = new SimpleProperty( "wrap-option", true, // inherited
                                                                       V_WRAP,
                                                                       null,
                                                                       new KeywordValue[] { V_WRAP,V_NOWRAP,V_SOFT_WRAP,V_EMERGENCY} ); 

  /**
   * Three kerning keywords; none initial and first.
   */
  public static final SimpleProperty KERNING_MODE = new SimpleProperty( "kerning-mode", true, // inherited
                                                                        V_NONE, null, new KeywordValue[] { V_NONE, V_PAIR, V_CONTEXTUAL } 
                                                                        ); 
  /**
   * T_LENGTH_PERC with the nine font-size keywords shared in content with MIN_FONT_SIZE.
   */
  public static final SimpleProperty KERNING_PAIR_THRESHOLD = new SimpleProperty( "kerning-pair-threshold", 
                                                                                  true, 
                                                                                  V_AUTO, 
                                                                                  SimpleProperty.T_LENGTH_PERC, 
                                                                                  new KeywordValue[] { V_XX_SMALL, V_X_SMALL, V_SMALL, V_MEDIUM, V_LARGE, V_X_LARGE, V_XX_LARGE, V_SMALLER, V_LARGER }  
                                                                                 ); 
  /**
   * None initial plus four ideograph-related keywords.
   */
  public static final SimpleProperty TEXT_AUTOSPACE = new SimpleProperty("text-autospace", 
                                                                         true, // inherited (diffs) the value, spec uncertainty
                                                                         V_NONE, 
                                                                         null, 
                                                                         new KeywordValue[] { V_NONE, V_IDEOGRAPH_ALPHA, V_IDEOGRAPH_NUMERIC, V_IDEOGRAPH_PARENTHESIS, V_IDEOGRAPH_SPACE } 
                                                                         ); 
  /**
   * The three decoration colours share this shape: null initial value, T_COLOR, and transparent as
   * the only keyword, like the border colours.
   */
  public static final SimpleProperty TEXT_UNDERLINE_COLOR = new SimpleProperty("text-underline-color", 
                                                                               true, // inherited
                                                                               null, 
                                                                               SimpleProperty.T_COLOR, 
                                                                               new KeywordValue[] {V_TRANSPARENT } 
                                                                               );
  /**
   * Same shape as TEXT_UNDERLINE_COLOR; second member of TEXT_LINE_THROUGH.
   */
  public static final SimpleProperty TEXT_LINE_THROUGH_COLOR = new SimpleProperty("text-line-through-color", 
                                                                                  true, // inherited
                                                                                  null, 
                                                                                  SimpleProperty.T_COLOR, 
                                                                                  new KeywordValue[] {V_TRANSPARENT } 
                                                                                  );
  /**
   * Same shape as TEXT_UNDERLINE_COLOR; second member of TEXT_OVERLINE.
   */
  public static final SimpleProperty TEXT_OVERLINE_COLOR = new SimpleProperty("text-overline-color", 
                                                                              true, //inherited 
                                                                              null, 
                                                                              SimpleProperty.T_COLOR, 
                                                                              new KeywordValue[] {V_TRANSPARENT } 
                                                                              );
  /**
   * Continuous and skip-white-space, continuous initial; the three decoration modes are defined
   * identically.
   */
  public static final SimpleProperty TEXT_UNDERLINE_MODE = new SimpleProperty("text-underline-mode", 
                                                                              true, 
                                                                              V_CONTINUOUS, 
                                                                              null, 
                                                                              new KeywordValue[] { V_CONTINUOUS, V_SKIP_WHITE_SPACE } 
                                                                              ); 
  /**
   * Same as TEXT_UNDERLINE_MODE; third member of TEXT_LINE_THROUGH.
   */
  public static final SimpleProperty TEXT_LINE_THROUGH_MODE = new SimpleProperty("text-line-through-mode", 
                                                                                 true, 
                                                                                 V_CONTINUOUS, 
                                                                                 null, 
                                                                                 new KeywordValue[] { V_CONTINUOUS, V_SKIP_WHITE_SPACE } 
                                                                                 ); 
  /**
   * Same as TEXT_UNDERLINE_MODE; third member of TEXT_OVERLINE.
   */
  public static final SimpleProperty TEXT_OVERLINE_MODE = new SimpleProperty("text-overline-mode", 
                                                                             true, 
                                                                             V_CONTINUOUS, 
                                                                             null, 
                                                                             new KeywordValue[] { V_CONTINUOUS, V_SKIP_WHITE_SPACE } 
                                                                             ); 
  /**
   * Eight keywords with none initial, including dot-dash, dot-dot-dash and wave, which border
   * styles do not have. The three decoration styles share this list in content.
   */
  public static final SimpleProperty TEXT_UNDERLINE_STYLE = new SimpleProperty("text-underline-style", 
                                                                               true, 
                                                                               // Initial is NONE
                                                                               V_NONE, 
                                                                               null, 
                                                                               new KeywordValue[] { V_NONE, 
                                                                                                    V_SOLID, 
                                                                                                    V_DOUBLE, 
                                                                                                    V_DOTTED, 
                                                                                                    V_DASHED, 
                                                                                                    V_DOT_DASH, 
                                                                                                    V_DOT_DOT_DASH, 
                                                                                                    V_WAVE } 
                                                                               ); 
  /**
   * Same keywords as TEXT_UNDERLINE_STYLE; first member of TEXT_LINE_THROUGH.
   */
  public static final SimpleProperty TEXT_LINE_THROUGH_STYLE = new SimpleProperty("text-line-through-style", 
                                                                                  true, 
                                                                                  // Initial is NONE
                                                                                  V_NONE, 
                                                                                  null, 
                                                                                  new KeywordValue[] { V_NONE, 
                                                                                                       V_SOLID, 
                                                                                                       V_DOUBLE, 
                                                                                                       V_DOTTED, 
                                                                                                       V_DASHED, 
                                                                                                       V_DOT_DASH, 
                                                                                                       V_DOT_DOT_DASH,
                                                                                                       V_WAVE } 
                                                                                  ); 
  /**
   * Same keywords as TEXT_UNDERLINE_STYLE; first member of TEXT_OVERLINE.
   */
  public static final SimpleProperty TEXT_OVERLINE_STYLE = new SimpleProperty("text-overline-style", 
                                                                              true, 
                                                                              // Initial is NONE
                                                                              V_NONE, 
                                                                              null, 
                                                                              new KeywordValue[] { V_NONE, 
                                                                                                   V_SOLID, 
                                                                                                   V_DOUBLE, 
                                                                                                   V_DOTTED, 
                                                                                                   V_DASHED, 
                                                                                                   V_DOT_DASH, 
                                                                                                   V_DOT_DOT_DASH,
                                                                                                   V_WAVE } 
                                                                              ); 

  /**
   * T_LENGTH_NUM_PERC with medium, normal, thin and thick. None of the three width entries is a
   * member of its decoration shorthand; each is registered on its own.
   */
  public static final SimpleProperty TEXT_UNDERLINE_WIDTH = new SimpleProperty("text-underline-width", 
                                                                               true, 
                                                                               V_AUTO, 
                                                                               SimpleProperty.T_LENGTH_NUM_PERC, 
                                                                               new KeywordValue[] { V_MEDIUM, V_NORMAL, V_THIN, V_THICK} 
                                                                               ); 
  
  /**
   * Same definition as TEXT_UNDERLINE_WIDTH; registered and tagged on its own.
   */
  public static final SimpleProperty TEXT_LINE_THROUGH_WIDTH = new SimpleProperty("text-line-through-width", 
                                                                                  true, 
                                                                                  V_AUTO, 
                                                                                  SimpleProperty.T_LENGTH_NUM_PERC, 
                                                                                  new KeywordValue[] { V_MEDIUM, V_NORMAL, V_THIN, V_THICK} 
                                                                                  ); 
  /**
   * Same definition as TEXT_UNDERLINE_WIDTH; registered and tagged on its own.
   */
  public static final SimpleProperty TEXT_OVERLINE_WIDTH = new SimpleProperty("text-overline-width", 
                                                                              true, 
                                                                              V_AUTO, 
                                                                              SimpleProperty.T_LENGTH_NUM_PERC, 
                                                                              new KeywordValue[] { V_MEDIUM, V_NORMAL, V_THIN, V_THICK} 
                                                                              ); 
  /**
   * The fourth and last member of TEXT_UNDERLINE; the overline and line-through shorthands have no
   * position member.
   */
  public static final SimpleProperty TEXT_UNDERLINE_POSITION = new SimpleProperty("text-underline-position", 
                                                                                  true, 
                                                                                  // (diffs) the general syntax [auto | alphabetic | before-edge| after-egde | central | middle | hanging | eider-baseline | text-bottom] 
                                                                                  V_AUTO, 
                                                                                  null, 
                                                                                  new KeywordValue[] { V_AUTO, 
                                                                                                       V_ALPHABETIC, 
                                                                                                       V_BEFORE_EDGE, 
                                                                                                       V_AFTER_EGDE } 
                                                                                  ); 
   // duplicates text_decoration from level 2
   public static final SimpleProperty TEXT_BLINK = new SimpleProperty("text-blink", 
                                                                      true, 
                                                                      V_NONE, 
                                                                      null, 
                                                                      new KeywordValue[] { V_NONE, V_BLINK } 
                                                                      ); 

  /**
   * Clip is initial and first, followed by ellipsis and ellipsis-word; second member of
   * TEXT_OVERFLOW.
   */
  public static final SimpleProperty TEXT_OVERFLOW_MODE = new SimpleProperty("text-overflow-mode", 
                                                                             true, // inherited
                                                                             V_CLIP, 
                                                                             null, 
                                                                             new KeywordValue[] { V_CLIP, 
                                                                                                  V_ELLIPSIS, 
                                                                                                  V_ELLIPSIS_WORD } 
                                                                             ); 
  /**
   * T_STRING_URI with null initial value and null keywords; listed first in TEXT_OVERFLOW, before
   * the mode.
   */
  public static final SimpleProperty TEXT_OVERFLOW_ELLIPSIS = new SimpleProperty( "text-overflow-ellipsis", 
                                                                                  true, // inherited
                                                                                  null, 
                                                                                  SimpleProperty.T_STRING_URI, 
                                                                                  null ); 
  /**
   * Twenty-seven interface-role keywords. V_ICON and V_MENU are the same constant objects that
   * FONT passes as system-font keywords.
   */
  public static final SimpleProperty APPEARANCE = new SimpleProperty("appearance", 
                                                                     false, //non-inherited 
                                                                     V_NORMAL, 
                                                                     null, 
                                                                     // Use a default set of valid values
                                                                     new KeywordValue[] { V_ICON, V_MENU, 
                                                                                          V_WINDOW, V_DESKTOP, 
                                                                                          V_WORKSPACE, V_DOCUMENT, 
                                                                                          V_TOOLTIP, V_DIALOG, 
                                                                                          V_BUTTON, V_PUSH_BUTTON, 
                                                                                          V_HYPERLINK, V_RADIO_BUTTON, 
                                                                                          V_CHECKBOX, V_MENU_ITEM, 
                                                                                          V_TAB, V_MENUBAR,
                                                                                          V_PULL_DOWN_MENU,V_POP_UP_MENU,
                                                                                          V_LIST_MENU, V_RADIO_GROUP,
                                                                                          V_CHECKBOX_GROUP, V_OUTLINE_TREE,
                                                                                          V_RANGE, V_FIELD, V_COMBO_BOX,
                                                                                          V_SIGNATURE, V_PASSWORD } 
                                                                     ); 
  /**
   * T_URI with auto as initial value and only keyword; tagged VISUAL_GROUP.
   */
  public static final SimpleProperty ICON = new SimpleProperty("icon", //non-inherited
                                                               false, 
                                                               V_AUTO, 
                                                               SimpleProperty.T_URI, 
                                                               new KeywordValue[] { V_AUTO } 
                                                               ); 
  /**
   * OpacityProperty takes only name and flag, and initPropertiesInfos places it in COLOR_BG_GROUP.
   */
  public static final SimpleProperty OPACITY = new OpacityProperty("opacity", //non-inherited
                                                                   false
                                                                   ); 
  /**
   * Four keywords with none initial; V_BOTH is the same object CLEAR lists.
   */
  public static final SimpleProperty RESIZE = new SimpleProperty("resize", 
                                                                 false, // non-inherted
                                                                 V_NONE, 
                                                                 null, 
                                                                 new KeywordValue[] { V_NONE, V_BOTH, V_HORIZONTAL, V_VERTICAL} 
                                                                 ); 
  /**
   * T_LENGTH_PERC plus twelve alignment keywords with auto initial and first.
   */
  public static final SimpleProperty ALIGNMENT_ADJUST = new SimpleProperty( "alignment-adjust",
                                                                             false, // non-inherited
                                                                             V_AUTO,
                                                                             SimpleProperty.T_LENGTH_PERC,
                                                                             new KeywordValue[] { V_AUTO,
                                                                                                  V_BASELINE,
                                                                                                  V_BEFORE_EDGE,
                                                                                                  V_TEXT_BEFORE_EDGE,
                                                                                                  V_MIDDLE,
                                                                                                  V_CENTRAL,
                                                                                                  V_AFTER_EGDE,
                                                                                                  V_TEXT_AFTER_EDGE,
                                                                                                  V_IDEOGRAPHIC,
                                                                                                  V_ALPHABETIC,
                                                                                                  V_HANGING,
                                                                                                  V_MATHEMATICAL
                                                                                                  } ); 
  /**
   * Twelve keywords with baseline initial; DROP_INITIAL_AFTER_ALIGN carries the same twelve in the
   * same order, and DROP_INITIAL_BEFORE_ALIGN adds caps-height in front of them.
   */
  public static final SimpleProperty ALIGNMENT_BASELINE = new SimpleProperty("alignment-baseline", 
                                                                             false, // non-inherited
                                                                             V_BASELINE, 
                                                                             null, 
                                                                             new KeywordValue[] { V_BASELINE,
                                                                                                  V_USE_SCRIPT,
                                                                                                  V_BEFORE_EDGE, 
                                                                                                  V_TEXT_BEFORE_EDGE,
                                                                                                  V_AFTER_EGDE,
                                                                                                  V_TEXT_AFTER_EDGE,
                                                                                                  V_CENTRAL,
                                                                                                  V_MIDDLE,
                                                                                                  V_IDEOGRAPHIC,
                                                                                                  V_ALPHABETIC,
                                                                                                  V_HANGING,
                                                                                                  V_MATHEMATICAL
                                                                             } 
                                                                             ); 
  /**
   * T_LENGTH_PERC with baseline, sub and super; baseline initial.
   */
  public static final SimpleProperty BASELINE_SHIFT = new SimpleProperty("baseline-shift", 
                                                                         false, // non-inherited
                                                                         V_BASELINE, 
                                                                         SimpleProperty.T_LENGTH_PERC, 
                                                                         new KeywordValue[] { V_BASELINE,
                                                                                              V_SUB,
                                                                                              V_SUPER
                                                                         } 
                                                                         ); 
  /**
   * Twelve keywords including no-change and reset-size, with auto initial and first.
   */
  public static final SimpleProperty DOMINANT_BASELINE = new SimpleProperty("dominant-baseline", 
                                                                            false, // non-inherited
                                                                            V_AUTO, 
                                                                            null, 
                                                                            new KeywordValue[] { V_AUTO,
                                                                                                 V_USE_SCRIPT,
                                                                                                 V_NO_CHANGE,
                                                                                                 V_RESET_SIZE, 
                                                                                                 V_ALPHABETIC,
                                                                                                 V_HANGING,
                                                                                                 V_IDEOGRAPHIC,
                                                                                                 V_MATHEMATICAL,
                                                                                                 V_CENTRAL,
                                                                                                 V_MIDDLE,
                                                                                                 V_TEXT_AFTER_EDGE,
                                                                                                 V_TEXT_BEFORE_EDGE
                                                                            } 
                                                                            ); 
  /**
   * T_LENGTH_PERC with eight keywords; the initial V_TEXT_AFTER_EDGE is fourth in the array.
   */
  public static final SimpleProperty DROP_INITIAL_AFTER_ADJUST = new SimpleProperty("drop-initial-after-adjust", 
                                                                                    false, // non-inherited
                                                                                    V_TEXT_AFTER_EDGE, 
                                                                                    SimpleProperty.T_LENGTH_PERC, 
                                                                                    new KeywordValue[] {V_CENTRAL,
                                                                                                        V_MIDDLE,
                                                                                                        V_AFTER_EGDE,
                                                                                                        V_TEXT_AFTER_EDGE,
                                                                                                        V_ALPHABETIC,
                                                                                                        V_HANGING,
                                                                                                        V_IDEOGRAPHIC,
                                                                                                        V_MATHEMATICAL
                                                                                    } 
                                                                                    );
  /**
   * Same twelve keywords as ALIGNMENT_BASELINE, baseline initial.
   */
  public static final SimpleProperty DROP_INITIAL_AFTER_ALIGN = new SimpleProperty("drop-initial-after-align", 
                                                                                   false, // non-inherited
                                                                                   V_BASELINE, 
                                                                                   null, 
                                                                                   new KeywordValue[] { V_BASELINE,
                                                                                                        V_USE_SCRIPT,
                                                                                                        V_BEFORE_EDGE,
                                                                                                        V_TEXT_BEFORE_EDGE,
                                                                                                        V_AFTER_EGDE,
                                                                                                        V_TEXT_AFTER_EDGE,
                                                                                                        V_CENTRAL,
                                                                                                        V_MIDDLE,
                                                                                                        V_IDEOGRAPHIC,
                                                                                                        V_ALPHABETIC,
                                                                                                        V_HANGING,
                                                                                                        V_MATHEMATICAL
                                                                                   } 
                                                                                   );
  /**
   * The before-edge counterpart of DROP_INITIAL_AFTER_ADJUST: eight keywords with the initial
   * V_TEXT_BEFORE_EDGE fourth.
   */
  public static final SimpleProperty DROP_INITIAL_BEFORE_ADJUST = new SimpleProperty("drop-initial-before-adjust", 
                                                                                     false, // non-inherited
                                                                                     V_TEXT_BEFORE_EDGE, 
                                                                                     SimpleProperty.T_LENGTH_PERC, 
                                                                                     new KeywordValue[] {V_CENTRAL,
                                                                                                         V_MIDDLE,
                                                                                                         V_BEFORE_EDGE,
                                                                                                         V_TEXT_BEFORE_EDGE,
                                                                                                         V_ALPHABETIC,
                                                                                                         V_HANGING,
                                                                                                         V_IDEOGRAPHIC,
                                                                                                         V_MATHEMATICAL
                                                                                     } 
                                                                                     );
  /**
   * Thirteen keywords: caps-height, which is initial, followed by the twelve ALIGNMENT_BASELINE
   * values.
   */
  public static final SimpleProperty DROP_INITIAL_BEFORE_ALIGN = new SimpleProperty("drop-initial-before-align", 
                                                                                    false, // non-inherited
                                                                                    V_CAPS_HEIGHT, 
                                                                                    null, 
                                                                                    new KeywordValue[] { 
                                                                                      V_CAPS_HEIGHT,
                                                                                      V_BASELINE,
                                                                                      V_USE_SCRIPT,
                                                                                      V_BEFORE_EDGE,
                                                                                      V_TEXT_BEFORE_EDGE,
                                                                                      V_AFTER_EGDE,
                                                                                      V_TEXT_AFTER_EDGE,
                                                                                      V_CENTRAL,
                                                                                      V_MIDDLE,
                                                                                      V_IDEOGRAPHIC,
                                                                                      V_ALPHABETIC,
                                                                                      V_HANGING,
                                                                                      V_MATHEMATICAL
                                                                                    } 
                                                                                    );
  /**
   * T_LENGTH_PERC with auto as initial value and only keyword.
   */
  public static final SimpleProperty DROP_INITIAL_SIZE = new SimpleProperty("drop-initial-size", 
                                                                            false, // non-inherited
                                                                            V_AUTO, 
                                                                            SimpleProperty.T_LENGTH_PERC, 
                                                                            new KeywordValue[] { V_AUTO} 
                                                                            );
  /**
   * T_INTEGER with V_INITIAL as both initial value and only keyword.
   */
  public static final SimpleProperty DROP_INITIAL_VALUE = new SimpleProperty("drop-initial-value", 
                                                                             false, // non-inherited
                                                                             V_INITIAL, 
                                                                             SimpleProperty.T_INTEGER, 
                                                                             new KeywordValue[] { V_INITIAL} 
                                                                             );

  /**
   * T_INTEGER with two keywords; the initial V_LAST is the second of them.
   */
  public static final SimpleProperty INLINE_BOX_ALIGN = new SimpleProperty("inline-box-align", 
                                                                           false, // non-inherted
                                                                           // Acceptable values are <integer>|last|initial
                                                                           V_LAST, 
                                                                           SimpleProperty.T_INTEGER, 
                                                                           new KeywordValue[] { V_INITIAL, V_LAST} 
                                                                           );
  /**
   * Exclude-ruby initial and first, include-ruby second; first member of LINE_STACKING.
   */
  public static final SimpleProperty LINE_STACKING_RUBY = new SimpleProperty("line-stacking-ruby",
                                                                             true, // inherited
                                                                             V_EXCLUDE_RUBY,
                                                                             null,
                                                                             new KeywordValue[] { V_EXCLUDE_RUBY, V_INCLUDE_RUBY }
                                                                             );
  /**
   * Consider-shifts initial and first, disregard-shifts second; second member of LINE_STACKING.
   */
  public static final SimpleProperty LINE_STACKING_SHIFT = new SimpleProperty("line-stacking-shift",
                                                                              true, // inherited
                                                                              V_CONSIDER_SHIFTS,
                                                                              null,
                                                                              new KeywordValue[] { V_CONSIDER_SHIFTS, V_DISREGARD_SHIFTS }
                                                                              );
  /**
   * Four strategy keywords with inline-line-height initial and first; third member of
   * LINE_STACKING.
   */
  public static final SimpleProperty LINE_STACKING_STRATEGY = new SimpleProperty("line-stacking-strategy", 
                                                                                 true, // inherited
                                                                                 V_INLINE_LINE_HEIGHT, 
                                                                                 null, 
                                                                                 new KeywordValue[] { V_INLINE_LINE_HEIGHT,
                                                                                                      V_BLOCK_LINE_HEIGHT,
                                                                                                      V_MAX_HEIGHT,
                                                                                                      V_GRID_HEIGHT
                                                                                 } 
                                                                                 );
  /**
   * Four keywords with auto initial and first.
   */
  public static final SimpleProperty TEXT_HEIGHT = new SimpleProperty( "text-height", 
                                                                       true, // inherited
                                                                       V_AUTO, 
                                                                       null, 
                                                                       new KeywordValue[] { V_AUTO, 
                                                                                            V_FONT_SIZE, 
                                                                                            V_TEXT_SIZE, 
                                                                                            V_MAX_SIZE } 
                                                                       ); 

  /**
   * T_STRING with V_CONTENT as initial value and only keyword; that V_CONTENT is the same object
   * BACKGROUND_ORIGIN lists.
   */
  public static final SimpleProperty BOOKMARK_LABEL = new SimpleProperty( "bookmark-label", 
                                                                          false, // non-inherited
                                                                          V_CONTENT, 
                                                                          SimpleProperty.T_STRING, 
                                                                          new KeywordValue[] { V_CONTENT} 
                                                                          ); 

  /**
   * T_INTEGER with none as initial value and only keyword.
   */
  public static final SimpleProperty BOOKMARK_LEVEL = new SimpleProperty( "bookmark-level", 
                                                                          false, // non-inherited
                                                                          V_NONE, 
                                                                          SimpleProperty.T_INTEGER, 
                                                                          new KeywordValue[] { V_NONE }
                                                                          ); 
  /**
   * T_URI with self as initial value and only keyword.
   */
  public static final SimpleProperty BOOKMARK_TARGET =new SimpleProperty( "bookmark-target", 
                                                                          false, // non-inherited
                                                                          V_SELF, 
                                                                          SimpleProperty.T_URI, 
                                                                          new KeywordValue[] { V_SELF }
                                                                          ); 
  /**
   * T_LENGTH with auto as initial value and only keyword; tagged PAGE_GROUP.
   */
  public static final SimpleProperty BORDER_LENGTH = new SimpleProperty( "border-length", 
                                                                         false, // non-inherited
                                                                         V_AUTO, 
                                                                         SimpleProperty.T_LENGTH, 
                                                                         new KeywordValue[] { V_AUTO }
                                                                         ); 

  /**
   * A zero-point initial value, T_LENGTH and no keywords, like MIN_WIDTH's point unit rather than
   * the margins' pixels.
   */
  public static final SimpleProperty FLOAT_OFFSET = new SimpleProperty( "float-offset", 
                                                                        false, // non-inherited
                                                                        new OCSSPrimitiveValue(0.0f,OCSSPrimitiveValue.CSS_PT), 
                                                                        SimpleProperty.T_LENGTH, 
                                                                        null
                                                                        ); 
  /**
   * T_INTEGER with auto as initial value and only keyword; the before variant is defined the same
   * way.
   */
  public static final SimpleProperty HYPHENATE_AFTER = new SimpleProperty( "hyphenate-after", 
                                                                           true, // inherited
                                                                           V_AUTO, 
                                                                           SimpleProperty.T_INTEGER, 
                                                                           new KeywordValue[] { V_AUTO }
                                                                           ); 
  /**
   * Same definition as HYPHENATE_AFTER.
   */
  public static final SimpleProperty HYPHENATE_BEFORE = new SimpleProperty( "hyphenate-before", 
                                                                            true, // inherited
                                                                            V_AUTO, 
                                                                            SimpleProperty.T_INTEGER, 
                                                                            new KeywordValue[] { V_AUTO }
                                                                            ); 
  /**
   * T_STRING with auto as initial value and only keyword.
   */
  public static final SimpleProperty HYPHENATE_CHARACTER = new SimpleProperty( "hyphenate-character", 
                                                                               true, // inherited
                                                                               V_AUTO, 
                                                                               SimpleProperty.T_STRING, 
                                                                               new KeywordValue[] { V_AUTO }
                                                                               ); 
  /**
   * T_INTEGER with no-limit as initial value and only keyword.
   */
  public static final SimpleProperty HYPHENATE_LINES = new SimpleProperty( "hyphenate-lines", 
                                                                           true, // inherited
                                                                           V_NO_LIMIT, 
                                                                           SimpleProperty.T_INTEGER, 
                                                                           new KeywordValue[] { V_NO_LIMIT} 
                                                                           ); 

  /**
   * T_URI with none as initial value and only keyword.
   */
  public static final SimpleProperty HYPHENATE_RESOURCE = new SimpleProperty( "hyphenate-resource", 
                                                                              true, // inherited
                                                                              V_NONE, 
                                                                              SimpleProperty.T_URI, 
                                                                              new KeywordValue[] { V_NONE} 
                                                                              );
    
  /**
   * Manual is initial and the second of three keywords, between none and auto.
   */
  public static final SimpleProperty HYPHENS = new SimpleProperty( "hyphens", true, // inherited
                                                                   V_MANUAL, null, new KeywordValue[] { V_NONE, V_MANUAL, V_AUTO } 
                                                                   ); 


  /**
   * Normal initial and first, auto second; the null type means no non-keyword value is described.
   */
  public static final SimpleProperty IMAGE_RESOLUTION = new SimpleProperty("image-resolution", 
                                                                           // inherited
                                                                           true, 
                                                                           V_NORMAL, 
                                                                           // not using full <resolution> syntax here
                                                                           null, 
                                                                           new KeywordValue[] { V_NORMAL, V_AUTO } 
                                                                           );
  /**
   * T_ANGLE with auto as initial value and only keyword.
   */
  public static final SimpleProperty IMAGE_ORIENTATION = new SimpleProperty("image-orientation", 
                                                                            // non-inherited
                                                                            false, 
                                                                            V_AUTO, 
                                                                            SimpleProperty.T_ANGLE, 
                                                                            new KeywordValue[] { V_AUTO } 
                                                                            );
  /**
   * T_STRING_IDENT with none as initial value and only keyword.
   */
  public static final SimpleProperty STRING_SET = new SimpleProperty("string-set", 
                                                                     // non-inherited
                                                                     false, 
                                                                     V_NONE, 
                                                                     SimpleProperty.T_STRING_IDENT, 
                                                                     new KeywordValue[] { V_NONE } 
                                                                     );
  /**
   * T_STRING with none as initial value and only keyword, passing true.
   */
  public static final SimpleProperty TEXT_REPLACE = new SimpleProperty("text-replace", 
                                                                       // inherited
                                                                       true, 
                                                                       V_NONE, 
                                                                       SimpleProperty.T_STRING, 
                                                                       new KeywordValue[] { V_NONE } 
                                                                       );

  /**
   * CSS 2.1 PROPERTIES Shorthand Descriptions
   *****************************************************************************
   */
  public static final ShorthandProperty BACKGROUND = new ShorthandProperty( "background", 
                                                                            false, 
                                                                            // Sequence orders
                                                                            new PropertyImpl[] { BACKGROUND_COLOR, 
                                                                                                 BACKGROUND_IMAGE, 
                                                                                                 BACKGROUND_REPEAT, 
                                                                                                 BACKGROUND_ATTACHMENT, 
                                                                                                 BACKGROUND_POSITION } ); 

  /**
   * FourValueShorthandProperty is assigned to a ShorthandProperty field, so it is a
   * ShorthandProperty subtype. Its members follow the CSS top, right, bottom, left order: in CSS,
   * border-width: 1px 2px gives top and bottom 1px, right and left 2px. The last argument is null
   * here.
   */
  public static final ShorthandProperty BORDER_WIDTH = new FourValueShorthandProperty( "border-width", 
                                                                                       false, 
                                                                                       // Sequence orders
                                                                                       new PropertyImpl[] { BORDER_TOP_WIDTH, 
                                                                                                            BORDER_RIGHT_WIDTH, 
                                                                                                            BORDER_BOTTOM_WIDTH, 
                                                                                                            BORDER_LEFT_WIDTH }, 
                                                                                       null ); 

  /**
   * Unlike the other four-value shorthands, this one passes a keyword array, holding transparent,
   * the keyword each border colour longhand also lists.
   */
  public static final ShorthandProperty BORDER_COLOR = new FourValueShorthandProperty( "border-color", 
                                                                                       false, 
                                                                                       // Sequence orders
                                                                                       new PropertyImpl[] { BORDER_TOP_COLOR, 
                                                                                                            BORDER_RIGHT_COLOR, 
                                                                                                            BORDER_BOTTOM_COLOR, 
                                                                                                            BORDER_LEFT_COLOR }, 
                                                                                       new KeywordValue[] {V_TRANSPARENT  } ); 

  /**
   * Four style sides in top, right, bottom, left order, with a null keyword argument.
   */
  public static final ShorthandProperty BORDER_STYLE = new FourValueShorthandProperty( "border-style", 
                                                                                       false, 
                                                                                       // Sequence orders
                                                                                       new PropertyImpl[] { BORDER_TOP_STYLE, 
                                                                                                            BORDER_RIGHT_STYLE, 
                                                                                                            BORDER_BOTTOM_STYLE, 
                                                                                                            BORDER_LEFT_STYLE }, 
                                                                                       null ); 

  /**
   * A three-member shorthand ordered style, colour, width, unlike OUTLINE, which orders style,
   * width, colour.
   */
  public static final ShorthandProperty BORDER_TOP = new ShorthandProperty( "border-top", 
                                                                            false, 
                                                                            // Sequence orders
                                                                            new PropertyImpl[] { BORDER_TOP_STYLE, 
                                                                                                 BORDER_TOP_COLOR, 
                                                                                                 BORDER_TOP_WIDTH } ); 

  /**
   * Same member order as BORDER_TOP, using the right-side longhands.
   */
  public static final ShorthandProperty BORDER_RIGHT = new ShorthandProperty( "border-right", 
                                                                              false, 
                                                                              // Sequence orders
                                                                              new PropertyImpl[] { BORDER_RIGHT_STYLE, 
                                                                                                   BORDER_RIGHT_COLOR, 
                                                                                                   BORDER_RIGHT_WIDTH } ); 

  /**
   * Same member order as BORDER_TOP, using the left-side longhands.
   */
  public static final ShorthandProperty BORDER_LEFT = new ShorthandProperty( "border-left", 
                                                                             false, 
                                                                             // Sequence orders
                                                                             new PropertyImpl[] { BORDER_LEFT_STYLE, 
                                                                                                  BORDER_LEFT_COLOR, 
                                                                                                  BORDER_LEFT_WIDTH } ); 

  /**
   * Same member order as BORDER_TOP, using the bottom-side longhands.
   */
  public static final ShorthandProperty BORDER_BOTTOM = new ShorthandProperty( "border-bottom", 
                                                                               false, 
                                                                               // Sequence orders
                                                                               new PropertyImpl[] { BORDER_BOTTOM_STYLE, 
                                                                                                    BORDER_BOTTOM_COLOR, 
                                                                                                    BORDER_BOTTOM_WIDTH } ); 

  /**
   * Its members are themselves shorthands, which compiles because ShorthandProperty is a
   * PropertyImpl. Reaching a side longhand takes two steps, for example BORDER to BORDER_WIDTH to
   * BORDER_TOP_WIDTH, and three shorthands of four sides cover twelve longhands.
   */
  public static final ShorthandProperty BORDER = new ShorthandProperty( "border", 
                                                                        false, 
                                                                        // Sequence orders
                                                                        new PropertyImpl[] { BORDER_WIDTH, 
                                                                                             BORDER_STYLE, 
                                                                                             BORDER_COLOR } ); 

  /**
   * Passes true, as its three longhands do; members in type, position, image order.
   */
  public static final ShorthandProperty LIST_STYLE = new ShorthandProperty( "list-style", 
                                                                            true, 
                                                                            // Sequence orders
                                                                            new PropertyImpl[] { LIST_STYLE_TYPE, 
                                                                                                 LIST_STYLE_POSITION, 
                                                                                                 LIST_STYLE_IMAGE } ); 

  /**
   * Four margin sides in top, right, bottom, left order, with a null keyword argument.
   */
  public static final ShorthandProperty MARGIN = new FourValueShorthandProperty( "margin", 
                                                                               false, 
                                                                               // Sequence orders
                                                                               new PropertyImpl[] { MARGIN_TOP, 
                                                                                                    MARGIN_RIGHT, 
                                                                                                    MARGIN_BOTTOM, 
                                                                                                    MARGIN_LEFT }, 
                                                                               null ); 

  /**
   * Members ordered style, width, colour.
   */
  public static final ShorthandProperty OUTLINE = new ShorthandProperty( "outline", 
                                                                         false, 
                                                                         // Sequence orders
                                                                         new PropertyImpl[] { OUTLINE_STYLE, 
                                                                                              OUTLINE_WIDTH, 
                                                                                              OUTLINE_COLOR } ); 

  /**
   * Four padding sides in top, right, bottom, left order, with a null keyword argument.
   */
  public static final ShorthandProperty PADDING = new FourValueShorthandProperty( "padding", 
                                                                                false, 
                                                                                // Sequence orders
                                                                                new PropertyImpl[] { PADDING_TOP, 
                                                                                                     PADDING_RIGHT, 
                                                                                                     PADDING_BOTTOM, 
                                                                                                     PADDING_LEFT }, 
                                                                                null ); 

  /**
   * OverflowProperty is a ShorthandProperty subtype from this package with x before y in its
   * member array.
   */
  public static final ShorthandProperty OVERFLOW = new OverflowProperty("overflow", 
                                                                        false, 
                                                                        // Sequence orders
                                                                        new PropertyImpl[] { OVERFLOW_X, 
                                                                                             OVERFLOW_Y }
                                                                        );

  /**
   * CSS 3 PROPERTIES Shorthand Descriptions
   *****************************************************************************
   */
  public static final ShorthandProperty FONT_EMPHASIZE = new ShorthandProperty( "font-emphasize", 
                                                                                false, 
                                                                                // Sequence orders
                                                                                new PropertyImpl[] { FONT_EMPHASIZE_STYLE,
                                                                                                      FONT_EMPHASIZE_POSITION } ); 
  /**
   * Style, colour and mode; TEXT_LINE_THROUGH_WIDTH is not a member.
   */
  public static final ShorthandProperty TEXT_LINE_THROUGH = new ShorthandProperty( "text-line-through", 
                                                                                   false, // non inherited
                                                                                   // Sequence orders
                                                                                   new PropertyImpl[] { TEXT_LINE_THROUGH_STYLE, 
                                                                                                        TEXT_LINE_THROUGH_COLOR, 
                                                                                                        TEXT_LINE_THROUGH_MODE} ); 
  /**
   * Style, colour and mode; TEXT_OVERLINE_WIDTH is not a member.
   */
  public static final ShorthandProperty TEXT_OVERLINE = new ShorthandProperty( "text-overline", 
                                                                               false, // non inherited
                                                                               // Sequence orders
                                                                               new PropertyImpl[] { TEXT_OVERLINE_STYLE, 
                                                                                                    TEXT_OVERLINE_COLOR, 
                                                                                                    TEXT_OVERLINE_MODE} ); 
  /**
   * The only decoration shorthand with four members; position is added after mode, and the width
   * is left out.
   */
  public static final ShorthandProperty TEXT_UNDERLINE = new ShorthandProperty( "text-underline", 
                                                                                false, // non inherited
                                                                                // Sequence orders
                                                                                new PropertyImpl[] { TEXT_UNDERLINE_STYLE, 
                                                                                                     TEXT_UNDERLINE_COLOR, 
                                                                                                     TEXT_UNDERLINE_MODE,
                                                                                                     TEXT_UNDERLINE_POSITION} ); 
  /**
   * The ellipsis string comes first and the mode second.
   */
  public static final ShorthandProperty TEXT_OVERFLOW = new ShorthandProperty( "text-overflow", 
                                                                               false, // non inherited
                                                                               // Sequence orders
                                                                               new PropertyImpl[] { TEXT_OVERFLOW_ELLIPSIS, 
                                                                                                    TEXT_OVERFLOW_MODE} ); 

  /**
   * Groups the two CJK and inside word-break longhands under one registered name.
   */
  public static final ShorthandProperty WORD_BREAK = new ShorthandProperty( "word-break", 
                                                                            false, // non-inherited
                                                                            // Sequence orders
                                                                            new PropertyImpl[] { WORD_BREAK_CJK, 
                                                                                                 WORD_BREAK_INSIDE} ); 

  /**
   * CSS 3 PROPERTIES Aural Shorthand Descriptions
   *****************************************************************************
   */
  public static final ShorthandProperty PAUSE = new ShorthandProperty( "pause", 
                                                                       false, 
                                                                       // Sequence orders
                                                                       new PropertyImpl[] { PAUSE_BEFORE, 
                                                                                            PAUSE_AFTER } ); 
  /**
   * Before then after, the same order as PAUSE, CUE and MARK.
   */
  public static final ShorthandProperty REST = new ShorthandProperty( "rest", 
                                                                      false, // non inherited
                                                                      // Sequence orders
                                                                      new PropertyImpl[] { REST_BEFORE, 
                                                                                           REST_AFTER} ); 
  /**
   * Before then after, with CUE_BEFORE first.
   */
  public static final ShorthandProperty CUE = new ShorthandProperty( "cue", 
                                                                     false, // non inherited
                                                                     // Sequence orders
                                                                     new PropertyImpl[] { CUE_BEFORE, 
                                                                                          CUE_AFTER} ); 

  /**
   * Before then after; both members have none as initial value and no type or keywords.
   */
  public static final ShorthandProperty MARK = new ShorthandProperty( "mark", 
                                                                      false, // non inherited
                                                                      // Sequence orders
                                                                      new PropertyImpl[] { MARK_BEFORE, 
                                                                                           MARK_AFTER} ); 

  /**
   * CSS 3 PROPERTIES Line Stacking Shorthand Descriptions
   *****************************************************************************
   */
  public static final ShorthandProperty LINE_STACKING = new ShorthandProperty( "line-stacking", 
                                                                               true, // inherited
                                                                               // Sequence orders
                                                                               new PropertyImpl[] { LINE_STACKING_RUBY,
                                                                                                    LINE_STACKING_SHIFT,
                                                                                                    LINE_STACKING_STRATEGY} 
                                                                               ); 

  /**
   * Must stay below every property constant: static fields initialize in text order, and the
   * constructor registers them all, so a constant declared after this line would still be null
   * when registerProperty and setExtraInfo run. The no-argument constructor is private, so this is
   * the only instance this class creates; subclasses use the protected constructor.
   */
  public static final CSSMetadata INSTANCE = new CSS3();

  /**
   * Property group ids
   */
  private final int
    AURAL_GROUP,
    BOX_GROUP,
    COLOR_BG_GROUP,
    CLASSIFICATION_GROUP,
    FONT_GROUP,
    GENERATE_GROUP,
    PAGE_GROUP,
    TABLES_GROUP,
    TEXT_GROUP,
    VISUAL_GROUP,
    DYNAMIC_GROUP;

  /**
   * The display name comes from CSSArb by a numeric index rather than from a literal.
   */
  public String getName() 
  {
    return CSSArb.getString( 22 );
  }

  /**
   * A fixed level number for this metadata, independent of the URI passed to the constructor.
   */
  public int getLevel() 
  {
    return 3;
  }

  /**
   * private constructor
   */
  private CSS3() 
  {
    // Delegates to the protected constructor, which holds all set-up, so INSTANCE and any subclass
    // share one initialization path.
    this( "http://www.w3.org/CSS3" );
  }
  
  //---------------------------------- Dynamic Property Specific implementations ----------------------------------  
  public final Property getPropertyFromName( String name )
  {
    // Final, so every subclass keeps this fallback order: first the registry inherited from
    // CSSMetadata, then an extension property.
    Property prop = super.getPropertyFromName( name );
    // Only a miss in the inherited registry reaches the extension path, so a registered name is
    // never rebuilt here.
    if (prop == null)
      prop = createExtensionProperty( name );
    
    // Null when the name is neither registered nor accepted by createExtensionProperty.
    return prop;
  }
  
  /**
   * Builds, tags and registers an extension property when ExtensionProperty accepts the name,
   * otherwise returns null. A direct call skips the registry lookup that getPropertyFromName does
   * first, so each call builds a new ExtensionProperty object.
   */
  public Property createExtensionProperty( String name )
  {
    // Stays null for rejected names, which is what the caller sees.
    Property prop = null;
    
    // The naming rule for extensions lives in ExtensionProperty, so changing what counts as an
    // extension is done there, not here.
    boolean isExtProp = ExtensionProperty.isExtensionProperty( name );
    // Rejected names take no side effects: nothing is built or registered.
    if ( isExtProp )
    {
      // Same five-argument shape as the SimpleProperty entries, with false and then no initial
      // value, type or keywords.
      prop = new ExtensionProperty( name, false, null, null, null );
      // The four-argument form with false: in initPropertiesInfos every four-argument call passes
      // true, so extensions are the exception. DYNAMIC_GROUP is assigned in the constructor before
      // this can be reached through the instance.
      prop.setExtraInfo( DYNAMIC_GROUP, false, false, prop.getName() );
      // Uses registerExtentedProperty, not the registerProperty call that initProperties uses for
      // the built-in constants.
      registerExtentedProperty( prop );
    }
    
    // Null for a rejected name, otherwise the new tagged property.
    return prop;
  }
  
  
  /**
   * protected constructor
   */
  protected CSS3( String uri ) 
  {
    // The superclass must run first; registerSystemColor, registerMediaTypes, addGroup and the
    // init methods that follow are CSSMetadata calls on this instance.
    super(uri);
    // register SystemColor values too
    registerSystemColor( SystemColor.activeCaptionBorder, "ActiveBorder" );   
    // Each call pairs a java.awt.SystemColor with a CSS system colour keyword; SystemColor values
    // follow the desktop's current colours, so the colours behind these keywords depend on the
    // running platform.
    registerSystemColor( SystemColor.activeCaption, "ActiveCaption" );
    // The CSS keyword Background is tied to SystemColor.desktop, not to a window or panel colour.
    registerSystemColor( SystemColor.desktop, "Background" );
    // Border entries use the caption border colours, active for ActiveBorder above and inactive
    // here.
    registerSystemColor( SystemColor.inactiveCaptionBorder, "InactiveBorder");
    registerSystemColor( SystemColor.inactiveCaption, "InactiveCaption" );
    // Caption text takes SystemColor.inactiveCaptionText under the keyword string given here.
    registerSystemColor( SystemColor.inactiveCaptionText, "InactiveCaptiontext" );
    // InfoBackground and InfoText come from SystemColor.info and infoText.
    registerSystemColor( SystemColor.info, "InfoBackground" );
    registerSystemColor( SystemColor.infoText, "InfoText" );
    // Menu and MenuText pair with SystemColor.menu and menuText.
    registerSystemColor( SystemColor.menu, "Menu" );
    registerSystemColor( SystemColor.menuText, "MenuText" );
    // Scrollbar, Window and WindowText finish the thirteen system colour registrations.
    registerSystemColor( SystemColor.scrollbar, "Scrollbar" );
    registerSystemColor( SystemColor.window, "Window" );
    registerSystemColor( SystemColor.windowText, "WindowText" );
    
    // register media types
    registerMediaTypes( "all", new String[] {"braille", "emboss", "handheld", 
                                             "print", "projection", "screen", 
                                             "speech", "tty", "tv"} );
    // Each call maps a media group name to the media it includes; all lists nine media, continuous
    // six of them.
    registerMediaTypes( "continuous", new String[] {"braille", 
                                                    "handheld", "screen", 
                                                    "speech", "tty", "tv"} );
    // Paged lists five media; handheld and tv appear in both continuous and paged.
    registerMediaTypes( "paged", new String[] {"emboss", "handheld", 
                                               "print", "projection", "tv"} );
    // Visual lists six media, including print and tty.
    registerMediaTypes( "visual", new String[] {"handheld", "print", 
                                                "projection", "screen", 
                                                "tty", "tv"} );
    // Audio lists handheld, screen and tv.
    registerMediaTypes( "audio", new String[] {"handheld", "screen", "tv"} );
    // The speech entry lists two media, handheld and speech, so unlike the single-medium entries
    // below it does not map a name only to itself.
    registerMediaTypes( "speech", new String[] {"handheld", "speech"} );
    // Tactile covers braille and emboss.
    registerMediaTypes( "tactile", new String[] {"braille", "emboss"} );
    // Grid covers four media: braille, emboss, handheld and tty.
    registerMediaTypes( "grid", new String[] {"braille", 
                                              "emboss", "handheld", "tty"} );
    // Bitmap covers five media, the same five visual covers minus tty.
    registerMediaTypes( "bitmap", new String[] {"handheld", "print", 
                                                "projection", "screen", "tv"} );
    // Interactive covers seven media; print and emboss are left out.
    registerMediaTypes( "interactive", new String[] {"braille", "handheld", 
                                                     "projection", "screen", "speech", "tty", "tv"} );
    // Static covers eight media; projection is left out.
    registerMediaTypes( "static", new String[] {"braille", "emboss", 
                                                "handheld", "print", "screen", "speech", "tty", "tv"} );
    // From here each medium also maps to a one-element list of itself, so a lookup by a single
    // medium name works like a lookup by group.
    registerMediaTypes( "braille", new String[] {"braille"} );
    registerMediaTypes( "emboss", new String[] {"emboss"} );
    registerMediaTypes( "handheld", new String[] {"handheld"} );
    registerMediaTypes( "print", new String[] {"print"} );
    registerMediaTypes( "projection", new String[] {"projection"} );
    registerMediaTypes( "screen", new String[] {"screen"} );
    registerMediaTypes( "tty", new String[] {"tty"} );
    registerMediaTypes( "tv", new String[] {"tv"} );

    // set up pseudo-classes
    findOrCreatePseudoClass( "first-child");

    // Set up CSS 2.1 compatible pseudo-classes and -elements
    findOrCreatePseudoClass( "link");
    // Link, visited, active, hover and focus are added with first-child and lang as the CSS 2.1
    // set.
    findOrCreatePseudoClass( "visited");
    findOrCreatePseudoClass( "active");
    findOrCreatePseudoClass( "hover");
    findOrCreatePseudoClass( "focus");
    // This name carries a parenthesised argument inside the string, unlike the plain names around
    // it.
    findOrCreatePseudoClass( "lang(c)");
    
    // Set up CSS 3.0 compatible pseudo-classes and -elements
    findOrCreatePseudoClass( "root");
    // The nth family is also registered with a parenthesised argument in each name.
    findOrCreatePseudoClass( "nth-child(n)");
    findOrCreatePseudoClass( "nth-last-child(n)");
    findOrCreatePseudoClass( "nth-of-type(n)");
    findOrCreatePseudoClass( "nth-last-of-type(n)");
    // The structural pseudo-classes without arguments follow.
    findOrCreatePseudoClass( "last-child");
    findOrCreatePseudoClass( "first-of-type");
    findOrCreatePseudoClass( "last-of-type");
    findOrCreatePseudoClass( "only-child");
    findOrCreatePseudoClass( "only-of-type");
    // Empty and target, then the interface-state pseudo-classes from enabled to checked.
    findOrCreatePseudoClass( "empty");
    findOrCreatePseudoClass( "target");
    findOrCreatePseudoClass( "enabled");
    findOrCreatePseudoClass( "disabled");
    findOrCreatePseudoClass( "indeterminate");
    findOrCreatePseudoClass( "checked");
    // The negation pseudo-class is registered with a parenthesised argument, like lang and the nth
    // family.
    findOrCreatePseudoClass( "not(s)");
    // Pseudo-elements go through a separate method from pseudo-classes, so the two are kept apart.
    findOrCreatePseudoElement( "first-line" );
    findOrCreatePseudoElement( "first-letter" );
    findOrCreatePseudoElement( "before" );
    findOrCreatePseudoElement( "after" );
    // Selection is the one pseudo-element here beyond the four CSS 2.1 ones.
    findOrCreatePseudoElement( "selection" );

    // Register Property Groups
    AURAL_GROUP = addGroup( CSSArb.getString( 110 ) );
    // Each addGroup call returns an id stored in a blank final field; these must all be assigned
    // before initPropertiesInfos runs, because it reads every one of them.
    BOX_GROUP = addGroup( CSSArb.getString( 111 ) );
    COLOR_BG_GROUP = addGroup( CSSArb.getString( 112 ) );
    CLASSIFICATION_GROUP = addGroup( CSSArb.getString( 113 ) );
    // Group names come from CSSArb by consecutive indices, 110 through 120.
    FONT_GROUP = addGroup( CSSArb.getString( 114 ));
    GENERATE_GROUP = addGroup( CSSArb.getString( 115 ) );
    PAGE_GROUP = addGroup( CSSArb.getString( 116 ));
    TABLES_GROUP = addGroup( CSSArb.getString( 117 ));
    TEXT_GROUP = addGroup( CSSArb.getString( 118 ));
    VISUAL_GROUP = addGroup( CSSArb.getString( 119 ));
    // The last group, read by createExtensionProperty rather than by initPropertiesInfos.
    DYNAMIC_GROUP = addGroup( CSSArb.getString( 120 ) );

    /**
     * Initialize Properties and their infos
     */
    initProperties();
    // Runs after initProperties, so tagging happens only after registration. Both are overridable,
    // so a subclass override runs during this constructor, before the subclass's own field
    // initializers.
    initPropertiesInfos();
  }

  /**
   * Registers the built-in constants with CSSMetadata. A constant declared above but missing from
   * this method is not registered by this class, and each shorthand needs its own call besides its
   * members.
   */
  protected void initProperties() 
  {
    // The inherited registrations come first, then these add the level 3 set on top.
    super.initProperties();

    // Register properties alphasorted         
    registerProperty( BACKGROUND );  // Shortcut etc
    // Shorthands and their longhands are each registered separately.
    registerProperty( BACKGROUND_ATTACHMENT );  
    registerProperty( BACKGROUND_COLOR );   
    registerProperty( BACKGROUND_IMAGE );  
    registerProperty( BACKGROUND_POSITION );  
    registerProperty( BACKGROUND_REPEAT );  
    // BORDER is registered on its own, independent of BORDER_WIDTH, BORDER_STYLE and BORDER_COLOR,
    // which are registered further down.
    registerProperty( BORDER );   
    registerProperty( BORDER_BOTTOM );
    registerProperty( BORDER_BOTTOM_COLOR );
    registerProperty( BORDER_BOTTOM_STYLE );
    registerProperty( BORDER_BOTTOM_WIDTH );
    registerProperty( BORDER_COLLAPSE );
    registerProperty( BORDER_COLOR );   
    registerProperty( BORDER_LEFT ); 
    registerProperty( BORDER_LEFT_COLOR );
    registerProperty( BORDER_LEFT_STYLE );
    registerProperty( BORDER_LEFT_WIDTH );
    registerProperty( BORDER_RIGHT ); 
    registerProperty( BORDER_RIGHT_COLOR );
    registerProperty( BORDER_RIGHT_STYLE );
    registerProperty( BORDER_RIGHT_WIDTH );
    registerProperty( BORDER_SPACING );   
    registerProperty( BORDER_STYLE );   
    registerProperty( BORDER_TOP );  
    registerProperty( BORDER_TOP_COLOR );
    registerProperty( BORDER_TOP_STYLE );
    registerProperty( BORDER_TOP_WIDTH );
    registerProperty( BORDER_WIDTH );
    registerProperty( BOTTOM );
    registerProperty( CAPTION_SIDE );
    registerProperty( CLEAR );
    registerProperty( CLIP );    
    registerProperty( COLOR ); 
    registerProperty( CONTENT );
    registerProperty( CURSOR );
    registerProperty( DIRECTION );
    registerProperty( DISPLAY );
    registerProperty( EMPTY_CELLS );
    registerProperty( FLOAT );
    // FONT and its longhands are registered as separate entries, including the two not in FONT's
    // sequence.
    registerProperty( FONT );  
    registerProperty( FONT_FAMILY );  
    registerProperty( FONT_SIZE );  
    registerProperty( FONT_STYLE );  
    registerProperty( FONT_VARIANT );  
    registerProperty( FONT_WEIGHT );  
    registerProperty( FONT_SIZE_ADJUST );  
    registerProperty( FONT_STRETCH );  
    registerProperty( HEIGHT );
    registerProperty( LEFT );
    registerProperty( LETTER_SPACING );
    registerProperty( LINE_HEIGHT );
    registerProperty( LIST_STYLE );  
    registerProperty( LIST_STYLE_IMAGE );  
    registerProperty( LIST_STYLE_POSITION );  
    registerProperty( LIST_STYLE_TYPE );  
    // MARGIN and each side are registered separately.
    registerProperty( MARGIN );  
    registerProperty( MARGIN_BOTTOM ); 
    registerProperty( MARGIN_LEFT ); 
    registerProperty( MARGIN_RIGHT ); 
    registerProperty( MARGIN_TOP ); 
    registerProperty( MARKER_OFFSET);
    registerProperty( MARKS );    
    registerProperty( MAX_HEIGHT );
    registerProperty( MAX_WIDTH );
    registerProperty( MIN_HEIGHT );
    registerProperty( MIN_WIDTH );
    registerProperty( OUTLINE );   
    registerProperty( OUTLINE_COLOR );
    registerProperty( OUTLINE_STYLE );
    registerProperty( OUTLINE_WIDTH );
    // The OVERFLOW shorthand and both axis longhands.
    registerProperty( OVERFLOW );
    registerProperty( OVERFLOW_X );
    registerProperty( OVERFLOW_Y );
    // PADDING and each side are registered separately.
    registerProperty( PADDING );   
    registerProperty( PADDING_BOTTOM );
    registerProperty( PADDING_LEFT );
    registerProperty( PADDING_RIGHT );
    registerProperty( PADDING_TOP );
    registerProperty( PAGE );
    registerProperty( PAGE_BREAK_AFTER );
    registerProperty( PAGE_BREAK_BEFORE );
    registerProperty( PAGE_BREAK_INSIDE );
    // SIZE is registered among the page properties.
    registerProperty( SIZE );
    registerProperty( POSITION );
    registerProperty( QUOTES );
    registerProperty( RIGHT );
    registerProperty( TABLE_LAYOUT );
    registerProperty( TEXT_ALIGN );
    registerProperty( TEXT_DECORATION );
    registerProperty( TEXT_INDENT );
    registerProperty( TEXT_TRANSFORM );
    registerProperty( TEXT_SHADOW ); 
    registerProperty( TOP );
    registerProperty( UNICODE_BIDI );
    registerProperty( VERTICAL_ALIGN );
    registerProperty( VISIBILITY );  
    registerProperty( WHITE_SPACE );  
    registerProperty( WIDTH );   
    registerProperty( WORD_SPACING );    
    registerProperty( Z_INDEX );
    
    // Aural properties
    registerProperty( SPEAK );
    // Aural entries register each longhand next to its shorthand, with the shorthand after its
    // members.
    registerProperty( PAUSE_AFTER );
    registerProperty( PAUSE_BEFORE);
    // PAUSE is registered after both of its members.
    registerProperty( PAUSE );
    registerProperty( CUE_AFTER );
    registerProperty( CUE_BEFORE );
    registerProperty( CUE );
    registerProperty( REST_BEFORE );
    registerProperty( REST_AFTER);
    // REST follows its two members.
    registerProperty( REST );
    registerProperty( MARK_BEFORE );
    registerProperty( MARK_AFTER );
    // MARK follows its two members.
    registerProperty( MARK );
    registerProperty( VOICE_BALANCE );
    registerProperty( VOICE_FAMILY );
    registerProperty( VOICE_PITCH );
    registerProperty( VOICE_PITCH_RANGE);
    registerProperty( VOICE_VOLUME );
    registerProperty( VOICE_RATE );
    registerProperty( VOICE_STRESS );
    registerProperty( VOICE_DURATION );
    // PHENOMES, the entry with no initial value, type or keywords, is still registered like the
    // others.
    registerProperty( PHENOMES );
    // added css 2.1
    registerProperty( ORPHANS );
    registerProperty( WIDOWS );

    // CSS3 properties
    registerProperty( BACKGROUND_CLIP );
    // CSS3 registrations start here, with the three background additions that are not BACKGROUND
    // members.
    registerProperty( BACKGROUND_BREAK );
    registerProperty( BACKGROUND_ORIGIN );
    registerProperty( BACKGROUND_SIZE );
    registerProperty( BOX_SIZING );
    registerProperty( BOX_SHADOW );
    registerProperty( FONT_EFFECT );
    registerProperty( FONT_SMOOTH );
    // The FONT_EMPHASIZE shorthand is registered before both of its members.
    registerProperty( FONT_EMPHASIZE );
    registerProperty( FONT_EMPHASIZE_POSITION );
    registerProperty( FONT_EMPHASIZE_STYLE );
    registerProperty( OUTLINE_OFFSET );
    registerProperty( BLOCK_PROGRESSION );
    registerProperty( GLYPH_ORIENTATION_HORIZONTAL );
    registerProperty( GLYPH_ORIENTATION_VERTICAL );
    registerProperty( TEXT_SCRIPT );
    registerProperty( MIN_FONT_SIZE );
    registerProperty( MAX_FONT_SIZE );
    registerProperty( LINE_BREAK );
    // WORD_BREAK and both of its longhands are registered.
    registerProperty( WORD_BREAK );
    registerProperty( WORD_BREAK_CJK );
    registerProperty( WORD_BREAK_INSIDE );
    registerProperty( ALL_SPACE_TREATMENT );
    registerProperty( LINEFEED_TREATMENT );
    registerProperty( WHITE_SPACE_TREATMENT );
    registerProperty( WRAP_OPTION );
    registerProperty( KERNING_MODE );
    registerProperty( KERNING_PAIR_THRESHOLD );
    registerProperty( TEXT_AUTOSPACE );
    registerProperty( TEXT_BLINK );
    // Each decoration family registers its shorthand, then its colour, mode, style and width.
    registerProperty( TEXT_LINE_THROUGH );
    registerProperty( TEXT_LINE_THROUGH_COLOR );
    registerProperty( TEXT_LINE_THROUGH_MODE );
    registerProperty( TEXT_LINE_THROUGH_STYLE );
    registerProperty( TEXT_LINE_THROUGH_WIDTH );
    // TEXT_OVERFLOW with both members.
    registerProperty( TEXT_OVERFLOW );
    registerProperty( TEXT_OVERFLOW_MODE );
    registerProperty( TEXT_OVERFLOW_ELLIPSIS );
    registerProperty( TEXT_OVERLINE );
    registerProperty( TEXT_OVERLINE_COLOR );
    registerProperty( TEXT_OVERLINE_MODE );
    registerProperty( TEXT_OVERLINE_STYLE );
    registerProperty( TEXT_OVERLINE_WIDTH );
    registerProperty( TEXT_UNDERLINE );
    registerProperty( TEXT_UNDERLINE_COLOR );
    registerProperty( TEXT_UNDERLINE_MODE );
    registerProperty( TEXT_UNDERLINE_POSITION );
    registerProperty( TEXT_UNDERLINE_STYLE );
    registerProperty( TEXT_UNDERLINE_WIDTH );
    // Interface properties: appearance, icon, opacity and resize.
    registerProperty( APPEARANCE );
    registerProperty( ICON );
    registerProperty( OPACITY );
    registerProperty( RESIZE );
    registerProperty( BOX_SIZING );
    // The baseline and drop-initial properties follow.
    registerProperty( ALIGNMENT_ADJUST );
    registerProperty( ALIGNMENT_BASELINE );
    registerProperty( BASELINE_SHIFT );
    registerProperty( DOMINANT_BASELINE );
    registerProperty( DROP_INITIAL_AFTER_ADJUST );
    registerProperty( DROP_INITIAL_AFTER_ALIGN );
    registerProperty( DROP_INITIAL_BEFORE_ADJUST );
    registerProperty( DROP_INITIAL_BEFORE_ALIGN );
    registerProperty( DROP_INITIAL_SIZE );
    registerProperty( DROP_INITIAL_VALUE );
    registerProperty( INLINE_BOX_ALIGN );
    // LINE_STACKING with its three members.
    registerProperty( LINE_STACKING );
    registerProperty( LINE_STACKING_RUBY );
    registerProperty( LINE_STACKING_SHIFT );
    registerProperty( LINE_STACKING_STRATEGY );
    registerProperty( TEXT_HEIGHT );
    // CSS generated content properties
    registerProperty( BOOKMARK_LABEL );
    // Bookmark, hyphenation, image and string properties finish the registrations.
    registerProperty( BOOKMARK_LEVEL );
    registerProperty( BOOKMARK_TARGET );
    registerProperty( BORDER_LENGTH );
    registerProperty( FLOAT_OFFSET );
    registerProperty( HYPHENATE_AFTER );
    registerProperty( HYPHENATE_BEFORE );
    registerProperty( HYPHENATE_CHARACTER );
    registerProperty( HYPHENATE_LINES );
    registerProperty( HYPHENATE_RESOURCE );
    registerProperty( HYPHENS );
    registerProperty( IMAGE_RESOLUTION );
    registerProperty( IMAGE_ORIENTATION );
    registerProperty( STRING_SET );
    registerProperty( TEXT_REPLACE );
  }

  /**
   * Assigns each registered constant a group id, two flags and display text. The pattern in this
   * method: four-argument calls pass true and the property's own name, while five-argument calls
   * pass false, a help string from CSSPropertyHelpArb and a short label.
   */
  protected void initPropertiesInfos() 
  {
    // Inherited tagging runs first, so these calls apply after it.
    super.initPropertiesInfos();

    // Add info for each property
    BACKGROUND.setExtraInfo( COLOR_BG_GROUP, true, false, BACKGROUND.getName() );
    // The four-argument form, with the property's own CSS name as display text.
    BACKGROUND_ATTACHMENT.setExtraInfo( COLOR_BG_GROUP, true, false, BACKGROUND_ATTACHMENT.getName() );
    // The five-argument form: help index 8 and the label Color. Help indices 0 through 22 are each
    // used exactly once in this method.
    BACKGROUND_COLOR.setExtraInfo( COLOR_BG_GROUP, false, false, CSSPropertyHelpArb.getString( 8 ), "Color");
    // Help index 9, label Image.
    BACKGROUND_IMAGE.setExtraInfo( COLOR_BG_GROUP, false, false, CSSPropertyHelpArb.getString( 9 ), "Image" );
    BACKGROUND_POSITION.setExtraInfo( COLOR_BG_GROUP, true, false, BACKGROUND_POSITION.getName() );
    // Help index 10, label Repeat.
    BACKGROUND_REPEAT.setExtraInfo( COLOR_BG_GROUP, false, false, CSSPropertyHelpArb.getString( 10 ), "Repeat" );
    // Border and its side shorthands sit in BOX_GROUP with their own names.
    BORDER.setExtraInfo( BOX_GROUP, true, false, BORDER.getName());
    BORDER_BOTTOM.setExtraInfo( BOX_GROUP, true, false, BORDER_BOTTOM.getName());
    BORDER_BOTTOM_COLOR.setExtraInfo( BOX_GROUP, true, false, BORDER_BOTTOM_COLOR.getName());
    BORDER_BOTTOM_STYLE.setExtraInfo( BOX_GROUP, true, false, BORDER_BOTTOM_STYLE.getName());
    BORDER_BOTTOM_WIDTH.setExtraInfo( BOX_GROUP, true, false, BORDER_BOTTOM_WIDTH.getName());
    BORDER_COLLAPSE.setExtraInfo( BOX_GROUP, true, false, BORDER_COLLAPSE.getName());
    // Add HELP ids for the following
    BORDER_COLOR.setExtraInfo( BOX_GROUP, false, false,CSSPropertyHelpArb.getString( 15 ),"Border Color");
    BORDER_LEFT.setExtraInfo( BOX_GROUP, true, false, BORDER_LEFT.getName());
    BORDER_LEFT_COLOR.setExtraInfo( BOX_GROUP, true, false, BORDER_LEFT_COLOR.getName());
    BORDER_LEFT_STYLE.setExtraInfo( BOX_GROUP, true, false, BORDER_LEFT_STYLE.getName());
    BORDER_LEFT_WIDTH.setExtraInfo( BOX_GROUP, true, false, BORDER_LEFT_WIDTH.getName());
    BORDER_RIGHT.setExtraInfo( BOX_GROUP, true, false, BORDER_RIGHT.getName());
    BORDER_RIGHT_COLOR.setExtraInfo( BOX_GROUP, true, false, BORDER_RIGHT_COLOR.getName());
    BORDER_RIGHT_STYLE.setExtraInfo( BOX_GROUP, true, false, BORDER_RIGHT_STYLE.getName());
    BORDER_RIGHT_WIDTH.setExtraInfo( BOX_GROUP, true, false, BORDER_RIGHT_WIDTH.getName());
    BORDER_SPACING.setExtraInfo( BOX_GROUP, true, false, BORDER_SPACING.getName());
    // Help index 16, label Border Style.
    BORDER_STYLE.setExtraInfo( BOX_GROUP, false, false, CSSPropertyHelpArb.getString( 16 ), "Border Style");
    BORDER_TOP.setExtraInfo( BOX_GROUP, true, false, BORDER_TOP.getName());
    BORDER_TOP_COLOR.setExtraInfo( BOX_GROUP, true, false, BORDER_TOP_COLOR.getName());
    BORDER_TOP_STYLE.setExtraInfo( BOX_GROUP, true, false, BORDER_TOP_STYLE.getName());
    BORDER_TOP_WIDTH.setExtraInfo( BOX_GROUP, true, false, BORDER_TOP_WIDTH.getName());
    // Add HELP ids for the following
    BORDER_WIDTH.setExtraInfo( BOX_GROUP, false, false, CSSPropertyHelpArb.getString( 17 ), "Border Width");
    // The four offsets go to VISUAL_GROUP.
    BOTTOM.setExtraInfo( VISUAL_GROUP, true, false, BOTTOM.getName());
    CAPTION_SIDE.setExtraInfo( TABLES_GROUP, true, false, CAPTION_SIDE.getName());
    CLEAR.setExtraInfo( BOX_GROUP, true, false, CLEAR.getName());
    // CLIP is placed in COLOR_BG_GROUP with its own name.
    CLIP.setExtraInfo( COLOR_BG_GROUP, true, false, CLIP.getName());
    // Add Help Id for the following
    COLOR.setExtraInfo( TEXT_GROUP, false, false, CSSPropertyHelpArb.getString( 0 ),"Color");
    CONTENT.setExtraInfo( GENERATE_GROUP, true, false, CONTENT.getName());
    CURSOR.setExtraInfo( VISUAL_GROUP, true, false, CURSOR.getName());
    DIRECTION.setExtraInfo( VISUAL_GROUP, true, false, DIRECTION.getName());
    // DISPLAY is placed in CLASSIFICATION_GROUP.
    DISPLAY.setExtraInfo( CLASSIFICATION_GROUP, true, false, DISPLAY.getName());
    EMPTY_CELLS.setExtraInfo( TABLES_GROUP, true, false, EMPTY_CELLS.getName());
    FLOAT.setExtraInfo( BOX_GROUP, true, false, FLOAT.getName());
    // Font properties section
    FONT.setExtraInfo( FONT_GROUP, true, false, FONT.getName());
    // add help id for the following
    FONT_FAMILY.setExtraInfo( FONT_GROUP, false, false, CSSPropertyHelpArb.getString( 1 ), "Font");
    // Help index 2, label Size.
    FONT_SIZE.setExtraInfo( FONT_GROUP, false, false, CSSPropertyHelpArb.getString( 2 ),"Size");
    // Help index 3, label Italic.
    FONT_STYLE.setExtraInfo( FONT_GROUP, false, false, CSSPropertyHelpArb.getString( 3 ), "Italic");
    FONT_VARIANT.setExtraInfo( FONT_GROUP, true, false, FONT_VARIANT.getName());
    // Help index 4, label Bold.
    FONT_WEIGHT.setExtraInfo( FONT_GROUP, false, false, CSSPropertyHelpArb.getString( 4 ), "Bold");
    FONT_SIZE_ADJUST.setExtraInfo( FONT_GROUP, true, false, FONT_SIZE_ADJUST.getName());
    FONT_STRETCH.setExtraInfo( FONT_GROUP, true, false, FONT_STRETCH.getName());
    // Help index 11, label Height, in VISUAL_GROUP.
    HEIGHT.setExtraInfo( VISUAL_GROUP, false, false, CSSPropertyHelpArb.getString( 11 ), "Height");
    LEFT.setExtraInfo( VISUAL_GROUP, true, false, LEFT.getName());
    LETTER_SPACING.setExtraInfo( TEXT_GROUP, true, false, LETTER_SPACING.getName());
    LINE_HEIGHT.setExtraInfo( TEXT_GROUP, true, false, LINE_HEIGHT.getName());
    LIST_STYLE.setExtraInfo( CLASSIFICATION_GROUP, true, false, LIST_STYLE.getName());
    // add help id for the following
    LIST_STYLE_IMAGE.setExtraInfo( CLASSIFICATION_GROUP, false, false, CSSPropertyHelpArb.getString( 22 ), "List Image");
    LIST_STYLE_POSITION.setExtraInfo( CLASSIFICATION_GROUP, true, false, LIST_STYLE_POSITION.getName());
    // Help index 21, label List Type.
    LIST_STYLE_TYPE.setExtraInfo( CLASSIFICATION_GROUP, false, false, CSSPropertyHelpArb.getString( 21 ), "List Type");
    // add help id for the following
    MARGIN.setExtraInfo( BOX_GROUP, false, false, CSSPropertyHelpArb.getString( 13 ), "Margin");
    MARGIN_BOTTOM.setExtraInfo( BOX_GROUP, true, false, MARGIN_BOTTOM.getName());
    MARGIN_LEFT.setExtraInfo( BOX_GROUP, true, false, MARGIN_LEFT.getName());
    MARGIN_RIGHT.setExtraInfo( BOX_GROUP, true, false, MARGIN_RIGHT.getName());
    MARGIN_TOP.setExtraInfo( BOX_GROUP, true, false, MARGIN_TOP.getName());
    MARKER_OFFSET.setExtraInfo( GENERATE_GROUP, true, false, MARKER_OFFSET.getName());
    MARKS.setExtraInfo( PAGE_GROUP, true, false, MARKS.getName());
    MAX_HEIGHT.setExtraInfo( VISUAL_GROUP, true, false, MAX_HEIGHT.getName());
    MAX_WIDTH.setExtraInfo( VISUAL_GROUP, true, false, MAX_WIDTH.getName());
    MIN_HEIGHT.setExtraInfo( VISUAL_GROUP, true, false, MIN_HEIGHT.getName());
    MIN_WIDTH.setExtraInfo( VISUAL_GROUP, true, false, MIN_WIDTH.getName());
    OUTLINE.setExtraInfo( VISUAL_GROUP, true, false, OUTLINE.getName());
    // add help id for the following
    OUTLINE_COLOR.setExtraInfo( VISUAL_GROUP, false, false, CSSPropertyHelpArb.getString( 18 ), "Outline Color");
    OUTLINE_STYLE.setExtraInfo( VISUAL_GROUP, false, false, CSSPropertyHelpArb.getString( 19 ),"Outline Style");
    OUTLINE_WIDTH.setExtraInfo( VISUAL_GROUP, false, false, CSSPropertyHelpArb.getString( 20 ), "Outline Width");
    OVERFLOW.setExtraInfo( BOX_GROUP, true, false, OVERFLOW.getName());
    OVERFLOW_X.setExtraInfo( BOX_GROUP, true, false, OVERFLOW_X.getName());
    OVERFLOW_Y.setExtraInfo( BOX_GROUP, true, false, OVERFLOW_Y.getName());
    // Help index 14, label Padding.
    PADDING.setExtraInfo( BOX_GROUP, false, false, CSSPropertyHelpArb.getString( 14 ),"Padding");
    PADDING_BOTTOM.setExtraInfo( BOX_GROUP, true, false, PADDING_BOTTOM.getName());
    PADDING_LEFT.setExtraInfo( BOX_GROUP, true, false, PADDING_LEFT.getName());
    PADDING_RIGHT.setExtraInfo( BOX_GROUP, true, false, PADDING_RIGHT.getName());
    PADDING_TOP.setExtraInfo( BOX_GROUP, true, false, PADDING_TOP.getName());
    PAGE.setExtraInfo( PAGE_GROUP, true, false, PAGE.getName());
    PAGE_BREAK_AFTER.setExtraInfo( PAGE_GROUP, true, false, PAGE_BREAK_AFTER.getName());
    PAGE_BREAK_BEFORE.setExtraInfo( PAGE_GROUP, true, false, PAGE_BREAK_BEFORE.getName());
    PAGE_BREAK_INSIDE.setExtraInfo( PAGE_GROUP, true, false, PAGE_BREAK_INSIDE.getName());
    // SIZE is placed in PAGE_GROUP.
    SIZE.setExtraInfo( PAGE_GROUP, true, false, SIZE.getName());
    POSITION.setExtraInfo( VISUAL_GROUP, true, false, POSITION.getName());
    QUOTES.setExtraInfo( VISUAL_GROUP, true, false, QUOTES.getName());
    RIGHT.setExtraInfo( VISUAL_GROUP, true, false, RIGHT.getName());
    TABLE_LAYOUT.setExtraInfo( TABLES_GROUP, true, false, TABLE_LAYOUT.getName());
    // Help index 6, label Horizontal Align.
    TEXT_ALIGN.setExtraInfo( TEXT_GROUP, false, false, CSSPropertyHelpArb.getString( 6 ), "Horizontal Align");
    // Help index 5, label Decoration.
    TEXT_DECORATION.setExtraInfo( TEXT_GROUP, false, false, CSSPropertyHelpArb.getString( 5 ), "Decoration");
    TEXT_INDENT.setExtraInfo( TEXT_GROUP, true, false, TEXT_INDENT.getName());
    TEXT_TRANSFORM.setExtraInfo( TEXT_GROUP, true, false, TEXT_TRANSFORM.getName());
    TOP.setExtraInfo( VISUAL_GROUP, true, false, TOP.getName());
    UNICODE_BIDI.setExtraInfo( VISUAL_GROUP, true, false, UNICODE_BIDI.getName());
    // Help index 7, label Vertical Align.
    VERTICAL_ALIGN.setExtraInfo( TEXT_GROUP, false, false, CSSPropertyHelpArb.getString( 7 ), "Vertical Align");
    VISIBILITY.setExtraInfo( VISUAL_GROUP, true, false, VISIBILITY.getName());  
    WHITE_SPACE.setExtraInfo( CLASSIFICATION_GROUP, true, false, WHITE_SPACE.getName());
    // Help index 12, label Width, in BOX_GROUP.
    WIDTH.setExtraInfo( BOX_GROUP, false, false, CSSPropertyHelpArb.getString( 12 ), "Width");
    WORD_SPACING.setExtraInfo( TEXT_GROUP, true, false, WORD_SPACING.getName());
    Z_INDEX.setExtraInfo( VISUAL_GROUP, true, false, Z_INDEX.getName());
    // Every aural entry goes to AURAL_GROUP with its own name.
    SPEAK.setExtraInfo( AURAL_GROUP, true, false, SPEAK.getName());
    PAUSE_AFTER.setExtraInfo( AURAL_GROUP, true, false, PAUSE_AFTER.getName());
    PAUSE_BEFORE.setExtraInfo( AURAL_GROUP, true, false, PAUSE_BEFORE.getName());
    PAUSE.setExtraInfo( AURAL_GROUP, true, false, PAUSE.getName());
    CUE_AFTER.setExtraInfo( AURAL_GROUP, true, false, CUE_AFTER.getName());
    CUE_BEFORE.setExtraInfo( AURAL_GROUP, true, false, CUE_BEFORE.getName());
    CUE.setExtraInfo( AURAL_GROUP, true, false, CUE.getName());
    REST_AFTER.setExtraInfo( AURAL_GROUP, true, false, REST_AFTER.getName());
    REST_BEFORE.setExtraInfo( AURAL_GROUP, true, false, REST_BEFORE.getName());
    REST.setExtraInfo( AURAL_GROUP, true, false, REST.getName());
    MARK_AFTER.setExtraInfo( AURAL_GROUP, true, false, MARK_AFTER.getName());
    MARK_BEFORE.setExtraInfo( AURAL_GROUP, true, false, MARK_BEFORE.getName());
    MARK.setExtraInfo( AURAL_GROUP, true, false, MARK.getName());
    VOICE_BALANCE.setExtraInfo( AURAL_GROUP, true, false, VOICE_BALANCE.getName());
    VOICE_FAMILY.setExtraInfo( AURAL_GROUP, true, false, VOICE_FAMILY.getName());
    VOICE_PITCH.setExtraInfo( AURAL_GROUP, true, false, VOICE_PITCH.getName());
    VOICE_PITCH_RANGE.setExtraInfo( AURAL_GROUP, true, false, VOICE_PITCH_RANGE.getName());
    VOICE_VOLUME.setExtraInfo( AURAL_GROUP, true, false, VOICE_VOLUME.getName());
    VOICE_RATE.setExtraInfo( AURAL_GROUP, true, false, VOICE_RATE.getName());
    VOICE_STRESS.setExtraInfo( AURAL_GROUP, true, false, VOICE_STRESS.getName());
    VOICE_DURATION.setExtraInfo( AURAL_GROUP, true, false, VOICE_DURATION.getName());
    PHENOMES.setExtraInfo( AURAL_GROUP, true, false, PHENOMES.getName());
    // added css 2.1
    WIDOWS.setExtraInfo( PAGE_GROUP, true, false, WIDOWS.getName());
    ORPHANS.setExtraInfo( PAGE_GROUP, true, false, ORPHANS.getName());

    // css3 properties
    BACKGROUND_BREAK.setExtraInfo( COLOR_BG_GROUP, true, false, BACKGROUND_BREAK.getName());
    BACKGROUND_CLIP.setExtraInfo( COLOR_BG_GROUP, true, false, BACKGROUND_CLIP.getName());
    BACKGROUND_ORIGIN.setExtraInfo( COLOR_BG_GROUP, true, false, BACKGROUND_ORIGIN.getName());
    BACKGROUND_SIZE.setExtraInfo( COLOR_BG_GROUP, true, false, BACKGROUND_SIZE.getName());
    // BOX_SIZING and BOX_SHADOW are placed in BOX_GROUP.
    BOX_SIZING.setExtraInfo( BOX_GROUP, true, false, BOX_SIZING.getName());
    BOX_SHADOW.setExtraInfo  ( BOX_GROUP, true, false, BOX_SHADOW.getName());
    OUTLINE_OFFSET.setExtraInfo( VISUAL_GROUP, true, false, OUTLINE_OFFSET.getName());
    APPEARANCE.setExtraInfo( VISUAL_GROUP, true, false, APPEARANCE.getName());
    ICON.setExtraInfo( VISUAL_GROUP, true, false, ICON.getName());
    // OPACITY is placed in COLOR_BG_GROUP rather than VISUAL_GROUP.
    OPACITY.setExtraInfo  ( COLOR_BG_GROUP, true, false, OPACITY.getName());
    RESIZE.setExtraInfo( VISUAL_GROUP, true, false, RESIZE.getName());
    FONT_SIZE_ADJUST.setExtraInfo( FONT_GROUP, true, false, FONT_SIZE_ADJUST.getName());
    FONT_STRETCH.setExtraInfo( FONT_GROUP, true, false, FONT_STRETCH.getName());
    // Font effects and emphasis go to FONT_GROUP.
    FONT_EFFECT.setExtraInfo( FONT_GROUP, true, false, FONT_EFFECT.getName());
    FONT_SMOOTH.setExtraInfo( FONT_GROUP, true, false, FONT_SMOOTH.getName());
    FONT_EMPHASIZE.setExtraInfo( FONT_GROUP, true, false, FONT_EMPHASIZE.getName());
    FONT_EMPHASIZE_POSITION.setExtraInfo( FONT_GROUP, true, false, FONT_EMPHASIZE_POSITION.getName());
    FONT_EMPHASIZE_STYLE.setExtraInfo( FONT_GROUP, true, false, FONT_EMPHASIZE_STYLE.getName());
    // Writing-mode, glyph, script and min/max font size entries go to TEXT_GROUP.
    BLOCK_PROGRESSION.setExtraInfo( TEXT_GROUP, true, false, BLOCK_PROGRESSION.getName());
    GLYPH_ORIENTATION_HORIZONTAL.setExtraInfo( TEXT_GROUP, true, false, GLYPH_ORIENTATION_HORIZONTAL.getName());
    GLYPH_ORIENTATION_VERTICAL.setExtraInfo( TEXT_GROUP, true, false, GLYPH_ORIENTATION_VERTICAL.getName());
    TEXT_SCRIPT.setExtraInfo( TEXT_GROUP, true, false, TEXT_SCRIPT.getName());
    MIN_FONT_SIZE.setExtraInfo( TEXT_GROUP, true, false, MIN_FONT_SIZE.getName());
    MAX_FONT_SIZE.setExtraInfo( TEXT_GROUP, true, false, MAX_FONT_SIZE.getName());
    LINE_BREAK.setExtraInfo( TEXT_GROUP, true, false, LINE_BREAK.getName());
    WORD_BREAK.setExtraInfo( TEXT_GROUP, true, false, WORD_BREAK.getName());
    WORD_BREAK_CJK.setExtraInfo( TEXT_GROUP, true, false, WORD_BREAK_CJK.getName());
    WORD_BREAK_INSIDE.setExtraInfo( TEXT_GROUP, true, false, WORD_BREAK_INSIDE.getName());
    ALL_SPACE_TREATMENT.setExtraInfo( TEXT_GROUP, true, false, ALL_SPACE_TREATMENT.getName());
    LINEFEED_TREATMENT.setExtraInfo( TEXT_GROUP, true, false, LINEFEED_TREATMENT.getName());
    WHITE_SPACE_TREATMENT.setExtraInfo( TEXT_GROUP, true, false, WHITE_SPACE_TREATMENT.getName());
    WRAP_OPTION.setExtraInfo( TEXT_GROUP, true, false, WRAP_OPTION.getName());
    KERNING_MODE.setExtraInfo( TEXT_GROUP, true, false, KERNING_MODE.getName());
    KERNING_PAIR_THRESHOLD.setExtraInfo( TEXT_GROUP, true, false, KERNING_PAIR_THRESHOLD.getName());
    TEXT_AUTOSPACE.setExtraInfo( TEXT_GROUP, true, false, TEXT_AUTOSPACE.getName());
    TEXT_BLINK.setExtraInfo( TEXT_GROUP, true, false, TEXT_BLINK.getName());
    // The decoration families, including each width property, are placed in TEXT_GROUP.
    TEXT_LINE_THROUGH.setExtraInfo( TEXT_GROUP, true, false, TEXT_LINE_THROUGH.getName());
    TEXT_LINE_THROUGH_WIDTH.setExtraInfo( TEXT_GROUP, true, false, TEXT_LINE_THROUGH_WIDTH.getName());
    TEXT_LINE_THROUGH_COLOR.setExtraInfo( TEXT_GROUP, true, false, TEXT_LINE_THROUGH_COLOR.getName());
    TEXT_LINE_THROUGH_MODE.setExtraInfo( TEXT_GROUP, true, false, TEXT_LINE_THROUGH_MODE.getName());
    TEXT_LINE_THROUGH_STYLE.setExtraInfo( TEXT_GROUP, true, false, TEXT_LINE_THROUGH_STYLE.getName());
    TEXT_OVERFLOW.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERFLOW.getName());
    TEXT_OVERFLOW_MODE.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERFLOW_MODE.getName());
    TEXT_OVERFLOW_ELLIPSIS.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERFLOW_ELLIPSIS.getName());
    TEXT_OVERLINE.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERLINE.getName());
    TEXT_OVERLINE_COLOR.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERLINE_COLOR.getName());
    TEXT_OVERLINE_MODE.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERLINE_MODE.getName());
    TEXT_OVERLINE_STYLE.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERLINE_STYLE.getName());
    TEXT_OVERLINE_WIDTH.setExtraInfo( TEXT_GROUP, true, false, TEXT_OVERLINE_WIDTH.getName());
    // TEXT_SHADOW is tagged here in TEXT_GROUP.
    TEXT_SHADOW.setExtraInfo( TEXT_GROUP, true, false, TEXT_SHADOW.getName());
    TEXT_UNDERLINE.setExtraInfo( TEXT_GROUP, true, false, TEXT_UNDERLINE.getName());
    TEXT_UNDERLINE_COLOR.setExtraInfo( TEXT_GROUP, true, false, TEXT_UNDERLINE_COLOR.getName());
    TEXT_UNDERLINE_MODE.setExtraInfo( TEXT_GROUP, true, false, TEXT_UNDERLINE_MODE.getName());
    TEXT_UNDERLINE_POSITION.setExtraInfo( TEXT_GROUP, true, false, TEXT_UNDERLINE_POSITION.getName());
    TEXT_UNDERLINE_STYLE.setExtraInfo( TEXT_GROUP, true, false, TEXT_UNDERLINE_STYLE.getName());
    TEXT_UNDERLINE_WIDTH.setExtraInfo( TEXT_GROUP, true, false, TEXT_UNDERLINE_WIDTH.getName());
    // Alignment, baseline, drop-initial and line-stacking entries all go to TEXT_GROUP.
    ALIGNMENT_ADJUST.setExtraInfo( TEXT_GROUP, true, false, ALIGNMENT_ADJUST.getName());
    ALIGNMENT_BASELINE.setExtraInfo( TEXT_GROUP, true, false, ALIGNMENT_BASELINE.getName());
    BASELINE_SHIFT.setExtraInfo( TEXT_GROUP, true, false, BASELINE_SHIFT.getName());
    DOMINANT_BASELINE.setExtraInfo( TEXT_GROUP, true, false, DOMINANT_BASELINE.getName());
    DROP_INITIAL_AFTER_ADJUST.setExtraInfo( TEXT_GROUP, true, false, DROP_INITIAL_AFTER_ADJUST.getName());
    DROP_INITIAL_AFTER_ALIGN.setExtraInfo( TEXT_GROUP, true, false, DROP_INITIAL_AFTER_ALIGN.getName());
    DROP_INITIAL_BEFORE_ADJUST.setExtraInfo( TEXT_GROUP, true, false, DROP_INITIAL_BEFORE_ADJUST.getName());
    DROP_INITIAL_BEFORE_ALIGN.setExtraInfo( TEXT_GROUP, true, false, DROP_INITIAL_BEFORE_ALIGN.getName());
    DROP_INITIAL_SIZE.setExtraInfo( TEXT_GROUP, true, false, DROP_INITIAL_SIZE.getName());
    DROP_INITIAL_VALUE.setExtraInfo( TEXT_GROUP, true, false, DROP_INITIAL_VALUE.getName());
    INLINE_BOX_ALIGN.setExtraInfo( TEXT_GROUP, true, false, INLINE_BOX_ALIGN.getName());
    LINE_STACKING.setExtraInfo( TEXT_GROUP, true, false, LINE_STACKING.getName());
    LINE_STACKING_RUBY.setExtraInfo( TEXT_GROUP, true, false, LINE_STACKING_RUBY.getName());
    LINE_STACKING_SHIFT.setExtraInfo( TEXT_GROUP, true, false, LINE_STACKING_SHIFT.getName());
    LINE_STACKING_STRATEGY.setExtraInfo( TEXT_GROUP, true, false, LINE_STACKING_STRATEGY.getName());
    TEXT_HEIGHT.setExtraInfo( TEXT_GROUP, true, false, TEXT_HEIGHT.getName());
    // CSS generated content group
    BOOKMARK_LABEL.setExtraInfo( PAGE_GROUP, true, false, BOOKMARK_LABEL.getName());
    BOOKMARK_LEVEL.setExtraInfo( PAGE_GROUP, true, false, BOOKMARK_LEVEL.getName());
    BOOKMARK_TARGET.setExtraInfo( PAGE_GROUP, true, false, BOOKMARK_TARGET.getName());
    BORDER_LENGTH.setExtraInfo( PAGE_GROUP, true, false, BORDER_LENGTH.getName());
    FLOAT_OFFSET.setExtraInfo( PAGE_GROUP, true, false, FLOAT_OFFSET.getName());
    HYPHENATE_AFTER.setExtraInfo( PAGE_GROUP, true, false, HYPHENATE_AFTER.getName());
    HYPHENATE_BEFORE.setExtraInfo( PAGE_GROUP, true, false, HYPHENATE_BEFORE.getName());
    HYPHENATE_CHARACTER.setExtraInfo( PAGE_GROUP, true, false, HYPHENATE_CHARACTER.getName());
    HYPHENATE_LINES.setExtraInfo( PAGE_GROUP, true, false, HYPHENATE_LINES.getName());
    HYPHENATE_RESOURCE.setExtraInfo( PAGE_GROUP, true, false, HYPHENATE_RESOURCE.getName());
    HYPHENS.setExtraInfo( PAGE_GROUP, true, false, HYPHENS.getName());
    IMAGE_ORIENTATION.setExtraInfo( PAGE_GROUP, true, false, IMAGE_ORIENTATION.getName());
    IMAGE_RESOLUTION.setExtraInfo( PAGE_GROUP, true, false, IMAGE_RESOLUTION.getName());
    STRING_SET.setExtraInfo( PAGE_GROUP, true, false, STRING_SET.getName());
    // TEXT_REPLACE is in PAGE_GROUP, not TEXT_GROUP.
    TEXT_REPLACE.setExtraInfo( PAGE_GROUP, true, false, TEXT_REPLACE.getName());
  }
}
