package oracle.jdevimpl.webapp.common;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * ArrayResourceBundle with the strings of the JSP and HTML visual editor.
 */

public final class VisualArb extends ArrayResourceBundle {

    /**
     * Loaded once, when the class initializes, by this class's own name and class loader. Every
     * static accessor below reads from this instance, not from a new VisualArb. The cast assumes
     * the loaded bundle is an ArrayResourceBundle; if it is not, class initialization fails with a
     * ClassCastException.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle) 
        BundleLoader.getBundle(VisualArb.class.getName(), 
                                                                VisualArb.class.getClassLoader());

    // Indexed by the int constants below
    private static final Object[] contents = 
    {
        "Selected Text Fo&reground Color:", "Selected Text Bac&kground Color:",
        "Selected &Outline Color:", "Selected Ta&g Color:", "C&aret Color:",
        "S&ynchronize Design with Source Edits", "&Synchronize Structure with Design Selection",
        "Synchronize &Design with Source Selection", "Show &Errors in Structure", "Show &Warnings in Structure",
        "Show Design Time Messages in &Log", "&User Display Values (Resolve Bindings if Possible)",
        "Show &User Display Values (Resolve Bindings if Possible)", "Unresolved &Bindings Display Style",
        "Unresolved Bindings Display Style:", "&Full Expression Language", "A&bbreviated Expression Language",
        "&None", "&Generated Dummy Data", "Resource Bundle Text Display Style",
        "Resource Bundle Text Display Style:", "Translatable &Value", "&Expression Language",
        "Show JSP &Tag Name Only", "Auto &Bind JSF Components (Must Restart to See Effect)", "Hide in Design View",
        "H", "Clear Design View Settings", "R", "Hide Selected Components in Design View", "H",
        "Show Content Outside the Bod&y Tag", "Show &Invisible HTML Elements", "Show Invisible &JSP Elements",
        "HTML Elements", "Show &Comments", "Show &Anchors", "Show Hi&dden Controls", "Show &Script Tags",
        "Show &Line Breaks", "JSP Elements", "Show &Tag Library Directives", "Show &Page Directives",
        "Show Scripting &Elements", "Show &Bean Tags", "Show &Hidden Custom Tags", "Design This &Container",
        "Design &Main Page", "Edit &Popup", "Edit &Template", "Main Page", "Tag Generation", "Use C&SS",
        "Use &H&TML", "Use <strong> &and <em> in place of <b> and <i>", "Examples:", "JSP and HTML Visual Editor",
        "Type, paste, or drag and drop content onto this blank\npage, or drag and drop a component from the palette.",
        "Waiting for Designer to initialize", "Go to Source", "G", "Select in Structure", "U", "Auto Indent", "A",
        "Open {0}", "O", "&Prompt to Add Form Element", "Add Form Element when &Missing",
        "Show Content from JSP &Include", "Paste is in markup form. Would you like it inserted as markup?",
        "f1_markupinsert_html", "Confirm Markup Insert", "&Markup", "&Text", "&Available Classes",
        "&Selected Classes", "Desi&gn", "Show", "h", "Head Content", "H", "Invisible HTML Elements", "T",
        "Invisible &JSP Elements", "J", "&Prelude and Coda", "P",
        "Shuttle web.xml filters, servlets and listeners from Available to Selected to execute them in the JSP Visual Editor.",
        "Available Filters:", "Selected Filters:", "Available Servlets:", "Selected Servlets:",
        "Available Listeners:", "Selected Listeners:", "<None>", "&Managed Bean:", "&New...", "N&ew...",
        "Binding is missing a method name.", "&Property:", "Me&thod:", "Add event code here...",
        "Error Adding Method Binding", "File not checked out", "User canceled check out", "Create Property",
        "&Property Name:", "Validation Error", "Property names cannot be empty",
        "Start of property name is not a valid java identifier",
        "Part of property name is not a valid java identifier", "The property name is already used",
        "Create Method", "&Method Name:", "Validation Error", "Method names cannot be empty.",
        "Start of method name is not a valid java identifier.",
        "Part of method name is not a valid java identifier.", "The method name is already in use.",
        "No faces config node found", "No faces config available", "Bind {0} Property", "&Page Properties...",
        "Javascript", "Select JavaScript File",
        "This document is not located under the current Document Root.  Would you like to put it there?",
        "Document Location Problem", "Save Document", "Select Web File",
        "This document is not located under the current Document Root.  Would you like to put it there?",
        "Document Location Problem", "Save Document", "Select CSS File",
        "This CSS file is not located under the current Document Root.  Would you like to put it there?",
        "File Location Problem", "Save CSS File", "Web Files",
        "This document is not located under the current Document Root.  Would you like to put it there?",
        "Document Location Problem", "Save Document", "Action Files", "JSP Files", "JavaScript Files",
        "This javascript file is not located under the current Document Root.  Would you like to put it there?",
        "JavaScript File Location Problem", "Save javaScript File", "Choice:", "&ResourceBundle Class",
        "&Properties File", "Properties File", "Error", "File is not a properties file.",
        "The first character of {0} is not a Java identifier starting character.",
        "{0} contains a character that is not a Java identifier starting character.", "Insert HTML",
        "JDeveloper could not fetch transfered data.", "Can not insert {0} tag directly in the {1} tag.",
        "Drag the handle to change component width.", "Drag the handle to change component height.",
        "Drag the handle to change component size.", "Collapse", "Disclose", "Insert inside", "Surround with ->",
        "Insert as Sibling ->", "Switch To - ", "Surround with", "Insert", "Remove height", "Remove width",
        "Remove width and height", "&Remove Element Dimensions", "Reset &Size", "Reset Size", "Click To Switch To",
        "Click To Switch To:", "Full Screen Size", "Select Outer Element", "Delete &Previous", "Delete next",
        "Delete", "Select {0}", "D&eviceIcon", "&Warning", "&Advisory", "&Incomplete", "&Error",
        "Component &Actions", "Select reference device", "Unspecified", "&Show", "Show", "Insert Line Break",
        "Insert", "Don't", "Loading", "Paste", "Replace Selection", "Delete transferable", "(with styles)",
        "With styles", "Table Cells as Rows", "Table Cells as a Row", "Table Cell(s) as New Table", "Table Column",
        "Table Row", "Table Cell", "Table Cell(s)", "as a Table", "Content of Table Cell", "Move",
        "Insert file reference(s) as ...", "Insert formated text", "Insert preformated text",
        "Insert string as markup", "Binding is missing a property name.", "Error Setting Binding", "Name:", "Type:",
        "Browse...", "Create Property", "A property of that name already exists in the class.",
        "Property type cannot be empty.", "Property type is unknown.",
        "This Javascript file is not located under the current Document Root.  Would you like to put it there?",
        "JavaScript File Location Problem", "Save JavaScript File", "Cannot have duplicate variable names.",
        "Servlet Error", "Specify a class name.", "Class Name Required",
        "This file already exists.\n Would you like to overwrite?", "Filter Wizard Error Message",
        "Listener Wizard Error Message", "Error in constructing Style Inline Component!", "Box", "Text", "Font",
        "Visual", "Background", "Classification", "Color And Background", "Reference \"{0}\" not found", "Width",
        "Height", "Waiting for Designer to reinitialize", "Waiting for Designer to render"
    };

    // Options Dialog 

    // Color options:


    /**
     * "Selected Text Fo&reground Color:"
     */
    public static final int TEXT_SELECTION_FG_COLOR = 0;

    /**
     * "Selected Text Bac&kground Color:"
     */
    public static final int TEXT_SELECTION_BG_COLOR = 1;

    /**
     * "Selected &Outline Color:"
     */
    public static final int BOX_SELECTION_COLOR = 2;

    /**
     * "Selected Ta&g Color:"
     */

    public static final int CONTAINMENT_SELECTION_COLOR = 3;


    /**
     * "C&aret Color:"
     */
    public static final int CARET_COLOR = 4;

    // Synchronization options:

    /**
     * "S&ynchronize Design with Source Edits"
     */
    public static final int AUTO_SYNC = 5;

    /**
     * "&Synchronize Structure with Design Selection"
     */
    public static final int SYNC_EXPLORER = 6;

    /**
     * "Synchronize &Design with Source Selection"
     */
    public static final int SYNC_CODE_EDITOR_SELECTION = 7;

    // Error, warning, and log messages


    /**
     * "Show &Errors in Structure"
     */
    public static final int SHOW_ERRORS_IN_EXPLORER = 8;

    /**
     * "Show &Warnings in Structure"
     */
    public static final int SHOW_WARNINGS_IN_EXPLORER = 9;

    /**
     * "Show Design Time Messages in &Log"
     */
    public static final int SHOW_DESIGN_TIME_ERRORS_IN_LOG_WINDOW = 10;

    // RuntimeDisplay options:

    /**
     * "&User Display Values (Resolve Bindings if Possible)"
     */
    public static final int SHOW_USER_FRIENDLY_VALUES = 11;

    /**
     * "Show &User Display Values (Resolve Bindings if Possible)"
     */
    public static final int SHOW_USER_FRIENDLY_VALUES_LABEL = 12;


    /**
     * "Unresolved &Bindings Display Style"
     */
    public static final int EL_DISPLAY_STYLE = 13;

    /**
     * "Unresolved Bindings Display Style:"
     */
    public static final int EL_DISPLAY_STYLE_LABEL = 14;

    /**
     * "&Full Expression Language"
     */
    public static final int EL_DISPLAY_STYLE_FULL = 15;

    /**
     * Index 16 is "A&bbreviated Expression Language". It sits between the "&Full Expression
     * Language" entry (15) and the "&None" entry (17). The EL_DISPLAY_STYLE_* values 15 to 18 are
     * one contiguous group in the contents array, so adding or removing an entry before them
     * shifts all four.
     */
    public static final int EL_DISPLAY_STYLE_ABBR = 16;

    /**
     * Index 17 is "&None". The "&" marks the mnemonic character, the same way as the other option
     * labels in this group.
     */
    public static final int EL_DISPLAY_STYLE_NONE = 17;

    /**
     * Index 18 is "&Generated Dummy Data", the last of the four unresolved-binding display styles.
     * The next constant, RB_TEXT_DISPLAY_STYLE (19), must stay one higher, or every later key
     * points at the wrong string.
     */
    public static final int EL_DISPLAY_STYLE_DUMMY_DATA = 18;

    /**
     * "Resource Bundle Text Display Style"
     */
    public static final int RB_TEXT_DISPLAY_STYLE = 19;

    /**
     * "Resource Bundle Text Display Style:"
     */
    public static final int RB_TEXT_DISPLAY_STYLE_LABEL = 20;

    /**
     * "Translatable &Value"
     */
    public static final int RB_TEXT_DISPLAY_STYLE_TRANSLATABLE_VALUE = 21;

    /**
     * "&Expression Language"
     */
    public static final int RB_TEXT_DISPLAY_STYLE_EXPRESSION_LANGUAGE = 22;

    /**
     * "Show JSP &Tag Name Only"
     */
    public static final int HIDE_FAVORITE_ATTRIBUTE = 23;

    /**
     * "Auto &Bind JSF Components (Must Restart to See Effect)"
     */
    public static final int AUTO_BIND_JSF_COMPONENTS = 24;

    // Context menus:

    /**
     * "Hide in Design View"
     */
    public static final int HIDE_DESIGN_VIEW = 25;

    /**
     * "H"
     */
    public static final int HIDE_DESIGN_VIEW_MNEMONIC = 26;

    /**
     * "Clear Design View Settings"
     */
    public static final int CLEAR_DESIGN_VIEW_SETTINGS = 27;

    /**
     * "R"
     */
    public static final int CLEAR_DESIGN_VIEW_SETTINGS_MNEMONIC = 28;

    // End Options Dialog


    /**
     * "Hide Selected Components in Design View"
     */
    public static final int HIDE_SELECTED_COMPONENTS_DESIGN_VIEW = 29;

    /**
     * "H"
     */
    public static final int HIDE_SELECTED_COMPONENTS_DESIGN_VIEW_MNEMONIC = 30;

    // BEGIN: HTMLSupport elements categories keys

    // Visible (WYSIWYG) elements
    /**
     * "Show Content Outside the Bod&y Tag"
     */
    public static final int SHOW_OUTSIDE_BODY = 31;

    // Invisible (non-WYSIWYG) HTML elements
    /**
     * "Show &Invisible HTML Elements"
     */
    public static final int SHOW_HTML_INVISIBLE = 32;

    // Invisible (non-WYSIWYG) JSP elements
    /**
     * "Show Invisible &JSP Elements"
     */
    public static final int SHOW_JSP_INVISIBLE = 33;


    // Invisible (non-WYSIWYG) elements status list groups:
    /**
     * "HTML Elements"
     */
    public static final int HTML_ELEMENTS = 34;

    /**
     * "Show &Comments"
     */
    public static final int SHOW_COMMENTS = 35;

    /**
     * "Show &Anchors"
     */
    public static final int SHOW_ANCHORS = 36;

    /**
     * "Show Hi&dden Controls"
     */
    public static final int SHOW_HIDDEN_CONTROLS = 37;

    /**
     * "Show &Script Tags"
     */
    public static final int SHOW_SCRIPTS = 38;

    /**
     * "Show &Line Breaks"
     */
    public static final int SHOW_BRS = 39;


    /**
     * "JSP Elements"
     */
    public static final int JSP_ELEMENTS = 40;

    /**
     * "Show &Tag Library Directives"
     */
    public static final int SHOW_TAGLIBS = 41;

    /**
     * "Show &Page Directives"
     */
    public static final int SHOW_PAGE_DIRECTIVES = 42;

    /**
     * "Show Scripting &Elements"
     */
    public static final int SHOW_SCRIPTLETS = 43;

    /**
     * "Show &Bean Tags"
     */
    public static final int SHOW_BEANS = 44;

    /**
     * "Show &Hidden Custom Tags"
     */
    public static final int SHOW_CUSTOM_TAGS = 45;

    // Container chooser items:

    /**
     * "Design This &Container"
     */
    public static final int CONTAINER_EDIT_CONTAINER = 46;

    /**
     * "Design &Main Page"
     */
    public static final int CONTAINER_EDIT_MAIN = 47;

    /**
     * "Edit &Popup"
     */
    public static final int CONTAINER_EDIT_POPUP = 48;

    /**
     * "Edit &Template"
     */
    public static final int CONTAINER_EDIT_TEMPLATE = 49;

    // Container types for template of containers display:

    /**
     * "Main Page"
     */
    public static final int CONTAINER_EDIT_MAINPAGE = 50;


    /**
     * "Tag Generation"
     */
    public static final int TAGGEN_PANEL_NAME = 51;

    /**
     * "Use C&SS"
     */
    public static final int USE_CSS = 52;

    /**
     * "Use &H&TML"
     */
    public static final int USE_HTML = 53;

    /**
     * "Use <strong> &and <em> in place of <b> and <i>"
     */
    public static final int USE_STRONG_EM = 54;

    /**
     * "Examples:"
     */
    public static final int USE_EXAMPLES = 55;

    /**
     * "JSP and HTML Visual Editor"
     */
    public static final int JSPHTML_CATEGORY = 56;


    /**
     * "Type, paste, or drag and drop content onto this blank\n" +
     * "page, or drag and drop a component from the palette."
     */
    public static final int BACKGROUND_PROMPT = 57;

    /**
     * "Waiting for Designer to initialize"
     */
    public static final int WAITING_TO_INIT_PROMPT = 58;

    // PopupMenu items


    /**
     * "Go to Source"
     */
    public static final int GO_TO_SOURCE_MENU_ITEM = 59;

    /**
     * "G"
     */
    public static final int GO_TO_SOURCE_MENU_ITEM_MNEMONIC = 60;

    /**
     * "Select in Structure"
     */
    public static final int FIND_IN_EXPLORER_MENU_ITEM = 61;

    /**
     * "U"
     */
    public static final int FIND_IN_EXPLORER_MENU_ITEM_MNEMONIC = 62;

    /**
     * "Auto Indent"
     */
    public static final int AUTO_INDENT_MENU_ITEM = 63;

    /**
     * "A"
     */
    public static final int AUTO_INDENT_MENU_ITEM_MNEMONIC = 64;

    /**
     * "Open {0}"
     */
    public static final int OPEN_REFERENCED_MENU_ITEM = 65;

    /**
     * "O"
     */
    public static final int OPEN_REFERENCED_MENU_ITEM_MNEMONIC = 66;

    // PromptForForm


    /**
     * "&Prompt to Add Form Element"
     */
    public static final int PROMPT_FOR_FORM = 67;

    /**
     * "Add Form Element when &Missing"
     */
    public static final int ADD_FORM = 68;

    // JSP Specific

    /**
     * "Show Content from JSP &Include"
     */
    public static final int SHOW_INCLUDES = 69;

    // Text/Markup paste support


    /**
     * "Paste is in markup form. Would you like it inserted as markup?"
     */
    public static final int INSERT_AS_MARKUP_MSG = 70;

    /**
     * "f1_markupinsert_html"
     */
    public static final int INSERT_AS_MARKUP_HELP_ID = 71;

    /**
     * "Confirm Markup Insert"
     */
    public static final int INSERT_AS_MARKUP_TITLE = 72;

    /**
     * "&Markup"
     */
    public static final int INSERT_AS_MARKUP = 73;

    /**
     * "&Text"
     */
    public static final int INSERT_AS_TEXT = 74;


    /**
     * "&Available Classes"
     */
    public static final int AVAILABLE_CLASSES_LIST_TITLE = 75;

    /**
     * "&Selected Classes"
     */
    public static final int SELECTED_CLASSES_LIST_TITLE = 76;


    // Dynamic Menu


    /**
     * "Desi&gn"
     */
    public static final int DYNAMIC_MENU_NAME = 77;

    /*
     * Values for dynamic menu
     */
    /**
     * "Show"
     */
    public static final int SHOW_MENU_NAME = 78;

    /**
     * "h"
     */
    public static final int SHOW_MENU_MNEMONIC = 79;

    /**
     * "Head Content"
     */
    public static final int SHOW_HEAD_MENU_ITEM = 80;

    /**
     * "H"
     */
    public static final int SHOW_HEAD_MNEMONIC = 81;

    /**
     * "Invisible HTML Elements"
     */
    public static final int SHOW_HTML_INVISIBLE_MENU_ITEM = 82;

    /**
     * 'T'
     */
    public static final int SHOW_HTML_INVISIBLE_MNEMONIC = 83;

    /**
     * "Invisible &JSP Elements"
     */
    public static final int SHOW_JSP_INVISIBLE_MENU_ITEM = 84;

    /**
     * 'J'
     */
    public static final int SHOW_JSP_INVISIBLE_MNEMONIC = 85;

    /**
     * "&Prelude and Coda"
     */
    public static final int SHOW_PRELUDE_CODA_MENU_ITEM = 86;

    /**
     * 'P'
     */
    public static final int SHOW_PRELUDE_CODA_MNEMONIC = 87;

    /**
     * "Shuttle web.xml filters, servlets and listeners from Available to Selected to execute them in the JSP Visual Editor."
     */
    public static final int JSPVE_PROMPT = 88;

    /**
     * "Available Filters:"
     */
    public static final int DONOT_EXECUTE_FILTERS_LABEL = 89;

    /**
     * "Selected Filters:"
     */
    public static final int EXECUTE_FILTERS_LABEL = 90;

    /**
     * "Available Servlets:"
     */
    public static final int DONOT_EXECUTE_SERVLETS_LABEL = 91;

    /**
     * "Selected Servlets:"
     */
    public static final int EXECUTE_SERVLETS_LABEL = 92;

    /**
     * "Available Listeners:"
     */
    public static final int DONOT_EXECUTE_SERVLET_LISTNERS_LABEL = 93;

    /**
     * "Selected Listeners:"
     */
    public static final int EXECUTE_SERVLET_LISTNERS_LABEL = 94;

    /**
     * "<None>"
     */
    public static final int ABSTRACT_FACES_BINDING_PANEL_NONE = 95;

    /**
     * "&Managed Bean:"
     */
    public static final int ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_LABEL = 96;

    /**
     * "&New..."
     */
    public static final int ABSTRACT_FACES_BINDING_PANEL_MANAGED_BEAN_BUTTON_LABEL = 97;

    /**
     * "N&ew..."
     */
    public static final int ABSTRACT_FACES_BINDING_PANEL_NEW_BUTTON_LABEL = 98;

    /**
     * "Binding is missing a method name."
     */
    public static final int ABSTRACT_FACES_BINDING_PANEL_MISSING_MISSING_NAME_ERROR =
        99;

    /**
     * "&Property:"
     */
    public static final int FACES_BINDING_PANEL_PROPERTY_LABEL = 100;

    /**
     * "Me&thod:"
     */
    public static final int FACES_METHOD_BINDING_PANEL_METHOD_LABEL = 101;

    /**
     * "Add event code here..."
     */
    public static final int FACES_METHOD_BINDING_PANEL_ADD_EVENT_CODE_HERE_COMMENT = 102;

    /**
     * "Error Adding Method Binding"
     */
    public static final int FACES_METHOD_BINDING_PANEL_ERROR_ADDING_METHOD_BINDING_TITLE =
        103;

    /**
     * "File not checked out"
     */
    public static final int FACES_METHOD_BINDING_PANEL_FILE_NOT_CHECKED_OUT_MESSAGE =
        104;

    /**
     * "User canceled check out"
     */
    public static final int FACES_METHOD_BINDING_PANEL_USER_CANCELED_CHECKED_OUT_MESSAGE =
        105;

    /**
     * "Create Property"
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_TITLE = 106;

    /**
     * "&Property Name:"
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_ENTRY_LABEL = 107;

    /**
     * "Validation Error"
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_VALIDATION_ERROR = 108;

    /**
     * "Property names cannot be empty"
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_EMPTY_ERROR =
        109;

    /**
     * "Start of property name is not a valid java identifier"
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR =
        110;

    /**
     * "Part of property name is not a valid java identifier"
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR =
        111;

    /**
     * "The property name is already used"
     */
    public static final int PROPERTY_NAME_PANEL_DIALOG_PROPERTY_NAME_ALREADY_EXISTS_ERROR =
        112;

    /**
     * "Create Method"
     */
    public static final int METHOD_NAME_PANEL_DIALOG_TITLE = 113;

    /**
     * "&Method Name:"
     */
    public static final int METHOD_NAME_PANEL_DIALOG_ENTRY_LABEL = 114;

    /**
     * "Validation Error"
     */
    public static final int METHOD_NAME_PANEL_DIALOG_VALIDATION_ERROR = 115;

    /**
     * "Method names cannot be empty."
     */
    public static final int METHOD_NAME_PANEL_DIALOG_METHOD_NAME_EMPTY_ERROR =
        116;

    /**
     * "Start of method name is not a valid java identifier."
     */
    public static final int METHOD_NAME_PANEL_DIALOG_START_NOT_IDENTIFIER_ERROR =
        117;

    /**
     * "Part of method name is not a valid java identifier."
     */
    public static final int METHOD_NAME_PANEL_DIALOG_PART_NOT_IDENTIFIER_ERROR =
        118;

    /**
     * "The method name is already in use."
     */
    public static final int METHOD_NAME_PANEL_DIALOG_DUPLICATE_METHOD_NAME_ERROR =
        119;

    /**
     * "No faces config node found"
     */
    public static final int INSPECTOR_SUPPORT_NO_FACES_CONFIG_NODE_FOUND_ERROR =
        120;

    /**
     * "No faces config available"
     */
    public static final int INSPECTOR_SUPPORT_NO_FACES_CONFIG_AVAILABLE_ERROR =
        121;

    /**
     * "Bind {0} Property"
     */
    public static final int INSPECTOR_SUPPORT_DIALOG_TITLE = 122;

    /**
     * "&Page Properties..."
     */
    public static final int PAGE_PROPERTIES_MENU_ITEM = 123;

    /**
     * "Javascript"
     */
    public static final int HTML_UTILS_JAVASCRIPT_URL_FILTER_DESCRIPTION =
        124;

    /**
     * "Select JavaScript File"
     */
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_TITLE = 125;

    /**
     * "This document is not located under the current Document Root.  Would you like to put it there?"
     */
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_MESSAGE = 126;

    /**
     * "Document Location Problem"
     */
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_PROMPT_DIALOG_TITLE =
        127;

    /**
     * "Save Document"
     */
    public static final int HTML_UTILS_JAVASCRIPT_PICKER_SAVE_DIALOG_TITLE =
        128;

    /**
     * "Select Web File"
     */
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_TITLE = 129;

    /**
     * "This document is not located under the current Document Root.  Would you like to put it there?"
     */
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_MESSAGE =
        130;

    /**
     * "Document Location Problem"
     */
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_PROMPT_DIALOG_TITLE =
        131;

    /**
     * "Save Document"
     */
    public static final int HTML_UTILS_WEB_DOCUMENT_PICKER_SAVE_DIALOG_TITLE =
        132;

    /**
     * "Select CSS File"
     */
    public static final int HTML_UTILS_CSS_PICKER_TITLE = 133;

    /**
     * "This CSS file is not located under the current Document Root.  Would you like to put it there?"
     */
    public static final int HTML_UTILS_CSS_PICKER_PROMPT_MESSAGE = 134;

    /**
     * "File Location Problem"
     */
    public static final int HTML_UTILS_CSS_PICKER_PROMPT_DIALOG_TITLE = 135;

    /**
     * "Save CSS File"
     */
    public static final int HTML_UTILS_CSS_PICKER_SAVE_DIALOG_TITLE = 136;

    /**
     * "Web Files"
     */
    public static final int URI_PROPERTY_EDITOR_FILTER_DESCRIPTION = 137;

    /**
     * "This document is not located under the current Document Root.  Would you like to put it there?"
     */
    public static final int URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION =
        138;

    /**
     * "Document Location Problem"
     */
    public static final int URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION =
        139;

    /**
     * "Save Document"
     */
    public static final int URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION = 140;

    /**
     * "Action Files"
     */
    public static final int FORM_ACTION_PROPERTY_EDITOR_FILTER_DESCRIPTION =
        141;

    /**
     * "JSP Files"
     */
    public static final int JSP_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION = 142;

    /**
     * "JavaScript Files"
     */
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_FILTER_DESCRIPTION =
        143;

    /**
     * "This javascript file is not located under the current Document Root.  Would you like to put it there?"
     */
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_MESSAGE_DESCRIPTION =
        144;

    /**
     * "JavaScript File Location Problem"
     */
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_PROMPT_DIALOG_TITLE_DESCRIPTION =
        145;

    /**
     * "Save javaScript File"
     */
    public static final int SCRIPT_SRC_URI_PROPERTY_EDITOR_SAVE_TITLE_DESCRIPTION =
        146;

    /**
     * "Choice:"
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_CHOICE_LABEL =
        147;

    /**
     * "&ResourceBundle Class"
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_RESOURCE_BUNDLE_LABEL =
        148;

    /**
     * "&Properties File"
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_LABEL =
        149;

    /**
     * "Properties File"
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PICKER_PROPERTIES_FILE_FILTER_DESCRIPTION =
        150;

    /**
     * "Error"
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_ERROR_TITLE =
        151;

    /**
     * "File is not a properties file."
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FILE_NOT_PROPERTIES_FILE_ERROR =
        152;

    /**
     * "The first character of {0} is not a Java identifier starting character."
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_FIRST_CHAR_NOT_JAVA_IDENTIFIER_ERROR =
        153;

    /**
     * "{0} contains a character that is not a Java identifier starting character."
     */
    public static final int RESOURCE_BUNDLE_OR_PROPERTIES_FILE_PROPERTY_EDITOR_CONTAINS_NON_JAVA_IDENTIFIER_CHAR_ERROR =
        154;

    /**
     * "Insert HTML"
     */
    public static final int INSERT_TEXT_HTML_OPERATION_NAME = 155;

    /**
     * "JDeveloper could not fetch transfered data."
     */
    public static final int INVALID_TEXT_HTML_DATA_MESSAGE = 156;

    /**
     * "Can not insert {0} tag directly in the {1} tag."
     */
    public static final int INVALID_TEXT_HTML_INSERT_POSITON_MESSAGE = 157;

    /**
     * "Drag the handle to change component width."
     */
    public static final int RESIZE_WIDTH_TOOLTIP = 158;

    /**
     * "Drag the handle to change component height."
     */
    public static final int RESIZE_HEIGHT_TOOLTIP = 159;

    /**
     * "Drag the handle to change component size."
     */
    public static final int RESIZE_SIZE_TOOLTIP = 160;

    /**
     * "Collapse"
     */
    public static final int CONTEXTUAL_ACTIONS_COLLAPSE = 161;

    /**
     * "Disclose"
     */
    public static final int CONTEXTUAL_ACTIONS_DISCLOSE = 162;

    /**
     * "Insert inside"
     */
    public static final int CONTEXTUAL_ACTIONS_INSERT = 163;

    /**
     * "Surround with ->"
     */
    public static final int CONTEXTUAL_ACTIONS_SURROUNDWITH = 164;

    /**
     * "Insert as Sibling ->"
     */
    public static final int CONTEXTUAL_ACTIONS_INSERT_SIBLING = 165;

    /**
     * "Switch To - "
     */
    public static final int CONTEXTUAL_ACTIONS_SWITCHTO = 166;

    /**
     * "Surround with"
     */
    public static final int CONTEXTUAL_ACTIONS_SURROUNDWITH_TXN = 167;

    /**
     * "Insert"
     */
    public static final int CONTEXTUAL_ACTIONS_INSERT_TXN = 168;

    /**
     * "Remove height"
     */
    public static final int CONTEXTUAL_ACTIONS_REMOVE_HEIGHT = 169;

    /**
     * "Remove width"
     */
    public static final int CONTEXTUAL_ACTIONS_REMOVE_WIDTH = 170;

    /**
     * "Remove width and height"
     */
    public static final int CONTEXTUAL_ACTIONS_REMOVE_WIDTH_HEIGHT = 171;

    /**
     * "&Remove Element Dimensions"
     */
    public static final int CONTEXTUAL_ACTIONS_REMOVE_DIMENSIONS = 172;

    /**
     * "Reset &Size"
     */
    public static final int CONTEXTUAL_ACTIONS_RESET_SIZE = 173;

    /**
     * "Reset Size"
     */
    public static final int CONTEXTUAL_ACTIONS_RESET_SIZE_TXN_NAME = 174;

    /**
     * "Click To Switch To"
     */
    public static final int SELECT_STATE_EDITING_TOOLTIP = 175;

    /**
     * "Click To Switch To:"
     */
    public static final int SELECT_STATE_EDITING_TOOLTIP_MORE = 176;

    /**
     * "Full Screen Size"
     */
    public static final int PREFERENCE_SUPPORT_FULL_SCREEN_SIZE = 177;

    /**
     * "Select Outer Element"
     */
    public static final int SELECT_CONTAINER_SUPPORT_OUTER_ELEMENT = 178;

    /**
     * "Delete &Previous"
     */
    public static final int IDE_CONTROLLER_DELETE_PREVIOUS = 179;

    /**
     * "Delete next"
     */
    public static final int DELETE_ACTION_TXN = 180;

    /**
     * "Delete"
     */
    public static final int DELETE_ACTION_TXN_NAME = 181;

    /**
     * "Select {0}"
     */
    public static final int SELECT_CONTAINER_LABEL = 182;

    /**
     * "D&eviceIcon"
     */
    public static final int DEVICE_ICON_ACTION = 183;

    /**
     * "&Warning"
     */
    public static final int LAYER_EXTENSION_WARNING = 184;

    /**
     * "&Advisory"
     */
    public static final int LAYER_EXTENSION_ADVISORY = 185;

    /**
     * "&Incomplete"
     */
    public static final int LAYER_EXTENSION_INCOMPLETE = 186;

    /**
     * "&Error"
     */
    public static final int LAYER_EXTENSION_ERROR = 187;

    /**
     * "Component &Actions"
     */
    public static final int LAYER_EXTENSION_COMPONENT_ACTIONS = 188;

    /**
     * "Select reference device"
     */
    public static final int REFERENCE_DEVICE_EDITOR_TOOLTIP = 189;

    /**
     * "Unspecified"
     */
    public static final int REFERENCE_DEVICE_EDITOR_UNSPECIFIED = 190;

    /**
     * "&Show"
     */
    public static final int VISUAL_SHOW_SUPPORT_LABEL = 191;

    /**
     * "Show"
     */
    public static final int VISUAL_SHOW_SUPPORT_JUST_LABEL = 192;

    /**
     * "Insert Line Break"
     */
    public static final int LINEBREAK_TRANSFORMATION_TXN = 193;

    /**
     * "Insert"
     */
    public static final int INSERT_TXN_NAME = 194;

    /**
     * "Don't"
     */
    public static final int LIB_MIGRATION_DONT = 195;

    /**
     * "Loading"
     */
    public static final int XML_EXPLORER_LOADING_MSG = 196;

    /**
     * "Paste"
     */
    public static final int PASTE_ACTION_TXN_NAME = 197;

    /**
     * "Replace Selection"
     */
    public static final int DATA_TRANSFER_REPLACE_SELECTION = 198;

    /**
     * "Delete transferable"
     */
    public static final int DATA_TRANSFER_ERROR_MSG = 199;

    /**
     * "(with styles)" Data transfer capability
     */
    public static final int IMPLICIT_DATA_TRANSFER_WITH_STYLES = 200;

    /**
     * "With styles" Data transfer capability
     */
    public static final int IMPLICIT_DATA_TRANSFER_WITH_STYLES_PLAIN = 201;

    /**
     * "Table Cells as Rows" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_TABLE_AS_ROWS = 202;

    /**
     * "Table Cells as a Row" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_TABLE_AS_ROW = 203;

    /**
     * "Table Cell(s) as New Table" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_CELLS_AS_TABLE = 204;

    /**
     * "Table Column" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_TABLE_COLUMN = 205;

    /**
     * "Table Row" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_TABLE_ROW = 206;

    /**
     * "Table Cell" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_TABLE_CELL = 207;

    /**
     * "Table Cell(s)" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_TABLE_CELLS = 208;

    /**
     * "as a Table" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_AS_A_TABLE = 209;

    /**
     * "Content of Table Cell" Data transfer capability
     */
    public static final int TABLE_DESCRIPTION_CELL_CONTENTS = 210;

    /**
     * "Move" undo name
     */
    public static final int TABLE_MOVE_TXN_NAME = 211;

    /**
     * "Insert file reference(s) as ..." display name
     */
    public static final int URL_TO_NODE_OP_DISPLAY_NAME = 212;


    /**
     * "Insert formated text" data transfer operation
     */
    public static final int INSERT_FORMATTED_TEXT_DESCRIPTION = 213;

    /**
     * "Insert preformated text" data transfer operation
     */
    public static final int INSERT_PRE_FORMATTED_TEXT_DESCRIPTION = 214;

    /**
     * "Insert string as markup" data transfer operation
     */
    public static final int INSERT_STRING_TEXT_DESCRIPTION = 215;

    /**
     * "Binding is missing a property name."
     */
    public static final int BIND_PROPERTY_EDITOR_MISSING_PROPERTY = 216;

    /**
     * "Error Setting Binding"
     */
    public static final int BIND_PROPERTY_EDITOR_ERROR_MSG = 217;

    /**
     * "Name:"
     */
    public static final int PROPERTY_NAME_CLASS_PANEL_NAME_LABEL = 218;

    /**
     * "Type:"
     */
    public static final int PROPERTY_NAME_CLASS_PANEL_TYPE_LABEL = 219;

    /**
     * "Browse..."
     */
    public static final int PROPERTY_NAME_CLASS_PANEL_BROWSE_LABEL = 220;

    /**
     * "Create Property"
     */
    public static final int PROPERTY_NAME_CLASS_PANEL_TITLE = 221;

    /**
     * "A property of that name already exists in the class."
     */
    public static final int PROPERTY_NAME_CLASS_PANEL__PROPERTY_EXISTS = 222;

    /**
     * "Property type cannot be empty."
     */
    public static final int PROPERTY_NAME_CLASS_PANEL_NO_EMPTY = 223;

    /**
     * "Property type is unknown."
     */
    public static final int PROPERTY_NAME_CLASS_PANEL_PROPERTY_UNKNOWN = 224;

    /**
     * "This Javascript file is not located under the current Document Root.  Would you like to put it there?"
     */
    public static final int JAVASCRIPT_TRANSFORMER_MESSAGE1 = 225;

    /**
     * "JavaScript File Location Problem"
     */
    public static final int JAVASCRIPT_TRANSFORMER_MESSAGE2 = 226;

    /**
     * "Save JavaScript File"
     */
    public static final int JAVASCRIPT_TRANSFORMER_MESSAGE3 = 227;

    /**
     * "Cannot have duplicate variable names."
     */
    public static final int SERVLET_PARAM_PANEL_DUP_ERROR = 228;

    /**
     * "Servlet Error"
     */
    public static final int SERVLET_PARAM_PANEL_ERROR = 229;

    /**
     * "Specify a class name."
     */
    public static final int SERVLET_WIZARD_MSG = 230;

    /**
     * "Class Name Required"
     */
    public static final int SERVLET_WIZARD_TITLE = 231;

    /**
     * "This file already exists.\n Would you like to overwrite?"
     */
    public static final int FILTER_WIZARD_MSG = 232;

    /**
     * "Filter Wizard Error Message"
     */
    public static final int FILTER_WIZARD_TITLE = 233;

    /**
     * "Listener Wizard Error Message"
     */
    public static final int LISTENER_WIZARD_TITLE = 234;

    /**
     * "Error in constructing Style Inline Component!"
     */
    public static final int BASE_STYLE_GUI_LABEL = 235;

    /**
     * "Box"
     */
    public static final int BOX_TITLE = 236;

    /**
     * "Text"
     */
    public static final int TEXT_TITLE = 237;

    /**
     * "Font"
     */
    public static final int FONT_TITLE = 238;

    /**
     * "Visual"
     */
    public static final int VISUAL_TITLE = 239;

    /**
     * "Background"
     */
    public static final int BACKGROUND_TITLE = 240;

    /**
     * "Classification"
     */
    public static final int CLASSIFICATION_TITLE = 241;

    /**
     * "Color And Background"
     */
    public static final int COLOR_BG_TITLE = 242;

    /**
     * "Reference \"{0}\" not found"
     */
    public static final int EL_REFERENCE_NOT_FOUND = 243;

    /**
     * "Width"
     */
    public static final int PREF_COLUMN_TITLE_WIDTH = 244;

    /**
     * "Height"
     */
    public static final int PREF_COLUMN_TITLE_HEIGHT = 245;

    /**
     * "Waiting for Designer to reinitialize"
     */
    public static final int WAITING_TO_REINIT_PROMPT = 246;

    /**
     * "Waiting for Designer to render"
     */
    public static final int WAITING_TO_RENDER_PROMPT = 247;

    /**
     * Returns the bundle loaded when the class initialized. Every call returns the same instance,
     * so callers share it.
     */
    public static final ArrayResourceBundle getInstance() {
        return resources;
    }

    /**
     * Supplies the backing array that the inherited *Impl lookups index into. Every int constant
     * in this class is a position in this array, counted from 0 up to 247 for
     * WAITING_TO_RENDER_PROMPT. Entries must only be appended at the end, or given a new constant,
     * and never inserted in the middle. An insertion shifts every later key by one and silently
     * shows the wrong text. Several texts appear more than once under different keys, such as
     * "Validation Error" at 108 and 115 and "Document Location Problem" at 127, 131 and 139.
     * Merging them would break that one-key-per-slot layout.
     */
    protected Object[] getContents() {
        return contents;
    }

    /**
     * Looks up the text at the given key in the loaded bundle. The key is a position in the
     * contents array, so it should be one of the constants above, from 0 to 247. Passing an
     * arbitrary int does not map to any named string.
     */
    public static String getString(final int key) {
        return resources.getStringImpl(key);
    }

    /**
     * Reads the entry at the key as a single char. It is meant for the one-letter entries kept
     * beside their labels, such as "H" at 26, "G" at 60 and "O" at 66, and not for full labels.
     */
    public static char getChar(final int key) {
        return resources.getCharImpl(key);
    }

    /**
     * Reads the entry at the key as an Integer through the bundle. Every entry in the contents
     * array here is a String, so any conversion is left to the inherited implementation.
     */
    public static Integer getInteger(final int key) {
        return resources.getIntegerImpl(key);
    }

    /**
     * Fills the "{n}" placeholders of the text at index with the given array, element 0 for {0}
     * and so on. "Can not insert {0} tag directly in the {1} tag." at 157 needs two elements. For
     * example, params {"div", "table"} gives "Can not insert div tag directly in the table tag."
     */
    public static String format(final int index, Object[] params) {
        return resources.formatImpl(index, params);
    }

    /**
     * Single-argument form for texts with only {0}. With "Open {0}" at 65 and param0 "index.jsp",
     * it yields "Open index.jsp". "Bind {0} Property" at 122 and "Select {0}" at 182 take one
     * argument the same way.
     */
    public static String format(final int index, final Object param0) {
        return resources.formatImpl(index, param0);
    }

    /**
     * Two-argument form. param0 fills {0} and param1 fills {1}, so it matches the message at 157
     * with its two placeholders.
     */
    public static String format(final int index, final Object param0,
                                final Object param1) {
        return resources.formatImpl(index, param0, param1);
    }

    /**
     * Three-argument form for {0}, {1} and {2}. No text in the contents array uses a {2}
     * placeholder.
     */
    public static String format(final int index, final Object param0,
                                final Object param1, final Object param2) {
        return resources.formatImpl(index, param0, param1, param2);
    }

    /**
     * Resolves the entry at the key as an Icon through the bundle. All entries in the contents
     * array are strings, so what a key yields here depends on the inherited implementation.
     */
    public static Icon getIcon(final int key) {
        return resources.getIconImpl(key);
    }

    /**
     * Image counterpart of getIcon. It resolves the entry at the key through the bundle in the
     * same way.
     */
    public static Image getImage(final int key) {
        return resources.getImageImpl(key);
    }

    /**
     * Returns the mnemonic for the entry at the key through the bundle. Labels here mark their
     * mnemonic with "&", as in "C&aret Color:" at 4. Some menu labels instead keep their mnemonic
     * in a separate one-letter entry at the next index, such as 25 with 26 and 59 with 60.
     */
    public static char getMnemonic(final int key) {
        return resources.getMnemonicImpl(key);
    }
}
