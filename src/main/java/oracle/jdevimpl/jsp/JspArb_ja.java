/*
 * Provides a second text table for the same fifty JSP-tooling keys, with most characters written
 * as Unicode escapes rather than literally. Like JspArb_en it overrides only getContents and
 * repeats JspArb's key numbering 0 to 49, so each key constant indexes its corresponding entry
 * here. ASCII fragments from the English table, such as WAR, JAR, URL, Java Web Start, the {0}
 * placeholder and the mnemonic letters, appear unescaped inside the entries.
 */
package oracle.jdevimpl.jsp;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Has no static lookup methods; its strings are read through an instance of it.
 */
public final class JspArb_ja
extends ArrayResourceBundle
{
  /**
   * Returns the static array itself, so all instances share one table.
   */
  protected Object[] getContents()
  {
    return contents;
  }
  
  
  /**
   * Same numbering as JspArb and JspArb_en. All three sets of constants must be renumbered
   * together, or keys from JspArb read the wrong entry here.
   */
  public static final int JSP_TAGS = 0;
  /**
   * Entry 1 stays the plain "T" used in English, unlike the labels here, which carry their
   * mnemonic as a parenthesized suffix.
   */
  public static final int JSP_TAGS_MNEUMONIC = 1;
  public static final int JSP_TAGS_ACCELERATOR = 2;
  public static final int JSP_TAGS_ICON = 3;
  public static final int JSP_TAG_COMPLETION_UNDO = 4;
  
  /**
   * In this table the mnemonic sits in parentheses after the label, as (&W) in key 5, rather than
   * inside a word. Each letter matches the one the English table marks for the same key, W for
   * "&WAR File:".
   */
  public static final int SPECIFY_WAR = 5;
  /**
   * Keys 6 to 8 share one label and differ only in the parenthesized letter, (&E), (&O) and (&W),
   * the same three letters as Brows&e, Br&owse and Bro&wse.
   */
  public static final int BROWSE = 6;
  public static final int BROWSE2 = 7;
  public static final int BROWSE3 = 8;
  /**
   * Key 9 uses (&R), matching &Root in the English text.
   */
  public static final int SPECIFY_ROOT = 9;
  public static final int IMPORT_WAR_HEADER = 10;
  
  /**
   * Entry 11 keeps the {0} placeholder unescaped after " - ", at the end of the title just as in
   * English, so a format argument fills the same slot in either table.
   */
  public static final int WEBSTART_WIZARD_TITLE = 11;
  public static final int WEBSTART_WELCOME_TITLE = 12;
  public static final int WEBSTART_WELCOME_TEXT = 13;
  public static final int WEBSTART_INTRO_TEXT = 14;
  public static final int WEBSTART_FINISH_TEXT = 15;
  /**
   * Keys 16 and 17 keep the ASCII step counts "1/2" and "2/2" inside the escaped text.
   */
  public static final int APPLICATION_INFO = 16;
  public static final int WEBSTART_INFO = 17;
  /**
   * Key 18 uses (&A), the letter English marks in N&ame. Keys 19 to 26 likewise keep J, M, C, O,
   * P, T, V and D.
   */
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
  /**
   * Key 31 and key 41 both begin with the literal ASCII prefix before their escapes, JAR and WAR
   * respectively.
   */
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
  /**
   * Entry 46 keeps the "*.war" pattern literal, and entries 45, 47 and 49 begin with a literal
   * "WAR".
   */
  public static final int NULL_WAR_FILE_ERROR = 46;
  public static final int INVALID_WAR_FILE_ERROR = 47;
  public static final int NULL_ROOT_DIRECTORY_ERROR = 48;
  
  /**
   * Key 49 is the last entry and has no trailing comma, so appending a key means adding a comma
   * after it first.
   */
  public static final int GENERIC_WAR_ERROR = 49;
  
  /**
   * Unicode escapes are translated before the source is tokenized, anywhere in the file, so these
   * entries compile to ordinary characters. The same translation applies inside comments, so a
   * backslash followed by u and non-hex text, even in a trailing comment, stops compilation.
   * Escape hex digits appear in both lower and upper case, sometimes within one entry; both forms
   * denote the same character. Entries 1 to 3 match the English table exactly: "T" and two empty
   * strings.
   */
  private static final Object[] contents =
  {
    "JSP\u30bf\u30b0\u30fb\u30e9\u30a4\u30d6\u30e9\u30ea...",                             // 0  JSP_TAGS
    "T",                                                // 1  JSP_TAGS_MNEUMONIC
    "",                                                 // 2  JSP_TAGS_ACCELERATOR
    "",                                                 // 3  JSP_TAGS_ICON
    "\u30bf\u30b0\u306e\u88dc\u5b8c",                                   // 4  JSP_TAG_COMPLETION_UNDO
    
    "WAR\u30d5\u30a1\u30A4\u30EB(&W):",                                                 // 5  SPECIFY_WAR
    "\u53C2\u7167(&E)...",                                                 // 6  BROWSE
    "\u53C2\u7167(&O)...",                                                 // 7  BROWSE2
    "\u53C2\u7167(&W)...",                                                 // 8  BROWSE3
    "Web\u30e2\u30b8\u30e5\u30FC\u30EB\u306e\u30EB\u30FC\u30C8\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA(&R):",                            // 9  SPECIFY_ROOT
    "\u30A4\u30F3\u30DD\u30FC\u30C8\u3059\u308BWAR\u30D5\u30A1\u30A4\u30EB\u3092\u9078\u629E\u3057\u307E\u3059\u3002WAR\u30D5\u30A1\u30A4\u30EB\u306B\u542B\u307E\u308C\u3066\u3044\u308B\u3059\u3079\u3066\u306E\u30D5\u30A1\u30A4\u30EB\u306F\u3001\u6307\u5B9A\u3057\u305F\u30EB\u30FC\u30C8\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u76F8\u5BFE\u7684\u306B\u8FFD\u52A0\u3055\u308C\u307E\u3059\u3002",                                // 10 IMPORT_WAR_HEADER
    
    "Java Web Start\u5BFE\u5FDC\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u4F5C\u6210 - {0}",          // 11 WEBSTART_WIZARD_TITLE
    "Java Web Start\u5BFE\u5FDC\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u4F5C\u6210\u30A6\u30A3\u30B6\u30FC\u30C9\u3078\u3088\u3046\u3053\u305D",// 12 WEBSTART_WELCOME_TITLE
    "\u3053\u306E\u30A6\u30A3\u30B6\u30FC\u30C9\u306FJava Web Start\u5BFE\u5FDC\u306E\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002",      // 13 WEBSTART_WELCOME_TEXT
    "Java Web Start\u5BFE\u5FDC\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u4F5C\u6210\u306B\u5FC5\u8981\u306A\u60C5\u5831\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002", // 14 WEBSTART_INTRO_TEXT
    "\u3053\u3053\u3067\u6307\u5B9A\u3055\u308C\u305F\u60C5\u5831\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u30C0\u30A6\u30F3\u30ED\u30FC\u30C9\u6642\u306B\u30A8\u30F3\u30C9\u30E6\u30FC\u30B6\u30FC\u306B\u5BFE\u3057\u3066\u8868\u793A\u3055\u308C\u307E\u3059\u3002", // 15 WEBSTART_FINISH_TEXT
    "\u30B9\u30C6\u30C3\u30D71/2: \u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u60C5\u5831",                       // 16 APPLICATION_INFO
    "\u30B9\u30C6\u30C3\u30D72/2: Web Start\u5BFE\u5FDC\u60C5\u5831",                 // 17 WEBSTART_INFO
    "\u540D\u524D(&A):",                                                     // 18 NAME
    "JAR\u30D5\u30A1\u30A4\u30EB(&J):",                                                 // 19 JAR_FILE
    "\u30E1\u30A4\u30F3\u30FB\u30AF\u30E9\u30B9(&M):",                                               // 20 MAIN_CLASS
    "\u30DB\u30FC\u30E0\u30DA\u30FC\u30B8\u306E\u4F5C\u6210(&C)",                                           // 21 CREATE_HOMEPAGE
    "\u30AA\u30D5\u30E9\u30A4\u30F3\u4F7F\u7528\u306E\u8A31\u53EF(&O)",                                       // 22 ALLOW_OFFLINE
    "\u3059\u3079\u3066\u306E\u6A29\u9650\u306E\u8A31\u53EF(&P)",                                     // 23 ALLOW_ALL
    "\u30BF\u30A4\u30C8\u30EB(&T):",                                                    // 24 TITLE
    "\u30D9\u30F3\u30C0\u30FC(&V):",                                                   // 25 VENDOR
    "\u8AAC\u660E(&D):",                                              // 26 DESCRIPTION
    
    "WAR\u306E\u5834\u6240",                                               // 27 WAR_LOCATION
    "\u30A2\u30FC\u30AB\u30A4\u30D6\u306E\u9078\u629E",                                             // 28 SELECT_ARCHIVE
    "Java Web Start\u306E\u4F5C\u6210\u30A6\u30A3\u30B6\u30FC\u30C9\u30FB\u30A8\u30E9\u30FC",                         // 29 WEBSTART_ERROR
    "\u30A2\u30FC\u30AB\u30A4\u30D6\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002\u30A2\u30FC\u30AB\u30A4\u30D6\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002",     // 30 NO_ARCHIVE_SPECIFIED
    "JAR\u30D5\u30A1\u30A4\u30EB",                                                  // 31 JAR_FILTER   
    "\u3088\u3046\u3053\u305d",                                                    // 32 WELCOME_LABEL
    "URL\u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3002",                                           // 33 NEW_MODULE_URL_NOT_FOUND
    "Web\u30E2\u30B8\u30E5\u30FC\u30EB\u306E\u30C9\u30AD\u30E5\u30E1\u30F3\u30C8\u30FB\u30EB\u30FC\u30C8\u306E\u9078\u629E",                      // 34 NEW_MODULE_URL_CHOOSER
    "\u30D5\u30A9\u30FC\u30E0\u8981\u7D20\u8FFD\u52A0\u306E\u78BA\u8A8D",                                 // 35 ADD_FORM_TITLE
    "\u3053\u306E\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u306E\u5468\u56F2\u306E\u30D5\u30A9\u30FC\u30E0\u8981\u7D20\u3092\u8FFD\u52A0\u3057\u307E\u3059\u304B\u3002",                       // 36 ADD_FORM_ELEMENT
    "\u6B21\u56DE\u3053\u306E\u30E1\u30C3\u30BB\u30FC\u30B8\u3092\u8868\u793A\u3057\u306A\u3044",                   // 37 DONT_PROMPT
    "\u30D5\u30A9\u30FC\u30E0\u30FB\u30B3\u30F3\u30C8\u30ED\u30FC\u30EB\u8981\u7D20\u306F\u5468\u56F2\u306E\u30D5\u30A9\u30FC\u30E0\u8981\u7D20\u304C\u306A\u3044\u3068\u6B63\u3057\u304F\u6A5F\u80FD\u3057\u306A\u3044\u5834\u5408\u304C\u3042\u308A\u307E\u3059\u3002",                       // 38 ADD_FORM_DESCR
    "\u30D5\u30A9\u30FC\u30E0\u8981\u7D20\u306E\u9078\u629E",                                      // 39 SELECT_FORM_TITLE
    "\u633F\u5165\u3057\u305F\u8981\u7D20\u306E\u5468\u56F2\u306B\u8FFD\u52A0\u3059\u308B\u30D5\u30A9\u30FC\u30E0\u8981\u7D20\u3092\u9078\u629E\u3057\u307E\u3059:",   // 40 SELECT_FORM_DESCR
    "WAR\u30D5\u30A1\u30A4\u30EB",                                                   // 41 WAR_FILTER_LABEL
    "\u30A4\u30F3\u30DD\u30FC\u30C8\u3059\u308BWAR\u306E\u9078\u629E",                                       // 42 WAR_FILE_CHOOSER_TITLE
    "\u30EB\u30FC\u30C8\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306E\u9078\u629E",                                      // 43 ROOT_DIRECTORY_CHOOSER_TITLE
    "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002",                                  // 44 NULL_DIRECTORY_ERROR
    "WAR\u306E\u5834\u6240\u306E\u30A8\u30E9\u30FC",                                         // 45 WAR_LOCATION_ERROR
    "*.war\u30D5\u30A1\u30A4\u30EB\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002",                             // 46 NULL_WAR_FILE_ERROR
    "WAR\u30D5\u30A1\u30A4\u30EB\u304C\u5B58\u5728\u3057\u307E\u305B\u3093\u3002",                                   // 47 INVALID_WAR_FILE_ERROR
    "\u30EB\u30FC\u30C8\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002",                             // 48 NULL_ROOT_DIRECTORY_ERROR
    "WAR\u30A8\u30E9\u30FC"                                                   // 49 GENERIC_WAR_ERROR
  };
  
}
