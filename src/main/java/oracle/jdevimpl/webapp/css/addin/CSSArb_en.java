/*
 * Supplies the English text and image paths for the CSS editing add-in as an array-backed resource
 * bundle. Each public int constant is an index, and getContents returns the contents array, whose
 * element at that index is the value for that key. Lookups are purely positional, so the constants
 * and the array must stay in the same order. There is one element per constant from 0 through 158,
 * giving 159 elements. Many entries are message patterns with {0} or {1} placeholders, which this
 * class returns unfilled.
 */
package oracle.jdevimpl.webapp.css.addin;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Declared final, so no subclass can override getContents to reorder or replace the values it
 * supplies to ArrayResourceBundle.
 */
public final class CSSArb_en extends ArrayResourceBundle
{
  /**
   * Index constants start at 0 and rise by exactly one. A gap or a repeated value would shift
   * every later key onto the wrong element of contents. For example, DEFAULT 0 reads "default" and
   * MENU_TEXT 1 reads "Source".
   */
  public static final int DEFAULT = 0;
  public static final int MENU_TEXT = 1;
  public static final int MENU_MNEMONIC = 2;
  /**
   * MENU_ICON and CSS_NODE_ICON (6) map to image resource paths under /oracle/jdevimpl/icons
   * rather than to display text.
   */
  public static final int MENU_ICON = 3;
  public static final int DIRECTORY_NAME = 4;
  /**
   * BROWSE (5) and CSS_PREVIEW_BROWSE (14) hold the same text, "&Browse...", but as separate
   * elements, so either can change without affecting the other.
   */
  public static final int BROWSE = 5;
  public static final int CSS_NODE_ICON = 6;
  public static final int CSS_URL_FILTER_NAME = 7;
  public static final int CSS_LAYOUT_NAME = 8;
  public static final int CSS_LEVEL_PROMPT = 9;
  public static final int CSS_PREVIEW_PROMPT = 10;
  /**
   * CSS_PREVIEW_DEFAULT, CSS_PREVIEW_DYNAMIC and CSS_PREVIEW_CUSTOM (11 to 13) hold the labels for
   * the three preview page choices, each with an & character as part of the stored text.
   */
  public static final int CSS_PREVIEW_DEFAULT = 11;
  public static final int CSS_PREVIEW_DYNAMIC = 12;
  public static final int CSS_PREVIEW_CUSTOM = 13;
  public static final int CSS_PREVIEW_BROWSE = 14;
  public static final int CSS_PREVIEW_CHOOSE_TITLE = 15;
  /**
   * Its text contains escaped double quotes, so the string returned for index 24 begins and ends
   * with a literal quote character.
   */
  public static final int CSS_PREVIEW_FILE_MISSING = 16;
  public static final int CSS_PREVIEW_FILE_WRONG_EXTENSION = 17;
  public static final int CSS_SUPPORTED_COMPONENT = 18;
  /**
   * CSS_LEVEL_1 through CSS_LEVEL_3 occupy 19 to 22 in ascending level order, matching the order
   * of the four "CSS Level" strings. Inserting a level here would shift every later index.
   */
  public static final int CSS_LEVEL_1 = 19;
  public static final int CSS_LEVEL_2 = 20;
  public static final int CSS_LEVEL_2_REV_1 = 21;
  public static final int CSS_LEVEL_3 = 22;
    public static final int EXTRACT_TO_CSS_FILE = 23;
    public static final int EXTRACT_FAILED_ERROR = 24;
    public static final int CSS_TITLE = 25;
    public static final int CSS_FILE_TYPE = 26;
    /**
     * CSS_INVALID_FILE_NAME (27) is a pattern whose {0} stands for the rejected file name, and
     * CSS_INVALID_FILE_NAME_TITLE (28) is its plain title.
     */
    public static final int CSS_INVALID_FILE_NAME = 27;
    public static final int CSS_INVALID_FILE_NAME_TITLE = 28;
    public static final int CSS_LOCATION_MSG = 29;
    public static final int CSS_LOCATION_TITLE = 30;
    public static final int CSS_LOCATION_SAVE = 31;
    public static final int CSS_GROUP_NAME = 32;
    public static final int CSS_GROUP_DESCRIPTION = 33;
    public static final int CSS_LABEL = 34;
    /**
     * NAME through DIGIT (35 to 39) hold single words or short lowercase phrases, such as "hex"
     * and "URI character", rather than full sentences.
     */
    public static final int NAME = 35;
    public static final int IDENTIFIER = 36;
    public static final int HEX = 37;
    /**
     * MSG_EXPECTED_INSTEAD (46) returns Expected "{0}" instead of "{1}" with both placeholders
     * still in place. If it were filled by java.text.MessageFormat with ";" and "}", it would read
     * Expected ";" instead of "}".
     */
    public static final int URI_CHAR = 38;
    public static final int DIGIT = 39;
    public static final int MSG_FATAL_ERROR = 40;
    public static final int MSG_ERROR = 41;
    public static final int MSG_WARNING = 42;
    public static final int MSG_ILLEGAL_VALUE_FOR_PROPERTY = 43;
    public static final int MSG_ILLEGAL_KEYWORD_FOR_PROPERTY = 44;
    public static final int MSG_ILLEGAL_PRIMITIVE_FOR_PROPERTY = 45;
    public static final int MSG_EXPECTED_INSTEAD = 46;
    public static final int MSG_UNEXPECTED = 47;
    public static final int MSG_EXPECTED = 48;
    public static final int MSG_UNEXPECTED_AFTER = 49;
    public static final int MSG_EXPECTED_COUNTER_FUN = 50;
    public static final int MSG_EXPECTED_COUNTER_NAME = 51;
    public static final int MSG_EXPECTED_IDENT = 52;
    public static final int MSG_UNEXPECTED_TOKEN = 53;
    public static final int MSG_UNEXPECTED_IDENT = 54;
    public static final int MSG_UNEXPECTED_TOKEN_AFTER = 55;
    public static final int MSG_EXPECTED_MORE_ARGS = 56;
    public static final int MSG_EXPECTED_STRING = 57;
    public static final int MSG_EXPECTED_STRING_OR = 58;
    public static final int MSG_ILLEGAL_KEYWORD = 59;
    public static final int MSG_NOT_A_KEYWORD = 60;
    public static final int MSG_INVALID_CONTENT = 61;
    public static final int MSG_DUPLICATE_PSEUDO_ELEMENT = 62;
    public static final int MSG_UNKNOWN_PSEUDO_FUN = 63;
    public static final int MSG_UNEXPECTED_EOF = 64;
    public static final int MSG_EXPECTED_EOF = 65;
    public static final int MSG_ILLEGAL_ENCODING = 66;
    public static final int MSG_ILLEGAL_NUMBER_FORMAT = 67;
    public static final int MSG_CAN_NOT_OPEN = 68;
    public static final int MSG_UNKNOWN_PROPERTY = 69;
    public static final int MSG_EXPECTED_STRING_URI = 70;
    /**
     * MSG_EXPECTING_INSTEAD_OF_CHAR through MSG_EXPECTING_INSTEAD_OF_THE_CHAR (71 to 74) are four
     * variants of the unexpected-character message. They carry one, none, one and two placeholders
     * respectively, so the caller must pick the index that matches the arguments it has.
     */
    public static final int MSG_EXPECTING_INSTEAD_OF_CHAR = 71;
    public static final int MSG_AN_UNEXPECTED_CHAR = 72;
    public static final int MSG_UNEXPECTED_CHAR = 73;
    public static final int MSG_EXPECTING_INSTEAD_OF_THE_CHAR = 74;
    /**
     * RENAME_FILE through USAGES_CLASS_SELECTOR (75 to 80) each take one {0} placeholder for the
     * item being renamed or searched.
     */
    public static final int RENAME_FILE = 75;
    public static final int RENAME_CLASS_SELECTOR = 76;
    public static final int RENAME_ID_SELECTOR = 77;
    public static final int USAGES_FILE = 78;
    public static final int USAGES_ID_SELECTOR = 79;
    public static final int USAGES_CLASS_SELECTOR = 80;
    public static final int RENAME_COMMAND = 81;
    public static final int DELETE_COMMAND = 82;
    /**
     * RENAME_FILE_DIALOG (83) is the plain "Rename File" title, while RENAME_FILE (75) is the
     * pattern "Rename File: {0}".
     */
    public static final int RENAME_FILE_DIALOG = 83;
    /**
     * The font messages come in a singular form (84) and a plural form (85). Both take one {0},
     * which in the plural case is a list of font names given as a single argument.
     */
    public static final int MSG_NOT_REGISTERED_FONT_FAMILY = 84;
    public static final int MSG_NOT_REGISTERED_FONT_FAMILY_LIST = 85;
    public static final int LENGTH_CELL_COMPONENT_NAME = 86;
    public static final int NUMERIC_VALUE_PANEL_NAME = 87;
    public static final int PROEPRTY_GROUP_NAME = 88;
    /**
     * REFACTORING_ERROR1 and REFACTORING_ERROR2 (89, 90) both begin with "CSS:" and differ only in
     * naming the dependency indexer or the keyword indexer.
     */
    public static final int REFACTORING_ERROR1 = 89;
    public static final int REFACTORING_ERROR2 = 90;
    public static final int FIND_USAGE_ERROR = 91;
    public static final int RENAME_COMMAND_UNDO_ERROR = 92;
    public static final int RENAME_DIALOG_ERROR = 93;

    /**
     * Groups from here on are separated by blank lines only for reading; the numbering continues
     * unbroken from 93 to 94, and the array has no matching gaps.
     */
    public static final int CSS_DECLARATION_VERSION_ERROR = 94;
    public static final int CSS_DECLARATION_ELEMENT_ERROR = 95;
    public static final int CSS_DECLARATION_ATTRIBUTE_ERROR = 96;
    /**
     * KEYWORKD_VALUE_ERROR (97) maps to "Keywords are immutable.", a sentence with no placeholder.
     */
    public static final int KEYWORKD_VALUE_ERROR = 97;
    public static final int IMPORT_RULE_HREF_ERROR = 98;
    public static final int IMPORT_RULE_STYLE_ERROR = 99;
    public static final int PRIMITIVE_VALUE_ASSOCIATION_ERROR = 100;
    public static final int UNSUPPORTED_VALUE = 101;

    /**
     * STYLE_DECLARATION_VERSION_ERROR (102) is a pattern, "Unknown CSS version: {0}", whereas
     * CSS_DECLARATION_VERSION_ERROR (94) has no placeholder.
     */
    public static final int STYLE_DECLARATION_VERSION_ERROR = 102;
    public static final int STYLE_DECLARATION_PROPERTY_ERROR = 103;
    /**
     * INVALID_VALUE_FOR_PROPERTY (104) takes two arguments, the value as {0} and the property name
     * as {1}.
     */
    public static final int INVALID_VALUE_FOR_PROPERTY = 104;

    public static final int STYLE_SHEET_RESOURCE_ERROR = 105;
    public static final int STYLE_SHEET_URL_ERROR = 106;
    public static final int STYLE_SHEET_VERSION_ERROR = 107;

    public static final int FONT_FAMILY_TOKEN_ERROR = 108;
    /**
     * FONT_FAMILY_VALUE_ERROR (109) shares its exact text, "Invalid value for property: {0}", with
     * MSG_INVALID_PROPERTY_VALUE (158).
     */
    public static final int FONT_FAMILY_VALUE_ERROR = 109;

    /**
     * GROUP_AURAL through GROUP_DYNAMIC take eleven consecutive indices, 110 to 120, one per
     * property group name. The order here matches the order of the eleven group strings.
     */
    public static final int GROUP_AURAL = 110;
    public static final int GROUP_BOX = 111;
    public static final int GROUP_COLOR_BG = 112;
    public static final int GROUP_CLASSIFICATION = 113;
    public static final int GROUP_FONT = 114;
    public static final int GROUP_GENERATE = 115;
    public static final int GROUP_PAGE = 116;
    public static final int GROUP_TABLES = 117;
    public static final int GROUP_TEXT = 118;
    public static final int GROUP_VISUAL = 119;
    public static final int GROUP_DYNAMIC = 120;

    public static final int CURSOR_PROPERTY_COMMA_ERROR = 121;
    public static final int CURSOR_PROPERTY_KEYWORD_ERROR = 122;
    public static final int FONT_PROPERTY_PARAM_ERROR = 123;
    /**
     * ACTIVE_PROPERTIES_ERROR (124) reads "Unknown property" with no placeholder, unlike
     * MSG_UNKNOWN_PROPERTY (69), which names the property through {0}.
     */
    public static final int ACTIVE_PROPERTIES_ERROR = 124;

    public static final int CSS_VALUES_VERSION_ERROR = 125;
    public static final int SAC_BUILDER_NESTED_ERROR = 126;
    public static final int SAC_BUILDER_DOCUMENT_ERROR = 127;
    /**
     * The LEVEL1_PARSE and LEVEL_PARSE keys (128 to 146) mix plain sentences with one-argument
     * patterns. For example, 131 and 136 take {0} but 130 and 135 do not.
     */
    public static final int LEVEL1_PARSE_PROPERTY_ERROR = 128;
    public static final int LEVEL1_PARSE_BG_ERROR = 129;
    public static final int LEVEL1_PARSE_KEYWORD_ERROR = 130;
    public static final int LEVEL1_PARSE_EXPECTED_KEYWORD_ERROR = 131;
    public static final int LEVEL1_PARSE_VERTPOS_ERROR = 132;
    public static final int LEVEL1_PARSE_HORIZPOS_ERROR = 133;
    public static final int LEVEL1_PARSE_LENGTH_PER_ERROR = 134;
    public static final int LEVEL1_PARSE_EXP_IDENTIFIER_ERROR = 135;
    public static final int LEVEL1_PARSE_UNEXP_IDENTIFIER_ERROR = 136;
    /**
     * LEVEL_PARSE_NONE_TOKEN_ERROR (137) stores single quotes around none as part of its text.
     */
    public static final int LEVEL_PARSE_NONE_TOKEN_ERROR = 137;
    public static final int LEVEL_PARSE_TYPE_ERROR = 138;
    public static final int LEVEL_PARSE_NOT_KEYWORD_ERROR = 139;
    public static final int LEVEL_PARSE_NOT_VALID_KEYWORD_ERROR = 140;
    public static final int LEVEL_PARSE_TOKEN_ERROR = 141;
    public static final int LEVEL1_PARSE_BGSIZE_ERROR = 142;
    public static final int LEVEL1_PARSE_ROUND_ERROR = 143;
    public static final int LEVEL1_PARSE_BOXSHADOW_ERROR = 144;
    /**
     * LEVEL1_PARSE_OPACITY_ERROR (145) names the accepted range, 0.0 to 1.0, and ends with a
     * trailing space. LEVEL1_PARSE_OPACITY_ERROR1 (146) is a shorter form without the range.
     */
    public static final int LEVEL1_PARSE_OPACITY_ERROR = 145;
    public static final int LEVEL1_PARSE_OPACITY_ERROR1 = 146;

    /**
     * The colour keys PARSE_COLOR_IDENTIFIER_ERROR, PARSE_RGB_TYPE_ERROR and
     * PARSE_COLOR_VALUE_ERROR (147, 151, 152) take one {0}. The other RGB and colour-function keys
     * are plain sentences.
     */
    public static final int PARSE_COLOR_IDENTIFIER_ERROR = 147;
    public static final int PARSE_COLOR_FUNCTION_ERROR1 = 148;
    public static final int PARSE_RGB_PARAM_ERROR = 149;
    public static final int PARSE_RGB_TYPE_ERROR = 150;
    public static final int PARSE_RGB_FUNCTION_ERROR = 151;
    public static final int PARSE_COLOR_VALUE_ERROR = 152;
    public static final int PARSE_LENGTH_ERROR = 153;
    /**
     * PARSE_COUNTER_ERROR (154) differs from MSG_EXPECTED_COUNTER_NAME (51) only by its trailing
     * period.
     */
    public static final int PARSE_COUNTER_ERROR = 154;

    public static final int MSG_EXPECTED_RECT_FUN = 155;
    public static final int MSG_MISSING_RECT_PARAM = 156;
    /**
     * MSG_EXPECTED_LENGTH (157) has the same text, "Expecting length", as PARSE_LENGTH_ERROR
     * (153), but is kept as its own element.
     */
    public static final int MSG_EXPECTED_LENGTH = 157;
    /**
     * 158 is the highest index, so contents must hold exactly 159 elements. A new key needs
     * constant 159 and a matching element appended at the end of the array.
     */
    public static final int MSG_INVALID_PROPERTY_VALUE = 158;
  
  /**
   * Returns the same static array on every call; no array is built per lookup.
   */
  protected Object[] getContents()
  {
    return contents;
  }

  /**
   * Element i is the value for the constant equal to i. Each line after the first starts with a
   * comma, so each line holds one element and the line order matches the constant order above.
   */
  private static final Object[] contents =
  {
    "default"
    , "Source"
    , "C"
    , "/oracle/jdevimpl/icons/images/j2ee/css.png"
    , "&Directory:"
    , "&Browse..."
    , "/oracle/jdevimpl/icons/images/j2ee/cssPage.png"
    , "Cascading Style Sheets"
    , "CSS Editing"
    , "Supported CSS &Level:"
    , "Style Sheet Preview Page:"
    , "&Default Page"
    , "D&ynamically Created Page"
    , "&Custom:"
    , "&Browse..."
    , "Select Preview File"
    , "Location of the custom style sheet preview page must be specified."
    , "Custom style sheet preview file must be an HTML file."
    , "Supported Components:"
    , "CSS Level 1"
    , "CSS Level 2"
    , "CSS Level 2 revision 1"
    , "CSS Level 3"
    , "&Extract to CSS file"
    , "\"Extract to CSS file has failed\""
    , "Cascading Style Sheet"
    , "Cascading Style Sheet File"
    , "{0} is not a valid name for a CSS file. A CSS file name must be a valid Java identifier."
    , "Invalid File Name"
    , "This style sheet file is not located under the current Document Root.  Would you like to put it there?"
    , "CSS File Location Problem"
    , "Save CSS File"
    , "CSS Development"
    , "Develop and deploy Cascading Style Sheets."
    , "Cascading Style Sheet"
    , "name"
    , "identifier"
    , "hex"
    , "URI character"
    , "digit"
    , "Fatal Error"
    , "Error"
    , "Warning"
    , "Illegal value for property: {0}"
    , "Illegal keyword value: {0} for property: {1}"
    , "Illegal primitive value: {0} for property: {1}"
    , "Expected \"{0}\" instead of \"{1}\""
    , "Unexpected {0}"
    , "Expected {0}"
    , "Unexpected \"{0}\" after \"{1}\""
    , "Expected counter function"
    , "Expected counter name"
    , "Expected identifier"
    , "Unexpected token: {0}"
    , "Unexpected identifier: \"{0}\""
    , "Unexpected token after \"{0}\""
    , "Expected more arguments"
    , "Expected string value"
    , "Expecting string value or \"{0}\""
    , "Invalid keyword: \"{0}\""
    , "Identifier \"{0}\" is not a keyword"
    , "Invalid content"
    , "Duplicate pseudo-element"
    , "Unknown pseudo function"
    , "Unexpected end of file"
    , "Expected end of file"
    , "Illegal encoding: \"{0}\""
    , "Illegal number format"
    , "Could not open style sheet file {0}"
    , "Unknown property \"{0}\""
    , "Expecting string or URI value"
    , "Unexpected character, expecting {0}"
    , "An unexpected character"
    , "Unexpected character {0}"
    , "Unexpected character {0}, expecting {1}"
    , "Rename File: {0}"
    , "Rename Class selector: {0} "
    , "Rename Id selector: {0}"
    , "Usages of File: {0}"
    , "Usages of Id selector: {0}"
    , "Usages of Class selector: {0}"
    , "Rename {0}"
    , "Delete {0}"
    , "Rename File"
    , "The font \"{0}\" is not registered in the system. Make sure the font name is valid."
    , "The fonts \"{0}\" are not registered in the system. Make sure the font names are valid."
    , "Length..."
    , "Value:"
    , "General"
    , "CSS: Unable to get information from dependency indexer"
    , "CSS: Unable to get information from keyword indexer"
    , "Invalid type of find usages"
    , "No undoable edit created"
    , "Invalid type of refactoring"
    , "CSS Style declaration must be for specific CSS version."
    , "Inline CSS Style declaration must be attached to the element."
    , "Inline CSS Style declaration must be attached to the element's attribute."
    , "Keywords are immutable."
    , "Imported style sheet must have HREF specified."
    , "Directly imported style sheet must have specified imported style sheet."
    , "Can not set CSS text on a value that is not associated with a CSS property."
    , "Unsupported value"
    , "Unknown CSS version: {0}"
    , "Unknown property: {0}"
    , "Invalid property value \"{0}\" for {1} property."
    , "Style sheet has to be created with valid resource producer."
    , "Style sheet model has to have valid URL location."
    , "Style sheet model must target specific CSS version."
    , "Unexpected token after property: {0}"
    , "Invalid value for property: {0}"
    , "Aural"
    , "Box"
    , "Color And Background"
    , "Classification"
    , "Font"
    , "Generate"
    , "Page"
    , "Tables"
    , "Text"
    , "Visual"
    , "Dynamic"
    , "Expecting comma"
    , "Expecting a keyword"
    , "Unexpected parameter."
    , "Unknown property"
    , "CSSValues require target version."
    , "Can not build nested documents."
    , "End of unknown document."
    , "Unexpected end of property."
    , "Invalid value for background-position"
    , "Expected keyword."
    , "Expected keyword instead of: {0}"
    , "Vertical position defined twice."
    , "Horizontal position defined twice."
    , "Expecting length or percentage value."
    , "Expected identifier."
    , "Unexpected identifier: {0}"
    , "Unexpected token after 'none'."
    , "Unexpected type."
    , "Not a keyword: {0}"
    , "Not a valid keyword: {0}"
    , "Unexpected token."
    , "Invalid value for background-size"
    , "Round can occur only once"
    , "Invalid value for box-shadow"
    , "Invalid value for opacity, it should be in range of 0.0 to 1.0 "
    , "Invalid value for opacity."
    , "Invalid color identifier: {0}"
    , "Invalid color function"
    , "RGB function missing parameter(s)"
    , "RGB parameter(s) of different unit types"
    , "RGB function with illegal argument type: {0}"
    , "Not a valid color value: {0}"
    , "Expecting length"
    , "Expected counter name."
    , "Expected rect function."
    , "RECT function missing parameter(s)"
    , "Expecting length"
    , "Invalid value for property: {0}"
 };
}
