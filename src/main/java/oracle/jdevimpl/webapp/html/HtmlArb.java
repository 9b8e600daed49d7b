/*
 * Supplies the text, mnemonic letters, message patterns and icon resource paths for the HTML
 * editing, preview, table-editing and wizard features, all kept in one ordered Object array and
 * looked up by integer key. Each public int constant is the position of its value in that array,
 * so the key definitions and the contents table must stay in step one to one. The bundle is loaded
 * once, when the class initializes, through BundleLoader using this class's own name and class
 * loader. Every static accessor forwards to the matching *Impl method on that shared instance, so
 * callers only pass a key to getString, getMnemonic, getIcon, format and the like.
 */
package oracle.jdevimpl.webapp.html;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * An instance exposes the contents table through getContents, while the static methods use no
 * instance of their own and work only through the shared resources field. Adding a string
 * therefore means adding a constant and a matching array entry, not a new method.
 */
final public class HtmlArb extends ArrayResourceBundle
{
  //-------------------------------------------------------------------------
  // ARBARB
  //-------------------------------------------------------------------------
  
  /**
   * Constructs a new instance of the <code>HtmlArb</code> class.
   */
  public HtmlArb()
  {
  }

  //-------------------------------------------------------------------------
  // CLASS VARIABLES
  //-------------------------------------------------------------------------
  
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle(
      HtmlArb.class.getName(),
      HtmlArb.class.getClassLoader());
 
  /**
   * Returns the one bundle created at class initialization; every call yields that same object, so
   * a caller holding it reads the same entries the static getters read.
   */
  public static final ArrayResourceBundle getInstance()
  {
    return resources;
  }

  //-------------------------------------------------------------------------
  // ARBIMPL
  //-------------------------------------------------------------------------
 
  protected Object[] getContents()
  {
    // Hands back the static table itself rather than a copy, so every instance shares one array;
    // position N holds the value for key N, for example BOLD (46) reads "Bold".
    return contents;
  }

  //-------------------------------------------------------------------------
  // ARB
  //-------------------------------------------------------------------------
 
  public static String getString(int key)
  {
    // Uses key as an index into the table; for instance getString(HTMLFILE_TITLE) reads position
    // 5, "HTML File". Keys run from 0 to 309, the last entry being QUICK_TAGDOC_NO_DOC.
    return resources.getStringImpl(key);
  }

  /**
   * For single-character entries; the *_MNEMONIC keys hold one-letter strings such as "B" at 17,
   * and getMnemonic at the end of the class also reads those entries.
   */
  public static char getChar(int key)
  {
    return resources.getCharImpl(key);
  }

  /**
   * Every entry in contents here is a String literal, and none is written as a numeric literal.
   */
  public static Integer getInteger(int key)
  {
    return resources.getIntegerImpl(key);
  }

  //-------------------------------------------------------------------------
  // KEY DEFINITIONS
  //-------------------------------------------------------------------------

  public static final int UNTITLED = 0 ;
  /**
   * Keys 0 to 4 are placeholder content: an untitled name, a title, a sample sentence and two list
   * items, all plain strings for getString.
   */
  public static final int TITLE = 1 ;
  public static final int SAMPLE = 2 ;
  public static final int ITEM1 = 3 ;
  public static final int ITEM2 = 4 ;
  /**
   * HTMLFILE_TITLE and HTMLFILE_TYPE differ only in capitalization (5 is "HTML File", 6 is "HTML
   * file"); each key is read on its own, so both slots must stay.
   */
  public static final int HTMLFILE_TITLE = 5 ;
  public static final int HTMLFILE_TYPE = 6 ;
  /**
   * From here many features take text, mnemonic and icon slots in consecutive positions, e.g. 7
   * "Preview", 8 "P", 9 an icon path. The order inside a group varies (BACK puts its icon before
   * its mnemonic), so always use the named constant and never an offset from the text key.
   */
  public static final int MENU_TEXT = 7 ;
  public static final int MENU_MNEMONIC = 8 ;
  public static final int MENU_ICON = 9 ;
  /**
   * FRAME_TITLE holds "{0} - HTML Preview", a pattern for the format methods with one argument
   * filling {0}; VEFRAME_TITLE (14) follows the same shape.
   */
  public static final int FRAME_TITLE = 10 ;
  public static final int VEMENU_TEXT = 11 ;
  public static final int VEMENU_MNEMONIC = 12 ;
  public static final int VEMENU_ICON = 13 ;
  public static final int VEFRAME_TITLE = 14 ;
  /**
   * Navigation actions use text, icon, mnemonic order: BACK 15 "Go Back to Previous Page",
   * BACK_ICON 16, BACK_MNEMONIC 17 "B"; FORWARD, RELOAD, STOP and HOME repeat this three-slot
   * layout.
   */
  public static final int BACK = 15 ;
  public static final int BACK_ICON = 16 ;
  public static final int BACK_MNEMONIC = 17 ;
  public static final int FORWARD = 18 ;
  public static final int FORWARD_ICON = 19 ;
  public static final int FORWARD_MNEMONIC = 20 ;
  public static final int RELOAD = 21 ;
  public static final int RELOAD_ICON = 22 ;
  public static final int RELOAD_MNEMONIC = 23 ;
  public static final int STOP = 24 ;
  public static final int STOP_ICON = 25 ;
  public static final int STOP_MNEMONIC = 26 ;
  public static final int HOME = 27 ;
  public static final int HOME_ICON = 28 ;
  public static final int HOME_MNEMONIC = 29 ;
  /**
   * RELOAD_PAGE (30) repeats RELOAD's wording but embeds its mnemonic with '&' ("&Refresh Page")
   * instead of pointing to a separate mnemonic key.
   */
  public static final int RELOAD_PAGE = 30 ;
  /**
   * FORMAT_ICON, FONT_ICON and FONT_SIZE_ICON (32, 35, 38) hold the same link.png path as
   * LINK_ICON (80); each slot is a separate string, so changing one leaves the others as they are.
   */
  public static final int FORMAT = 31 ;
  public static final int FORMAT_ICON = 32 ;
  public static final int FORMAT_MNEMONIC = 33 ;
  public static final int FONT = 34;
  public static final int FONT_ICON = 35;
  public static final int FONT_MNEMONIC = 36;
  public static final int FONT_SIZE = 37;
  public static final int FONT_SIZE_ICON = 38;
  public static final int FONT_SIZE_MNEMONIC = 39;
  /**
   * FOREGROUND_COLOR_MNEMONIC (42) is "F", the same letter as FORWARD_MNEMONIC (20); each key is
   * looked up separately, so letters can repeat across keys.
   */
  public static final int FOREGROUND_COLOR = 40;
  public static final int FOREGROUND_COLOR_ICON = 41;
  public static final int FOREGROUND_COLOR_MNEMONIC = 42;
  public static final int BACKGROUND_COLOR = 43;
  public static final int BACKGROUND_COLOR_ICON = 44;
  public static final int BACKGROUND_COLOR_MNEMONIC = 45;  
  /**
   * The character-style keys BOLD, ITALIC, UNDERLINE and STRIKE each take three slots in text,
   * icon path, mnemonic order.
   */
  public static final int BOLD = 46 ;
  public static final int BOLD_ICON = 47 ;
  public static final int BOLD_MNEMONIC = 48 ; 
  public static final int ITALIC = 49;
  public static final int ITALIC_ICON = 50 ;
  public static final int ITALIC_MNEMONIC = 51 ;
  public static final int UNDERLINE = 52 ;
  public static final int UNDERLINE_ICON = 53 ;
  public static final int UNDERLINE_MNEMONIC = 54 ;
  public static final int STRIKE = 55 ;
  public static final int STRIKE_ICON = 56 ;
  public static final int STRIKE_MNEMONIC = 57 ;
  /**
   * Alignment keys hold short labels ("Left", "Center", "Right" at 58, 61, 64), each followed by
   * its icon path and then its mnemonic.
   */
  public static final int ALIGN_LEFT = 58 ;
  public static final int ALIGN_LEFT_ICON = 59 ;
  public static final int ALIGN_LEFT_MNEMONIC = 60 ;
  public static final int ALIGN_CENTER = 61 ;
  public static final int ALIGN_CENTER_ICON = 62 ;
  public static final int ALIGN_CENTER_MNEMONIC = 63 ;
  public static final int ALIGN_RIGHT = 64 ;
  public static final int ALIGN_RIGHT_ICON = 65 ;
  public static final int ALIGN_RIGHT_MNEMONIC = 66 ;
  public static final int NUMBER_LIST = 67 ;
  public static final int NUMBER_LIST_ICON = 68 ;
  public static final int NUMBER_LIST_MNEMONIC = 69 ;
  public static final int BULLET_LIST = 70 ;
  public static final int BULLET_LIST_ICON = 71 ;
  public static final int BULLET_LIST_MNEMONIC = 72 ;
  public static final int UNINDENT = 73 ;
  public static final int UNINDENT_ICON = 74 ;
  public static final int UNINDENT_MNEMONIC = 75 ;
  public static final int INDENT = 76 ;
  public static final int INDENT_ICON = 77 ;
  public static final int INDENT_MNEMONIC = 78 ;
  public static final int LINK = 79 ;
  public static final int LINK_ICON = 80 ;
  public static final int LINK_MNEMONIC = 81 ;
  /**
   * TAG_ICON (83) and QUICK_EDIT_ICON (86) hold relative paths ("images/tag.gif",
   * "images/quickedit.gif"), unlike the entries elsewhere that begin with a slash.
   */
  public static final int TAG = 82 ;
  public static final int TAG_ICON = 83 ;
  public static final int TAG_MNEMONIC = 84 ;
  public static final int QUICK_EDIT = 85 ;
  public static final int QUICK_EDIT_ICON = 86 ;
  public static final int QUICK_EDIT_MNEMONIC = 87 ;
  public static final int PREVIEW = 88;
  public static final int PREVIEW_ICON = 89;
  public static final int PREVIEW_MNEMONIC = 90;
  /**
   * Keys 91 to 98 run from "Paragraph" through "Heading 1" to "Heading 6" and end with
   * "Preformatted" in consecutive slots, so BLOCK_FORMAT_HEADING1 + (n - 1) equals
   * BLOCK_FORMAT_HEADINGn, e.g. 92 + 2 = 94 for "Heading 3".
   */
  public static final int BLOCK_FORMAT_PARAGRAPH = 91 ;
  public static final int BLOCK_FORMAT_HEADING1 = 92 ;
  public static final int BLOCK_FORMAT_HEADING2 = 93 ;
  public static final int BLOCK_FORMAT_HEADING3 = 94 ;
  public static final int BLOCK_FORMAT_HEADING4 = 95 ;
  public static final int BLOCK_FORMAT_HEADING5 = 96 ;
  public static final int BLOCK_FORMAT_HEADING6 = 97 ;
  public static final int BLOCK_FORMAT_PREFORMATTED = 98 ;
  public static final int NONE_OPTION = 99 ;
  public static final int DEFAULT_OPTION = 100 ;
  /**
   * LINK_NON_TEXT_SELECTION (101) is a lower-case phrase, "non-text selection", rather than a full
   * label or sentence.
   */
  public static final int LINK_NON_TEXT_SELECTION = 101 ;
  
  //-- JDeveloper Nodes --//

  public static final int HTML_GROUP_NAME = 102 ;
  public static final int HTML_GROUP_DESCRIPTION = 103 ;
  /**
   * From FORM onward most menu keys pair a text slot with the next slot as its mnemonic and have
   * no icon, e.g. FORM 104 "Form" and FORM_MNEMONIC 105 "F".
   */
  public static final int FORM = 104 ;
  public static final int FORM_MNEMONIC = 105 ;
  public static final int SELECT_FORM_TAG = 106 ;
  public static final int SELECT_FORM_TAG_MNEMONIC = 107 ;
  public static final int REMOVE_FORM_TAG = 108 ;
  public static final int REMOVE_FORM_TAG_MNEMONIC = 109 ;
  public static final int FORM_METHOD = 110 ;
  public static final int FORM_METHOD_MNEMONIC = 111 ;
  public static final int TABLE = 112 ;
  public static final int TABLE_MNEMONIC = 113 ;
  public static final int TABLE_SELECT = 114 ;
  public static final int TABLE_SELECT_MNEMONIC = 115 ;
  public static final int TABLE_COL_SELECT = 116 ;
  public static final int TABLE_COL_SELECT_MNEMONIC = 117 ;
  public static final int TABLE_ROW_SELECT = 118 ;
  public static final int TABLE_ROW_SELECT_MNEMONIC = 119 ;
  public static final int TABLE_MERGE_CELLS = 120 ;
  public static final int TABLE_MERGE_CELLS_MNEMONIC = 121 ;
  public static final int TABLE_SPLIT_CELLS = 122 ;
  public static final int TABLE_SPLIT_CELLS_MNEMONIC = 123 ;
  public static final int TABLE_INSERT_ROW = 124 ;
  public static final int TABLE_INSERT_ROW_MNEMONIC = 125 ;
  public static final int TABLE_INSERT_COLUMN = 126 ;
  public static final int TABLE_INSERT_COLUMN_MNEMONIC = 127 ;
  /**
   * TABLE_INSERT_ROWS and TABLE_INSERT_COLUMNS (130, 131) have no mnemonic slots, so
   * TABLE_DELETE_ROW follows directly at 132.
   */
  public static final int TABLE_INSERT_ROWS_COLUMNS = 128 ;
  public static final int TABLE_INSERT_ROWS_COLUMNS_MNEMONIC = 129 ;
  public static final int TABLE_INSERT_ROWS = 130 ;
  public static final int TABLE_INSERT_COLUMNS = 131 ;
  public static final int TABLE_DELETE_ROW = 132 ;
  public static final int TABLE_DELETE_ROW_MNEMONIC = 133 ;
  public static final int TABLE_DELETE_COLUMN = 134 ;
  public static final int TABLE_DELETE_COLUMN_MNEMONIC = 135 ;
  public static final int TABLE_INCREASE_ROWSPAN = 136 ;
  public static final int TABLE_INCREASE_ROWSPAN_MNEMONIC = 137 ;
  public static final int TABLE_INCREASE_COLSPAN = 138 ;
  public static final int TABLE_INCREASE_COLSPAN_MNEMONIC = 139 ;
  public static final int TABLE_DECREASE_ROWSPAN = 140 ;
  public static final int TABLE_DECREASE_ROWSPAN_MNEMONIC = 141 ;
  public static final int TABLE_DECREASE_COLSPAN = 142 ;
  public static final int TABLE_DECREASE_COLSPAN_MNEMONIC = 143 ;
  public static final int TABLE_CHANGE_TO_HEADER_CELL = 144 ;
  public static final int TABLE_CHANGE_TO_HEADER_CELL_MNEMONIC = 145 ;
  public static final int TABLE_CHANGE_TO_DATA_CELL = 146 ;
  public static final int TABLE_CHANGE_TO_DATA_CELL_MNEMONIC = 147 ;
  
  //-- Dialogs --//
  
  public static final int TABLE_IRC_NUMBER = 148 ;
  public static final int TABLE_IRC_NUMBER_ROWS = 149 ;
  public static final int TABLE_IRC_NUMBER_COLUMNS = 150 ;
  public static final int TABLE_IRC_ROWS = 151 ;
  public static final int TABLE_IRC_COLUMNS = 152 ;
  public static final int TABLE_IRC_LOCATION = 153 ;
  public static final int TABLE_IRC_ABOVE_SELECTION = 154 ;
  public static final int TABLE_IRC_BELOW_SELECTION = 155 ;
  public static final int TABLE_IRC_BEFORE_SELECTION = 156 ;
  public static final int TABLE_IRC_AFTER_SELECTION = 157 ;
  public static final int TABLE_IRC_TITLE = 158 ;
  public static final int TABLE_IRC_SUBTITLE = 159 ;
  public static final int TABLE_IRC_TITLE_ROWS = 160 ;
  public static final int TABLE_IRC_TITLE_COLUMNS = 161 ;
  
  /**
   * SPLIT_ROW_IMAGE and SPLIT_COL_IMAGE (164, 165) are .gif resource paths meant for getIcon or
   * getImage, not for display as text.
   */
  public static final int SPLIT_CELLS_TITLE = 162 ;
  public static final int SPLIT_CELLS_SUBTITLE = 163 ;
  public static final int SPLIT_ROW_IMAGE = 164 ;
  public static final int SPLIT_COL_IMAGE = 165 ;
  
  /**
   * IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_NAME reads "Reset Size" (166) and pairs with the mnemonic
   * "S" at 167.
   */
  public static final int IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_NAME = 166 ;
  public static final int IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_MNEMONIC = 167 ;
  
  /**
   * STRUCTURE_PANE_TITLE through ERRORS_NODE_DISPLAY_NAME (168 to 172) are plain display names
   * with no mnemonic slots.
   */
  public static final int STRUCTURE_PANE_TITLE = 168 ;
  public static final int RESIZE_EDIT_TEXT = 169 ;
  public static final int HTML_LABEL = 170 ;
  public static final int XHTML_LABEL = 171 ;
  public static final int ERRORS_NODE_DISPLAY_NAME = 172 ;
  
  public static final int COLUMN_RESIZE = 173;
  public static final int ROW_RESIZE = 174;
  public static final int DELETE_NEXT = 175;
  
  // Property names for undo/redo
  public static final int PASTE_TABLE_CELLS = 176;
  /**
   * The undo/redo names are short phrases, such as "Paste Node" at 177 and "Char typed" at 181,
   * each read with getString.
   */
  public static final int PASTE_NODE = 177;
  public static final int PASTE_FRAGMENT = 178;
  public static final int PASTE_TEXT = 179;
  public static final int NEW_PARAGRAPH = 180;
  public static final int CHAR_TYPED = 181;
  public static final int DELETE_PREVIOUS = 182;
  public static final int INSERT = 183;
  public static final int REMOVE_FORM = 184;
  public static final int CHANGE_FORM_METHOD = 185;
  public static final int COMPOSITION = 186;
  
  public static final int INSERT_HTML = 187;
  public static final int INSERT_TAG = 188;
  public static final int INSERT_HTML_ELEMENT = 189;
  public static final int INSERT_SCRIPLET = 190;
  public static final int INSERT_JSP_CORE_SYNTAX = 191;
  
  /**
   * SET_IMAGE_TO_ORIGINAL_SIZE (192, "Set image to original size") is a separate slot from
   * IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_NAME (166), and its text differs.
   */
  public static final int SET_IMAGE_TO_ORIGINAL_SIZE = 192;
  
  // Labels
  public static final int RELATIVE_LABEL =193;
  /**
   * RELATIVE_DOC and RELATIVE_DOC_ROOT (194, 195) hold "Document" and "Document Root", the two
   * slots that follow RELATIVE_LABEL's "Relative To:".
   */
  public static final int RELATIVE_DOC = 194;
  public static final int RELATIVE_DOC_ROOT= 195;
  /**
   * IMAGE_FILTER and AUDIO_FILTER (196, 201) hold only description text, "Image Files" and "Audio
   * Files"; no extension list is stored in this table.
   */
  public static final int IMAGE_FILTER= 196;
  public static final int SELECT_IMAGE_TITLE= 197;
  /**
   * SAVE_UNDER_DOC_ROOT (198) is a full yes/no question, while SAVE_IMAGE_TITLE and
   * IMAGE_LOCATION_ERROR (199, 200) hold short titles.
   */
  public static final int SAVE_UNDER_DOC_ROOT= 198;
  public static final int SAVE_IMAGE_TITLE= 199;
  public static final int IMAGE_LOCATION_ERROR = 200;
  
  public static final int AUDIO_FILTER = 201;
  
  /**
   * STYLE, ALIGN and LIST (202 to 207) are text/mnemonic pairs with no icon slot.
   */
  public static final int STYLE = 202;
  public static final int STYLE_MNEMONIC = 203;
  public static final int ALIGN = 204;
  public static final int ALIGN_MNEMONIC = 205;
  public static final int LIST = 206;
  public static final int LIST_MNEMONIC = 207;  
  
  // Icons
  public static final int NODE_ICON = 208 ;
  /**
   * NODE_ICON (208) is a bare file name, "node.gif", whereas ERROR_ICON, WARNING_ICON and
   * ERRORFOLDER_ICON hold paths that begin with a slash.
   */
  public static final int ERROR_ICON = 209 ;
  public static final int WARNING_ICON = 210 ;
  public static final int ERRORFOLDER_ICON = 211 ;
  
  
  // Wizard strings
  public static final int HTML_WIZ_VERSION = 212;
  public static final int HTML_WIZ_TITLE = 213;
  public static final int HTML_WIZ_STYLE_SHEETS = 214;
  public static final int HTML_WIZ_ADD = 215;
  public static final int HTML_WIZ_DELETE = 216;
  public static final int HTML_WIZ_UP = 217; 
  public static final int HTML_WIZ_DOWN = 218;
  public static final int HTML_WIZ_BG_IMAGE = 219;
  public static final int HTML_WIZ_BG_COLOR = 220;
  public static final int HTML_WIZ_LINK_COLOR = 221;
  public static final int HTML_WIZ_CREDENTIALS = 222;
  /**
   * HTML_WIZ_NEW_FACELET_PAGE (223) holds the label text "Create as XML file (*.xhtml)".
   */
  public static final int HTML_WIZ_NEW_FACELET_PAGE = 223;
  /**
   * HTML_ANCHOR_EXISTS (224) is a complete sentence with no placeholder, so getString returns it
   * ready to show.
   */
  public static final int HTML_ANCHOR_EXISTS = 224;
  
  /**
   * The four header-layout entries 225 to 228 are .gif paths for left-and-top, left, top and none,
   * in that order.
   */
  public static final int HTML_HEADER_LEFT_TOP_IMAGE = 225;
  public static final int HTML_HEADER_LEFT_IMAGE = 226;
  public static final int HTML_HEADER_TOP_IMAGE = 227;
  public static final int HTML_HEADER_NONE_IMAGE = 228;


  public static final int HTML_WIZARD_TITLE = 229;
  public static final int HTML_WIZARD_DESCRIPTION_TEXT = 230;
  public static final int HTML_WIZARD_WELCOME_TEXT = 231;
  /**
   * HTML_WIZARD_WELCOME_DESCR (232) is one array element built from two concatenated literals; it
   * contains a blank line ("\n\n") but still takes a single slot, so later keys do not shift.
   */
  public static final int HTML_WIZARD_WELCOME_DESCR = 232;
  public static final int NEW_HTML_PANEL_1_TITLE = 233;
  public static final int NEW_HTML_PANEL_1__FILE_NAME_LABEL = 234;
  public static final int NEW_HTML_PANEL_2_TITLE = 235;
  /**
   * HTML_WIZARD_BACKGROUND_IMAGE (236) repeats the text of HTML_WIZ_BG_IMAGE (219), "Background
   * &Image:", in its own slot.
   */
  public static final int HTML_WIZARD_BACKGROUND_IMAGE = 236;
  public static final int HTML_WIZARD_FINISH_TEXT = 237;
  public static final int HTML_WIZARD_FINISH_DESCR = 238;
  /**
   * HTML_WIZARD_LEFT_PANEL_ICON (239) is a .gif resource path, not display text.
   */
  public static final int HTML_WIZARD_LEFT_PANEL_ICON= 239;
  /**
   * HTML_NEST_WIZARD_TITLE (240) is just "&HTML", with its mnemonic embedded.
   */
  public static final int HTML_NEST_WIZARD_TITLE = 240;
  
  // Title & labels
  public static final int INVALID_ENTRY = 241;
  /**
   * INVALID_ENTRY (241) ends with a colon and a space and has no placeholder, so getString returns
   * it ready to have further text appended.
   */
  public static final int ERROR = 242;
  public static final int OPTIONS_LABEL = 243;
  public static final int VALUE_LABEL = 244;
  public static final int SCRIPT_TITLE = 245;
  public static final int SRC_LABEL = 246;
  public static final int TYPE_LABEL = 247;
  public static final int CONTENT_LABEL = 248;
  public static final int BUTTON_FILE = 249;
  public static final int BUTTON_EDITOR = 250;
  public static final int LINK_TITLE = 251;
  public static final int LINK_SOURCE = 252;
  /**
   * STYLE_TITLE (253) and STYLE (202) both hold "Style" but are separate slots.
   */
  public static final int STYLE_TITLE = 253;
  public static final int STYLE_EDITOR = 254;
  public static final int STYLE_MEDIA = 255;
  public static final int STYLE_DIR = 256;  
  public static final int OUTPUT_COMMENT_TITLE = 257;
  public static final int COMMENT_LABEL = 258;  
  public static final int TEXTAREA_TITLE = 259;
  /**
   * The form-field titles from TEXTAREA_TITLE to HYPERLINK_TITLE (259 to 269) are plain nouns
   * without mnemonics.
   */
  public static final int RADIO_TITLE = 260;
  public static final int CHECKBOX_TITLE = 261;
  public static final int FILEFIELD_TITLE = 262;
  public static final int TEXTFIELD_TITLE = 263;
  public static final int PASSWORD_TITLE = 264;
  public static final int FORM_TITLE = 265;
  public static final int IMAGE_TITLE = 266;
  public static final int ANCHOR_TITLE = 267;
  public static final int EMAILLINK_TITLE = 268;
  public static final int HYPERLINK_TITLE = 269;  
  
  // Error Messages
  public static final int PREVIEW_ERROR_TITLE = 270; 
  /**
   * PREVIEW_ERROR_MESSAGE (271) has one {0} placeholder and is meant for format(key, arg1).
   */
  public static final int PREVIEW_ERROR_MESSAGE = 271; 
  /**
   * END_TAG_MISMATCH and the three attribute messages wrap {0} in doubled apostrophes; in
   * java.text.MessageFormat pattern syntax each such pair stands for one literal apostrophe.
   */
  public static final int END_TAG_MISMATCH = 272;
  public static final int HTML_STARTER_NAME =273;
  /**
   * HTML_STARTER_NAME sits at 273, and the next three entries in contents carry no index comments;
   * they are positions 274 to 276, in the same order as DUPLICATE_ATTRIBUTE,
   * MISSING_ATTRIBUTE_VALUE and ATTR_SET_EXPLICITLY.
   */
  public static final int DUPLICATE_ATTRIBUTE = 274;
  public static final int MISSING_ATTRIBUTE_VALUE = 275;
  public static final int ATTR_SET_EXPLICITLY = 276;
  
  //--- Container editing --//
  /**
   * Clipped edit icon 
   */
  public static final int CONTAINER_EDIT_CLIPPEDENABLED_ICON = 277;  
  /**
   * clipped edit overring icon
   */
  public static final int CONTAINER_EDIT_CLIPPEDOVR_ICON = 278;
  /**
   * clipped edit pressed icon
   */
  public static final int CONTAINER_EDIT_CLIPPEDPRESSED_ICON = 279;
  /**
   * Container editing hint
   */
  public static final int CONTAINER_EDIT_TOOLTIP = 280;
  /**
   * Main page editing hint
   */
  public static final int CONTAINER_EDIT_MAIN_PAGE = 281;
  /**
   * Main Page edit icon 
   */
  public static final int CONTAINER_EDIT_MAINPAGE_ENABLED_ICON = 282;  
  /**
   * Main Page edit overring icon
   */
  public static final int CONTAINER_EDIT_MAINPAGE_OVR_ICON = 283;
  /**
   * Main Page edit pressed icon
   */
  public static final int CONTAINER_EDIT_MAINPAGE_PRESSED_ICON = 284;
  
  /**
   * Extract to standalone JS file title
   */
  public static final int EXTRACT_TO_JS_FILE = 285;
  /**
   * EXTRACT_FAILED (286) is a plain message; EXTRACT_SAVE_DUPLICATE_NODE_ERROR (287) takes the
   * file name as {0} and holds a line break after its first sentence.
   */
  public static final int EXTRACT_FAILED = 286;
  public static final int EXTRACT_SAVE_DUPLICATE_NODE_ERROR = 287;
    
  /**
   * The strings at 288 to 292 are single identifiers such as "ResizeColumn" and "selRow", without
   * spaces, unlike the phrase-style entries elsewhere.
   */
  public static final int TABLE_EDITING_EXTENSION_RESIZE_COLUMN = 288;
  public static final int TABLE_EDITING_EXTENSION_RESIZE_ROW = 289;
  public static final int TABLE_EDITING_EXTENSION_SELECT_TABLE = 290;
  public static final int TABLE_EDITING_EXTENSION_SELROW = 291;
  public static final int TABLE_EDITING_EXTENSION_SELCOL = 292;

  // Edit Transaction Names
  public static final int TABLE_EDITING_EXTENSION_NODES_TO_SELECTION_TXN = 293;
  /**
   * These transaction names (293 to 300) are lower-case phrases such as "add table to selection"
   * and "extend column selection".
   */
  public static final int TABLE_EDITING_EXTENSION_TABLE_TO_SELECTION = 294;
  public static final int TABLE_EDITING_EXTENSION_ROW_TO_SELECTION = 295;
  public static final int TABLE_EDITING_EXTENSION_COL_TO_SELECTION = 296;
  public static final int TABLE_EDITING_EXTENSION_SELECT_ROW = 297;
  public static final int TABLE_EDITING_EXTENSION_SELECT_COLUMN = 298;
  public static final int TABLE_EDITING_EXTENSION_EXTEND_ROW = 299;
  public static final int TABLE_EDITING_EXTENSION_EXTEND_COLUMN = 300;
    
  // <ModelTableSelection>: extension static strings
  /**
   * Click to select Row extension status bar hint 
   */
  public static final int TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ROW = 301;

  /**
   * Click to select Column extension status bar hint 
   */  
  public static final int TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_COLUMN = 302;
  /**
   * CLICK_TO_SELECT_ZERO (303) is the pattern "Click to select {0}", the general form of the two
   * fixed hints above it; use format(key, arg1) to fill it.
   */
  public static final int TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ZERO = 303;
  // </ModelTableSelection>
  
  public static final int TABLE_EDITOR_CANT_CUT_COPY = 304;
  /**
   * TABLE_EDITOR_CANT_CUT_COPY, TABLE_EDITOR_CANT_PASTE and TABLE_EDITOR_RECTANGLE (304 to 306)
   * are complete error sentences with no placeholders.
   */
  public static final int TABLE_EDITOR_CANT_PASTE = 305;
  public static final int TABLE_EDITOR_RECTANGLE = 306;
  
  // Column Selection
  public static final int TABLE_UTIL_COLUMNS_SELECTION = 307;
  
  /**
   * QUICK_TAGDOC_NO_DOC (309) is the last entry; a key added after it must be 310, with its string
   * appended at the end of contents.
   */
  public static final int QUICK_TAGDOC_LABEL = 308;
  public static final int QUICK_TAGDOC_NO_DOC = 309;
  //-------------------------------------------------------------------------
  // CONTENTS
  //-------------------------------------------------------------------------
  private static final Object[] contents =
  {
    /* 0 */    "untitled",
    /* 1 */    "Title",
    /* 2 */    "This is sample HTML text.",
    /* 3 */    "Item 1." ,
    /* 4 */    "Item 2." ,
    /* 5 */    "HTML File",
    /* 6 */    "HTML file",
    /* 7 */    "Preview",
    /* 8 */    "P",
    /* 9 */    "/oracle/ide/icons/images/html.png",
    /* 10 */   "{0} - HTML Preview", 
    /* 11 */   "Design",
    /* 12 */   "D",
    /* 13 */   "/oracle/jdevimpl/icons/images/j2ee/html_vd.gif",
    /* 14 */   "{0} - HTML Visual Editor",
    /* 15 */   "Go Back to Previous Page",
    /* 16 */   "/oracle/javatools/icons/navigateBack.png",
    /* 17 */   "B",
    /* 18 */   "Go Forward to Next Page",
    /* 19 */   "/oracle/javatools/icons/navigateForward.png",
    /* 20 */   "F",
    /* 21 */    "Refresh Page",
    /* 22 */    "/oracle/ide/icons/images/refresh.png",
    /* 23 */    "R",
    /* 24 */    "Stop Loading Page",
    /* 25 */    "/oracle/ide/icons/images/termnt.png",
    /* 26 */    "L",
    /* 27 */    "Go to Starting Page",
    /* 28 */    "/oracle/jdevimpl/icons/images/j2ee/homeFolder.png",
    /* 29 */    "S",
    /* 30 */    "&Refresh Page", 
    /* 31 */    "Block Format",
    /* 32 */    "/oracle/jdevimpl/icons/images/j2ee/link.png",
    /* 33 */    "m",
    /* 34 */    "Font",
    /* 35 */    "/oracle/jdevimpl/icons/images/j2ee/link.png",
    /* 36 */    "o",
    /* 37 */    "Font Size",
    /* 38 */    "/oracle/jdevimpl/icons/images/j2ee/link.png",
    /* 39 */    "S",
    /* 40 */    "Foreground Color",
    /* 41 */    "/oracle/jdevimpl/icons/images/j2ee/font.png",
    /* 42 */    "F",
    /* 43 */    "Background Color",
    /* 44 */    "/oracle/jdevimpl/icons/images/j2ee/fill.png",
    /* 45 */    "k", 
    /* 46 */    "Bold",
    /* 47 */    "/oracle/jdevimpl/icons/images/j2ee/bold.png",
    /* 48 */    "B",
    /* 49 */    "Italic",
    /* 50 */    "/oracle/jdevimpl/icons/images/j2ee/italic.png",
    /* 51 */    "I",
    /* 52 */    "Underline",
    /* 53 */    "/oracle/jdevimpl/icons/images/j2ee/underline.png",
    /* 54 */    "U",
    /* 55 */    "Strike",
    /* 56 */    "",
    /* 57 */    "S",
    /* 58 */    "Left",
    /* 59 */    "/oracle/jdevimpl/icons/images/j2ee/leftalign.png",
    /* 60 */    "L",
    /* 61 */    "Center",
    /* 62 */    "/oracle/jdevimpl/icons/images/j2ee/centeralign.png",
    /* 63 */    "C",
    /* 64 */    "Right",
    /* 65 */    "/oracle/jdevimpl/icons/images/j2ee/rightalign.png",
    /* 66 */    "R",
    /* 67 */    "Ordered List",
    /* 68 */    "/oracle/jdevimpl/icons/images/j2ee/numlist.png",
    /* 69 */    "O",
    /* 70 */    "Unordered List",
    /* 71 */    "/oracle/jdevimpl/icons/images/j2ee/bullist.png",
    /* 72 */    "U",
    /* 73 */    "Unindent",
    /* 74 */    "/oracle/jdevimpl/icons/images/j2ee/unindent.png",
    /* 75 */    "n",
    /* 76 */    "Indent",
    /* 77 */    "/oracle/jdevimpl/icons/images/j2ee/indent.png",
    /* 78 */    "I",
    /* 79 */    "Make Link",
    /* 80 */    "/oracle/jdevimpl/icons/images/j2ee/link.png",
    /* 81 */    "L",
    /* 82 */    "Make Tag",
    /* 83 */    "images/tag.gif",
    /* 84 */    "T",
    /* 85 */    "Edit Tag",
    /* 86 */    "images/quickedit.gif",
    /* 87 */    "E ",
    /* 88 */    "Preview in Browser...",
    /* 89 */    "/oracle/ide/icons/images/html.png",
    /* 90 */    "w",
    /* 91 */    "Paragraph",
    /* 92 */    "Heading 1",
    /* 93 */    "Heading 2",
    /* 94 */    "Heading 3",
    /* 95 */    "Heading 4",
    /* 96 */    "Heading 5",
    /* 97 */    "Heading 6",
    /* 98 */    "Preformatted",
    /* 99 */    "None",
    /* 100 */   "Default",
    /* 101 */   "non-text selection",
    /* 102 */   "HTML Development",
    /* 103 */   "Develop and deploy HTML and XHTML pages using the HTML Visual Editor. ",  
    /* 104 */   "Form",
    /* 105 */   "F",
    /* 106 */   "Select Form Tag",
    /* 107 */   "S",
    /* 108 */   "Remove Form Tag",
    /* 109 */   "R",
    /* 110 */   "Method",
    /* 111 */   "M",
    /* 112 */   "Table",
    /* 113 */   "T",
    /* 114 */   "Select Table",
    /* 115 */   "T",
    /* 116 */   "Select Column",
    /* 117 */   "l",
    /* 118 */   "Select Row",
    /* 119 */   "R",
    /* 120 */   "Merge Cells",
    /* 121 */   "M",
    /* 122 */   "Split Cell...",
    /* 123 */   "p",
    /* 124 */   "Insert Row",
    /* 125 */   "n",
    /* 126 */   "Insert Column",
    /* 127 */   "C",
    /* 128 */   "Insert Rows Or Columns...",
    /* 129 */   "o",
    /* 130 */   "Insert Rows...",
    /* 131 */   "Insert Columns...",
    /* 132 */   "Delete Row",
    /* 133 */   "D",
    /* 134 */   "Delete Column",
    /* 135 */   "e",
    /* 136 */   "Increase Row Span",
    /* 137 */   "I",
    /* 138 */   "Increase Column Span",
    /* 139 */   "a",
    /* 140 */   "Decrease Row Span",
    /* 141 */   "w",
    /* 142 */   "Decrease Column Span",
    /* 143 */   "u",
    /* 144 */   "Change to Header Cell", 
    /* 145 */   "H",
    /* 146 */   "Change to Data Cell",
    /* 147 */   "t",
    /* 148 */   "&Number",
    /* 149 */   "&Number of Rows",
    /* 150 */   "&Number of Columns",
    /* 151 */   "&Rows",
    /* 152 */   "&Columns",
    /* 153 */   "&Location:",
    /* 154 */   "&Above Selection",
    /* 155 */   "&Below Selection",
    /* 156 */   "&Before Selection",
    /* 157 */   "&After Selection",
    /* 158 */   "Insert Rows or Columns",
    /* 159 */   "Insert Rows/Columns Information",
    /* 160 */   "Insert Rows",
    /* 161 */   "Insert Columns",
    /* 162 */   "Split Cells",
    /* 163 */   "Split Cells Information",
    /* 164 */   "/oracle/jdevimpl/icons/images/j2ee/rowsplit.gif",
    /* 165 */   "/oracle/jdevimpl/icons/images/j2ee/colsplit.gif",
    /* 166 */   "Reset Size",
    /* 167 */   "S",
    /* 168 */   "HTML Structure",
    /* 169 */   "Resize",
    /* 170 */   "HTML Source",
    /* 171 */   "XHTML Source",
    /* 172 */   "HTML Errors",
    /* 173 */   "Column Resize",
    /* 174 */   "Row Resize",
    /* 175 */   "Delete Next",
    /* 176 */   "Paste Table Cells",
    /* 177 */   "Paste Node",
    /* 178 */   "Paste Fragment",
    /* 179 */   "Paste Text",
    /* 180 */   "New Paragraph",
    /* 181 */   "Char typed",
    /* 182 */   "Delete Previous",
    /* 183 */   "Insert",
    /* 184 */   "Remove Form",
    /* 185 */   "Change Form Method",
    /* 186 */   "Composition",
    /* 187 */   "Insert Html",
    /* 188 */   "Insert Tag",
    /* 189 */   "Insert Html Element",
    /* 190 */   "Insert Scriptlet",
    /* 191 */   "Insert JSP Core Syntax",
    /* 192 */   "Set image to original size",
    /* 193 */   "Relative To:",
    /* 194 */   "Document",
    /* 195 */   "Document Root",
    /* 196 */   "Image Files",
    /* 197 */   "Select Image Source",
    /* 198 */   "This image is not located under the current Document Root.  Would you like to put it there?",
    /* 199 */   "Save Image",
    /* 200 */   "Image Location Problem",
    /* 201 */   "Audio Files",
    /* 202 */   "Style",
    /* 203 */   "S",
    /* 204 */   "Align",
    /* 205 */   "A",
    /* 206 */   "List",
    /* 207 */   "L",
    
    /* 208 */   "node.gif",
    /* 209 */   "/oracle/jdevimpl/icons/images/j2ee/htmlerr.gif",
    /* 210 */   "/oracle/jdevimpl/icons/images/j2ee/htmlwarn.gif",
    /* 211 */   "/oracle/jdevimpl/icons/images/j2ee/errfold.gif",
    /* 212 */   "HTML &Version:",
    /* 213 */   "&Title:",
    /* 214 */   "&Style Sheets:",
    /* 215 */   "&Add...",
    /* 216 */   "&Remove",
    /* 217 */   "&Up",
    /* 218 */   "D&own",
    /* 219 */   "Background &Image:",
    /* 220 */   "Bac&kground Color:",
    /* 221 */   "&Link Color:",
    /* 222 */   "Specify the HTML credentials for the file you are creating.",
    /* 223 */   "Create as XML file (*.xhtml)",
    /* 224 */   "An anchor with the same name already exists in this document.",
    /* 225 */   "/oracle/jdevimpl/icons/images/j2ee/headerleftandtop.gif",
    /* 226 */   "/oracle/jdevimpl/icons/images/j2ee/headerleft.gif",
    /* 227 */   "/oracle/jdevimpl/icons/images/j2ee/headertop.gif",
    /* 228 */   "/oracle/jdevimpl/icons/images/j2ee/headernone.gif",
    /* 229 */   "Create HTML File", 
    /* 230 */   "Enter the name, and directory for the HTML File.",
    /* 231 */   "Welcome to the Create HTML File Wizard.",
    /* 232 */   "This wizard will help you to create a new HTML file.\n\n"+
                "Click next to continue.",
    /* 233 */   "HTML File",
    /* 234 */   "F&ile Name:",
    /* 235 */   "HTML Options",
    /* 236 */   "Background &Image:",
    /* 237 */   "You have finished describing the HTML Page.",
    /* 238 */   "When you click Finish, the wizard will create the HTML file.",
    /* 239 */   "/oracle/jdevimpl/icons/images/j2ee/HtmlWizardLeftPanel.gif",
    /* 240 */   "&HTML", 
    /* 241 */   "Invalid entry for attribute: ",
    /* 242 */   "Error",
    /* 243 */   "O&ptions:",
    /* 244 */   "&Value", 
    /* 245 */   "Script",
    /* 246 */   "&Src:",
    /* 247 */   "&Type:",
    /* 248 */   "Co&ntent:",
    /* 249 */   "Insert Script through a script &file ",
    /* 250 */   "Insert Script through the script ed&itor", 
    /* 251 */   "External Style Sheet",
    /* 252 */   "&File/URL:", 
    /* 253 */   "Style",
    /* 254 */   "Insert Style through the style editor",
    /* 255 */   "Me&dia:",
    /* 256 */   "Di&r:",
    /* 257 */   "Output Comment",
    /* 258 */   "C&omment:",
    /* 259 */   "TextArea",
    /* 260 */   "Radio",
    /* 261 */   "Check Box",
    /* 262 */   "File Field",
    /* 263 */   "Text Field",
    /* 264 */   "Password",
    /* 265 */   "Form", 
    /* 266 */   "Image",
    /* 267 */   "Anchor",
    /* 268 */   "Email Link",
    /* 269 */   "HyperLink", 
    /* 270 */   "Error Previewing",
    /* 271 */   "Could not preview file due to : {0}. The web browser command line may be wrong.",
    /* 272 */   "End tag does not match start tag ''{0}''.",
    /*273  */   "In the Browser without starting Server Instance",
               "Attribute ''{0}'' duplicated",
               "Attribute ''{0}'' value missing",
               "''{0}'' attribute set explicitly.",
     /* 277 */   "/oracle/jdevimpl/icons/images/j2ee/expendclipped_enabled.png",
     /* 278 */   "/oracle/jdevimpl/icons/images/j2ee/expendclipped_ovr.png",
     /* 279 */   "/oracle/jdevimpl/icons/images/j2ee/expendclipped_down.png",
     /* 280 */   "This Container is clipped. Use contextual menu 'Design This Container' or click on this icon to edit this container.",
     /* 281 */   "Click to edit main page",                
     /* 282 */   "/oracle/jdevimpl/icons/images/j2ee/expendclipped_enabled_left.png",
     /* 283 */   "/oracle/jdevimpl/icons/images/j2ee/expendclipped_ovr_left.png",
     /* 284 */   "/oracle/jdevimpl/icons/images/j2ee/expendclipped_down_left.png", 
     /*285*/    "E&xtract to standalone .js file",
     /*286*/    "Extract to standalone .js file has failed",
     /*287*/    "Unable to save file as ''{0}''.  \nA file with this name already exists, please use a new file name.",
     /*288*/    "ResizeColumn",
     /*289*/    "ResizeRow",
     /*290*/    "SelectTable",
     /*291*/    "selRow",
     /*292*/    "selCol",
     /*293*/    "add nodes to selection",
     /*294*/    "add table to selection",
     /*295*/    "add row to selection",
     /*296*/    "add column to selection",
     /*297*/    "select row",
     /*298*/    "select column",
     /*299*/    "extend row selection",
     /*300*/    "extend column selection",
     /*301*/    "Click to select Row",
     /*302*/    "Click to select Column",
     /*303*/    "Click to select {0}",
     /*304*/    "Can not cut or copy. No cells selected.",
     /*305*/    "Can not complete paste. The table does not have enough cells to paste the clipboard.",
     /*306*/    "Selected table cells must form a rectangle.",
     /*307*/    "Column Selection",
     /*308*/    "Quick TagDoc",
     /*309*/    "Element has no documentation."
  };
  
  //-------------------------------------------------------------------------
  // PUBLIC METHODS
  //-------------------------------------------------------------------------
  
  public static String format(int key, Object[] arguments)
  {
    // Array form for any argument count; the fixed-arity overloads below forward the same way.
    // Every pattern in this table uses only {0}, so one argument covers all of them.
    return resources.formatImpl(key, arguments);
  }
  
  public static String format(int key, Object arg1)
  {
    // One-argument form, which serves every pattern here, for example FRAME_TITLE (10) or
    // PREVIEW_ERROR_MESSAGE (271).
    return resources.formatImpl(key, arg1);
  }
  
  /**
   * Two- and three-argument forms; no entry in the table references {1} or {2}.
   */
  public static String format(int key, Object arg1, Object arg2)
  {
    return resources.formatImpl(key, arg1, arg2);
  }
  
  public static String format(int key, Object arg1, Object arg2, Object arg3)
  {
    return resources.formatImpl(key, arg1, arg2, arg3);
  }

  /**
   * key must select an icon-path entry, such as BOLD_ICON (47), whose entry is the bold.png path;
   * passing the text key BOLD (46) would hand "Bold" to the lookup instead.
   */
  public static Icon getIcon(int key)
  {
    return resources.getIconImpl(key);
  }

  /**
   * Same key rules as getIcon but yields an Image; SPLIT_ROW_IMAGE (164) and the
   * HTML_HEADER_*_IMAGE keys (225 to 228) are path entries of this kind.
   */
  public static Image getImage(int key)
  {
    return resources.getImageImpl(key);
  }

  /**
   * Meant for the one-letter *_MNEMONIC entries, e.g. getMnemonic(BOLD_MNEMONIC) reads slot 48,
   * "B"; labels that embed '&' instead, such as 148 "&Number", have no separate mnemonic key.
   */
  public static char getMnemonic(int key)
  {
    return resources.getMnemonicImpl(key);
  }

}
