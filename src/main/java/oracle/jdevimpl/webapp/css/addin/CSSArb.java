/*
 * Supplies the CSS add-in's display text, icon resource paths, a mnemonic and message patterns
 * through one ArrayResourceBundle, where each entry is found by its integer position. Each public
 * int constant is an index into the contents array, so constant N reads contents[N]. For example,
 * CSS_LEVEL_1 = 19 reads "CSS Level 1" and CSS_GROUP_NAME = 32 reads "CSS Development". The static
 * helpers all delegate to the single bundle instance held in resources. Callers pick the typed
 * accessor (string, char, Integer, icon, image, mnemonic) or a format overload according to how
 * the entry at that index is meant to be used.
 */
package oracle.jdevimpl.webapp.css.addin;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Callers use only the static members; the instance side exists to hand the contents array to the
 * ArrayResourceBundle base through getContents. Keys are plain ints, so passing the wrong constant
 * still compiles and just selects a different entry.
 */
public final class CSSArb extends ArrayResourceBundle {
    /**
     * Loaded once, during class initialization, by this class's own name and class loader through
     * BundleLoader, then cast to ArrayResourceBundle. Every static accessor below reads through
     * this instance rather than indexing contents directly, so callers see whatever bundle
     * BundleLoader resolves for that name.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle) BundleLoader.getBundle(CSSArb.class.getName(), CSSArb.class.getClassLoader());

    /**
     * Returns the same shared instance on every call, for code that needs the bundle object itself
     * rather than the static helpers.
     */
    public static final ArrayResourceBundle getInstance() {
        return resources;
    }

    /**
     * Gives the ArrayResourceBundle base the positional array that backs every lookup. The field
     * itself is returned, so the index constants and this array must stay in step.
     */
    protected Object[] getContents() {
        return contents;
    }

    /**
     * The indices run consecutively from 0 to 158 and must equal each entry's position in
     * contents. MENU_MNEMONIC = 2 is the third entry, "C", and MSG_EXPECTED_INSTEAD = 46 is the
     * pattern Expected "{0}" instead of "{1}". A new key needs a constant and an entry at the same
     * position. Inserting an entry in the middle shifts every later index, so each constant after
     * it would select its neighbour's text.
     */
    public static final int
        // Code generator for IDE Load resource IDs
        DEFAULT                          = 0,
        MENU_TEXT                        = 1,
        MENU_MNEMONIC                    = 2,
        MENU_ICON                        = 3,
        DIRECTORY_NAME                   = 4,
        BROWSE                           = 5,
        CSS_NODE_ICON                    = 6,
        CSS_URL_FILTER_NAME              = 7,
        CSS_LAYOUT_NAME                  = 8,
        CSS_LEVEL_PROMPT                 = 9,
        CSS_PREVIEW_PROMPT               = 10,
        CSS_PREVIEW_DEFAULT              = 11,
        CSS_PREVIEW_DYNAMIC              = 12,
        CSS_PREVIEW_CUSTOM               = 13,
        CSS_PREVIEW_BROWSE               = 14,
        CSS_PREVIEW_CHOOSE_TITLE         = 15,
        CSS_PREVIEW_FILE_MISSING         = 16,
        CSS_PREVIEW_FILE_WRONG_EXTENSION = 17,
        CSS_SUPPORTED_COMPONENT          = 18,
        CSS_LEVEL_1                      = 19,
        CSS_LEVEL_2                      = 20,
        CSS_LEVEL_2_REV_1                = 21,
        CSS_LEVEL_3                      = 22,
        EXTRACT_TO_CSS_FILE              = 23,
        EXTRACT_FAILED_ERROR             = 24,
        CSS_TITLE                        = 25,
        CSS_FILE_TYPE                    = 26,
        CSS_INVALID_FILE_NAME            = 27,
        CSS_INVALID_FILE_NAME_TITLE      = 28,
        CSS_LOCATION_MSG                 = 29,
        CSS_LOCATION_TITLE               = 30,
        CSS_LOCATION_SAVE                = 31,
        CSS_GROUP_NAME                   = 32,
        CSS_GROUP_DESCRIPTION            = 33,
        CSS_LABEL                        = 34,
        // Code generator for IDE string IDs
        NAME                             = 35,
        IDENTIFIER                       = 36,
        HEX                              = 37,
        URI_CHAR                         = 38,
        DIGIT                            = 39,
        MSG_FATAL_ERROR                  = 40,
        MSG_ERROR                        = 41,
        MSG_WARNING                      = 42,
        MSG_ILLEGAL_VALUE_FOR_PROPERTY   = 43,
        MSG_ILLEGAL_KEYWORD_FOR_PROPERTY = 44,
        MSG_ILLEGAL_PRIMITIVE_FOR_PROPERTY = 45,
        MSG_EXPECTED_INSTEAD             = 46,
        MSG_UNEXPECTED                   = 47,
        MSG_EXPECTED                     = 48,
        MSG_UNEXPECTED_AFTER             = 49,
        MSG_EXPECTED_COUNTER_FUN         = 50,
        MSG_EXPECTED_COUNTER_NAME        = 51,
        MSG_EXPECTED_IDENT               = 52,
        MSG_UNEXPECTED_TOKEN             = 53,
        MSG_UNEXPECTED_IDENT             = 54,
        MSG_UNEXPECTED_TOKEN_AFTER       = 55,
        MSG_EXPECTED_MORE_ARGS           = 56,
        MSG_EXPECTED_STRING              = 57,
        MSG_EXPECTED_STRING_OR           = 58,
        MSG_ILLEGAL_KEYWORD              = 59,
        MSG_NOT_A_KEYWORD                = 60,
        MSG_INVALID_CONTENT              = 61,
        MSG_DUPLICATE_PSEUDO_ELEMENT     = 62,
        MSG_UNKNOWN_PSEUDO_FUN           = 63,
        MSG_UNEXPECTED_EOF               = 64,
        MSG_EXPECTED_EOF                 = 65,
        MSG_ILLEGAL_ENCODING             = 66,
        MSG_ILLEGAL_NUMBER_FORMAT        = 67,
        MSG_CAN_NOT_OPEN                 = 68,
        MSG_UNKNOWN_PROPERTY             = 69,
        MSG_EXPECTED_STRING_URI          = 70,
        MSG_EXPECTING_INSTEAD_OF_CHAR    = 71,
        MSG_AN_UNEXPECTED_CHAR           = 72,
        MSG_UNEXPECTED_CHAR              = 73,
        MSG_EXPECTING_INSTEAD_OF_THE_CHAR= 74,
        RENAME_FILE                      = 75,
        RENAME_CLASS_SELECTOR            = 76,
        RENAME_ID_SELECTOR               = 77,
        USAGES_FILE                      = 78,
        USAGES_ID_SELECTOR               = 79,
        USAGES_CLASS_SELECTOR            = 80,
        RENAME_COMMAND                   = 81,
        DELETE_COMMAND                   = 82,
        RENAME_FILE_DIALOG               = 83,
        MSG_NOT_REGISTERED_FONT_FAMILY   = 84,
        MSG_NOT_REGISTERED_FONT_FAMILY_LIST      = 85,
        LENGTH_CELL_COMPONENT_NAME               = 86,
        NUMERIC_VALUE_PANEL_NAME                 = 87,
        PROEPRTY_GROUP_NAME                      = 88,
        REFACTORING_ERROR1                       = 89,
        REFACTORING_ERROR2                       = 90,
        FIND_USAGE_ERROR                         = 91,
        RENAME_COMMAND_UNDO_ERROR                = 92,
        RENAME_DIALOG_ERROR                      = 93,
        CSS_DECLARATION_VERSION_ERROR            = 94,
        CSS_DECLARATION_ELEMENT_ERROR            = 95,
        CSS_DECLARATION_ATTRIBUTE_ERROR          = 96,
        KEYWORKD_VALUE_ERROR                     = 97,
        IMPORT_RULE_HREF_ERROR                   = 98,
        IMPORT_RULE_STYLE_ERROR                  = 99,
        PRIMITIVE_VALUE_ASSOCIATION_ERROR        = 100,
        UNSUPPORTED_VALUE                        = 101,
        STYLE_DECLARATION_VERSION_ERROR          = 102,
        STYLE_DECLARATION_PROPERTY_ERROR         = 103,
        INVALID_VALUE_FOR_PROPERTY               = 104,
        STYLE_SHEET_RESOURCE_ERROR               = 105,
        STYLE_SHEET_URL_ERROR                    = 106,
        STYLE_SHEET_VERSION_ERROR                = 107,
        FONT_FAMILY_TOKEN_ERROR                  = 108,
        FONT_FAMILY_VALUE_ERROR                  = 109,
        GROUP_AURAL                              = 110,
        GROUP_BOX                                = 111,
        GROUP_COLOR_BG                           = 112,
        GROUP_CLASSIFICATION                     = 113,
        GROUP_FONT                               = 114,
        GROUP_GENERATE                           = 115,
        GROUP_PAGE                               = 116,
        GROUP_TABLES                             = 117,
        GROUP_TEXT                               = 118,
        GROUP_VISUAL                             = 119,
        GROUP_DYNAMIC                           = 120,
        CURSOR_PROPERTY_COMMA_ERROR              = 121,
        CURSOR_PROPERTY_KEYWORD_ERROR            = 122,
        FONT_PROPERTY_PARAM_ERROR                = 123,
        ACTIVE_PROPERTIES_ERROR                  = 124,
        CSS_VALUES_VERSION_ERROR                 = 125,
        SAC_BUILDER_NESTED_ERROR                 = 126,
        SAC_BUILDER_DOCUMENT_ERROR               = 127,
        LEVEL1_PARSE_PROPERTY_ERROR              = 128,
        LEVEL1_PARSE_BG_ERROR                    = 129,
        LEVEL1_PARSE_KEYWORD_ERROR               = 130,
        LEVEL1_PARSE_EXPECTED_KEYWORD_ERROR      = 131,
        LEVEL1_PARSE_VERTPOS_ERROR               = 132,
        LEVEL1_PARSE_HORIZPOS_ERROR              = 133,
        LEVEL1_PARSE_LENGTH_PER_ERROR            = 134,
        LEVEL1_PARSE_EXP_IDENTIFIER_ERROR        = 135,
        LEVEL1_PARSE_UNEXP_IDENTIFIER_ERROR      = 136,
        LEVEL_PARSE_NONE_TOKEN_ERROR             = 137,
        LEVEL_PARSE_TYPE_ERROR                   = 138,
        LEVEL_PARSE_NOT_KEYWORD_ERROR            = 139,
        LEVEL_PARSE_NOT_VALID_KEYWORD_ERROR      = 140,
        LEVEL_PARSE_TOKEN_ERROR                  = 141,
        LEVEL1_PARSE_BGSIZE_ERROR                = 142,
        LEVEL1_PARSE_ROUND_ERROR                 = 143,
        LEVEL1_PARSE_BOXSHADOW_ERROR             = 144,
        LEVEL1_PARSE_OPACITY_ERROR               = 145,
        LEVEL1_PARSE_OPACITY_ERROR1              = 146,
        PARSE_COLOR_IDENTIFIER_ERROR             = 147,
        PARSE_COLOR_FUNCTION_ERROR1              = 148,
        PARSE_RGB_PARAM_ERROR                    = 149,
        PARSE_RGB_TYPE_ERROR                     = 150,
        PARSE_RGB_FUNCTION_ERROR                 = 151,
        PARSE_COLOR_VALUE_ERROR                  = 152,
        PARSE_LENGTH_ERROR                       = 153,
        PARSE_COUNTER_ERROR                      = 154,
        MSG_EXPECTED_RECT_FUN                    = 155,
        MSG_MISSING_RECT_PARAM                   = 156,
        MSG_EXPECTED_LENGTH                     = 157,
        MSG_INVALID_PROPERTY_VALUE              = 158;

    /**
     * Position is the only key: the entry at index i answers constant i. Repeated texts such as
     * "&Browse..." at 5 and 14, or "Expecting length" at 153 and 157, therefore each keep their
     * own slot and must not be merged. Entries mix plain labels, two icon resource paths (indices
     * 3 and 6, meant for getIcon or getImage), the one-letter entry at 2, and message patterns
     * with {0} and {1} placeholders that belong with the format overloads. The LOCALIZE THIS
     * markers flag each entry for translation, and a translated bundle must keep the same order.
     */
    private static final Object[] contents = {
        // Start IDE Load string refs
        // LOCALIZE THIS
        "default",
        // LOCALIZE THIS
        "Source",
        // LOCALIZE THIS
        "C",
        // LOCALIZE THIS
        "/oracle/jdevimpl/icons/images/j2ee/css.png",
        // LOCALIZE THIS
        "&Directory:",
        // LOCALIZE THIS
        "&Browse...",
        // LOCALIZE THIS
        "/oracle/jdevimpl/icons/images/j2ee/cssPage.png",
        // LOCALIZE THIS
        "Cascading Style Sheets",
        // LOCALIZE THIS
        "CSS Editing",
        // LOCALIZE THIS
        "Supported CSS &Level:",
        // LOCALIZE THIS
        "Style Sheet Preview Page:",
        // LOCALIZE THIS
        "&Default Page",
        // LOCALIZE THIS
        "D&ynamically Created Page",
        // LOCALIZE THIS
        "&Custom:",
        // LOCALIZE THIS
        "&Browse...",
        // LOCALIZE THIS
        "Select Preview File",
        // LOCALIZE THIS
        "Location of the custom style sheet preview page must be specified.",
        // LOCALIZE THIS
        "Custom style sheet preview file must be an HTML file.",
        // LOCALIZE THIS
        "Supported Components:",
        // LOCALIZE THIS
        "CSS Level 1",
        // LOCALIZE THIS
        "CSS Level 2",
        // LOCALIZE THIS
        "CSS Level 2 revision 1",
        // LOCALIZE THIS
        "CSS Level 3",
        // LOCALIZE THIS
        "&Extract to CSS file",
        // LOCALIZE THIS
        "\"Extract to CSS file has failed\"",
        // End IDE Load string refs
        // Start IDE string refs
        // LOCALIZE THIS
        "Cascading Style Sheet",
        // LOCALIZE THIS
        "Cascading Style Sheet File",
        // LOCALIZE THIS
        "{0} is not a valid name for a CSS file. A CSS file name must be a valid Java identifier.",
        // LOCALIZE THIS
        "Invalid File Name",
        // LOCALIZE THIS
        "This style sheet file is not located under the current Document Root.  Would you like to put it there?",
        // LOCALIZE THIS
        "CSS File Location Problem",
        // LOCALIZE THIS
        "Save CSS File",
        // LOCALIZE THIS
        "CSS Development",
        // LOCALIZE THIS
        "Develop and deploy Cascading Style Sheets.",
        // LOCALIZE THIS
        "Cascading Style Sheet",
        // LOCALIZE THIS
        "name",
        // LOCALIZE THIS
        "identifier",
        // LOCALIZE THIS
        "hex",
        // LOCALIZE THIS
        "URI character",
        // LOCALIZE THIS
        "digit",
        
        // LOCALIZE THIS
        "Fatal Error",
        // LOCALIZE THIS
        "Error",
        // LOCALIZE THIS
        "Warning",
        // LOCALIZE THIS
        "Illegal value for property: {0}",
        // LOCALIZE THIS
        "Illegal keyword value: {0} for property: {1}",
        // LOCALIZE THIS
        "Illegal primitive value: {0} for property: {1}",
        // LOCALIZE THIS
        "Expected \"{0}\" instead of \"{1}\"",
        // LOCALIZE THIS
        "Unexpected {0}",
        // LOCALIZE THIS
        "Expected {0}",
       // LOCALIZE THIS
        "Unexpected \"{0}\" after \"{1}\"",
        // LOCALIZE THIS
        "Expected counter function",
        // LOCALIZE THIS
        "Expected counter name",
        // LOCALIZE THIS
        "Expected identifier",
        // LOCALIZE THIS
        "Unexpected token: {0}",
        // LOCALIZE THIS
        "Unexpected identifier: \"{0}\"",
        // LOCALIZE THIS
        "Unexpected token after \"{0}\"",
        // LOCALIZE THIS
        "Expected more arguments",
        // LOCALIZE THIS
        "Expected string value",
        // LOCALIZE THIS
        "Expecting string value or \"{0}\"",
        // LOCALIZE THIS
        "Invalid keyword: \"{0}\"",
        // LOCALIZE THIS
        "Identifier \"{0}\" is not a keyword",
        // LOCALIZE THIS
        "Invalid content",
        // LOCALIZE THIS
        "Duplicate pseudo-element",
        // LOCALIZE THIS
        "Unknown pseudo function",
        // LOCALIZE THIS
        "Unexpected end of file",
        // LOCALIZE THIS
        "Expected end of file",
        // LOCALIZE THIS
        "Illegal encoding: \"{0}\"",
        // LOCALIZE THIS
        "Illegal number format",
        // LOCALIZE THIS
        "Could not open style sheet file {0}",
        // LOCALIZE THIS
        "Unknown property \"{0}\"",
        // LOCALIZE THIS
        "Expecting string or URI value",
        // LOCALIZE THIS
        "Unexpected character, expecting {0}",
        // LOCALIZE THIS
        "An unexpected character",
        // LOCALIZE THIS
        "Unexpected character {0}",
        // LOCALIZE THIS
        "Unexpected character {0}, expecting {1}",

        // LOCALIZE THIS
        "Rename File: {0}",
        // LOCALIZE THIS
        "Rename Class selector: {0} ",
        // LOCALIZE THIS
        "Rename Id selector: {0}",
        // LOCALIZE THIS
        "Usages of File: {0}",
        // LOCALIZE THIS
        "Usages of Id selector: {0}",
        // LOCALIZE THIS
        "Usages of Class selector: {0}",
        // LOCALIZE THIS
        "Rename {0}",
        // LOCALIZE THIS
        "Delete {0}",
        // LOCALIZE THIS
        "Rename File",
        // LOCALIZE THIS
        "The font \"{0}\" is not registered in the system. Make sure the font name is valid.",
        // LOCALIZE THIS
        "The fonts \"{0}\" are not registered in the system. Make sure the font names are valid.",
        // LOCALIZE THIS
        "Length...",
        // LOCALIZE THIS
        "Value:",        
        // LOCALIZE THIS
        "General",
        
        // LOCALIZE THIS
        "CSS: Unable to get information from dependency indexer",
        // LOCALIZE THIS
        "CSS: Unable to get information from keyword indexer",
        // LOCALIZE THIS
        "Invalid type of find usages",
        // LOCALIZE THIS
        "No undoable edit created",
        // LOCALIZE THIS
        "Invalid type of refactoring",
        // LOCALIZE THIS
        "CSS Style declaration must be for specific CSS version.",
        // LOCALIZE THIS
        "Inline CSS Style declaration must be attached to the element.",
        // LOCALIZE THIS
        "Inline CSS Style declaration must be attached to the element's attribute.",
        // LOCALIZE THIS
        "Keywords are immutable.",
        // LOCALIZE THIS
        "Imported style sheet must have HREF specified.",
        // LOCALIZE THIS
        "Directly imported style sheet must have specified imported style sheet.",
        // LOCALIZE THIS
        "Can not set CSS text on a value that is not associated with a CSS property.",
        // LOCALIZE THIS
        "Unsupported value",
        // LOCALIZE THIS
        "Unknown CSS version: {0}",
        // LOCALIZE THIS
        "Unknown property: {0}",
        // LOCALIZE THIS
        "Invalid property value \"{0}\" for {1} property.",
        // LOCALIZE THIS
        "Style sheet has to be created with valid resource producer.",
        // LOCALIZE THIS
        "Style sheet model has to have valid URL location.",
        // LOCALIZE THIS
        "Style sheet model must target specific CSS version.",
        // LOCALIZE THIS
        "Unexpected token after property: {0}",
        // LOCALIZE THIS
        "Invalid value for property: {0}",
        // LOCALIZE THIS
        "Aural", 
        // LOCALIZE THIS
        "Box",
        // LOCALIZE THIS
        "Color And Background", 
        // LOCALIZE THIS
        "Classification", 
        // LOCALIZE THIS
        "Font", 
        // LOCALIZE THIS
        "Generate", 
        // LOCALIZE THIS
        "Page", 
        // LOCALIZE THIS
        "Tables", 
        // LOCALIZE THIS
        "Text", 
        // LOCALIZE THIS
        "Visual", 
        // LOCALIZE THIS
        "Dynamic", 
        // LOCALIZE THIS
        "Expecting comma", 
        // LOCALIZE THIS
        "Expecting a keyword", 
        // LOCALIZE THIS
        "Unexpected parameter.",
        // LOCALIZE THIS
        "Unknown property",
        // LOCALIZE THIS
        "CSSValues require target version.",
        // LOCALIZE THIS
        "Can not build nested documents.",
        // LOCALIZE THIS
        "End of unknown document.",
        // LOCALIZE THIS
        "Unexpected end of property.",
        // LOCALIZE THIS
        "Invalid value for background-position",
        // LOCALIZE THIS
        "Expected keyword.",
        // LOCALIZE THIS
        "Expected keyword instead of: {0}",
        // LOCALIZE THIS
        "Vertical position defined twice.",
        // LOCALIZE THIS
        "Horizontal position defined twice.",
        // LOCALIZE THIS
        "Expecting length or percentage value.",
        // LOCALIZE THIS
        "Expected identifier.",
        // LOCALIZE THIS
        "Unexpected identifier: {0}",
        // LOCALIZE THIS
        "Unexpected token after 'none'.",
        // LOCALIZE THIS
        "Unexpected type.",
        // LOCALIZE THIS
        "Not a keyword: {0}",
        // LOCALIZE THIS
        "Not a valid keyword: {0}",
        // LOCALIZE THIS
        "Unexpected token.",
        
        // LOCALIZE THIS
        "Invalid value for background-size",
        // LOCALIZE THIS
        "Round can occur only once",
        // LOCALIZE THIS
        "Invalid value for box-shadow",
        // LOCALIZE THIS
        "Invalid value for opacity, it should be in range of 0.0 to 1.0 ",
        // LOCALIZE THIS
        "Invalid value for opacity.",
        // LOCALIZE THIS
        "Invalid color identifier: {0}",
        // LOCALIZE THIS
        "Invalid color function",
        // LOCALIZE THIS
        "RGB function missing parameter(s)",
        // LOCALIZE THIS
        "RGB parameter(s) of different unit types",
        // LOCALIZE THIS
        "RGB function with illegal argument type: {0}",
        // LOCALIZE THIS
        "Not a valid color value: {0}",
        // LOCALIZE THIS
        "Expecting length",
        // LOCALIZE THIS
        "Expected counter name.",
        // LOCALIZE THIS
        "Expected rect function.",
        // LOCALIZE THIS
        "RECT function missing parameter(s)",
        // LOCALIZE THIS
        "Expecting length",
        // LOCALIZE THIS
        "Invalid value for property: {0}",
        
        // End IDE string refs
    };

    /**
     * Delegates to the bundle's formatImpl with an array of values, for patterns whose placeholder
     * count doesn't fit the one-, two- or three-value overloads below. Give the values in
     * placeholder order, the first for {0}.
     */
    public static String format(int index, Object[] params) {
        return resources.formatImpl(index, params);
    }

    /**
     * One-value form for patterns with a single {0}. Examples are CSS_INVALID_FILE_NAME (27), "{0}
     * is not a valid name for a CSS file...", or MSG_UNKNOWN_PROPERTY (69), Unknown property
     * "{0}".
     */
    public static String format(int index, Object param1) {
        return resources.formatImpl(index, param1);
    }

    /**
     * Two-value form. For example, MSG_ILLEGAL_KEYWORD_FOR_PROPERTY (44) reads "Illegal keyword
     * value: {0} for property: {1}", so the keyword goes first and the property second. Swapping
     * the arguments swaps them in the message.
     */
    public static String format(int index, Object param1, Object param2) {
        return resources.formatImpl(index, param1, param2);
    }

    /**
     * Three-value form, delegating to the matching formatImpl overload just as the shorter forms
     * do.
     */
    public static String format(int index, Object param1, Object param2,
                                Object param3) {
        return resources.formatImpl(index, param1, param2, param3);
    }

    /**
     * Returns the entry at key as text through getStringImpl. Use it for plain labels such as
     * CSS_LEVEL_2 (20), "CSS Level 2", or CSS_PREVIEW_CHOOSE_TITLE (15), "Select Preview File".
     * Patterns that hold placeholders go through the format overloads instead.
     */
    public static String getString(int key) {
        return resources.getStringImpl(key);
    }

    /**
     * Reads the entry at key as a single char through getCharImpl. MENU_MNEMONIC (2) holds the
     * one-letter string "C" for this kind of lookup; every entry in contents is a String, so the
     * conversion to char is left to that base method.
     */
    public static char getChar(int key) {
        return resources.getCharImpl(key);
    }

    /**
     * Reads the entry at key as an Integer through getIntegerImpl. No entry in contents is a
     * number, and every one is a String, so any conversion from text happens in that base method.
     */
    public static Integer getInteger(int key) {
        return resources.getIntegerImpl(key);
    }

    /**
     * Resolves an icon through getIconImpl. The only entries holding resource paths are MENU_ICON
     * (3), "/oracle/jdevimpl/icons/images/j2ee/css.png", and CSS_NODE_ICON (6), the cssPage.png
     * path.
     */
    public static Icon getIcon(int key) {
        return resources.getIconImpl(key);
    }

    /**
     * Same lookup as getIcon but yields an AWT Image, for the same path entries at indices 3 and
     * 6.
     */
    public static Image getImage(int key) {
        return resources.getImageImpl(key);
    }

    /**
     * Reads a mnemonic through getMnemonicImpl, a separate base method from getChar. Several label
     * entries carry an ampersand before one letter, as in "&Directory:" (4), "D&ynamically Created
     * Page" (12) and "Supported CSS &Level:" (9).
     */
    public static char getMnemonic(int key) {
        return resources.getMnemonicImpl(key);
    }
}
