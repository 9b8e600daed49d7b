/*
 * Holds the English display strings for the template feature's menus, dialogs and wizards, and
 * exposes static getters keyed by int constants. Each constant equals the position of its text in
 * the contents array, matching the index comment beside each entry. The shared bundle is loaded
 * once during class initialization through BundleLoader, and every static getter reads through
 * that one instance. Adding a string therefore means appending it to contents and declaring the
 * next free index, here 82. Inserting in the middle would shift every later key.
 */
package oracle.jdevimpl.webapp.template;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Declared final, so the key block and the array cannot be altered through subclassing. The lookup
 * methods called by the getters below are reached through the ArrayResourceBundle type.
 */
public final class TemplateArb
  extends ArrayResourceBundle
{
    /**
     * Created once when the class initializes. The cast means the bundle found for this class name
     * must be an ArrayResourceBundle. If it is not, initialization fails with a ClassCastException
     * wrapped in ExceptionInInitializerError, and the class is then unusable.
     */
    private static final ArrayResourceBundle resources = 
        (ArrayResourceBundle)BundleLoader.getBundle(TemplateArb.class.getName(),
                                                    TemplateArb.class.getClassLoader());
    
    /**
     * Returns the same shared bundle on every call, for code that needs the bundle object rather
     * than a single value.
     */
    public static final ArrayResourceBundle getInstance()
    {
        return resources;
    }
    
    /**
     * Hands out the private array itself, not a copy, so any change made through the returned
     * reference alters the text seen by every later lookup.
     */
    protected Object[] getContents()
    {
        return contents;
    }
    
    /**
     * Looks up text by one of the index constants below. For example,
     * getString(TEMPLATE_MENU_NAME) reads position 70, "Template". Keys outside 0 to 81 name no
     * entry in contents.
     */
    public static String getString(int key)
    {
        return resources.getStringImpl(key);
    }

    /**
     * Reads a single character by key through the shared bundle. Entries 1, 58 and 71 are the
     * one-letter strings in contents.
     */
    public static char getChar(int key)
    {
        return resources.getCharImpl(key);
    }

    /**
     * Mnemonic keys pair with their labels: EDITAGLE_REGION_MENU_MNEMONIC (1) with the editable
     * region menu label (0), APPLY_TEMPLATE_MENU_MNEMONIC (58) with 57, and TEMPLATE_MENU_MNEMONIC
     * (71) with 70.
     */
    public static char getMnemonic(int key)
    {
        return resources.getMnemonicImpl(key);
    }

    /**
     * Follows the same delegation pattern for integer values. Contents holds String entries only,
     * so no key below names a stored Integer.
     */
    public static Integer getInteger(int key)
    {
        return resources.getIntegerImpl(key);
    }

    /**
     * Keys 0 to 9 serve inserting an editable region: the menu label and mnemonic, the naming
     * dialog, the region's default description (5), validation messages, and the error shown when
     * the region cannot be placed (8, 9).
     */
    public static final int EDITABLE_REGION_MENU_LABEL = 0;
    public static final int EDITAGLE_REGION_MENU_MNEMONIC = 1;
    /**
     * Title, prompt and default name for the dialog that asks for a new region's name. The prompt
     * at 3 keeps its ampersand as part of the stored text.
     */
    public static final int EDITABLE_REGION_NAME_TITLE = 2;
    public static final int EDITABLE_REGION_NAME_LABEL = 3;
    public static final int EDITABLE_REGION_NAME = 4;
    public static final int EDITABLE_REGION_DESCRIPTION = 5;
    /**
     * Keys 6 and 7 are validation messages: the name may not be empty, and may not repeat a name
     * already in use.
     */
    public static final int EDITABLE_REGION_NAME_NON_NULL_MSG = 6;
    public static final int EDITABLE_REGION_NAME_IN_USE_MSG = 7;
    public static final int EDITABLE_REGION_ERROR_MESSAGE = 8;
    public static final int EDITABLE_REGION_ERROR_TITLE = 9;
    /**
     * Keys 10 to 14 label the template choice panel. Key 14 is the text shown when the project has
     * no template file to select.
     */
    public static final int WIZARD_TEMPLATE_PANEL_USE_TEMPLATE_LABEL = 10;
    public static final int WIZARD_TEMPLATE_PANEL_COPY_AND_USE_LABEL = 11;
    public static final int WIZARD_TEMPLATE_PANEL_TEMPLATE_FILES_LABEL = 12;    
    public static final int WIZARD_TEMPLATE_PANEL_SELECT_DESCR = 13;   
    public static final int WIZARD_TEMPLATE_PANEL_SELECT_NONE_DESCR = 14;    
    /**
     * Keys 15 to 56 come in groups for each wizard: gallery item title, name and description, then
     * welcome and finish texts. Creating templates uses HTML 15 to 21, JSP 29 to 35, and JSF JSP
     * 43 to 45 plus 53 to 56. Creating pages from a template uses 22 to 28, 36 to 42 and 46 to 52.
     */
    public static final int HTML_TEMPLATE_ITEM_TITLE = 15;
    public static final int HTML_TEMPLATE_ITEM_NAME = 16;
    public static final int HTML_TEMPLATE_ITEM_DESC = 17;
    public static final int HTML_TEMPLATE_WIZARD_WELCOME_TEXT = 18;
    public static final int HTML_TEMPLATE_WIZARD_WELCOME_DESCR = 19;
    public static final int HTML_TEMPLATE_WIZARD_FINISH_TEXT = 20;
    public static final int HTML_TEMPLATE_WIZARD_FINISH_DESCR= 21;
    /**
     * The description at 24 tells the user that a master template file must exist in the project.
     * Entries 38 and 48 repeat the same condition for JSP and JSF JSP pages.
     */
    public static final int HTML_BASED_TEMPLATE_ITEM_TITLE = 22;
    public static final int HTML_BASED_TEMPLATE_ITEM_NAME = 23;
    public static final int HTML_BASED_TEMPLATE_ITEM_DESCR = 24;
    public static final int HTML_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = 25;
    public static final int HTML_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = 26;
    public static final int HTML_BASED_TEMPLATE_FINISH_TEXT = 27;
    public static final int HTML_BASED_TEMPLATE_FINISH_DESCR = 28;
    /**
     * The JSP item description (31) names both .jjt and .jxt, the two extensions declared on the
     * JSP template node.
     */
    public static final int JSP_TEMPLATE_ITEM_TITLE = 29;
    public static final int JSP_TEMPLATE_ITEM_NAME = 30;
    public static final int JSP_TEMPLATE_ITEM_DESC = 31;
    public static final int JSP_TEMPLATE_WIZARD_WELCOME_TEXT = 32;
    public static final int JSP_TEMPLATE_WIZARD_WELCOME_DESCR = 33;
    public static final int JSP_TEMPLATE_WIZARD_FINISH_TEXT = 34;
    public static final int JSP_TEMPLATE_WIZARD_FINISH_DESCR = 35;
    public static final int JSP_BASED_TEMPLATE_ITEM_TITLE = 36;
    public static final int JSP_BASED_TEMPLATE_ITEM_NAME = 37;
    public static final int JSP_BASED_TEMPLATE_ITEM_DESCR = 38;
    public static final int JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = 39;
    public static final int JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = 40;
    public static final int JSP_BASED_TEMPLATE_FINISH_TEXT = 41;
    public static final int JSP_BASED_TEMPLATE_FINISH_DESCR = 42;
    /**
     * The JSF JSP template's welcome and finish texts sit at 53 to 56, after the from-template
     * group, not next to its item keys at 43 to 45. Look them up by name rather than assuming
     * adjacency.
     */
    public static final int JSF_JSP_TEMPLATE_ITEM_TITLE = 43;
    public static final int JSF_JSP_TEMPLATE_ITEM_NAME = 44;
    public static final int JSF_JSP_TEMPLATE_ITEM_DESC = 45;
    public static final int JSF_JSP_BASED_TEMPLATE_ITEM_TITLE = 46;
    public static final int JSF_JSP_BASED_TEMPLATE_ITEM_NAME = 47;
    public static final int JSF_JSP_BASED_TEMPLATE_ITEM_DESCR = 48;
    public static final int JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_TEXT = 49;
    public static final int JSF_JSP_BASED_TEMPLATE_WIZARD_WELCOME_DESCR = 50;
    public static final int JSF_JSP_BASED_TEMPLATE_FINISH_TEXT = 51;
    public static final int JSF_JSP_BASED_TEMPLATE_FINISH_DESCR = 52;
    public static final int JSF_JSP_TEMPLATE_WIZARD_WELCOME_TEXT = 53;
    public static final int JSF_JSP_TEMPLATE_WIZARD_WELCOME_DESCR = 54;
    public static final int JSF_JSP_TEMPLATE_WIZARD_FINISH_TEXT = 55;
    public static final int JSF_JSP_TEMPLATE_WIZARD_FINISH_DESCR = 56;
    /**
     * Keys 57 to 69 serve applying a template to an existing page: the menu label and mnemonic,
     * the two step titles (59, 60), welcome and finish texts, the note that some regions have no
     * match in the new template (65), and labels for the region mapping controls (66 to 69).
     */
    public static final int APPLY_TEMPLATE_MENU_LABEL = 57;
    public static final int APPLY_TEMPLATE_MENU_MNEMONIC = 58;
    public static final int APPLY_TEMPLATE_SELECT_TEMPLATE_TITLE = 59;
    public static final int APPLY_TEMPLATE_SEELCT_REGIONS_TITLE = 60;
    public static final int APPLY_TEMPLATE_WIZARD_WELCOME_TEXT = 61;
    public static final int APPLY_TEMPLATE_WIZARD_WELCOME_DESCR = 62;
    public static final int APPLY_TEMPLATE_WIZARD_FINISH_TEXT = 63;
    public static final int APPLY_TEMPLATE_WIZARD_FINISH_DESCR = 64;    
    public static final int APPLY_TEMPLATE_WIZARD_DESCRIPTION = 65;
    public static final int APPLY_TEMPLATE_WIZARD_MOVE_LBL = 66;
    public static final int APPLY_TEMPLATE_WIZARD_APPLY_FOR_ALL_LBL = 67;
    public static final int APPLY_TEMPLATE_WIZARD_NAME_LBL = 68;
    public static final int APPLY_TEMPLATE_WIZARD_STATUS_LBL = 69;    
    /**
     * The top-level template menu name and its one-letter mnemonic.
     */
    public static final int TEMPLATE_MENU_NAME = 70;
    public static final int TEMPLATE_MENU_MNEMONIC = 71;
    /**
     * Keys 72 to 78 are progress texts for updating dependent files. Entry 75 ends with a colon
     * and a space, so text placed after it reads as a continuation.
     */
    public static final int DEPENDENT_FILE_UPDATE_TXN_NAME = 72;
    public static final int DEPENDENT_FILE_UPDATE_TITLE = 73;
    public static final int DEPENDENT_FILE_UPDATE_NONE_FOUND = 74;
    public static final int DEPENDENT_FILE_UPDATE_RESOLVING = 75;
    public static final int DEPENDENT_FILE_UPDATE_SAVING = 76;
    public static final int DEPENDENT_FILE_UPDATE_COPYING = 77;
    public static final int DEPENDENT_FILE_UPDATE_RESOLVING_URL = 78;
    /**
     * Keys 79 to 81 label the new JSP panel's choices between a page template (.jjt), a document
     * template (.jxt) and the XML document option.
     */
    public final static int NEW_JSP_PANEL_PAGE_TEMPLATE_BUTTON_LABEL= 79;
    public final static int NEW_JSP_PANEL_DOCUMENT_TEMPLATE_BUTTON_LABEL = 80;
    /**
     * The last key is 81, so contents holds 82 entries, positions 0 to 81.
     */
    public final static int NEW_JSP_PANEL_IS_XML_CHECKBOX_LABEL = 81;

    /**
     * Order is the contract: the entry at position n is the text for the constant whose value is
     * n, as the trailing index comments record. Adjacent literals joined with + form one entry, so
     * entry 17 is a single string spanning four literals. A comma dropped between two entries
     * would instead fail to compile, or, between literals, merge two entries and shift every later
     * key by one.
     */
    private static final Object[] contents = { "Insert Editable Region", /* 0 */
                                               "E", /* 1*/
                                               "Specify Editable Region Name", /* 2*/
                                               "&Editable Region Name:", /* 3*/
                                               "Editable Region", /* 4*/
                                               "This region will be editable in documents which are based on this template.", /* 5*/
                                                "The editable region name cannot be empty", /* 6*/
                                                "The editable region name already in use. Specify another name.",/* 7*/
                                                
                                               "Can not insert editable region. Possible incorrect location. Please insert at different location.", /* 8*/
                                               "Insert Editable Region Error", /* 9*/
                                               "Use &Template", /* 10*/
                                               "&Update the page when template changes", /* 11*/
                                               "Template Files", /* 12*/
                                               "Select a template file from the following list of templates available.", /* 13*/
                                              "There is no template file in project. To create a HTML from Template," + 
                                               "you need to create a template file first.", /* 14*/
                                              "Create HTML Template", /* 15*/
                                              "HTML Template",  /* 16*/
                                              "Launches the Create HTML Template wizard, in which you create a new " + 
                                              "skeleton HTML template (.jht) file.\n\n" + 
                                               "To enable this option, you must select a project or a " + 
                                               "file within a project in the Application Navigator.", /* 17*/
                                              "Welcome to the Create HTML Template Wizard.", /* 18*/
                                               "This wizard will help you to create a new HTML Template file.\n\n" + 
                                               "Click next to continue.", /* 19*/                                               
                                                "You have finished describing the HTML Template.", /* 20*/
                                                "When you click Finish, the wizard will create the HTML template file.", /* 21*/
                                              "Create HTML from Template",  /* 22*/
                                              "HTML from Template",  /* 23*/                                                
                                              "Launches the Create HTML from Template wizard, in which you choose from an " +
                                              "existing template to base the new page on.\n\n" +
                                              "To enable this option, you must have or create a master template file in the project.", /* 24*/
                                              "Welcome to the Create HTML from Template Wizard.", /* 25*/
                                              "This wizard will help you create a HTML page from an existing template file.\n" +
                                              "Click next to continue.", /* 26*/                                                
                                              "You have finished creating HTML from Template", /* 27*/
                                              "When you click Finish, the wizard will create the HTML page from the selected template file.", /*28*/
                                              "Create JSP Template", /* 29*/
                                              "JSP Template",  /* 30*/
                                              "Launches the Create JSP Template wizard, in which you create a new " + 
                                              "skeleton JSP template (.jjt or .jxt) file.\n\n"+
                                              "To enable this option, you must select a project or a " + 
                                              "file within a project in the Application Navigator.", /* 31*/
                                              "Welcome to the Create JSP Template Wizard",  /* 32*/
                                              "This wizard will help you to create a new JSP template file.\n\n" +  
                                              "Click next to continue.", /* 33*/                                               
                                              "You have finished describing the JSP Template.", /* 34*/
                                              "When you click Finish, the wizard will create the JSP template file.", /*35*/
                                              "Create JSP from Template", /* 36*/
                                              "JSP from Template",  /* 37*/
                                              "Launches the Create JSP from Template wizard, in which you choose from " +
                                              "an existing template to base the new page on.\n\n" +
                                              "To enable this option, you must have or create a master template file in the project.", /* 38*/
                                              "Welcome to the Create JSP from Template Wizard.", /* 39*/
                                              "This wizard will help you create a JSP page from an existing template file.\n"+
                                              "Click next to continue.", /* 40*/                                                
                                              "You have finished creating JSP from Template", /* 41*/
                                              "When you click Finish, the wizard will create the JSP page from the selected template file.", /* 42*/
                                              "Create JSF JSP Template", /* 43*/
                                              "JSF JSP Template",    /* 44*/
                                              "Launches the Create JSF JSP Template wizard, in which you create a new " + 
                                              "skeleton JavaServer Faces (JSF) JSP (.jjt or .jxt) file that includes " +
                                              "JSF boilerplate content.\n\n" +  
                                              "To enable this option, you must select a project or a " + 
                                              "file within a project in the Application Navigator.", /* 45*/
                                              "Create JSF JSP from Template",  /* 46*/
                                              "JSF JSP from Template",  /* 47*/
                                              "Launches the Create JSF JSP from Template wizard, in which you choose " +
                                              "from an existing template to base the new page on.\n\n" +
                                              "To enable this option, you must have or create a master template file in the project. ",   /*48*/
                                             "Welcome to the Create JSF JSP from Template Wizard.",   /*49*/
                                             "This wizard will help you create a JSF JSP page from an existing template file.\n"+
                                              "Click next to continue.",  /*50*/
                                              "You have finished creating JSF JSP from Template", /*51*/
                                              "When you click Finish, the wizard will create the JSF JSP page from the selected template file.", /*52*/
                                              "Welcome to the Create JSF JSP Template Wizard",  /*53*/
                                              "This wizard will help you to create a new JSF JSP template file.\n\n" + 
                                              "Click next to continue.", /* 54*/                                               
                                              "You have finished describing the JSF JSP Template.", /* 55*/
                                              "When you click Finish, the wizard will create the JSF JSP template file.", /* 56*/
                                              "Apply Template",  /* 57*/
                                              "A",  /* 58*/
                                              "Select Template File", /*59*/
                                              "Select Regions",/* 60*/
                                              "Welcome to the Apply Template Wizard.",   /*61*/
                                              "This wizard will help you to apply a Template to the file.\n\n" + 
                                              "Click next to continue.",                /*62*/
                                              "You have finished selecting the template to be applied to the file.",   /*63*/
                                              "When you click Finish, the wizard will apply the template to the file.",   /*64*/
                                              "Some region in the page does not have corresponding region in the new template.",    /*65*/
                                              "Move to the new editable region",  /*66*/
                                              "Use this for all regions",   /*67*/
                                              "Name",    /*68*/
                                              "Status",  /*69*/
                                              "Template",   /*70*/
                                              "p",   /*71*/
                                             "Update Dependent File(s)", /*72*/
                                             "Analyzing and Updating dependent files", /*73*/
                                             "Didn't find any dependent files.", /*74*/
                                             "Resolving dependent file: ", /*75*/
                                             "Saving the file.", /*76*/
                                             "Copying content from Template.", /*77*/
                                             "Resolving URLs.", /*78*/
                                             "JSP &Page Template (*.jjt)", /*79*/
                                             "JSP D&ocument Template (*.jxt)", /*80*/
                                             "Create as XML Document (*.jxt)" /*81*/
    };
    
} // TemplateArb
