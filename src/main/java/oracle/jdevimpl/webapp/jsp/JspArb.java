/*
 * Supplies the texts, single-character entries and icon resource paths used by the JSP editor, its
 * wizards, dialogs, panels and error messages, each addressed by an integer key. A single bundle
 * is loaded once during class initialization and kept in a static field. Every static accessor
 * forwards its key to the matching implementation method on that shared bundle. Each integer
 * constant is the position of its entry in the contents array, so the constants and the array must
 * stay in step. Callers pick the accessor by the kind of entry: plain text, text with numbered
 * placeholders, a single character, or a path for an icon or image.
 */
package oracle.jdevimpl.webapp.jsp;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Final, and used mostly through its static helpers. getContents gives the base class the ordered
 * entry array, and each static helper routes its lookup through the instance held in resources,
 * not through the object it is called on.
 */
public final class JspArb
  extends ArrayResourceBundle
{
  /**
   * Looked up by this class's fully qualified name and its own class loader, then cast to
   * ArrayResourceBundle. If the loader returns some other kind of bundle, the cast throws and
   * class initialization fails, so none of the static helpers can be used. A null result passes
   * the cast, and every accessor would then throw NullPointerException. Because the field is
   * static final, it is resolved once, and all callers share the same bundle.
   */
  private static final ArrayResourceBundle resources =
     (ArrayResourceBundle)BundleLoader.getBundle(JspArb.class.getName(),JspArb.class.getClassLoader());
  
  /**
   * Returns the shared bundle itself, for callers that need the ArrayResourceBundle object rather
   * than one of the static lookups. Repeated calls return the same reference.
   */
  public static final ArrayResourceBundle getInstance()
  { return resources; }

  /**
   * Hands the base class the entry table in key order, so the entry at position n is the one
   * answering key n. The array is returned directly, not a copy, so a caller that writes into it
   * changes the table.
   */
  protected Object[] getContents()
  { return contents; }

  /**
   * Forwards the key to getStringImpl on the shared bundle. It suits entries without placeholders,
   * such as DEFAULT, whose entry is "default". Entries that hold {0}-style slots pair with the
   * format overloads further down.
   */
  public static String getString(int key)
  { return resources.getStringImpl(key); }
  
  /**
   * Forwards the key to getCharImpl on the shared bundle. MENU_MNEMONIC is the only entry whose
   * text is a single character, "O".
   */
  public static char getChar(int key)
  { return resources.getCharImpl(key); }

  /**
   * Forwards the key to getIntegerImpl on the shared bundle and returns the Integer it produces.
   */
  public static Integer getInteger(int key)
  { return resources.getIntegerImpl(key); }

  public static final int OUTSIDE_ROOTTREE = 0;
  /**
   * Both entries start in lower case, and neither has a placeholder.
   */
  public static final int ENCODING_INVALID = 1;
  public static final int ENCODING_MISMATCH = 2;
  public static final int DEFAULT = 3;
  public static final int UNTITLED = 4;
  /**
   * SAMPLE_HEADER ends in a colon and a space, so any text joined after it stays separated from
   * the label.
   */
  public static final int SAMPLE_JSP = 5;
  public static final int SAMPLE_HEADER = 6;
  public static final int JSP_ERRORS = 7;
  public static final int JAVA_ERRORS = 8;
  /**
   * MENU_TEXT, MENU_MNEMONIC and MENU_ICON form a trio: a label, the single character "O" for
   * getChar or getMnemonic, and a resource path for getIcon or getImage. VE_ICON holds the same
   * path as MENU_ICON.
   */
  public static final int MENU_TEXT = 9;
  public static final int MENU_MNEMONIC = 10;
  public static final int MENU_ICON = 11;
  public static final int VE_ICON = 12;
  public static final int JSP_NAME = 13;
  public static final int DIRECTORY_NAME = 14;
  /**
   * BROWSE and BROWSE2 both read Browse..., but the ampersand comes before B in one and before r
   * in the other. Swapping the two keys therefore changes which letter is marked.
   */
  public static final int BROWSE = 15;
  public static final int BROWSE2 = 16;
  /**
   * TRANSLATING is "  translating {0}\n": two leading spaces, one placeholder and a trailing
   * newline. It pairs with the one-parameter format. For example, format(TRANSLATING, "index.jsp")
   * fills {0} and gives "  translating index.jsp" followed by a line break.
   */
  public static final int TRANSLATING = 17;
  public static final int FULL_REFRESH = 18;
  public static final int JSP_PANEL1_HEADER1 = 19;
  public static final int JSP_PANEL1_HEADER2 = 20;
  /**
   * JSP_PANEL1_HEADER3 and JSP_PANEL1_HEADER hold identical text, as do several other key pairs in
   * this class. Each key is still a separate entry, so editing one text leaves its twin unchanged.
   */
  public static final int JSP_PANEL1_HEADER3 = 21;
  /**
   * The text of this entry has \n\n between its two sentences, which leaves a blank line wherever
   * the text is shown with its line breaks.
   */
  public static final int JSP_PANEL2_HEADER = 22;
  public static final int JSP_PANEL2_IMPORTS_LABEL = 23;
  public static final int JSP_PANEL2_ADD_LIBRARIES_LABEL = 24;
  /**
   * The import and library button pairs use the same words, but the ampersand sits before A and R
   * for imports and before d and e for libraries. This keeps the four marked letters distinct.
   */
  public static final int JSP_PANEL2_ADD_IMPORT = 25;
  public static final int JSP_PANEL2_REMOVE_IMPORT = 26;
  public static final int JSP_PANEL2_ADD_LIBRARY = 27;
  public static final int JSP_PANEL2_REMOVE_LIBRARY = 28;
  public static final int JSP_WELCOME_TITLE = 29;
  public static final int JSP_WELCOME_TEXT = 30;
  public static final int JSP_TITLE = 31;
  public static final int JSP_PANEL1_HEADER = 32;
  /**
   * The step numbers are written into these two texts, "Step 1 of 2" and "Step 2 of 2", rather
   * than passed as parameters. A third page would therefore need new entries, and the existing two
   * would need new text.
   */
  public static final int JSP_WELCOME_PAGE = 33;
  public static final int JSP_PAGE2 = 34;
  /**
   * The placeholder is wrapped in escaped double quotes. Given the rejected name "1page", format
   * yields "\"1page\" is not a valid name for a JSP file..." with the quotes kept. The title entry
   * that follows is plain text.
   */
  public static final int JSP_INVALID_FILE_NAME = 35;
  public static final int JSP_INVALID_FILE_NAME_TITLE = 36;
  public static final int JSP_COMPILER_OPTIONS_NAVIGABLE_NAME = 37;
  public static final int REQUEST_TIME_INTROSPECTION = 38;
  public static final int VALIDATE_WEB_DOT_XML = 39;
  public static final int VALIDATE_TLDS = 40;
  public static final int FORGIVE_DUPLICATE_DIRECTIVE_ATTRIBUTES = 41;

  /**
   * The group description ends in a trailing space, which is kept in the returned text.
   */
  public static final int JSP_GROUP_NAME = 42;
  public static final int JSP_GROUP_DESCRIPTION = 43;

  /**
   * Name and description pairs for the .tag, .tagx and .tagf items. Each description has two
   * paragraphs separated by \n\n, and none of them takes parameters.
   */
  public static final int JSP_TAG_FILE_ITEM_NAME = 44;
  public static final int JSP_TAG_FILE_ITEM_DESC = 45;
  public static final int JSP_TAGX_FILE_ITEM_NAME = 46;
  public static final int JSP_TAGX_FILE_ITEM_DESC = 47;
  public static final int JSP_TAGF_FILE_ITEM_NAME = 48;
  public static final int JSP_TAGF_FILE_ITEM_DESC = 49;

  /**
   * Labels for the structure pane and for the document kinds. JSP_TAG_FILE_LABEL has the same text
   * as JSP_TAG_FILE_ITEM_NAME, but each has its own key.
   */
  public static final int STRUCTURE_PANE_TITLE = 50;
  public static final int JSP_DOCUMENT_LABEL = 51;
  public static final int JSP_FRAGMENT_LABEL = 52;
  public static final int JSP_TAG_FILE_LABEL = 53;
  public static final int JSP_TAGX_FILE_LABEL = 54;
  public static final int JSP_TAG_FILE_FRAGMENT_LABEL = 55;
  public static final int XJSP_SOURCE_DOCUMENT_LABEL = 56;

  /**
   * Three start and end message pairs. TECHSCOPE_CONFIG_END_TEXT is the only one of the six with a
   * placeholder, where {0} takes the scope name: format with "Faces" gives "Configuring tag
   * libraries for Faces technology scope.".
   */
  public static final int NEW_WEB_APP_PROJECT_CONFIG_START_TEXT = 57;
  public static final int NEW_WEB_APP_PROJECT_CONFIG_END_TEXT = 58;
  public static final int NEW_WEB_APP_TAGLIB_CONFIG_START_TEXT = 59;
  public static final int NEW_WEB_APP_TAGLIB_CONFIG_END_TEXT = 60;
  public static final int NEW_WEB_APP_TECHSCOPE_CONFIG_START_TEXT = 61;
  public static final int NEW_WEB_APP_TECHSCOPE_CONFIG_END_TEXT = 62;
  /**
   * Texts for the basic JSP wizard. Its finish-panel title is the word "Finish", which is repeated
   * under five other wizard finish-panel keys.
   */
  public static final int JSP_WIZARD_TITLE = 63;
  public static final int JSP_WIZARD_WELCOME_TEXT = 64;
  public static final int JSP_WIZARD_WELCOME_DESCR = 65;
  public static final int JSP_WIZARD_FINISH_PANEL_FINISH_TEXT = 66;
  public static final int JSP_WIZARD_FINISH_PANEL_DESC_TEXT = 67;
  public static final int JSP_WIZARD_FINISH_PANEL_TITLE = 68;
  public static final int JSP_NESTED_WIZARD_TITLE = 69;

  /**
   * Shared file-name label. Its ampersand comes before i rather than F.
   */
  public static final int NEW_FILE_PANEL_FILE_NAME_LABEL = 70;

  /**
   * The page and document buttons name the .jsp and .jspx extensions in their text.
   * NEW_JSP_PANEL_TYPE_LABEL has no ampersand, so no letter is marked for it.
   */
  public static final int NEW_JSP_PANEL_TITLE = 71;
  public static final int NEW_JSP_PANEL_DESCRIPTION_TEXT = 72;
  public static final int NEW_JSP_PANEL_TYPE_LABEL = 73;
  public static final int NEW_JSP_PANEL_IS_XML_LABEL = 74;
  public static final int NEW_JSP_PANEL_PAGE_BUTTON_LABEL = 75;
  public static final int NEW_JSP_PANEL_PAGE_DESCRIPTION_LABEL = 76;
  public static final int NEW_JSP_PANEL_DOCUMENT_BUTTON_LABEL = 77;
  public static final int NEW_JSP_PANEL_DOCUMENT_DESCRIPTION_LABEL = 78;

  /**
   * Labels for the three error-page choices: use an error page, do not use one, or create the file
   * as an error page. Each label marks a different letter: U, t and C.
   */
  public static final int NEW_JSP_PANEL_ERROR_PAGE_BUTTON_LABEL = 79;
  public static final int NEW_JSP_PANEL_ERROR_PAGE_OPTION_LABEL = 80;
  public static final int NEW_JSP_PANEL_USE_ERROR_PAGE_OPTION_LABEL = 81;
  public static final int NEW_JSP_PANEL_DO_NOT_USE_ERROR_PAGE_OPTION_LABEL = 82;
  public static final int NEW_JSP_PANEL_CREATE_AS_ERROR_PAGE_OPTION_LABEL = 83;

  public static final int ERROR_PAGE_OPTIONS_PANEL_DESCRIPTION_TEXT = 84;

  /**
   * Title, description, list label, two error texts and an info title for picking an error page.
   * None of them takes parameters.
   */
  public static final int USE_ERROR_PAGE_PANEL_TITLE = 85;
  public static final int USE_ERROR_PAGE_PANEL_DESCRIPTION_TEXT = 86;
  public static final int USE_ERROR_PAGE_PANEL_AVAILABLE_ERROR_PAGES_LABEL = 87;
  public static final int USE_ERROR_PAGE_PANEL_NO_ERROR_PAGE_SELECTED_ERROR = 88;
  public static final int USE_ERROR_PAGE_PANEL_PROJECT_DOES_NOT_CONTAIN_ANY_ERROR_PAGES_ERROR = 89;
  public static final int USE_ERROR_PAGE_PANEL_INFO_TITLE = 90;

  public static final int TAG_LIB_PALETTE_CUSTOMIZATION_TITLE = 91;
  public static final int TAG_LIB_PALETTE_CUSTOMIZATION_LABEL = 92;

  /**
   * Separate description texts apply to the page-level and project-level uses of the panel.
   * Entries 97 to 99 give the three filter choices.
   */
  public static final int TAG_LIBRARIES_PANEL_TITLE = 93;
  public static final int TAG_LIBRARIES_PANEL_PAGE_DESC = 94;
  public static final int TAG_LIBRARIES_PANEL_PROJ_DESC = 95;
  public static final int TAG_LIBRARIES_FILTER_LABEL = 96;
  public static final int TAG_LIBRARIES_ALL_FILTER = 97;
  public static final int TAG_LIBRARIES_PROJECT_FILTER = 98;
  public static final int TAG_LIBRARIES_TECH_SCOPE_FILTER = 99;
  public static final int TAG_LIBRARIES_FROM_LABEL = 100;
  public static final int TAG_LIBRARIES_TO_LABEL = 101;

  /**
   * This key sits apart from ERROR_PAGE_OPTIONS_PANEL_DESCRIPTION_TEXT. Keys are numbered in
   * sequence, not by topic, so related texts need not be next to each other.
   */
  public static final int ERROR_PAGE_OPTIONS_PANEL_TITLE = 102;

  /**
   * Texts for the segment wizard. Its panel title is just "Name", the same text as the tag file
   * and tag file segment panel titles.
   */
  public static final int JSP_FRAGMENT_WIZARD_NEW_JSP_WIZARD_TITLE = 103;
  public static final int JSP_FRAGMENT_WIZARD_NEW_JSP_PANEL_TITLE = 104;
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_TEXT = 105;
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_DESCR = 106;
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT = 107;
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_DESC_TEXT = 108;
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_TITLE = 109;
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_DESCRIPTION_TEXT = 110;

  /**
   * These four entries are fragments with their spacing built in: the prefix ends in a space and
   * the suffix begins with one. Joining "Welcome to the " + "Region" + " Wizard" gives "Welcome to
   * the Region Wizard". The description pair gives "This wizard will help you to create a new
   * Region." followed by a blank line and "Click next to continue.".
   */
  public static final int ADF_REGION_WIZARD_WELCOME_TEXT_PREFIX = 111;
  public static final int ADF_REGION_WIZARD_WELCOME_TEXT_SUFFIX = 112;
  public static final int ADF_REGION_WIZARD_WELCOME_DESCR_PREFIX = 113;
  public static final int ADF_REGION_WIZARD_WELCOME_DESCR_SUFFIX = 114;

  /**
   * Texts for the tag file wizard. TAG_FILE_WIZARD_BASE_NAME is the identifier-like word
   * "tagFile", with no spaces. Its item description covers both the .tag and .tagx forms.
   */
  public static final int TAG_FILE_WIZARD_NEW_JSP_WIZARD_TITLE = 115;
  public static final int TAG_FILE_WIZARD_HEADER_DESCRIPTION_TEXT = 116;
  public static final int TAG_FILE_WIZARD_ATTRIBUTES_LABEL = 117;
  public static final int TAG_FILE_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 118;
  public static final int TAG_FILE_WIZARD_NEW_JSP_PANEL_TITLE = 119;
  public static final int TAG_FILE_WIZARD_WELCOME_TEXT = 120;
  public static final int TAG_FILE_WIZARD_WELCOME_DESCR = 121;
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_FINISH_TEXT = 122;
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_DESC_TEXT = 123;
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_TITLE = 124;
  public static final int TAG_FILE_WIZARD_BASE_NAME = 125;
  public static final int TAG_FILE_WIZARD_ITEM_DESC = 126;

  /**
   * Column headers, validation messages and button labels for the attribute table. The name header
   * reads "Name *", and the three error texts check for empty names, names with spaces, and
   * duplicate names. ATTRIBUTE_BASE_NAME is the plain word "attribute".
   */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_TITLE = 127;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_NAME_HEADER_TITLE = 128;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_REQUIRED_HEADER_TITLE = 129;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_FRAGMENT_HEADER_TITLE = 130;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_RT_EXPRESSION_VALUE_HEADER_TITLE = 131;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_TYPE_HEADER_TITLE = 132;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_DESCRIPTION_HEADER_TITLE = 133;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTES_MUST_HAVE_NAMES_ERROR = 134;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_CANNOT_CONTAIN_SPACES_ERROR = 135;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_MUST_BE_UNIQUE_ERROR = 136;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_BASE_NAME = 137;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ENTER_ATTRIBUTES_LABEL = 138;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ADD_LABEL = 139;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_REMOVE_LABEL = 140;
  
  /**
   * Texts for the tag file segment wizard. Its base name is "tagFileSegment", and its item
   * description names the .tagf extension.
   */
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_TITLE = 141;
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_STEPS = 142;
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 143;
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_PANEL_TITLE = 144;
  public static final int TAG_FILE_SEGMENT_WIZARD_WELCOME_TEXT = 145;
  public static final int TAG_FILE_SEGMENT_WIZARD_WELCOME_DESCR = 146;
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT = 147;
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_DESC_TEXT = 148;
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_TITLE = 149;
  public static final int TAG_FILE_SEGMENT_WIZARD_BASE_NAME = 150;
  public static final int TAG_FILE_SEGMENT_WIZARD_ITEM_DESC = 151;
  
  /**
   * Texts for the JSF page wizard. FACES_JSP_WIZARD_NEW_PANEL_TITLE reads "JSP File", the same
   * text as NEW_JSP_PANEL_TITLE, but each has its own key.
   */
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_TITLE = 152;
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 153;
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_PAGE_IMPLEMENTATION_TITLE = 154;
  public static final int FACES_JSP_WIZARD_HEADER_DESCRIPTION = 155;
  public static final int FACES_JSP_WIZARD_NEW_PANEL_TITLE = 156;
  public static final int FACES_JSP_WIZARD_COMPONENT_BINDING_PANEL_TITLE = 157;
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_FINISH_TEXT = 158;
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_DESC_TEXT = 159;
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_TITLE = 160;
  public static final int FACES_JSP_ITEM_DESC = 161;
  public static final int FACES_JSP_WIZARD_WELCOME_TEXT = 162;
  public static final int FACES_JSP_WIZARD_WELCOME_DESCR = 163;
  public static final int FACES_JSP_NESTED_WIZARD_TITLE = 164;
  
  /**
   * These node icon keys and the left panel icon key hold absolute resource paths, not display
   * text. The three node icons use the same PNG path as MENU_ICON, while the left panel entry
   * points to a GIF in another folder.
   */
  public static final int JSP_SEGMENT_NODE_ICON = 165;

  public static final int JSP_TAG_FILE_NODE_ICON = 166;
  
  public static final int JSF_NODE_ICON = 167;
  
  public static final int JSP_WIZARD_LEFT_PANEL_ICON = 168;

  /**
   * Title and message pairs for field checks. Three messages put the field name in {0}:
   * format(UTILITY_MISSING_REQUIRED_FIELD_ERROR_MESSAGE, "Prefix") gives "Missing required field:
   * Prefix.". The prefix message quotes its value inside escaped quotes.
   */
  public static final int UTILITY_MISSING_REQUIRED_FIELD_ERROR_TITLE = 169;
  public static final int UTILITY_MISSING_REQUIRED_FIELD_ERROR_MESSAGE = 170;
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_TITLE = 171;
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_EMPTY_MESSAGE = 172;
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_MESSAGE = 173;
  public static final int UTILITY_NOT_VALID_PREFIX_ERROR_TITLE = 174;
  public static final int UTILITY_NOT_VALID_PREFIX_ERROR_MESSAGE = 175;
  public static final int USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_TITLE = 176;
  public static final int USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_MESSAGE = 177;
  public static final int SET_PROPERTY_CREATOR_VALUE_OR_PARAM_REQUIRED_ERROR_MESSAGE = 178;
  /**
   * The two Include titles share one text, while their labels differ: "&Page *:" for the action
   * and "&File *:" for the directive. The forward label matches the include action label.
   */
  public static final int INCLUDE_ACTION_CREATOR_TITLE = 179;
  public static final int INCLUDE_ACTION_CREATOR_LABEL = 180;
  public static final int INCLUDE_DIRECTIVE_CREATOR_TITLE = 181;
  public static final int INCLUDE_DIRECTIVE_CREATOR_LABEL = 182;
  public static final int FORWARD_ACTION_CREATOR_TITLE = 183;
  public static final int FORWARD_ACTION_CREATOR_LABEL = 184;
  public static final int TAGLIB_DIRECTIVE_URI_OR_TAGDIR_REQUIRED_ERROR_MESSAGE = 185;

  /**
   * Labels, column titles, a duplicate-parameter error and a transaction name for request
   * parameters. Add and Remove mark A and R, the same letters as the attribute panel buttons.
   */
  public static final int DT_PARAMS_PANEL_ADD_BUTTON_LABEL = 186;
  public static final int DT_PARAMS_PANEL_REMOVE_BUTTON_LABEL = 187;
  public static final int DT_PARAMS_PANEL_PARAM_COLUMN_TITLE = 188;
  public static final int DT_PARAMS_PANEL_VALUE_COLUMN_TITLE = 189;
  public static final int ADD_DT_PARAM_PANEL_DIALOG_TITLE = 190;
  public static final int ADD_DT_PARAM_PANEL_ENTRY_LABEL = 191;
  public static final int ADD_DT_PARAM_PANEL_PARAM_ALREADY_DEFINED_ERROR = 192;
  public static final int DT_PARAMS_MANAGER_SET_DT_PARAMS_TRANSACTION_NAME = 193;
  public static final int DT_PARAMS_PAGE_TITLE = 194;

  public static final int JSP_QUICK_COMPILER_LOCAL_TAG_FILE_NOT_UNDER_TAGS_ERROR = 195;

  /**
   * This key has two placeholders, so it pairs with the two-parameter format. For example,
   * format(key, "a.tag", "/WEB-INF/tags") gives "The url, a.tag, is not within /WEB-INF/tags.".
   * The next entry takes one parameter, followed by a line break.
   */
  public static final int ABSTRACT_JSP_TAG_FILE_BUILDER_MODEL_NOT_IN_ROOT_ERROR_MESSAGE = 196;
  public static final int ABSTRACT_JSP_FILE_BUILDER_MODEL_NON_UNIQUE_NAME = 197;

  /**
   * The tag file panel's XML checkbox and two buttons name the .tag and .tagx extensions, and each
   * button has a description sentence.
   */
  public static final int NEW_JSP_TAG_FILE_PANEL_IS_XML_CHECKBOX_LABEL = 198;
  public static final int NEW_JSP_TAG_FILE_PANEL_PAGE_BUTTON_LABEL = 199;
  public static final int NEW_JSP_TAG_FILE_PANEL_PAGE_DESCRIPTION_LABEL = 200;
  public static final int NEW_JSP_TAG_FILE_PANEL_DOCUMENT_BUTTON_LABEL = 201;
  public static final int NEW_JSP_TAG_FILE_PANEL_DOCUMENT_DESCRIPTION_LABEL = 202;

  /**
   * Title and finish texts for the web application wizard.
   */
  public static final int WEB_APP_WIZARD_TITLE = 203;
  public static final int WEB_APP_WIZARD_FINISH_PANEL_FINISH_TEXT = 204;
  public static final int WEB_APP_WIZARD_FINISH_PANEL_DESC_TEXT = 205;
  public static final int WEB_APP_WIZARD_FINISH_PANEL_TITLE = 206;
  
  /**
   * Descriptions of implicit objects. Several of them cite servlet API method names inside the
   * text itself, and none of them takes parameters.
   */
  public static final int PAGE_CONTEXT_DESCRIPTION = 207;
  public static final int PAGE_SCOPE_DESCRIPTION = 208;
  public static final int REQUEST_SCOPE_DESCRIPTION = 209;
  public static final int SESSION_SCOPE_DESCRIPTION = 210;
  public static final int APPLICATION_SCOPE_DESCRIPTION = 211;
  public static final int PARAM_DESCRIPTION = 212;
  public static final int PARAM_VALUES_DESCRIPTION = 213;
  public static final int HEADER_DESCRIPTION = 214;
  public static final int HEADER_VALUES_DESCRIPTION = 215;
  public static final int COOKIE_DESCRIPTION = 216;
  public static final int INIT_PARAM_DESCRIPTION = 217;
  public static final int FACES_CONTEXT_DESCRIPTION = 218;
  public static final int VIEW_DESCRIPTION = 219;
  public static final int JSP_VARIABLE_PROVIDER_DESCRIPTION = 220;
  
  /**
   * Short names for inline attribute editing: enabling it, changing a value and cancelling a
   * change.
   */
  public static final int ATTR_INLINE_EDITOR_TXN = 221;
  public static final int ATTR_INLINE_EDITOR_ATTRCHANGE_TXN = 222;
  public static final int ATTR_INLINE_EDITOR_ATTRCANCEL_TXN = 223;
  
  public static final int COLLAPSE_TAG_EXTENSION_TOOLTIP = 224;
  
  /**
   * ADD_TAG_LIB_TXN_NAME and JSP_ADD_TAGLIB_TXN_NAME hold the same text, "Add tag library", under
   * two separate keys.
   */
  public static final int ADD_TAG_LIB_TXN_NAME = 225;
  
  /**
   * BIND_OR_NAVIGATE_SET_ATTRIBUTE_TXN_NAME and BIND_OR_NAVIGATE_EXCEPTION_MSG both end in a colon
   * with no placeholder, so any detail after them is joined by the caller.
   */
  public static final int BIND_OR_NAVIGATE_TXN_NAME = 226;
  public static final int BIND_OR_NAVIGATE_ERROR_MSG = 227;
  public static final int BIND_OR_NAVIGATE_SET_ATTRIBUTE_TXN_NAME = 228;
  public static final int BIND_OR_NAVIGATE_EXCEPTION_MSG = 229;
  
  public static final int INSERT_HTML_JSP_TXN_MARKUP = 230;
  public static final int INSERT_HTML_JSP_ERROR_MSG = 231;
  public static final int JSP_EXPLORER_FACETS = 232;
  public static final int ADD_METHOD_BINDING_ERROR_MSG1 = 233;
  public static final int ADD_METHOD_BINDING_ERROR_MSG2 = 234;
  public static final int INSTALL_TAGLIB_DIALOG_TITLE = 235;
  public static final int DIRECTIVE_INSIGHT_TXN_NAME = 236;
  
  /**
   * Palette customizer labels that repeat the texts of entries 97, 98, 100 and 101. The filter
   * label marks F here and l in TAG_LIBRARIES_FILTER_LABEL.
   */
  public static final int PALETTE_CUSTOMIZER_PANEL_ALL_LIBS = 237;
  public static final int PALETTE_CUSTOMIZER_PANEL_PROJECT_LIBS = 238;
  public static final int PALETTE_CUSTOMIZER_PANEL_FILTER_BY = 239;
  public static final int PALETTE_CUSTOMIZER_PANEL_AVAILABLE_LIBS = 240;
  public static final int PALETTE_CUSTOMIZER_PANEL_SELECTED_LIBS = 241;
  public static final int PALETTE_CUSTOMIZER_PANEL_SELECT_LIBS_MSG = 242;
  /**
   * These two entries hold the same texts as NEW_WEB_APP_PROJECT_CONFIG_START_TEXT and
   * NEW_WEB_APP_PROJECT_CONFIG_END_TEXT.
   */
  public static final int JSP_FRAGMENT_CONFIGURE_PROJECT_MSG = 243;
  public static final int JSP_FRAGMENT_CONFIGURE_WEB_APPLICATION = 244;
  
  /**
   * One-word labels with no ampersand.
   */
  public static final int TAGLIB_APP_WIZARD_LABEL = 245;
  public static final int DECLARATION_WIZARD_LABEL = 246;
  public static final int EXPRESSION_WIZARD_LABEL = 247;
  public static final int SCRIPTLET_WIZARD_LABEL = 248;

  public static final int JSP_COMPILER_OPTION_PRECOMPILE_JSP = 249;

  public static final int JSP_ADD_TAGLIB_TXN_NAME = 250;
  
  /**
   * Takes one parameter: format(INSERT_HTML_JSP_TXN_NAME, "Table") gives "Insert Table".
   */
  public static final int INSERT_HTML_JSP_TXN_NAME = 251;

  /**
   * Holds 252 entries, each at the position its key names. Most are display strings. One is a
   * single-character entry (10), six are absolute resource paths beginning with a slash (11, 12,
   * 165 to 168), and two are identifier-like base names (125, 150). Placeholders use the {n} form,
   * and double quotes inside the texts are escaped with backslashes.
   */
  private static final Object[] contents =
  {
    /* 0 */
    "JSP files must reside in the server root directory or a subdirectory beneath it",

    /* 1 */
    "encoding is not supported in this JDK",

    /* 2 */
    "character set may not match project compiler setting",

    /* 3 */
    "default",

    /* 4 */
    "untitled",

    /* 5 */
    "Hello World",

    /* 6 */
    "The current time is: ",

    /* 7 */
    "JSP Errors",

    /* 8 */
    "Java Errors",

    /* 9 */
    "Obsolete JSP Viewer",

    /* 10 */
    "O",

    /* 11 */
    "/oracle/ide/icons/images/jsp.png",

    /* 12 */
    "/oracle/ide/icons/images/jsp.png",

    /* 13 */
    "&Name of JSP:",

    /* 14 */
    "&Directory:",

    /* 15 */
    "&Browse...",

    /* 16 */
    "B&rowse...",

    /* 17 */
    "  translating {0}\n",

    /* 18 */
    "&Full refresh",

    /* 19 */
    "Define the name of your JSP and the directory it should be created in.",

    /* 20 */
    "The directory should be at or below the HTML Root Directory.",

    /* 21 */
    "What are the details of your new JSP?",

    /* 22 */
    "You can add import statements and JSP Tag Library declarations to your JSP page.\n\nAdd your imports and Tag Libraries below.",

    /* 23 */
    "Add &Imports:",

    /* 24 */
    "Add &Tag Libraries:",

    /* 25 */
    "&Add...",

    /* 26 */
    "&Remove",

    /* 27 */
    "A&dd...",

    /* 28 */
    "R&emove",

    /* 29 */
    "JavaServer Page Wizard: Welcome",

    /* 30 */
    "This wizard will help you to create a new JavaServer Page (JSP).\n\nJSP technology allows you to easily create Web content that has both static and dynamic components. JSP technology projects all the dynamic capabilities of Java Servlet technology but provides a more natural approach to creating static content. ",

    /* 31 */
    "JavaServer Page Wizard",

    /* 32 */
    "What are the details of your new JSP?",

    /* 33 */
    "JavaServer Page Wizard - Step 1 of 2",

    /* 34 */
    "JavaServer Page Wizard - Step 2 of 2",

    /* 35 */
    "\"{0}\" is not a valid name for a JSP file. A JSP file name must be a valid Java identifier.",

    /* 36 */
    "Invalid File Name",

    /* 37 */
    "JSP",

    /* 38 */
    "&Request-Time Introspection",

    /* 39 */
    "&Validate web.xml",

    /* 40 */
    "V&alidate TLDs",

    /* 41 */
    "&Forgive Duplicate Directive Attributes (Helps JSP 1.1 Compatibility)",

    /* 42 */
    "JavaServer Page (JSP) Development",

    /* 43 */
    "Develop and deploy JSP pages, JSP documents, JSP tag libraries and web beans using the JSP Visual Editor. ",

    /* 44 */
    "JSP Tag File",

    /* 45 */
    "Launches the Create JSP Tag File dialog, in which you create a new JSP Tag  (.tag) file. JSP Tag Files are a JSP 2.0 facility that allows page authors to author tag extensions using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.",

    /* 46 */
    "JSP Tag File Document",

    /* 47 */
    "Opens the Create JavaServer Page (JSP) Tag File Document dialog, in which you can specify information required to create a new JSP Tag  (.tagx) file. JSP Tag Files are a JSP 2.0 facility that allows page authors to author tag extensions using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.",

    /* 48 */
    "JSP Tag File Fragment",

    /* 49 */
    "Opens the Create JavaServer Page (JSP) Tag File Fragment dialog, in which you can specify information required to create a new JSP Tag  (.tagf) file. JSP Tag File Fragments are a JSP 2.0 facility that allows page authors to author fragments using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.",

    /* 50 */
    "JSP Structure",

    /* 51 */
    "JSP Document",

    /* 52 */
    "JSP Segment",

    /* 53 */
    "JSP Tag File",

    /* 54 */
    "JSP Tag File Document",

    /* 55 */
    "JSP Tag File Segment",

    /* 56 */
    "XJSP Source",

    /* 57 */
    "Configuring project.",

    /* 58 */
    "Configuring web application descriptor.",

    /* 59 */
    "Configuring project tag libraries.",

    /* 60 */
    "Adding tag libraries to the project.",

    /* 61 */
    "Configuring project technology scopes.",

    /* 62 */
    "Configuring tag libraries for {0} technology scope.",

    /* 63 */
    "Create JSP",

    /* 64 */
    "Welcome to the Create JSP Wizard.",

    /* 65 */
    "This wizard will help you to create a new JSP file.\n\nClick next to continue.",

    /* 66 */
    "You have completed the JSP wizard.",

    /* 67 */
    "When you click Finish, the wizard will create the JSP.",

    /* 68 */
    "Finish",

    /* 69 */
    "&JSP",

    /* 70 */
    "F&ile Name:",

    /* 71 */
    "JSP File",

    /* 72 */
    "Enter the name, directory, and choose a type for the JSP.",

    /* 73 */
    "Type:",

    /* 74 */
    "&Create as XML Document (*.jspx)",

    /* 75 */
    "JSP &Page (*.jsp)",

    /* 76 */
    "A JSP page is a text-based document that describes how to process a request to create a response.",

    /* 77 */
    "JSP D&ocument (*.jspx)",

    /* 78 */
    "A JSP document is an xml representation of a JSP page.",

    /* 79 */
    "&Error Page",

    /* 80 */
    "Error Page Option:",

    /* 81 */
    "&Use an Error Page to Handle Uncaught Exceptions in This File",

    /* 82 */
    "Do No&t Use an Error Page to Handle Uncaught Exceptions in This File",

    /* 83 */
    "&Create This File as an Error Page",

    /* 84 */
    "Choose if this page will or will not use, or is an error page.",

    /* 85 */
    "Use Error Page",

    /* 86 */
    "Select the error page you wish to use to handle uncaught exceptions in this file.",

    /* 87 */
    "&Available Error Pages",

    /* 88 */
    "An error page needs to be selected",

    /* 89 */
    "The project does not contain any error pages.",

    /* 90 */
    "No Error Pages",

    /* 91 */
    "Component Palette",

    /* 92 */
    "&Edit Tag Libaries...",

    /* 93 */
    "Tag Libraries",

    /* 94 */
    "Choose tag libraries to add to the JSP page.",

    /* 95 */
    "Choose tag libraries to add to the Web project.",

    /* 96 */
    "Fi&lter By:",

    /* 97 */
    "All Libraries",

    /* 98 */
    "Project Libraries",

    /* 99 */
    "Project Technologies",

    /* 100 */
    "&Available Libraries:",

    /* 101 */
    "&Selected Libraries:",

    /* 102 */
    "Error Page Options",

    /* 103 */
    "Create JSP Segment",

    /* 104 */
    "Name",

    /* 105 */
    "Welcome to the Create JSP Segment (1.2 Fragment) Wizard.",

    /* 106 */
    "This wizard will help you to create a new JSP Segment (1.2 Fragment).\n\nClick next to continue.",

    /* 107 */
    "You have completed the JSP Segment (1.2 Fragment) wizard.",

    /* 108 */
    "When you click Finish, the wizard will create the JSP Segment.",

    /* 109 */
    "Finish",

    /* 110 */
    "Enter the name, and directory for the JSP Segment.",

    /* 111 */
    "Welcome to the ",

    /* 112 */
    " Wizard",

    /* 113 */
    "This wizard will help you to create a new ",

    /* 114 */
    ".\n\nClick next to continue.",

    /* 115 */
    "Create JSP Tag File",

    /* 116 */
    "Enter the name, directory, and attributes for the JSP Tag File.",

    /* 117 */
    "Attributes",

    /* 118 */
    "JSP Tag File",

    /* 119 */
    "Name",

    /* 120 */
    "Welcome to the Create JSP Tag File Wizard.",

    /* 121 */
    "This wizard will help you to create a new JSP Tag File.\n\nClick next to continue.",

    /* 122 */
    "You have completed the JSP Tag File wizard.",

    /* 123 */
    "When you click Finish, the wizard will create the JSP Tag File.",

    /* 124 */
    "Finish",

    /* 125 */
    "tagFile",

    /* 126 */
    "Launches the Create JSP Tag File dialog, in which you specify information required to create a new JSP tag (.tag or .tagx) file. JSP tag files are a JSP 2.0 facility that allows page authors to author tag extensions using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.",

    /* 127 */
    "Attributes",

    /* 128 */
    "Name *",

    /* 129 */
    "Required",

    /* 130 */
    "Fragment",

    /* 131 */
    "RT Expression",

    /* 132 */
    "Type",

    /* 133 */
    "Description",

    /* 134 */
    "Attributes must have names.",

    /* 135 */
    "Attributes names cannot contain spaces.",

    /* 136 */
    "Attributes names must be unique.",

    /* 137 */
    "attribute",

    /* 138 */
    "&Enter Attributes:",

    /* 139 */
    "&Add",

    /* 140 */
    "&Remove",

    /* 141 */
    "Create JSP Tag File Segment",

    /* 142 */
    "Enter the name, directory, and type for the JSP Tag File.",

    /* 143 */
    "JSP Tag File Segment",

    /* 144 */
    "Name",

    /* 145 */
    "Welcome to the Create JSP Tag File Segment Wizard.",

    /* 146 */
    "This wizard will help you to create a new JSP Tag File Segment.\n\nClick next to continue.",

    /* 147 */
    "You have completed the JSP Tag File Segment wizard.",

    /* 148 */
    "When you click Finish, the wizard will create the JSP Tag File Segment.",

    /* 149 */
    "Finish",

    /* 150 */
    "tagFileSegment",

    /* 151 */
    "Launches the Create JSP Tag File Segment dialog, in which you create a new JSP tag segment (.tagf) file. JSP tag file segments are a JSP 2.0 facility that allows page authors to author fragments using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.",

    /* 152 */
    "Create JSF Page",

    /* 153 */
    "JSF Page",

    /* 154 */
    "Page Implementation",

    /* 155 */
    "Enter the name, directory, and choose a type for the JSF Page.",

    /* 156 */
    "JSP File",

    /* 157 */
    "Component Binding",

    /* 158 */
    "You have completed the JSF Page wizard.",

    /* 159 */
    "When you click Finish, the wizard will create the JSF Page file.",

    /* 160 */
    "Finish",

    /* 161 */
    "Launches the Create JSF Page dialog, in which you create a new skeleton JavaServer Faces (.jsp or .jspx) file.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.",

    /* 162 */
    "Welcome to the Create JSF Page Wizard.",

    /* 163 */
    "This wizard will help you to create a new JSF Page file.\n\nClick next to continue.",

    /* 164 */
    "J&SF Page",

    /* 165 */
    "/oracle/ide/icons/images/jsp.png",

    /* 166 */
    "/oracle/ide/icons/images/jsp.png",

    /* 167 */
    "/oracle/ide/icons/images/jsp.png",

    /* 168 */
    "/oracle/jdevimpl/icons/images/j2ee/JspWizardLeftPanel.gif",

    /* 169 */
    "Missing Required Field",

    /* 170 */
    "Missing required field: {0}.",

    /* 171 */
    "Not Valid Java Identifier",

    /* 172 */
    "Field {0} is not a valid java identifier, it does not have a value.",

    /* 173 */
    "Field {0} is not a valid java identifier.",

    /* 174 */
    "Not valid Prefix value",

    /* 175 */
    "The value \"{0}\" is not a valid Prefix.",

    /* 176 */
    "Type Spec Unspecified",

    /* 177 */
    "UseBean type spec unspecified or incorrectly specified. Type is specified by class name, class and type name, bean and type name, or type name.",

    /* 178 */
    "Value or Param must be specified.",

    /* 179 */
    "Include",

    /* 180 */
    "&Page *:",

    /* 181 */
    "Include",

    /* 182 */
    "&File *:",

    /* 183 */
    "Forward",

    /* 184 */
    "&Page *:",

    /* 185 */
    "URI or Tagdir must be specified.",

    /* 186 */
    "&Add",

    /* 187 */
    "&Remove",

    /* 188 */
    "Param",

    /* 189 */
    "Value",

    /* 190 */
    "Add Param",

    /* 191 */
    "Param:",

    /* 192 */
    "Parameter is already defined.",

    /* 193 */
    "Setting DT params",

    /* 194 */
    "Request Parameters",

    /* 195 */
    "Cannot translate a local tag file that is not within WEB-INF\tags.",

    /* 196 */
    "The url, {0}, is not within {1}.",

    /* 197 */
    "A variant of the url in question already exists: {0}.\nA unique base name is necessary.",

    /* 198 */
    "&Create as XML Document (*.tagx)",

    /* 199 */
    "JSP &Tag File (*.tag)",

    /* 200 */
    "A tag extension using only JSP syntax.",

    /* 201 */
    "JSP T&ag File Authored Using XML Syntax (*.tagx)",

    /* 202 */
    "An xml representation of a tag extension using only JSP syntax.",

    /* 203 */
    "Create WebApp",

    /* 204 */
    "You have completed the WebApp wizard.",

    /* 205 */
    "When you click Finish, the wizard will create the WebApp.",

    /* 206 */
    "Finish",

    /* 207 */
    "The PageContext object.",

    /* 208 */
    "A Map that maps page-scoped attribute names to their values.",

    /* 209 */
    "A Map that maps request-scoped attribute names to their values.",

    /* 210 */
    "A Map that maps session-scoped attribute names to their values.",

    /* 211 */
    "A Map that maps application-scoped attribute names to their values.",

    /* 212 */
    "A Map that maps parameter names to a single String parameter value (obtained by calling ServletRequest.getParameter(String name)).",

    /* 213 */
    "A Map that maps parameter names to a String[] of all values for that parameter (obtained by calling ServletRequest.getParameterValues(String name)).",

    /* 214 */
    "A Map that maps header names to a single String header value (obtained by calling ServletRequest.getHeader(String name)).",

    /* 215 */
    "A Map that maps header names to a String[] of all values for that header (obtained by calling ServletRequest.getHeaders(String)).",

    /* 216 */
    "A Map that maps cookie names to a single Cookie object. Cookies are retrieved according to the semantics of HttpServletRequest.getCookies(). If the same name is shared by multiple cookies, an implementation must use the first one encountered in the array of Cookie objects returned by the getCookies() method. However, users of the cookie implicit object must be aware that the ordering of cookies is currently unspecified in the servlet specification.",

    /* 217 */
    "A Map that maps context initialization parameter names to their String parameter value (obtained by calling ServletContext.getInitParameter( String name)).",

    /* 218 */
    "The FacesContext instance for the current request.",

    /* 219 */
    "The UIViewRoot in the current component tree stored in the FacesContext for this request.",

    /* 220 */
    "The implicit objects provided in a JSP.",

    /* 221 */
    "Enable inline editing",

    /* 222 */
    "Change attribute value",

    /* 223 */
    "Cancel attribute change",

    /* 224 */
    "Click to change collapse state of this tag",

    /* 225 */
    "Add tag library",

    /* 226 */
    "Bind Components",

    /* 227 */
    "Error Adding Method Binding",

    /* 228 */
    "Set Attribute:",

    /* 229 */
    "Exception occurred:",

    /* 230 */
    "Markup",

    /* 231 */
    "Could not insert",

    /* 232 */
    "facets",

    /* 233 */
    "The method name for the method binding is invald.",

    /* 234 */
    "Error Applying Fix",

    /* 235 */
    "Choose Jsp Library",

    /* 236 */
    "Edit",

    /* 237 */
    "All Libraries",

    /* 238 */
    "Project Libraries",

    /* 239 */
    "&Filter By:",

    /* 240 */
    "&Available Libraries:",

    /* 241 */
    "&Selected Libraries:",

    /* 242 */
    "Select tag libraries to show on Component Palette.",

    /* 243 */
    "Configuring project.",

    /* 244 */
    "Configuring web application descriptor.",

    /* 245 */
    "TagLib",

    /* 246 */
    "Declaration",

    /* 247 */
    "Expression",

    /* 248 */
    "Scriptlet",

    /* 249 */
    "Com&pile JSP Before Deploying to Integrated WebLogic Server",

    /* 250 */
    "Add tag library",

    /* 251 */
    "Insert {0}"
  };

  /**
   * Forwards the index and one argument to formatImpl. param1 fills {0}, which suits the keys
   * whose text has only that slot, such as TRANSLATING, JSP_INVALID_FILE_NAME and
   * INSERT_HTML_JSP_TXN_NAME.
   */
  public static String format(int index, Object param1)
  { return resources.formatImpl(index, param1); }

  /**
   * Forwards two arguments in order, so param1 fills {0} and param2 fills {1}.
   * ABSTRACT_JSP_TAG_FILE_BUILDER_MODEL_NOT_IN_ROOT_ERROR_MESSAGE is the only entry with both
   * slots.
   */
  public static String format(int index, Object param1, Object param2)
  { return resources.formatImpl(index, param1, param2); }

  /**
   * Forwards three arguments, which fill {0}, {1} and {2} in the order given.
   */
  public static String format(int index, Object param1, Object param2, Object param3)
  { return resources.formatImpl(index, param1, param2, param3); }

  /**
   * Takes the arguments as an array, so params[i] fills {i} whatever the count. Passing new
   * Object[]{url, root} with the not-in-root key gives the same text as the two-argument form.
   */
  public static String format(int index, Object[] params)
  { return resources.formatImpl(index, params); }
  
  /**
   * Forwards to getIconImpl and returns a Swing Icon. The keys whose entries are resource paths
   * are MENU_ICON, VE_ICON, the three node icon keys and JSP_WIZARD_LEFT_PANEL_ICON.
   */
  public static Icon getIcon(int key)
  { return resources.getIconImpl(key); }
  
  /**
   * Forwards to getImageImpl with the same path-holding keys as getIcon, but returns a
   * java.awt.Image instead of an Icon.
   */
  public static Image getImage(int key)
  { return resources.getImageImpl(key); }

  /**
   * Forwards the key to getMnemonicImpl on the shared bundle. It is a separate call from getChar,
   * which goes to getCharImpl.
   */
  public static char getMnemonic(int key)
  { return resources.getMnemonicImpl(key); }

}
