/*
 * Supplies the English strings for the template features: editable regions, the HTML, JSP and JSF
 * JSP template wizards, applying a template, dependent-file updates and the new JSP panel. Each
 * public int constant is a position in the private static contents array. getContents hands that
 * array to the ArrayResourceBundle base class, so key constant k selects contents[k]. The
 * constants run from 0 to 81 without gaps, and the array holds 82 entries in the same order.
 * Inserting, removing or reordering one entry therefore shifts every later key, so new strings
 * must be appended together with the next number.
 */
package oracle.jdevimpl.webapp.template;

import oracle.ide.util.ArrayResourceBundle;

/**
 * This class is used to externalize the strings in the project. The strings are
 * defined in an array indexed by the key constants below.
 *
 */
public final class TemplateArb_en extends ArrayResourceBundle
{
  /**
   * Holds no state of its own; every instance serves the same strings from the static contents
   * array through getContents.
   */
  public TemplateArb_en()
  {
  }

  /**
   * Integer representing the keys for the strings.
   */
  //EDITABLE_REGION
  public static final int EDITABLE_REGION_MENU_LABEL = 0;
  /**
   * Mnemonic keys hold a single letter rather than a label: index 1 maps to "E", the letter paired
   * with the "Insert Editable Region" menu text at index 0.
   */
  public static final int EDITAGLE_REGION_MENU_MNEMONIC = 1;
  public static final int EDITABLE_REGION_NAME_TITLE = 2;
  public static final int EDITABLE_REGION_NAME_LABEL = 3;
  public static final int EDITABLE_REGION_NAME = 4;
  public static final int EDITABLE_REGION_DESCRIPTION= 5;
  /**
   * Indexes 6 and 7 are the two messages for a region name that is empty or already in use.
   * Indexes 8 and 9 are the message text and the title for a failed insert, in that order.
   */
  public static final int EDITABLE_REGION_NAME_NON_NULL_MSG = 6;
  public static final int EDITABLE_REGION_NAME_IN_USE_MSG = 7;
  public static final int EDITABLE_REGION_ERROR_MESSAGE = 8;
  public static final int EDITABLE_REGION_ERROR_TITLE = 9;

  //WizardTemplatePanel
  public static final int WIZARD_TEMPLATE_PANEL_USE_TEMPLATE_LABEL = 10;
  public static final int WIZARD_TEMPLATE_PANEL_COPY_AND_USE_LABEL = 11;
  public static final int WIZARD_TEMPLATE_PANEL_TEMPLATE_FILES_LABEL = 12;
  public static final int WIZARD_TEMPLATE_PANEL_SELECT_DESCR = 13;
  /**
   * Index 14 is built from two literals joined with +, so it is still one array element. Entries
   * that span several source lines must be counted this way when matching keys to strings.
   */
  public static final int WIZARD_TEMPLATE_PANEL_SELECT_NONE_DESCR = 14;

  //HTML_TEMPLATE_WIZARD
  public static final int HTML_TEMPLATE_ITEM_TITLE = 15;
  /**
   * The HTML and JSP wizard blocks each use the same seven slots: item title, item name, item
   * description, welcome text, welcome description, finish text and finish description. For
   * example, 15 to 21 cover the HTML template wizard and 22 to 28 the HTML-from-template wizard.
   */
  public static final int HTML_TEMPLATE_ITEM_NAME = 16;
  public static final int HTML_TEMPLATE_ITEM_DESC = 17;
  public static final int HTML_TEMPLATE_WIZARD_WELCOME_TEXT = 18;
  public static final int HTML_TEMPLATE_WIZARD_WELCOME_DESCR = 19;
  public static final int HTML_TEMPLATE_WIZARD_FINISH_TEXT = 20;
  public static final int HTML_TEMPLATE_WIZARD_FINISH_DESCR = 21;

  //HTML BASED TEMPLATE
  public static final int HTML_BASED_TEMPLATE_ITEM_TITLE = 22;
  public static final int HTML_BASED_TEMPLATE_ITEM_NAME = 23;
  public static final int HTML_BASED_TEMPLATE_ITEM_DESCR = 24;
  public static final int HTML_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = 25;
  public static final int HTML_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = 26;
  public static final int HTML_BASED_TEMPLATE_FINISH_TEXT = 27;
  public static final int HTML_BASED_TEMPLATE_FINISH_DESCR = 28;


  //JSP TEMPLATE WIZARD
  public static final int JSP_TEMPLATE_ITEM_TITLE = 29;
  public static final int JSP_TEMPLATE_ITEM_NAME = 30;
  public static final int JSP_TEMPLATE_ITEM_DESC = 31;
  public static final int JSP_TEMPLATE_WIZARD_WELCOME_TEXT = 32;
  public static final int JSP_TEMPLATE_WIZARD_WELCOME_DESCR = 33;
  public static final int JSP_TEMPLATE_WIZARD_FINISH_TEXT = 34;
  public static final int JSP_TEMPLATE_WIZARD_FINISH_DESCR = 35;

  //JSP Based template
  public static final int JSP_BASED_TEMPLATE_ITEM_TITLE = 36;
  public static final int JSP_BASED_TEMPLATE_ITEM_NAME = 37;
  public static final int JSP_BASED_TEMPLATE_ITEM_DESCR = 38;
  public static final int JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = 39;
  public static final int JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = 40;
  public static final int JSP_BASED_TEMPLATE_FINISH_TEXT = 41;
  public static final int JSP_BASED_TEMPLATE_FINISH_DESCR = 42;

  /**
   * JSF JSP template and JSF JSP from template wizard items
   */
  public static final int JSF_JSP_TEMPLATE_ITEM_TITLE = 43;
  public static final int JSF_JSP_TEMPLATE_ITEM_NAME = 44;
  public static final int JSF_JSP_TEMPLATE_ITEM_DESC = 45;

  /**
   * The JSF JSP entries break the seven-slot pattern. Keys 43 to 45 give only the template's
   * title, name and description, and 46 to 52 give the full from-template set. The template
   * wizard's welcome and finish strings come later, at 53 to 56.
   */
  public static final int JSF_JSP_BASED_TEMPLATE_ITEM_TITLE = 46;
  public static final int JSF_JSP_BASED_TEMPLATE_ITEM_NAME = 47;
  public static final int JSF_JSP_BASED_TEMPLATE_ITEM_DESCR = 48;
  public static final int JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = 49;
  public static final int JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = 50;
  public static final int JSF_JSP_BASED_TEMPLATE_FINISH_TEXT = 51;
  public static final int JSF_JSP_BASED_TEMPLATE_FINISH_DESCR = 52;

  /**
   * These four keys continue straight after index 52, and the contents array keeps the same order.
   * This places "Welcome to the Create JSF JSP Template Wizard" at 53, even though its item
   * strings sit at 43 to 45.
   */
  public static final int JSF_JSP_TEMPLATE_WIZARD_WELCOME_TEXT = 53;
  public static final int JSF_JSP_TEMPLATE_WIZARD_WELCOME_DESCR = 54;
  public static final int JSF_JSP_TEMPLATE_WIZARD_FINISH_TEXT = 55;
  public static final int JSF_JSP_TEMPLATE_WIZARD_FINISH_DESCR = 56;
  /**
   * Keys 57 and 58 pair the "Apply Template" menu label with its mnemonic letter "A".
   */
  public static final int APPLY_TEMPLATE_MENU_LABEL = 57;
  public static final int APPLY_TEMPLATE_MENU_MNEMONIC = 58;
  public static final int APPLY_TEMPLATE_SELECT_TEMPLATE_TITLE = 59;
  public static final int APPLY_TEMPLATE_SEELCT_REGIONS_TITLE = 60;
  public static final int APPLY_TEMPLATE_WIZARD_WELCOME_TEXT = 61;
  public static final int APPLY_TEMPLATE_WIZARD_WELCOME_DESCR = 62;
  public static final int APPLY_TEMPLATE_WIZARD_FINISH_TEXT = 63;
  public static final int APPLY_TEMPLATE_WIZARD_FINISH_DESCR = 64;
  /**
   * Index 65 holds the text saying that some region in the page has no corresponding region in the
   * new template. Keys 66 to 69 hold the move and apply-for-all labels and the "Name" and "Status"
   * strings.
   */
  public static final int APPLY_TEMPLATE_WIZARD_DESCRIPTION = 65;
  public static final int APPLY_TEMPLATE_WIZARD_MOVE_LBL = 66;
  public static final int APPLY_TEMPLATE_WIZARD_APPLY_FOR_ALL_LBL = 67;
  public static final int APPLY_TEMPLATE_WIZARD_NAME_LBL = 68;
  public static final int APPLY_TEMPLATE_WIZARD_STATUS_LBL = 69;

  /**
   * Key 70 maps to "Template" and 71 to the lowercase mnemonic letter "p".
   */
  public static final int TEMPLATE_MENU_NAME = 70;
  public static final int TEMPLATE_MENU_MNEMONIC = 71;
  
  /**
   * Keys 72 to 78 hold the dependent-file update texts in order: the action name, the progress
   * title and the none-found message, then the resolving, saving, copying and URL-resolving steps.
   */
  public static final int DEPENDENT_FILE_UPDATE_TXN_NAME = 72;
  public static final int DEPENDENT_FILE_UPDATE_TITLE = 73;
  public static final int DEPENDENT_FILE_UPDATE_NONE_FOUND = 74;
  /**
   * The string at 75 ends in a colon and a space, with nothing after them.
   */
  public static final int DEPENDENT_FILE_UPDATE_RESOLVING = 75;
  public static final int DEPENDENT_FILE_UPDATE_SAVING = 76;
  public static final int DEPENDENT_FILE_UPDATE_COPYING = 77;
  public static final int DEPENDENT_FILE_UPDATE_RESOLVING_URL = 78;
  
  /**
   * Keys 79 and 80 are the page-template (*.jjt) and document-template (*.jxt) button labels, and
   * 81 is the checkbox label for creating an XML document (*.jxt).
   */
  public static final int NEW_JSP_PANEL_PAGE_TEMPLATE_BUTTON_LABEL = 79;
  public static final int NEW_JSP_PANEL_DOCUMENT_TEMPLATE_BUTTON_LABEL = 80;
  /**
   * Key 81 is the last one. The comma after its string in contents is allowed in a Java array
   * initializer and adds no element, so the array length stays 82.
   */
  public static final int NEW_JSP_PANEL_IS_XML_CHECKBOX_LABEL = 81;

  /**
   * Returns the array of strings, indexed by the key constants.
   */
  protected Object[] getContents()
  {
    // Returns the static array itself, so every instance shares one array and a lookup by key k
    // reads element k; an index past 81 has no entry.
    return contents;
  }

  /**
   * This object array defines the strings, indexed by the key constants.
   */
  private static final Object[] contents =
    new Object[] {
      // Editable region
      "Insert Editable Region",
      "E",
      "Specify Editable Region Name",
      "&Editable Region Name:",
      "Editable Region",
      "This region will be editable in documents which are based on this template.",
      "The editable region name cannot be empty",
      "The editable region name already in use. Specify another name.",
      "Can not insert editable region. Possible incorrect location. Please insert at different location.",
      "Insert Editable Region Error",

      //WizardTemplatePanel
      "Use &Template",
      "&Update the page when template changes",
      "Template Files",
      "Select a template file from the following list of templates available.",
      "There is no template file in project. To create a HTML from Template,"+
      "you need to create a template file first.",

      //HTML_TEMPLATE_WIZARD
      "Create HTML Template",
      "HTML Template",
      "Launches the Create HTML Template wizard, in which you create a " +
      "new skeleton HTML template (.jht) file.\n\nTo enable this option, " +
      "you must select a project or a file within a project in " +
      "the Application Navigator.",
      "Welcome to the Create HTML Template Wizard.",
      "This wizard will help you to create a new HTML Template file.\n\nClick next to continue.",
      "You have finished describing the HTML Template.",
      "When you click Finish, the wizard will create the HTML template file.",

      //HTML BASED TEMPLATE
      "Create HTML from Template",
      "HTML from Template",
      "Launches the Create HTML from Template wizard, in which you choose " +
      "from an existing template to base the new page on.\n\nTo enable this " +
      "option, you must have or create a master template file in the project.",
      "Welcome to the Create HTML from Template Wizard.",
      "This wizard will help you create a HTML page from " +
      "an existing template file.\nClick next to continue.",
      "You have finished creating HTML from Template",
      "When you click Finish, the wizard will create the " +
      "HTML page from the selected template file.",

      //JSP TEMPLATE WIZARD
      "Create JSP Template",
      "JSP Template",
      "Launches the Create JSP Template wizard, in which you create a " +
      "new skeleton JSP template (.jjt or .jxt) file.\n\nTo enable " +
      "this option, you must select a project or a file within a " +
      "project in the Application Navigator.",
      "Welcome to the Create JSP Template Wizard",
      "This wizard will help you to create a new JSP template file.\n\nClick next to continue.",
      "You have finished describing the JSP Template.",
      "When you click Finish, the wizard will create the JSP template file.",

      //JSP Based template
      "Create JSP from Template",
      "JSP from Template",
      "Launches the Create JSP from Template wizard, in which you " +
      "choose from an existing template to base the new page on.\n\n" +
      "To enable this option, you must have or create a master template " +
      "file in the project.",
      "Welcome to the Create JSP from Template Wizard.",
      "This wizard will help you create a JSP page from an existing template " +
      "file.\nClick next to continue.",
      "You have finished creating JSP from Template",
      "When you click Finish, the wizard will create the JSP page " +
      "from the selected template file.",

      // JSF JSP template and JSF JSP from template
      "Create JSF JSP Template",
      "JSF JSP Template",
      "Launches the Create JSF JSP Template wizard, in which you create a " +
      "new skeleton JavaServer Faces (JSF) JSP (.jjt or .jxt) file that " +
      "includes JSF boilerplate content.\n\nTo enable this option, " +
      "you must select a project or a file within a project in " +
      "the Application Navigator.",
      "Create JSF JSP from Template",
      "JSF JSP from Template",
      "Launches the Create JSF JSP from Template wizard, in which you choose " +
      "from an existing template to base the new page on.\n\nTo enable this " +
      "option, you must have or create a master template file in the project. ",
      "Welcome to the Create JSF JSP from Template Wizard.",
      "This wizard will help you create a JSF JSP page from " +
      "an existing template file.\nClick next to continue.",
      "You have finished creating JSF JSP from Template",
      "When you click Finish, the wizard will create the " +
      "JSF JSP page from the selected template file.",
      "Welcome to the Create JSF JSP Template Wizard",
      "This wizard will help you to create a new JSF JSP template file.\n\nClick next to continue.",
      "You have finished describing the JSF JSP Template.",
      "When you click Finish, the wizard will create the JSF JSP template file.",
      "Apply Template",
      "A",
      "Select Template File",
      "Select Regions",
      "Welcome to the Apply Template Wizard.",
      "This wizard will help you to apply a Template to the file.\n\nClick next to continue.",
      "You have finished selecting the template to be applied to the file.",
      "When you click Finish, the wizard will apply the template to the file.",
      "Some region in the page does not have corresponding region in the new template.",
      "Move to the new editable region",
      "Use this for all regions",
      "Name",
      "Status",
      "Template",
      "p",
      "Update Dependent File(s)",
      "Analyzing and Updating dependent files", 
      "Didn't find any dependent files.",
      "Resolving dependent file: ",
      "Saving the file.",
      "Copying content from Template.",
      "Resolving URLs.",
      "JSP &Page Template (*.jjt)",
      "JSP D&ocument Template (*.jxt)",
      "Create as XML Document (*.jxt)",
      
    };
}
