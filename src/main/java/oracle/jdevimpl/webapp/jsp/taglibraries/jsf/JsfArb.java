/*
 * Gives the JSF tag library design-time code one shared table of localized user-interface text:
 * wizard titles, labels with mnemonic markers, menu entries, transaction names and error messages.
 * A bundle is loaded once into a static field, and the static getters and format overloads read
 * from it by integer key. Each public int constant is an index into the contents array, and that
 * array holds the default texts in the same order. Callers pick a constant and pass it to one of
 * the static methods; they never index the array themselves.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Final subclass of ArrayResourceBundle whose keys are array positions rather than strings, so
 * lookup is by index into the array that getContents returns.
 */
public final class JsfArb
  extends ArrayResourceBundle
{
  /**
   * Loaded once when the class initializes, using this class's fully qualified name and its own
   * class loader. Every static accessor below reads from this object rather than from this class's
   * contents, so the texts returned are whatever bundle BundleLoader resolved for that name.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle(JsfArb.class.getName(),
                                                JsfArb.class.getClassLoader());

  /**
   * Keys from here to the end of the list are consecutive from 0, and each value must equal the
   * position of its text in contents: DT_WIZARD_TIEL 0 selects "Data Table Wizard" and
   * DT_VALUE_LBL 5 selects "&Value:". A new key needs both a constant and an array entry at the
   * matching position.
   */
  public static final int DT_WIZARD_TIEL = 0;
  public static final int DT_FINISH_MESSAGE = 1;
  public static final int DT_COLPANEL_TITLE = 2;
  public static final int DT_BINDPANEL_TITLE = 3;
  public static final int DT_ROWPANEL_TITLE = 4;
  /**
   * In label texts such as "&Value:" the ampersand sits directly before one letter of the label,
   * which marks that letter as the label's mnemonic; entries without an ampersand, such as
   * "Binding", carry no marker.
   */
  public static final int DT_VALUE_LBL = 5;
  public static final int DT_BIND_BUTTON_LBL = 6;
  public static final int DT_VAR_LBL = 7;
  public static final int DT_CLASS_LBL = 8;
  public static final int DT_BINDING_DESCR = 9;
  public static final int DT_VALUE_VAR_DESCR = 10;
  public static final int DT_COL_LBL = 11;
  public static final int DT_BIND_LBL = 12;
  public static final int DT_NEW_LBL = 13;
  public static final int DT_NEW_TOOLTIP = 14;
  public static final int DT_NO_OF_ROWS = 15;
  public static final int DT_HEADER_COLUMN = 16;
  public static final int DT_COMP_TYPE_COLUMN = 17;
  public static final int DT_COMP_VALUE_COLUMN = 18;
  public static final int DT_WELCOME_TEXT = 19;
  public static final int DT_WELCOME_DESCR = 20;
  public static final int DT_FINISH_TEXT = 21;
  public static final int DT_FINISH_DESCR = 22;
  public static final int FACET_NAME_PANEL_NAME_LABEL = 23;
  public static final int SELECT_TITLE = 24;
  public static final int BIND_TO_LIST = 25;
  public static final int CREATE_LIST = 26;
  /**
   * Name keys in this group are each followed by a separate mnemonic key one higher.
   * DATATABLE_NAME 27 selects "DataTable" and DATATABLE_MNEMONIC 28 selects "T"; the array writes
   * each pair on one line, but every string still takes its own index.
   */
  public static final int DATATABLE_NAME = 27;
  public static final int DATATABLE_MNEMONIC = 28;
  public static final int DATATABLE_SELECT = 29;
  public static final int DATATABLE_SELECT_MNEMONIC = 30;
  public static final int DATATABLE_SELECT_COLUMN = 31;
  public static final int DATATABLE_SELECT_COLUMN_MNEMONIC = 32;
  public static final int DATATABLE_REMOVE = 33;
  public static final int DATATABLE_REMOVE_MNEMONIC = 34;
  public static final int DATATABLE_REMOVE_COLUMN = 35;
  public static final int DATATABLE_REMOVE_COLUMN_MNEMONIC = 36;
  public static final int DATATABLE_INSERT_COLUMN = 37;
  /**
   * Text has {0} and {1} placeholders, so callers fill it through one of the format overloads with
   * two values rather than through getString.
   */
  public static final int DATATABLE_INSERT_COLUMN_MNEMONIC = 38;
  public static final int DATATABLE_INSERT_COLUMNS = 39;
  public static final int DATATABLE_INSERT_COLUMNS_MNEMONIC = 40;
  public static final int FACET_NAME = 41;
  public static final int FACET_MNEMONIC = 42;
  public static final int FACET_SHOW_TXN_NAME = 43;
  public static final int FACET_HIDE_TXN_NAME = 44;
  public static final int FACET_NON_EMPTY_CONFIRMATION_MESSAGE = 45;
  public static final int FACET_NON_EMPTY_TITLE = 46;
  public static final int AUTO_BINDING_PANEL_INFO_TEXT = 47;
  public static final int AUTO_BINDING_PANEL_AUTO_BIND_LABEL = 48;
  public static final int AUTO_BINDING_PANEL_DO_NOT_AUTO_BIND_LABEL = 49;
  public static final int AUTO_BINDING_PANEL_NEW_BUTTON_LABEL = 50;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_LABEL = 51;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_CLASS_NOT_FOUND = 52;
  public static final int AUTO_BINDING_PANEL_DEFAULT = 53;
  public static final int AUTO_BINDING_PANEL_SWITCH_AUTO_BINDING_BEAN_TRANS_LABEL = 54;
  public static final int AUTO_BINDING_PANEL_TURN_AUTO_BINDING_OFF_TRANS_LABEL = 55;
  public static final int AUTO_BINDING_PANEL_TURN_AUTO_BINDING_ON_TRANS_LABEL = 56;
  public static final int AUTO_BINDING_PANEL_USE_EXISTING_MANAGED_BEAN_LABEL = 57;
  public static final int AUTO_BINDING_PANEL_PACKAGE_LABEL = 58;
  public static final int AUTO_BINDING_PANEL_CLASS_LABEL = 59;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_NAME_LABEL = 60;
  public static final int AUTO_BINDING_PANEL_PACKAGE_BROWSE_BUTTON_LABEL = 61;
  public static final int AUTO_BINDING_PANEL_CREATE_NEW_MANAGED_BEAN_LABEL = 62;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_NAME_CANNOT_BE_EMPTY_ERROR = 63;
  public static final int AUTO_BINDING_PANEL_MANAGED_BEAN_NAME_ALREADY_IN_USE_ERROR = 64;
  public static final int AUTO_BINDING_PANEL_CLASS_NAME_CANNOT_BE_EMPTY_ERROR = 65;
  public static final int AUTO_BINDING_PANEL_CLASS_NAME_IS_NOT_VALID_IDENTIFIER_ERROR = 66;
  public static final int AUTO_BINDING_PANEL_PACKAGE_NAME_IS_NOT_VALID_ERROR = 67;
  public static final int AUTO_BINDING_PANEL_CLASS_OF_THE_SAME_NAME_ALREADY_EXISTS_ERROR = 68;
  public static final int AUTO_BINDING_PANEL_DO_NOT_AUTO_BIND_SUBHEADER = 69;
  public static final int AUTO_BINDING_PANEL_USE_EXISTING_MANAGED_BEAN_SUBHEADER = 70;
  public static final int AUTO_BINDING_PANEL_CREATE_NEW_MANAGED_BEAN_SUBHEADER = 71;
  public static final int PANELGRID_TITLE = 72;
  public static final int PANELGRID_OPTIONS = 73;
  public static final int PANELGRID_OPTIONS_DESCRIPTION = 74;
  public static final int PANELGRID_FIELDS_SELECTION = 75;
  public static final int PANELGRID_FIELDS_DETAIL = 76;
  public static final int PANELGRID_WELCOMEPAGE_TEXT = 77;
  public static final int PANELGRID_WELCOMEPAGE_DESCRIPTION = 78;
  public static final int PANELGRID_FINISHPAGE_TEXT = 79;
  public static final int PANELGRID_FINISHPAGE_DESCRIPTION = 80;
  public static final int PANELGRID_ROWS_LABEL = 81;
  public static final int PANELGRID_FIELDS_LABEL = 82;
  public static final int PANELGRID_BIND_LABEL = 83;
  public static final int PANELGRID_EMPTY_LABEL = 84;
  public static final int PANELGRID_SOURCE_LABEL = 85;
  public static final int PANELGRID_COL_LABEL = 86;
  /**
   * Contains a single {0} placeholder, so the one-argument format overload is enough for it.
   */
  public static final int PANELGRID_FIELD_DETAIL_TITLE = 87;
  public static final int PANELGRID_DETAILS_DESCRIPTION = 88;
  public static final int PANELGRID_EMPTY_DESCRIPTION = 89;
  public static final int PANELGRID_SOURCE_DESCRIPTION = 90;
  public static final int PANELGRID_COLS__ERROR_MESSAGE = 91;
  public static final int PANELGRID_CLASS_ERROR_MESSAGE = 92;
  public static final int COMPONENT_TYPE_LABEL = 93;
  public static final int COMPONENT_VALUE_LABEL = 94;
  public static final int COMPONENT_LABEL_LABEL = 95;
  public static final int COMPONENT_ASSOCIATE_MESSAGE_LABEL = 96;
  public static final int COMPONENT_REQUIRED_LABEL = 97;
  public static final int COMPONENT_ADVANCED_LABEL = 98;
  public static final int COMPONENT_VALIDATOR_LABEL = 99;
  public static final int COMPONENT_CONVERTER_LABEL = 100;
  public static final int COMPONENT_ID_ALREADY_USED = 101;
  public static final int MANAGED_BEAN_PICKER_TITLE = 102;
  /**
   * Both this message and the next take two placeholders, {0} and {1}, and therefore need a
   * two-argument format call.
   */
  public static final int ITEM_LABEL_LABEL = 103;
  public static final int ITEM_VALUE_LABEL = 104;
  public static final int AUTO_COMPONENT_BINDING_TABLE_TITLE = 105;
  public static final int AUTO_COMPONENT_BINDING_MISSING_MANAGED_BEAN_ERROR = 106;
  /**
   * The prompt uses {0} twice, so one argument fills both places, and a literal newline divides it
   * into two lines. The next key, one higher, supplies the dialog title that goes with it.
   */
  public static final int CONVERTER_TITLE = 107;
  public static final int VALIDATOR_TITLE = 108;
  public static final int CONVERTER_DETAIL = 109;
  public static final int VALIDATOR_DETAIL = 110;
  public static final int CONVERTER_LABEL = 111;
  public static final int VALIDATOR_LABEL = 112;
  public static final int COMMANDLINK_TITLE = 113;
  public static final int ATTRIBUTE_VALUE_IS_NOT_VALID_JAVA_IDENTIFIER = 114;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_SETTER_TRANSACTION_LABEL = 115;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_SETTER_ID_CANNOT_BE_EMPTY_ERROR = 116;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_SETTER_ALREADY_USED_ERROR = 117;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_PROPERTY_NOT_BOUND_CORRECTLY_ERROR = 118;
  public static final int ACTION_PANEL_METHOD_BINDING_LABEL = 119;
  public static final int ACTION_PANEL_ACTION_OUTCOME_LABEL = 120;
  public static final int VALIDATE_LENGTH_MINIMUM_ATTRIBUTE_SETTER_SET_REQUIRED_PROMPT = 121;
  public static final int VALIDATE_LENGTH_MINIMUM_ATTRIBUTE_SETTER_SET_REQUIRED_TITLE = 122;
  public static final int ID_AUTO_BINDING_ATTRIBUTE_NO_AUTO_BINDING_BACKING_SOURCE_FILE_FOUND_ERROR = 123;
  public static final int LOAD_BUNDLE_VAR_DESCRIPTION = 124;
  public static final int PROPERTIES_FILE_KEY = 125;
  public static final int RESOURCE_BUNDLE_FILE_KEY = 126;
  public static final int RESOURCE_BUNDLE_VARIABLE_PROVIDER_LABEL = 127;
  public static final int RESOURCE_BUNDLE_VARIABLE_PROVIDER_VARIABLE_TOOL_TIP_TEXT = 128;
  public static final int EL_BUILDER_CREATE_BEAN = 129;
  public static final int EL_BUILDER_CREATE_PROPERTY = 130;
  public static final int EL_BUILDER_PROPERTY_ERROR_MESSAGE = 131;
  public static final int VAR_VARIABLE_PROVIDER_DESCRIPTION = 132;
  public static final int JNAVIGATION_PANE_BIND_COMP_TXN_NAME = 133;
  public static final int JNAVIGATION_PANE_COMP_LABEL = 134;
  /**
   * Two keys with similar names select different texts: 149 gives "Create Message for Component"
   * and 150 gives the shorter "Create Message for".
   */
  public static final int JNAVIGATION_PANE_EVENTS_LABEL = 135;
  public static final int DATA_TABLE_WELCOME_PAGE = 136;
  /**
   * Three consecutive keys, 151 to 153, describe one confirmation: a title, a question, and a
   * longer explanation. They are the last keys, so the array must end with exactly these three
   * texts.
   */
  public static final int DATA_TABLE_SUMMARY_PAGE = 137;
  public static final int DATA_TABLE_TITLE = 138;
  public static final int DATA_TABLE_SHORT_LABEL = 139;
  public static final int FACET_NAME_WIZARD_TITLE = 140;
  public static final int FACET_NAME_WIZARD_NO_EMPTY = 141;
  public static final int FACET_NAME_WIZARD_ERRROR_MSG = 142;
  public static final int OUTPUTLINK_WIZARD_MSG = 143;
  public static final int PANELGRID_WIZARD_TITLE = 144;
  public static final int BASEFIELD_NAME = 145;
  public static final int METHOD_BINDING_PROPERTY_SETTER_TXN_NAME = 146;
  public static final int ACTION_PROPERTY_EDITOR_ERROR = 147;
  public static final int ATTACH_MESSAGE_DISPLAY_NAME = 148;
  public static final int CREATE_MESSAGE_FOR_COMP_MSG_FOR_COMPONENT = 149;
  public static final int CREATE_MESSAGE_FOR_COMP_MSG = 150;
  public static final int ADD_SUBVIEW_TITLE = 151;
  public static final int ADD_SUBVIEW_ELEMENT = 152;
  public static final int ADD_SUBVIEW_DESCR = 153;

  /**
   * Hands out the shared bundle loaded into resources rather than a new instance, so every caller
   * sees the same object and the same resolved texts.
   */
  public static final ArrayResourceBundle getInstance(){ return resources; }

  /**
   * Called by the ArrayResourceBundle superclass to obtain the default table. The returned array
   * is the static one, not a copy, and position n holds the text for key n.
   */
  protected Object[] getContents(){ return contents; }

  /**
   * Forwards the key to the shared bundle's getStringImpl. An index past the array's end fails in
   * that implementation, so only the constants above should be passed.
   */
  public static String getString(int key){ return resources.getStringImpl(key); }

  /**
   * Forwards the key to getCharImpl on the shared bundle, for callers that need a single character
   * rather than a string.
   */
  public static char getChar(int key){ return resources.getCharImpl(key); }

  /**
   * Forwards the key to getIntegerImpl on the shared bundle, for entries read as numbers.
   */
  public static Integer getInteger(int key){ return resources.getIntegerImpl(key); }

  /**
   * Array form of formatting, for messages with any number of placeholders. The args array is
   * forwarded to formatImpl as given, so the value at position i fills {i}.
   */
  public static String format(int key, Object[] args){ return resources.formatImpl(key, args); }

  /**
   * Convenience form for messages with one placeholder, such as key 101; the value is forwarded as
   * {0}.
   */
  public static String format(int key, Object arg0){ return resources.formatImpl(key, arg0); }

  /**
   * Two-value form for messages such as keys 52, 117 and 118; arg0 fills {0} and arg1 fills {1}.
   */
  public static String format(int key, Object arg0, Object arg1){ return resources.formatImpl(key, arg0, arg1); }

  /**
   * Three-value form; none of the texts shown here uses {2}, but the overload is there for
   * messages that would.
   */
  public static String format(int key, Object arg0, Object arg1, Object arg2){ return resources.formatImpl(key, arg0, arg1, arg2); }

  /**
   * Forwards the key to getMnemonicImpl on the shared bundle, letting callers ask for a mnemonic
   * character by key, for example the single-letter entries paired with the DATATABLE and FACET
   * names.
   */
  public static char getMnemonic(int key){ return resources.getMnemonicImpl(key); }

  /**
   * Default texts indexed by the constants above. Literals joined with + form a single element, so
   * the two-line text for DT_BINDING_DESCR is still one entry at index 9. Strings placed together
   * on one line, such as "DataTable", "T", are separate elements. Inserting or removing an entry
   * shifts every later key onto the wrong text, so the constants must be renumbered with it. A
   * worked check: after "&Create list (select item)" at 26, "DataTable" is 27 and "T" is 28, which
   * matches DATATABLE_NAME and DATATABLE_MNEMONIC. Literal \n sequences in entries such as index
   * 20 become real line breaks in the displayed text.
   */
  private static final Object[] contents =
    { "Data Table Wizard",
      "You have completed Data Table wizard. Click Finish.",
      "Binding",
      "Bind Data Table",
      "Header and Row Data",
      "&Value:",
      "B&ind...",
      "V&ar:",
      "&Class Hint:",
      "Use this page to specify number of column or choose binding to specify" +
      " binding information using this wizard.",
      "Use this page to bind the data table to a collection of data objects." +
      " The value field represents the data or collection of data to which" +
      " the data is bound. The var field value will be used as an attribute" +
      " under which the data object for the current row will be exposed when" +
      " iterating.The class field represents the data class, which is used by" +
      " this wizard to populate the next panel.",
      "Number of Co&lumns",
      "Bin&d the Data Table Now",
      "&Add",
      "Create a new row",
      "Number of ro&ws to display:",
      "Header Value",
      "Component",
      "Component Value",
      "Welcome to the Create Data Table Wizard",
      "This wizard will help you to create a new data table.\n\nClick next to" +
      " continue.",
      "You have finished describing the data table wizard.",
      "When you click finish, the wizard will create the data table.",
      "&Name:",
      "Select",
      "Bind to &list (select items)",
      "&Create list (select item)",
      "DataTable", "T",
      "Select Datatable", "t",
      "Select Column", "C",
      "Delete Datatable", "D",
      "Delete Column", "l",
      "Insert Column", "I",
      "Insert Columns...", "n",
      "Facets", "F",
      "Show Facet",
      "Hide Facet",
      "The facet is not empty. Are you sure you want to proceed with the delete?",
      "Facet Not Empty",
      "Automatically binding UI components to managed beans provides programmatic" +
      " access to them.",
      "&Auto Bind",
      "D&o Not Automatically Expose UI Components in a Managed Bean",
      "N&ew...",
      "&Managed Bean:",
      "Managed Bean Error : {0}, the class for {1}, could not be found.",
      "<Default>", 
      "Switch Autobinding Backing Bean", 
      "Turn Autobinding Off", 
      "Turn Autobinding On",
      "A&utomatically Expose UI Components in an Existing Managed Bean",
      "&Package:",
      "C&lass:",
      "Nam&e:",
      "B&rowse...",
      "&Automatically Expose UI Components in a New Managed Bean",
      "Managed bean names cannot be empty.",
      "A managed bean of that name already exists.",
      "Class names cannot be empty.",
      "Class name is not a valid identifier.",
      "Package name is not a valid package name.",
      "A class of that name already exists.",
      "(UI components are not exposed in managed bean)",
      "(UI components are exposed in existing managed bean)",
      "(UI components are exposed in new managed bean)",
      "Create PanelGrid",
      "PanelGrid Options",
      "Select the way in which you want to create the panel grid.",
      "Fields Selection",
      "Components Detail",
      "Welcome to the Create PanelGrid Wizard",
      "This wizard will help you to create a new panelgrid.\n\nClick next to" +
      " continue.",
      "You have finished describing the panel grid wizard.",
      "When you click finish, the wizard will create the panel grid.",
      "Rows",
      "Com&ponents",
      "Create panel grid from managed bean &or expression",
      "Create &empty panel grid",
      "&Source:",
      "Number of Co&lumns:",
      "Row Detail",
      "This page is used to add, delete or rearrange components inside a row." +
      "For each component, user could specify the component type and " +
      "component value. User could attach validator or converter to the field.",      
      "This option is useful for creating an empty panel grid with the specified" +
        " number of columns. You can add components to it later in the Visual" +
        " Editor.",
      "Use this option to create a form using panel grid. This option will" +
        " automatically layout the chosen components in form-like structure.",
      "Number of columns not specified or has incorrect value",
      "Specified class does not exist or does not have any properties.",
      "&Type:",
      "&Value:",
      "&Label:",
      "Associate &Message",
      "&Required",
      "&Advanced...",
      "V&alidator:",
      "Conver&ter:",
      "Faces UI Component ID {0} already used.",
      "Managed Bean Selection",
      "Item Label",
      "Item Value",
      "Component Binding",
      "Managed bean {0} not available.",
      "Converter",
      "Validator",
      "Specify the converter details for the component.",
      "Specify the validator details for the component.",
      "Converter:",
      "Validator:",
      "Command Link",
      "Attribute value is not a valid java identifier.",
      "Set ID attribute",
      "The ID attribute cannot be empty.",
      "The ID value {0} is already used in the backing file class {1}.",
      "The bindings for the previous ID value {0} are not correct in the backing file class {1}.",
      "Method &Binding",
      "&Action Outcome",
      "Validation on the {0} will not occur if the user does not enter data " +
      "unless it is marked as required.\nMark the {0} as required?",
      "Mark Required?",
      "No auto binding backing source file found.",
      "A variable exposed via loadBundle making the keys of of a resource bundle or properties files accessible.",
      "A resource key for a properties file.",
      "A resource key for a ResourceBundle file.",
      "Faces' Resource Bundles",
      "A variable for a resource bundle provided by the faces config application element.",
      "Create Managed Bean...",
      "Create Property...",
      "Error Creating Property",
      "JSF Var Attributes",
      "Bind Components",
      "Components:",
      "Events:",
      "Welcome",
      "Summary",
      "Create Data Table",
      "Data Table",
      "Edit Facet",
      "Name Property Can Not Be Empty",
      "Error Setting Name Property",
      "This field specifies the value of h:outputText inside the h:outputLink",
      "Advanced Properties",
      "unbound",
      "Rename method binding attribute",
      "Error Setting Binding",
      "Attach Message",
      "Create Message for Component",
      "Create Message for",
      "Confirm Add Subview Element",
      "Do you want to add the Faces subview element around your JSP include?",
      "Included JSP pages might cause possible conflicts with component IDs. To avoid this problem, click Yes to automatically wrap this include in a <subview> tag, which adds a new naming container."
    };

}
