package oracle.jdevimpl.webapp.template;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Japanese message bundle for the template wizards. Each public int is an index into contents, not
 * a key string, so a constant's value must equal the position of its message in the array. The
 * constants are chained, each one being the previous plus one. Inserting or removing a constant
 * therefore shifts every constant after it, and contents must be changed at the same place in the
 * same order. Otherwise every later lookup returns a neighbouring message without any error.
 */
public final class TemplateArb_ja extends ArrayResourceBundle {

  /* Region dialog---------------------------------------*/
  /** label of Insert Editable Region menu */
  public static final int EDITABLE_REGION_MENU_LABEL = 0;

  /** mnemonic of Insert Editable Region menu */
  public static final int EDITAGLE_REGION_MENU_MNEMONIC = 1;

  /**
   * Continues the chain from the mnemonic at 1, so this is index 2. The spelling of the mnemonic
   * constant is used as written, because the following constant refers to it by that name.
   */
  public static final int EDITABLE_REGION_NAME_TITLE = EDITAGLE_REGION_MENU_MNEMONIC + 1;
  /**
   * Index 3. Its message contains an ampersand marker before a letter in parentheses, which sets
   * the label's mnemonic inline, unlike the separate mnemonic entry at index 1.
   */
  public static final int EDITABLE_REGION_NAME_LABEL = EDITABLE_REGION_NAME_TITLE + 1;
  /**
   * Index 4.
   */
  public static final int EDITABLE_REGION_NAME = EDITABLE_REGION_NAME_LABEL + 1;
  /**
   * Index 5.
   */
  public static final int EDITABLE_REGION_DESCRIPTION = EDITABLE_REGION_NAME + 1;
  /**
   * Index 6. This message is for a region name left blank, as the constant name indicates.
   */
  public static final int EDITABLE_REGION_NAME_NON_NULL_MSG = EDITABLE_REGION_DESCRIPTION + 1;
  /**
   * Index 7. This message is for a region name that duplicates one already in use.
   */
  public static final int EDITABLE_REGION_NAME_IN_USE_MSG = EDITABLE_REGION_NAME_NON_NULL_MSG + 1;
  /**
   * Index 8. It is paired with the title at index 9 for the same error dialog.
   */
  public static final int EDITABLE_REGION_ERROR_MESSAGE = EDITABLE_REGION_NAME_IN_USE_MSG + 1;
  /**
   * Index 9. It is written with "+1" without spaces, which has the same value as "+ 1" elsewhere.
   * This is the last index of the region dialog block, and the wizard panel block starts from it.
   */
  public static final int EDITABLE_REGION_ERROR_TITLE = EDITABLE_REGION_ERROR_MESSAGE +1;

  /* Panel in wizards ---------------------------------*/
  public static final int WIZARD_TEMPLATE_PANEL_USE_TEMPLATE_LABEL = EDITABLE_REGION_ERROR_TITLE +1;
  /**
   * Index 11. Like index 10, its message carries an inline ampersand mnemonic.
   */
  public static final int WIZARD_TEMPLATE_PANEL_COPY_AND_USE_LABEL = WIZARD_TEMPLATE_PANEL_USE_TEMPLATE_LABEL + 1;
  /**
   * Index 12. Its array entry carries no trailing name comment, so only the position ties it to
   * this constant.
   */
  public static final int WIZARD_TEMPLATE_PANEL_TEMPLATE_FILES_LABEL = WIZARD_TEMPLATE_PANEL_COPY_AND_USE_LABEL + 1;
  /**
   * Index 13. This entry also has no name comment in contents, so count positions when editing
   * nearby.
   */
  public static final int WIZARD_TEMPLATE_PANEL_SELECT_DESCR = WIZARD_TEMPLATE_PANEL_TEMPLATE_FILES_LABEL + 1;
  /**
   * Index 14, the last entry of the wizard panel block. The HTML template block that follows
   * starts at 15.
   */
  public static final int WIZARD_TEMPLATE_PANEL_SELECT_NONE_DESCR = WIZARD_TEMPLATE_PANEL_SELECT_DESCR +1;

  /* HTML template wizard ---------------------------------*/
  /** page title of the HTML Template wizard first page */
  public static final int HTML_TEMPLATE_ITEM_TITLE = WIZARD_TEMPLATE_PANEL_SELECT_NONE_DESCR + 1;

  /** page name of the HTML Template wizard first page */
  public static final int HTML_TEMPLATE_ITEM_NAME = HTML_TEMPLATE_ITEM_TITLE + 1;

  /** page description of the HTML Template wizard first page */
  public static final int HTML_TEMPLATE_ITEM_DESC = HTML_TEMPLATE_ITEM_NAME + 1;

  /** wizard welcome text of the HTML Template wizard */
  public static final int HTML_TEMPLATE_WIZARD_WELCOME_TEXT = HTML_TEMPLATE_ITEM_DESC + 1;

  /** wizard welcome description of the HTML Template wizard */
  public static final int HTML_TEMPLATE_WIZARD_WELCOME_DESCR = HTML_TEMPLATE_WIZARD_WELCOME_TEXT + 1;

  /** wizard finish page text of the HTML Template wizard */
  public static final int HTML_TEMPLATE_WIZARD_FINISH_TEXT = HTML_TEMPLATE_WIZARD_WELCOME_DESCR + 1;

  /** wizard finish page description of the HTML Template wizard */
  public static final int HTML_TEMPLATE_WIZARD_FINISH_DESCR = HTML_TEMPLATE_WIZARD_FINISH_TEXT + 1;

  /* HTML Based template wizard ---------------------------------*/

  /** page title of the HTML-based Template wizard first page */
  public static final int HTML_BASED_TEMPLATE_ITEM_TITLE = HTML_TEMPLATE_WIZARD_FINISH_DESCR + 1;

  /** page name of the HTML-based Template wizard first page */
  public static final int HTML_BASED_TEMPLATE_ITEM_NAME = HTML_BASED_TEMPLATE_ITEM_TITLE + 1;

  /** page description of the HTML-based Template wizard first page */
  public static final int HTML_BASED_TEMPLATE_ITEM_DESCR = HTML_BASED_TEMPLATE_ITEM_NAME + 1;

  /** wizard welcome text of the HTML Based Template wizard */
  public static final int HTML_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = HTML_BASED_TEMPLATE_ITEM_DESCR + 1;

  /** wizard welcome description of the HTML Based Template wizard */
  public static final int HTML_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = HTML_BASED_TEMPLATE_WIZARD_WELCOME_TEXT + 1;

  /** wizard finish page text of the HTML Based Template wizard */
  public static final int HTML_BASED_TEMPLATE_FINISH_TEXT = HTML_BASED_TEMPLATE_WIZARD_WELCOME_DESCR + 1;

  /** wizard finish page description of the HTML Based Template wizard */
  public static final int HTML_BASED_TEMPLATE_FINISH_DESCR = HTML_BASED_TEMPLATE_FINISH_TEXT + 1;

  /* JSP Template wizard ---------------------------------*/

  /** page title of the JSP Template wizard first page */
  public static final int JSP_TEMPLATE_ITEM_TITLE = HTML_BASED_TEMPLATE_FINISH_DESCR + 1;

  /** page name of the JSP Template wizard first page */
  public static final int JSP_TEMPLATE_ITEM_NAME = JSP_TEMPLATE_ITEM_TITLE + 1;

  /** page description of the JSP Template wizard first page */
  public static final int JSP_TEMPLATE_ITEM_DESC = JSP_TEMPLATE_ITEM_NAME + 1;

  /** wizard welcome text of the JSP Template wizard */
  public static final int JSP_TEMPLATE_WIZARD_WELCOME_TEXT = JSP_TEMPLATE_ITEM_DESC + 1;

  /** wizard welcome description of the JSP Template wizard */
  public static final int JSP_TEMPLATE_WIZARD_WELCOME_DESCR = JSP_TEMPLATE_WIZARD_WELCOME_TEXT + 1;

  /** wizard finish page text of the JSP Template wizard */
  public static final int JSP_TEMPLATE_WIZARD_FINISH_TEXT = JSP_TEMPLATE_WIZARD_WELCOME_DESCR + 1;

  /** wizard finish page description of the JSP Template wizard */
  public static final int JSP_TEMPLATE_WIZARD_FINISH_DESCR = JSP_TEMPLATE_WIZARD_FINISH_TEXT + 1;

  /* JSP Based template wizard ---------------------------------*/
  /** page title of the JSP-based Template wizard first page */
  public static final int JSP_BASED_TEMPLATE_ITEM_TITLE = JSP_TEMPLATE_WIZARD_FINISH_DESCR + 1;

  /** page name of the JSP-based Template wizard first page */
  public static final int JSP_BASED_TEMPLATE_ITEM_NAME = JSP_BASED_TEMPLATE_ITEM_TITLE + 1;

  /** page description of the JSP-based Template wizard first page */
  public static final int JSP_BASED_TEMPLATE_ITEM_DESCR = JSP_BASED_TEMPLATE_ITEM_NAME + 1;

  /** wizard welcome text of the JSP Based Template wizard */
  public static final int JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = JSP_BASED_TEMPLATE_ITEM_DESCR + 1;

  /** wizard welcome description of the JSP Based Template wizard */
  public static final int JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT + 1;

  /** wizard finish page text of the JSP Based Template wizard */
  public static final int JSP_BASED_TEMPLATE_FINISH_TEXT = JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR + 1;

  /** wizard finish page description of the JSP Based Template wizard */
  public static final int JSP_BASED_TEMPLATE_FINISH_DESCR = JSP_BASED_TEMPLATE_FINISH_TEXT + 1;

  /* JSF/JSP Template wizard ---------------------------------*/

  /** page title of the JSF/JSP Template wizard first page */
  public static final int JSF_JSP_TEMPLATE_ITEM_TITLE = JSP_BASED_TEMPLATE_FINISH_DESCR + 1;

  /** page name of the JSF/JSP Template wizard first page */
  public static final int JSF_JSP_TEMPLATE_ITEM_NAME = JSF_JSP_TEMPLATE_ITEM_TITLE + 1;

  /** page description of the JSF/JSP Template wizard first page */
  public static final int JSF_JSP_TEMPLATE_ITEM_DESC = JSF_JSP_TEMPLATE_ITEM_NAME + 1;


  /* Template-Based JSF/JSP wizard ---------------------------------*/
  /** page title of the JSF/JSP-based Template wizard first page */
  public static final int JSF_JSP_BASED_TEMPLATE_ITEM_TITLE = JSF_JSP_TEMPLATE_ITEM_DESC + 1;

  /** page name of the JSF/JSP-based Template wizard first page */
  public static final int JSF_JSP_BASED_TEMPLATE_ITEM_NAME = JSF_JSP_BASED_TEMPLATE_ITEM_TITLE + 1;

  /** page description of the JSF/JSP-based Template wizard first page */
  public static final int JSF_JSP_BASED_TEMPLATE_ITEM_DESCR = JSF_JSP_BASED_TEMPLATE_ITEM_NAME + 1;

  /** wizard welcome text of the JSF/JSP Based Template wizard */
  public static final int JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = JSF_JSP_BASED_TEMPLATE_ITEM_DESCR + 1;

  /** wizard welcome description of the JSF/JSP Based Template wizard */
  public static final int JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT + 1;

  /** wizard finish page text of the JSF/JSP Based Template wizard */
  public static final int JSF_JSP_BASED_TEMPLATE_FINISH_TEXT = JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR + 1;

  /** wizard finish page description of the JSF/JSP Based Template wizard */
  public static final int JSF_JSP_BASED_TEMPLATE_FINISH_DESCR = JSF_JSP_BASED_TEMPLATE_FINISH_TEXT + 1;

  /** wizard welcome text of the JSF/JSP Template wizard */
  public static final int JSF_JSP_TEMPLATE_WIZARD_WELCOME_TEXT = JSF_JSP_BASED_TEMPLATE_FINISH_DESCR + 1;

  /** wizard welcome description of the JSF/JSP Template wizard */
  public static final int JSF_JSP_TEMPLATE_WIZARD_WELCOME_DESCR = JSF_JSP_TEMPLATE_WIZARD_WELCOME_TEXT + 1;

  /** wizard finish page text of the JSF/JSP Template wizard */
  public static final int JSF_JSP_TEMPLATE_WIZARD_FINISH_TEXT = JSF_JSP_TEMPLATE_WIZARD_WELCOME_DESCR + 1;

  /** wizard finish page description of the JSF/JSP Template wizard */
  public static final int JSF_JSP_TEMPLATE_WIZARD_FINISH_DESCR = JSF_JSP_TEMPLATE_WIZARD_FINISH_TEXT + 1;


  /* Apply-Template wizard -----------------------------------*/

  /** wizard menu name */
  public static final int APPLY_TEMPLATE_MENU_LABEL = JSF_JSP_TEMPLATE_WIZARD_FINISH_DESCR + 1;

  /** wizard menu mnemonic */
  public static final int APPLY_TEMPLATE_MENU_MNEMONIC = APPLY_TEMPLATE_MENU_LABEL + 1;

  /** Applying template wizard page 1 title */
  public static final int APPLY_TEMPLATE_SELECT_TEMPLATE_TITLE = APPLY_TEMPLATE_MENU_MNEMONIC + 1;

  /** Page title of the applying-template wizard second page. */
  public static final int APPLY_TEMPLATE_SEELCT_REGIONS_TITLE = APPLY_TEMPLATE_SELECT_TEMPLATE_TITLE + 1;

  /** wizard welcome text of the Apply Template wizard */
  public static final int APPLY_TEMPLATE_WIZARD_WELCOME_TEXT = APPLY_TEMPLATE_SEELCT_REGIONS_TITLE + 1;

  /** wizard welcome description of the Apply Template wizard */
  public static final int APPLY_TEMPLATE_WIZARD_WELCOME_DESCR = APPLY_TEMPLATE_WIZARD_WELCOME_TEXT + 1;

  /** wizard finish page text of the Apply Template wizard */
  public static final int APPLY_TEMPLATE_WIZARD_FINISH_TEXT = APPLY_TEMPLATE_WIZARD_WELCOME_DESCR + 1;

  /** wizard finish page description of the Apply Template wizard */
  public static final int APPLY_TEMPLATE_WIZARD_FINISH_DESCR = APPLY_TEMPLATE_WIZARD_FINISH_TEXT + 1;

  /** note about page regions without a matching region in the new template */
  public static final int APPLY_TEMPLATE_WIZARD_DESCRIPTION = APPLY_TEMPLATE_WIZARD_FINISH_DESCR + 1;

  /** table column name: move */
  public static final int APPLY_TEMPLATE_WIZARD_MOVE_LBL = APPLY_TEMPLATE_WIZARD_DESCRIPTION + 1;

  /** table column name: apply for all */
  public static final int APPLY_TEMPLATE_WIZARD_APPLY_FOR_ALL_LBL = APPLY_TEMPLATE_WIZARD_MOVE_LBL + 1;

  /** table column name: name */
  public static final int APPLY_TEMPLATE_WIZARD_NAME_LBL = APPLY_TEMPLATE_WIZARD_APPLY_FOR_ALL_LBL + 1;

  /** table column name: status */
  public static final int APPLY_TEMPLATE_WIZARD_STATUS_LBL = APPLY_TEMPLATE_WIZARD_NAME_LBL + 1;

  /** menu: template*/
  public static final int TEMPLATE_MENU_NAME = APPLY_TEMPLATE_WIZARD_STATUS_LBL + 1;

  /** mnemonic : template*/
  public static final int TEMPLATE_MENU_MNEMONIC = TEMPLATE_MENU_NAME + 1;

  /** name of the "dependent files update" transaction */
  public static final int DEPENDENT_FILE_UPDATE_TXN_NAME = TEMPLATE_MENU_MNEMONIC + 1;

  /** description of the "dependent files update" transaction */
  public static final int DEPENDENT_FILE_UPDATE_TITLE = DEPENDENT_FILE_UPDATE_TXN_NAME + 1;

  /** message of the "dependent files update" transaction */
  public static final int DEPENDENT_FILE_UPDATE_NONE_FOUND = DEPENDENT_FILE_UPDATE_TITLE + 1;

  /** message of the "dependent files update" transaction */
  public static final int DEPENDENT_FILE_UPDATE_RESOLVING = DEPENDENT_FILE_UPDATE_NONE_FOUND + 1;

  /** message of the "dependent files update" transaction */
  public static final int DEPENDENT_FILE_UPDATE_SAVING = DEPENDENT_FILE_UPDATE_RESOLVING + 1;

  /** message of the "dependent files update" transaction */
  public static final int DEPENDENT_FILE_UPDATE_COPYING = DEPENDENT_FILE_UPDATE_SAVING + 1;

  /** message of the "dependent files update" transaction */
  public static final int DEPENDENT_FILE_UPDATE_RESOLVING_URL = DEPENDENT_FILE_UPDATE_COPYING + 1;

  /**
   * Index 79. This block has no name comments in contents, so the three entries at the array's end
   * map to these three constants purely by order: 79, 80 and 81.
   */
  public static final int NEW_JSP_PANEL_PAGE_TEMPLATE_BUTTON_LABEL = DEPENDENT_FILE_UPDATE_RESOLVING_URL + 1;
  /**
   * Index 80. Its message also carries an inline ampersand mnemonic.
   */
  public static final int NEW_JSP_PANEL_DOCUMENT_TEMPLATE_BUTTON_LABEL = NEW_JSP_PANEL_PAGE_TEMPLATE_BUTTON_LABEL + 1;
  /**
   * Index 81, the highest index. contents must hold at least 82 entries, or a lookup of this
   * constant goes past the end of the array.
   */
  public static final int NEW_JSP_PANEL_IS_XML_CHECKBOX_LABEL = NEW_JSP_PANEL_DOCUMENT_TEMPLATE_BUTTON_LABEL + 1;


  /**
   * Hands the whole message array to ArrayResourceBundle, which looks messages up by the index
   * constants above. The array is static and shared by every instance, so callers must not modify
   * the returned array.
   */
  protected Object[] getContents() {
    return contents;
  }

  /** Messages, in the order of the index constants above. */
  private static final Object[] contents = {
    /*0*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u306e\u633f\u5165", /* EDITABLE_REGION_MENU_LABEL */
    /*1*/ "E", /* EDITAGLE_REGION_MENU_MNEMONIC */
    /*2*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u540d\u306e\u6307\u5b9a", /* EDITABLE_REGION_NAME_TITLE */
    /*3*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u540d(&E):", /* EDITABLE_REGION_NAME_LABEL */
    /*4*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3", /* EDITABLE_REGION_NAME */
    /*5*/ "\u3053\u306e\u30ea\u30fc\u30b8\u30e7\u30f3\u306f\u3001\u3053\u306e\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u57fa\u306b\u3057\u305f\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3067\u7de8\u96c6\u53ef\u80fd\u306b\u306a\u308a\u307e\u3059\u3002", /* EDITABLE_REGION_DESCRIPTION */
    /*6*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u540d\u306f\u7a7a\u767d\u306b\u3067\u304d\u307e\u305b\u3093", /* EDITABLE_REGION_NAME_NON_NULL_MSG */
    /*7*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u540d\u306f\u3059\u3067\u306b\u4f7f\u7528\u4e2d\u3067\u3059\u3002\u5225\u306e\u540d\u524d\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002", /* EDITABLE_REGION_NAME_IN_USE_MSG */
    /*8*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u3092\u633f\u5165\u3067\u304d\u307e\u305b\u3093\u3002\u5834\u6240\u304c\u6b63\u3057\u304f\u306a\u3044\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\u5225\u306e\u5834\u6240\u306b\u633f\u5165\u3057\u3066\u304f\u3060\u3055\u3044\u3002", /* EDITABLE_REGION_ERROR_MESSAGE */
    /*9*/ "\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u306e\u633f\u5165\u30a8\u30e9\u30fc", /* EDITABLE_REGION_ERROR_TITLE */
   /*10*/ "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f7f\u7528(&T)", /* WIZARD_TEMPLATE_PANEL_USE_TEMPLATE_LABEL */
   /*11*/ "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u5909\u66f4\u6642\u306b\u30da\u30fc\u30b8\u3092\u66f4\u65b0(&U)", /* WIZARD_TEMPLATE_PANEL_COPY_AND_USE_LABEL */
   /*12*/ "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb",
   /*13*/ "\u6b21\u306e\u4f7f\u7528\u53ef\u80fd\u306a\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u30ea\u30b9\u30c8\u304b\u3089\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3057\u307e\u3059\u3002",
   /*14*/ "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306b\u3042\u308a\u307e\u305b\u3093\u3002\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089HTML\u3092\u4f5c\u6210\u3059\u308b\u306b\u306f\u3001\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u5148\u306b\u4f5c\u6210\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002",
  /*15*/"HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210", /* HTML_TEMPLATE_ITEM_TITLE */
  /*16*/"HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8", /* HTML_TEMPLATE_ITEM_NAME */
  /*17*/"HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u8d77\u52d5\u3057\u3001\u65b0\u898f\u30b9\u30b1\u30eb\u30c8\u30f3HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8(.jht)\u30d5\u30a1\u30a4\u30eb\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002", /* HTML_TEMPLATE_ITEM_DESC */
  /*18*/"HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d", /* HTML_TEMPLATE_WIZARD_WELCOME_TEXT */
  /*19*/"\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u3001HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u65b0\u898f\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002", /* HTML_TEMPLATE_WIZARD_WELCOME_DESCR */
  /*20*/"HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u8a18\u8ff0\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", /* HTML_TEMPLATE_WIZARD_FINISH_TEXT */
  /*21*/"\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001HTML\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002", /* HTML_TEMPLATE_WIZARD_FINISH_DESCR */
  // HTML Based template wizard ---------------------------------

  /*22*/"HTML\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210", /* HTML_BASED_TEMPLATE_ITEM_TITLE */
  /*23*/"HTML\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089", /* HTML_BASED_TEMPLATE_ITEM_NAME */
  /*24*/"HTML\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u8d77\u52d5\u3057\u3001\u65e2\u5b58\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u30d9\u30fc\u30b9\u306b\u3057\u305f\u65b0\u898f\u30da\u30fc\u30b8\u4f5c\u6210\u3092\u9078\u629e\u3057\u307e\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306b\u30de\u30b9\u30bf\u30fc\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u5fc5\u8981\u3067\u3042\u308a\u3001\u306a\u3044\u5834\u5408\u306f\u4f5c\u6210\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002", /* HTML_BASED_TEMPLATE_ITEM_DESCR */
  /*25*/"HTML\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d", /* HTML_BASED_TEMPLATE_WIZARD_WELCOME_TEXT */
  /*26*/"\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u3001HTML\u30da\u30fc\u30b8\u3092\u65e2\u5b58\u306e\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002", /* HTML_BASED_TEMPLATE_WIZARD_WELCOME_DESCR */
  /*27*/"\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089HTML\u306e\u4f5c\u6210\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f", /* HTML_BASED_TEMPLATE_FINISH_TEXT */
  /*28*/"\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u9078\u629e\u3057\u305f\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304b\u3089HTML\u30da\u30fc\u30b8\u304c\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002", /* HTML_BASED_TEMPLATE_FINISH_DESCR */

  // JSP Template wizard ---------------------------------

  /*29*/"JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210", /* JSP_TEMPLATE_ITEM_TITLE */
  /*30*/"JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8", /* JSP_TEMPLATE_ITEM_NAME */
  /*31*/"JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u8d77\u52d5\u3057\u3001\u65b0\u898f\u30b9\u30b1\u30eb\u30c8\u30f3JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8(.jjt\u307e\u305f\u306f.jxt)\u30d5\u30a1\u30a4\u30eb\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002", /* JSP_TEMPLATE_ITEM_DESC */
  /*32*/"JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d", /* JSP_TEMPLATE_WIZARD_WELCOME_TEXT */
  /*33*/"\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u3001JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u65b0\u898f\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002", /* JSP_TEMPLATE_WIZARD_WELCOME_DESCR */
  /*34*/"JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u8a2d\u5b9a\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", /* JSP_TEMPLATE_WIZARD_FINISH_TEXT */
  /*35*/"\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002", /* JSP_TEMPLATE_WIZARD_FINISH_DESCR */
  // JSP Based template wizard ---------------------------------

  /*36*/"JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210", /* JSP_BASED_TEMPLATE_ITEM_TITLE */
  /*37*/"JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089", /* JSP_BASED_TEMPLATE_ITEM_NAME */
  /*38*/"JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u8d77\u52d5\u3057\u3001\u65e2\u5b58\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u30d9\u30fc\u30b9\u306b\u3057\u305f\u65b0\u898f\u30da\u30fc\u30b8\u4f5c\u6210\u3092\u9078\u629e\u3057\u307e\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306b\u30de\u30b9\u30bf\u30fc\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u5fc5\u8981\u3067\u3042\u308a\u3001\u306a\u3044\u5834\u5408\u306f\u4f5c\u6210\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002", /* JSP_BASED_TEMPLATE_ITEM_DESCR */
  /*39*/"JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d", /* JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT */
  /*40*/"\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u3001JSP\u30da\u30fc\u30b8\u3092\u65e2\u5b58\u306e\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002", /* JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR */
  /*41*/"\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089JSP\u306e\u4f5c\u6210\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f", /* JSP_BASED_TEMPLATE_FINISH_TEXT */
  /*42*/"\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001JSP\u30da\u30fc\u30b8\u304c\u9078\u629e\u3057\u305f\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002", /* JSP_BASED_TEMPLATE_FINISH_DESCR */

  //---------------------------------------------------------------------
  // JSF/JSP template and JSF/JSP based template wizards
  //

  /*43*/ "JSF JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210", /* JSF_JSP_TEMPLATE_ITEM_TITLE */
  /*44*/ "JSF JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8", /* JSF_JSP_TEMPLATE_ITEM_NAME */
  /*45*/ "JSF JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u8d77\u52d5\u3057\u3001JSF\u30dc\u30a4\u30e9\u30fc\u30d7\u30ec\u30fc\u30c8\u30fb\u30b3\u30f3\u30c6\u30f3\u30c4\u3092\u542b\u3080\u65b0\u898f\u30b9\u30b1\u30eb\u30c8\u30f3JavaServer Faces (JSF) JSP (.jjt\u307e\u305f\u306f.jxt)\u30d5\u30a1\u30a4\u30eb\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002", /* JSF_JSP_TEMPLATE_ITEM_DESC */

  /*46*/ "JSF JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210", /* JSF_JSP_BASED_TEMPLATE_ITEM_TITLE */
  /*47*/ "JSF JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089", /* JSF_JSP_BASED_TEMPLATE_ITEM_NAME */
  /*48*/ "JSF JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3092\u8d77\u52d5\u3057\u3001\u65e2\u5b58\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u30d9\u30fc\u30b9\u306b\u3057\u305f\u65b0\u898f\u30da\u30fc\u30b8\u4f5c\u6210\u3092\u9078\u629e\u3057\u307e\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306b\u30de\u30b9\u30bf\u30fc\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u5fc5\u8981\u3067\u3042\u308a\u3001\u306a\u3044\u5834\u5408\u306f\u4f5c\u6210\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002 ", /* JSF_JSP_BASED_TEMPLATE_ITEM_DESCR */
  /*49*/ "JSF JSP\u3092\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d", /* JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT */
  /*50*/ "\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u3001JSF JSP\u30da\u30fc\u30b8\u3092\u65e2\u5b58\u306e\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002", /* JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR */
  /*51*/ "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089JSF JSP\u306e\u4f5c\u6210\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f", /* JSF_JSP_BASED_TEMPLATE_FINISH_TEXT */
  /*52*/ "\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001JSF JSP\u30da\u30fc\u30b8\u304c\u9078\u629e\u3057\u305f\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304b\u3089\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002", /* JSF_JSP_BASED_TEMPLATE_FINISH_DESCR */

  /*53*/ "JSF JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u4f5c\u6210\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d", /* JSF_JSP_TEMPLATE_WIZARD_WELCOME_TEXT */
  /*54*/ "\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u3001JSF JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u65b0\u898f\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\n\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002", /* JSF_JSP_TEMPLATE_WIZARD_WELCOME_DESCR */
  /*55*/ "JSF JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u8a2d\u5b9a\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", /* JSF_JSP_TEMPLATE_WIZARD_FINISH_TEXT */
  /*56*/ "\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001JSF JSP\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u304c\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002", /* JSF_JSP_TEMPLATE_WIZARD_FINISH_DESCR */

  // ---- Apply template wizard ----------------
  /*57*/"\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u9069\u7528", // APPLY_TEMPLATE_MENU_LABEL
  /*58*/ "A", // APPLY_TEMPLATE_MENU_MNEMONIC
  /*59*/ "\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u9078\u629e",/*APPLY_TEMPLATE_SELECT_TEMPLATE_TITLE*/
  /*60*/ "\u30ea\u30fc\u30b8\u30e7\u30f3\u306e\u9078\u629e", // APPLY_TEMPLATE_SEELCT_REGIONS_TITLE
  /*61*/"\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u9069\u7528\u30a6\u30a3\u30b6\u30fc\u30c9\u3078\u3088\u3046\u3053\u305d", /* APPLY_TEMPLATE_WIZARD_WELCOME_TEXT */
  /*62*/"\u3053\u306e\u30a6\u30a3\u30b6\u30fc\u30c9\u3067\u306f\u3001\u30d5\u30a1\u30a4\u30eb\u306b\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u3092\u9069\u7528\u3067\u304d\u307e\u3059\u3002\n\n\u300c\u6b21\u3078\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u7d9a\u884c\u3057\u307e\u3059\u3002", /* APPLY_TEMPLATE_WIZARD_WELCOME_DESCR */
  /*63*/"\u30d5\u30a1\u30a4\u30eb\u306b\u9069\u7528\u3059\u308b\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u9078\u629e\u304c\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002", /* APPLY_TEMPLATE_WIZARD_FINISH_TEXT */
  /*64*/"\u300c\u7d42\u4e86\u300d\u3092\u30af\u30ea\u30c3\u30af\u3059\u308b\u3068\u3001\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304c\u30d5\u30a1\u30a4\u30eb\u306b\u9069\u7528\u3055\u308c\u307e\u3059\u3002", /* APPLY_TEMPLATE_WIZARD_FINISH_DESCR */
  /*65*/"\u30da\u30fc\u30b8\u4e2d\u306e\u4e00\u90e8\u306e\u30ea\u30fc\u30b8\u30e7\u30f3\u306f\u3001\u5bfe\u5fdc\u3059\u308b\u30ea\u30fc\u30b8\u30e7\u30f3\u304c\u65b0\u898f\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u5185\u306b\u3042\u308a\u307e\u305b\u3093\u3002", /* APPLY_TEMPLATE_WIZARD_DESCRIPTION */
  /*66*/"\u65b0\u3057\u3044\u7de8\u96c6\u53ef\u80fd\u30ea\u30fc\u30b8\u30e7\u30f3\u3078\u79fb\u52d5\u3057\u307e\u3059", /* APPLY_TEMPLATE_WIZARD_MOVE_LBL */
  /*67*/"\u3053\u308c\u3092\u3059\u3079\u3066\u306e\u30ea\u30fc\u30b8\u30e7\u30f3\u306b\u4f7f\u7528\u3057\u307e\u3059", /* APPLY_TEMPLATE_WIZARD_APPLY_FOR_ALL_LBL */
  /*68*/"\u540d\u524d", /* APPLY_TEMPLATE_WIZARD_NAME_LBL */
  /*69*/"\u30b9\u30c6\u30fc\u30bf\u30b9", /* APPLY_TEMPLATE_WIZARD_STATUS_LBL */
  /*70*/"\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8", /* TEMPLATE_MENU_NAME */
  /*71*/"p", /* TEMPLATE_MENU_MNEMONIC */
  /*72*/"\u4f9d\u5b58\u30d5\u30a1\u30a4\u30eb\u306e\u66f4\u65b0", /* DEPENDENT_FILE_UPDATE_TXN_NAME */
  /*73*/"\u4f9d\u5b58\u30d5\u30a1\u30a4\u30eb\u3092\u5206\u6790\u304a\u3088\u3073\u66f4\u65b0\u4e2d\u3067\u3059", /* DEPENDENT_FILE_UPDATE_TITLE */
  /*74*/"\u4f9d\u5b58\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002", /* DEPENDENT_FILE_UPDATE_NONE_FOUND */
  /*75*/"\u4f9d\u5b58\u30d5\u30a1\u30a4\u30eb\u306e\u89e3\u6c7a\u4e2d: ", /* DEPENDENT_FILE_UPDATE_RESOLVING */
  /*76*/"\u30d5\u30a1\u30a4\u30eb\u3092\u4fdd\u5b58\u4e2d\u3067\u3059\u3002", /* DEPENDENT_FILE_UPDATE_SAVING */
  /*77*/"\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u30b3\u30f3\u30c6\u30f3\u30c4\u3092\u30b3\u30d4\u30fc\u4e2d\u3067\u3059\u3002", /* DEPENDENT_FILE_UPDATE_COPYING */
  /*78*/"URL\u3092\u89e3\u6c7a\u4e2d\u3067\u3059\u3002", /* DEPENDENT_FILE_UPDATE_RESOLVING_URL */
  /*79*/ "JSP\u30da\u30fc\u30b8\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8(*.jjt)(&P)",
  /*80*/ "JSP\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8(*.jxt)(&O)",
  /*81*/ "XML\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8(*.jxt)\u3068\u3057\u3066\u4f5c\u6210",
  };
}
