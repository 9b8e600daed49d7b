/*
 * Supplies the English display strings for a visual page editor as one Object array, returned by
 * getContents to the ArrayResourceBundle base class, along with int constants that name positions
 * in that array. Each constant's value is the index of its string: TEXT_SELECTION_FG_COLOR is 0,
 * and the chain ends with WAITING_TO_RENDER_PROMPT at 247, the last of 248 entries. The constants
 * are not declared in index order. They come in runs that either start from a literal anchor (0,
 * 57, 59, 61, 63, 74, 183) or add to an earlier constant. Adding or removing a string moves every
 * later string, so every constant pointing past that spot, anchors included, must move by the same
 * amount.
 */
package oracle.jdevimpl.webapp.common;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Holds no instance state, and every instance serves the same static contents array. The class
 * only ties names to positions and supplies the strings.
 */
public final class VisualArb_en
    extends ArrayResourceBundle {

  /**
   * Literal anchor 63 selects "Auto Indent", and its one-letter companion "A" follows at 64.
   * Positions 59 to 64 are three label-and-letter pairs, declared here in reverse order of
   * position (63, then 61, then 59).
   */
  public static final int AUTO_INDENT_MENU_ITEM = 63;
  public static final int AUTO_INDENT_MENU_ITEM_MNEMONIC =
    AUTO_INDENT_MENU_ITEM + 1;
  /**
   * 64 + 3 = 67 steps over the "Open {0}" label at 65 and its letter "O" at 66, so PROMPT_FOR_FORM
   * lands on "&Prompt to Add Form Element". If an entry were added between 63 and 67, this offset
   * would have to change.
   */
  public static final int PROMPT_FOR_FORM = AUTO_INDENT_MENU_ITEM_MNEMONIC + 3;
  /**
   * Literal 61 selects "Select in Structure", and the +1 below gives 62, the letter "U".
   */
  public static final int FIND_IN_EXPLORER_MENU_ITEM =
    61;
  public static final int FIND_IN_EXPLORER_MENU_ITEM_MNEMONIC =
    FIND_IN_EXPLORER_MENU_ITEM + 1;
  /**
   * Literal 59 selects "Go to Source", and 60 holds its letter "G". This is the lowest of the
   * three literal anchors in the 59 to 64 block.
   */
  public static final int GO_TO_SOURCE_MENU_ITEM =
    59;
  public static final int GO_TO_SOURCE_MENU_ITEM_MNEMONIC =
    GO_TO_SOURCE_MENU_ITEM + 1;
  /**
   * Literal 57 is the first index after the preference block, which ends at JSPHTML_CATEGORY = 56.
   * The string there is the blank-page prompt, which holds an embedded \n line break.
   */
  public static final int BACKGROUND_PROMPT = 57;
  /**
   * 57 + 1 = 58, "Waiting for Designer to initialize". The reinitialize and render variants are
   * far away, at 246 and 247, the last two entries of the array.
   */
  public static final int WAITING_TO_INIT_PROMPT =
    BACKGROUND_PROMPT + 1;
  /**
   * Literal 74 selects "&Text", the last of the markup-insert entries that begin at 70. From here
   * the run grows by exactly one per constant, with no gaps, up to SELECT_CONTAINER_LABEL at 182.
   */
  public static final int INSERT_AS_TEXT = 74;
  /**
   * 75 and 76 are the "&Available Classes" and "&Selected Classes" list titles.
   */
  public static final int AVAILABLE_CLASSES_LIST_TITLE =
    INSERT_AS_TEXT + 1;
  public static final int SELECTED_CLASSES_LIST_TITLE =
    AVAILABLE_CLASSES_LIST_TITLE + 1;
  /**
   * 77 is "Desi&gn", followed by the "Show" menu name at 78 and its letter "h" at 79.
   */
  public static final int DYNAMIC_MENU_NAME = SELECTED_CLASSES_LIST_TITLE + 1;
  public static final int SHOW_MENU_NAME = DYNAMIC_MENU_NAME + 1;
  public static final int SHOW_MENU_MNEMONIC = SHOW_MENU_NAME + 1;
  /**
   * 80 through 87 alternate between a label and its single letter: "Head Content"/"H", "Invisible
   * HTML Elements"/"T", "Invisible &JSP Elements"/"J", "&Prelude and Coda"/"P". Reordering any one
   * pair would mix labels and letters.
   */
  public static final int SHOW_HEAD_MENU_ITEM =
    SHOW_MENU_MNEMONIC + 1;
  public static final int SHOW_HEAD_MNEMONIC = SHOW_HEAD_MENU_ITEM + 1;
  public static final int SHOW_HTML_INVISIBLE_MENU_ITEM =
    SHOW_HEAD_MNEMONIC + 1;
  public static final int SHOW_HTML_INVISIBLE_MNEMONIC =
    SHOW_HTML_INVISIBLE_MENU_ITEM + 1;
  public static final int SHOW_JSP_INVISIBLE_MENU_ITEM =
    SHOW_HTML_INVISIBLE_MNEMONIC + 1;
  public static final int SHOW_JSP_INVISIBLE_MNEMONIC =
    SHOW_JSP_INVISIBLE_MENU_ITEM + 1;
  public static final int SHOW_PRELUDE_CODA_MENU_ITEM =
    SHOW_JSP_INVISIBLE_MNEMONIC + 1;
  public static final int SHOW_PRELUDE_CODA_MNEMONIC =
    SHOW_PRELUDE_CODA_MENU_ITEM + 1;
  /**
   * 88 holds the long instruction about shuttling web.xml filters, servlets and listeners from
   * Available to Selected.
   */
  public static final int JSPVE_PROMPT = SHOW_PRELUDE_CODA_MNEMONIC + 1;
  /**
   * Each DONOT_EXECUTE constant takes an "Available ..." list title and the EXECUTE constant after
   * it takes the matching "Selected ..." title: filters at 89/90, servlets at 91/92, listeners at
   * 93/94.
   */
  public static final int DONOT_EXECUTE_FILTERS_LABEL =
    JSPVE_PROMPT + 1;
  public static final int EXECUTE_FILTERS_LABEL = DONOT_EXECUTE_FILTERS_LABEL + 1;
  public static final int DONOT_EXECUTE_SERVLETS_LABEL =
    EXECUTE_FILTERS_LABEL + 1;
  public static final int EXECUTE_SERVLETS_LABEL =
    DONOT_EXECUTE_SERVLETS_LABEL + 1;
  public static final int DONOT_EXECUTE_SERVLET_LISTNERS_LABEL =
    EXECUTE_SERVLETS_LABEL + 1;
  public static final int EXECUTE_SERVLET_LISTNERS_LABEL =
    DONOT_EXECUTE_SERVLET_LISTNERS_LABEL + 1;
  /**
   * 95 is "<None>", and the angle brackets are literal text. 96 is "&Managed Bean:".
   */
  public static final int ABSTRACT_FACES_BINDING_PANEL_NONE =
    EXECUTE_SERVLET_LISTNERS_LABEL + 1;
  public static final int ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_LABEL =
    ABSTRACT_FACES_BINDING_PANEL_NONE + 1;
  /**
   * 97 "&New..." and 98 "N&ew..." have the same words with a different marker letter, so they must
   * stay separate indexes rather than share one.
   */
  public static final int ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_BUTTON_LABEL =
    ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_LABEL + 1;
  public static final int ABSTRACT_FACES_BINDING_PANEL_NEW_BUTTON_LABEL =
    ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_BUTTON_LABEL + 1;
  /**
   * 99 is "Binding is missing a method name.", and 100 and 101 are the "&Property:" and "Me&thod:"
   * labels.
   */
  public static final int ABSTRACT_FACES_BINDING_PANEL_MISSING_MISSING_NAME_ERROR =
    ABSTRACT_FACES_BINDING_PANEL_NEW_BUTTON_LABEL + 1;
  public static final int FACES_BINDING_PANEL_PROPERTY_LABEL =
    ABSTRACT_FACES_BINDING_PANEL_MISSING_MISSING_NAME_ERROR + 1;
  public static final int FACES_METHOD_BINDING_PANEL_METHOD_LABEL =
    FACES_BINDING_PANEL_PROPERTY_LABEL + 1;
  /**
   * 102 is the "Add event code here..." text, followed by the error title at 103 and the two
   * check-out messages at 104 and 105.
   */
  public static final int FACES_METHOD_BINDING_PANEL_ADD_EVENT_CODE_HERE_COMMENT =
    FACES_METHOD_BINDING_PANEL_METHOD_LABEL + 1;
  public static final int FACES_METHOD_BINDING_PANEL_ERROR_ADDING_METHOD_BINDING_TITLE =
    FACES_METHOD_BINDING_PANEL_ADD_EVENT_CODE_HERE_COMMENT + 1;
  public static final int FACES_METHOD_BINDING_PANEL_FILE_NOT_CHECKED_OUT_MESSAGE =
    FACES_METHOD_BINDING_PANEL_ERROR_ADDING_METHOD_BINDING_TITLE + 1;
  public static final int FACES_METHOD_BINDING_PANEL_USER_CANCELED_CHECKED_OUT_MESSAGE =
    FACES_METHOD_BINDING_PANEL_FILE_NOT_CHECKED_OUT_MESSAGE + 1;
  /**
   * 106 to 112 form the property-name dialog: title, entry label, "Validation Error", then four
   * messages for empty, bad start, bad part and already-used names.
   */
  public static final int PROPERTY_NAME_PANEL_DIALOG_TITLE =
    FACES_METHOD_BINDING_PANEL_USER_CANCELED_CHECKED_OUT_MESSAGE + 1;
  public static final int PROPERTY_NAME_PANEL_DIALOG_ENTRY_LABEL =
    PROPERTY_NAME_PANEL_DIALOG_TITLE + 1;
  public static final int PROPERTY_NAME_PANEL_DIALOG_VALIDATION_ERROR =
    PROPERTY_NAME_PANEL_DIALOG_ENTRY_LABEL + 1;
  public static final int PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_EMPTY_ERROR =
    PROPERTY_NAME_PANEL_DIALOG_VALIDATION_ERROR + 1;
  public static final int PROPERTY_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR =
    PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_EMPTY_ERROR + 1;
  public static final int PROPERTY_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR =
    PROPERTY_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR + 1;
  public static final int PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_ALREADY_EXISTS_ERROR =
    PROPERTY_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR + 1;
  /**
   * 113 to 119 repeat the property dialog's seven-entry pattern for method names. "Validation
   * Error" appears again at 115, so indexes 108 and 115 hold equal text but remain separate
   * entries.
   */
  public static final int METHOD_NAME_PANEL_DIALOG_TITLE =
    PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_ALREADY_EXISTS_ERROR + 1;
  public static final int METHOD_NAME_PANEL_DIALOG_ENTRY_LABEL =
    METHOD_NAME_PANEL_DIALOG_TITLE + 1;
  public static final int METHOD_NAME_PANEL_DIALOG_VALIDATION_ERROR =
    METHOD_NAME_PANEL_DIALOG_ENTRY_LABEL + 1;
  public static final int METHOD_NAME_PANEL_DIALOG_METHOD_NAME_EMPTY_ERROR =
    METHOD_NAME_PANEL_DIALOG_VALIDATION_ERROR + 1;
  public static final int METHOD_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR =
    METHOD_NAME_PANEL_DIALOG_METHOD_NAME_EMPTY_ERROR + 1;
  public static final int METHOD_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR =
    METHOD_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR + 1;
  public static final int METHOD_NAME_PANEL_DIALOG_DUPLICATE_METHOD_NAME_ERROR =
    METHOD_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR + 1;
  /**
   * 120 and 121 are the two faces-config messages.
   */
  public static final int INSPECTOR_SUPPORT_NO_FACES_CONFIG_NODE_FOUND_ERROR =
    METHOD_NAME_PANEL_DIALOG_DUPLICATE_METHOD_NAME_ERROR + 1;
  public static final int INSPECTOR_SUPPORT_NO_FACES_CONFIG_AVAILABLE_ERROR =
    INSPECTOR_SUPPORT_NO_FACES_CONFIG_NODE_FOUND_ERROR + 1;
  /**
   * 122, "Bind {0} Property", carries a {0} placeholder that needs an argument before display. 123
   * is "&Page Properties...".
   */
  public static final int INSPECTOR_SUPPORT_DIALOG_TITLE =
    INSPECTOR_SUPPORT_NO_FACES_CONFIG_AVAILABLE_ERROR + 1;
  public static final int PAGE_PROPERTIES_MENU_ITEM =
    INSPECTOR_SUPPORT_DIALOG_TITLE + 1;
  /**
   * 124 is the "Javascript" filter text. 125 to 136 are three picker blocks of four strings each
   * (title, prompt, prompt-dialog title, save title): JavaScript at 125, web documents at 129 and
   * CSS at 133.
   */
  public static final int HTML_UTILS_JAVASCRIPT_URL_FILTER_DESCRIPTION =
    PAGE_PROPERTIES_MENU_ITEM + 1;
  public static final int HTML_UTILS_JAVASCRIPT_PICKER_TITLE =
    HTML_UTILS_JAVASCRIPT_URL_FILTER_DESCRIPTION + 1;
  public static final int HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_MESSAGE =
    HTML_UTILS_JAVASCRIPT_PICKER_TITLE + 1;
  public static final int HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_DIALOG_TITLE =
    HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_MESSAGE + 1;
  public static final int HTML_UTILS_JAVASCRIPT_PICKER_SAVE_DIALOG_TITLE =
    HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_DIALOG_TITLE + 1;
  public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_TITLE =
    HTML_UTILS_JAVASCRIPT_PICKER_SAVE_DIALOG_TITLE + 1;
  public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_MESSAGE =
    HTML_UTILS_WEB_DOCUMENT_PICKER_TITLE + 1;
  public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_DIALOG_TITLE =
    HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_MESSAGE + 1;
  public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_SAVE_DIALOG_TITLE =
    HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_DIALOG_TITLE + 1;
  public static final int HTML_UTILS_CSS_PICKER_TITLE =
    HTML_UTILS_WEB_DOCUMENT_PICKER_SAVE_DIALOG_TITLE + 1;
  public static final int HTML_UTILS_CSS_PICKER_PROMPT_MESSAGE =
    HTML_UTILS_CSS_PICKER_TITLE + 1;
  public static final int HTML_UTILS_CSS_PICKER_PROMPT_DIALOG_TITLE =
    HTML_UTILS_CSS_PICKER_PROMPT_MESSAGE + 1;
  public static final int HTML_UTILS_CSS_PICKER_SAVE_DIALOG_TITLE =
    HTML_UTILS_CSS_PICKER_PROMPT_DIALOG_TITLE + 1;
  /**
   * 137 to 140 give the URI property editor its "Web Files" filter, then the prompt, dialog title
   * and save title in the same order as the picker blocks.
   */
  public static final int URI_PROPERTY_EDITOR_FILTER_DESCRIPTION =
    HTML_UTILS_CSS_PICKER_SAVE_DIALOG_TITLE + 1;
  public static final int URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION =
    URI_PROPERTY_EDITOR_FILTER_DESCRIPTION + 1;
  public static final int URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION =
    URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION + 1;
  public static final int URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION =
    URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION + 1;
  /**
   * 141 "Action Files" and 142 "JSP Files" are single filter descriptions with no prompt strings
   * of their own.
   */
  public static final int FORM_ACTION_PROPERTY_EDITOR_FILTER_DESCRIPTION =
    URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION + 1;
  public static final int JSP_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION =
    FORM_ACTION_PROPERTY_EDITOR_FILTER_DESCRIPTION + 1;
  /**
   * 143 to 146 are the script-source editor's filter, prompt, dialog title and save title, again
   * in picker-block order.
   */
  public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION =
    JSP_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION + 1;
  public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION =
    SCRIPT_SRC_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION + 1;
  public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION =
    SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION + 1;
  public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION =
    SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION + 1;
  /**
   * 147 to 149 are the "Choice:" label and the two choices, and 150 is the "Properties File"
   * filter description.
   */
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_CHOICE_LABEL =
    SCRIPT_SRC_URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION + 1;
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_RESOURCE_BUNDLE_LABEL =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_CHOICE_LABEL + 1;
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_LABEL =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_RESOURCE_BUNDLE_LABEL + 1;
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_FILTER_DESCRIPTION =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_LABEL + 1;
  /**
   * The + 1 on its own line still gives 151, the "Error" title. 152 to 154 follow; 153 and 154
   * each take a {0} argument naming the text being checked.
   */
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_ERROR_TITLE =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_FILTER_DESCRIPTION +
    1;
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FILE_NOT_PROPERTIES_FILE_ERROR =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_ERROR_TITLE + 1;
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FIRST_CHAR_NOT_JAVA_IDENTIFIER_ERROR =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FILE_NOT_PROPERTIES_FILE_ERROR +
    1;
  public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_CONTAINS_NON_JAVA_IDENTIFIER_CHAR_ERROR =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FIRST_CHAR_NOT_JAVA_IDENTIFIER_ERROR +
    1;
  /**
   * 155 is "Insert HTML". 157, "Can not insert {0} tag directly in the {1} tag.", needs two
   * arguments, so callers must supply both placeholders.
   */
  public static final int INSERT_TEXT_HTML_OPERATION_NAME =
    RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_CONTAINS_NON_JAVA_IDENTIFIER_CHAR_ERROR +
    1;
  public static final int INVALID_TEXT_HTML_DATA_MESSAGE =
    INSERT_TEXT_HTML_OPERATION_NAME + 1;
  public static final int INVALID_TEXT_HTML_INSERT_POSITON_MESSAGE =
    INVALID_TEXT_HTML_DATA_MESSAGE + 1;
  /**
   * 158 to 160 are the width, height and size tooltips for the resize handle.
   */
  public static final int RESIZE_WIDTH_TOOLTIP =
    INVALID_TEXT_HTML_INSERT_POSITON_MESSAGE + 1;
  public static final int RESIZE_HEIGHT_TOOLTIP = RESIZE_WIDTH_TOOLTIP + 1;
  public static final int RESIZE_SIZE_TOOLTIP = RESIZE_HEIGHT_TOOLTIP + 1;
  /**
   * 161 to 174 are contextual actions. The _TXN entries at 167 "Surround with" and 168 "Insert"
   * drop the arrow and wording of the menu forms at 164 "Surround with ->" and 163 "Insert
   * inside".
   */
  public static final int CONTEXTUAL_ACTIONS_COLLAPSE =
    RESIZE_SIZE_TOOLTIP + 1;
  public static final int CONTEXTUAL_ACTIONS_DISCLOSE =
    CONTEXTUAL_ACTIONS_COLLAPSE + 1;
  public static final int CONTEXTUAL_ACTIONS_INSERT =
    CONTEXTUAL_ACTIONS_DISCLOSE + 1;
  public static final int CONTEXTUAL_ACTIONS_SURROUNDWITH =
    CONTEXTUAL_ACTIONS_INSERT + 1;
  public static final int CONTEXTUAL_ACTIONS_INSERT_SIBLING =
    CONTEXTUAL_ACTIONS_SURROUNDWITH + 1;
  public static final int CONTEXTUAL_ACTIONS_SWITCHTO =
    CONTEXTUAL_ACTIONS_INSERT_SIBLING + 1;
  public static final int CONTEXTUAL_ACTIONS_SURROUNDWITH_TXN =
    CONTEXTUAL_ACTIONS_SWITCHTO + 1;
  public static final int CONTEXTUAL_ACTIONS_INSERT_TXN =
    CONTEXTUAL_ACTIONS_SURROUNDWITH_TXN + 1;
  public static final int CONTEXTUAL_ACTIONS_REMOVE_HEIGHT =
    CONTEXTUAL_ACTIONS_INSERT_TXN + 1;
  public static final int CONTEXTUAL_ACTIONS_REMOVE_WIDTH =
    CONTEXTUAL_ACTIONS_REMOVE_HEIGHT + 1;
  public static final int CONTEXTUAL_ACTIONS_REMOVE_WIDTH_HEIGHT =
    CONTEXTUAL_ACTIONS_REMOVE_WIDTH + 1;
  public static final int CONTEXTUAL_ACTIONS_REMOVE_DIMENSIONS =
    CONTEXTUAL_ACTIONS_REMOVE_WIDTH_HEIGHT + 1;
  public static final int CONTEXTUAL_ACTIONS_RESET_SIZE =
    CONTEXTUAL_ACTIONS_REMOVE_DIMENSIONS + 1;
  /**
   * 173 "Reset &Size" and 174 "Reset Size" differ only in the marker, the same
   * label-and-plain-name split used elsewhere in this class.
   */
  public static final int CONTEXTUAL_ACTIONS_RESET_SIZE_TXN_NAME =
    CONTEXTUAL_ACTIONS_RESET_SIZE + 1;
  /**
   * 175 "Click To Switch To" and 176 "Click To Switch To:" differ only in the trailing colon.
   */
  public static final int SELECT_STATE_EDITING_TOOLTIP =
    CONTEXTUAL_ACTIONS_RESET_SIZE_TXN_NAME + 1;
  public static final int SELECT_STATE_EDITING_TOOLTIP_MORE =
    SELECT_STATE_EDITING_TOOLTIP + 1;
  /**
   * 177 is "Full Screen Size" and 178 is "Select Outer Element".
   */
  public static final int PREFERENCE_SUPPORT_FULL_SCREEN_SIZE =
    SELECT_STATE_EDITING_TOOLTIP_MORE + 1;
  public static final int SELECT_CONTAINER_SUPPORT_OUTER_ELEMENT =
    PREFERENCE_SUPPORT_FULL_SCREEN_SIZE + 1;
  /**
   * 179 is "Delete &Previous", 180 (DELETE_ACTION_TXN) is "Delete next" and 181 is "Delete".
   */
  public static final int IDE_CONTROLLER_DELETE_PREVIOUS =
    SELECT_CONTAINER_SUPPORT_OUTER_ELEMENT + 1;
  public static final int DELETE_ACTION_TXN = IDE_CONTROLLER_DELETE_PREVIOUS + 1;
  public static final int DELETE_ACTION_TXN_NAME = DELETE_ACTION_TXN + 1;
  /**
   * 182, "Select {0}", closes the run that began at 74. The literal 183 on the next constant
   * continues it with no gap.
   */
  public static final int SELECT_CONTAINER_LABEL =
    DELETE_ACTION_TXN_NAME + 1;
  /**
   * Literal 183 is "D&eviceIcon". The next six constants add fixed offsets to it (+1 through +6)
   * instead of chaining, so 184 to 187 are the four severity labels, 188 is "Component &Actions"
   * and 189 is the reference-device tooltip.
   */
  public static final int DEVICE_ICON_ACTION = 183;
  public static final int LAYER_EXTENSION_WARNING = DEVICE_ICON_ACTION + 1;
  public static final int LAYER_EXTENSION_ADVISORY = DEVICE_ICON_ACTION + 2;
  public static final int LAYER_EXTENSION_INCOMPLETE =
    DEVICE_ICON_ACTION + 3;
  public static final int LAYER_EXTENSION_ERROR = DEVICE_ICON_ACTION + 4;
  public static final int LAYER_EXTENSION_COMPONENT_ACTIONS =
    DEVICE_ICON_ACTION + 5;
  public static final int REFERENCE_DEVICE_EDITOR_TOOLTIP =
    DEVICE_ICON_ACTION + 6;
  /**
   * 189 + 1 = 190 "Unspecified". Chaining resumes here from REFERENCE_DEVICE_EDITOR_TOOLTIP.
   */
  public static final int REFERENCE_DEVICE_EDITOR_UNSPECIFIED =
    REFERENCE_DEVICE_EDITOR_TOOLTIP + 1;
  /**
   * 191 "&Show" and 192 "Show" are the marked and plain forms of one word.
   */
  public static final int VISUAL_SHOW_SUPPORT_LABEL =
    REFERENCE_DEVICE_EDITOR_UNSPECIFIED + 1;
  public static final int VISUAL_SHOW_SUPPORT_JUST_LABEL =
    VISUAL_SHOW_SUPPORT_LABEL + 1;
  /**
   * 193 "Insert Line Break" and 194 "Insert" are followed by 195 "Don't" and 196 "Loading".
   */
  public static final int LINEBREAK_TRANSFORMATION_TXN =
    VISUAL_SHOW_SUPPORT_JUST_LABEL + 1;
  public static final int INSERT_TXN_NAME = LINEBREAK_TRANSFORMATION_TXN + 1;
  public static final int LIB_MIGRATION_DONT = INSERT_TXN_NAME + 1;
  public static final int XML_EXPLORER_LOADING_MSG =
    LIB_MIGRATION_DONT + 1;
  /**
   * 197 "Paste", 198 "Replace Selection" and 199 "Delete transferable" form a plain +1 chain.
   */
  public static final int PASTE_ACTION_TXN_NAME = XML_EXPLORER_LOADING_MSG + 1;
  public static final int DATA_TRANSFER_REPLACE_SELECTION =
    PASTE_ACTION_TXN_NAME + 1;
  public static final int DATA_TRANSFER_ERROR_MSG =
    DATA_TRANSFER_REPLACE_SELECTION + 1;
  /**
   * 198 + 2 = 200, the same value as DATA_TRANSFER_ERROR_MSG + 1. The +2 steps over 199 to reach
   * "(with styles)".
   */
  public static final int IMPLICIT_DATA_TRANSFER_WITH_STYLES =
    DATA_TRANSFER_REPLACE_SELECTION + 2;
  public static final int IMPLICIT_DATA_TRANSFER_WITH_STYLES_PLAIN =
    IMPLICIT_DATA_TRANSFER_WITH_STYLES + 1;
  /**
   * 200 + 2 = 202 steps over 201, "With styles", which the _PLAIN constant above selects, to reach
   * "Table Cells as Rows".
   */
  public static final int TABLE_DESCRIPTION_TABLE_AS_ROWS =
    IMPLICIT_DATA_TRANSFER_WITH_STYLES + 2;
  public static final int TABLE_DESCRIPTION_TABLE_AS_ROW =
    TABLE_DESCRIPTION_TABLE_AS_ROWS + 1;
  /**
   * 202 + 2 = 204 steps over 203, "Table Cells as a Row", to reach "Table Cell(s) as New Table".
   * Chaining by +1 resumes after this.
   */
  public static final int TABLE_DESCRIPTION_CELLS_AS_TABLE =
    TABLE_DESCRIPTION_TABLE_AS_ROWS + 2;
  /**
   * 205 to 210 are table-part descriptions from "Table Column" to "Content of Table Cell".
   */
  public static final int TABLE_DESCRIPTION_TABLE_COLUMN =
    TABLE_DESCRIPTION_CELLS_AS_TABLE + 1;
  public static final int TABLE_DESCRIPTION_TABLE_ROW =
    TABLE_DESCRIPTION_TABLE_COLUMN + 1;
  public static final int TABLE_DESCRIPTION_TABLE_CELL =
    TABLE_DESCRIPTION_TABLE_ROW + 1;
  public static final int TABLE_DESCRIPTION_TABLE_CELLS =
    TABLE_DESCRIPTION_TABLE_CELL + 1;
  public static final int TABLE_DESCRIPTION_AS_A_TABLE =
    TABLE_DESCRIPTION_TABLE_CELLS + 1;
  public static final int TABLE_DESCRIPTION_CELL_CONTENTS =
    TABLE_DESCRIPTION_AS_A_TABLE + 1;
  /**
   * 211 is "Move" and 212 is the file-reference insert description. 213 to 215 are the three
   * text-insert descriptions.
   */
  public static final int TABLE_MOVE_TXN_NAME =
    TABLE_DESCRIPTION_CELL_CONTENTS + 1;
  public static final int URL_TO_NODE_OP_DISPLAY_NAME =
    TABLE_MOVE_TXN_NAME + 1;
  public static final int INSERT_FORMATTED_TEXT_DESCRIPTION =
    URL_TO_NODE_OP_DISPLAY_NAME + 1;
  public static final int INSERT_PRE_FORMATTED_TEXT_DESCRIPTION =
    INSERT_FORMATTED_TEXT_DESCRIPTION + 1;
  public static final int INSERT_STRING_TEXT_DESCRIPTION =
    INSERT_PRE_FORMATTED_TEXT_DESCRIPTION + 1;
  /**
   * 216 to 224 cover the bind-property messages and the name/type/browse panel. 221 repeats the
   * "Create Property" text already at 106.
   */
  public static final int BIND_PROPERTY_EDITOR_MISSING_PROPERTY =
    INSERT_STRING_TEXT_DESCRIPTION + 1;
  public static final int BIND_PROPERTY_EDITOR_ERROR_MSG =
    BIND_PROPERTY_EDITOR_MISSING_PROPERTY + 1;
  public static final int PROPERTY_NAME_CLASS_PANEL_NAME_LABEL =
    BIND_PROPERTY_EDITOR_ERROR_MSG + 1;
  public static final int PROPERTY_NAME_CLASS_PANEL_TYPE_LABEL =
    PROPERTY_NAME_CLASS_PANEL_NAME_LABEL + 1;
  public static final int PROPERTY_NAME_CLASS_PANEL_BROWSE_LABEL =
    PROPERTY_NAME_CLASS_PANEL_TYPE_LABEL + 1;
  public static final int PROPERTY_NAME_CLASS_PANEL_TITLE =
    PROPERTY_NAME_CLASS_PANEL_BROWSE_LABEL + 1;
  public static final int PROPERTY_NAME_CLASS_PANEL__PROPERTY_EXISTS =
    PROPERTY_NAME_CLASS_PANEL_TITLE + 1;
  public static final int PROPERTY_NAME_CLASS_PANEL_NO_EMPTY =
    PROPERTY_NAME_CLASS_PANEL__PROPERTY_EXISTS + 1;
  public static final int PROPERTY_NAME_CLASS_PANEL_PROPERTY_UNKNOWN =
    PROPERTY_NAME_CLASS_PANEL_NO_EMPTY + 1;
  /**
   * 225 to 227 are the three JavaScript transformer messages: the location question, its title and
   * the save title.
   */
  public static final int JAVASCRIPT_TRANSFORMER_MESSAGE1 = PROPERTY_NAME_CLASS_PANEL_PROPERTY_UNKNOWN + 1;
  public static final int JAVASCRIPT_TRANSFORMER_MESSAGE2 = JAVASCRIPT_TRANSFORMER_MESSAGE1 + 1;
  public static final int JAVASCRIPT_TRANSFORMER_MESSAGE3 = JAVASCRIPT_TRANSFORMER_MESSAGE2 + 1;
  /**
   * 228 is "Cannot have duplicate variable names." and 229 is "Servlet Error".
   */
  public static final int SERVLET_PARAM_PANEL_DUP_ERROR = JAVASCRIPT_TRANSFORMER_MESSAGE3 + 1;
  public static final int SERVLET_PARAM_PANEL_ERROR = SERVLET_PARAM_PANEL_DUP_ERROR + 1;
  
  /**
   * 230 "Specify a class name." and 231 "Class Name Required" are the servlet wizard's message and
   * title.
   */
  public static final int SERVLET_WIZARD_MSG = SERVLET_PARAM_PANEL_ERROR + 1;
  public static final int SERVLET_WIZARD_TITLE = SERVLET_WIZARD_MSG + 1;
  
  /**
   * 232 is the "already exists" question with an embedded \n, and 233 is its title. 234 is the
   * listener wizard title.
   */
  public static final int FILTER_WIZARD_MSG = SERVLET_WIZARD_TITLE + 1;
  public static final int FILTER_WIZARD_TITLE = FILTER_WIZARD_MSG + 1;
  
  public static final int LISTENER_WIZARD_TITLE = FILTER_WIZARD_TITLE + 1;

  /**
   * 235 is the style-component error text.
   */
  public static final int BASE_STYLE_GUI_LABEL = LISTENER_WIZARD_TITLE + 1;

  /**
   * 236 to 242 are seven style category titles in fixed order, "Box" through "Color And
   * Background".
   */
  public static final int BOX_TITLE = BASE_STYLE_GUI_LABEL + 1;
  public static final int TEXT_TITLE = BOX_TITLE + 1;
  public static final int FONT_TITLE = TEXT_TITLE + 1;
  public static final int VISUAL_TITLE = FONT_TITLE + 1;
  public static final int BACKGROUND_TITLE = VISUAL_TITLE + 1;
  public static final int CLASSIFICATION_TITLE = BACKGROUND_TITLE + 1;
  public static final int COLOR_BG_TITLE = CLASSIFICATION_TITLE + 1;

  /**
   * 243 wraps {0} in escaped quotes, so the substituted reference appears in double quotes.
   */
  public static final int EL_REFERENCE_NOT_FOUND = COLOR_BG_TITLE + 1;

  /**
   * 244 "Width" and 245 "Height" are the two preference column titles.
   */
  public static final int PREF_COLUMN_TITLE_WIDTH = EL_REFERENCE_NOT_FOUND + 1;
  public static final int PREF_COLUMN_TITLE_HEIGHT = PREF_COLUMN_TITLE_WIDTH + 1;

  /**
   * 246 and 247 are the last two entries. A string appended after 247 would need its constant to
   * chain from WAITING_TO_RENDER_PROMPT.
   */
  public static final int WAITING_TO_REINIT_PROMPT = PREF_COLUMN_TITLE_HEIGHT + 1;
  public static final int WAITING_TO_RENDER_PROMPT = WAITING_TO_REINIT_PROMPT + 1;
  
  /**
   * Literal 0 starts the only run that begins at the front of contents, with the five color labels
   * at 0 to 4.
   */
  public static final int TEXT_SELECTION_FG_COLOR = 0;
  public static final int TEXT_SELECTION_BG_COLOR = TEXT_SELECTION_FG_COLOR +1;
  public static final int BOX_SELECTION_COLOR = TEXT_SELECTION_BG_COLOR +1;
  public static final int CONTAINMENT_SELECTION_COLOR = BOX_SELECTION_COLOR +1;
  public static final int CARET_COLOR = CONTAINMENT_SELECTION_COLOR+1;

  /**
   * 5 to 7 are the three synchronize options.
   */
  public static final int AUTO_SYNC = CARET_COLOR+1;
  public static final int SYNC_EXPLORER = AUTO_SYNC +1;
  public static final int SYNC_CODE_EDITOR_SELECTION = SYNC_EXPLORER+1;

  /**
   * 8 to 10 are the message-display options for errors, warnings and the log.
   */
  public static final int SHOW_ERRORS_IN_EXPLORER = SYNC_CODE_EDITOR_SELECTION+1;
  public static final int SHOW_WARNINGS_IN_EXPLORER = SHOW_ERRORS_IN_EXPLORER+1;
  public static final int SHOW_DESIGN_TIME_ERRORS_IN_LOG_WINDOW = SHOW_WARNINGS_IN_EXPLORER+1;

  /**
   * 11 and 12 carry nearly the same text, one with a leading "Show", and are kept as separate
   * indexes.
   */
  public static final int SHOW_USER_FRIENDLY_VALUES = SHOW_DESIGN_TIME_ERRORS_IN_LOG_WINDOW+1;
  public static final int SHOW_USER_FRIENDLY_VALUES_LABEL = SHOW_USER_FRIENDLY_VALUES+1;
  /**
   * 13 is the heading, 14 is the same text with a colon, and 15 to 18 are the four display-style
   * choices: full, abbreviated, none and dummy data.
   */
  public static final int EL_DISPLAY_STYLE = SHOW_USER_FRIENDLY_VALUES_LABEL+1;
  public static final int EL_DISPLAY_STYLE_LABEL = EL_DISPLAY_STYLE+1;
  public static final int EL_DISPLAY_STYLE_FULL = EL_DISPLAY_STYLE_LABEL+1;
  public static final int EL_DISPLAY_STYLE_ABBR = EL_DISPLAY_STYLE_FULL+1;
  public static final int EL_DISPLAY_STYLE_NONE = EL_DISPLAY_STYLE_ABBR+1;
  public static final int EL_DISPLAY_STYLE_DUMMY_DATA = EL_DISPLAY_STYLE_NONE+1;
  /**
   * 19 to 22 repeat the heading/label/choices pattern for resource bundle text, with two choices.
   */
  public static final int RB_TEXT_DISPLAY_STYLE = EL_DISPLAY_STYLE_DUMMY_DATA+1;
  public static final int RB_TEXT_DISPLAY_STYLE_LABEL = RB_TEXT_DISPLAY_STYLE+1;
  public static final int RB_TEXT_DISPLAY_STYLE_TRANSLATABLE_VALUE = RB_TEXT_DISPLAY_STYLE_LABEL+1;
  public static final int RB_TEXT_DISPLAY_STYLE_EXPRESSION_LANGUAGE = RB_TEXT_DISPLAY_STYLE_TRANSLATABLE_VALUE+1;
  /**
   * 23 is "Show JSP &Tag Name Only" and 24 is the auto-bind option.
   */
  public static final int HIDE_FAVORITE_ATTRIBUTE = RB_TEXT_DISPLAY_STYLE_EXPRESSION_LANGUAGE+1;

  public static final int AUTO_BIND_JSF_COMPONENTS = HIDE_FAVORITE_ATTRIBUTE+1;
  
  /**
   * 25 to 30 are three label-and-letter pairs for the hide and clear design view items.
   */
  public static final int HIDE_DESIGN_VIEW = AUTO_BIND_JSF_COMPONENTS + 1;
  public static final int HIDE_DESIGN_VIEW_MNEMONIC = HIDE_DESIGN_VIEW + 1;
  public static final int CLEAR_DESIGN_VIEW_SETTINGS = HIDE_DESIGN_VIEW_MNEMONIC + 1;
  public static final int CLEAR_DESIGN_VIEW_SETTINGS_MNEMONIC = CLEAR_DESIGN_VIEW_SETTINGS + 1;
  public static final int HIDE_SELECTED_COMPONENTS_DESIGN_VIEW = CLEAR_DESIGN_VIEW_SETTINGS_MNEMONIC + 1;
  public static final int HIDE_SELECTED_COMPONENTS_DESIGN_VIEW_MNEMONIC = HIDE_SELECTED_COMPONENTS_DESIGN_VIEW + 1;
  //all components hiding
  public static final int SHOW_OUTSIDE_BODY = HIDE_SELECTED_COMPONENTS_DESIGN_VIEW_MNEMONIC+1;
  /**
   * 32 to 45 continue from SHOW_OUTSIDE_BODY at 31. HTML_ELEMENTS at 34 and JSP_ELEMENTS at 40 are
   * unmarked group headings between the marked show options.
   */
  public static final int SHOW_HTML_INVISIBLE = SHOW_OUTSIDE_BODY +1;
  public static final int SHOW_JSP_INVISIBLE = SHOW_HTML_INVISIBLE+1;
  public static final int HTML_ELEMENTS = SHOW_JSP_INVISIBLE+1;
  public static final int SHOW_COMMENTS = HTML_ELEMENTS+1;
  public static final int SHOW_ANCHORS = SHOW_COMMENTS+1;
  public static final int SHOW_HIDDEN_CONTROLS = SHOW_ANCHORS+1;
  public static final int SHOW_SCRIPTS = SHOW_HIDDEN_CONTROLS+1;
  public static final int SHOW_BRS = SHOW_SCRIPTS + 1;
  public static final int JSP_ELEMENTS = SHOW_BRS + 1;
  public static final int SHOW_TAGLIBS = JSP_ELEMENTS + 1;
  public static final int SHOW_PAGE_DIRECTIVES = SHOW_TAGLIBS + 1;
  public static final int SHOW_SCRIPTLETS = SHOW_PAGE_DIRECTIVES + 1;
  public static final int SHOW_BEANS = SHOW_SCRIPTLETS + 1;
  public static final int SHOW_CUSTOM_TAGS = SHOW_BEANS + 1;

  //contextual actions
  public static final int CONTAINER_EDIT_CONTAINER = SHOW_CUSTOM_TAGS+1;
  /**
   * 47 to 50 continue from CONTAINER_EDIT_CONTAINER at 46. 50 "Main Page" is the unmarked form of
   * 47 "Design &Main Page".
   */
  public static final int CONTAINER_EDIT_MAIN = CONTAINER_EDIT_CONTAINER+1;
  public static final int CONTAINER_EDIT_POPUP = CONTAINER_EDIT_MAIN+1;
  public static final int CONTAINER_EDIT_TEMPLATE = CONTAINER_EDIT_POPUP+1;
  public static final int CONTAINER_EDIT_MAINPAGE = CONTAINER_EDIT_TEMPLATE+1;

  //Tag generation preferences
  public static final int TAGGEN_PANEL_NAME = CONTAINER_EDIT_MAINPAGE+1;
  /**
   * 52 to 55 follow TAGGEN_PANEL_NAME at 51. The text at 54 holds literal <strong>, <em>, <b> and
   * <i> tag names as plain characters.
   */
  public static final int USE_CSS = TAGGEN_PANEL_NAME+1;
  public static final int USE_HTML = USE_CSS+1;
  public static final int USE_STRONG_EM = USE_HTML+1;
  public static final int USE_EXAMPLES = USE_STRONG_EM+1;
  
  /**
   * 56 is the last index before the literal anchor 57, so this preference block and the block that
   * starts at BACKGROUND_PROMPT touch with no gap.
   */
  public static final int JSPHTML_CATEGORY=USE_EXAMPLES+1;

  /**
   * Returns the static contents array to the ArrayResourceBundle base class as the same object on
   * every call. Its length of 248 bounds every constant above to the range 0 to 247.
   */
  protected Object[] getContents() {
    return contents;
  }

  /**
   * Entries are positional: the string at index n is the one a constant of value n selects.
   * Comments and blank lines inside the initializer do not count, but each added or removed string
   * shifts every string after it.
   */
  static final private Object[] contents = {
    "Selected Text Fo&reground Color:", //--Translate--
    "Selected Text Bac&kground Color:", //--Translate--
    "Selected &Outline Color:", //--Translate--
    "Selected Ta&g Color:", //--Translate--
    "C&aret Color:", //--Translate--

    "S&ynchronize Design with Source Edits", //--Translate--
    "&Synchronize Structure with Design Selection", //--Translate--
    "Synchronize &Design with Source Selection", //--Translate--

    "Show &Errors in Structure", //--Translate--
    "Show &Warnings in Structure", //--Translate--
    "Show Design Time Messages in &Log", //--Translate--
    "&User Display Values (Resolve Bindings if Possible)", //--Translate--
    "Show &User Display Values (Resolve Bindings if Possible)", //--Translate--
    "Unresolved &Bindings Display Style", //--Translate--
    "Unresolved Bindings Display Style:", //--Translate--
    "&Full Expression Language", //--Translate--
    "A&bbreviated Expression Language", //--Translate--
    "&None", //--Translate--
    "&Generated Dummy Data", //--Translate--

    "Resource Bundle Text Display Style", //--Translate--
    "Resource Bundle Text Display Style:", //--Translate--
    "Translatable &Value", //--Translate--
    "&Expression Language", //--Translate--
    "Show JSP &Tag Name Only", //--Translate--

    "Auto &Bind JSF Components (Must Restart to See Effect)", //--Translate--
    
    "Hide in Design View",
    "H",
    "Clear Design View Settings",
    "R",
    "Hide Selected Components in Design View",
    "H",

    //all components hiding
    "Show Content Outside the Bod&y Tag",
    "Show &Invisible HTML Elements",
    "Show Invisible &JSP Elements",
    "HTML Elements",
    "Show &Comments",
    "Show &Anchors",
    "Show Hi&dden Controls",
    "Show &Script Tags",
    "Show &Line Breaks",
    "JSP Elements",
    "Show &Tag Library Directives",
    "Show &Page Directives",
    "Show Scripting &Elements",
    "Show &Bean Tags",
    "Show &Hidden Custom Tags",
    //Structure Navigator Contextual Actions
    "Design This &Container",
    "Design &Main Page",
    "Edit &Popup",
    "Edit &Template",
    "Main Page",
    "Tag Generation",
    "Use C&SS",
    "Use &H&TML",
    "Use <strong> &and <em> in place of <b> and <i>",
    "Examples:",

    "JSP and HTML Visual Editor",

    "Type, paste, or drag and drop content onto this blank\npage, or drag and drop a component from the palette.",
    "Waiting for Designer to initialize",

    "Go to Source",
    "G",
    "Select in Structure",
    "U",
    "Auto Indent",
    "A",    
    "Open {0}",
    "O",
    "&Prompt to Add Form Element",
    "Add Form Element when &Missing",
    "Show Content from JSP &Include",

    // Insert as markup
    "Paste is in markup form. Would you like it inserted as markup?", //--Translate--
    "f1_markupinsert_html", //--Translate when running app--
    "Confirm Markup Insert", //--Translate--
    "&Markup", //--Translate--
    "&Text", //--Translate--
    "&Available Classes", //--Translate--
    "&Selected Classes", //--Translate--
    "Desi&gn",
    "Show",
    "h",
    "Head Content",
    "H",
    "Invisible HTML Elements",
    "T",
    "Invisible &JSP Elements",
    "J",
    "&Prelude and Coda",
    "P",
    "Shuttle web.xml filters, servlets and listeners from Available to Selected to execute them in the JSP Visual Editor.",
    "Available Filters:",
    "Selected Filters:",
    "Available Servlets:",
    "Selected Servlets:",
    "Available Listeners:",
    "Selected Listeners:",
    "<None>",
    "&Managed Bean:",
    "&New...",
    "N&ew...",
    "Binding is missing a method name.",
    "&Property:",
    "Me&thod:",
    "Add event code here...",
    "Error Adding Method Binding",
    "File not checked out",
    "User canceled check out",
    "Create Property",
    "&Property Name:",
    "Validation Error",
    "Property names cannot be empty",
    "Start of property name is not a valid java identifier",
    "Part of property name is not a valid java identifier",
    "The property name is already used",
    "Create Method",
    "&Method Name:",
    "Validation Error",
    "Method names cannot be empty.",
    "Start of method name is not a valid java identifier.",
    "Part of method name is not a valid java identifier.",
    "The method name is already in use.",
    "No faces config node found",
    "No faces config available",
    "Bind {0} Property",
    "&Page Properties...",
    // resource chooser
    "Javascript", //--Translate--
    "Select JavaScript File",
    "This document is not located under the current Document Root.  Would you like to put it there?",
    "Document Location Problem",
    "Save Document",
    "Select Web File",
    "This document is not located under the current Document Root.  Would you like to put it there?",
    "Document Location Problem",
    "Save Document",
    "Select CSS File", //--Translate--
    "This CSS file is not located under the current Document Root.  Would you like to put it there?", //--Translate--
    "File Location Problem", //--Translate--
    "Save CSS File", //--Translate--
    "Web Files", //--Translate--
    "This document is not located under the current Document Root.  Would you like to put it there?", //--Translate--
    "Document Location Problem", //--Translate--
    "Save Document", //--Translate--
    "Action Files", //--Translate--
    "JSP Files", //--Translate--
    "JavaScript Files", //--Translate--
    "This javascript file is not located under the current Document Root.  Would you like to put it there?", //--Translate--
    "JavaScript File Location Problem", //--Translate--
    "Save javaScript File", //--Translate--

    // For resource bundle or properties file picker
    "Choice:", //--Translate--
    "&ResourceBundle Class",   //--Translate--
    "&Properties File",   //--Translate--

    "Properties File",     //--Translate--
    "Error", //--Translate--
    "File is not a properties file.", //--Translate--
    "The first character of {0} is not a Java identifier starting character.", //--Translate--
    "{0} contains a character that is not a Java identifier starting character.", //--Translate--

    //Insert text/html in editor.
    "Insert HTML", //--Translate--
    "JDeveloper could not fetch transfered data.", //--Translate--
    "Can not insert {0} tag directly in the {1} tag.", //--Translate--

    //ResizeOutline
    "Drag the handle to change component width.", //--Translate--
    "Drag the handle to change component height.", //--Translate--
    "Drag the handle to change component size.", //--Translate--

    //contextual actions
    "Collapse", //--Translate--
    "Disclose", //--Translate--
    "Insert inside", //--Translate--
    "Surround with ->", //--Translate--
    "Insert as Sibling ->", //--Translate--
    "Switch To - ", //--Translate--
    "Surround with", //--Translate--
    "Insert", //--Translate--
    "Remove height", //--Translate--
    "Remove width", //--Translate--
    "Remove width and height", //--Translate--
    "&Remove Element Dimensions", //--Translate--
    "Reset &Size", //--Translate--
    "Reset Size", //--Translate--


    //Selection-click-with-action-arrow.
    "Click To Switch To", //--Translate--
    "Click To Switch To:", //-- Translate --

    //preference support
    "Full Screen Size", //--translate--
    "Select Outer Element",

    "Delete &Previous",
    "Delete next",

    "Delete",

    "Select {0}",

    "D&eviceIcon", //--translate--
    "&Warning", //--translate--
    "&Advisory", //--translate--
    "&Incomplete", //--translate--
    "&Error", //--translate--

    "Component &Actions",

    "Select reference device",
    "Unspecified", //--translate--

    "&Show", //--translate--

    "Show", //--translate--

    "Insert Line Break",
    "Insert", //--translate--

    "Don't", //--translate-
    "Loading", //--translate--

    "Paste",
    "Replace Selection",

    "Delete transferable",

    "(with styles)",
    "With styles",
    "Table Cells as Rows",
    "Table Cells as a Row",
    "Table Cell(s) as New Table",

    "Table Column",
    "Table Row",
    "Table Cell",
    "Table Cell(s)",
    "as a Table",
    "Content of Table Cell",
    "Move",
    "Insert file reference(s) as ...", //--Translate--
    "Insert formated text",
    "Insert preformated text",
    "Insert string as markup",

    //Bind property
    "Binding is missing a property name.",
    "Error Setting Binding",
    "Name:",
    "Type:",
    "Browse...",
    "Create Property",
    "A property of that name already exists in the class.",
    "Property type cannot be empty.",
    "Property type is unknown.",

    //webresourcechooser
    "This Javascript file is not located under the current Document Root.  Would you like to put it there?", //--Translate--
    "JavaScript File Location Problem", //--Translate--
    "Save JavaScript File", //--Translate--
    "Cannot have duplicate variable names.", //--Translate--

    "Servlet Error",
    "Specify a class name.",
    "Class Name Required",
    "This file already exists.\n Would you like to overwrite?",

    "Filter Wizard Error Message",
    "Listener Wizard Error Message",

    "Error in constructing Style Inline Component!",

    "Box",
    "Text",
    "Font",
    "Visual",
    "Background",
    "Classification",
    "Color And Background",

    "Reference \"{0}\" not found",

    "Width",
    "Height",

    "Waiting for Designer to reinitialize",

    "Waiting for Designer to render"
  };
}
