/*
 * Holds the Japanese text for the web page visual editor's preferences, menus, dialogs, property
 * editors, tooltips and undo transaction names as one ordered array. The text is keyed by
 * position, not by name. Each public int constant is a zero-based index into that array.
 * getContents passes the array to the ArrayResourceBundle base, and callers look up strings with
 * these constants. The constants run from 0 to 247 with no gaps, and the array holds exactly 248
 * strings. That one-to-one order is the only link between a key and its text.
 */
package oracle.jdevimpl.webapp.common;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Final, and it keeps no instance state. All data lives in static fields that are set once when
 * the class loads. To add a message, append its string at the end of the array and declare the
 * next number, 248. If a string is inserted in the middle instead, every later constant would
 * resolve to its neighbour's text.
 */
public final class VisualArb_ja extends ArrayResourceBundle {
    
    /**
     * The first five keys label the colour settings. TEXT_SELECTION_FG_COLOR is 0 and selects the
     * first array entry, and CARET_COLOR is 4 and selects the fifth. These are compile-time
     * constants, so Java copies their values into the classes that use them. Renumbering one
     * therefore means rebuilding every caller.
     */
    public static final int TEXT_SELECTION_FG_COLOR = 0;
    public static final int TEXT_SELECTION_BG_COLOR = 1;
    public static final int BOX_SELECTION_COLOR = 2;
    public static final int CONTAINMENT_SELECTION_COLOR = 3;
    public static final int CARET_COLOR = 4;
    
    /**
     * Keys 5 to 7 are checkbox labels. Like most labels here, each text carries an ampersand and a
     * letter in parentheses, for example (&Y) on entry 5. This class returns that marker exactly
     * as written.
     */
    public static final int AUTO_SYNC = 5;
    public static final int SYNC_EXPLORER = 6;
    public static final int SYNC_CODE_EDITOR_SELECTION = 7;
    
    public static final int SHOW_ERRORS_IN_EXPLORER = 8;
    public static final int SHOW_WARNINGS_IN_EXPLORER = 9;
    public static final int SHOW_DESIGN_TIME_ERRORS_IN_LOG_WINDOW = 10;
    
    /**
     * USER_FRIENDLY_VALUES and its _LABEL partner are separate slots, 11 and 12, with nearly the
     * same text. For EL_DISPLAY_STYLE (13) and EL_DISPLAY_STYLE_LABEL (14), the label form drops
     * the ampersand letter and ends with a colon instead. Keep such pairs distinct even when their
     * wording overlaps.
     */
    public static final int SHOW_USER_FRIENDLY_VALUES = 11;
    public static final int SHOW_USER_FRIENDLY_VALUES_LABEL = 12;
    public static final int EL_DISPLAY_STYLE = 13;
    public static final int EL_DISPLAY_STYLE_LABEL = 14;    
    /**
     * Keys 15 to 18 are the four choices shown under the EL_DISPLAY_STYLE heading. Each choice has
     * its own ampersand letter in its text.
     */
    public static final int EL_DISPLAY_STYLE_FULL = 15;    
    public static final int EL_DISPLAY_STYLE_ABBR = 16;
    public static final int EL_DISPLAY_STYLE_NONE = 17;
    public static final int EL_DISPLAY_STYLE_DUMMY_DATA = 18;
    public static final int RB_TEXT_DISPLAY_STYLE = 19;
    public static final int RB_TEXT_DISPLAY_STYLE_LABEL = 20;
    public static final int RB_TEXT_DISPLAY_STYLE_TRANSLATABLE_VALUE = 21;
    public static final int RB_TEXT_DISPLAY_STYLE_EXPRESSION_LANGUAGE = 22;
    public static final int HIDE_FAVORITE_ATTRIBUTE = 23;
    public static final int AUTO_BIND_JSF_COMPONENTS = 24;
    

    
    /**
     * Each *_MNEMONIC key sits right after its label and resolves to a separate one-letter entry.
     * HIDE_DESIGN_VIEW (25) gives the menu text, and HIDE_DESIGN_VIEW_MNEMONIC (26) gives "H". Key
     * 30 also holds "H". Equal values under different keys are allowed, because each key owns its
     * own slot.
     */
    public static final int HIDE_DESIGN_VIEW = 25;
    public static final int HIDE_DESIGN_VIEW_MNEMONIC = 26;
    public static final int CLEAR_DESIGN_VIEW_SETTINGS = 27;
    public static final int CLEAR_DESIGN_VIEW_SETTINGS_MNEMONIC = 28;
    public static final int HIDE_SELECTED_COMPONENTS_DESIGN_VIEW = 29;
    public static final int HIDE_SELECTED_COMPONENTS_DESIGN_VIEW_MNEMONIC = 30;

    /**
     * Keys 31 to 39 form one group. Most are checkbox labels with ampersand letters. HTML_ELEMENTS
     * (34) is different: it is a plain heading with no marker, and the same holds for JSP_ELEMENTS
     * (40) in the next group.
     */
    public static final int SHOW_OUTSIDE_BODY = 31;
    public static final int SHOW_HTML_INVISIBLE = 32;
    public static final int SHOW_JSP_INVISIBLE = 33;
    public static final int HTML_ELEMENTS = 34;
    public static final int SHOW_COMMENTS = 35;
    public static final int SHOW_ANCHORS = 36;
    public static final int SHOW_HIDDEN_CONTROLS = 37;
    public static final int SHOW_SCRIPTS = 38;
    public static final int SHOW_BRS = 39;

    public static final int JSP_ELEMENTS = 40;
    public static final int SHOW_TAGLIBS = 41;
    public static final int SHOW_PAGE_DIRECTIVES = 42;
    public static final int SHOW_SCRIPTLETS = 43;
    public static final int SHOW_BEANS = 44;
    public static final int SHOW_CUSTOM_TAGS = 45;
    
    public static final int CONTAINER_EDIT_CONTAINER = 46;
    public static final int CONTAINER_EDIT_MAIN = 47;
    public static final int CONTAINER_EDIT_POPUP = 48;
    public static final int CONTAINER_EDIT_TEMPLATE = 49;
    public static final int CONTAINER_EDIT_MAINPAGE = 50;
    public static final int TAGGEN_PANEL_NAME = 51;    
    public static final int USE_CSS = 52;
    public static final int USE_HTML = 53;
    public static final int USE_STRONG_EM = 54;
    public static final int USE_EXAMPLES = 55;
    public static final int JSPHTML_CATEGORY = 56;
    
    public static final int BACKGROUND_PROMPT = 57;
    public static final int WAITING_TO_INIT_PROMPT = 58;

    /**
     * In the array, the text for 59 to 66 is packed two per source line, as in "G","構造内で選択". Only
     * the order of the commas counts. So 60 is the letter "G", and 61 begins the find-in-explorer
     * label, even though both sit on one line.
     */
    public static final int GO_TO_SOURCE_MENU_ITEM = 59;
    public static final int GO_TO_SOURCE_MENU_ITEM_MNEMONIC = 60;
    public static final int FIND_IN_EXPLORER_MENU_ITEM = 61;
    public static final int FIND_IN_EXPLORER_MENU_ITEM_MNEMONIC = 62;
    

    public static final int AUTO_INDENT_MENU_ITEM = 63;
    public static final int AUTO_INDENT_MENU_ITEM_MNEMONIC = 64;
    /**
     * OPEN_REFERENCED_MENU_ITEM (65) holds a {0} slot for a value supplied by whoever formats the
     * text. This class hands back the pattern with the braces still in it.
     */
    public static final int OPEN_REFERENCED_MENU_ITEM = 65;
    public static final int OPEN_REFERENCED_MENU_ITEM_MNEMONIC = 66;


    public static final int PROMPT_FOR_FORM = 67;
    public static final int ADD_FORM = 68;
    public static final int SHOW_INCLUDES = 69;
    
    public static final int INSERT_AS_MARKUP_MSG = 70;
    /**
     * INSERT_AS_MARKUP_HELP_ID (71) maps to "f1_markupinsert_html". This is an ASCII identifier,
     * not a Japanese sentence like its neighbours. The next three keys, 72 to 74, are the
     * confirmation dialog's title and its two answer labels.
     */
    public static final int INSERT_AS_MARKUP_HELP_ID = 71;
    public static final int INSERT_AS_MARKUP_TITLE = 72;
    public static final int INSERT_AS_MARKUP = 73;
    public static final int INSERT_AS_TEXT = 74;
    
    /*
      Strings for the class inference lists
      */
    public static final int AVAILABLE_CLASSES_LIST_TITLE = 75;
    /**
     * Keys 75 and 76 title the two class lists. Their texts read roughly "available" and
     * "selected", each with its own ampersand letter.
     */
    public static final int SELECTED_CLASSES_LIST_TITLE = 76;

    /*
      Strings for dynamic menu JSP visual editors code layer options
      */

    public static final int DYNAMIC_MENU_NAME = 77;
    public static final int SHOW_MENU_NAME = 78;
    public static final int SHOW_MENU_MNEMONIC = 79;
    public static final int SHOW_HEAD_MENU_ITEM = 80;
    public static final int SHOW_HEAD_MNEMONIC = 81;
    public static final int SHOW_HTML_INVISIBLE_MENU_ITEM = 82;
    public static final int SHOW_HTML_INVISIBLE_MNEMONIC = 83;
    public static final int SHOW_JSP_INVISIBLE_MENU_ITEM = 84;
    public static final int SHOW_JSP_INVISIBLE_MNEMONIC = 85;
    public static final int SHOW_PRELUDE_CODA_MENU_ITEM = 86;
    public static final int SHOW_PRELUDE_CODA_MNEMONIC = 87;

    /**
     * JSPVE_PROMPT (88) is one long instruction sentence. It comes straight after the ten-slot run
     * of menu labels and one-letter mnemonics from 78 to 87.
     */
    public static final int JSPVE_PROMPT = 88;
    /** 
     *  labels for filtering web resources
     */
    public static final int DONOT_EXECUTE_FILTERS_LABEL = 89;
    /**
     * The six filter labels are split by their prefix. Each DONOT_EXECUTE_* key resolves to an
     * "available ..." list caption, for example 89 for filters. Each EXECUTE_* key resolves to the
     * matching "selected ..." caption, for example 90. All six captions end with a colon.
     */
    public static final int EXECUTE_FILTERS_LABEL = 90;
    public static final int DONOT_EXECUTE_SERVLETS_LABEL = 91;
    public static final int EXECUTE_SERVLETS_LABEL = 92;
    public static final int DONOT_EXECUTE_SERVLET_LISTNERS_LABEL = 93;
    public static final int EXECUTE_SERVLET_LISTNERS_LABEL = 94;

    /*
     * Strings for use with AbstractFacesBindingPanel
     */
    
    public static final int ABSTRACT_FACES_BINDING_PANEL_NONE = 95;
    public static final int ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_LABEL = 96;
    public static final int ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_BUTTON_LABEL = 97;
    public static final int ABSTRACT_FACES_BINDING_PANEL_NEW_BUTTON_LABEL = 98;
    /**
     * The five binding-panel keys, 95 to 99, begin with "<なし>" at 95. The two "new" button labels
     * at 97 and 98 have the same word but different ampersand letters, so they stay as separate
     * entries.
     */
    public static final int ABSTRACT_FACES_BINDING_PANEL_MISSING_MISSING_NAME_ERROR = 99;
    
    /*
     * Strings for use with FacesBindingPanel
     */
    public static final int FACES_BINDING_PANEL_PROPERTY_LABEL = 100;
    /*
     * Strings for use with FacesMethodBindingPanel
     */
    public static final int FACES_METHOD_BINDING_PANEL_METHOD_LABEL = 101;

    /*
     * Strings for use with FacesMethodBindingPanel
     */    
    public static final int FACES_METHOD_BINDING_PANEL_ADD_EVENT_CODE_HERE_COMMENT = 102;
    /**
     * Keys 103 to 105 are the error title and the two check-out messages shown when adding a
     * method binding fails. Key 102 is text meant to be placed inside generated code.
     */
    public static final int FACES_METHOD_BINDING_PANEL_ERROR_ADDING_METHOD_BINDING_TITLE = 103;
    public static final int FACES_METHOD_BINDING_PANEL_FILE_NOT_CHECKED_OUT_MESSAGE = 104;
    public static final int FACES_METHOD_BINDING_PANEL_USER_CANCELED_CHECKED_OUT_MESSAGE = 105;
    
    /*
     * Strings for use with PropertyNamePanelDialog 
     */
    
    public static final int PROPERTY_NAME_PANEL_DIALOG_TITLE = 106;
    public static final int PROPERTY_NAME_PANEL_DIALOG_ENTRY_LABEL = 107;
    /**
     * The property dialog (106 to 112) and the method dialog (113 to 119) use the same seven-slot
     * layout: title, entry label, validation-error title, empty name, bad first character, bad
     * later character, and name already in use. In the method group, each error sentence ends with
     * a full stop. In the property group, only the last one does.
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_VALIDATION_ERROR = 108;
    public static final int PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_EMPTY_ERROR = 109;
    public static final int PROPERTY_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR = 110;
    public static final int PROPERTY_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR = 111;    
    public static final int PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_ALREADY_EXISTS_ERROR = 112;

    /*
     * Strings for use with MethodNamePanelDialog 
     */
    
    public static final int METHOD_NAME_PANEL_DIALOG_TITLE = 113;
    public static final int METHOD_NAME_PANEL_DIALOG_ENTRY_LABEL = 114;
    public static final int METHOD_NAME_PANEL_DIALOG_VALIDATION_ERROR = 115;
    public static final int METHOD_NAME_PANEL_DIALOG_METHOD_NAME_EMPTY_ERROR = 116;
    public static final int METHOD_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR = 117;
    public static final int METHOD_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR = 118;    
    public static final int METHOD_NAME_PANEL_DIALOG_DUPLICATE_METHOD_NAME_ERROR = 119;    

    /*
     * Strings for use with InspectorSupport 
     */
    public static final int INSPECTOR_SUPPORT_NO_FACES_CONFIG_NODE_FOUND_ERROR = 120;
    public static final int INSPECTOR_SUPPORT_NO_FACES_CONFIG_AVAILABLE_ERROR = 121;
    /**
     * INSPECTOR_SUPPORT_DIALOG_TITLE (122) holds a {0} slot inside the title. The two error texts
     * before it, 120 and 121, are plain sentences.
     */
    public static final int INSPECTOR_SUPPORT_DIALOG_TITLE = 122;    

    public static final int PAGE_PROPERTIES_MENU_ITEM = 123;

    /* HTMLUtils JavaScript Strings */
    public static final int HTML_UTILS_JAVASCRIPT_URL_FILTER_DESCRIPTION = 124;
    /**
     * Each file-picker group is ordered as a title, a prompt asking whether to move the file under
     * the document root, that prompt's dialog title, and a save-dialog title. The JavaScript group
     * has an extra filter description first, at 124.
     */
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_TITLE = 125;
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_MESSAGE = 126;
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_DIALOG_TITLE = 127;
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_SAVE_DIALOG_TITLE = 128;

    /* HTMLUtils WebDocument Strings */
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_TITLE = 129;
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_MESSAGE = 130;
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_DIALOG_TITLE = 131;
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_SAVE_DIALOG_TITLE = 132;

    /* HTMLUtils CSS Strings */
    public static final int HTML_UTILS_CSS_PICKER_TITLE = 133;
    public static final int HTML_UTILS_CSS_PICKER_PROMPT_MESSAGE = 134;
    public static final int HTML_UTILS_CSS_PICKER_PROMPT_DIALOG_TITLE = 135;
    public static final int HTML_UTILS_CSS_PICKER_SAVE_DIALOG_TITLE = 136;


    /* URI property editor Strings */
    public static final int URI_PROPERTY_EDITOR_FILTER_DESCRIPTION = 137;
    /**
     * Keys 137 to 140 repeat the document-root prompt text from the web document group.
     * FORM_ACTION (141) and JSP_URI (142) are single filter descriptions, so the script group
     * starts at 143.
     */
    public static final int URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION = 138;
    public static final int URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION = 139;
    public static final int URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION = 140;

    public static final int FORM_ACTION_PROPERTY_EDITOR_FILTER_DESCRIPTION = 141;


    /* JSP URI property editor Strings */
    public static final int JSP_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION = 142;

    /* Script URI property editor Strings */
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION = 143;
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION = 144;
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION = 145;
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION = 146;

    /* BaseName property editor Strings */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_CHOICE_LABEL = 147;
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_RESOURCE_BUNDLE_LABEL = 148;
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_LABEL = 149;
    /**
     * Keys 153 and 154 both take the offending name through {0}. Key 150 is a filter description
     * with no ampersand letter, while 149, the radio choice just before it, has one.
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_FILTER_DESCRIPTION = 150;
    
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_ERROR_TITLE = 151;
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FILE_NOT_PROPERTIES_FILE_ERROR = 152;
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FIRST_CHAR_NOT_JAVA_IDENTIFIER_ERROR = 153;
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_CONTAINS_NON_JAVA_IDENTIFIER_CHAR_ERROR = 154;

    /** for Undo */
    public static final int INSERT_TEXT_HTML_OPERATION_NAME = 155;

    /** for TextHTMLSupport */

    public static final int INVALID_TEXT_HTML_DATA_MESSAGE =156;
    /**
     * INVALID_TEXT_HTML_INSERT_POSITON_MESSAGE (157) has two slots. {0} is the tag being inserted
     * and {1} is the tag it would go into, so whoever formats it must supply both values in that
     * order.
     */
    public static final int INVALID_TEXT_HTML_INSERT_POSITON_MESSAGE = 157;

    /** For Resize handler tooltips */
    public static final int RESIZE_WIDTH_TOOLTIP = 158;
    public static final int RESIZE_HEIGHT_TOOLTIP = 159;
    public static final int RESIZE_SIZE_TOOLTIP = 160;

    /** For Contextual actions */
    public static final int CONTEXTUAL_ACTIONS_COLLAPSE = 161;
    public static final int CONTEXTUAL_ACTIONS_DISCLOSE = 162;
    public static final int CONTEXTUAL_ACTIONS_INSERT = 163;
    public static final int CONTEXTUAL_ACTIONS_SURROUNDWITH = 164;
    public static final int CONTEXTUAL_ACTIONS_INSERT_SIBLING = 165;
    public static final int CONTEXTUAL_ACTIONS_SWITCHTO = 166;
    /**
     * Entries 164 and 165 end in an arrow, and 166 ends in a dash followed by a space. That
     * trailing space is part of the stored value.
     */
    public static final int CONTEXTUAL_ACTIONS_SURROUNDWITH_TXN = 167;
    public static final int CONTEXTUAL_ACTIONS_INSERT_TXN = 168;

    public static final int CONTEXTUAL_ACTIONS_REMOVE_HEIGHT = 169;
    public static final int CONTEXTUAL_ACTIONS_REMOVE_WIDTH = 170;
    public static final int CONTEXTUAL_ACTIONS_REMOVE_WIDTH_HEIGHT = 171;
    public static final int CONTEXTUAL_ACTIONS_REMOVE_DIMENSIONS = 172;

    public static final int CONTEXTUAL_ACTIONS_RESET_SIZE = 173;
    /**
     * Keys 173 and 174 read the same apart from the ampersand letter. 173 is the menu label and
     * 174 is the transaction name, so each needs its own slot.
     */
    public static final int CONTEXTUAL_ACTIONS_RESET_SIZE_TXN_NAME = 174;   

    /** For select container gesture tooltips */
    public static final int SELECT_STATE_EDITING_TOOLTIP = 175;
    public static final int SELECT_STATE_EDITING_TOOLTIP_MORE = 176;

    public static final int PREFERENCE_SUPPORT_FULL_SCREEN_SIZE = 177;

    public static final int SELECT_CONTAINER_SUPPORT_OUTER_ELEMENT = 178;

    /**  For deleting element */
    public static final int IDE_CONTROLLER_DELETE_PREVIOUS = 179;
    /**
     * Keys 179 to 181 run from the most specific delete label to the general one. Only 179 has an
     * ampersand letter. SELECT_CONTAINER_LABEL (182) holds {0} for the container's name.
     */
    public static final int DELETE_ACTION_TXN = 180;
    public static final int DELETE_ACTION_TXN_NAME = 181;


    /**  for SelectContainerAction */

    public static final int SELECT_CONTAINER_LABEL = 182;

    public static final int DEVICE_ICON_ACTION = 183;

    /* Layer Extension Adornments */
    public static final int LAYER_EXTENSION_WARNING = 184;
    public static final int LAYER_EXTENSION_ADVISORY = 185;
    public static final int LAYER_EXTENSION_INCOMPLETE = 186;
    public static final int LAYER_EXTENSION_ERROR = 187;

    /* layer extension action label */
    public static final int LAYER_EXTENSION_COMPONENT_ACTIONS = 188;

    /* reference device editor */
    public static final int REFERENCE_DEVICE_EDITOR_TOOLTIP = 189;
    public static final int REFERENCE_DEVICE_EDITOR_UNSPECIFIED = 190;

    /* actions for preference support */
    public static final int VISUAL_SHOW_SUPPORT_LABEL = 191;
    public static final int VISUAL_SHOW_SUPPORT_JUST_LABEL = 192;

    /* auto line break transformation */

    public static final int LINEBREAK_TRANSFORMATION_TXN = 193;

    /* for inserting property/css */
    public static final int INSERT_TXN_NAME = 194;

    /* for Migration wizard */
    public static final int LIB_MIGRATION_DONT = 195;

    /* for XMLViewer */
    public static final int XML_EXPLORER_LOADING_MSG = 196;

    public static final int PASTE_ACTION_TXN_NAME = 197;
    public static final int DATA_TRANSFER_REPLACE_SELECTION = 198;

    public static final int DATA_TRANSFER_ERROR_MSG = 199;
    /**
     * Keys 200 and 201 differ only in the parentheses around 200's text. Key 199 holds the
     * untranslated word "transferable" inside its Japanese sentence.
     */
    public static final int IMPLICIT_DATA_TRANSFER_WITH_STYLES = 200;
    public static final int IMPLICIT_DATA_TRANSFER_WITH_STYLES_PLAIN = 201;

    /* for table processor */
    public static final int TABLE_DESCRIPTION_TABLE_AS_ROWS = 202;
    public static final int TABLE_DESCRIPTION_TABLE_AS_ROW = 203;
    public static final int TABLE_DESCRIPTION_CELLS_AS_TABLE = 204;
    public static final int TABLE_DESCRIPTION_TABLE_COLUMN = 205;
    public static final int TABLE_DESCRIPTION_TABLE_ROW = 206;
    public static final int TABLE_DESCRIPTION_TABLE_CELL = 207;
    /**
     * TABLE_DESCRIPTION_TABLE_CELL (207) and TABLE_DESCRIPTION_TABLE_CELLS (208) hold identical
     * text. A lookup of either key still gives the right slot, because position, not content,
     * picks the entry.
     */
    public static final int TABLE_DESCRIPTION_TABLE_CELLS = 208;
    public static final int TABLE_DESCRIPTION_AS_A_TABLE = 209;
    public static final int TABLE_DESCRIPTION_CELL_CONTENTS = 210;
    public static final int TABLE_MOVE_TXN_NAME = 211;

    /* URLToNodeOp */
    public static final int URL_TO_NODE_OP_DISPLAY_NAME = 212;

    /* for declaration gesture handler */
    public static final int INSERT_FORMATTED_TEXT_DESCRIPTION = 213;
    public static final int INSERT_PRE_FORMATTED_TEXT_DESCRIPTION = 214;
    public static final int INSERT_STRING_TEXT_DESCRIPTION = 215;


    /* for bind-property editor */
    public static final int BIND_PROPERTY_EDITOR_MISSING_PROPERTY = 216;
    public static final int BIND_PROPERTY_EDITOR_ERROR_MSG = 217;

    /* for property-name-class-panel */
    public static final int PROPERTY_NAME_CLASS_PANEL_NAME_LABEL = 218;
    public static final int PROPERTY_NAME_CLASS_PANEL_TYPE_LABEL = 219;
    public static final int PROPERTY_NAME_CLASS_PANEL_BROWSE_LABEL = 220;
    public static final int PROPERTY_NAME_CLASS_PANEL_TITLE = 221;
    /**
     * Keys 221 to 224 reuse some wording from earlier groups. For example, 221 matches the
     * property dialog title at 106. The entries are still stored twice, so editing one does not
     * change the other.
     */
    public static final int PROPERTY_NAME_CLASS_PANEL__PROPERTY_EXISTS = 222;
    public static final int PROPERTY_NAME_CLASS_PANEL_NO_EMPTY = 223;
    public static final int PROPERTY_NAME_CLASS_PANEL_PROPERTY_UNKNOWN = 224;

    /* for JavaScriptTransformer */

    public static final int JAVASCRIPT_TRANSFORMER_MESSAGE1 = 225;
    public static final int JAVASCRIPT_TRANSFORMER_MESSAGE2 = 226;
    public static final int JAVASCRIPT_TRANSFORMER_MESSAGE3 = 227;

    /* for servlet/filter */
    public static final int SERVLET_PARAM_PANEL_DUP_ERROR = 228;
    public static final int SERVLET_PARAM_PANEL_ERROR = 229;
    /**
     * Entry 232 contains an escaped newline, so the text spans two lines wherever it is shown.
     * Entry 57 does the same for the empty-page prompt.
     */
    public static final int SERVLET_WIZARD_MSG = 230;
    public static final int SERVLET_WIZARD_TITLE = 231;
    public static final int FILTER_WIZARD_MSG = 232;
    public static final int FILTER_WIZARD_TITLE = 233;
    public static final int LISTENER_WIZARD_TITLE = 234;

    /* Style properties */
    public static final int BASE_STYLE_GUI_LABEL = 235;
    public static final int BOX_TITLE = 236;
    public static final int TEXT_TITLE = 237;
    public static final int FONT_TITLE = 238;
    public static final int VISUAL_TITLE = 239;
    public static final int BACKGROUND_TITLE = 240;
    public static final int CLASSIFICATION_TITLE = 241;
    public static final int COLOR_BG_TITLE = 242;


    /**
     * EL_REFERENCE_NOT_FOUND (243) wraps its {0} slot in escaped double quotes. Those quote marks
     * are part of the returned text.
     */
    public static final int EL_REFERENCE_NOT_FOUND = 243;

    /* table preferences */
    public static final int PREF_COLUMN_TITLE_WIDTH = 244;
    public static final int PREF_COLUMN_TITLE_HEIGHT = 245;

    public static final int WAITING_TO_REINIT_PROMPT = 246;
    /**
     * Keys 246 and 247 are the last two constants. Their texts are the final two array entries,
     * which keeps the count at 248.
     */
    public static final int WAITING_TO_RENDER_PROMPT = 247;

    /**
     * Get the resource strings.
     */
    protected Object[] getContents() {
        // Returns the shared static array itself rather than a copy. Every call gets the same
        // object, so anything written into it would change the text seen by all later lookups
        // through this bundle.
        return contents;
    }

    /**
     * The strings appear in exactly the order of the constants above. Entry n is the text for the
     * constant with value n. Line breaks and tab indentation inside the literal carry no meaning;
     * only the comma-separated sequence does. Several lines pack many entries, so count commas,
     * not lines, when locating a slot.
     */
    private static final Object[] contents = {
        "選択したテキストの前景色(&R):",
        "選択したテキストの背景色(&K):",
        "選択したアウトラインの色(&O):",
        "選択したタグの色(&G):",
        "カレットの色(&A):",
        "デザインをソース編集と同期(&Y)",
        "構造をデザインの選択と同期(&S)",
        "デザインをソースの選択と同期(&D)",
        "構造ウィンドウでエラーを表示(&E)",
        "構造ウィンドウで警告を表示(&W)",
        "デザインタイム・メッセージをログに表示(&L)",
        "ユーザー表示値(可能であればバインド解決)(&U)",
        "ユーザー表示値表示(可能であればバインド解決)(&U)",
        "未解決のバインディング表示スタイル(&B)",
        "未解決のバインディング表示スタイル:",
        "完全な式言語(&F)",
        "省略形式の式言語(&B)",
        "なし(&N)",
        "生成されたダミー・データ(&G)",
        "リソース・バンドル・テキスト表示スタイル",
        "リソース・バンドル・テキスト表示スタイル:",
        "変換可能な値(&V)",
        "式言語(&E)",
        "JSPタグ名のみ表示(&T)",
        "JSFコンポーネントを自動バインドします(影響を見るために再起動が必要)(&B)",
        "デザイン・ビューで非表示",
        "H",
        "デザイン・ビューの設定のクリア",
        "R",
        "選択したコンポーネントをデザイン・ビューで非表示",
        "H",
        "bodyタグの外のコンテンツを表示(&Y)",
        "非表示HTML要素の表示(&I)",
        "非表示JSP要素の表示(&J)",
        "HTML要素",
        "コメントの表示(&C)",
        "アンカーの表示(&A)",
        "非表示コントロールの表示(&D)",
        "スクリプト・タグの表示(&S)",
        "改行の表示(&L)",
        "JSP要素",
        "タグ・ライブラリ・ディレクティブの表示(&T)",
        "ページ・ディレクティブの表示(&P)",
        "スクリプト要素の表示(&E)",
        "Beanタグの表示(&B)",
        "非表示カスタム・タグの表示(&H)",
        "このコンテナの設計(&C)",
        "メイン・ページの設計(&M)",
        "ポップアップの編集(&P)",
        "テンプレートの編集(&T)",
        "メイン・ページ",
        "タグ生成",
        "CSSの使用(&S)",
        "HTMLの使用(&H)",
        "<b>および<i>のかわりに<strong>および<em>を使用(&A)",
        "例:",
        "JSP/HTMLビジュアル・エディタ",
        "入力、貼付けまたはこの空白ページにドラッグアンドドロップするか\nパレットからコンポーネントをドラッグアンドドロップします。",
        "デザイナの初期化中",
        "ソースに移動",
        "G","構造内で選択",
        "U","自動インデント",
        "A","{0}を開く",
        "O",
        "フォーム要素追加のプロンプト(&P)",
        "フォーム要素がない場合に追加(&M)",
        "JSPインクルードからのコンテンツの表示(&I)",
        "貼付けがマークアップ・フォーム内です。マークアップとして挿入しますか。",
        "f1_markupinsert_html",
        "マークアップ挿入の確認",
        "マークアップ(&M)","テキスト(&T)","使用可能なクラス(&A)","選択したクラス(&S)","設計(&G)","表示","h","HEADのコンテンツ","H","非表示HTML要素","T","非表示JSP要素","J",
        "PreludeおよびCoda(&P)","P","web.xmlフィルタ、サーブレットおよびリスナーを使用可能から選択済へシャトルしてJSPビジュアル・エディタで実行します。",
        "使用可能なフィルタ:","選択したフィルタ:","使用可能なサーブレット:","選択したサーブレット:","使用可能なリスナー:","選択したリスナー:",
        "<なし>","マネージドBean(&M):","新規(&N)...","新規(&E)...","バインディングにメソッド名がありません。","プロパティ(&P):","メソッド(&T):","ここにイベント・コードを追加してください...",
        "メソッド・バインディングの追加中にエラーが発生しました","ファイルはチェックアウトされていません","ユーザーはチェックアウトを取り消しました",
        "プロパティの作成","プロパティ名(&P):","検証エラー","プロパティ名は空にできません","プロパティ名の先頭が有効なJava識別子ではありません","プロパティ名の一部が有効なJava識別子ではありません","プロパティはすでに使用されています。",
        "メソッドの作成","メソッド名(&M):","検証エラー","メソッド名は空にできません。","メソッド名の先頭が有効なJava識別子ではありません。","メソッド名の一部が有効なJava識別子ではありません。","メソッド名はすでに使用されています。",
	"Faces構成ノードが見つかりません","使用可能なフェース構成がありません","バインド{0}プロパティ",
	"ページ・プロパティ(&P)...",
	"JavaScript",
        "JavaScriptファイルの選択",
	"このドキュメントは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。","ドキュメントの場所の問題","ドキュメントの保存",
        "Webファイルの選択",
	"このドキュメントは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。","ドキュメントの場所の問題","ドキュメントの保存",
        "CSSファイルの選択",
	"このCSSファイルは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。","ファイルの場所の問題","CSSファイルの保存",
        "Webファイル",
	"このドキュメントは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。","ドキュメントの場所の問題","ドキュメントの保存",
	"アクション・ファイル","JSPファイル","JavaScriptファイル","このJavaScriptファイルは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。","JavaScriptファイルの場所の問題","JavaScriptファイルの保存","選択:",
	"ResourceBundleクラス(&R)","プロパティ・ファイル(&P)","プロパティ・ファイル","エラー","ファイルはプロパティ・ファイルではありません。","{0}の最初の文字はJava識別子の開始文字ではありません。","{0}には、Java識別子の開始文字でない文字が含まれています。",
        "HTMLの挿入","JDeveloperで転送済データをフェッチできませんでした。","{0}タグを{1}タグに直接挿入できません。",
	"コンポーネントの幅を変更するにはハンドルをドラッグします。",
	"コンポーネントの高さを変更するにはハンドルをドラッグします。",
	"コンポーネント・サイズを変更するにはハンドルをドラッグします。",
	"縮小","公開","内部に挿入","次で囲む ->","兄弟として挿入 ->","次に切替え - ",
	"囲む","挿入","削除の高さ","削除の幅","削除の幅と高さ","要素ディメンションの削除(&R)","サイズのリセット(&S)","サイズのリセット",
	"クリックして切替え","クリックして次に切替え:","全画面サイズ",
	"外側の要素の選択","前を削除(&P)","次を削除","削除","{0}の選択","DeviceIcon(&E)","警告(&W)","アドバイザリ(&A)",
	"不完全(&I)","エラー(&E)","コンポーネント・アクション(&A)","参照デバイスの選択","未指定","表示(&S)",
	"表示","改行の挿入","挿入","しない","ロード中","貼付け","選択の置換","transferableの削除",
	"(スタイルあり)","スタイルあり","表のセルを行として","表のセルを1行として","表のセルを新規の表として",
	"表の列","表の行","表のセル","表のセル","表として","表のセルの内容","移動","ファイル参照の挿入...",
	"フォーマットされたテキストを挿入します","事前フォーマットされたテキストを挿入します","文字列をマークアップとして挿入します",
	"バインディングにプロパティ名がありません。","バインディングの設定中にエラーが発生しました","名前:",
	"タイプ:","参照...","プロパティの作成","その名前のプロパティは、すでにクラスに存在します。",
	"プロパティ・タイプは空にできません。","プロパティ・タイプが不明です。","このJavaScriptファイルは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。",
	"JavaScriptファイルの場所の問題","JavaScriptファイルの保存","重複した変数名は使用できません。",
	"サーブレット・エラー","クラス名を指定してください。","クラス名が必要です",
	"このファイルはすでに存在します。\n上書きしますか。",
	"フィルタ・ウィザード・エラー・メッセージ","リスナー・ウィザード・エラー・メッセージ","スタイル・インライン・コンポーネントの構築中にエラーが発生しました。",
	"ボックス","テキスト","フォント","ビジュアル","背景","分類","色と背景","参照\"{0}\"が見つかりません","幅","高さ","デザイナの再初期化中","デザイナのレンダリング中"
    };
}
