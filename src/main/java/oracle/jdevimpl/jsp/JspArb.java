/*
 * Supplies the JSP tooling's user-visible text as one array indexed by the int key constants
 * below, plus static getters that resolve those keys against one shared bundle instance. That
 * instance is fetched from BundleLoader when the class initializes, looked up by this class's
 * fully qualified name and class loader. Each static accessor just delegates to the matching *Impl
 * method on that instance. Key constants and array positions must stay aligned, and JspArb_en and
 * JspArb_ja repeat the same fifty keys, 0 through 49, in the same order.
 */
package oracle.jdevimpl.jsp;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class JspArb extends ArrayResourceBundle
{
    /**
     * Resolved once at class initialization. The static accessors read this field rather than the
     * contents array below, so the text they return comes from whatever bundle the loader hands
     * back for this name.
     */
    private static final ArrayResourceBundle resources =
    (ArrayResourceBundle) BundleLoader.getBundle (JspArb.class.getName (),
                                                  JspArb.class.getClassLoader ());
    public static final ArrayResourceBundle getInstance ()
    { return resources; }
    protected Object[] getContents ()
    { return contents; }

    /**
     * Looks up key as a string on the shared bundle; for example, getString(SELECT_ARCHIVE) reads
     * position 28, "Select Archive", when this table is the one loaded.
     */
    public static String getString (int key)
    { return resources.getStringImpl (key); }

    /**
     * For JSP_TAGS_MNEUMONIC the entry is "T" at position 1, the only one-character entry in the
     * table.
     */
    public static char getChar (int key)
    { return resources.getCharImpl (key); }

    public static Integer getInteger (int key)
    { return resources.getIntegerImpl (key); }

    /**
     * Each constant equals the array position of its text, so inserting or removing an entry
     * shifts every later key. The same numbers are declared again in JspArb_en and JspArb_ja and
     * must change with them.
     */
    public static final int JSP_TAGS = 0;
    public static final int JSP_TAGS_MNEUMONIC = 1;
    public static final int JSP_TAGS_ACCELERATOR = 2;
    public static final int JSP_TAGS_ICON = 3;
    public static final int JSP_TAG_COMPLETION_UNDO = 4;
  
    public static final int SPECIFY_WAR = 5;
    /**
     * Keys 6 to 8 hold the same word and differ only in the letter after the ampersand: e, o and
     * w.
     */
    public static final int BROWSE = 6;
    public static final int BROWSE2 = 7;
    public static final int BROWSE3 = 8;
    public static final int SPECIFY_ROOT = 9;
    public static final int IMPORT_WAR_HEADER = 10;
    
    /**
     * Key 11 is the only entry with a {0} placeholder, in MessageFormat notation, which is the
     * slot a format call's first argument fills.
     */
    public static final int WEBSTART_WIZARD_TITLE = 11;
    public static final int WEBSTART_WELCOME_TITLE = 12;
    public static final int WEBSTART_WELCOME_TEXT = 13;
    public static final int WEBSTART_INTRO_TEXT = 14;
    public static final int WEBSTART_FINISH_TEXT = 15;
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

    public static final int NEW_MODULE_URL_NOT_FOUND = 33;
    public static final int NEW_MODULE_URL_CHOOSER = 34;

    public static final int ADD_FORM_TITLE = 35;
    public static final int ADD_FORM_ELEMENT = 36;
    public static final int DONT_PROMPT = 37;
    public static final int ADD_FORM_DESCR = 38;
    public static final int SELECT_FORM_TITLE = 39;
    public static final int SELECT_FORM_DESCR = 40;
    
    public static final int WAR_FILTER_LABEL = 41;
    
    public static final int WAR_FILE_CHOOSER_TITLE = 42;
    public static final int ROOT_DIRECTORY_CHOOSER_TITLE = 43;
    
    public static final int NULL_DIRECTORY_ERROR = 44;
    
    public static final int WAR_LOCATION_ERROR = 45;
    public static final int NULL_WAR_FILE_ERROR = 46;
    public static final int INVALID_WAR_FILE_ERROR = 47;
    public static final int NULL_ROOT_DIRECTORY_ERROR = 48;

    public static final int GENERIC_WAR_ERROR = 49;

    /**
     * The "// 05"-style markers give the index of the first entry after them, so positions can be
     * checked by counting from the nearest marker. For example, counting from // 27 puts "JAR
     * Files" at 31, matching JAR_FILTER. The trailing comma after "WAR Error" adds no element, so
     * the array still holds fifty entries.
     */
    private static final Object[] contents =
    {

    // 00
    "JSP Tag Libraries...", "T", "", "", "Tag Completion",
    
    // 05
    "&WAR File:", 
        "Brows&e...", "Br&owse...", "Bro&wse...", "&Root Directory for Web Module:",
        "Chooser a WAR file to import.  All files contained within the WAR file will be added relative to your specified root directory.",

    // 11
    "Create Java Web Start-Enabled Application - {0}",
        "Welcome to the Create Java Web Start-Enabled Application Wizard",
        "This wizard will help you create a new Java Web Start-Enabled Application.",
        "Please provide the information needed to create your Java Web Start-Enabled Application.",
        "The information provided here will be displayed to the end user when downloading the application.",
        "Step 1 of 2: Application Information",
        "Step 2 of 2: Web Start-Enabled Information",
        "N&ame:",
        "&JAR File:",
        "&Main Class:",
        "&Create Homepage",
        "Allow &Offline Usage",
        "Allow All &Permissions",
        "&Title:",
        "&Vendor:",
        "&Description:",
        
    // 27
        "WAR Location",
        "Select Archive",
        "Create Java Web Start Wizard Error",
        "No archive has been specified. Please specify archive.",
        "JAR Files",

    // 32            
        "Welcome",
        "URL not found.",
        "Select Document Root For Web Module",

    // 35
        "Confirm Add Form Element",
        "Do you want to add a form element around this component?",
        "Skip This Message Next Time",
        "In some cases form control elements will not function correctly without surrounding form element.",

    // 39
        "Select Form Element",
        "Select form element to add around inserted element(s):",
        "WAR File",
        "Choose WAR To Import",
        "Select Root Directory",
        "Must specify a directory.",
        
    // 45
        "WAR Location Error",
        "You must specify a *.war file.",
        "WAR file does not exist.",
        "Must specify a root directory.",
        "WAR Error",
    };

    /**
     * Formats entry index with an argument array; the overloads below let callers pass one to
     * three arguments directly instead.
     */
    public static String format (int index, Object[] params)
    { return resources.formatImpl (index, params); }

    public static String format (int index, Object param1)
    { return resources.formatImpl (index, param1); }

    public static String format (int index, Object param1, Object param2)
    { return resources.formatImpl (index, param1, param2); }

    public static String format (int index, Object param1, Object param2, Object param3)
    { return resources.formatImpl (index, param1, param2, param3); }

    public static Icon getIcon (int key)
    { return resources.getIconImpl (key); }

    public static Image getImage (int key)
    { return resources.getImageImpl (key); }

    /**
     * Accelerator lookup through the shared bundle. Position 2, JSP_TAGS_ACCELERATOR, is an empty
     * string here and in both sibling tables, as is the icon key at position 3.
     */
    public static KeyStroke getAccelerator (int key)
    { return resources.getAcceleratorImpl (key); }
   
}
