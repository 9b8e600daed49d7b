/*
 * Supplies the English text, one-letter mnemonics, icon paths and message patterns for the HTML
 * editing features as one fixed array, with an int constant naming each slot. getContents passes
 * the array to the ArrayResourceBundle base class, and each constant is the position of its value
 * in that array. The array and the constants must stay in step: there are 310 entries at indexes 0
 * through 309, and each constant equals the position of its own entry. The class holds no other
 * state and needs no particular order of calls.
 */
package oracle.jdevimpl.webapp.html;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Declared final, so no subclass can replace getContents or the array, and every lookup through
 * this class gets exactly the entries listed here.
 */
public final class HtmlArb_en extends ArrayResourceBundle
{
    /**
     * Returns the static array itself rather than a copy, so every call sees the same 310 objects,
     * and a write into the returned array would change the value for every later lookup. Every
     * entry is a String, even though the element type is Object.
     */
    protected Object[] getContents()
    {
        return contents;
    }
  
    // Values are looked up by position; each index matches the constant of the same name below.
    private static final Object[] contents = {
        "untitled",
        "Title",
        "This is sample HTML text.",
        "Item 1.",
        "Item 2.",
        "HTML File",
        "HTML file",
        "Preview",
        "P",
        "/oracle/ide/icons/images/html.png",
        "{0} - HTML Preview",
        "Design",
        "D",
        "/oracle/jdevimpl/icons/images/j2ee/html_vd.gif",
        "{0} - HTML Visual Editor",
        "Go Back to Previous Page",
        "/oracle/javatools/icons/navigateBack.png",
        "B",
        "Go Forward to Next Page",
        "/oracle/javatools/icons/navigateForward.png",
        "F",
        "Refresh Page",
        "/oracle/ide/icons/images/refresh.png",
        "R",
        "Stop Loading Page",
        "/oracle/ide/icons/images/termnt.png",
        "L",
        "Go to Starting Page",
        "/oracle/jdevimpl/icons/images/j2ee/homeFolder.png",
        "S",
        "&Refresh Page",
        "Block Format",
        "/oracle/jdevimpl/icons/images/j2ee/link.png",
        "m",
        "Font",
        "/oracle/jdevimpl/icons/images/j2ee/link.png",
        "o",
        "Font Size",
        "/oracle/jdevimpl/icons/images/j2ee/link.png",
        "S",
        "Foreground Color",
        "/oracle/jdevimpl/icons/images/j2ee/font.png",
        "F",
        "Background Color",
        "/oracle/jdevimpl/icons/images/j2ee/fill.png",
        "k",
        "Bold",
        "/oracle/jdevimpl/icons/images/j2ee/bold.png",
        "B",
        "Italic",
        "/oracle/jdevimpl/icons/images/j2ee/italic.png",
        "I",
        "Underline",
        "/oracle/jdevimpl/icons/images/j2ee/underline.png",
        "U",
        "Strike",
        "",
        "S",
        "Left",
        "/oracle/jdevimpl/icons/images/j2ee/leftalign.png",
        "L",
        "Center",
        "/oracle/jdevimpl/icons/images/j2ee/centeralign.png",
        "C",
        "Right",
        "/oracle/jdevimpl/icons/images/j2ee/rightalign.png",
        "R",
        "Ordered List",
        "/oracle/jdevimpl/icons/images/j2ee/numlist.png",
        "O",
        "Unordered List",
        "/oracle/jdevimpl/icons/images/j2ee/bullist.png",
        "U",
        "Unindent",
        "/oracle/jdevimpl/icons/images/j2ee/unindent.png",
        "n",
        "Indent",
        "/oracle/jdevimpl/icons/images/j2ee/indent.png",
        "I",
        "Make Link",
        "/oracle/jdevimpl/icons/images/j2ee/link.png",
        "L",
        "Make Tag",
        "images/tag.gif",
        "T",
        "Edit Tag",
        "images/quickedit.gif",
        "E ",
        "Preview in Browser...",
        "/oracle/ide/icons/images/html.png",
        "w",
        "Paragraph",
        "Heading 1",
        "Heading 2",
        "Heading 3",
        "Heading 4",
        "Heading 5",
        "Heading 6",
        "Preformatted",
        "None",
        "Default",
        "non-text selection",
        "HTML Development",
        "Develop and deploy HTML and XHTML pages using the HTML Visual Editor. ",
        "Form",
        "F",
        "Select Form Tag",
        "S",
        "Remove Form Tag",
        "R",
        "Method",
        "M",
        "Table",
        "T",
        "Select Table",
        "T",
        "Select Column",
        "l",
        "Select Row",
        "R",
        "Merge Cells",
        "M",
        "Split Cell...",
        "p",
        "Insert Row",
        "n",
        "Insert Column",
        "C",
        "Insert Rows Or Columns...",
        "o",
        "Insert Rows...",
        "Insert Columns...",
        "Delete Row",
        "D",
        "Delete Column",
        "e",
        "Increase Row Span",
        "I",
        "Increase Column Span",
        "a",
        "Decrease Row Span",
        "w",
        "Decrease Column Span",
        "u",
        "Change to Header Cell",
        "H",
        "Change to Data Cell",
        "t",
        "&Number",
        "&Number of Rows",
        "&Number of Columns",
        "&Rows",
        "&Columns",
        "&Location:",
        "&Above Selection",
        "&Below Selection",
        "&Before Selection",
        "&After Selection",
        "Insert Rows or Columns",
        "Insert Rows/Columns Information",
        "Insert Rows",
        "Insert Columns",
        "Split Cells",
        "Split Cells Information",
        "/oracle/jdevimpl/icons/images/j2ee/rowsplit.gif",
        "/oracle/jdevimpl/icons/images/j2ee/colsplit.gif",
        "Reset Size",
        "S",
        "HTML Structure",
        "Resize",
        "HTML Source",
        "XHTML Source",
        "HTML Errors",
        "Column Resize",
        "Row Resize",
        "Delete Next",
        "Paste Table Cells",
        "Paste Node",
        "Paste Fragment",
        "Paste Text",
        "New Paragraph",
        "Char typed",
        "Delete Previous",
        "Insert",
        "Remove Form",
        "Change Form Method",
        "Composition",
        "Insert Html",
        "Insert Tag",
        "Insert Html Element",
        "Insert Scriptlet",
        "Insert JSP Core Syntax",
        "Set image to original size",
        "Relative To:",
        "Document",
        "Document Root",
        "Image Files",
        "Select Image Source",
        "This image is not located under the current Document Root.  Would you like to put it there?",
        "Save Image",
        "Image Location Problem",
        "Audio Files",
        "Style",
        "S",
        "Align",
        "A",
        "List",
        "L",
        "node.gif",
        "/oracle/jdevimpl/icons/images/j2ee/htmlerr.gif",
        "/oracle/jdevimpl/icons/images/j2ee/htmlwarn.gif",
        "/oracle/jdevimpl/icons/images/j2ee/errfold.gif",
        "HTML &Version:",
        "&Title:",
        "&Style Sheets:",
        "&Add...",
        "&Remove",
        "&Up",
        "D&own",
        "Background &Image:",
        "Bac&kground Color:",
        "&Link Color:",
        "Specify the HTML credentials for the file you are creating.",
        "Create as XML file (*.xhtml)",
        "An anchor with the same name already exists in this document.",
        "/oracle/jdevimpl/icons/images/j2ee/headerleftandtop.gif",
        "/oracle/jdevimpl/icons/images/j2ee/headerleft.gif",
        "/oracle/jdevimpl/icons/images/j2ee/headertop.gif",
        "/oracle/jdevimpl/icons/images/j2ee/headernone.gif",
        "Create HTML File",
        "Enter the name, and directory for the HTML File.",
        "Welcome to the Create HTML File Wizard.",
        "This wizard will help you to create a new HTML file.\n\nClick next to continue.",
        "HTML File",
        "F&ile Name:",
        "HTML Options",
        "Background &Image:",
        "You have finished describing the HTML Page.",
        "When you click Finish, the wizard will create the HTML file.",
        "/oracle/jdevimpl/icons/images/j2ee/HtmlWizardLeftPanel.gif",
        "&HTML",
        "Invalid entry for attribute: ",
        "Error",
        "O&ptions:",
        "&Value",
        "Script",
        "&Src:",
        "&Type:",
        "Co&ntent:",
        "Insert Script through a script &file ",
        "Insert Script through the script ed&itor",
        "External Style Sheet",
        "&File/URL:",
        "Style",
        "Insert Style through the style editor",
        "Me&dia:",
        "Di&r:",
        "Output Comment",
        "C&omment:",
        "TextArea",
        "Radio",
        "Check Box",
        "File Field",
        "Text Field",
        "Password",
        "Form",
        "Image",
        "Anchor",
        "Email Link",
        "HyperLink",
        "Error Previewing",
        "Could not preview file due to : {0}. The web browser command line may be wrong.",
        "End tag does not match start tag ''{0}''.",
        "In the Browser without starting Server Instance",
        "Attribute ''{0}'' duplicated",
        "Attribute ''{0}'' value missing",
        "''{0}'' attribute set explicitly.",
        "/oracle/jdevimpl/icons/images/j2ee/expendclipped_enabled.png",
        "/oracle/jdevimpl/icons/images/j2ee/expendclipped_ovr.png",
        "/oracle/jdevimpl/icons/images/j2ee/expendclipped_down.png",
        "This Container is clipped. Use contextual menu 'Design This Container' or click on this icon to edit this container.",
        "Click to edit main page",
        "/oracle/jdevimpl/icons/images/j2ee/expendclipped_enabled_left.png",
        "/oracle/jdevimpl/icons/images/j2ee/expendclipped_ovr_left.png",
        "/oracle/jdevimpl/icons/images/j2ee/expendclipped_down_left.png",
        "E&xtract to standalone .js file",
        "Extract to standalone .js file has failed",
        "Unable to save file as ''{0}''.  \nA file with this name already exists, please use a new file name.",
        "ResizeColumn",
        "ResizeRow",
        "SelectTable",
        "selRow",
        "selCol",
        "add nodes to selection",
        "add table to selection",
        "add row to selection",
        "add column to selection",
        "select row",
        "select column",
        "extend row selection",
        "extend column selection",
        "Click to select Row",
        "Click to select Column",
        "Click to select {0}",
        "Can not cut or copy. No cells selected.",
        "Can not complete paste. The table does not have enough cells to paste the clipboard.",
        "Selected table cells must form a rectangle.",
        "Column Selection",
        "Quick TagDoc",
        "Element has no documentation."
    };

    /**
     * The constants run from 0 through 309 with no gaps and no repeats, and their values are the
     * only link to the array. Inserting an entry anywhere but the end shifts every later string by
     * one, so each following constant would then have to be raised to match. For example, a new
     * string placed after "Item 2." would sit at 5, and HTMLFILE_TITLE would then need 6.
     */
    public static final int UNTITLED=0;
    public static final int TITLE=1;
    public static final int SAMPLE=2;
    public static final int ITEM1=3;
    public static final int ITEM2=4;
    
    /**
     * The two values differ only in capitalization ("HTML File" and "HTML file"), and
     * NEW_HTML_PANEL_1_TITLE at 233 also holds "HTML File". Because each has its own slot, any one
     * of them can be reworded without touching the others.
     */
    public static final int HTMLFILE_TITLE=5;
    public static final int HTMLFILE_TYPE=6;
    
    /**
     * The preview group is ordered text, mnemonic, icon, and the visual editor group at 11 to 13
     * keeps that same order. The browser buttons from BACK onward put the icon before the mnemonic
     * instead, so a block copied from one group into another must keep that group's own order.
     */
    public static final int MENU_TEXT=7;
    public static final int MENU_MNEMONIC=8;
    public static final int MENU_ICON=9;
    /**
     * Holds a pattern with one {0} placeholder. With "index.html" in place of {0}, it reads
     * "index.html - HTML Preview". VEFRAME_TITLE at 14 follows the same form with "HTML Visual
     * Editor".
     */
    public static final int FRAME_TITLE=10;

    public static final int VEMENU_TEXT=11;
    public static final int VEMENU_MNEMONIC=12;
    public static final int VEMENU_ICON=13;
    public static final int VEFRAME_TITLE=14;
    
    /**
     * From BACK through HOME, each browser action takes three slots ordered text, icon, mnemonic.
     * The icon index is therefore the text index plus one, and the mnemonic index is the text
     * index plus two. For example, BACK at 15 gives BACK_ICON 16 and BACK_MNEMONIC 17, and HOME at
     * 27 gives 28 and 29.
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
     * Breaks the triple pattern: it is a single label with an '&' written before the R inside the
     * text, rather than a text slot followed by the separate mnemonic slot that RELOAD has at 23.
     */
    public static final int RELOAD_PAGE = 30;

    /**
     * The formatting actions from FORMAT through PREVIEW again use text, icon, mnemonic triples,
     * twenty actions spanning 31 through 90. FORMAT, FONT and FONT_SIZE each point to the same
     * link.png path that LINK_ICON holds, but each keeps its own slot, so one can be changed
     * alone.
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
    
    /**
     * The five style toggles from BOLD to STRIKE occupy 46 through 57 in three-slot steps. For
     * example, STRIKE is BOLD plus 3 times 3, that is 46 + 9 = 55.
     */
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
    
    /**
     * The three alignment actions sit at 58, 61 and 64. Their mnemonics are the first letters L, C
     * and R, each two slots after its text.
     */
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
    
    /**
     * TAG_ICON and QUICK_EDIT_ICON hold paths that start with a folder name rather than with the
     * leading '/' carried by the other icon paths in these triples, so the two kinds of path
     * should not be treated as interchangeable.
     */
    public static final int TAG = 82;
    public static final int TAG_ICON = 83;
    public static final int TAG_MNEMONIC = 84;
    
    public static final int QUICK_EDIT = 85;
    public static final int QUICK_EDIT_ICON = 86;
    public static final int QUICK_EDIT_MNEMONIC = 87;
    
    /**
     * PREVIEW_ICON holds the same html.png path as MENU_ICON at 9, and PREVIEW_MNEMONIC is "w"
     * rather than the first letter of the text.
     */
    public static final int PREVIEW = 88;
    public static final int PREVIEW_ICON = 89;
    public static final int PREVIEW_MNEMONIC = 90;
    
    /**
     * The block format choices take eight consecutive slots from 91 to 98, with HEADING1 through
     * HEADING6 at 92 to 97. Heading level n therefore sits at BLOCK_FORMAT_PARAGRAPH plus n; for
     * level 3 that is 91 + 3 = 94, which holds "Heading 3".
     */
    public static final int BLOCK_FORMAT_PARAGRAPH = 91;
    public static final int BLOCK_FORMAT_HEADING1 = 92;
    public static final int BLOCK_FORMAT_HEADING2 = 93;
    public static final int BLOCK_FORMAT_HEADING3 = 94;
    public static final int BLOCK_FORMAT_HEADING4 = 95;
    public static final int BLOCK_FORMAT_HEADING5 = 96;
    public static final int BLOCK_FORMAT_HEADING6 = 97;
    public static final int BLOCK_FORMAT_PREFORMATTED = 98;
    
    public static final int NONE_OPTION = 99;
    public static final int DEFAULT_OPTION = 100;
    
    /**
     * Holds the lower-case phrase "non-text selection" rather than a title-case label, unlike its
     * neighbours.
     */
    public static final int LINK_NON_TEXT_SELECTION = 101;
    
    public static final int HTML_GROUP_NAME= 102;
    public static final int HTML_GROUP_DESCRIPTION= 103;
    
    /**
     * The form and table menu entries use pairs of text followed by a one-letter mnemonic, so each
     * _MNEMONIC constant is its text index plus one. For example, FORM_METHOD is 110 and
     * FORM_METHOD_MNEMONIC is 111, and TABLE is 112 and TABLE_MNEMONIC is 113.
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
     * TABLE_INSERT_ROWS and TABLE_INSERT_COLUMNS have no mnemonic slot, so the pair pattern pauses
     * at 130 and 131. It resumes with TABLE_DELETE_ROW at 132 and runs through
     * TABLE_CHANGE_TO_DATA_CELL_MNEMONIC at 147.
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
     * The TABLE_IRC_ labels from 148 to 157 carry their '&' marks inside the text instead of using
     * separate slots. The titles at 158 to 161 carry none; for example, TABLE_IRC_ROWS holds
     * "&Rows" while TABLE_IRC_TITLE_ROWS holds "Insert Rows".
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
    public static final int SPLIT_CELLS_TITLE = 162;
    public static final int SPLIT_CELLS_SUBTITLE = 163;
    /**
     * SPLIT_ROW_IMAGE and SPLIT_COL_IMAGE are gif icon paths placed among text labels. They follow
     * the split cell titles directly, with the row image first.
     */
    public static final int SPLIT_ROW_IMAGE = 164;
    public static final int SPLIT_COL_IMAGE = 165;

    /**
     * The action name "Reset Size" and its mnemonic "S" form a pair. SET_IMAGE_TO_ORIGINAL_SIZE at
     * 192 holds the different text "Set image to original size" in its own slot.
     */
    public static final int IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_NAME = 166;
    public static final int IMAGE_SET_TO_ORIGINAL_SIZE_ACTION_MNEMONIC = 167;

    public static final int STRUCTURE_PANE_TITLE = 168;
    public static final int RESIZE_EDIT_TEXT = 169;
    public static final int HTML_LABEL = 170;
    public static final int XHTML_LABEL = 171;
    public static final int ERRORS_NODE_DISPLAY_NAME = 172;
    /**
     * The slots from COLUMN_RESIZE through INSERT_JSP_CORE_SYNTAX (173 to 191) hold short phrases
     * such as "Paste Node" and "Char typed". Each phrase has its own slot, and none has a
     * mnemonic.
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
    /**
     * The constant is spelled INSERT_SCRIPLET while its text reads "Insert Scriptlet"; callers
     * must use the constant's spelling.
     */
    public static final int INSERT_SCRIPLET = 190;
    public static final int INSERT_JSP_CORE_SYNTAX = 191;
    public static final int SET_IMAGE_TO_ORIGINAL_SIZE = 192;
    /**
     * RELATIVE_LABEL ends with a colon, while RELATIVE_DOC and RELATIVE_DOC_ROOT at 194 and 195
     * are the two plain choices that follow it.
     */
    public static final int RELATIVE_LABEL = 193;
    public static final int RELATIVE_DOC  = 194;
    public static final int RELATIVE_DOC_ROOT = 195;
    public static final int IMAGE_FILTER = 196;
    public static final int SELECT_IMAGE_TITLE = 197;
    /**
     * Holds a question about moving the image under the Document Root. SAVE_IMAGE_TITLE and
     * IMAGE_LOCATION_ERROR at 199 and 200 are separate title strings next to it.
     */
    public static final int SAVE_UNDER_DOC_ROOT = 198 ;
    public static final int SAVE_IMAGE_TITLE = 199;
    public static final int IMAGE_LOCATION_ERROR = 200;
    public static final int AUDIO_FILTER = 201;

    /**
     * STYLE, ALIGN and LIST are text-then-mnemonic pairs from 202 to 207. STYLE_TITLE at 253 also
     * holds "Style" in its own slot.
     */
    public static final int STYLE = 202;
    public static final int STYLE_MNEMONIC = 203;
    public static final int ALIGN = 204;
    public static final int ALIGN_MNEMONIC = 205;
    public static final int LIST = 206;
    public static final int LIST_MNEMONIC = 207;
    
    /**
     * NODE_ICON is a bare file name with no directory, while the three error icons at 209 to 211
     * are full paths beginning with '/'.
     */
    public static final int NODE_ICON = 208;
    public static final int ERROR_ICON = 209;
    public static final int WARNING_ICON = 210;
    public static final int ERRORFOLDER_ICON = 211;

    /**
     * The HTML_WIZ_ labels carry their mnemonics as '&' inside the text. HTML_WIZ_DELETE holds
     * "&Remove", and HTML_WIZ_NEW_FACELET_PAGE holds "Create as XML file (*.xhtml)".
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
    public static final int HTML_ANCHOR_EXISTS = 224;
    
    /**
     * The four table header images are ordered left-and-top, left, top, none, taking 225 through
     * 228.
     */
    public static final int HTML_HEADER_LEFT_TOP_IMAGE = 225;
    public static final int HTML_HEADER_LEFT_IMAGE = 226;
    public static final int HTML_HEADER_TOP_IMAGE = 227;
    public static final int HTML_HEADER_NONE_IMAGE = 228;

    public static final int HTML_WIZARD_TITLE = 229;
    public static final int HTML_WIZARD_DESCRIPTION_TEXT = 230;
    public static final int HTML_WIZARD_WELCOME_TEXT = 231;
    /**
     * Contains two '\n' escapes in a row, which put a blank line between the first sentence and
     * "Click next to continue.".
     */
    public static final int HTML_WIZARD_WELCOME_DESCR = 232;
    public static final int NEW_HTML_PANEL_1_TITLE = 233;
    public static final int NEW_HTML_PANEL_1__FILE_NAME_LABEL = 234;
    public static final int NEW_HTML_PANEL_2_TITLE = 235;
    /**
     * Holds the same text, "Background &Image:", as HTML_WIZ_BG_IMAGE at 219, but in its own slot.
     */
    public static final int HTML_WIZARD_BACKGROUND_IMAGE = 236;
    public static final int HTML_WIZARD_FINISH_TEXT = 237;
    public static final int HTML_WIZARD_FINISH_DESCR = 238;
    public static final int HTML_WIZARD_LEFT_PANEL_ICON = 239;
    /**
     * Holds "&HTML", a label with an inline '&' mark, despite the _TITLE suffix on the constant's
     * name.
     */
    public static final int HTML_NEST_WIZARD_TITLE = 240;
    /**
     * The text ends with ": ", so anything written directly after it reads as part of the same
     * message.
     */
    public static final int INVALID_ENTRY = 241;
    public static final int ERROR = 242;
    public static final int OPTIONS_LABEL = 243;
    public static final int VALUE_LABEL = 244;
    /**
     * The script, style and comment dialog strings span 245 to 258. Labels that take input carry
     * an inline '&', while titles such as "Script" and "Output Comment" do not.
     */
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
    /**
     * The input and element titles run from TEXTAREA_TITLE at 259 to HYPERLINK_TITLE at 269.
     * FORM_TITLE at 265 repeats the "Form" text held at 104.
     */
    public static final int TEXTAREA_TITLE = 259;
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
    public static final int PREVIEW_ERROR_TITLE = 270;
    /**
     * Holds a pattern with a single {0} placeholder. For example, with "file not found" in place
     * of {0}, the first sentence reads "Could not preview file due to : file not found.".
     */
    public static final int PREVIEW_ERROR_MESSAGE = 271;
    /**
     * Under java.text.MessageFormat rules, a doubled apostrophe prints as one. With "div" as the
     * argument, this entry reads "End tag does not match start tag 'div'."; a single apostrophe
     * would quote the placeholder instead, and {0} would print literally. DUPLICATE_ATTRIBUTE,
     * MISSING_ATTRIBUTE_VALUE and ATTR_SET_EXPLICITLY use the same doubled form.
     */
    public static final int END_TAG_MISMATCH = 272;
    public static final int HTML_STARTER_NAME = 273;
    public static final int DUPLICATE_ATTRIBUTE = 274;
    public static final int MISSING_ATTRIBUTE_VALUE = 275;
    public static final int ATTR_SET_EXPLICITLY = 276;
    /**
     * Two sets of three container icons are ordered enabled, over, pressed. The pressed entries
     * point to files named "down", and the second set at 282 to 284 uses the "_left" variants of
     * the same three files.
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
     * EXTRACT_SAVE_DUPLICATE_NODE_ERROR at 287 combines a doubled-apostrophe {0} pattern with a
     * '\n' line break before its second sentence.
     */
    public static final int EXTRACT_TO_JS_FILE = 285;
    public static final int EXTRACT_FAILED = 286;
    public static final int EXTRACT_SAVE_DUPLICATE_NODE_ERROR = 287;
    /**
     * The first five TABLE_EDITING_EXTENSION_ values (288 to 292) are single words without spaces,
     * such as "ResizeColumn" and "selRow". From 293 onward the values are lower-case phrases.
     */
    public static final int TABLE_EDITING_EXTENSION_RESIZE_COLUMN = 288; 
    public static final int TABLE_EDITING_EXTENSION_RESIZE_ROW = 289;            
    public static final int TABLE_EDITING_EXTENSION_SELECT_TABLE = 290;     
    public static final int TABLE_EDITING_EXTENSION_SELROW = 291;      
    public static final int TABLE_EDITING_EXTENSION_SELCOL = 292;          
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
    /**
     * CLICK_TO_SELECT_ZERO holds the pattern "Click to select {0}". With "Row" as the argument, it
     * gives the same text that CLICK_TO_SELECT_ROW at 301 holds directly.
     */
    public static final int TABLE_EDITING_EXTENSION_CLICK_TO_SELECT_ZERO = 303;   
    /**
     * The three table editor messages at 304 to 306 are complete sentences with no placeholders.
     */
    public static final int TABLE_EDITOR_CANT_CUT_COPY = 304;
    public static final int TABLE_EDITOR_CANT_PASTE = 305;
    public static final int TABLE_EDITOR_RECTANGLE = 306;
    public static final int TABLE_UTIL_COLUMNS_SELECTION = 307;
    public static final int QUICK_TAGDOC_LABEL = 308;
    /**
     * The last index is 309, so the array holds 310 entries. A new value appended after "Element
     * has no documentation." takes index 310 and needs a constant of 310.
     */
    public static final int QUICK_TAGDOC_NO_DOC = 309;
}
