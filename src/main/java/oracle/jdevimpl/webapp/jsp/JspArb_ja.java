package oracle.jdevimpl.webapp.jsp;

import oracle.ide.util.ArrayResourceBundle;

final public class JspArb_ja  extends ArrayResourceBundle
{
  /**
   * Each constant is the position of its string in contents. Numbering starts at 0 and rises by
   * exactly one per key, so the order of the declarations here must match the order of the entries
   * in the array. Inserting or deleting a key in the middle shifts every later index by one. Every
   * later lookup would then return its neighbour's text, and nothing would fail at compile time.
   * New keys belong at the end of the sequence with the next free number. Their string goes at the
   * end of contents. Several keys may share an identical translated value, as MENU_ICON and
   * VE_ICON do with the same image path. Each key still needs its own array slot, though, because
   * the index is the only link between them.
   */
  public static final int OUTSIDE_ROOTTREE = 0;
  /* Unsupported encoding. */
  public static final int ENCODING_INVALID = 1;
  /* Encoding mismatch. */
  public static final int ENCODING_MISMATCH = 2;
  /* default */
  public static final int DEFAULT = 3;
  /* untitled */
  public static final int UNTITLED = 4;
  /* Hello World */
  public static final int SAMPLE_JSP = 5;
  /* Current time: */
  public static final int SAMPLE_HEADER = 6;
  /* JSP Errors */
  public static final int JSP_ERRORS = 7;
  /* Java Errors */
  public static final int JAVA_ERRORS = 8;
  /* Deprecated JSP Viewer */
  public static final int MENU_TEXT = 9;
  /* O */
  public static final int MENU_MNEMONIC = 10;
  /* /oracle/ide/icons/images/jsp.png */
  public static final int MENU_ICON = 11;
  /* /oracle/ide/icons/images/jsp.png */
  public static final int VE_ICON = 12;
  /* JSP Name: */
  public static final int JSP_NAME = 13;
  /* Directory: */
  public static final int DIRECTORY_NAME = 14;
  /* Browse... */
  public static final int BROWSE = 15;
  /* Browse... */
  public static final int BROWSE2 = 16;
  /* Translating {0}\n */
  public static final int TRANSLATING = 17;
  /* Full Refresh */
  public static final int FULL_REFRESH = 18;
  /* Define the name of the JSP and the directory 
                                                    where it will be created. */
  public static final int JSP_PANEL1_HEADER1 = 19;
  /* All directories must be under the document root. */
  public static final int JSP_PANEL1_HEADER2 = 20;
  /* Details for the new JSP. */
  public static final int JSP_PANEL1_HEADER3 = 21;
  /* Select JSP Page Imports and Tag Libraries. */
  public static final int JSP_PANEL2_HEADER = 22;
  /* Page Imports */
  public static final int JSP_PANEL2_IMPORTS_LABEL = 23;
  /* Add Tag Library Declarations */
  public static final int JSP_PANEL2_ADD_LIBRARIES_LABEL = 24;
  /* Add... */
  public static final int JSP_PANEL2_ADD_IMPORT = 25;
  /* Remove */
  public static final int JSP_PANEL2_REMOVE_IMPORT = 26;
  /* Add... */
  public static final int JSP_PANEL2_ADD_LIBRARY = 27;
  /* Remove */
  public static final int JSP_PANEL2_REMOVE_LIBRARY = 28;
  /* Welcome to the JSP Page Wizard */
  public static final int JSP_WELCOME_TITLE = 29;
  /* This wizard allows you to create a new 
                                                    Java Server Page (JSP). \n\n
                                                      JSP technology allows\u0020
                                                    you to easily create Web ¶
                                                    content that has both stat¶
                                                  ic and dynamic components.  
                                                  JSP technology makes availab¶
                                                  le 
                                                all of the dynamic capabiliti
                                                  es of Java Servlet technolog
                                                  y while providing a more nat
                                                  ural approach to creating st
                                                  atic content. 
     */
  public static final int JSP_WELCOME_TEXT = 30;
  /* JSP Page Wizard */
  public static final int JSP_TITLE = 31;
  /* Details for the new JSP. */
  public static final int JSP_PANEL1_HEADER = 32;
  /* JSP Page Wizard - Step 1/2 */
  public static final int JSP_WELCOME_PAGE = 33;
  /* JSP Page Wizard - Step 2/2 */
  public static final int JSP_PAGE2 = 34;
  /* "{0}" is not a valid name for JSP files. JS
                                                  P file names should be a va¶
                                                  lid Java identifier. 
       */
  public static final int JSP_INVALID_FILE_NAME = 35;
  /* Invalid File Name */
  public static final int JSP_INVALID_FILE_NAME_TITLE = 36;
  /* JSP */
  public static final int JSP_COMPILER_OPTIONS_NAVIGABLE_NAME = 37;
  /* Request Time Introspection */
  public static final int REQUEST_TIME_INTROSPECTION = 38;
  /* Validate web.xml */
  public static final int VALIDATE_WEB_DOT_XML = 39;
  /* Validate TLDs */
  public static final int VALIDATE_TLDS = 40;
  /* Allow duplicate directive attributes (for J¶
                                                  SP 1.1 compatibility) 
     */
  public static final int FORGIVE_DUPLICATE_DIRECTIVE_ATTRIBUTES = 41;
  /* JavaServer Pages (JSP) Development */
  public static final int JSP_GROUP_NAME = 42;
  /* Use JSP Visual Editors to develop and deploy 
                                                    JSP Pages, JSP Documents, J¶
                                                  SP Tag Libraries, and Web Bea
                                                  ns. 
     */
  public static final int JSP_GROUP_DESCRIPTION = 43;
  /* JSP Tag File */
  public static final int JSP_TAG_FILE_ITEM_NAME = 44;
  /* Launch the JSP Tag File Creation Wizard to create a
                                                    new JSP Tag File (.tag). JSP ¶
                                                  Tag Files are a JSP 2.0 featu
                                                  re which allows page authors to
                                                   define a tag extension using ¶
                                                  JSP syntax or markup. 

To enable the item,
you must select an application, nav¶
                                                  igator or project or files wi
                                                  thin a project 
     */
  public static final int JSP_TAG_FILE_ITEM_DESC = 45;
  /* JSP Tag File Document */
  public static final int JSP_TAGX_FILE_ITEM_NAME = 46;
  /* Launch the JSP Tag File Document Creation Wi¶
                                                  zard to create a new JSP Tag¶
                                                   File Document (.tagx)File. J
                                                  SP Tag Files are a JSP 2.0 fe
                                                  ature which allows page autho
                                                  rs to define a tag extension 
                                                  using JSP syntax or markup. 

To enable t¶
                                                  he item,
you must select an a
                                                  pplication, navigator or proj
                                                  ect or files within a project 
     */
  public static final int JSP_TAGX_FILE_ITEM_DESC = 47;
  /* JSP Tag File Segment */
  public static final int JSP_TAGF_FILE_ITEM_NAME = 48;
  /* Launch the JSP Tag File Segment Creation Wiz¶
                                                  ard to create a new JSP Tag ¶
                                                  Segment File (.tagf)File. JSP
                                                   Tag Files are a JSP 2.0 feat¶
                                                  ure which allows page authors
                                                   to define a tag extension us¶
                                                  ing JSP syntax or markup. 

To¶
                                                   enable the item,
you must sele
                                                  ct an application, navigator¶
                                                   or project or files within a
                                                   project 
     */
  public static final int JSP_TAGF_FILE_ITEM_DESC = 49;
  /* JSP Structure */
  public static final int STRUCTURE_PANE_TITLE = 50;
  /* JSP Document */
  public static final int JSP_DOCUMENT_LABEL = 51;
  /* JSP Segment */
  public static final int JSP_FRAGMENT_LABEL = 52;
  /* JSP Tag File */
  public static final int JSP_TAG_FILE_LABEL = 53;
  /* JSP Tag File Document */
  public static final int JSP_TAGX_FILE_LABEL = 54;
  /* JSP Tag File Segment */
  public static final int JSP_TAG_FILE_FRAGMENT_LABEL = 55;
  /* XJSP Source */
  public static final int XJSP_SOURCE_DOCUMENT_LABEL = 56;
  /* Configuring project... */
  public static final int NEW_WEB_APP_PROJECT_CONFIG_START_TEXT = 57;
  /* Configuring web application descriptor... */
  public static final int NEW_WEB_APP_PROJECT_CONFIG_END_TEXT = 58;
  /* Configuring project tag libraries... */
  public static final int NEW_WEB_APP_TAGLIB_CONFIG_START_TEXT = 59;
  /* Adding tag libraries to project... */
  public static final int NEW_WEB_APP_TAGLIB_CONFIG_END_TEXT = 60;
  /* Configuring project technology scopes... */
  public static final int NEW_WEB_APP_TECHSCOPE_CONFIG_START_TEXT = 61;
  /* Configuring tag libraries for the {0} technology scope... */
  public static final int NEW_WEB_APP_TECHSCOPE_CONFIG_END_TEXT = 62;
  /* Creating a JSP */
  public static final int JSP_WIZARD_TITLE = 63;
  /* Welcome to the Create JSP wizard. */
  public static final int JSP_WIZARD_WELCOME_TEXT = 64;
  /* This wizard allows you to generate a new JSP file.\n \n 
             Click 'Next' to continue. */
  public static final int JSP_WIZARD_WELCOME_DESCR = 65;
  /* The JSP wizard has finished. */
  public static final int JSP_WIZARD_FINISH_PANEL_FINISH_TEXT = 66;
  /* Click 'Finish' to create the JSP. */
  public static final int JSP_WIZARD_FINISH_PANEL_DESC_TEXT = 67;
  /* Finish */
  public static final int JSP_WIZARD_FINISH_PANEL_TITLE = 68;
  /* JSP (&J) */
  public static final int JSP_NESTED_WIZARD_TITLE = 69;
  /* File Name (&I): */
  public static final int NEW_FILE_PANEL_FILE_NAME_LABEL = 70;
  /* JSP File */
  public static final int NEW_JSP_PANEL_TITLE = 71;
  /* Enter the name and directory of the JSP and select i
                                                  ts type.\n
*/
  public static final int NEW_JSP_PANEL_DESCRIPTION_TEXT = 72;
  /* Type: */
  public static final int NEW_JSP_PANEL_TYPE_LABEL = 73;
  /* Create XML Document (*.jspx) (&C) */
  public static final int NEW_JSP_PANEL_IS_XML_LABEL = 74;
  /* JSP Page (*.jsp) (&P) */
  public static final int NEW_JSP_PANEL_PAGE_BUTTON_LABEL = 75;
  /* A JSP page is a text-based document that describe
                                                  s how to process a request to
                                                   create a response. */
  public static final int NEW_JSP_PANEL_PAGE_DESCRIPTION_LABEL = 76;
  /* JSP Document (*.jspx) (&O) */
  public static final int NEW_JSP_PANEL_DOCUMENT_BUTTON_LABEL = 77;
  /* A JSP document is a JSP page in XML format. */
  public static final int NEW_JSP_PANEL_DOCUMENT_DESCRIPTION_LABEL = 78;
  /* Use Erro&r Page */
  public static final int NEW_JSP_PANEL_ERROR_PAGE_BUTTON_LABEL = 79;
  /* Error Page Options: */
  public static final int NEW_JSP_PANEL_ERROR_PAGE_OPTION_LABEL = 80;
  /* Use an error page to handle uncaught exceptions in this file */
  public static final int NEW_JSP_PANEL_USE_ERROR_PAGE_OPTION_LABEL = 81;
  /* Do no&t use an error page to handle uncaught exce
                                                  ptions in this file */
  public static final int NEW_JSP_PANEL_DO_NOT_USE_ERROR_PAGE_OPTION_LABEL = 82;
  /* Create this fil&e as an error page */
  public static final int NEW_JSP_PANEL_CREATE_AS_ERROR_PAGE_OPTION_LABEL = 83;
  /* Choose whether this page will use an error page, will 
                                                    not use an error page, or is itse¶
                                                  lf an error page. 
     */
  public static final int ERROR_PAGE_OPTIONS_PANEL_DESCRIPTION_TEXT = 84;
  /* Use Error Page */
  public static final int USE_ERROR_PAGE_PANEL_TITLE = 85;
  /* Choose the error page to use to handle uncaught exce
                                                  ptions in this file. 
     */
  public static final int USE_ERROR_PAGE_PANEL_DESCRIPTION_TEXT = 86;
  /* Available Error &Pages: */
  public static final int USE_ERROR_PAGE_PANEL_AVAILABLE_ERROR_PAGES_LABEL = 87;
  /* An error page must be selected */
  public static final int USE_ERROR_PAGE_PANEL_NO_ERROR_PAGE_SELECTED_ERROR = 88;
  /* The project does not contain any error pages. */
  public static final int USE_ERROR_PAGE_PANEL_PROJECT_DOES_NOT_CONTAIN_ANY_ERROR_PAGES_ERROR = 89;
  /* No Error Pages */
  public static final int USE_ERROR_PAGE_PANEL_INFO_TITLE = 90;
  /* Component Palette */
  public static final int TAG_LIB_PALETTE_CUSTOMIZATION_TITLE = 91;
  /* &Edit Tag Libraries... */
  public static final int TAG_LIB_PALETTE_CUSTOMIZATION_LABEL = 92;
  /* Tag Libraries */
  public static final int TAG_LIBRARIES_PANEL_TITLE = 93;
  /* Select the tag library to add to JSP pages */
  public static final int TAG_LIBRARIES_PANEL_PAGE_DESC = 94;
  /* Select the tag library to add to the web project pag¶
                                                  e */
  public static final int TAG_LIBRARIES_PANEL_PROJ_DESC = 95;
  /* F&ilter Criteria: */
  public static final int TAG_LIBRARIES_FILTER_LABEL = 96;
  /* All Libraries */
  public static final int TAG_LIBRARIES_ALL_FILTER = 97;
  /* Project Libraries */
  public static final int TAG_LIBRARIES_PROJECT_FILTER = 98;
  /* Project Technologies */
  public static final int TAG_LIBRARIES_TECH_SCOPE_FILTER = 99;
  /* Ava&ilable Libraries: */
  public static final int TAG_LIBRARIES_FROM_LABEL = 100;
  /* S&elected Libraries: */
  public static final int TAG_LIBRARIES_TO_LABEL = 101;
  /* Error Page Options */
  public static final int ERROR_PAGE_OPTIONS_PANEL_TITLE = 102;
  /* Creating a JSP Segment */
  public static final int JSP_FRAGMENT_WIZARD_NEW_JSP_WIZARD_TITLE = 103;
  /* Name */
  public static final int JSP_FRAGMENT_WIZARD_NEW_JSP_PANEL_TITLE = 104;
  /* Welcome to the JSP Segment (1.2 Fragment) Creation ¶
                                                  Wizard. */
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_TEXT = 105;
  /* This wizard allows you to create a new JSP Segment 
                                                  (1.2 Fragment).\n \n 
             Click 'Next' to continue. */
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_DESCR = 106;
  /* The JSP Segment (1.2 Fragment) wizard has finished. 
     */
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT = 107;
  /* Click 'Finish' to create the JSP Segment. */
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_DESC_TEXT = 108;
  /* Finish */
  public static final int JSP_FRAGMENT_WIZARD_FINISH_PANEL_TITLE = 109;
  /* Enter the name and directory of the JSP segment. */
  public static final int JSP_FRAGMENT_WIZARD_WELCOME_DESCRIPTION_TEXT = 110;
  /* Welcome to the */
  public static final int ADF_REGION_WIZARD_WELCOME_TEXT_PREFIX = 111;
  /* Wizard */
  public static final int ADF_REGION_WIZARD_WELCOME_TEXT_SUFFIX = 112;
  /* This wizard allows you to create a new
*/
  public static final int ADF_REGION_WIZARD_WELCOME_DESCR_PREFIX = 113;
  /* .\n
\nClick 'Next' to continue
*/
  public static final int ADF_REGION_WIZARD_WELCOME_DESCR_SUFFIX = 114;
  /* Create JSP Tag File */
  public static final int TAG_FILE_WIZARD_NEW_JSP_WIZARD_TITLE = 115;
  /* Enter the JSP tag file's name, directory and attrib
                                                  utes.*/
  public static final int TAG_FILE_WIZARD_HEADER_DESCRIPTION_TEXT = 116;
  /* Attributes */
  public static final int TAG_FILE_WIZARD_ATTRIBUTES_LABEL = 117;
  /* JSP Tag File */
  public static final int TAG_FILE_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 118;
  /* Name */
  public static final int TAG_FILE_WIZARD_NEW_JSP_PANEL_TITLE = 119;
  /* Welcome to the JSP Tag File Creation Wizard. */
  public static final int TAG_FILE_WIZARD_WELCOME_TEXT = 120;
  /* This wizard allows you to create a new JSP Tag File
     Click 'Next' to continue. */
  public static final int TAG_FILE_WIZARD_WELCOME_DESCR = 121;
  /* The JSP tag file wizard has finished. */
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_FINISH_TEXT = 122;
  /* Click 'Finish' to create the JSP Tag File. */
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_DESC_TEXT = 123;
  /* Finish */
  public static final int TAG_FILE_WIZARD_FINISH_PANEL_TITLE = 124;
  /* tagFile */
  public static final int TAG_FILE_WIZARD_BASE_NAME = 125;
  /* Launch the JSP Tag File Creation Wizard to create a
                                                    new JSP Tag File (.tag or .ta ¶
                                                  gx). JSP Tag Files are a JSP¶
                                                   2.0 feature which allows page
                                                   authors to define a tag exte ¶
                                                  nsion using JSP syntax or mar ¶
                                                  kup. 

To enable the item,
you must select an application ¶
                                                  , navigator or project or fil
                                                  es within a project 
     */
  public static final int TAG_FILE_WIZARD_ITEM_DESC = 126;
  /* Attributes */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_TITLE = 127;
  /* Name * */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_NAME_HEADER_TITLE = 128;
  /* Required */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_REQUIRED_HEADER_TITLE = 129;
  /* Fragment */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_FRAGMENT_HEADER_TITLE = 130;
  /* RT Expr */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_RT_EXPRESSION_VALUE_HEADER_TITLE = 131;
  /* Type */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_TYPE_HEADER_TITLE = 132;
  /* Description */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_DESCRIPTION_HEADER_TITLE = 133;
  /* Attributes must have names. */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTES_MUST_HAVE_NAMES_ERROR = 134;
  /* Attribute names cannot contain spaces. */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_CANNOT_CONTAIN_SPACES_ERROR = 135;
  /* Attribute names must be unique. */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_NAMES_MUST_BE_UNIQUE_ERROR = 136;
  /* attribute */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ATTRIBUTE_BASE_NAME = 137;
  /* &Enter Attributes: */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ENTER_ATTRIBUTES_LABEL = 138;
  /* &Add */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_ADD_LABEL = 139;
  /* &Remove */
  public static final int TAG_FILE_ATTRIBUTES_PANEL_REMOVE_LABEL = 140;
  /* Create JSP Tag File Segment */
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_TITLE = 141;
  /* Select the JSP tag file's name, directory and type.*/
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_STEPS = 142;
  /* JSP Tag File Segment */
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 143;
  /* Name */
  public static final int TAG_FILE_SEGMENT_WIZARD_NEW_JSP_PANEL_TITLE = 144;
  /* Welcome to the JSP Tag File Segment Creation Wizard. */
  public static final int TAG_FILE_SEGMENT_WIZARD_WELCOME_TEXT = 145;
  /* This wizard allows you to create a new JSP Tag File Segment
     Click 'Next' to continue. */
  public static final int TAG_FILE_SEGMENT_WIZARD_WELCOME_DESCR = 146;
  /* The JSP tag file segment wizard has finished. */
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_FINISH_TEXT = 147;
  /* Click 'Finish' to create the JSP Tag File Segment. */
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_DESC_TEXT = 148;
  /* Finish */
  public static final int TAG_FILE_SEGMENT_WIZARD_FINISH_PANEL_TITLE = 149;
  /* tagFileSegment */
  public static final int TAG_FILE_SEGMENT_WIZARD_BASE_NAME = 150;
  /* Launch the JSP Tag File Segment Creation Wizard to create a
                                                    new JSP Tag Segment file (.tagf ¶
                                                  ). JSP Tag File Segment's are a ¶
                                                  JSP 2.0 feature which allows pag ¶
                                                  e authors to define a fragment ¶
                                                  using JSP syntax or markup. 

To en ¶
                                                  able the item,
you must select an ¶
                                                  application, navigator or pro ¶
                                                  ject or files within a project 
     */
  public static final int TAG_FILE_SEGMENT_WIZARD_ITEM_DESC = 151;
  /* Create JSF Page */
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_TITLE = 152;
  /* JSF Page */
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_SHORT_LABEL = 153;
  /* Page Implementation */
  public static final int FACES_JSP_WIZARD_NEW_JSP_WIZARD_PAGE_IMPLEMENTATION_TITLE = 154;
  /* Enter the JSF page's name and directory and select ¶
                                                  its type. 
    */
  public static final int FACES_JSP_WIZARD_HEADER_DESCRIPTION = 155;
  /* JSP Files */
  public static final int FACES_JSP_WIZARD_NEW_PANEL_TITLE = 156;
  /* Component Binding */
  public static final int FACES_JSP_WIZARD_COMPONENT_BINDING_PANEL_TITLE = 157;
  /* The JSF page wizard has finished. */
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_FINISH_TEXT = 158;
  /* Click 'Finish' to create the JSF page file. */
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_DESC_TEXT = 159;
  /* Finish */
  public static final int FACES_JSP_WIZARD_FINISH_PANEL_TITLE = 160;
  /* Launch the JSF Page Creation wizard to create a new
                                                    skeleton JavaServer Faces (.jsp ¶
                                                  or .jspx) file.

To enable the item ¶
                                                  ,
you must select an application, navigator ¶
                                                  or project or files within a p ¶
                                                  roject 
    */
  public static final int FACES_JSP_ITEM_DESC = 161;
  /* Welcome to the JSF Page Wizard */
  public static final int FACES_JSP_WIZARD_WELCOME_TEXT = 162;
  /* This wizard allows you to create a new JSF page file.\n \
                                                  n
 Click 'Next' to continue. */
  public static final int FACES_JSP_WIZARD_WELCOME_DESCR = 163;
  /* JSF Page (&S) */
  public static final int FACES_JSP_NESTED_WIZARD_TITLE = 164;
  /* /oracle/ide/icons/images/jsp.png */
  public static final int JSP_SEGMENT_NODE_ICON = 165;
  /* /oracle/ide/icons/images/jsp.png */
  public static final int JSP_TAG_FILE_NODE_ICON = 166;
  /* /oracle/ide/icons/images/jsp.png */
  public static final int JSF_NODE_ICON = 167;
  /* /oracle/jdevimpl/icons/images/j2ee/JspWizardLeftP¶
                                                  anel.gif */
  public static final int JSP_WIZARD_LEFT_PANEL_ICON = 168;
  /* Missing Required Field */
  public static final int UTILITY_MISSING_REQUIRED_FIELD_ERROR_TITLE = 169;
  /* Missing Required Field: {0}. */
  public static final int UTILITY_MISSING_REQUIRED_FIELD_ERROR_MESSAGE = 170;
  /* Not a Valid Java Identifier */
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_TITLE = 171;
  /* The field {0} is not a valid Java ¶
                                                  identifier. No value specifi ¶
                                                  ed. 
     */
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_EMPTY_MESSAGE = 172;
  /* The field {0} is not a valid Java identifier. 
     */
  public static final int UTILITY_NOT_VALID_JAVA_IDENTIFIER_ERROR_MESSAGE = 173;
  /* Not a Valid Prefix */
  public static final int UTILITY_NOT_VALID_PREFIX_ERROR_TITLE = 174;
  /* The value "{0}" is not a valid prefix. */
  public static final int UTILITY_NOT_VALID_PREFIX_ERROR_MESSAGE = 175;
  /* No Type Spec */
  public static final int USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_TITLE = 176;
  /* The UseBean type spec is not specified or speci ¶
                                                  fied incorrectly.  The type ¶
                                                   should be specified by clas ¶
                                                  s name, or class and type n ¶
                                                  ame, or bean and type name, ¶
                                                   or type name only. 
    */
  public static final int USE_BEAN_CREATOR_TYPE_MISSPECIFIED_ERROR_MESSAGE = 177;
  /* You must specify either a value or a paramet
                                                  er. 
     */
  public static final int SET_PROPERTY_CREATOR_VALUE_OR_PARAM_REQUIRED_ERROR_MESSAGE = 178;
  /* Target */
  public static final int INCLUDE_ACTION_CREATOR_TITLE = 179;
  /* Page*: */
  public static final int INCLUDE_ACTION_CREATOR_LABEL = 180;
  /* Target */
  public static final int INCLUDE_DIRECTIVE_CREATOR_TITLE = 181;
  /* File*: */
  public static final int INCLUDE_DIRECTIVE_CREATOR_LABEL = 182;
  /* Forward */
  public static final int FORWARD_ACTION_CREATOR_TITLE = 183;
  /* Page*: */
  public static final int FORWARD_ACTION_CREATOR_LABEL = 184;
  /* You must specify a URI or Tagdir. */
  public static final int TAGLIB_DIRECTIVE_URI_OR_TAGDIR_REQUIRED_ERROR_MESSAGE = 185;
  /* &Add */
  public static final int DT_PARAMS_PANEL_ADD_BUTTON_LABEL = 186;
  /* &Remove */
  public static final int DT_PARAMS_PANEL_REMOVE_BUTTON_LABEL = 187;
  /* Parameter */
  public static final int DT_PARAMS_PANEL_PARAM_COLUMN_TITLE = 188;
  /* Value */
  public static final int DT_PARAMS_PANEL_VALUE_COLUMN_TITLE = 189;
  /* Add Parameter */
  public static final int ADD_DT_PARAM_PANEL_DIALOG_TITLE = 190;
  /* &Parameter: */
  public static final int ADD_DT_PARAM_PANEL_ENTRY_LABEL = 191;
  /* A parameter by that name is already defined. */
  public static final int ADD_DT_PARAM_PANEL_PARAM_ALREADY_DEFINED_ERROR = 192;
  /* Set Delivery Tuner Parameters */
  public static final int DT_PARAMS_MANAGER_SET_DT_PARAMS_TRANSACTION_NAME = 193;
  /* Request Parameters */
  public static final int DT_PARAMS_PAGE_TITLE = 194;
  /* Cannot translate locale tag file that is not under
                                                  WEB-INF\\TAGS. */
  public static final int JSP_QUICK_COMPILER_LOCAL_TAG_FILE_NOT_UNDER_TAGS_ERROR = 195;
  /* URL '{0}' is not within {1}. */
  public static final int ABSTRACT_JSP_TAG_FILE_BUILDER_MODEL_NOT_IN_ROOT_ERROR_MESSAGE = 196;
  /* The URL variant: {0} already exists.
Unique bas ¶
                                                  e name required. 
     */
  public static final int ABSTRACT_JSP_FILE_BUILDER_MODEL_NON_UNIQUE_NAME = 197;
  /* Create XML Document (*.tagx) (&C) */
  public static final int NEW_JSP_TAG_FILE_PANEL_IS_XML_CHECKBOX_LABEL = 198;
  /* JSP Tag File (*.tag) (&T) */
  public static final int NEW_JSP_TAG_FILE_PANEL_PAGE_BUTTON_LABEL = 199;
  /* Tag extension using only JSP syntax. */
  public static final int NEW_JSP_TAG_FILE_PANEL_PAGE_DESCRIPTION_LABEL = 200;
  /* JSP Tag File written using XML syntax (*.tagx) (&A) */
  public static final int NEW_JSP_TAG_FILE_PANEL_DOCUMENT_BUTTON_LABEL = 201;
  /* XML&Document using XML syntax to describe the tag ¶
                                                   extension using only JSP Syntax 
   */
  public static final int NEW_JSP_TAG_FILE_PANEL_DOCUMENT_DESCRIPTION_LABEL = 202;
  /* Creating a WebApp */
  public static final int WEB_APP_WIZARD_TITLE = 203;
  /* The WebApp wizard has finished. */
  public static final int WEB_APP_WIZARD_FINISH_PANEL_FINISH_TEXT = 204;
  /* Click 'Finish' to create the WebApp. */
  public static final int WEB_APP_WIZARD_FINISH_PANEL_DESC_TEXT = 205;
  /* Finish */
  public static final int WEB_APP_WIZARD_FINISH_PANEL_TITLE = 206;
  /* PageContext object. */
  public static final int PAGE_CONTEXT_DESCRIPTION = 207;
  /* Maps page scoped attribute names to their values. */
  public static final int PAGE_SCOPE_DESCRIPTION = 208;
  /* Maps request scoped attribute names to their values. 
     */
  public static final int REQUEST_SCOPE_DESCRIPTION = 209;
  /* Maps session scoped attribute names to their values. 
     */
  public static final int SESSION_SCOPE_DESCRIPTION = 210;
  /* Maps application scoped attribute names to their 
                                                  values. */
  public static final int APPLICATION_SCOPE_DESCRIPTION = 211;
  /* Maps parameter names to a single String parameter va ¶
                                                  lue (obtained by calling ServletReques ¶
                                                  t.getParameter(String name)). 
     */
  public static final int PARAM_DESCRIPTION = 212;
  /* Maps parameter names to a String[] of all values fo ¶
                                                  r that parameter (obtained by calling ¶
                                                   ServletRequest.getParameterValues(String name ¶
                                                  )). 
     */
  public static final int PARAM_VALUES_DESCRIPTION = 213;
  /* Maps header names to a single String header value ( ¶
                                                  obtained by calling ServletRequest.getHeade ¶
                                                  r(String name)). */
  public static final int HEADER_DESCRIPTION = 214;
  /* Maps header names to a String[] of all values for t ¶
                                                  hat header (obtained by calling ServletRe ¶
                                                  quest.getHeaders(String)). */
  public static final int HEADER_VALUES_DESCRIPTION = 215;
  /* Maps cookie name to a single Cookie object. Cookies 
                                                  are retrieved using the servlet request. 
                                                  In the case of multiple Cookies sharing the same 
                                                  name the implementation would need to make a policy 
                                                  choice between which Cookie to detect. In general 
                                                  the first is used. However a user accessing a hidden 
                                                  object Cookie would need to know about the order 
                                                  that cookies were returned which is not specified 
                                                  in the current servlet spec. */
  public static final int COOKIE_DESCRIPTION = 216;
  /* Maps context initialization parameter names to their 
                                                  String parameter values (obtained by calling Servl ¶
                                                  etContext.getInitParameter(String name)¶
                                                  ). */
  public static final int INIT_PARAM_DESCRIPTION = 217;
  /* Instance of FacesContext for current request. */
  public static final int FACES_CONTEXT_DESCRIPTION = 218;
  /* UIViewRoot from the current component tree is stored¶
                                                   in FacesContext for this request. */
  public static final int VIEW_DESCRIPTION = 219;
  /* Implicit objects provided by JSP. */
  public static final int JSP_VARIABLE_PROVIDER_DESCRIPTION = 220;
  /**
   * From here on the constants carry no English text beside them. Their entries are the last 31
   * strings of contents, running from index 221 to 251, in this same order. They come right after
   * the entry for JSP_VARIABLE_PROVIDER_DESCRIPTION at 220. Count from that entry when matching a
   * constant to its string: 221 is the first string after it, 222 the second, and so on.
   */
  public static final int ATTR_INLINE_EDITOR_TXN = 221;
  public static final int ATTR_INLINE_EDITOR_ATTRCHANGE_TXN = 222;
  public static final int ATTR_INLINE_EDITOR_ATTRCANCEL_TXN = 223;
  public static final int COLLAPSE_TAG_EXTENSION_TOOLTIP = 224;
  /**
   * This key and JSP_ADD_TAGLIB_TXN_NAME at 250 have separate slots. Changing the text of one does
   * not change the other.
   */
  public static final int ADD_TAG_LIB_TXN_NAME = 225;
  public static final int BIND_OR_NAVIGATE_TXN_NAME = 226;
  public static final int BIND_OR_NAVIGATE_ERROR_MSG = 227;
  public static final int BIND_OR_NAVIGATE_SET_ATTRIBUTE_TXN_NAME = 228;
  public static final int BIND_OR_NAVIGATE_EXCEPTION_MSG = 229;
  /**
   * Kept apart from INSERT_HTML_JSP_TXN_NAME at 251. Each has its own entry, so the two can be
   * reworded independently.
   */
  public static final int INSERT_HTML_JSP_TXN_MARKUP = 230;
  public static final int INSERT_HTML_JSP_ERROR_MSG = 231;
  public static final int JSP_EXPLORER_FACETS = 232;
  /**
   * The two ADD_METHOD_BINDING messages are separate entries at 233 and 234. Whatever order
   * callers show them in, each must stay at its own index.
   */
  public static final int ADD_METHOD_BINDING_ERROR_MSG1 = 233;
  public static final int ADD_METHOD_BINDING_ERROR_MSG2 = 234;
  public static final int INSTALL_TAGLIB_DIALOG_TITLE = 235;
  public static final int DIRECTIVE_INSIGHT_TXN_NAME = 236;
  /**
   * These five PALETTE_CUSTOMIZER_PANEL keys, 237 to 241, have their own entries, apart from the
   * TAG_LIBRARIES_* entries at 97 to 101. Editing one group leaves the other as it was. Three of
   * them, at 239 to 241, keep the same (&X) marker form used by the labelled entries earlier in
   * the table.
   */
  public static final int PALETTE_CUSTOMIZER_PANEL_ALL_LIBS = 237;
  public static final int PALETTE_CUSTOMIZER_PANEL_PROJECT_LIBS = 238;
  public static final int PALETTE_CUSTOMIZER_PANEL_FILTER_BY = 239;
  public static final int PALETTE_CUSTOMIZER_PANEL_AVAILABLE_LIBS = 240;
  public static final int PALETTE_CUSTOMIZER_PANEL_SELECTED_LIBS = 241;
  public static final int PALETTE_CUSTOMIZER_PANEL_SELECT_LIBS_MSG = 242;
  /**
   * Indices 243 and 244 have their own slots, separate from NEW_WEB_APP_PROJECT_CONFIG_START_TEXT
   * and NEW_WEB_APP_PROJECT_CONFIG_END_TEXT at 57 and 58.
   */
  public static final int JSP_FRAGMENT_CONFIGURE_PROJECT_MSG = 243;
  public static final int JSP_FRAGMENT_CONFIGURE_WEB_APPLICATION = 244;
  /**
   * The entry at this index is plain ASCII "TagLib" and holds no escapes. It is returned as is.
   */
  public static final int TAGLIB_APP_WIZARD_LABEL = 245;
  public static final int DECLARATION_WIZARD_LABEL = 246;
  public static final int EXPRESSION_WIZARD_LABEL = 247;
  public static final int SCRIPTLET_WIZARD_LABEL = 248;
  /**
   * The entry at 249 ends with a "(&P)" marker, like the other labelled strings in this table.
   */
  public static final int JSP_COMPILER_OPTION_PRECOMPILE_JSP = 249;
  public static final int JSP_ADD_TAGLIB_TXN_NAME = 250;
  /**
   * Highest index in use. Its entry is the last element of contents, so the array must hold
   * exactly 252 elements, indices 0 through 251. That entry contains a {0} placeholder, so whoever
   * formats it has to pass one argument. To add a key after this one, use 252, put a comma after
   * the current last string, and append the new string.
   */
  public static final int INSERT_HTML_JSP_TXN_NAME = 251;
  
  /**
   * This is the hook the ArrayResourceBundle base class calls to get the table. It takes no locale
   * and does no lookup itself, so position in the returned array is all that ties a string to its
   * key. Strings with {0} or {1} placeholders, such as TRANSLATING or
   * ABSTRACT_JSP_TAG_FILE_BUILDER_MODEL_NOT_IN_ROOT_ERROR_MESSAGE, must keep those markers in the
   * translated text. Otherwise the argument the caller supplies has nowhere to go. The embedded \n
   * sequences, as in TRANSLATING and JSP_WELCOME_TEXT, are real line breaks in the returned text.
   * Resource paths such as "/oracle/ide/icons/images/jsp.png" are stored unchanged in this locale.
   * A lookup of MENU_ICON, VE_ICON, JSP_SEGMENT_NODE_ICON, JSP_TAG_FILE_NODE_ICON or JSF_NODE_ICON
   * therefore returns the same path string as the English entry beside it.
   */
  protected Object[] getContents()
  {
    // Returns the single static array itself, not a copy. Every call, and every caller, sees the
    // same object. Writing into the returned array would change the text seen by every later
    // lookup for the rest of the run. The array is built once, when the class is initialised, and
    // the field is final, so the reference never changes. The array element type is Object, but
    // every entry shown is a String. A caller that casts a looked-up value to String depends on
    // that staying true for every index.
    return contents;
  }

  // This member variable contains the translated values for the
  // keys defined above.
  private static final java.lang.Object[] contents= {
    "JSP\u30D5\u30A1\u30A4\u30EB\u306F\u30B5\u30FC\u30D0\u30FC\u306E\u30EB\u30FC\u30C8\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u307E\u305F\u306F\u305D\u306E\u4E0B\u306E\u30B5\u30D6\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u5E38\u99D0\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Unsupported encoding. */
    "\u3053\u306EJDK\u3067\u306F\u30A8\u30F3\u30B3\u30FC\u30C7\u30A3\u30F3\u30B0\u306F\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002" , 
    /* Encoding mismatch. */
    "\u30AD\u30E3\u30E9\u30AF\u30BF\u30FB\u30BB\u30C3\u30C8\u304C\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B3\u30F3\u30D1\u30A4\u30E9\u306E\u8A2D\u5B9A\u3068\u4E00\u81F4\u3057\u3066\u3044\u306A\u3044\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* default */
    "\u30C7\u30D5\u30A9\u30EB\u30C8" , 
    /* untitled */
    "untitled" , 
    /* Hello World */
    "Hello World" , 
    /* Current time: */
    "\u73FE\u5728\u306E\u6642\u9593: " , 
    /* JSP Errors */
    "JSP\u30A8\u30E9\u30FC" , 
    /* Java Errors */
    "Java\u30A8\u30E9\u30FC" , 
    /* Deprecated JSP Viewer */
    "\u5EC3\u6B62\u3055\u308C\u305FJSP\u30D3\u30E5\u30FC\u30A2" , 
    /* O */
    "O" , 
    /* /oracle/ide/icons/images/jsp.png */
    "/oracle/ide/icons/images/jsp.png" , 
    /* /oracle/ide/icons/images/jsp.png */
    "/oracle/ide/icons/images/jsp.png" , 
    /* JSP Name: */
    "JSP\u306E\u540D\u524D(&N):" , 
    /* Directory: */
    "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA(&D):" , 
    /* Browse... */
    "\u53C2\u7167(&B)..." , 
    /* Browse... */
    "\u53C2\u7167(&R)..." , 
    /* Translating {0}\n */
    "   {0}\u306E\u5909\u63DB\u4E2D\n" , 
    /* Full Refresh */
    "\u5B8C\u5168\u30EA\u30D5\u30EC\u30C3\u30B7\u30E5(&F)" , 
    /* Define the name of the JSP and the directory 
                                                    where it will be created. */
    "JSP\u306E\u540D\u524D\u3068\u4F5C\u6210\u3059\u308B\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u5B9A\u7FA9\u3057\u307E\u3059\u3002" , 
    /* All directories must be under the document root. */
    "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306FHTML\u30EB\u30FC\u30C8\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u5185\u304B\u3001\u307E\u305F\u306F\u305D\u306E\u4E0B\u306E\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Details for the new JSP. */
    "\u65B0\u898FJSP\u306E\u8A73\u7D30\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002" , 
    /* Select JSP Page Imports and Tag Libraries. */
    "JSP\u30DA\u30FC\u30B8\u306Bimport\u6587\u304A\u3088\u3073JSP\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u5BA3\u8A00\u3092\u8FFD\u52A0\u3067\u304D\u307E\u3059\u3002\n\n\u6B21\u306Eimport\u6587\u307E\u305F\u306F\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u3092\u8FFD\u52A0\u3057\u307E\u3059\u3002" , 
    /* Page Imports */
    "import\u6587\u306E\u8FFD\u52A0(&I):" , 
    /* Add Tag Library Declarations */
    "\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u306E\u8FFD\u52A0(&T):" , 
    /* Add... */
    "\u8FFD\u52A0(&A)..." , 
    /* Remove */
    "\u524A\u9664(&R)" , 
    /* Add... */
    "\u8FFD\u52A0(&D)..." , 
    /* Remove */
    "\u524A\u9664(&E)" , 
    /* Welcome to the JSP Page Wizard */
    "JSP\u30DA\u30FC\u30B8\u30FB\u30A6\u30A3\u30B6\u30FC\u30C9: \u3088\u3046\u3053\u305D" , 
    /* This wizard allows you to create a new 
                                                    Java Server Page (JSP). \n\n
                                                      JSP technology allows\u0020
                                                    you to easily create Web ¶
                                                    content that has both stat¶
                                                  ic and dynamic components.  
                                                  JSP technology makes availab¶
                                                  le 
                                                all of the dynamic capabiliti
                                                  es of Java Servlet technolog
                                                  y while providing a more nat
                                                  ural approach to creating st
                                                  atic content. 
     */
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u306F\u3001\u65B0\u898FJavaServer Page(JSP)\u30DA\u30FC\u30B8\u3092\u4F5C\u6210\u3067\u304D\u307E\u3059\u3002\n\nJSP\u30C6\u30AF\u30CE\u30ED\u30B8\u306B\u3088\u308A\u3001\u9759\u7684\u304A\u3088\u3073\u52D5\u7684\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u306E\u4E21\u65B9\u3092\u6301\u3064Web\u30B3\u30F3\u30C6\u30F3\u30C4\u3092\u7C21\u5358\u306B\u4F5C\u6210\u3067\u304D\u307E\u3059\u3002JSP\u30C6\u30AF\u30CE\u30ED\u30B8\u306FJava\u30B5\u30FC\u30D6\u30EC\u30C3\u30C8\u30FB\u30C6\u30AF\u30CE\u30ED\u30B8\u306E\u3059\u3079\u3066\u306E\u52D5\u7684\u6A5F\u80FD\u3092\u793A\u3057\u306A\u304C\u3089\u3001\u3088\u308A\u81EA\u7136\u306A\u9759\u7684\u30B3\u30F3\u30C6\u30F3\u30C4\u306E\u4F5C\u6210\u65B9\u6CD5\u3092\u63D0\u4F9B\u3057\u307E\u3059\u3002 " , 
    /* JSP Page Wizard */
    "JSP\u30DA\u30FC\u30B8\u30FB\u30A6\u30A3\u30B6\u30FC\u30C9" , 
    /* Details for the new JSP. */
    "\u65B0\u898FJSP\u306E\u8A73\u7D30\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002" , 
    /* JSP Page Wizard - Step 1/2 */
    "JSP\u30DA\u30FC\u30B8\u30FB\u30A6\u30A3\u30B6\u30FC\u30C9 - \u30B9\u30C6\u30C3\u30D71/2" , 
    /* JSP Page Wizard - Step 2/2 */
    "JSP\u30DA\u30FC\u30B8\u30FB\u30A6\u30A3\u30B6\u30FC\u30C9 - \u30B9\u30C6\u30C3\u30D72/2" , 
    /* "{0}" is not a valid name for JSP files. JS
                                                  P file names should be a va¶
                                                  lid Java identifier. 
       */
    "\"{0}\"\u306FJSP\u30D5\u30A1\u30A4\u30EB\u306E\u6709\u52B9\u306A\u540D\u524D\u3067\u306F\u3042\u308A\u307E\u305B\u3093\u3002JSP\u30D5\u30A1\u30A4\u30EB\u540D\u306F\u6709\u52B9\u306AJava\u8B58\u5225\u5B50\u3068\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Invalid File Name */
    "\u7121\u52B9\u306A\u30D5\u30A1\u30A4\u30EB\u540D" , 
    /* JSP */
    "JSP" , 
    /* Request Time Introspection */
    "\u30EA\u30AF\u30A8\u30B9\u30C8\u6642\u30A4\u30F3\u30C8\u30ED\u30B9\u30DA\u30AF\u30B7\u30E7\u30F3(&R)" , 
    /* Validate web.xml */
    "web.xml\u306E\u691C\u8A3C(&V)" , 
    /* Validate TLDs */
    "TLD\u306E\u691C\u8A3C(&A)" , 
    /* Allow duplicate directive attributes (for J¶
                                                  SP 1.1 compatibility) 
     */
    "\u30C7\u30A3\u30EC\u30AF\u30C6\u30A3\u30D6\u5C5E\u6027\u306E\u91CD\u8907\u3092\u8A31\u53EF(JSP 1.1\u306E\u4E92\u63DB\u6027\u306E\u305F\u3081)(&F)" , 
    /* JavaServer Pages (JSP) Development */
    "JavaServer Page(JSP)\u958B\u767A" , 
    /* Use JSP Visual Editors to develop and deploy 
                                                    JSP Pages, JSP Documents, J¶
                                                  SP Tag Libraries, and Web Bea
                                                  ns. 
     */
    "JSP\u30D3\u30B8\u30E5\u30A2\u30EB\u30FB\u30A8\u30C7\u30A3\u30BF\u3092\u4F7F\u7528\u3057\u3066\u3001JSP\u30DA\u30FC\u30B8\u3001JSP\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u3001JSP\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u304A\u3088\u3073Web Bean\u3092\u958B\u767A\u304A\u3088\u3073\u30C7\u30D7\u30ED\u30A4\u3057\u307E\u3059\u3002 " , 
    /* JSP Tag File */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB" , 
    /* Launch the JSP Tag File Creation Wizard to create a
                                                    new JSP Tag File (.tag). JSP ¶
                                                  Tag Files are a JSP 2.0 featu
                                                  re which allows page authors to
                                                   define a tag extension using ¶
                                                  JSP syntax or markup. 

To enable the item,
you must select an application, nav¶
                                                  igator or project or files wi
                                                  thin a project 
     */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306E\u4F5C\u6210\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u8D77\u52D5\u3057\u3001\u65B0\u898FJSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB(.tag)\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306F\u3001\u30DA\u30FC\u30B8\u4F5C\u6210\u8005\u304CJSP\u69CB\u6587\u307E\u305F\u306F\u30DE\u30FC\u30AF\u30A2\u30C3\u30D7\u3092\u4F7F\u7528\u3057\u3066\u30BF\u30B0\u62E1\u5F35\u3092\u8A18\u8FF0\u3067\u304D\u308BJSP 2.0\u306E\u6A5F\u80FD\u3067\u3059\u3002\n\n\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059" , 
    /* JSP Tag File Document */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8" , 
    /* Launch the JSP Tag File Document Creation Wi¶
                                                  zard to create a new JSP Tag¶
                                                   File Document (.tagx)File. J
                                                  SP Tag Files are a JSP 2.0 fe
                                                  ature which allows page autho
                                                  rs to define a tag extension 
                                                  using JSP syntax or markup. 

To enable t¶
                                                  he item,
you must select an a
                                                  pplication, navigator or proj
                                                  ect or files within a project 
     */
    "JavaServer Page(JSP)\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u306E\u4F5C\u6210\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u304D\u307E\u3059\u3002\u3053\u306E\u30C0\u30A4\u30A2\u30ED\u30B0\u3067\u3001\u65B0\u898FJSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB(.tagx)\u306E\u4F5C\u6210\u306B\u5FC5\u8981\u306A\u60C5\u5831\u3092\u6307\u5B9A\u3067\u304D\u307E\u3059\u3002JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306F\u3001\u30DA\u30FC\u30B8\u4F5C\u6210\u8005\u304CJSP\u69CB\u6587\u307E\u305F\u306F\u30DE\u30FC\u30AF\u30A2\u30C3\u30D7\u3092\u4F7F\u7528\u3057\u3066\u30BF\u30B0\u62E1\u5F35\u3092\u8A18\u8FF0\u3067\u304D\u308BJSP 2.0\u306E\u6A5F\u80FD\u3067\u3059\u3002\n\n\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059" , 
    /* JSP Tag File Segment */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8" , 
    /* Launch the JSP Tag File Segment Creation Wiz¶
                                                  ard to create a new JSP Tag ¶
                                                  Segment File (.tagf)File. JSP
                                                   Tag Files are a JSP 2.0 feat¶
                                                  ure which allows page authors
                                                   to define a tag extension us¶
                                                  ing JSP syntax or markup. 

To¶
                                                   enable the item,
you must sele
                                                  ct an application, navigator¶
                                                   or project or files within a
                                                   project 
     */
    "JavaServer Page(JSP)\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8\u306E\u4F5C\u6210\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u304D\u307E\u3059\u3002\u3053\u306E\u30C0\u30A4\u30A2\u30ED\u30B0\u3067\u3001\u65B0\u898FJSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB(.tagf)\u306E\u4F5C\u6210\u306B\u5FC5\u8981\u306A\u60C5\u5831\u3092\u6307\u5B9A\u3067\u304D\u307E\u3059\u3002JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8\u306F\u3001\u30DA\u30FC\u30B8\u4F5C\u6210\u8005\u304CJSP\u69CB\u6587\u307E\u305F\u306F\u30DE\u30FC\u30AF\u30A2\u30C3\u30D7\u3092\u4F7F\u7528\u3057\u3066\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8\u3092\u8A18\u8FF0\u3067\u304D\u308BJSP 2.0\u306E\u6A5F\u80FD\u3067\u3059\u3002\n\n\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* JSP Structure */
    "JSP\u69CB\u9020" , 
    /* JSP Document */
    "JSP\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8" , 
    /* JSP Segment */
    "JSP\u30BB\u30B0\u30E1\u30F3\u30C8" , 
    /* JSP Tag File */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB" , 
    /* JSP Tag File Document */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8" , 
    /* JSP Tag File Segment */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8" , 
    /* XJSP Source */
    "XJSP\u30BD\u30FC\u30B9" , 
    /* Configuring project... */
    "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u69CB\u6210\u3057\u3066\u3044\u307E\u3059\u3002" , 
    /* Configuring web application descriptor... */
    "Web\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u3092\u69CB\u6210\u3057\u3066\u3044\u307E\u3059\u3002" , 
    /* Configuring project tag libraries... */
    "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u3092\u69CB\u6210\u3057\u3066\u3044\u307E\u3059\u3002" , 
    /* Adding tag libraries to project... */
    "\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306B\u8FFD\u52A0\u3057\u3066\u3044\u307E\u3059\u3002" , 
    /* Configuring project technology scopes... */
    "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30C6\u30AF\u30CE\u30ED\u30B8\u30FB\u30B9\u30B3\u30FC\u30D7\u3092\u69CB\u6210\u3057\u3066\u3044\u307E\u3059\u3002" , 
    /* Configuring tag libraries for the {0} technology scope... */
    "{0}\u30C6\u30AF\u30CE\u30ED\u30B8\u30FB\u30B9\u30B3\u30FC\u30D7\u306E\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u3092\u69CB\u6210\u3057\u3066\u3044\u307E\u3059\u3002" , 
    /* Creating a JSP */
    "JSP\u306E\u4F5C\u6210" , 
    /* Welcome to the Create JSP wizard. */
    "JSP\u306E\u4F5C\u6210\u30A6\u30A3\u30B6\u30FC\u30C9\u3078\u3088\u3046\u3053\u305D" , 
    /* This wizard allows you to generate a new JSP file.\n \n 
             Click 'Next' to continue. */
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u306F\u3001\u65B0\u898FJSP\u30D5\u30A1\u30A4\u30EB\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002\n\n\u300C\u6B21\u3078\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u7D9A\u884C\u3057\u307E\u3059\u3002" , 
    /* The JSP wizard has finished. */
    "JSP\u30A6\u30A3\u30B6\u30FC\u30C9\u304C\u5B8C\u4E86\u3057\u307E\u3057\u305F\u3002" , 
    /* Click 'Finish' to create the JSP. */
    "\u300C\u7D42\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3059\u308B\u3068\u3001JSP\u304C\u4F5C\u6210\u3055\u308C\u307E\u3059\u3002" , 
    /* Finish */
    "\u7D42\u4E86" , 
    /* JSP (&J) */
    "JSP(&J)" , 
    /* File Name (&I): */
    "\u30D5\u30A1\u30A4\u30EB\u540D(&I):" , 
    /* JSP File */
    "JSP\u30D5\u30A1\u30A4\u30EB" , 
    /* Enter the name and directory of the JSP and select i
                                                  ts type.\n
*/
    "JSP\u306E\u540D\u524D\u3068\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u5165\u529B\u3057\u3001\u30BF\u30A4\u30D7\u3092\u9078\u629E\u3057\u307E\u3059\u3002" , 
    /* Type: */
    "\u30BF\u30A4\u30D7:" , 
    /* Create XML Document (*.jspx) (&C) */
    "XML\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u306E\u4F5C\u6210(*.jspx)(&C)" , 
    /* JSP Page (*.jsp) (&P) */
    "JSP\u30DA\u30FC\u30B8(*.jsp)(&P)" , 
    /* A JSP page is a text-based document that describe
                                                  s how to process a request to
                                                   create a response. */
    "JSP\u30DA\u30FC\u30B8\u306F\u3001\u30EC\u30B9\u30DD\u30F3\u30B9\u3092\u4F5C\u6210\u3059\u308B\u305F\u3081\u306E\u30EA\u30AF\u30A8\u30B9\u30C8\u3092\u51E6\u7406\u3059\u308B\u65B9\u6CD5\u3092\u8AAC\u660E\u3057\u3066\u3044\u308B\u30C6\u30AD\u30B9\u30C8\u30D9\u30FC\u30B9\u306E\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u3067\u3059\u3002" , 
    /* JSP Document (*.jspx) (&O) */
    "JSP\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8(*.jspx)(&O)" , 
    /* A JSP document is a JSP page in XML format. */
    "JSP\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u306F\u3001XML\u5F62\u5F0F\u306EJSP\u30DA\u30FC\u30B8\u3067\u3059\u3002" , 
    /* Use Erro&r Page */
    "\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8(&E)" , 
    /* Error Page Options: */
    "\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u30FB\u30AA\u30D7\u30B7\u30E7\u30F3:" , 
    /* Use an error page to handle uncaught exceptions in this file */
    "\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u306E\u6355\u6349\u3055\u308C\u306A\u3044\u4F8B\u5916\u3092\u51E6\u7406\u3059\u308B\u305F\u3081\u306B\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3092\u4F7F\u7528(&U)" , 
    /* Do no&t use an error page to handle uncaught exce
                                                  ptions in this file */
    "\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u306E\u6355\u6349\u3055\u308C\u306A\u3044\u4F8B\u5916\u306E\u51E6\u7406\u306B\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3092\u4F7F\u7528\u3057\u306A\u3044(&T)" , 
    /* Create this fil&e as an error page */
    "\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3068\u3057\u3066\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u4F5C\u6210(&C)" , 
    /* Choose whether this page will use an error page, will 
                                                    not use an error page, or is itse¶
                                                  lf an error page. 
     */
    "\u3053\u306E\u30DA\u30FC\u30B8\u304C\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3092\u4F7F\u7528\u3059\u308B\u304B\u3001\u4F7F\u7528\u3057\u306A\u3044\u304B\u3001\u307E\u305F\u306F\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3067\u3042\u308B\u304B\u3092\u9078\u629E\u3057\u307E\u3059\u3002" , 
    /* Use Error Page */
    "\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u306E\u4F7F\u7528" , 
    /* Choose the error page to use to handle uncaught exce
                                                  ptions in this file. 
     */
    "\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u3067\u6355\u6349\u3055\u308C\u306A\u3044\u4F8B\u5916\u306E\u51E6\u7406\u306B\u4F7F\u7528\u3059\u308B\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3092\u9078\u629E\u3057\u307E\u3059\u3002" , 
    /* Available Error &Pages: */
    "\u4F7F\u7528\u53EF\u80FD\u306A\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8(&A)" , 
    /* An error page must be selected */
    "\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059" , 
    /* The project does not contain any error pages. */
    "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306F\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u3092\u542B\u307F\u307E\u305B\u3093\u3002" , 
    /* No Error Pages */
    "\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u306A\u3057" , 
    /* Component Palette */
    "\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u30FB\u30D1\u30EC\u30C3\u30C8" , 
    /* &Edit Tag Libraries... */
    "\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u306E\u7DE8\u96C6(&E)..." , 
    /* Tag Libraries */
    "\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA" , 
    /* Select the tag library to add to JSP pages */
    "JSP\u30DA\u30FC\u30B8\u306B\u8FFD\u52A0\u3059\u308B\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u3092\u9078\u629E\u3057\u307E\u3059\u3002" , 
    /* Select the tag library to add to the web project pag¶
                                                  e */
    "Web\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30DA\u30FC\u30B8\u306B\u8FFD\u52A0\u3059\u308B\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u3092\u9078\u629E\u3057\u307E\u3059\u3002" , 
    /* F&ilter Criteria: */
    "\u30D5\u30A3\u30EB\u30BF\u6761\u4EF6(&L):" , 
    /* All Libraries */
    "\u3059\u3079\u3066\u306E\u30E9\u30A4\u30D6\u30E9\u30EA" , 
    /* Project Libraries */
    "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA" , 
    /* Project Technologies */
    "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30C6\u30AF\u30CE\u30ED\u30B8" , 
    /* Ava&ilable Libraries: */
    "\u4F7F\u7528\u53EF\u80FD\u306A\u30E9\u30A4\u30D6\u30E9\u30EA(&A):" , 
    /* S&elected Libraries: */
    "\u9078\u629E\u6E08\u306E\u30E9\u30A4\u30D6\u30E9\u30EA(&S):" , 
    /* Error Page Options */
    "\u30A8\u30E9\u30FC\u30FB\u30DA\u30FC\u30B8\u30FB\u30AA\u30D7\u30B7\u30E7\u30F3" , 
    /* Creating a JSP Segment */
    "JSP\u30BB\u30B0\u30E1\u30F3\u30C8\u306E\u4F5C\u6210" , 
    /* Name */
    "\u540D\u524D" , 
    /* Welcome to the JSP Segment (1.2 Fragment) Creation ¶
                                                  Wizard. */
    "JSP\u30BB\u30B0\u30E1\u30F3\u30C8(1.2\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8)\u4F5C\u6210\u30A6\u30A3\u30B6\u30FC\u30C9\u3078\u3088\u3046\u3053\u305D" , 
    /* This wizard allows you to create a new JSP Segment 
                                                  (1.2 Fragment).\n \n 
             Click 'Next' to continue. */
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u306F\u3001JSP\u30BB\u30B0\u30E1\u30F3\u30C8(1.2\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8)\u3092\u65B0\u898F\u4F5C\u6210\u3067\u304D\u307E\u3059\u3002\n\n\u300C\u6B21\u3078\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u7D9A\u884C\u3057\u307E\u3059\u3002" , 
    /* The JSP Segment (1.2 Fragment) wizard has finished. 
     */
    "JSP\u30BB\u30B0\u30E1\u30F3\u30C8(1.2 \u30D5\u30E9\u30B0\u30E1\u30F3\u30C8)\u30A6\u30A3\u30B6\u30FC\u30C9\u304C\u7D42\u4E86\u3057\u307E\u3057\u305F\u3002" , 
    /* Click 'Finish' to create the JSP Segment. */
    "\u300C\u7D42\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3059\u308B\u3068\u3001JSP\u30BB\u30B0\u30E1\u30F3\u30C8\u304C\u4F5C\u6210\u3055\u308C\u307E\u3059\u3002" , 
    /* Finish */
    "\u7D42\u4E86" , 
    /* Enter the name and directory of the JSP segment. */
    "JSP\u30BB\u30B0\u30E1\u30F3\u30C8\u306E\u540D\u524D\u3068\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u5165\u529B\u3057\u307E\u3059\u3002" , 
    /* Welcome to the */
    "\u3088\u3046\u3053\u305D " , 
    /* Wizard */
    " \u30A6\u30A3\u30B6\u30FC\u30C9\u3078" , 
    /* This wizard allows you to create a new
*/
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u306F\u3001\u65B0\u898F\u4F5C\u6210\u3067\u304D\u307E\u3059 " , 
    /* .\n
\nClick 'Next' to continue
*/
    "\u3002\n\n\u300C\u6B21\u3078\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u7D9A\u884C\u3057\u307E\u3059\u3002" , 
    /* Create JSP Tag File */
    "JSP\u30BF\u30B0\u30D5\u30A1\u30A4\u30EB\u306E\u4F5C\u6210" , 
    /* Enter the JSP tag file's name, directory and attrib
                                                  utes.*/
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306B\u5BFE\u3059\u308B\u540D\u524D\u3001\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304A\u3088\u3073\u5C5E\u6027\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002" , 
    /* Attributes */
    "\u5C5E\u6027" , 
    /* JSP Tag File */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB" , 
    /* Name */
    "\u540D\u524D" , 
    /* Welcome to the JSP Tag File Creation Wizard. */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306E\u4F5C\u6210\u30A6\u30A3\u30B6\u30FC\u30C9\u3078\u3088\u3046\u3053\u305D" , 
    /* This wizard allows you to create a new JSP Tag File
     Click 'Next' to continue. */
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u306F\u3001JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u65B0\u898F\u4F5C\u6210\u3067\u304D\u307E\u3059\u3002\n\n\u300C\u6B21\u3078\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u7D9A\u884C\u3057\u307E\u3059\u3002" , 
    /* The JSP tag file wizard has finished. */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30A6\u30A3\u30B6\u30FC\u30C9\u304C\u5B8C\u4E86\u3057\u307E\u3057\u305F\u3002" , 
    /* Click 'Finish' to create the JSP Tag File. */
    "\u300C\u7D42\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3059\u308B\u3068\u3001JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u304C\u4F5C\u6210\u3055\u308C\u307E\u3059\u3002" , 
    /* Finish */
    "\u7D42\u4E86" , 
    /* tagFile */
    "tagFile" , 
    /* Launch the JSP Tag File Creation Wizard to create a
                                                    new JSP Tag File (.tag or .ta ¶
                                                  gx). JSP Tag Files are a JSP¶
                                                   2.0 feature which allows page
                                                   authors to define a tag exte ¶
                                                  nsion using JSP syntax or mar ¶
                                                  kup. 

To enable the item,
you must select an application ¶
                                                  , navigator or project or fil
                                                  es within a project 
     */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306E\u4F5C\u6210\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u8D77\u52D5\u3057\u307E\u3059\u3002\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u3001\u65B0\u898FJSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB(.tag\u307E\u305F\u306F.tagx)\u306E\u4F5C\u6210\u306B\u5FC5\u8981\u306A\u60C5\u5831\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306F\u3001\u30DA\u30FC\u30B8\u4F5C\u6210\u8005\u304CJSP\u69CB\u6587\u307E\u305F\u306F\u30DE\u30FC\u30AF\u30A2\u30C3\u30D7\u3092\u4F7F\u7528\u3057\u3066\u30BF\u30B0\u62E1\u5F35\u3092\u8A18\u8FF0\u3067\u304D\u308BJSP 2.0\u306E\u6A5F\u80FD\u3067\u3059\u3002\n\n\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Attributes */
    "\u5C5E\u6027" , 
    /* Name * */
    "\u540D\u524D *" , 
    /* Required */
    "\u5FC5\u9808" , 
    /* Fragment */
    "\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8" , 
    /* RT Expr */
    "RT\u5F0F" , 
    /* Type */
    "\u30BF\u30A4\u30D7" , 
    /* Description */
    "\u8AAC\u660E" , 
    /* Attributes must have names. */
    "\u5C5E\u6027\u306B\u306F\u540D\u524D\u304C\u5FC5\u8981\u3067\u3059\u3002" , 
    /* Attribute names cannot contain spaces. */
    "\u5C5E\u6027\u540D\u306B\u30B9\u30DA\u30FC\u30B9\u306F\u4F7F\u7528\u3067\u304D\u307E\u305B\u3093\u3002" , 
    /* Attribute names must be unique. */
    "\u5C5E\u6027\u540D\u306F\u4E00\u610F\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* attribute */
    "attribute" , 
    /* &Enter Attributes: */
    "\u5C5E\u6027\u306E\u5165\u529B(&E):" , 
    /* &Add */
    "\u8FFD\u52A0(&A)" , 
    /* &Remove */
    "\u524A\u9664(&R)" , 
    /* Create JSP Tag File Segment */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u306E\u4F5C\u6210" , 
    /* Select the JSP tag file's name, directory and type.*/
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u306E\u540D\u524D\u3001\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304A\u3088\u3073\u30BF\u30A4\u30D7\u3092\u9078\u629E\u3057\u307E\u3059\u3002" , 
    /* JSP Tag File Segment */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8" , 
    /* Name */
    "\u540D\u524D" , 
    /* Welcome to the JSP Tag File Segment Creation Wizard. */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u306E\u4F5C\u6210\u30A6\u30A3\u30B6\u30FC\u30C9\u3078\u3088\u3046\u3053\u305D" , 
    /* This wizard allows you to create a new JSP Tag File Segment
     Click 'Next' to continue. */
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u306F\u3001JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u3092\u65B0\u898F\u4F5C\u6210\u3067\u304D\u307E\u3059\u3002\n\n\u300C\u6B21\u3078\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u7D9A\u884C\u3057\u307E\u3059\u3002" , 
    /* The JSP tag file segment wizard has finished. */
    "JSP\u30D5\u30A1\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u30FB\u30A6\u30A3\u30B6\u30FC\u30C9\u304C\u5B8C\u4E86\u3057\u307E\u3057\u305F\u3002" , 
    /* Click 'Finish' to create the JSP Tag File Segment. */
    "\u300C\u7D42\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3059\u308B\u3068\u3001JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u304C\u4F5C\u6210\u3055\u308C\u307E\u3059\u3002" , 
    /* Finish */
    "\u7D42\u4E86" , 
    /* tagFileSegment */
    "tagFileSegment" , 
    /* Launch the JSP Tag File Segment Creation Wizard to create a
                                                    new JSP Tag Segment file (.tagf ¶
                                                  ). JSP Tag File Segment's are a ¶
                                                  JSP 2.0 feature which allows pag ¶
                                                  e authors to define a fragment ¶
                                                  using JSP syntax or markup. 

To en ¶
                                                  able the item,
you must select an ¶
                                                  application, navigator or pro ¶
                                                  ject or files within a project 
     */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u306E\u4F5C\u6210\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u8D77\u52D5\u3057\u3001\u65B0\u898FJSP\u30BF\u30B0\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8(.tagf)\u30D5\u30A1\u30A4\u30EB\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30BB\u30B0\u30E1\u30F3\u30C8\u306F\u3001\u30DA\u30FC\u30B8\u4F5C\u6210\u8005\u304CJSP\u69CB\u6587\u307E\u305F\u306F\u30DE\u30FC\u30AF\u30A2\u30C3\u30D7\u3092\u4F7F\u7528\u3057\u3066\u30D5\u30E9\u30B0\u30E1\u30F3\u30C8\u3092\u8A18\u8FF0\u3067\u304D\u308BJSP 2.0\u306E\u6A5F\u80FD\u3067\u3059\u3002\n\n\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Create JSF Page */
    "JSF\u30DA\u30FC\u30B8\u306E\u4F5C\u6210" , 
    /* JSF Page */
    "JSF\u30DA\u30FC\u30B8" , 
    /* Page Implementation */
    "\u30DA\u30FC\u30B8\u306E\u5B9F\u88C5" , 
    /* Enter the JSF page's name and directory and select ¶
                                                  its type. 
    */
    "JSF\u30DA\u30FC\u30B8\u306E\u540D\u524D\u3068\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u5165\u529B\u3057\u3001\u30BF\u30A4\u30D7\u3092\u9078\u629E\u3057\u307E\u3059\u3002" , 
    /* JSP Files */
    "JSP\u30D5\u30A1\u30A4\u30EB" , 
    /* Component Binding */
    "\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u30FB\u30D0\u30A4\u30F3\u30C7\u30A3\u30F3\u30B0" , 
    /* The JSF page wizard has finished. */
    "JSF\u30DA\u30FC\u30B8\u30FB\u30A6\u30A3\u30B6\u30FC\u30C9\u304C\u5B8C\u4E86\u3057\u307E\u3057\u305F\u3002" , 
    /* Click 'Finish' to create the JSF page file. */
    "\u300C\u7D42\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3059\u308B\u3068\u3001JSF\u30DA\u30FC\u30B8\u30FB\u30D5\u30A1\u30A4\u30EB\u304C\u4F5C\u6210\u3055\u308C\u307E\u3059\u3002" , 
    /* Finish */
    "\u7D42\u4E86" , 
    /* Launch the JSF Page Creation wizard to create a new
                                                    skeleton JavaServer Faces (.jsp ¶
                                                  or .jspx) file.

To enable the item ¶
                                                  ,
you must select an application, navigator ¶
                                                  or project or files within a p ¶
                                                  roject 
    */
    "JSF\u30DA\u30FC\u30B8\u306E\u4F5C\u6210\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u8D77\u52D5\u3057\u3001\u65B0\u898F\u30B9\u30B1\u30EB\u30C8\u30F3JavaServer Faces(.jsp\u307E\u305F\u306F.jspx)\u30D5\u30A1\u30A4\u30EB\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002\n\n\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Welcome to the JSF Page Wizard */
    "JSF\u30DA\u30FC\u30B8\u4F5C\u6210\u30A6\u30A3\u30B6\u30FC\u30C9\u3078\u3088\u3046\u3053\u305D" , 
    /* This wizard allows you to create a new JSF page file.\n \
                                                  n
 Click 'Next' to continue. */
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u3067\u306F\u3001\u65B0\u898FJSF\u30DA\u30FC\u30B8\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002\n\n\u300C\u6B21\u3078\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u7D9A\u884C\u3057\u307E\u3059\u3002" , 
    /* JSF Page (&S) */
    "JSF\u30DA\u30FC\u30B8(&S)" , 
    /* /oracle/ide/icons/images/jsp.png */
    "/oracle/ide/icons/images/jsp.png" , 
    /* /oracle/ide/icons/images/jsp.png */
    "/oracle/ide/icons/images/jsp.png" , 
    /* /oracle/ide/icons/images/jsp.png */
    "/oracle/ide/icons/images/jsp.png" , 
    /* /oracle/jdevimpl/icons/images/j2ee/JspWizardLeftP¶
                                                  anel.gif */
    "/oracle/jdevimpl/icons/images/j2ee/JspWizardLeftPanel.gif" , 
    /* Missing Required Field */
    "\u5FC5\u9808\u30D5\u30A3\u30FC\u30EB\u30C9\u304C\u3042\u308A\u307E\u305B\u3093" , 
    /* Missing Required Field: {0}. */
    "\u5FC5\u9808\u30D5\u30A3\u30FC\u30EB\u30C9\u304C\u3042\u308A\u307E\u305B\u3093:{0}\u3002" , 
    /* Not a Valid Java Identifier */
    "\u7121\u52B9\u306AJava\u8B58\u5225\u5B50" , 
    /* The field {0} is not a valid Java ¶
                                                  identifier. No value specifi ¶
                                                  ed. 
     */
    "{0}\u306E\u30D5\u30A3\u30FC\u30EB\u30C9\u306F\u6709\u52B9\u306AJava\u8B58\u5225\u5B50\u3067\u306F\u3042\u308A\u307E\u305B\u3093\u3002\u5024\u304C\u3042\u308A\u307E\u305B\u3093\u3002" , 
    /* The field {0} is not a valid Java identifier. 
     */
    "\u30D5\u30A3\u30FC\u30EB\u30C9{0}\u306F\u6709\u52B9\u306AJava\u8B58\u5225\u5B50\u3067\u306F\u3042\u308A\u307E\u305B\u3093\u3002" , 
    /* Not a Valid Prefix */
    "\u6709\u52B9\u306A\u63A5\u982D\u8F9E\u5024\u3067\u306F\u3042\u308A\u307E\u305B\u3093" , 
    /* The value "{0}" is not a valid prefix. */
    "\u5024\"{0}\"\u306F\u6709\u52B9\u306A\u63A5\u982D\u8F9E\u3067\u306F\u3042\u308A\u307E\u305B\u3093\u3002" , 
    /* No Type Spec */
	"\u672A\u6307\u5B9A\u306E\u30BF\u30A4\u30D7\u4ED5\u69d8\u90e8" ,
    /* The UseBean type spec is not specified or speci ¶
                                                  fied incorrectly.  The type ¶
                                                   should be specified by clas ¶
                                                  s name, or class and type n ¶
                                                  ame, or bean and type name, ¶
                                                   or type name only. 
    */
	"UseBean\u30BF\u30A4\u30D7\u4ED5\u69D8\u90E8\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u306A\u3044\u304B\u8AA4\u3063\u3066\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u3059\u3002\u30BF\u30A4\u30D7\u306F\u30AF\u30E9\u30B9\u540D\u3001\u30AF\u30E9\u30B9\u3068\u30BF\u30A4\u30D7\u540D\u3001bean\u3068\u30BF\u30A4\u30D7\u540D\u3001\u307E\u305F\u306F\u30BF\u30A4\u30D7\u540D\u3067\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u3059\u3002",
    /* You must specify either a value or a paramet
                                                  er. 
     */
    "\u5024\u307E\u305F\u306F\u30D1\u30E9\u30E1\u30FC\u30BF\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Target */
    "\u5BFE\u8C61" , 
    /* Page*: */
    "\u30DA\u30FC\u30B8*(&P):" , 
    /* Target */
    "\u5BFE\u8C61" , 
    /* File*: */
    "\u30D5\u30A1\u30A4\u30EB*(&F):" , 
    /* Forward */
    "\u9032\u3080" , 
    /* Page*: */
    "\u30DA\u30FC\u30B8*(&P):" , 
    /* You must specify a URI or Tagdir. */
    "URI\u307E\u305F\u306FTagdir\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* &Add */
    "\u8FFD\u52A0(&A)" , 
    /* &Remove */
    "\u524A\u9664(&R)" , 
    /* Parameter */
    "\u30D1\u30E9\u30E1\u30FC\u30BF" , 
    /* Value */
    "\u5024" , 
    /* Add Parameter */
    "\u30D1\u30E9\u30E1\u30FC\u30BF\u306E\u8FFD\u52A0" , 
    /* &Parameter: */
    "\u30D1\u30E9\u30E1\u30FC\u30BF:" , 
    /* A parameter by that name is already defined. */
    "\u30D1\u30E9\u30E1\u30FC\u30BF\u306F\u3059\u3067\u306B\u5B9A\u7FA9\u3055\u308C\u3066\u3044\u307E\u3059\u3002" , 
    /* Set Delivery Tuner Parameters */
    "DT\u30D1\u30E9\u30E1\u30FC\u30BF\u306E\u8A2D\u5B9A" , 
    /* Request Parameters */
    "\u30EA\u30AF\u30A8\u30B9\u30C8\u30FB\u30D1\u30E9\u30E1\u30FC\u30BF" , 
    /* Cannot translate locale tag file that is not under
                                                  WEB-INF\\TAGS. */
    "WEB-INF\\u30BF\u30B0\u5185\u306B\u306A\u3044\u30ED\u30FC\u30AB\u30EB\u30FB\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u5909\u63DB\u3067\u304D\u307E\u305B\u3093\u3002" , 
    /* URL '{0}' is not within {1}. */
    "URL{0}\u304C{1}\u5185\u306B\u3042\u308A\u307E\u305B\u3093\u3002" , 
    /* The URL variant: {0} already exists.
Unique bas ¶
                                                  e name required. 
     */
    "\u554F\u984C\u306EURL\u306E\u30D0\u30EA\u30A2\u30F3\u30C8\u306F\u3059\u3067\u306B\u5B58\u5728\u3057\u307E\u3059: {0}\u3002\n\u4E00\u610F\u306E\u30D9\u30FC\u30B9\u540D\u304C\u5FC5\u8981\u3067\u3059\u3002" , 
    /* Create XML Document (*.tagx) (&C) */
    "XML\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u306E\u4F5C\u6210(*.tagx)(&C)" , 
    /* JSP Tag File (*.tag) (&T) */
    "JSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB(*.tag)(&T)" , 
    /* Tag extension using only JSP syntax. */
    "JSP\u69CB\u6587\u306E\u307F\u3092\u4F7F\u7528\u3059\u308B\u30BF\u30B0\u62E1\u5F35\u3002" , 
    /* JSP Tag File written using XML syntax (*.tagx) (&A) */
    "XML\u69CB\u6587\u3092\u4F7F\u7528\u3057\u3066\u8A18\u8FF0\u3055\u308C\u305FJSP\u30BF\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB(*.tagx)(&A)" , 
    /* XML&Document using XML syntax to describe the tag ¶
                                                   extension using only JSP Syntax 
   */
    "JSP\u69CB\u6587\u306E\u307F\u3092\u4F7F\u7528\u3057\u305F\u30BF\u30B0\u62E1\u5F35\u306EXML\u8868\u73FE\u3002" , 
    /* Creating a WebApp */
    "WebApp\u306E\u4F5C\u6210" , 
    /* The WebApp wizard has finished. */
    "WebApp\u30A6\u30A3\u30B6\u30FC\u30C9\u304C\u5B8C\u4E86\u3057\u307E\u3057\u305F\u3002" , 
    /* Click 'Finish' to create the WebApp. */
    "\u300C\u7D42\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3059\u308B\u3068\u3001WebApp\u304C\u4F5C\u6210\u3055\u308C\u307E\u3059\u3002" , 
    /* Finish */
    "\u7D42\u4E86" , 
    /* PageContext object. */
    "PageContext\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3067\u3059\u3002" , 
    /* Maps page scoped attribute names to their values. */
    "\u30DE\u30C3\u30D7\u306F\u30DA\u30FC\u30B8\u306E\u6709\u52B9\u7BC4\u56F2\u5C5E\u6027\u540D\u3092\u305D\u308C\u3089\u306E\u5024\u306B\u30DE\u30C3\u30D7\u3057\u307E\u3059\u3002" , 
    /* Maps request scoped attribute names to their values. 
     */
    "\u30DE\u30C3\u30D7\u306F\u30EA\u30AF\u30A8\u30B9\u30C8\u306E\u6709\u52B9\u7BC4\u56F2\u5C5E\u6027\u540D\u3092\u305D\u308C\u3089\u306E\u5024\u306B\u30DE\u30C3\u30D7\u3057\u307E\u3059\u3002" , 
    /* Maps session scoped attribute names to their values. 
     */
    "\u30DE\u30C3\u30D7\u306F\u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u6709\u52B9\u7BC4\u56F2\u5C5E\u6027\u540D\u3092\u305D\u308C\u3089\u306E\u5024\u306B\u30DE\u30C3\u30D7\u3057\u307E\u3059\u3002" , 
    /* Maps application scoped attribute names to their 
                                                  values. */
    "\u30DE\u30C3\u30D7\u306F\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u6709\u52B9\u7BC4\u56F2\u5C5E\u6027\u540D\u3092\u305D\u308C\u3089\u306E\u5024\u306B\u30DE\u30C3\u30D7\u3057\u307E\u3059\u3002" , 
    /* Maps parameter names to a single String parameter va ¶
                                                  lue (obtained by calling ServletReques ¶
                                                  t.getParameter(String name)). 
     */
    "\u30DE\u30C3\u30D7\u306F\u30D1\u30E9\u30E1\u30FC\u30BF\u540D\u3092\u5358\u4E00\u6587\u5B57\u30D1\u30E9\u30E1\u30FC\u30BF\u5024\u306B\u30DE\u30C3\u30D7\u3057\u307E\u3059(ServletRequest.getParameter(String name)\u3092\u30B3\u30FC\u30EB\u3057\u3066\u53D6\u5F97)\u3002" , 
    /* Maps parameter names to a String[] of all values fo ¶
                                                  r that parameter (obtained by calling ¶
                                                   ServletRequest.getParameterValues(String name ¶
                                                  )). 
     */
    "\u30DE\u30C3\u30D7\u306F\u30D1\u30E9\u30E1\u30FC\u30BF\u306B\u5BFE\u3057\u3001\u3059\u3079\u3066\u306E\u5024\u306E\u6587\u5B57\u5217[]\u306B\u30D1\u30E9\u30E1\u30FC\u30BF\u540D\u3092\u30DE\u30C3\u30D7\u3057\u307E\u3059(ServletRequest.getParameterValues(String name)\u3092\u30B3\u30FC\u30EB\u3057\u3066\u53D6\u5F97)\u3002" , 
    /* Maps header names to a single String header value ( ¶
                                                  obtained by calling ServletRequest.getHeade ¶
                                                  r(String name)). */
    "\u30DE\u30C3\u30D7\u306F\u5358\u4E00\u6587\u5B57\u30D8\u30C3\u30C0\u30FC\u5024\u306B\u30D8\u30C3\u30C0\u30FC\u540D\u3092\u30DE\u30C3\u30D7\u3057\u307E\u3059(ServletRequest.getHeader(String name)\u3092\u30B3\u30FC\u30EB\u3057\u3066\u53D6\u5F97)\u3002" , 
    /* Maps header names to a String[] of all values for t ¶
                                                  hat header (obtained by calling ServletRe ¶
                                                  quest.getHeaders(String)). */
    "\u30DE\u30C3\u30D7\u306F\u30D8\u30C3\u30C0\u30FC\u306B\u5BFE\u3057\u3001\u3059\u3079\u3066\u306E\u5024\u306E\u6587\u5B57\u5217[]\u306B\u30D8\u30C3\u30C0\u30FC\u540D\u3092\u30DE\u30C3\u30D7\u3057\u307E\u3059(ServletRequest.getHeaders(String)\u3092\u30B3\u30FC\u30EB\u3057\u3066\u53D6\u5F97)\u3002" , 
    /* Maps cookie name to a single Cookie object. Cookies 
                                                  are retrieved using the servlet request. 
                                                  In the case of multiple Cookies sharing the same 
                                                  name the implementation would need to make a policy 
                                                  choice between which Cookie to detect. In general 
                                                  the first is used. However a user accessing a hidden 
                                                  object Cookie would need to know about the order 
                                                  that cookies were returned which is not specified 
                                                  in the current servlet spec. */
    "\u30DE\u30C3\u30D7\u306F\u5358\u4E00Cookie\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306B\u30AF\u30C3\u30AD\u30FC\u540D\u3092\u30DE\u30C3\u30D7\u3057\u307E\u3059\u3002Cookie\u306F\u3001HttpServletRequest\u306E\u30BB\u30DE\u30F3\u30C6\u30A3\u30AF\u30B9\u306B\u3088\u3063\u3066\u53D6\u5F97\u3055\u308C\u307E\u3059\u3002\u8907\u6570\u306ECookie\u3067\u540C\u3058\u540D\u524D\u304C\u5171\u6709\u3055\u308C\u3066\u3044\u308B\u5834\u5408\u3001\u5B9F\u88C5\u306B\u306FgetCookies()\u30E1\u30BD\u30C3\u30C9\u3067\u8FD4\u3055\u308C\u305FCookie\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u914D\u5217\u3067\u691C\u51FA\u3055\u308C\u308B\u6700\u521D\u306ECookie\u3092\u4F7F\u7528\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\u3057\u304B\u3057\u3001\u6697\u9ED9\u7684\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306ECookie\u3092\u4F7F\u7528\u3059\u308B\u30E6\u30FC\u30B6\u30FC\u306F\u3001\u73FE\u5728\u306E\u30B5\u30FC\u30D6\u30EC\u30C3\u30C8\u4ED5\u69D8\u3067\u6307\u5B9A\u3055\u308C\u3066\u3044\u306A\u3044Cookie\u306E\u9806\u5E8F\u3092\u628A\u63E1\u3057\u3066\u304A\u304F\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" , 
    /* Maps context initialization parameter names to their 
                                                  String parameter values (obtained by calling Servl ¶
                                                  etContext.getInitParameter(String name)¶
                                                  ). */
    "\u30DE\u30C3\u30D7\u306F\u30B3\u30F3\u30C6\u30AD\u30B9\u30C8\u30FB\u30D1\u30E9\u30E1\u30FC\u30BF\u540D\u3092\u6587\u5B57\u5217\u30D1\u30E9\u30E1\u30FC\u30BF\u5024\u306B\u30DE\u30C3\u30D7\u3057\u307E\u3059(ServletContext.getInitParameter(String name)\u3092\u30B3\u30FC\u30EB\u3057\u3066\u53D6\u5F97)\u3002" , 
    /* Instance of FacesContext for current request. */
    "\u73FE\u5728\u306E\u30EA\u30AF\u30A8\u30B9\u30C8\u306B\u5BFE\u3059\u308BFacesContext\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u3002" , 
    /* UIViewRoot from the current component tree is stored¶
                                                   in FacesContext for this request. */
    "\u73FE\u5728\u306E\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u30FB\u30C4\u30EA\u30FC\u5185\u306EUIViewRoot\u306F\u3001\u3053\u306E\u30EA\u30AF\u30A8\u30B9\u30C8\u306B\u5BFE\u3059\u308BFacesContext\u306B\u4FDD\u5B58\u3055\u308C\u307E\u3059\u3002" , 
    /* Implicit objects provided by JSP. */
    "\u6697\u9ED9\u7684\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306FJSP\u3067\u63D0\u4F9B\u3055\u308C\u307E\u3059\u3002" , 
	"\u30A4\u30F3\u30E9\u30A4\u30F3\u7de8\u96c6\u306e\u6709\u52b9\u5316" , 
	"\u5C5E\u6027\u5024\u306E\u5909\u66f4" , 
	"\u5C5E\u6027\u5909\u66f4\u306E\u53d6\u6d88" , 
	"\u30AF\u30EA\u30C3\u30af\u3057\u3066\u3053\u306E\u30BF\u30B0\u306E\u7e2e\u5c0f\u72b6\u614b\u3092\u5909\u66f4" , 
	"\u30BF\u30B0\u30FB\u30E9\u30A4\u30D6\u30E9\u30EA\u306E\u8FFD\u52A0" ,
	"\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u306E\u30D0\u30A4\u30F3\u30C9" ,
	"\u30E1\u30BD\u30C3\u30C9\u30FB\u30D0\u30A4\u30F3\u30C7\u30A3\u30F3\u30B0\u306E\u8FFD\u52A0\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F" ,
	"\u5C5E\u6027\u306E\u8A2D\u5B9A:" ,
	"\u4F8B\u5916\u304C\u767A\u751F\u3057\u307E\u3057\u305F:" ,
	"\u30DE\u30FC\u30AF\u30A2\u30C3\u30D7" ,
	"\u633f\u5165\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F" , 
	"\u30D5\u30A1\u30BB\u30C3\u30C8" , 
	"\u30E1\u30BD\u30C3\u30C9\u30FB\u30D0\u30A4\u30F3\u30C7\u30A3\u30F3\u30B0\u306E\u30E1\u30BD\u30C3\u30C9\u540D\u304C\u7121\u52B9\u3067\u3059\u3002" , 
	"\u4FEE\u6B63\u9069\u7528\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F" , 
	"JSP\u30E9\u30A4\u30D6\u30E9\u30EA\u306E\u9078\u629E" , 
	"\u7de8\u96c6" , 
	"\u3059\u3079\u3066\u306e\u30e9\u30a4\u30d6\u30e9\u30ea" , 
	"\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30e9\u30a4\u30d6\u30e9\u30ea" , 
	"\u30d5\u30a3\u30eb\u30bf\u6761\u4ef6(&F):" , 
	"\u4f7f\u7528\u53ef\u80fd\u306a\u30e9\u30a4\u30d6\u30e9\u30ea(&A):" , 
	"\u9078\u629e\u6e08\u306e\u30e9\u30a4\u30d6\u30e9\u30ea(&S):" , 
	"\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u30fb\u30d1\u30ec\u30c3\u30c8\u306b\u8868\u793a\u3059\u308b\u30bf\u30b0\u30fb\u30e9\u30a4\u30d6\u30e9\u30ea\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002"	,
	"\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u69cb\u6210\u3057\u3066\u3044\u307e\u3059\u3002"	,
	"Web\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30c7\u30a3\u30b9\u30af\u30ea\u30d7\u30bf\u3092\u69cb\u6210\u3057\u3066\u3044\u307e\u3059\u3002"	,
	"TagLib"	,
	"\u5ba3\u8a00"	,
	"\u5f0f"	,
    "\u30b9\u30af\u30ea\u30d7\u30c8\u30ec\u30c3\u30c8" ,
    "JSP\u3092\u7d71\u5408WebLogic Server\u306b\u30c7\u30d7\u30ed\u30a4\u3059\u308b\u524d\u306b\u30b3\u30f3\u30d1\u30a4\u30eb(&P)"	,
	"\u30bf\u30b0\u30fb\u30e9\u30a4\u30d6\u30e9\u30ea\u306e\u8ffd\u52a0",
	"{0}\u306e\u633f\u5165"

  };
}
