/*
 * Holds English help sentences for 23 CSS properties in an array whose positions are named by int
 * constants, and serves them through one shared bundle that a static loader fetches by this
 * class's name, so a caller passes a constant such as FONT_SIZE to getString and gets the text
 * stored at that position.
 */
package oracle.jdevimpl.webapp.model.css;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Help texts of the CSS properties shown with a friendlier caption in the
 * property inspector. The contents array is indexed by the int constants
 * below; an entry's position must match its constant.
 */
public final class CSSPropertyHelpArb extends ArrayResourceBundle
{
  /**
   * Loaded once, when the class initializes, using this class's own name and class loader; because
   * of the cast, class initialization fails if the loader returns a bundle of another kind.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle(CSSPropertyHelpArb.class.getName(),
                                                CSSPropertyHelpArb.class.getClassLoader());

  /**
   * Every caller receives the same shared bundle object held in resources.
   */
  public static final ArrayResourceBundle getInstance()
  {
    return resources;
  }

  /**
   * Returns the array itself, not a copy, so any caller that writes into it changes the texts that
   * every later lookup sees.
   */
  protected Object[] getContents()
  {
    return contents;
  }

  /**
   * Looks the index up in the shared bundle, so idx should be one of the constants below, from 0
   * (COLOR) to 22 (LIST_STYLE_IMAGE); what happens outside that range is decided by getStringImpl.
   */
  public static String getString(int idx)
  {
    return resources.getStringImpl(idx);
  }

  /**
   * Each constant is a position in contents, so to add a property, append its text and give it the
   * next number (23); inserting in the middle would shift every later text away from its constant.
   */
  public static final int COLOR = 0;
  public static final int FONT_FAMILY = 1;
  public static final int FONT_SIZE = 2;
  public static final int FONT_STYLE = 3;
  public static final int FONT_WEIGHT = 4;
  public static final int TEXT_DECORATION = 5;
  public static final int TEXT_ALIGN = 6;
  public static final int VERTICAL_ALIGN = 7;
  public static final int BACKGROUND_COLOR = 8;
  public static final int BACKGROUND_IMAGE = 9;
  public static final int BACKGROUND_REPEAT = 10;
  public static final int HEIGHT = 11;
  public static final int WIDTH = 12;
  public static final int MARGIN = 13;
  public static final int PADDING = 14;
  public static final int BORDER_COLOR = 15;
  public static final int BORDER_STYLE = 16;
  public static final int BORDER_WIDTH = 17;
  public static final int OUTLINE_COLOR = 18;
  public static final int OUTLINE_STYLE = 19;
  public static final int OUTLINE_WIDTH = 20;
  public static final int LIST_STYLE_TYPE = 21;
  public static final int LIST_STYLE_IMAGE = 22;

  /**
   * Twenty-three entries, one per constant; each trailing comment names the constant its line must
   * match, so the text at position 2, for example, is the FONT_SIZE help.
   */
  private static final Object[] contents =
  {
    "The color of the text.", // COLOR
    "The font family of the text, as a list of family names in order of preference.", // FONT_FAMILY
    "The size of the font.", // FONT_SIZE
    "Whether the text is written in a normal, italic or oblique face.", // FONT_STYLE
    "The weight (boldness) of the font.", // FONT_WEIGHT
    "Decorations added to the text, such as underline, overline or line-through.", // TEXT_DECORATION
    "How the text is aligned horizontally within its block.", // TEXT_ALIGN
    "How the element is aligned vertically within its line or table cell.", // VERTICAL_ALIGN
    "The background color of the element.", // BACKGROUND_COLOR
    "The image shown in the background of the element.", // BACKGROUND_IMAGE
    "Whether and how the background image is repeated.", // BACKGROUND_REPEAT
    "The height of the element's content area.", // HEIGHT
    "The width of the element's content area.", // WIDTH
    "The space outside the border of the element, on all four sides.", // MARGIN
    "The space between the border and the content of the element, on all four sides.", // PADDING
    "The color of the border on all four sides.", // BORDER_COLOR
    "The style of the border line on all four sides, such as solid, dashed or dotted.", // BORDER_STYLE
    "The width of the border on all four sides.", // BORDER_WIDTH
    "The color of the outline drawn around the element.", // OUTLINE_COLOR
    "The style of the outline drawn around the element.", // OUTLINE_STYLE
    "The width of the outline drawn around the element.", // OUTLINE_WIDTH
    "The marker of list items, such as disc, circle, decimal or lower-roman.", // LIST_STYLE_TYPE
    "The image used as the marker of list items.", // LIST_STYLE_IMAGE
  };
}
