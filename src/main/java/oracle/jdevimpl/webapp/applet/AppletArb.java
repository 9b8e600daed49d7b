/*
 * Supplies the user-facing texts for a wizard that creates an applet HTML file and for running an
 * HTML converter, as an ArrayResourceBundle whose entries are looked up by int key. Each integer
 * constant names a position in the contents array, and getContents hands that array to the base
 * class. The static accessors all forward to one shared bundle, loaded once when the class is
 * initialised, so callers write AppletArb.getString(AppletArb.LABEL_CODE) without holding an
 * instance. Keys and array entries must stay in step: adding, removing or reordering a text means
 * renumbering every constant after it.
 */
package oracle.jdevimpl.webapp.applet;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Declared final; every lookup method here is static and reads through the resources field rather
 * than through an instance the caller holds.
 */
public final class AppletArb extends ArrayResourceBundle
{
    /**
     * Loaded during static initialisation by asking BundleLoader for a bundle named after this
     * class through this class's own class loader; the cast assumes the result is an
     * ArrayResourceBundle, and any other type would throw ClassCastException while the class
     * initialises.
     */
    private static final ArrayResourceBundle resources = 
        (ArrayResourceBundle) BundleLoader.getBundle(AppletArb.class.getName(), AppletArb.class.getClassLoader());


    

    /**
     * Returns the shared bundle held in resources, the same object every static accessor below
     * uses; nothing new is created per call.
     */
    public final static ArrayResourceBundle getInstance()
    {
        return resources;
    }
    
    /**
     * Gives the base class its texts by returning the private array itself, so an element's index
     * is the key a caller passes, e.g. key 13 yields "&File Name:".
     */
    protected Object[] getContents()
    {
        return contents;
    }
    
    
    

    /**
     * Keys run from 0 to 86 with no gaps, one per element of contents, so
     * HTML_CONVERTER_MISSING_MSG = 2 names the third text, the not-found message with its {0}
     * slot.
     */
    public static final int HTML_CONVERTER_NAME = 0;
    public static final int HTML_CONVERTER_MISSING_MSG_TITLE = 1;
    public static final int HTML_CONVERTER_MISSING_MSG = 2;
    public static final int HTML_CONVERTER_FAILED_MSG_TITLE = 3;
    public static final int HTML_CONVERTER_FAILED_MSG = 4;
    public static final int HTML_CONVERTER_NO_HTML_ROOT_TITLE = 5;
    public static final int HTML_CONVERTER_HTML_ROOT_CREATE_FAILED = 6;
    public static final int HTML_CONVERTER_NO_HTML_ROOT = 7;
    public static final int HTML_CONVERTER_ERROR_TITLE = 8;
    public static final int TITLE_APPLET_HTML_WIZARD = 9;
    public static final int TITLE_HTML_LOCATION = 10;
    public static final int LABEL_HTML_LOCATION_TOP = 11;
    public static final int LABEL_DIRECTORY = 12;
    public static final int LABEL_FILENAME = 13;
    public static final int RADIO_DEFAULT_TEMPLATE = 14;
    public static final int RADIO_CUSTOM_TEMPLATE = 15;
    public static final int BUTTON_BROWSE_DIRECTORY = 16;
    public static final int BUTTON_BROWSE_TEMPLATE = 17;
    /**
     * Keys 18 to 28 are the longer file, directory and template messages of the location page,
     * several with a {0} slot for a path; keys 29 to 32 are the short titles that follow them.
     */
    public static final int MSG_READ_ONLY = 18;
    public static final int MSG_CONFIRM_OVERWRITE = 19;
    public static final int MSG_TITLE_CONFIRM = 20;
    public static final int MSG_DIRECTORY_READ_ONLY = 21;
    public static final int MSG_CANT_CREATE_DIRECTORY = 22;
    public static final int MSG_CANT_CREATE_FILE = 23;
    public static final int MSG_MISSING_FILE_NAME = 24;
    public static final int MSG_BAD_DIRECTORY = 25;
    public static final int MSG_NO_APPLET_TAG = 26;
    public static final int MSG_TEMPLATE_NOT_EXIST = 27;
    public static final int MSG_BAD_TEMPALTE = 28;
    public static final int MSG_TITLE_FILE_ERROR = 29;
    public static final int MSG_TITLE_DIR_ERROR = 30;
    public static final int MSG_TITLE_CONFIRM_OVERWRITE = 31;
    public static final int MSG_TITLE_TEMPLATE_ERROR = 32;
    public static final int TITLE_HTML_CODE_ATTRIBUTES = 33;
    public static final int LABEL_HTML_CODE_TOP = 34;
    public static final int LABEL_CODE = 35;
    public static final int LABEL_CODEBASE = 36;
    public static final int LABEL_CODEBASE_HINT = 37;
    public static final int LABEL_ARCHIVE = 38;
    public static final int RAD_DEPLOYED_TOGETHER = 39;
    public static final int RAD_DEPLOYED_SEPARATELY = 40;
    public static final int LABEL_LIBRARY_ROOT = 41;
    public static final int MSG_MISSING_APPLET_TITLE = 42;
    public static final int MSG_MISSING_APPLET = 43;
    public static final int MSG_NOT_AN_APPLET = 44;
    public static final int TITLE_HTML_ATTRIBUTES = 45;
    public static final int LABEL_HTML_ATTRIBUTES_TOP = 46;
    public static final int LABEL_HEIGHT = 47;
    public static final int LABEL_WIDTH = 48;
    public static final int LABEL_VSPACE = 49;
    public static final int LABEL_HSPACE = 50;
    public static final int LABEL_ALIGN = 51;
    /**
     * In the range 52 to 59 each *_TITLE key sits directly before its message, so title and text
     * are key and key + 1, e.g. 56 "Invalid Height" and 57 "Height must be greater than zero."
     */
    public static final int MSG_HSPACE_NOT_NEGATIVE_TITLE = 52;
    public static final int MSG_HSPACE_NOT_NEGATIVE = 53;
    public static final int MSG_VSPACE_NOT_NEGATIVE_TITLE = 54;
    public static final int MSG_VSPACE_NOT_NEGATIVE = 55;
    public static final int MSG_HEIGHT_MUST_BE_POSITIVE_TITLE = 56;
    public static final int MSG_HEIGHT_MUST_BE_POSITIVE = 57;
    public static final int MSG_WIDTH_MUST_BE_POSITIVE_TITLE = 58;
    public static final int MSG_WIDTH_MUST_BE_POSITIVE = 59;
    public static final int MSG_INVALID_VALUE_TITLE = 60;
    public static final int MSG_INVALID_VALUE = 61;
    public static final int TITLE_HTML_PARAMS = 62;
    public static final int LABEL_HTML_PARAMS_TOP = 63;
    public static final int LABEL_PARAMETERS = 64;
    public static final int LABEL_NAME = 65;
    public static final int LABEL_VALUE = 66;
    public static final int BUTTON_ADD = 67;
    public static final int BUTTON_REMOVE = 68;
    public static final int TITLE_FINISH_PAGE = 69;
    public static final int LABEL_FINISH_TOP = 70;
    public static final int CHECK_CREATE_PROFILE = 71;
    public static final int LABEL_PROFILE_LOCATION = 72;
    public static final int LABEL_PROFILE_BROWSE = 73;
    public static final int LABEL_PROFILE_NAME = 74;
    public static final int MSG_UNABLE_TO_GENERATE_HTML_TITLE = 75;
    public static final int MSG_UNABLE_TO_GENERATE_HTML = 76;
    public static final int MSG_UNABLE_TO_CREATE_NODE_TITLE = 77;
    public static final int MSG_UNABLE_TO_CREATE_NODE = 78;
    public static final int MSG_UNABLE_TO_CREATE_PROFILE = 79;
    public static final int MSG_LAUNCHER_EXCEPTION = 80;
    public static final int MSG_TITLE = 81;
    /**
     * APPLET_HTML_WIZARD_ICON (82) is the only key whose text is a slash-separated resource path
     * rather than wording shown to the user.
     */
    public static final int APPLET_HTML_WIZARD_ICON = 82;
    public static final int APPLET_HTML_WIZARD_WELCOME = 83;
    public static final int APPLET_HTML_WIZARD_WELCOME_DESC = 84;
    public static final int APPLET_GROUP_NAME = 85;
    public static final int APPLET_GROUP_DESCRIPTION = 86;

    

    /**
     * Every accessor below passes the key unchanged to the matching *Impl method of the shared
     * resources bundle; no range check happens here, so what an out-of-range key does is decided
     * by that method.
     */
    public static String getString(int key)
    {
      return resources.getStringImpl(key);
    }
    public static char getChar(int key)
    {
      return resources.getCharImpl(key);
    }
    public static Integer getInteger(int key)
    {
      return resources.getIntegerImpl(key);
    }
    /**
     * The format overloads take the pattern stored at key plus arguments for its {0}-style
     * placeholders; entries such as MSG_CONFIRM_OVERWRITE (19) carry a single {0} slot, which the
     * one-argument overload fits.
     */
    public static String format(int key, Object[] args)
    {
      return resources.formatImpl(key, args);
    }
    public static String format(int key, Object arg0)
    {
      return resources.formatImpl(key, arg0);
    }
    public static String format(int key, Object arg0, Object arg1)
    {
      return resources.formatImpl(key, arg0, arg1);
    }
    public static String format(int key, Object arg0, Object arg1, Object arg2)
    {
      return resources.formatImpl(key, arg0, arg1, arg2);
    }
    /**
     * getIcon and getImage hand the key to the bundle just like the text accessors; which keys
     * suit them depends on what is stored at that position.
     */
    public static Icon getIcon(int key)
    {
      return resources.getIconImpl(key);
    }
    public static Image getImage(int key)
    {
      return resources.getImageImpl(key);
    }
    
    

    /**
     * Element order is the key order: the element at position n is the text for the constant whose
     * value is n. Several long texts are split with + across lines; literal + literal forms one
     * constant string in Java, so each still counts as one element. The three "Browse..." labels
     * at 16, 17 and 73 differ only in where the & sits, and each needs its own entry because every
     * key maps to exactly one element.
     */
    private static final Object[] contents =
    {
        "Plug-in &HTML Converter",
        "Unable to Convert HTML",
        "The file {0} could not be found. The HTML Converter from Sun must be installed to convert HTML.",
        "Unable to Run HTML Converter",
        "The HTML Converter could not be run.",
        "Invalid HTML Root Directory",
        "Unable to create HTML root directory {0}. The HTML root directory can be modified in " + 
        "Project Properties. Click the " + 
        "Input Paths node.",
        "The HTML root directory {0} does not exist.",
        "HTML Converter Error",
        "Create Applet HTML File",
        "HTML File Location",
        "The location and filename specified will be used to create the new HTML file.\n" + 
      "Optionally, you can specify an existing HTML file with an Applet tag to be used as the template for " + 
      "creating the new file.",
        "&Directory:",
          "&File Name:",
            "&Use Default Template",
          "Use &Custom Template",
        "B&rowse...",
        "Bro&wse...",
        "The file {0} is read-only.",
        "The file {0} already exists. Do you wish to overwrite it?",
        "Confirm Overwrite",
        "The directory {0} is read-only.",
        "The directory {0} could not be created.",
        "The file\n" + 
        "{0}\n" + 
        "is invalid. The path may contain illegal characters, may be too long, or may not be accessible.",
        "A filename must be specified for the new file.",
        "The directory {0} does not appear to be valid.",
        "The template file {0} does not include an APPLET tag.",
        "The template file {0} does not exist.",
        "The template file {0} does not appear to be valid.",
        "File Error",
        "Directory Error",
        "Confirm File Overwrite",
        "Template Error",
        "Code Attributes",
        "The CODE attribute specifies the applet that should be invoked. The optional CODEBASE and " + 
      "ARCHIVE attributes are used to locate the classes and resources needed by the applet.",
          "&Code:",
        "C&odebase:",
          "(The codebase can be left blank to use the default location.)",
        "&Archive:",
          "&Deploy Libraries With Applet",
          "Deploy &Libraries Separately.",
          "L&ibrary Root:",
        "Applet Class Required",
        "The applet class must be specified.",
        "The class {0} is not an applet.",
        "Positioning Attributes",
        "The standard HTML tag attributes control how the applet is rendered on the page. " + 
      "Values must be specified for height, width, and align; hspace and vspace can be omitted.",
        "H&eight:",
          "&Width:",
          "&VSpace:",
          "H&Space",
          "&Align:",
        "Invalid HSpace",
        "HSpace cannot be less than zero.",
        "Invalid VSpace",
        "VSpace cannot be less than zero.",
        "Invalid Height",
        "Height must be greater than zero.",
        "Invalid Width",
        "Width must be greater than zero.",
        "Invalid Value",
        "\"{0}\" is not a valid integer value.",
        "Applet Parameters",
        "PARAM tags are used to pass parameters to an applet. Each parameter consists of a name and a " + 
      "string value.",
        "&Parameters:",
          "Name",
          "Value",
        "&Add",
        "&Remove",
        "Finish",
        "You have completed the Create Applet HTML File wizard. You can create an optional " + 
      "deployment profile at this time. This deployment profile will contain " + 
      "the information necessary to deploy the applet described by the new HTML file " + 
      "as a Web Application.\n" + 
      "\n" + 
      "Click Finish to complete the wizard.",
          "&Create Deployment Profile For Applet",
        "Profile &Location:",
          "Bro&wse...",
        "&Profile Name:",
        "Unable to Generate File",
        "The file {0} could not be generated.",
        "Unable to Create File",
        "The file {0} could not be created.",
        "The profile {0} could not be created inside the project.",
        "An exception occurred while attempting to generate the file {0}.",
        "Error",
        "/oracle/jdevimpl/icons/images/j2ee/appletHtml.png",
        "Welcome to the Create Applet HTML File Wizard",
        "Use this wizard to create a new HTML file with an Applet tag.",
        "Applets",
        "Develop and deploy Java applets."
    };
    
}
