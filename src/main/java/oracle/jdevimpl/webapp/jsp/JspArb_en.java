/*
 * English display texts for the JSP and web-page tooling, stored as one static Object array that
 * getContents hands to the ArrayResourceBundle base class. Each int constant is the position of
 * its text in that array, so code elsewhere names a message by constant rather than by wording.
 * The constants run from 0 to 251 with no gaps, in the same order as the array entries, and that
 * order is the one rule the file must keep. Most entries are plain labels, titles and messages; a
 * few are classpath image paths, some carry {0} or {1} arguments, and many mark a mnemonic letter
 * with an ampersand.
 */
package oracle.jdevimpl.webapp.jsp;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Resource Bundle for oracle.jdevimpl.webapp.jsp package.
 */
public final class JspArb_en extends ArrayResourceBundle
{
  /**
   * The numbering starts at zero because each constant is the position of its text in contents;
   * index 0 is the first string there, the message that JSP files must sit in the server root
   * directory or below it.
   */
  public static final int OUTSIDE_ROOTTREE = 0;
  /**
   * Like the next entry, its text begins in lowercase and has no subject and no final period, so
   * on its own it reads as a sentence fragment rather than a full message.
   */
  public static final int ENCODING_INVALID = 1;
  /**
   * Index 2 holds the warning that the character set may not match the project compiler setting,
   * in the same lowercase, unpunctuated style as index 1.
   */
  public static final int ENCODING_MISMATCH = 2;

  /**
   * DEFAULT and UNTITLED map to the single lowercase words default and untitled, with no mnemonic
   * marker and no punctuation.
   */
  public static final int DEFAULT = 3;
  public static final int UNTITLED = 4;
  /**
   * The sample page texts sit at indexes 5 and 6; the header text at 6 ends with a colon and one
   * space, so a value appended directly after it stays separated from the colon.
   */
  public static final int SAMPLE_JSP = 5;
  public static final int SAMPLE_HEADER = 6;
  /**
   * Indexes 7 and 8 are the two short titles that keep JSP errors apart from Java errors.
   */
  public static final int JSP_ERRORS = 7;
  public static final int JAVA_ERRORS = 8;

  /**
   * The menu text at 9 and its mnemonic at 10 are two separate entries; the mnemonic is the single
   * letter O, which is also the first letter of the menu text.
   */
  public static final int MENU_TEXT = 9;
  public static final int MENU_MNEMONIC = 10;
  /**
   * MENU_ICON and VE_ICON hold the same classpath image path, not display text, so their values
   * must stay resource paths and not be translated.
   */
  public static final int MENU_ICON = 11;
  public static final int VE_ICON = 12;


  // Create JSP Dialog fields
  public static final int JSP_NAME = 13;
  /**
   * In labels such as this one, an ampersand sits before the letter used as the keyboard mnemonic
   * and is not part of the visible wording.
   */
  public static final int DIRECTORY_NAME = 14;
  /**
   * BROWSE and BROWSE2 both read Browse... but put the ampersand before different letters, B and
   * r, which lets two Browse buttons on one screen carry distinct mnemonics.
   */
  public static final int BROWSE = 15;
  public static final int BROWSE2 = 16;
  /**
   * The text begins with two spaces, holds the argument {0} where a name is filled in, and ends
   * with a newline, so each use yields one indented line.
   */
  public static final int TRANSLATING = 17;

  /**
   * FULL_REFRESH is the label Full refresh, with F as its mnemonic.
   */
  public static final int FULL_REFRESH = 18;

  // Create JSP Wizard pages.
  public static final int JSP_PANEL1_HEADER1 = 19;
  /**
   * With indexes 19 and 21 this forms the three header lines of the first Create JSP panel; this
   * line adds that the directory must be at or below the HTML root directory.
   */
  public static final int JSP_PANEL1_HEADER2 = 20;
  /**
   * The question here is repeated word for word at index 32; the two are stored as separate
   * entries, so editing one leaves the other unchanged.
   */
  public static final int JSP_PANEL1_HEADER3 = 21;

  /**
   * The header at 22 holds a blank line between its two sentences, written as two newline
   * characters.
   */
  public static final int JSP_PANEL2_HEADER = 22;
  public static final int JSP_PANEL2_IMPORTS_LABEL = 23;
  public static final int JSP_PANEL2_ADD_LIBRARIES_LABEL = 24;
  /**
   * The add and remove buttons for imports and for libraries share their words, so their mnemonics
   * are split: A and R for imports at 25 and 26, d and e for libraries at 27 and 28.
   */
  public static final int JSP_PANEL2_ADD_IMPORT = 25;
  public static final int JSP_PANEL2_REMOVE_IMPORT = 26;
  public static final int JSP_PANEL2_ADD_LIBRARY = 27;
  public static final int JSP_PANEL2_REMOVE_LIBRARY = 28;

  /**
   * The welcome title at 29 and the long welcome text at 30 belong together; the text at 30 ends
   * with a space after its last sentence.
   */
  public static final int JSP_WELCOME_TITLE = 29;
  public static final int JSP_WELCOME_TEXT = 30;

  /**
   * JSP_TITLE at 31 is the bare wizard name; indexes 33 and 34 add a step count to that same name.
   */
  public static final int JSP_TITLE = 31;
  public static final int JSP_PANEL1_HEADER = 32;
  /**
   * The step labels hard-code a total of two steps, Step 1 of 2 and Step 2 of 2, so adding a page
   * to that wizard means editing both texts.
   */
  public static final int JSP_WELCOME_PAGE = 33;
  public static final int JSP_PAGE2 = 34;
  /**
   * The message wraps argument {0} in escaped double quotes and then states that a JSP file name
   * must be a valid Java identifier; its dialog title is at 36.
   */
  public static final int JSP_INVALID_FILE_NAME = 35;
  public static final int JSP_INVALID_FILE_NAME_TITLE = 36;

  /**
   * The compiler options page name at 37 is just JSP; the four checkbox labels at 38 to 41 follow
   * it with the mnemonics R, V, a and F.
   */
  public static final int JSP_COMPILER_OPTIONS_NAVIGABLE_NAME = 37;
  public static final int REQUEST_TIME_INTROSPECTION = 38;
  public static final int VALIDATE_WEB_DOT_XML = 39;
  public static final int VALIDATE_TLDS = 40;
  /**
   * The array entry for index 41 has no trailing marker comment; it is the Forgive Duplicate
   * Directive Attributes label, placed right after the Validate TLDs entry.
   */
  public static final int FORGIVE_DUPLICATE_DIRECTIVE_ATTRIBUTES = 41;

  /**
   * Indexes 42 and 43 give the group name and description; the description ends with a trailing
   * space.
   */
  public static final int JSP_GROUP_NAME = 42;
  public static final int JSP_GROUP_DESCRIPTION = 43;
  /**
   * Each tag file kind has a name and description pair: .tag at 44 and 45, .tagx at 46 and 47,
   * .tagf at 48 and 49; each description ends, after a blank line, with a paragraph on how to
   * enable the option.
   */
  public static final int JSP_TAG_FILE_ITEM_NAME = 44;
  public static final int JSP_TAG_FILE_ITEM_DESC = 45;
  public static final int JSP_TAGX_FILE_ITEM_NAME = 46;
  public static final int JSP_TAGX_FILE_ITEM_DESC = 47;
  public static final int JSP_TAGF_FILE_ITEM_NAME = 48;
  public static final int JSP_TAGF_FILE_ITEM_DESC = 49;

  // Structure panes titles
  public static final int STRUCTURE_PANE_TITLE = 50;
  /**
   * The structure labels run from 51 to 56 and show fragment kinds as Segment, so
   * JSP_FRAGMENT_LABEL at 52 reads JSP Segment.
   */
  public static final int JSP_DOCUMENT_LABEL = 51;
  public static final int JSP_FRAGMENT_LABEL = 52;
  public static final int JSP_TAG_FILE_LABEL = 53;
  public static final int JSP_TAGX_FILE_LABEL = 54;
  public static final int JSP_TAG_FILE_FRAGMENT_LABEL = 55;
  public static final int XJSP_SOURCE_DOCUMENT_LABEL = 56;

  // Progress text for the Config navigables
  public static final int NEW_WEB_APP_PROJECT_CONFIG_START_TEXT        = 57;
  /**
   * The progress texts come in start and end pairs at 57 to 62; only the last, at 62, takes an
   * argument, {0}, for the technology scope name.
   */
  public static final int NEW_WEB_APP_PROJECT_CONFIG_END_TEXT          = 58;
  public static final int NEW_WEB_APP_TAGLIB_CONFIG_START_TEXT         = 59;
  public static final int NEW_WEB_APP_TAGLIB_CONFIG_END_TEXT           = 60;
  public static final int NEW_WEB_APP_TECHSCOPE_CONFIG_START_TEXT      = 61;
  public static final int NEW_WEB_APP_TECHSCOPE_CONFIG_END_TEXT        = 62;

  /** JspWizard pages **/
  public static final int JSP_WIZARD_TITLE = 63;
  /**
   * The Create JSP wizard texts at 63 to 69 follow the title, welcome, finish pattern that the
   * segment, tag file and tag file segment wizards repeat further down.
   */
  public static final int JSP_WIZARD_WELCOME_TEXT = 64;
  public static final int JSP_WIZARD_WELCOME_DESCR = 65;
  public static final int JSP_WIZARD_FINISH_PANEL_FINISH_TEXT = 66;
  public static final int JSP_WIZARD_FINISH_PANEL_DESC_TEXT = 67;
  public static final int JSP_WIZARD_FINISH_PANEL_TITLE = 68;
  /**
   * The nested title at 69 is a short label, &JSP, with J as mnemonic; the faces counterpart at
   * 164 is J&SF Page.
   */
  public static final int JSP_NESTED_WIZARD_TITLE = 69;
  public static final int NEW_FILE_PANEL_FILE_NAME_LABEL = 70;

  /** NewJspPanel fields **/
  public static final int NEW_JSP_PANEL_TITLE = 71;
  /**
   * Indexes 71 to 83 belong to the new JSP panel; the type label at 73 and the option label at 80
   * are headings without mnemonics, unlike the buttons and choices beside them.
   */
  public static final int NEW_JSP_PANEL_DESCRIPTION_TEXT = 72;
  public static final int NEW_JSP_PANEL_TYPE_LABEL = 73;
  /**
   * The checkbox at 74 and the document label at 77 both name the .jspx extension, while the page
   * label at 75 names .jsp.
   */
  public static final int NEW_JSP_PANEL_IS_XML_LABEL = 74;
  public static final int NEW_JSP_PANEL_PAGE_BUTTON_LABEL = 75;
  public static final int NEW_JSP_PANEL_PAGE_DESCRIPTION_LABEL = 76;
  public static final int NEW_JSP_PANEL_DOCUMENT_BUTTON_LABEL = 77;
  public static final int NEW_JSP_PANEL_DOCUMENT_DESCRIPTION_LABEL = 78;
  public static final int NEW_JSP_PANEL_ERROR_PAGE_BUTTON_LABEL = 79;
  public static final int NEW_JSP_PANEL_ERROR_PAGE_OPTION_LABEL = 80;
  /**
   * Indexes 81 to 83 are the three choices under the option label at 80: use an error page, do not
   * use one, or create the file as an error page.
   */
  public static final int NEW_JSP_PANEL_USE_ERROR_PAGE_OPTION_LABEL = 81;
  public static final int NEW_JSP_PANEL_DO_NOT_USE_ERROR_PAGE_OPTION_LABEL = 82;
  public static final int NEW_JSP_PANEL_CREATE_AS_ERROR_PAGE_OPTION_LABEL = 83;

  /** Use Error Page Panel fields **/
  public static final int ERROR_PAGE_OPTIONS_PANEL_DESCRIPTION_TEXT = 84;
  /**
   * The use error page panel texts run from 85 to 90; 88 and 89 are its two error messages and 90
   * reads No Error Pages.
   */
  public static final int USE_ERROR_PAGE_PANEL_TITLE = 85;
  public static final int USE_ERROR_PAGE_PANEL_DESCRIPTION_TEXT = 86;
  public static final int USE_ERROR_PAGE_PANEL_AVAILABLE_ERROR_PAGES_LABEL = 87;
  public static final int USE_ERROR_PAGE_PANEL_NO_ERROR_PAGE_SELECTED_ERROR = 88;
  public static final int USE_ERROR_PAGE_PANEL_PROJECT_DOES_NOT_CONTAIN_ANY_ERROR_PAGES_ERROR = 89;
  public static final int USE_ERROR_PAGE_PANEL_INFO_TITLE = 90;

  /** TagLibPaletteCustomization constants **/
  public static final int TAG_LIB_PALETTE_CUSTOMIZATION_TITLE = 91;
  /**
   * The palette link at 92 has E as its mnemonic and ends with an ellipsis.
   */
  public static final int TAG_LIB_PALETTE_CUSTOMIZATION_LABEL = 92;

  /** NewJspPanel2 constants **/
  public static final int TAG_LIBRARIES_PANEL_TITLE = 93;
  /**
   * The descriptions at 94 and 95 differ only in their target, the JSP page or the Web project.
   */
  public static final int TAG_LIBRARIES_PANEL_PAGE_DESC = 94;
  public static final int TAG_LIBRARIES_PANEL_PROJ_DESC = 95;
  /**
   * The filter label at 96 and its three choices at 97 to 99 supply the filter combobox, in the
   * order All Libraries, Project Libraries, Project Technologies.
   */
  public static final int TAG_LIBRARIES_FILTER_LABEL = 96;
  public static final int TAG_LIBRARIES_ALL_FILTER = 97;
  public static final int TAG_LIBRARIES_PROJECT_FILTER = 98;
  public static final int TAG_LIBRARIES_TECH_SCOPE_FILTER = 99;
  /**
   * The list labels at 100 and 101 carry mnemonics A and S; the same words recur at 240 and 241 as
   * separate entries.
   */
  public static final int TAG_LIBRARIES_FROM_LABEL = 100;
  public static final int TAG_LIBRARIES_TO_LABEL = 101;

  /**
   * ERROR_PAGE_OPTIONS_PANEL_TITLE sits at 102, after the tag library entries, although the other
   * error page texts sit at 79 to 90.
   */
  public static final int ERROR_PAGE_OPTIONS_PANEL_TITLE = 102;

  /** jspFragmentWizard pages **/
  public static final int JSP_FRAGMENT_WIZARD_NEW_JSP_WIZARD_TITLE = 103;
  /**
   * The segment wizard uses the plain word Name as its panel title at 104, as do the tag file and
   * tag file segment wizards at 119 and 144.
   */
  public static final int JSP_FRAGMENT_WIZARD_NEW_JSP_PANEL_TITLE = 104;
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_TEXT = 105;
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_DESCR = 106;
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT = 107;
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_DESC_TEXT = 108;
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_TITLE = 109;
  /**
   * The text at 110 is the prompt for name and directory, stored after the segment wizard's finish
   * texts.
   */
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_DESCRIPTION_TEXT = 110;

  /**
   * The entries at 111 to 114 are fragments meant to surround a name: with the name X, 111 then X
   * then 112 give Welcome to the X Wizard, the space coming from the end of 111 and the start of
   * 112.
   */
  public static final int ADF_REGION_WIZARD_WELCOME_TEXT_PREFIX = 111;
  public static final int ADF_REGION_WIZARD_WELCOME_TEXT_SUFFIX = 112;
  /**
   * The suffix at 114 starts with a period and two newlines, so 113, the name and 114 together
   * yield one sentence, a blank line and the Click next line.
   */
  public static final int ADF_REGION_WIZARD_WELCOME_DESCR_PREFIX = 113;
  public static final int ADF_REGION_WIZARD_WELCOME_DESCR_SUFFIX = 114;


  // TagFileWizard fields **/
  public static final int TAG_FILE_WIZARD_NEW_JSP_WIZARD_TITLE = 115;
  /**
   * Tag file wizard entries run from 115 to 126; the header text at 116 asks for attributes, where
   * the segment wizard's entry at 142 asks for a type instead.
   */
  public static final int TAG_FILE_WIZARD_HEADER_DESCRIPTION_TEXT = 116;
  public static final int TAG_FILE_WIZARD_ATTRIBUTES_LABEL = 117;
  public static final int TAG_FILE_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 118;
  public static final int TAG_FILE_WIZARD_NEW_JSP_PANEL_TITLE = 119;
  public static final int TAG_FILE_WIZARD_WELCOME_TEXT = 120;
  public static final int TAG_FILE_WIZARD_WELCOME_DESCR = 121;
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_FINISH_TEXT = 122;
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_DESC_TEXT = 123;
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_TITLE = 124;
  /**
   * The base name tagFile at 125 is one camel-case word with no extension and no spaces; the
   * segment wizard's base name at 150 has the same form.
   */
  public static final int TAG_FILE_WIZARD_BASE_NAME = 125;
  /**
   * The item description at 126 names both .tag and .tagx, while the descriptions at 45 and 47
   * each name only one extension.
   */
  public static final int TAG_FILE_WIZARD_ITEM_DESC = 126;

  // TagFileAttributesPanel constants
  public static final int TAG_FILE_ATTRIBUTES_PANEL_TITLE = 127;
  /**
   * The attribute table headers run from 128 to 133, and only the Name header carries an asterisk.
   */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_NAME_HEADER_TITLE = 128;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_REQUIRED_HEADER_TITLE = 129;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_FRAGMENT_HEADER_TITLE = 130;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_RT_EXPRESSION_VALUE_HEADER_TITLE = 131;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_TYPE_HEADER_TITLE = 132;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_DESCRIPTION_HEADER_TITLE = 133;
  /**
   * The three validation messages at 134 to 136 cover an empty attribute name, a name with spaces
   * and a name that appears twice in the table.
   */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTES_MUST_HAVE_NAMES_ERROR = 134;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_CANNOT_CONTAIN_SPACES_ERROR = 135;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_MUST_BE_UNIQUE_ERROR = 136;
  /**
   * The base name attribute at 137 is a single lowercase word with no digits and no spaces.
   */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_BASE_NAME = 137;
  /**
   * The enter label and the Add and Remove buttons at 138 to 140 use the mnemonics E, A and R.
   */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ENTER_ATTRIBUTES_LABEL = 138;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ADD_LABEL = 139;
  public static final int TAG_FILE_ATTRIBUTES_PANEL_REMOVE_LABEL = 140;


  // Tag Segment Wizard fields
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_TITLE = 141;
  /**
   * Index 142 is a one-sentence prompt for the name, directory and type of the tag file.
   */
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_STEPS = 142;
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 143;
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_PANEL_TITLE = 144;
  public static final int TAG_FILE_SEGMENT_WIZARD_WELCOME_TEXT = 145;
  public static final int TAG_FILE_SEGMENT_WIZARD_WELCOME_DESCR = 146;
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT = 147;
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_DESC_TEXT = 148;
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_TITLE = 149;
  /**
   * The base name at 150 is tagFileSegment, one camel-case word with no extension.
   */
  public static final int TAG_FILE_SEGMENT_WIZARD_BASE_NAME = 150;
  /**
   * The item description at 151 names the .tagf extension and, like the other item descriptions,
   * ends with a paragraph on enabling the option.
   */
  public static final int TAG_FILE_SEGMENT_WIZARD_ITEM_DESC = 151;


  // FacesWizard pages **/
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_TITLE = 152;
  /**
   * Faces page entries run from 152 to 164; the short label at 153 reads JSF Page, while the panel
   * title at 156 reads JSP File.
   */
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 153;
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_PAGE_IMPLEMENTATION_TITLE = 154;
  public static final int FACES_JSP_WIZARD_HEADER_DESCRIPTION = 155;
  public static final int FACES_JSP_WIZARD_NEW_PANEL_TITLE = 156;
  /**
   * The component binding panel title at 157 has its own entry between the new panel title and the
   * finish texts.
   */
  public static final int FACES_JSP_WIZARD_COMPONENT_BINDING_PANEL_TITLE = 157;
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_FINISH_TEXT = 158;
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_DESC_TEXT = 159;
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_TITLE = 160;
  /**
   * The item description at 161 names both .jsp and .jspx as file types for a faces page.
   */
  public static final int FACES_JSP_ITEM_DESC = 161;
  public static final int FACES_JSP_WIZARD_WELCOME_TEXT = 162;
  public static final int FACES_JSP_WIZARD_WELCOME_DESCR = 163;
  public static final int FACES_JSP_NESTED_WIZARD_TITLE = 164;

  /** Element Icons **/
  public static final int JSP_SEGMENT_NODE_ICON = 165;
  /**
   * The node icon entries at 165 to 167 share one classpath image; the left panel image at 168 is
   * a GIF under a different path.
   */
  public static final int JSP_TAG_FILE_NODE_ICON = 166;
  public static final int JSF_NODE_ICON = 167;
  public static final int JSP_WIZARD_LEFT_PANEL_ICON = 168;
  /**
   * Each utility error is a title followed by a message; the missing field message at 170 takes
   * the field name as {0}.
   */
  public static final int UTILITY_MISSING_REQUIRED_FIELD_ERROR_TITLE = 169;
  public static final int UTILITY_MISSING_REQUIRED_FIELD_ERROR_MESSAGE = 170;
  /**
   * The identifier title at 171 pairs with two messages: 172 for a field with no value and 173 for
   * a value that is not a valid identifier, both taking the field as {0}.
   */
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_TITLE = 171;
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_EMPTY_MESSAGE = 172;
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_MESSAGE = 173;
  /**
   * The prefix message at 175 quotes the rejected value, passed as {0}, in escaped double quotes.
   */
  public static final int UTILITY_NOT_VALID_PREFIX_ERROR_TITLE = 174;
  public static final int UTILITY_NOT_VALID_PREFIX_ERROR_MESSAGE = 175;
  /**
   * The useBean message at 177 lists the accepted ways to give the type; the set property message
   * at 178 has no title entry of its own.
   */
  public static final int USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_TITLE = 176;
  public static final int USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_MESSAGE = 177;
  public static final int SET_PROPERTY_CREATOR_VALUE_OR_PARAM_REQUIRED_ERROR_MESSAGE = 178;
  /**
   * The include action and include directive dialogs share the title Include at 179 and 181 but
   * differ in their labels, Page at 180 and File at 182, each marked with an asterisk.
   */
  public static final int INCLUDE_ACTION_CREATOR_TITLE = 179;
  public static final int INCLUDE_ACTION_CREATOR_LABEL = 180;
  public static final int INCLUDE_DIRECTIVE_CREATOR_TITLE = 181;
  public static final int INCLUDE_DIRECTIVE_CREATOR_LABEL = 182;
  /**
   * The forward dialog at 183 and 184 uses the same Page label as the include action.
   */
  public static final int FORWARD_ACTION_CREATOR_TITLE = 183;
  public static final int FORWARD_ACTION_CREATOR_LABEL = 184;
  /**
   * The taglib message at 185 asks for either a URI or a tag directory.
   */
  public static final int TAGLIB_DIRECTIVE_URI_OR_TAGDIR_REQUIRED_ERROR_MESSAGE = 185;

  // DesignTimeParams panel constants
  public static final int DT_PARAMS_PANEL_ADD_BUTTON_LABEL = 186;
  /**
   * The design time parameter entries at 186 to 189 are two buttons with A and R mnemonics and two
   * column titles.
   */
  public static final int DT_PARAMS_PANEL_REMOVE_BUTTON_LABEL = 187;
  public static final int DT_PARAMS_PANEL_PARAM_COLUMN_TITLE = 188;
  public static final int DT_PARAMS_PANEL_VALUE_COLUMN_TITLE = 189;


  /**
   * The add parameter dialog at 190 to 192 consists of a title, an entry label and a message for a
   * name already present.
   */
  public static final int ADD_DT_PARAM_PANEL_DIALOG_TITLE = 190;
  public static final int ADD_DT_PARAM_PANEL_ENTRY_LABEL = 191;
  public static final int ADD_DT_PARAM_PANEL_PARAM_ALREADY_DEFINED_ERROR = 192;
  /**
   * The transaction name at 193 reads Setting DT params.
   */
  public static final int DT_PARAMS_MANAGER_SET_DT_PARAMS_TRANSACTION_NAME = 193;

  // DesignTimeParams Property Page
  public static final int DT_PARAMS_PAGE_TITLE = 194;

  // Other msgs used for compilation
  public static final int JSP_QUICK_COMPILER_LOCAL_TAG_FILE_NOT_UNDER_TAGS_ERROR = 195;
  /**
   * This message takes two arguments in a fixed order: {0} is the URL and {1} the location it is
   * not within.
   */
  public static final int ABSTRACT_JSP_TAG_FILE_BUILDER_MODEL_NOT_IN_ROOT_ERROR_MESSAGE = 196;

  /**
   * The message at 197 shows the existing URL variant as {0}, then a newline and a sentence asking
   * for a unique base name.
   */
  public static final int ABSTRACT_JSP_FILE_BUILDER_MODEL_NON_UNIQUE_NAME = 197;

  // NewJspTagFilePanel constants
  public static final int NEW_JSP_TAG_FILE_PANEL_IS_XML_CHECKBOX_LABEL = 198;
  /**
   * The tag file panel entries at 198 to 202 mirror the new JSP panel entries at 74 to 78, with
   * .tag and .tagx in place of .jsp and .jspx.
   */
  public static final int NEW_JSP_TAG_FILE_PANEL_PAGE_BUTTON_LABEL = 199;
  public static final int NEW_JSP_TAG_FILE_PANEL_PAGE_DESCRIPTION_LABEL = 200;
  public static final int NEW_JSP_TAG_FILE_PANEL_DOCUMENT_BUTTON_LABEL = 201;
  public static final int NEW_JSP_TAG_FILE_PANEL_DOCUMENT_DESCRIPTION_LABEL = 202;

  // WebApp Wizard pages
  public static final int WEB_APP_WIZARD_TITLE = 203;
  /**
   * The WebApp wizard texts at 203 to 206 keep the title, finish text, description, Finish order
   * of the other wizards, without welcome entries.
   */
  public static final int WEB_APP_WIZARD_FINISH_PANEL_FINISH_TEXT = 204;
  public static final int WEB_APP_WIZARD_FINISH_PANEL_DESC_TEXT = 205;
  public static final int WEB_APP_WIZARD_FINISH_PANEL_TITLE = 206;

  // JSF Valuebindings
  public static final int PAGE_CONTEXT_DESCRIPTION = 207;
  /**
   * The descriptions at 207 to 220 explain the implicit objects; the four scope map descriptions
   * at 208 to 211 share one sentence and vary only the scope name.
   */
  public static final int PAGE_SCOPE_DESCRIPTION  = 208;
  public static final int REQUEST_SCOPE_DESCRIPTION = 209;
  public static final int SESSION_SCOPE_DESCRIPTION = 210;
  public static final int APPLICATION_SCOPE_DESCRIPTION = 211;
  /**
   * The param and header descriptions come in single and multiple value pairs, 212 with 213 and
   * 214 with 215, each naming the servlet request method it mirrors.
   */
  public static final int PARAM_DESCRIPTION = 212;
  public static final int PARAM_VALUES_DESCRIPTION = 213;
  public static final int HEADER_DESCRIPTION = 214;
  public static final int HEADER_VALUES_DESCRIPTION = 215;
  /**
   * The cookie description at 216 is the longest entry; it states that when several cookies share
   * a name, the first one in the getCookies array is used.
   */
  public static final int COOKIE_DESCRIPTION = 216;
  public static final int INIT_PARAM_DESCRIPTION = 217;
  /**
   * The entries at 218 and 219 describe the per-request faces context and the view root of the
   * component tree.
   */
  public static final int FACES_CONTEXT_DESCRIPTION = 218;
  public static final int VIEW_DESCRIPTION = 219;
  /**
   * The entry at 220 describes the implicit JSP objects as a group rather than a single object.
   */
  public static final int JSP_VARIABLE_PROVIDER_DESCRIPTION = 220;

  // JSP attribute in-place editing
  public static final int ATTR_INLINE_EDITOR_TXN         = 221;
  /**
   * The three inline editing transaction names at 221 to 223 are enable, change and cancel, in
   * that order.
   */
  public static final int ATTR_INLINE_EDITOR_ATTRCHANGE_TXN = 222;
  public static final int ATTR_INLINE_EDITOR_ATTRCANCEL_TXN = 223;

  // TagExtensionNodeRenderer msg
  public static final int COLLAPSE_TAG_EXTENSION_TOOLTIP = 224;

  // Other xseFragmentDocument msg
  public static final int ADD_TAG_LIB_TXN_NAME = 225;

  // add components wizard constants
  public static final int BIND_OR_NAVIGATE_TXN_NAME = 226;
  /**
   * From here on most array entries carry no trailing marker comment, so position alone ties them
   * to these constants: 227 is Error Adding Method Binding.
   */
  public static final int BIND_OR_NAVIGATE_ERROR_MSG = 227;
  /**
   * Index 228 is Set Attribute: and 229 is Exception occurred:, each ending with a colon.
   */
  public static final int BIND_OR_NAVIGATE_SET_ATTRIBUTE_TXN_NAME = 228;
  public static final int BIND_OR_NAVIGATE_EXCEPTION_MSG = 229;
  /**
   * Index 230 is the single word Markup and 231 is Could not insert, with no final period.
   */
  public static final int INSERT_HTML_JSP_TXN_MARKUP = 230;
  public static final int INSERT_HTML_JSP_ERROR_MSG = 231;
  /**
   * Index 232 is the lowercase word facets.
   */
  public static final int JSP_EXPLORER_FACETS = 232;

  /**
   * The method binding messages sit at 233, whose entry keeps its marker comment, and 234, which
   * reads Error Applying Fix.
   */
  public static final int ADD_METHOD_BINDING_ERROR_MSG1 = 233;
  public static final int ADD_METHOD_BINDING_ERROR_MSG2 = 234;

  /**
   * Index 235 is Choose Jsp Library and 236 is the single word Edit.
   */
  public static final int INSTALL_TAGLIB_DIALOG_TITLE  = 235;
  public static final int DIRECTIVE_INSIGHT_TXN_NAME   = 236;

  /**
   * The palette texts at 237 to 242 repeat wording from 96 to 101 with their own mnemonics, for
   * example F in Filter By here against l at 96.
   */
  public static final int PALETTE_CUSTOMIZER_PANEL_ALL_LIBS			= 237;
  public static final int PALETTE_CUSTOMIZER_PANEL_PROJECT_LIBS		= 238;
  public static final int PALETTE_CUSTOMIZER_PANEL_FILTER_BY			= 239;
  public static final int PALETTE_CUSTOMIZER_PANEL_AVAILABLE_LIBS	= 240;
  public static final int PALETTE_CUSTOMIZER_PANEL_SELECTED_LIBS	= 241;
  public static final int PALETTE_CUSTOMIZER_PANEL_SELECT_LIBS_MSG	= 242;
  /**
   * Indexes 243 and 244 hold the same two texts as 57 and 58, stored as separate entries.
   */
  public static final int JSP_FRAGMENT_CONFIGURE_PROJECT_MSG         = 243;
  public static final int JSP_FRAGMENT_CONFIGURE_WEB_APPLICATION     = 244;  

  /**
   * The four wizard labels at 245 to 248 are TagLib, Declaration, Expression and Scriptlet, with
   * no mnemonic markers.
   */
  public static final int TAGLIB_APP_WIZARD_LABEL = 245;
  public static final int DECLARATION_WIZARD_LABEL = 246;
  public static final int EXPRESSION_WIZARD_LABEL = 247;
  public static final int SCRIPTLET_WIZARD_LABEL = 248;

  // recompile label options
  public static final int JSP_COMPILER_OPTION_PRECOMPILE_JSP = 249;
  
  /**
   * The taglib transaction name at 250 repeats the text at 225, and 251 is Insert followed by the
   * argument {0}.
   */
  public static final int JSP_ADD_TAGLIB_TXN_NAME = 250;
  public static final int INSERT_HTML_JSP_TXN_NAME = 251;

  /**
   * Gives the base class the whole table at once; index N of the returned array holds the text
   * named by the constant whose value is N.
   */
  protected Object[] getContents()
  {
    // The array is a static final field built once when the class is initialised, and every call
    // returns that same instance.
    return contents;
  }

  /**
   * The array holds 252 entries, positions 0 to 251, matching the constants above one for one;
   * adding or removing an entry anywhere but the end moves every later constant onto its
   * neighbour's text unless all following constants are renumbered. The LOCALIZE THIS marker
   * concerns display text, while the icon entries are resource paths.
   */
  private static final Object[] contents =
  {
    // LOCALIZE THIS
    "JSP files must reside in the server root directory or a subdirectory beneath it", //OUTSIDE_ROOTTREE
    "encoding is not supported in this JDK", //ENCODING_INVALID
    "character set may not match project compiler setting", //ENCODING_MISMATCH
    "default", //DEFAULT
    "untitled", //UNTITLED
    "Hello World", //SAMPLE_JSP
    "The current time is: ", //SAMPLE_HEADER
    "JSP Errors", //JSP_ERRORS
    "Java Errors", //JAVA_ERRORS
    "Obsolete JSP Viewer", //MENU_TEXT
    "O", //MENU_MNEMONIC
    "/oracle/ide/icons/images/jsp.png", //MENU_ICON
    "/oracle/ide/icons/images/jsp.png", // VE icon
   // Create JSP Dialog fields
     "&Name of JSP:", //JSP_NAME
    "&Directory:", //DIRECTORY_NAME
    "&Browse...", //BROWSE
    "B&rowse...", //BROWSE2
    "  translating {0}\n", //TRANSLATING
    "&Full refresh", // FULL_REFRESH

    // Create JSP Wizard Panel
    "Define the name of your JSP and the directory it should be created in.", //JSP_PANEL1_HEADER1
    "The directory should be at or below the HTML Root Directory.", //JSP_PANEL1_HEADER2
    "What are the details of your new JSP?", //JSP_PANEL1_HEADER3

    "You can add import statements and JSP Tag Library declarations to your JSP page.\n\nAdd your imports and Tag Libraries below.", //JSP_PANEL2_HEADER
    "Add &Imports:", //JSP_PANEL2_IMPORTS_LABEL
    "Add &Tag Libraries:", //JSP_PANEL2_ADD_LIBRARIES_LABEL
    "&Add...", //JSP_PANEL2_ADD_IMPORT
    "&Remove", //JSP_PANEL2_REMOVE_IMPORT
    "A&dd...", //JSP_PANEL2_ADD_LIBRARY
    "R&emove", //JSP_PANEL2_REMOVE_LIBRARY

    "JavaServer Page Wizard: Welcome", // JSP_WELCOME_TITLE
    "This wizard will help you to create a new JavaServer Page (JSP).\n\nJSP technology allows you to easily create Web content that has both static and dynamic components. JSP technology projects all the dynamic capabilities of Java Servlet technology but provides a more natural approach to creating static content. ", // JSP_WELCOME_TEXT

    "JavaServer Page Wizard", //JSP_TITLE
    "What are the details of your new JSP?", //JSP_PANEL1_HEADER
    "JavaServer Page Wizard - Step 1 of 2", //JSP_WELCOME_PAGE
    "JavaServer Page Wizard - Step 2 of 2", //JSP_PAGE2
    "\"{0}\" is not a valid name for a JSP file. A JSP file name must be a valid Java identifier.", //JSP_INVALID_FILE_NAME
    "Invalid File Name", //JSP_INVALID_FILE_NAME_TITLE
    "JSP", //JSP_COMPILER_OPTIONS_NAVIGABLE_NAME
    "&Request-Time Introspection", //REQUEST_TIME_INTROSPECTION
    "&Validate web.xml", //VALIDATE_WEB_DOT_XML
    "V&alidate TLDs", //VALIDATE_TLDS
    "&Forgive Duplicate Directive Attributes (Helps JSP 1.1 Compatibility)",
    "JavaServer Page (JSP) Development", //JSP_GROUP_NAME
    "Develop and deploy JSP pages, JSP documents, JSP tag libraries and web beans using the JSP Visual Editor. ", //JSP_GROUP_DESCRIPTION
    "JSP Tag File", //JSP_TAG_FILE_ITEM_NAME
    "Launches the Create JSP Tag File dialog, in which you create a new JSP Tag  (.tag) file. JSP Tag Files are a JSP 2.0 facility that allows page authors to author tag extensions using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.", //JSP_TAG_FILE_ITEM_DESC
    "JSP Tag File Document", //JSP_TAGX_FILE_ITEM_NAME
    "Opens the Create JavaServer Page (JSP) Tag File Document dialog, in which you can specify information required to create a new JSP Tag  (.tagx) file. JSP Tag Files are a JSP 2.0 facility that allows page authors to author tag extensions using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.", //JSP_TAGX_FILE_ITEM_DESC
    "JSP Tag File Fragment", //JSP_TAGF_FILE_ITEM_NAME
    "Opens the Create JavaServer Page (JSP) Tag File Fragment dialog, in which you can specify information required to create a new JSP Tag  (.tagf) file. JSP Tag File Fragments are a JSP 2.0 facility that allows page authors to author fragments using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.", //JSP_TAGF_FILE_ITEM_DESC
    "JSP Structure", //STRUCTURE_PANE_TITLE
    "JSP Document", //JSP_DOCUMENT_LABEL
    "JSP Segment", //JSP_FRAGMENT_LABEL
    "JSP Tag File", //JSP_TAG_FILE_LABEL
    "JSP Tag File Document", //JSP_TAGX_FILE_LABEL
    "JSP Tag File Segment", //JSP_TAG_FILE_FRAGMENT_LABEL
    "XJSP Source", //XJSP_SOURCE_DOCUMENT_LABEL

    // Progress text for the Config navigables
    "Configuring project.", //NEW_WEB_APP_PROJECT_CONFIG_START_TEXT
    "Configuring web application descriptor.", //NEW_WEB_APP_PROJECT_CONFIG_END_TEXT
    "Configuring project tag libraries.",   //NEW_WEB_APP_TAGLIB_CONFIG_START_TEXT
    "Adding tag libraries to the project.", //NEW_WEB_APP_TAGLIB_CONFIG_END_TEXT
    "Configuring project technology scopes.",  //NEW_WEB_APP_TECHSCOPE_CONFIG_START_TEXT
    "Configuring tag libraries for {0} technology scope.", //NEW_WEB_APP_TECHSCOPE_CONFIG_END_TEXT

    "Create JSP", //JSP_WIZARD_TITLE
    "Welcome to the Create JSP Wizard.", //JSP_WIZARD_WELCOME_TEXT
    "This wizard will help you to create a new JSP file.\n\nClick next to continue.", //JSP_WIZARD_WELCOME_DESCR
    "You have completed the JSP wizard.", //JSP_WIZARD_FINISH_PANEL_FINISH_TEXT
    "When you click Finish, the wizard will create the JSP.", //JSP_WIZARD_FINISH_PANEL_DESC_TEXT
    "Finish", //JSP_WIZARD_FINISH_PANEL_TITLE
    "&JSP", //JSP_NESTED_WIZARD_TITLE
    "F&ile Name:", // NEW_FILE_PANEL_FILE_NAME_LABEL

    // NewJspPanel fields
    "JSP File", //NEW_JSP_PANEL_TITLE
    "Enter the name, directory, and choose a type for the JSP.", //NEW_JSP_PANEL_DESCRIPTION_TEXT
    "Type:", //NEW_JSP_PANEL_TYPE_LABEL
    "&Create as XML Document (*.jspx)", //NEW_JSP_PANEL_IS_XML_LABEL
    "JSP &Page (*.jsp)", //NEW_JSP_PANEL_PAGE_BUTTON_LABEL
    "A JSP page is a text-based document that describes how to process a request to create a response.", //NEW_JSP_PANEL_PAGE_DESCRIPTION_LABEL
    "JSP D&ocument (*.jspx)", //NEW_JSP_PANEL_DOCUMENT_BUTTON_LABEL
    "A JSP document is an xml representation of a JSP page.", //NEW_JSP_PANEL_DOCUMENT_DESCRIPTION_LABEL
    "&Error Page", //NEW_JSP_PANEL_ERROR_PAGE_BUTTON_LABEL
    "Error Page Option:", //NEW_JSP_PANEL_ERROR_PAGE_OPTION_LABEL
    "&Use an Error Page to Handle Uncaught Exceptions in This File", //NEW_JSP_PANEL_USE_ERROR_PAGE_OPTION_LABEL
    "Do No&t Use an Error Page to Handle Uncaught Exceptions in This File", //NEW_JSP_PANEL_DO_NOT_USE_ERROR_PAGE_OPTION_LABEL
    "&Create This File as an Error Page", //NEW_JSP_PANEL_CREATE_AS_ERROR_PAGE_OPTION_LABEL
    "Choose if this page will or will not use, or is an error page.", //ERROR_PAGE_OPTIONS_PANEL_DESCRIPTION_TEXT
    "Use Error Page", //USE_ERROR_PAGE_PANEL_TITLE
    "Select the error page you wish to use to handle uncaught exceptions in this file.", //USE_ERROR_PAGE_PANEL_DESCRIPTION_TEXT
    "&Available Error Pages", //USE_ERROR_PAGE_PANEL_AVAILABLE_ERROR_PAGES_LABEL
    "An error page needs to be selected", //USE_ERROR_PAGE_PANEL_NO_ERROR_PAGE_SELECTED_ERROR
    "The project does not contain any error pages.", //USE_ERROR_PAGE_PANEL_PROJECT_DOES_NOT_CONTAIN_ANY_ERROR_PAGES_ERROR
    "No Error Pages", //USE_ERROR_PAGE_PANEL_INFO_TITLE

    // Tag Lib Palette Customization
    "Component Palette", //TAG_LIB_PALETTE_CUSTOMIZATION_TITLE
    "&Edit Tag Libaries...", //TAG_LIB_PALETTE_CUSTOMIZATION_LABEL

    // NewJspPanel2 fields
    "Tag Libraries", //TAG_LIBRARIES_PANEL_TITLE
    "Choose tag libraries to add to the JSP page.", //TAG_LIBRARIES_PANEL_PAGE_DESC
    "Choose tag libraries to add to the Web project.", //TAG_LIBRARIES_PANEL_PROJ_DESC

    // Filter combobox
    "Fi&lter By:", //TAG_LIBRARIES_FILTER_LABEL
    "All Libraries", // TAG_LIBRARIES_ALL_FILTER
    "Project Libraries", // TAG_LIBRARIES_PROJECT_FILTER
    "Project Technologies", // TAG_LIBRARIES_TECH_SCOPE_FILTER

    // Tag libs list.
    "&Available Libraries:", // TAG_LIBRARIES_FROM_LABEL
    "&Selected Libraries:", // TAG_LIBRARIES_TO_LABEL
    "Error Page Options", // ERROR_PAGE_OPTIONS_PANEL_TITLE


    // JspFragmentWizard pages
    "Create JSP Segment", //JSP_FRAGMENT_WIZARD_NEW_JSP_WIZARD_TITLE
    "Name", //JSP_FRAGMENT_WIZARD_NEW_JSP_PANEL_TITLE
    "Welcome to the Create JSP Segment (1.2 Fragment) Wizard.", //JSP_FRAGMENT_WIZARD_WELCOME_TEXT
    "This wizard will help you to create a new JSP Segment (1.2 Fragment).\n\nClick next to continue.", //JSP_FRAGMENT_WIZARD_WELCOME_DESCR
    "You have completed the JSP Segment (1.2 Fragment) wizard.", //JSP_FRAGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT
    "When you click Finish, the wizard will create the JSP Segment.", //JSP_FRAGMENT_WIZARD_FINISH_PANEL_DESC_TEXT
    "Finish", //JSP_FRAGMENT_WIZARD_FINISH_PANEL_TITLE
    "Enter the name, and directory for the JSP Segment.", //JSP_FRAGMENT_WIZARD_WELCOME_DESCRIPTION_TEXT

    // ADF region wizard pages
    "Welcome to the ", //ADF_REGION_WIZARD_WELCOME_TEXT_PREFIX
    " Wizard", //ADF_REGION_WIZARD_WELCOME_TEXT_SUFFIX
    "This wizard will help you to create a new ", //ADF_REGION_WIZARD_WELCOME_DESCR_PREFIX
    ".\n\nClick next to continue.", //ADF_REGION_WIZARD_WELCOME_DESCR_SUFFIX

    // TagFileWizard pages
    "Create JSP Tag File", //TAG_FILE_WIZARD_NEW_JSP_WIZARD_TITLE
    "Enter the name, directory, and attributes for the JSP Tag File.", //TAG_FILE_WIZARD_HEADER_DESCRIPTION_TEXT
    "Attributes", // TAG_FILE_WIZARD_ATTRIBUTES_LABEL
    "JSP Tag File", //TAG_FILE_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL
    "Name", //  TAG_FILE_WIZARD_NEW_JSP_PANEL_TITLE
    "Welcome to the Create JSP Tag File Wizard.", //TAG_FILE_WIZARD_WELCOME_TEXT
    "This wizard will help you to create a new JSP Tag File.\n\nClick next to continue.", //TAG_FILE_WIZARD_WELCOME_DESCR
    "You have completed the JSP Tag File wizard.", //TAG_FILE_WIZARD_FINISH_PANEL_FINISH_TEXT
    "When you click Finish, the wizard will create the JSP Tag File.", //TAG_FILE_WIZARD_FINISH_PANEL_DESC_TEXT
    "Finish", //TAG_FILE_WIZARD_FINISH_PANEL_TITLE
    "tagFile",  //TAG_FILE_WIZARD_BASE_NAME
    "Launches the Create JSP Tag File dialog, in which you specify information required to create a new JSP tag (.tag or .tagx) file. JSP tag files are a JSP 2.0 facility that allows page authors to author tag extensions using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.", //TAG_FILE_WIZARD_ITEM_DESC

    // TagFileAttributesPage
    "Attributes", // TAG_FILE_ATTRIBUTES_PANEL_TITLE
    "Name *", // TAG_FILE_ATTRIBUTES_PANEL_NAME_HEADER_TITLE
    "Required", // TAG_FILE_ATTRIBUTES_PANEL_REQUIRED_HEADER_TITLE
    "Fragment", // TAG_FILE_ATTRIBUTES_PANEL_FRAGMENT_HEADER_TITLE
    "RT Expression", // TAG_FILE_ATTRIBUTES_PANEL_RT_EXPRESSION_VALUE_HEADER_TITLE
    "Type", 	// TAG_FILE_ATTRIBUTES_PANEL_TYPE_HEADER_TITLE
    "Description", // TAG_FILE_ATTRIBUTES_PANEL_DESCRIPTION_HEADER_TITLE
    "Attributes must have names.", // TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTES_MUST_HAVE_NAMES_ERROR
    "Attributes names cannot contain spaces.", // 	TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_CANNOT_CONTAIN_SPACES_ERROR
    "Attributes names must be unique.", // TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_MUST_BE_UNIQUE_ERROR
    "attribute", // 	TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_BASE_NAME
    "&Enter Attributes:", // TAG_FILE_ATTRIBUTES_PANEL_ENTER_ATTRIBUTES_LABEL
    "&Add", // TAG_FILE_ATTRIBUTES_PANEL_ADD_LABEL
    "&Remove", // TAG_FILE_ATTRIBUTES_PANEL_REMOVE_LABEL

    // Tag Segment Wizard pages
    "Create JSP Tag File Segment",  //TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_TITLE
    "Enter the name, directory, and type for the JSP Tag File.", //TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_STEPS
    "JSP Tag File Segment", //TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL
    "Name", //TAG_FILE_SEGMENT_WIZARD_NEW_JSP_PANEL_TITLE
    "Welcome to the Create JSP Tag File Segment Wizard.", //TAG_FILE_SEGMENT_WIZARD_WELCOME_TEXT
    "This wizard will help you to create a new JSP Tag File Segment.\n\nClick next to continue.", //TAG_FILE_SEGMENT_WIZARD_WELCOME_DESCR
    "You have completed the JSP Tag File Segment wizard.", //TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT
    "When you click Finish, the wizard will create the JSP Tag File Segment.", //TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_DESC_TEXT
    "Finish", //TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_TITLE
    "tagFileSegment",  //TAG_FILE_SEGMENT_WIZARD_BASE_NAME
    "Launches the Create JSP Tag File Segment dialog, in which you create a new JSP tag segment (.tagf) file. JSP tag file segments are a JSP 2.0 facility that allows page authors to author fragments using only JSP syntax or markup.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.", //TAG_FILE_SEGMENT_WIZARD_ITEM_DESC

    // FacesJspWizard pages
    "Create JSF Page", //FACES_JSP_WIZARD_NEW_JSP_WIZARD_TITLE
    "JSF Page", //FACES_JSP_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL
    "Page Implementation", //FACES_JSP_WIZARD_NEW_JSP_WIZARD_PAGE_IMPLEMENTATION_TITLE
    "Enter the name, directory, and choose a type for the JSF Page.", //FACES_JSP_WIZARD_HEADER_DESCRIPTION

    // JSF New Panel fields
    "JSP File", //FACES_JSP_WIZARD_NEW_PANEL_TITLE

    // Component Binding panel fields
    "Component Binding", //FACES_JSP_WIZARD_COMPONENT_BINDING_PANEL_TITLE

    "You have completed the JSF Page wizard.", //FACES_JSP_WIZARD_FINISH_PANEL_FINISH_TEXT
    "When you click Finish, the wizard will create the JSF Page file.", //FACES_JSP_WIZARD_FINISH_PANEL_DESC_TEXT
    "Finish", //FACES_JSP_WIZARD_FINISH_PANEL_TITLE
    "Launches the Create JSF Page dialog, in which you create a new skeleton JavaServer Faces (.jsp or .jspx) file.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.", //FACES_JSP_ITEM_DESC
    "Welcome to the Create JSF Page Wizard.", //FACES_JSP_WIZARD_WELCOME_TEXT
    "This wizard will help you to create a new JSF Page file.\n\nClick next to continue.", //FACES_JSP_WIZARD_WELCOME_DESCR
    "J&SF Page", //FACES_JSP_NESTED_WIZARD_TITLE

    "/oracle/ide/icons/images/jsp.png", // JSP_SEGMENT_NODE_ICON
    "/oracle/ide/icons/images/jsp.png", // JSP_TAG_FILE_NODE_ICON
    "/oracle/ide/icons/images/jsp.png", // JSF_NODE_ICON
    "/oracle/jdevimpl/icons/images/j2ee/JspWizardLeftPanel.gif", // JSP_WIZARD_LEFT_PANEL_ICON

    // JspUtility strings
    "Missing Required Field", // UTILITY_MISSING_REQUIRED_FIELD_ERROR_TITLE
    "Missing required field: {0}.", // UTILITY_MISSING_REQUIRED_FIELD_ERROR_MESSAGE
    "Not Valid Java Identifier", // UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_TITLE
    "Field {0} is not a valid java identifier, it does not have a value.", // UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_EMPTY_MESSAGE
    "Field {0} is not a valid java identifier.", // UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_MESSAGE
    "Not valid Prefix value", // UTILITY_NOT_VALID_PREFIX_ERROR_TITLE
    "The value \"{0}\" is not a valid Prefix.", // UTILITY_NOT_VALID_PREFIX_ERROR_MESSAGE
    "Type Spec Unspecified", // USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_TITLE
    "UseBean type spec unspecified or incorrectly specified. Type is specified by class name, class and type name, bean and type name, or type name.", // USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_MESSAGE
    "Value or Param must be specified.", // SET_PROPERTY_CREATOR_VALUE_OR_PARAM_REQUIRED_ERROR_MESSAGE
    "Include", // INCLUDE_ACTION_CREATOR_TITLE
    "&Page *:", // INCLUDE_ACTION_CREATOR_LABEL
    "Include", // INCLUDE_DIRECTIVE_CREATOR_TITLE
    "&File *:", // INCLUDE_DIRECTIVE_CREATOR_LABEL
    "Forward", // FORWARD_ACTION_CREATOR_TITLE
    "&Page *:", // FORWARD_ACTION_CREATOR_LABEL
    "URI or Tagdir must be specified.", // TAGLIB_DIRECTIVE_URI_OR_TAGDIR_REQUIRED_ERROR_MESSAGE


    "&Add", // DT_PARAMS_PANEL_ADD_BUTTON_LABEL
    "&Remove", // DT_PARAMS_PANEL_REMOVE_BUTTON_LABEL
    "Param", // DT_PARAMS_PANEL_PARAM_COLUMN_TITLE
    "Value", // DT_PARAMS_PANEL_VALUE_COLUMN_TITLE

    "Add Param", // ADD_DT_PARAM_PANEL_DIALOG_TITLE
    "Param:", // ADD_DT_PARAM_PANEL_ENTRY_LABEL
    "Parameter is already defined.", // ADD_DT_PARAM_PANEL_PARAM_ALREADY_DEFINED_ERROR

    "Setting DT params", // DT_PARAMS_MANAGER_SET_DT_PARAMS_TRANSACTION_NAME

    // DesignTimeParams Property Page
    "Request Parameters",	// DT_PARAMS_PAGE_TITLE

    // Other msgs used for compilation
    "Cannot translate a local tag file that is not within WEB-INF\tags.", // JSP_QUICK_COMPILER_LOCAL_TAG_FILE_NOT_UNDER_TAGS_ERROR
    "The url, {0}, is not within {1}.", // ABSTRACT_JSP_TAG_FILE_BUILDER_MODEL_NOT_IN_ROOT_ERROR_MESSAGE

    "A variant of the url in question already exists: {0}.\nA unique base name is necessary.", // ABSTRACT_JSP_FILE_BUILDER_MODEL_NON_UNIQUE_NAME

    // NewJspTagFilePanel constants
    "&Create as XML Document (*.tagx)",	  // NEW_JSP_TAG_FILE_PANEL_IS_XML_CHECKBOX_LABEL
    "JSP &Tag File (*.tag)",		  // NEW_JSP_TAG_FILE_PANEL_PAGE_BUTTON_LABEL
    "A tag extension using only JSP syntax.",	 // NEW_JSP_TAG_FILE_PANEL_PAGE_DESCRIPTION_LABEL
    "JSP T&ag File Authored Using XML Syntax (*.tagx)",	 // NEW_JSP_TAG_FILE_PANEL_DOCUMENT_BUTTON_LABEL
    "An xml representation of a tag extension using only JSP syntax.",	 // NEW_JSP_TAG_FILE_PANEL_DOCUMENT_DESCRIPTION_LABEL

    // WebApp Wizard pages
    "Create WebApp",                                  //WEB_APP_WIZARD_TITLE
    "You have completed the WebApp wizard.",          //WEB_APP_WIZARD_FINISH_PANEL_FINISH_TEXT
    "When you click Finish, the wizard will create the WebApp.", //WEB_APP_WIZARD_FINISH_PANEL_DESC_TEXT
    "Finish",                                         //WEB_APP_WIZARD_FINISH_PANEL_TITLE

    // JSF Valuebindings
    "The PageContext object.",                        //PAGE_CONTEXT_DESCRIPTION
    "A Map that maps page-scoped attribute names to their values.", //PAGE_SCOPE_DESCRIPTION
    "A Map that maps request-scoped attribute names to their values.", //REQUEST_SCOPE_DESCRIPTION
    "A Map that maps session-scoped attribute names to their values.", //SESSION_SCOPE_DESCRIPTION
    "A Map that maps application-scoped attribute names to their values.", //APPLICATION_SCOPE_DESCRIPTION
    "A Map that maps parameter names to a single String parameter value (obtained by calling ServletRequest.getParameter(String name)).", //PARAM_DESCRIPTION
    "A Map that maps parameter names to a String[] of all values for that parameter (obtained by calling ServletRequest.getParameterValues(String name)).", //PARAM_VALUES_DESCRIPTION
    "A Map that maps header names to a single String header value (obtained by calling ServletRequest.getHeader(String name)).", //HEADER_DESCRIPTION
    "A Map that maps header names to a String[] of all values for that header (obtained by calling ServletRequest.getHeaders(String)).", //HEADER_VALUES_DESCRIPTION
    "A Map that maps cookie names to a single Cookie object. Cookies are retrieved according to the semantics of HttpServletRequest.getCookies(). If the same name is shared by multiple cookies, an implementation must use the first one encountered in the array of Cookie objects returned by the getCookies() method. However, users of the cookie implicit object must be aware that the ordering of cookies is currently unspecified in the servlet specification.", //COOKIE_DESCRIPTION
    "A Map that maps context initialization parameter names to their String parameter value (obtained by calling ServletContext.getInitParameter( String name)).", //INIT_PARAM_DESCRIPTION
    "The FacesContext instance for the current request.", //FACES_CONTEXT_DESCRIPTION
    "The UIViewRoot in the current component tree stored in the FacesContext for this request.", //VIEW_DESCRIPTION
    "The implicit objects provided in a JSP.", //JSP_VARIABLE_PROVIDER_DESCRIPTION

    // JSP attribute in-place editing
    "Enable inline editing", // ATTR_INLINE_EDITOR_TXN
    "Change attribute value", // ATTR_INLINE_EDITOR_ATTRCHANGE_TXN
    "Cancel attribute change", // ATTR_INLINE_EDITOR_ATTRCANCEL_TXN

    // TagExtensionNodeRenderer msg
    "Click to change collapse state of this tag", // COLLAPSE_TAG_EXTENSION_TOOLTIP

    // Other xseFragmentDocument msg
    "Add tag library",

    // add components wizard constants
    "Bind Components",
    "Error Adding Method Binding",
    "Set Attribute:",
    "Exception occurred:",
    "Markup",
    "Could not insert",
    "facets",
    "The method name for the method binding is invald.", // ADD_METHOD_BINDING_ERROR_MSG1
    "Error Applying Fix",
    "Choose Jsp Library",
    "Edit",
    "All Libraries",
    "Project Libraries",
    "&Filter By:",
    "&Available Libraries:",
    "&Selected Libraries:",
    "Select tag libraries to show on Component Palette.",
    "Configuring project.",
    "Configuring web application descriptor.",
    "TagLib",
    "Declaration",
    "Expression",
    "Scriptlet",
    "Com&pile JSP Before Deploying to Integrated WebLogic Server",
    "Add tag library",
    "Insert {0}",
  };
}
