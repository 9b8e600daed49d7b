/*
 * Holds English text for the fifty JSP-tooling keys, the same strings JspArb carries, laid out one
 * entry per line with its key named beside it. It overrides only getContents, so every lookup goes
 * through ArrayResourceBundle. Its key constants repeat JspArb's numbering 0 to 49, which keeps
 * any JspArb key valid against this table.
 */
package oracle.jdevimpl.jsp;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Unlike JspArb it has no static lookup methods, so its strings are read through an instance of
 * it.
 */
public final class JspArb_en
extends ArrayResourceBundle
{
  /**
   * Returns the static array itself, so every instance shares one table.
   */
  protected Object[] getContents()
  {
    return contents;
  }
  
  
  /**
   * Numbering matches JspArb constant for constant, but these are independent declarations.
   * Renumbering in one class leaves the others unchanged, and a key taken from JspArb would then
   * index the wrong entry here.
   */
  public static final int JSP_TAGS = 0;
  public static final int JSP_TAGS_MNEUMONIC = 1;
  public static final int JSP_TAGS_ACCELERATOR = 2;
  public static final int JSP_TAGS_ICON = 3;
  public static final int JSP_TAG_COMPLETION_UNDO = 4;
  
  public static final int SPECIFY_WAR = 5;
  /**
   * Keys 6 through 8 map to "Brows&e...", "Br&owse..." and "Bro&wse...", the same label with the
   * ampersand before a different letter.
   */
  public static final int BROWSE = 6;
  public static final int BROWSE2 = 7;
  public static final int BROWSE3 = 8;
  public static final int SPECIFY_ROOT = 9;
  public static final int IMPORT_WAR_HEADER = 10;
  
  /**
   * Key 11 holds the table's only {0} placeholder. Any rewording has to keep it, or a formatted
   * argument has nowhere to go.
   */
  public static final int WEBSTART_WIZARD_TITLE = 11;
  public static final int WEBSTART_WELCOME_TITLE = 12;
  public static final int WEBSTART_WELCOME_TEXT = 13;
  public static final int WEBSTART_INTRO_TEXT = 14;
  public static final int WEBSTART_FINISH_TEXT = 15;
  /**
   * Keys 16 and 17 spell out "Step 1 of 2" and "Step 2 of 2", so the step count is fixed text, not
   * computed.
   */
  public static final int APPLICATION_INFO = 16;
  public static final int WEBSTART_INFO = 17;
  public static final int NAME = 18;
  public static final int JAR_FILE = 19;
  public static final int MAIN_CLASS = 20;
  public static final int CREATE_HOMEPAGE = 21;
  public static final int ALLOW_OFFLINE = 22;
  public static final int ALLOW_ALL = 23;
  public static final int TITLE = 24;
  public static final int VENDOR = 25;
  public static final int DESCRIPTION = 26;
  public static final int WAR_LOCATION = 27;
  public static final int SELECT_ARCHIVE = 28;
  public static final int WEBSTART_ERROR = 29;
  public static final int NO_ARCHIVE_SPECIFIED = 30;
  public static final int JAR_FILTER = 31;
  public static final int WELCOME_LABEL = 32;
  
  /**
   * Keys 33 and 34 read "URL not found." and "Select Document Root For Web Module".
   */
  public static final int NEW_MODULE_URL_NOT_FOUND = 33;
  public static final int NEW_MODULE_URL_CHOOSER = 34;
  
  public static final int ADD_FORM_TITLE = 35;
  public static final int ADD_FORM_ELEMENT = 36;
  public static final int DONT_PROMPT = 37;
  public static final int ADD_FORM_DESCR = 38;
  public static final int SELECT_FORM_TITLE = 39;
  public static final int SELECT_FORM_DESCR = 40;
  
  /**
   * Keys 41 to 43 are labels and titles for choosing a WAR file and a root directory, while 44 to
   * 49 are the matching error texts.
   */
  public static final int WAR_FILTER_LABEL = 41;
  public static final int WAR_FILE_CHOOSER_TITLE = 42;
  public static final int ROOT_DIRECTORY_CHOOSER_TITLE = 43;
  
  /**
   * Key 44 ("Must specify a directory.") and key 48 ("Must specify a root directory.") are
   * separate keys with near-identical text, so editing one leaves the other as it was.
   */
  public static final int NULL_DIRECTORY_ERROR = 44;
  
  public static final int WAR_LOCATION_ERROR = 45;
  public static final int NULL_WAR_FILE_ERROR = 46;
  public static final int INVALID_WAR_FILE_ERROR = 47;
  public static final int NULL_ROOT_DIRECTORY_ERROR = 48;
  
  /**
   * Key 49 is the last entry and has no trailing comma after it, so appending a key means adding a
   * comma after "WAR Error" first.
   */
  public static final int GENERIC_WAR_ERROR = 49;
  
  /**
   * Entries joined with + between literals, such as key 10, are constant expressions that the
   * compiler folds into one string, so the array keeps exactly one element per key, fifty in all.
   * Key 10's three pieces produce the same sentence JspArb holds at position 10. The trailing //
   * index comments only document positions; the compiler ignores them, so a misnumbered comment
   * would not be caught.
   */
  private static final Object[] contents =
  {
    "JSP Tag Libraries...",                             // 0  JSP_TAGS
    "T",                                                // 1  JSP_TAGS_MNEUMONIC
    "",                                                 // 2  JSP_TAGS_ACCELERATOR
    "",                                                 // 3  JSP_TAGS_ICON
    "Tag Completion",                                   // 4  JSP_TAG_COMPLETION_UNDO
    
    "&WAR File:",                                                 // 5  SPECIFY_WAR
    "Brows&e...",                                                 // 6  BROWSE
    "Br&owse...",                                                 // 7  BROWSE2
    "Bro&wse...",                                                 // 8  BROWSE3
    "&Root Directory for Web Module:",                            // 9  SPECIFY_ROOT
    "Chooser a WAR file to import.  All files contained " + 
      "within the WAR file will be added relative to your " +
      "specified root directory.",                                // 10 IMPORT_WAR_HEADER
    
    "Create Java Web Start-Enabled Application - {0}",            // 11 WEBSTART_WIZARD_TITLE
    "Welcome to the Create Java Web Start-Enabled Application Wizard",// 12 WEBSTART_WELCOME_TITLE
    "This wizard will help you create a new Java Web " +
     "Start-Enabled Application.",                                // 13 WEBSTART_WELCOME_TEXT
    "Please provide the information needed to create " + 
     "your Java Web Start-Enabled Application.",                  // 14 WEBSTART_INTRO_TEXT
    "The information provided here will be displayed to the " + 
      "end user when downloading the application.",               // 15 WEBSTART_FINISH_TEXT
    "Step 1 of 2: Application Information",                       // 16 APPLICATION_INFO
    "Step 2 of 2: Web Start-Enabled Information",                 // 17 WEBSTART_INFO
    "N&ame:",                                                     // 18 NAME
    "&JAR File:",                                                 // 19 JAR_FILE
    "&Main Class:",                                               // 20 MAIN_CLASS
    "&Create Homepage",                                           // 21 CREATE_HOMEPAGE
    "Allow &Offline Usage",                                       // 22 ALLOW_OFFLINE
    "Allow All &Permissions",                                     // 23 ALLOW_ALL
    "&Title:",                                                    // 24 TITLE
    "&Vendor:",                                                   // 25 VENDOR
    "&Description:",                                              // 26 DESCRIPTION
    
    "WAR Location",                                               // 27 WAR_LOCATION
    "Select Archive",                                             // 28 SELECT_ARCHIVE
    "Create Java Web Start Wizard Error",                         // 29 WEBSTART_ERROR
    "No archive has been specified. Please specify archive.",     // 30 NO_ARCHIVE_SPECIFIED
    "JAR Files",                                                  // 31 JAR_FILTER   
    "Welcome",                                                    // 32 WELCOME_LABEL
    "URL not found.",                                           // 33 NEW_MODULE_URL_NOT_FOUND
    "Select Document Root For Web Module",                      // 34 NEW_MODULE_URL_CHOOSER
    "Confirm Add Form Element",                                 // 35 ADD_FORM_TITLE
    "Do you want to add a form element around this component?",                       // 36 ADD_FORM_ELEMENT
    "Skip This Message Next Time",                   // 37 DONT_PROMPT
    "In some cases form control elements will not function correctly without surrounding form element.",                       // 38 ADD_FORM_DESCR
    "Select Form Element",                                      // 39 SELECT_FORM_TITLE
    "Select form element to add around inserted element(s):",   // 40 SELECT_FORM_DESCR
    "WAR File",                                                   // 41 WAR_FILTER_LABEL
    "Choose WAR To Import",                                       // 42 WAR_FILE_CHOOSER_TITLE
    "Select Root Directory",                                      // 43 ROOT_DIRECTORY_CHOOSER_TITLE
    "Must specify a directory.",                                  // 44 NULL_DIRECTORY_ERROR
    "WAR Location Error",                                         // 45 WAR_LOCATION_ERROR
    "You must specify a *.war file.",                             // 46 NULL_WAR_FILE_ERROR
    "WAR file does not exist.",                                   // 47 INVALID_WAR_FILE_ERROR
    "Must specify a root directory.",                             // 48 NULL_ROOT_DIRECTORY_ERROR
    "WAR Error"                                                   // 49 GENERIC_WAR_ERROR
  };
  
}
