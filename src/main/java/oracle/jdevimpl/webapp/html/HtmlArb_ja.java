/*
 * Holds the Japanese display text, keyboard letters and image resource paths for an HTML preview
 * and visual-editing feature as one static array, and hands that array to the ArrayResourceBundle
 * base class through getContents. Each public int constant is only the zero-based position of its
 * entry in that array, so the constants and the array rows form one table that stays aligned by
 * order alone. Entries fall into runs: a label, often followed by an icon path and a one-letter
 * mnemonic. Dialog labels, wizard texts, names of editing steps and messages follow, some of which
 * take a single {0} argument.
 */
package oracle.jdevimpl.webapp.html;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Final, and holds no per-instance data: every instance answers with the same shared array, so
 * there is nothing to specialise by subclassing. Changing a text means editing the array row whose
 * trailing comment names the constant.
 */
public final class HtmlArb_ja
  extends ArrayResourceBundle
{
  /**
   * The constants run from 0 to 309 with no gaps or repeats, one for each row of contents in the
   * same order, so UNTITLED selects the first row and QUICK_TAGDOC_NO_DOC the 310th. Inserting a
   * row in the middle would shift every later string onto the wrong constant, so a new entry is
   * appended at the end with the next free value, 310.
   */
  public static final int UNTITLED = 0;
  public static final int TITLE = 1;
  public static final int SAMPLE = 2;
  public static final int ITEM1 = 3;
  public static final int ITEM2 = 4;
  /**
   * HTMLFILE_TITLE and HTMLFILE_TYPE map to identical text in their two rows, but they are
   * separate indices, so editing one row leaves the other unchanged.
   */
  public static final int HTMLFILE_TITLE = 5;
  public static final int HTMLFILE_TYPE = 6;
  /**
   * Many actions use three consecutive indices, but the order inside a run differs. Here it is
   * text, mnemonic, icon: MENU_TEXT 7, MENU_MNEMONIC 8, MENU_ICON 9. The BACK run at 15 to 17 puts
   * the icon before the mnemonic, so code must use the named constants and never add a fixed
   * offset to a text index.
   */
  public static final int MENU_TEXT = 7;
  public static final int MENU_MNEMONIC = 8;
  public static final int MENU_ICON = 9;
  /**
   * The FRAME_TITLE row contains a {0} placeholder, so the stored text is a pattern that needs one
   * argument filled in before display. VEFRAME_TITLE at 14 has the same single-argument form.
   */
  public static final int FRAME_TITLE = 10;
  public static final int VEMENU_TEXT = 11;
  public static final int VEMENU_MNEMONIC = 12;
  public static final int VEMENU_ICON = 13;
  public static final int VEFRAME_TITLE = 14;
  /**
   * BACK, FORWARD, RELOAD, STOP and HOME each take three indices in the order text, icon,
   * mnemonic. For example BACK is 15, BACK_ICON 16 and BACK_MNEMONIC 17, and the run ends at
   * HOME_MNEMONIC 29. All five icon rows are absolute paths that begin with a slash.
   */
  public static final int BACK = 15;
  public static final int BACK_ICON = 16;
  public static final int BACK_MNEMONIC = 17;
  public static final int FORWARD = 18;
  public static final int FORWARD_ICON = 19;
  public static final int FORWARD_MNEMONIC = 20;
  public static final int RELOAD = 21;
  public static final int RELOAD_ICON = 22;
  public static final int RELOAD_MNEMONIC = 23;
  public static final int STOP = 24;
  public static final int STOP_ICON = 25;
  public static final int STOP_MNEMONIC = 26;
  public static final int HOME = 27;
  public static final int HOME_ICON = 28;
  public static final int HOME_MNEMONIC = 29;
  /**
   * RELOAD_PAGE has no companion icon or mnemonic index; its row carries the letter inline as (&R)
   * inside the text. RELOAD at 21 instead keeps its letter in a row of its own at 23.
   */
  public static final int RELOAD_PAGE = 30;
  /**
   * The formatting commands from FORMAT 31 through PREVIEW_MNEMONIC 90 all keep the text, icon,
   * mnemonic order. That makes (90 - 31 + 1) / 3 = 20 runs of three, so each text index in this
   * range is one more than a multiple of three.
   */
  public static final int FORMAT = 31;
  public static final int FORMAT_ICON = 32;
  public static final int FORMAT_MNEMONIC = 33;
  public static final int FONT = 34;
  public static final int FONT_ICON = 35;
  public static final int FONT_MNEMONIC = 36;
  public static final int FONT_SIZE = 37;
  public static final int FONT_SIZE_ICON = 38;
  public static final int FONT_SIZE_MNEMONIC = 39;
  public static final int FOREGROUND_COLOR = 40;
  public static final int FOREGROUND_COLOR_ICON = 41;
  public static final int FOREGROUND_COLOR_MNEMONIC = 42;
  public static final int BACKGROUND_COLOR = 43;
  public static final int BACKGROUND_COLOR_ICON = 44;
  public static final int BACKGROUND_COLOR_MNEMONIC = 45;
  public static final int BOLD = 46;
  public static final int BOLD_ICON = 47;
  public static final int BOLD_MNEMONIC = 48;
  public static final int ITALIC = 49;
  public static final int ITALIC_ICON = 50;
  public static final int ITALIC_MNEMONIC = 51;
  public static final int UNDERLINE = 52;
  public static final int UNDERLINE_ICON = 53;
  public static final int UNDERLINE_MNEMONIC = 54;
  public static final int STRIKE = 55;
  public static final int STRIKE_ICON = 56;
  public static final int STRIKE_MNEMONIC = 57;
  public static final int ALIGN_LEFT = 58;
  public static final int ALIGN_LEFT_ICON = 59;
  public static final int ALIGN_LEFT_MNEMONIC = 60;
  public static final int ALIGN_CENTER = 61;
  public static final int ALIGN_CENTER_ICON = 62;
  public static final int ALIGN_CENTER_MNEMONIC = 63;
  public static final int ALIGN_RIGHT = 64;
  public static final int ALIGN_RIGHT_ICON = 65;
  public static final int ALIGN_RIGHT_MNEMONIC = 66;
  public static final int NUMBER_LIST = 67;
  public static final int NUMBER_LIST_ICON = 68;
  public static final int NUMBER_LIST_MNEMONIC = 69;
  public static final int BULLET_LIST = 70;
  public static final int BULLET_LIST_ICON = 71;
  public static final int BULLET_LIST_MNEMONIC = 72;
  public static final int UNINDENT = 73;
  public static final int UNINDENT_ICON = 74;
  public static final int UNINDENT_MNEMONIC = 75;
  public static final int INDENT = 76;
  public static final int INDENT_ICON = 77;
  public static final int INDENT_MNEMONIC = 78;
  public static final int LINK = 79;
  public static final int LINK_ICON = 80;
  public static final int LINK_MNEMONIC = 81;
  public static final int TAG = 82;
  public static final int TAG_ICON = 83;
  public static final int TAG_MNEMONIC = 84;
  /**
   * TAG_ICON and QUICK_EDIT_ICON hold paths without a leading slash, unlike most icon rows. In
   * java.lang.Class.getResource terms, a name with a leading slash resolves from the classpath
   * root and one without it resolves against the loading class's package, so the two forms are not
   * interchangeable.
   */
  public static final int QUICK_EDIT = 85;
  public static final int QUICK_EDIT_ICON = 86;
  public static final int QUICK_EDIT_MNEMONIC = 87;
  public static final int PREVIEW = 88;
  public static final int PREVIEW_ICON = 89;
  public static final int PREVIEW_MNEMONIC = 90;
  /**
   * Eight block-format names, paragraph, headings one to six and preformatted, take 98 - 91 + 1 =
   * 8 consecutive rows. They are plain labels with no icon or mnemonic indices.
   */
  public static final int BLOCK_FORMAT_PARAGRAPH = 91;
  public static final int BLOCK_FORMAT_HEADING1 = 92;
  public static final int BLOCK_FORMAT_HEADING2 = 93;
  public static final int BLOCK_FORMAT_HEADING3 = 94;
  public static final int BLOCK_FORMAT_HEADING4 = 95;
  public static final int BLOCK_FORMAT_HEADING5 = 96;
  public static final int BLOCK_FORMAT_HEADING6 = 97;
  public static final int BLOCK_FORMAT_PREFORMATTED = 98;
  /**
   * NONE_OPTION and DEFAULT_OPTION are generic choice labels and belong to no action run.
   */
  public static final int NONE_OPTION = 99;
  public static final int DEFAULT_OPTION = 100;
  public static final int LINK_NON_TEXT_SELECTION = 101;
  /**
   * HTML_GROUP_NAME and HTML_GROUP_DESCRIPTION form a name-and-description pair of plain strings
   * with no placeholder.
   */
  public static final int HTML_GROUP_NAME = 102;
  public static final int HTML_GROUP_DESCRIPTION = 103;
  /**
   * Starting at FORM, entries come in label-then-mnemonic pairs with no icon, such as FORM 104 and
   * FORM_MNEMONIC 105. The pairs run through TABLE_CHANGE_TO_DATA_CELL_MNEMONIC at 147, except for
   * the two rows noted at TABLE_INSERT_ROWS.
   */
  public static final int FORM = 104;
  public static final int FORM_MNEMONIC = 105;
  public static final int SELECT_FORM_TAG = 106;
  public static final int SELECT_FORM_TAG_MNEMONIC = 107;
  public static final int REMOVE_FORM_TAG = 108;
  public static final int REMOVE_FORM_TAG_MNEMONIC = 109;
  public static final int FORM_METHOD = 110;
  public static final int FORM_METHOD_MNEMONIC = 111;
  public static final int TABLE = 112;
  public static final int TABLE_MNEMONIC = 113;
  public static final int TABLE_SELECT = 114;
  public static final int TABLE_SELECT_MNEMONIC = 115;
  public static final int TABLE_COL_SELECT = 116;
  public static final int TABLE_COL_SELECT_MNEMONIC = 117;
  public static final int TABLE_ROW_SELECT = 118;
  public static final int TABLE_ROW_SELECT_MNEMONIC = 119;
  public static final int TABLE_MERGE_CELLS = 120;
  public static final int TABLE_MERGE_CELLS_MNEMONIC = 121;
  public static final int TABLE_SPLIT_CELLS = 122;
  public static final int TABLE_SPLIT_CELLS_MNEMONIC = 123;
  public static final int TABLE_INSERT_ROW = 124;
  public static final int TABLE_INSERT_ROW_MNEMONIC = 125;
  public static final int TABLE_INSERT_COLUMN = 126;
  public static final int TABLE_INSERT_COLUMN_MNEMONIC = 127;
  public static final int TABLE_INSERT_ROWS_COLUMNS = 128;
  public static final int TABLE_INSERT_ROWS_COLUMNS_MNEMONIC = 129;
  /**
   * TABLE_INSERT_ROWS and TABLE_INSERT_COLUMNS break the pairing because neither has a mnemonic
   * index. Together they take two slots, so TABLE_DELETE_ROW still starts a pair on the even value
   * 132.
   */
  public static final int TABLE_INSERT_ROWS = 130;
  public static final int TABLE_INSERT_COLUMNS = 131;
  public static final int TABLE_DELETE_ROW = 132;
  public static final int TABLE_DELETE_ROW_MNEMONIC = 133;
  public static final int TABLE_DELETE_COLUMN = 134;
  public static final int TABLE_DELETE_COLUMN_MNEMONIC = 135;
  public static final int TABLE_INCREASE_ROWSPAN = 136;
  public static final int TABLE_INCREASE_ROWSPAN_MNEMONIC = 137;
  public static final int TABLE_INCREASE_COLSPAN = 138;
  public static final int TABLE_INCREASE_COLSPAN_MNEMONIC = 139;
  public static final int TABLE_DECREASE_ROWSPAN = 140;
  public static final int TABLE_DECREASE_ROWSPAN_MNEMONIC = 141;
  public static final int TABLE_DECREASE_COLSPAN = 142;
  public static final int TABLE_DECREASE_COLSPAN_MNEMONIC = 143;
  public static final int TABLE_CHANGE_TO_HEADER_CELL = 144;
  public static final int TABLE_CHANGE_TO_HEADER_CELL_MNEMONIC = 145;
  public static final int TABLE_CHANGE_TO_DATA_CELL = 146;
  public static final int TABLE_CHANGE_TO_DATA_CELL_MNEMONIC = 147;
  /**
   * The TABLE_IRC_ rows, 148 to 161, are dialog texts. Those up to 157 carry their access letter
   * inline as (&X), while the four titles from 158 do not. The row choices above and below use &A
   * and &B, and the column choices before and after reuse &B and &A, so each letter is unique only
   * within its own pair.
   */
  public static final int TABLE_IRC_NUMBER = 148;
  public static final int TABLE_IRC_NUMBER_ROWS = 149;
  public static final int TABLE_IRC_NUMBER_COLUMNS = 150;
  public static final int TABLE_IRC_ROWS = 151;
  public static final int TABLE_IRC_COLUMNS = 152;
  public static final int TABLE_IRC_LOCATION = 153;
  public static final int TABLE_IRC_ABOVE_SELECTION = 154;
  public static final int TABLE_IRC_BELOW_SELECTION = 155;
  public static final int TABLE_IRC_BEFORE_SELECTION = 156;
  public static final int TABLE_IRC_AFTER_SELECTION = 157;
  public static final int TABLE_IRC_TITLE = 158;
  public static final int TABLE_IRC_SUBTITLE = 159;
  public static final int TABLE_IRC_TITLE_ROWS = 160;
  public static final int TABLE_IRC_TITLE_COLUMNS = 161;
  /**
   * SPLIT_CELLS_TITLE and SPLIT_CELLS_SUBTITLE follow the same title-then-subtitle layout as
   * TABLE_IRC_TITLE and TABLE_IRC_SUBTITLE at 158 and 159. SPLIT_ROW_IMAGE and SPLIT_COL_IMAGE,
   * which come next, are image paths rather than text.
   */
  public static final int SPLIT_CELLS_TITLE = 162;
  public static final int SPLIT_CELLS_SUBTITLE = 163;
  public static final int SPLIT_ROW_IMAGE = 164;
  public static final int SPLIT_COL_IMAGE = 165;
  /**
   * An action-name and mnemonic pair at 166 and 167. SET_IMAGE_TO_ORIGINAL_SIZE at 192 is a
   * separate row with different wording, so changing one does not change the other.
   */
  public static final int IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_NAME = 166;
  public static final int IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_MNEMONIC = 167;
  /**
   * Five single labels, 168 to 172, for the structure pane, the HTML and XHTML source labels and
   * the errors node. None has an icon or mnemonic.
   */
  public static final int STRUCTURE_PANE_TITLE = 168;
  public static final int RESIZE_EDIT_TEXT = 169;
  public static final int HTML_LABEL = 170;
  public static final int XHTML_LABEL = 171;
  public static final int ERRORS_NODE_DISPLAY_NAME = 172;
  /**
   * Rows 173 to 192 are short names of editing steps such as resizing, pasting, typing, deleting
   * and inserting. None has an icon or mnemonic, and none contains a placeholder, so each can be
   * shown as it is.
   */
  public static final int COLUMN_RESIZE = 173;
  public static final int ROW_RESIZE = 174;
  public static final int DELETE_NEXT = 175;
  public static final int PASTE_TABLE_CELLS = 176;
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
  public static final int SET_IMAGE_TO_ORIGINAL_SIZE = 192;
  /**
   * RELATIVE_LABEL is followed by its two choices, RELATIVE_DOC and RELATIVE_DOC_ROOT, at 194 and
   * 195.
   */
  public static final int RELATIVE_LABEL = 193;
  public static final int RELATIVE_DOC = 194;
  public static final int RELATIVE_DOC_ROOT = 195;
  /**
   * IMAGE_FILTER and AUDIO_FILTER, at 196 and 201, are file-type description texts. Between them
   * sit the titles for choosing and saving an image, the location-problem title and the
   * SAVE_UNDER_DOC_ROOT question.
   */
  public static final int IMAGE_FILTER = 196;
  public static final int SELECT_IMAGE_TITLE = 197;
  public static final int SAVE_UNDER_DOC_ROOT = 198;
  public static final int SAVE_IMAGE_TITLE = 199;
  public static final int IMAGE_LOCATION_ERROR = 200;
  public static final int AUDIO_FILTER = 201;
  /**
   * STYLE, ALIGN and LIST return to label-and-mnemonic pairs, 202 through 207.
   */
  public static final int STYLE = 202;
  public static final int STYLE_MNEMONIC = 203;
  public static final int ALIGN = 204;
  public static final int ALIGN_MNEMONIC = 205;
  public static final int LIST = 206;
  public static final int LIST_MNEMONIC = 207;
  /**
   * NODE_ICON is a bare file name with no directory. The three rows after it, for the error,
   * warning and error-folder icons, are absolute .gif paths.
   */
  public static final int NODE_ICON = 208;
  public static final int ERROR_ICON = 209;
  public static final int WARNING_ICON = 210;
  public static final int ERRORFOLDER_ICON = 211;
  /**
   * The wizard labels from 212 to 221 carry an inline (&X) letter. HTML_WIZ_CREDENTIALS and
   * HTML_WIZ_NEW_FACELET_PAGE, at 222 and 223, are sentences without one.
   */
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
  public static final int HTML_WIZ_NEW_FACELET_PAGE = 223;
  /**
   * HTML_ANCHOR_EXISTS is a full sentence with no placeholder. The four HTML_HEADER_ rows after it
   * are absolute .gif paths.
   */
  public static final int HTML_ANCHOR_EXISTS = 224;
  public static final int HTML_HEADER_LEFT_TOP_IMAGE = 225;
  public static final int HTML_HEADER_LEFT_IMAGE = 226;
  public static final int HTML_HEADER_TOP_IMAGE = 227;
  public static final int HTML_HEADER_NONE_IMAGE = 228;
  public static final int HTML_WIZARD_TITLE = 229;
  public static final int HTML_WIZARD_DESCRIPTION_TEXT = 230;
  public static final int HTML_WIZARD_WELCOME_TEXT = 231;
  /**
   * HTML_WIZARD_WELCOME_DESCR embeds two consecutive \n breaks, so wherever newlines are honoured
   * its text shows as two paragraphs separated by a blank line.
   */
  public static final int HTML_WIZARD_WELCOME_DESCR = 232;
  public static final int NEW_HTML_PANEL_1_TITLE = 233;
  public static final int NEW_HTML_PANEL_1__FILE_NAME_LABEL = 234;
  public static final int NEW_HTML_PANEL_2_TITLE = 235;
  /**
   * HTML_WIZARD_BACKGROUND_IMAGE holds the same text as HTML_WIZ_BG_IMAGE at 219 but is its own
   * index, so the two can change independently.
   */
  public static final int HTML_WIZARD_BACKGROUND_IMAGE = 236;
  public static final int HTML_WIZARD_FINISH_TEXT = 237;
  public static final int HTML_WIZARD_FINISH_DESCR = 238;
  public static final int HTML_WIZARD_LEFT_PANEL_ICON = 239;
  public static final int HTML_NEST_WIZARD_TITLE = 240;
  /**
   * The INVALID_ENTRY row ends in a colon and a space and has no placeholder, so any detail shown
   * with it has to be joined after the string rather than substituted into it.
   */
  public static final int INVALID_ENTRY = 241;
  public static final int ERROR = 242;
  /**
   * Labels and titles for small insertion dialogs run from 243 through 269: options, script,
   * external style sheet, style, comment and form-control titles. The ones that label an input or
   * a choice carry an inline (&X) letter, while plain titles do not.
   */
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
  public static final int STYLE_TITLE = 253;
  public static final int STYLE_EDITOR = 254;
  public static final int STYLE_MEDIA = 255;
  public static final int STYLE_DIR = 256;
  public static final int OUTPUT_COMMENT_TITLE = 257;
  public static final int COMMENT_LABEL = 258;
  public static final int TEXTAREA_TITLE = 259;
  public static final int RADIO_TITLE = 260;
  public static final int CHECKBOX_TITLE = 261;
  /**
   * PREVIEW_ERROR_MESSAGE takes one argument in {0}, and the placeholder sits at the start of the
   * Japanese sentence, so the substituted text leads the message.
   */
  public static final int FILEFIELD_TITLE = 262;
  /**
   * END_TAG_MISMATCH, DUPLICATE_ATTRIBUTE, MISSING_ATTRIBUTE_VALUE and ATTR_SET_EXPLICITLY
   * surround {0} with doubled single quotes. Under java.text.MessageFormat rules '' prints one
   * apostrophe, so an argument div appears as 'div'. With single quotes instead, MessageFormat
   * would treat the span as quoted literal text and leave {0} unreplaced.
   */
  public static final int TEXTFIELD_TITLE = 263;
  public static final int PASSWORD_TITLE = 264;
  public static final int FORM_TITLE = 265;
  public static final int IMAGE_TITLE = 266;
  public static final int ANCHOR_TITLE = 267;
  public static final int EMAILLINK_TITLE = 268;
  public static final int HYPERLINK_TITLE = 269;
  public static final int PREVIEW_ERROR_TITLE = 270;
  public static final int PREVIEW_ERROR_MESSAGE = 271;
  public static final int END_TAG_MISMATCH = 272;
  public static final int HTML_STARTER_NAME = 273;
  public static final int DUPLICATE_ATTRIBUTE = 274;
  public static final int MISSING_ATTRIBUTE_VALUE = 275;
  public static final int ATTR_SET_EXPLICITLY = 276;
  /**
   * Six absolute .png paths with three states each, named ENABLED, OVR and PRESSED. The first
   * three, 277 to 279, are for the container, and the three _left ones, 282 to 284, are for the
   * main page. A tooltip and a label sit at 280 and 281, between the two groups.
   */
  public static final int CONTAINER_EDIT_CLIPPEDENABLED_ICON = 277;
  public static final int CONTAINER_EDIT_CLIPPEDOVR_ICON = 278;
  public static final int CONTAINER_EDIT_CLIPPEDPRESSED_ICON = 279;
  public static final int CONTAINER_EDIT_TOOLTIP = 280;
  public static final int CONTAINER_EDIT_MAIN_PAGE = 281;
  public static final int CONTAINER_EDIT_MAINPAGE_ENABLED_ICON = 282;
  public static final int CONTAINER_EDIT_MAINPAGE_OVR_ICON = 283;
  public static final int CONTAINER_EDIT_MAINPAGE_PRESSED_ICON = 284;
  /**
   * EXTRACT_TO_JS_FILE carries an inline (&X) letter, and EXTRACT_FAILED holds the message for the
   * failed extraction.
   */
  public static final int EXTRACT_TO_JS_FILE = 285;
  public static final int EXTRACT_FAILED = 286;
  /**
   * EXTRACT_SAVE_DUPLICATE_NODE_ERROR encloses {0} in escaped double quotes, which MessageFormat
   * leaves as they are, and contains one \n. The file name is therefore shown inside double quotes
   * and the message breaks onto a second line.
   */
  public static final int EXTRACT_SAVE_DUPLICATE_NODE_ERROR = 287;
  /**
   * Rows 288 to 292 hold ASCII words rather than Japanese text, unlike the selection texts that
   * follow them.
   */
  public static final int TABLE_EDITING_EXTENSION_RESIZE_COLUMN = 288;
  public static final int TABLE_EDITING_EXTENSION_RESIZE_ROW = 289;
  public static final int TABLE_EDITING_EXTENSION_SELECT_TABLE = 290;
  public static final int TABLE_EDITING_EXTENSION_SELROW = 291;
  public static final int TABLE_EDITING_EXTENSION_SELCOL = 292;
  /**
   * Rows 293 to 303 are selection-related texts. Only TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ZERO
   * takes an argument, one {0} naming what a click selects.
   */
  public static final int TABLE_EDITING_EXTENSION_NODES_TO_SELECTION_TXN = 293;
  public static final int TABLE_EDITING_EXTENSION_TABLE_TO_SELECTION = 294;
  public static final int TABLE_EDITING_EXTENSION_ROW_TO_SELECTION = 295;
  public static final int TABLE_EDITING_EXTENSION_COL_TO_SELECTION = 296;
  public static final int TABLE_EDITING_EXTENSION_SELECT_ROW = 297;
  public static final int TABLE_EDITING_EXTENSION_SELECT_COLUMN = 298;
  public static final int TABLE_EDITING_EXTENSION_EXTEND_ROW = 299;
  public static final int TABLE_EDITING_EXTENSION_EXTEND_COLUMN = 300;
  public static final int TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ROW = 301;
  public static final int TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_COLUMN = 302;
  public static final int TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ZERO = 303;
  /**
   * TABLE_EDITOR_CANT_CUT_COPY, TABLE_EDITOR_CANT_PASTE and TABLE_EDITOR_RECTANGLE are complete
   * sentences with no placeholders, so they can be shown without formatting.
   */
  public static final int TABLE_EDITOR_CANT_CUT_COPY = 304;
  public static final int TABLE_EDITOR_CANT_PASTE = 305;
  public static final int TABLE_EDITOR_RECTANGLE = 306;
  public static final int TABLE_UTIL_COLUMNS_SELECTION = 307;
  /**
   * QUICK_TAGDOC_LABEL and QUICK_TAGDOC_NO_DOC, 308 and 309, are the final rows of contents, so a
   * string appended after them takes 310.
   */
  public static final int QUICK_TAGDOC_LABEL = 308;
  public static final int QUICK_TAGDOC_NO_DOC = 309;

  /**
   * Returns the static array itself, not a copy, so every call and every instance share one
   * object. A write into it through this reference would change what every later lookup by index
   * sees.
   */
  protected Object[] getContents()
  {
    // Nothing is built or loaded on demand: the array is created once, when the class is
    // initialised, and the same reference is returned every time.
    return contents;
  }

  /**
   * The trailing comment on each row names the constant whose value equals that row's zero-based
   * position, so the array keeps exactly 310 entries in this order. The final modifier only stops
   * the reference from being reassigned; the elements can still be replaced. Every entry is a
   * String even though the element type is Object.
   */
  private static final Object[] contents = {
     "untitled", //UNTITLED
     "タイトル", //TITLE
     "これはサンプルHTMLテキストです。", //SAMPLE
     "アイテム1。", //ITEM1
     "アイテム2。", //ITEM2
     "HTMLファイル", //HTMLFILE_TITLE
     "HTMLファイル", //HTMLFILE_TYPE
     "プレビュー", //MENU_TEXT
     "P", //MENU_MNEMONIC
     "/oracle/ide/icons/images/html.png", //MENU_ICON
     "{0} - HTMLプレビュー", //FRAME_TITLE
     "設計", //VEMENU_TEXT
     "D", //VEMENU_MNEMONIC
     "/oracle/jdevimpl/icons/images/j2ee/html_vd.gif", //VEMENU_ICON
     "{0} - HTMLビジュアル・エディタ", //VEFRAME_TITLE
     "前のページへ戻る", //BACK
     "/oracle/javatools/icons/navigateBack.png", //BACK_ICON
     "B", //BACK_MNEMONIC
     "次のページに進む", //FORWARD
     "/oracle/javatools/icons/navigateForward.png", //FORWARD_ICON
     "F", //FORWARD_MNEMONIC
     "ページのリフレッシュ", //RELOAD
     "/oracle/ide/icons/images/refresh.png", //RELOAD_ICON
     "R", //RELOAD_MNEMONIC
     "ページのロードを中止", //STOP
     "/oracle/ide/icons/images/termnt.png", //STOP_ICON
     "L", //STOP_MNEMONIC
     "最初のページに移動", //HOME
     "/oracle/jdevimpl/icons/images/j2ee/homeFolder.png", //HOME_ICON
     "S", //HOME_MNEMONIC
     "ページのリフレッシュ(&R)", //RELOAD_PAGE
     "ブロック形式", //FORMAT
     "/oracle/jdevimpl/icons/images/j2ee/link.png", //FORMAT_ICON
     "m", //FORMAT_MNEMONIC
     "フォント", //FONT
     "/oracle/jdevimpl/icons/images/j2ee/link.png", //FONT_ICON
     "o", //FONT_MNEMONIC
     "フォント・サイズ", //FONT_SIZE
     "/oracle/jdevimpl/icons/images/j2ee/link.png", //FONT_SIZE_ICON
     "S", //FONT_SIZE_MNEMONIC
     "前景色", //FOREGROUND_COLOR
     "/oracle/jdevimpl/icons/images/j2ee/font.png", //FOREGROUND_COLOR_ICON
     "F", //FOREGROUND_COLOR_MNEMONIC
     "背景色", //BACKGROUND_COLOR
     "/oracle/jdevimpl/icons/images/j2ee/fill.png", //BACKGROUND_COLOR_ICON
     "k", //BACKGROUND_COLOR_MNEMONIC
     "太字", //BOLD
     "/oracle/jdevimpl/icons/images/j2ee/bold.png", //BOLD_ICON
     "B", //BOLD_MNEMONIC
     "イタリック", //ITALIC
     "/oracle/jdevimpl/icons/images/j2ee/italic.png", //ITALIC_ICON
     "I", //ITALIC_MNEMONIC
     "下線", //UNDERLINE
     "/oracle/jdevimpl/icons/images/j2ee/underline.png", //UNDERLINE_ICON
     "U", //UNDERLINE_MNEMONIC
     "取消し線", //STRIKE
     "", //STRIKE_ICON
     "S", //STRIKE_MNEMONIC
     "左揃え", //ALIGN_LEFT
     "/oracle/jdevimpl/icons/images/j2ee/leftalign.png", //ALIGN_LEFT_ICON
     "L", //ALIGN_LEFT_MNEMONIC
     "中央揃え", //ALIGN_CENTER
     "/oracle/jdevimpl/icons/images/j2ee/centeralign.png", //ALIGN_CENTER_ICON
     "C", //ALIGN_CENTER_MNEMONIC
     "右揃え", //ALIGN_RIGHT
     "/oracle/jdevimpl/icons/images/j2ee/rightalign.png", //ALIGN_RIGHT_ICON
     "R", //ALIGN_RIGHT_MNEMONIC
     "順序付けられたリスト", //NUMBER_LIST
     "/oracle/jdevimpl/icons/images/j2ee/numlist.png", //NUMBER_LIST_ICON
     "O", //NUMBER_LIST_MNEMONIC
     "順序付けられていないリスト", //BULLET_LIST
     "/oracle/jdevimpl/icons/images/j2ee/bullist.png", //BULLET_LIST_ICON
     "U", //BULLET_LIST_MNEMONIC
     "インデント解除", //UNINDENT
     "/oracle/jdevimpl/icons/images/j2ee/unindent.png", //UNINDENT_ICON
     "n", //UNINDENT_MNEMONIC
     "インデント", //INDENT
     "/oracle/jdevimpl/icons/images/j2ee/indent.png", //INDENT_ICON
     "I", //INDENT_MNEMONIC
     "リンクの作成", //LINK
     "/oracle/jdevimpl/icons/images/j2ee/link.png", //LINK_ICON
     "L", //LINK_MNEMONIC
     "タグの作成", //TAG
     "images/tag.gif", //TAG_ICON
     "T", //TAG_MNEMONIC
     "タグの編集", //QUICK_EDIT
     "images/quickedit.gif", //QUICK_EDIT_ICON
     "E ", //QUICK_EDIT_MNEMONIC
     "ブラウザでプレビュー...", //PREVIEW
     "/oracle/ide/icons/images/html.png", //PREVIEW_ICON
     "w", //PREVIEW_MNEMONIC
     "段落", //BLOCK_FORMAT_PARAGRAPH
     "ヘッダー1", //BLOCK_FORMAT_HEADING1
     "ヘッダー2", //BLOCK_FORMAT_HEADING2
     "ヘッダー3", //BLOCK_FORMAT_HEADING3
     "ヘッダー4", //BLOCK_FORMAT_HEADING4
     "ヘッダー5", //BLOCK_FORMAT_HEADING5
     "ヘッダー6", //BLOCK_FORMAT_HEADING6
     "事前フォーマット済", //BLOCK_FORMAT_PREFORMATTED
     "なし", //NONE_OPTION
     "デフォルト", //DEFAULT_OPTION
     "テキスト以外の選択", //LINK_NON_TEXT_SELECTION
     "HTML開発", //HTML_GROUP_NAME
     "HTMLビジュアル・エディタを使用して、HTMLページとXHTMLページを開発およびデプロイします。 ", //HTML_GROUP_DESCRIPTION
     "フォーム", //FORM
     "F", //FORM_MNEMONIC
     "フォーム・タグの選択", //SELECT_FORM_TAG
     "S", //SELECT_FORM_TAG_MNEMONIC
     "フォーム・タグの削除", //REMOVE_FORM_TAG
     "R", //REMOVE_FORM_TAG_MNEMONIC
     "メソッド", //FORM_METHOD
     "M", //FORM_METHOD_MNEMONIC
     "表", //TABLE
     "T", //TABLE_MNEMONIC
     "表の選択", //TABLE_SELECT
     "T", //TABLE_SELECT_MNEMONIC
     "列の選択", //TABLE_COL_SELECT
     "l", //TABLE_COL_SELECT_MNEMONIC
     "行の選択", //TABLE_ROW_SELECT
     "R", //TABLE_ROW_SELECT_MNEMONIC
     "セルの結合", //TABLE_MERGE_CELLS
     "M", //TABLE_MERGE_CELLS_MNEMONIC
     "セルの分割...", //TABLE_SPLIT_CELLS
     "p", //TABLE_SPLIT_CELLS_MNEMONIC
     "行の挿入", //TABLE_INSERT_ROW
     "n", //TABLE_INSERT_ROW_MNEMONIC
     "列の挿入", //TABLE_INSERT_COLUMN
     "C", //TABLE_INSERT_COLUMN_MNEMONIC
     "行または列の挿入...", //TABLE_INSERT_ROWS_COLUMNS
     "o", //TABLE_INSERT_ROWS_COLUMNS_MNEMONIC
     "行の挿入...", //TABLE_INSERT_ROWS
     "列の挿入...", //TABLE_INSERT_COLUMNS
     "行の削除", //TABLE_DELETE_ROW
     "D", //TABLE_DELETE_ROW_MNEMONIC
     "列の削除", //TABLE_DELETE_COLUMN
     "e", //TABLE_DELETE_COLUMN_MNEMONIC
     "行の高さを拡大", //TABLE_INCREASE_ROWSPAN
     "I", //TABLE_INCREASE_ROWSPAN_MNEMONIC
     "列の幅を拡大", //TABLE_INCREASE_COLSPAN
     "a", //TABLE_INCREASE_COLSPAN_MNEMONIC
     "行の高さを縮小", //TABLE_DECREASE_ROWSPAN
     "w", //TABLE_DECREASE_ROWSPAN_MNEMONIC
     "列の幅を縮小", //TABLE_DECREASE_COLSPAN
     "u", //TABLE_DECREASE_COLSPAN_MNEMONIC
     "ヘッダー・セルに変更", //TABLE_CHANGE_TO_HEADER_CELL
     "H", //TABLE_CHANGE_TO_HEADER_CELL_MNEMONIC
     "データ・セルに変更", //TABLE_CHANGE_TO_DATA_CELL
     "t", //TABLE_CHANGE_TO_DATA_CELL_MNEMONIC
     "数(&N)", //TABLE_IRC_NUMBER
     "行数(&N)", //TABLE_IRC_NUMBER_ROWS
     "列数(&N)", //TABLE_IRC_NUMBER_COLUMNS
     "行(&R)", //TABLE_IRC_ROWS
     "列(&C)", //TABLE_IRC_COLUMNS
     "場所(&L):", //TABLE_IRC_LOCATION
     "選択した行の上(&A)", //TABLE_IRC_ABOVE_SELECTION
     "選択した行の下(&B)", //TABLE_IRC_BELOW_SELECTION
     "選択した列の前(&B)", //TABLE_IRC_BEFORE_SELECTION
     "選択した列の後(&A)", //TABLE_IRC_AFTER_SELECTION
     "行または列の挿入", //TABLE_IRC_TITLE
     "行/列の挿入に関する情報", //TABLE_IRC_SUBTITLE
     "行の挿入", //TABLE_IRC_TITLE_ROWS
     "列の挿入", //TABLE_IRC_TITLE_COLUMNS
     "セルの分割", //SPLIT_CELLS_TITLE
     "セルの分割に関する情報", //SPLIT_CELLS_SUBTITLE
     "/oracle/jdevimpl/icons/images/j2ee/rowsplit.gif", //SPLIT_ROW_IMAGE
     "/oracle/jdevimpl/icons/images/j2ee/colsplit.gif", //SPLIT_COL_IMAGE
     "サイズのリセット", //IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_NAME
     "S", //IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_MNEMONIC
     "HTML構造", //STRUCTURE_PANE_TITLE
     "サイズ変更", //RESIZE_EDIT_TEXT
     "HTMLソース", //HTML_LABEL
     "XHTMLソース", //XHTML_LABEL
     "HTMLエラー", //ERRORS_NODE_DISPLAY_NAME
     "列のサイズ変更", //COLUMN_RESIZE
     "行のサイズ変更", //ROW_RESIZE
     "次を削除", //DELETE_NEXT
     "表のセルを貼付け", //PASTE_TABLE_CELLS
     "ノードを貼付け", //PASTE_NODE
     "フラグメントを貼付け", //PASTE_FRAGMENT
     "テキストを貼付け", //PASTE_TEXT
     "新しいパラグラフ", //NEW_PARAGRAPH
     "入力文字", //CHAR_TYPED
     "前を削除", //DELETE_PREVIOUS
     "挿入", //INSERT
     "フォームの削除", //REMOVE_FORM
     "フォーム・メソッドの変更", //CHANGE_FORM_METHOD
     "構成", //COMPOSITION
     "HTMLの挿入", //INSERT_HTML
     "タグの挿入", //INSERT_TAG
     "HTML要素の挿入", //INSERT_HTML_ELEMENT
     "スクリプトレットの挿入", //INSERT_SCRIPLET
     "JSPコア構文の挿入", //INSERT_JSP_CORE_SYNTAX
     "イメージを元のサイズに戻す", //SET_IMAGE_TO_ORIGINAL_SIZE
     "相対位置:", //RELATIVE_LABEL
     "ドキュメント", //RELATIVE_DOC
     "ドキュメント・ルート", //RELATIVE_DOC_ROOT
     "イメージ・ファイル", //IMAGE_FILTER
     "イメージ・ソースの選択", //SELECT_IMAGE_TITLE
     "このイメージは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。", //SAVE_UNDER_DOC_ROOT
     "イメージの保存", //SAVE_IMAGE_TITLE
     "イメージの場所の問題", //IMAGE_LOCATION_ERROR
     "オーディオ・ファイル", //AUDIO_FILTER
     "スタイル", //STYLE
     "S", //STYLE_MNEMONIC
     "位置", //ALIGN
     "A", //ALIGN_MNEMONIC
     "リスト", //LIST
     "L", //LIST_MNEMONIC
     "node.gif", //NODE_ICON
     "/oracle/jdevimpl/icons/images/j2ee/htmlerr.gif", //ERROR_ICON
     "/oracle/jdevimpl/icons/images/j2ee/htmlwarn.gif", //WARNING_ICON
     "/oracle/jdevimpl/icons/images/j2ee/errfold.gif", //ERRORFOLDER_ICON
     "HTMLバージョン(&V):", //HTML_WIZ_VERSION
     "タイトル(&T):", //HTML_WIZ_TITLE
     "スタイルシート(&S):", //HTML_WIZ_STYLE_SHEETS
     "追加(&A)...", //HTML_WIZ_ADD
     "削除(&R)", //HTML_WIZ_DELETE
     "上へ(&U)", //HTML_WIZ_UP
     "下へ(&O)", //HTML_WIZ_DOWN
     "背景イメージ(&I):", //HTML_WIZ_BG_IMAGE
     "背景色(&K):", //HTML_WIZ_BG_COLOR
     "リンク色(&L):", //HTML_WIZ_LINK_COLOR
     "作成中のファイルのHTML資格証明を指定します。", //HTML_WIZ_CREDENTIALS
     "XMLファイルとして作成(*.xhtml)", //HTML_WIZ_NEW_FACELET_PAGE
     "このドキュメントに同じ名前のアンカーがすでに存在します。", //HTML_ANCHOR_EXISTS
     "/oracle/jdevimpl/icons/images/j2ee/headerleftandtop.gif", //HTML_HEADER_LEFT_TOP_IMAGE
     "/oracle/jdevimpl/icons/images/j2ee/headerleft.gif", //HTML_HEADER_LEFT_IMAGE
     "/oracle/jdevimpl/icons/images/j2ee/headertop.gif", //HTML_HEADER_TOP_IMAGE
     "/oracle/jdevimpl/icons/images/j2ee/headernone.gif", //HTML_HEADER_NONE_IMAGE
     "HTMLファイルの作成", //HTML_WIZARD_TITLE
     "HTMLファイルの名前とディレクトリを入力してください。", //HTML_WIZARD_DESCRIPTION_TEXT
     "HTMLファイルの作成ウィザードへようこそ。", //HTML_WIZARD_WELCOME_TEXT
     "このウィザードでは、新規HTMLファイルを作成します。\n\n「次へ」をクリックして続行します。", //HTML_WIZARD_WELCOME_DESCR
     "HTMLファイル", //NEW_HTML_PANEL_1_TITLE
     "ファイル名(&I):", //NEW_HTML_PANEL_1__FILE_NAME_LABEL
     "HTMLオプション", //NEW_HTML_PANEL_2_TITLE
     "背景イメージ(&I):", //HTML_WIZARD_BACKGROUND_IMAGE
     "HTMLページの記述が完了しました。", //HTML_WIZARD_FINISH_TEXT
     "「終了」をクリックすると、HTMLファイルが作成されます。", //HTML_WIZARD_FINISH_DESCR
     "/oracle/jdevimpl/icons/images/j2ee/HtmlWizardLeftPanel.gif", //HTML_WIZARD_LEFT_PANEL_ICON
     "HTML(&H)", //HTML_NEST_WIZARD_TITLE
     "属性に対する無効なエントリ: ", //INVALID_ENTRY
     "エラー", //ERROR
     "オプション(&P):", //OPTIONS_LABEL
     "値(&V)", //VALUE_LABEL
     "スクリプト", //SCRIPT_TITLE
     "ソース(&S):", //SRC_LABEL
     "タイプ(&T):", //TYPE_LABEL
     "コンテンツ(&N):", //CONTENT_LABEL
     "スクリプト・ファイルを介してスクリプトを挿入(&F) ", //BUTTON_FILE
     "スクリプト・エディタを介してスクリプトを挿入(&I)", //BUTTON_EDITOR
     "外部スタイルシート", //LINK_TITLE
     "ファイル/URL(&F):", //LINK_SOURCE
     "スタイル", //STYLE_TITLE
     "スタイル・エディタによるスタイルの挿入", //STYLE_EDITOR
     "メディア(&D):", //STYLE_MEDIA
     "ディレクトリ(&R):", //STYLE_DIR
     "出力コメント", //OUTPUT_COMMENT_TITLE
     "コメント(&O):", //COMMENT_LABEL
     "テキスト・エリア", //TEXTAREA_TITLE
     "ラジオ", //RADIO_TITLE
     "チェックボックス", //CHECKBOX_TITLE
     "ファイル・フィールド", //FILEFIELD_TITLE
     "テキスト・フィールド", //TEXTFIELD_TITLE
     "パスワード", //PASSWORD_TITLE
     "フォーム", //FORM_TITLE
     "イメージ", //IMAGE_TITLE
     "アンカー", //ANCHOR_TITLE
     "電子メール・リンク", //EMAILLINK_TITLE
     "ハイパーリンク", //HYPERLINK_TITLE
     "プレビュー中のエラー", //PREVIEW_ERROR_TITLE
     "{0}が原因でファイルをプレビューできませんでした。Webブラウザのコマンド・ラインに誤りの可能性があります。", //PREVIEW_ERROR_MESSAGE
     "終了タグが開始タグ''{0}''と一致しません。", //END_TAG_MISMATCH
     "ブラウザでサーバー・インスタンスが開始されていません", //HTML_STARTER_NAME
     "属性''{0}''が重複しています", //DUPLICATE_ATTRIBUTE
     "属性''{0}''の値が不明です", //MISSING_ATTRIBUTE_VALUE
     "''{0}''属性が明示的に設定されました。", //ATTR_SET_EXPLICITLY
     "/oracle/jdevimpl/icons/images/j2ee/expendclipped_enabled.png", //CONTAINER_EDIT_CLIPPEDENABLED_ICON
     "/oracle/jdevimpl/icons/images/j2ee/expendclipped_ovr.png", //CONTAINER_EDIT_CLIPPEDOVR_ICON
     "/oracle/jdevimpl/icons/images/j2ee/expendclipped_down.png", //CONTAINER_EDIT_CLIPPEDPRESSED_ICON
     "このコンテナはクリップされます。このコンテナを編集するには、コンテキスト・メニュー「このコンテナの設計」を使用するか、このアイコンをクリックします。", //CONTAINER_EDIT_TOOLTIP
     "クリックしてメイン・ページを編集", //CONTAINER_EDIT_MAIN_PAGE
     "/oracle/jdevimpl/icons/images/j2ee/expendclipped_enabled_left.png", //CONTAINER_EDIT_MAINPAGE_ENABLED_ICON
     "/oracle/jdevimpl/icons/images/j2ee/expendclipped_ovr_left.png", //CONTAINER_EDIT_MAINPAGE_OVR_ICON
     "/oracle/jdevimpl/icons/images/j2ee/expendclipped_down_left.png", //CONTAINER_EDIT_MAINPAGE_PRESSED_ICON
     "スタンドアロン.js ファイルに抽出(&X)", //EXTRACT_TO_JS_FILE
     "スタンドアロン.js ファイルへの抽出に失敗しました", //EXTRACT_FAILED
     "\"{0}\"という名前でファイルを保存できません。この名前の\nファイルはすでに存在します。新しいファイル名を使用してください。", //EXTRACT_SAVE_DUPLICATE_NODE_ERROR
     "ResizeColumn", //TABLE_EDITING_EXTENSION_RESIZE_COLUMN
     "ResizeRow", //TABLE_EDITING_EXTENSION_RESIZE_ROW
     "SelectTable", //TABLE_EDITING_EXTENSION_SELECT_TABLE
     "selRow", //TABLE_EDITING_EXTENSION_SELROW
     "selCol", //TABLE_EDITING_EXTENSION_SELCOL
     "ノードを選択に追加", //TABLE_EDITING_EXTENSION_NODES_TO_SELECTION_TXN
     "表を選択に追加", //TABLE_EDITING_EXTENSION_TABLE_TO_SELECTION
     "行を選択に追加", //TABLE_EDITING_EXTENSION_ROW_TO_SELECTION
     "列を選択に追加", //TABLE_EDITING_EXTENSION_COL_TO_SELECTION
     "行の選択", //TABLE_EDITING_EXTENSION_SELECT_ROW
     "列の選択", //TABLE_EDITING_EXTENSION_SELECT_COLUMN
     "行選択の拡張", //TABLE_EDITING_EXTENSION_EXTEND_ROW
     "列選択の拡張", //TABLE_EDITING_EXTENSION_EXTEND_COLUMN
     "クリックして行を選択", //TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ROW
     "クリックして列を選択", //TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_COLUMN
     "クリックして{0}を選択", //TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ZERO
     "切取りまたはコピーができません。セルが選択されていません。", //TABLE_EDITOR_CANT_CUT_COPY
     "貼付けを完了できません。クリップボードを貼り付けるのに十分なセルが表にありません。", //TABLE_EDITOR_CANT_PASTE
     "選択した表のセルは四角形になっている必要があります。", //TABLE_EDITOR_RECTANGLE
     "列選択", //TABLE_UTIL_COLUMNS_SELECTION
     "クイックTagDoc", //QUICK_TAGDOC_LABEL
     "要素にはドキュメントがありません。", //QUICK_TAGDOC_NO_DOC
  };
}
