/*
 * Holds the Japanese display text, plus two image resource paths, for the CSS editing add-in as
 * one positional table. Each public int constant is the position of one entry in the private
 * contents array. The constants run from 0 to 158 in the same order as the array, and each array
 * line's trailing comment names its matching constant. getContents exposes that array to the
 * ArrayResourceBundle base class, and the constants are meant to be used as positions into it.
 * Because the link is purely by position, the constants and the array must be added to, removed
 * from or reordered together.
 */
package oracle.jdevimpl.webapp.css.addin;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Declared final, so no subclass can replace getContents with a different table while reusing
 * these index constants.
 */
public final class CSSArb_ja extends ArrayResourceBundle
{
  /**
   * Every constant here is a compile-time constant, so its value is copied into each class that
   * reads it. Renumbering without recompiling those classes leaves them reading the wrong array
   * slot.
   */
  public static final int DEFAULT = 0;

  public static final int MENU_TEXT = 1;

  /**
   * Unlike its neighbours, the entry at index 2 is a single Latin letter rather than a phrase.
   */
  public static final int MENU_MNEMONIC = 2;

  /**
   * The entry at index 3 is a slash-rooted path to a PNG image, as is the entry at index 6
   * (CSS_NODE_ICON). Editing either entry changes which image is named, not any wording.
   */
  public static final int MENU_ICON = 3;

  public static final int DIRECTORY_NAME = 4;

  /**
   * The entry at index 5 has the same text as the one at 14 (CSS_PREVIEW_BROWSE). Each constant
   * still owns its own slot, so the two can be reworded independently.
   */
  public static final int BROWSE = 5;

  public static final int CSS_NODE_ICON = 6;

  /**
   * The entries at indices 7, 25 and 34 are left in English, while the surrounding entries are in
   * Japanese.
   */
  public static final int CSS_URL_FILTER_NAME = 7;

  public static final int CSS_LAYOUT_NAME = 8;

  public static final int CSS_LEVEL_PROMPT = 9;

  public static final int CSS_PREVIEW_PROMPT = 10;

  public static final int CSS_PREVIEW_DEFAULT = 11;

  public static final int CSS_PREVIEW_DYNAMIC = 12;

  public static final int CSS_PREVIEW_CUSTOM = 13;

  public static final int CSS_PREVIEW_BROWSE = 14;

  public static final int CSS_PREVIEW_CHOOSE_TITLE = 15;

  public static final int CSS_PREVIEW_FILE_MISSING = 16;

  /**
   * Indices 16 and 17 are the two messages for an unusable custom preview file: one for a missing
   * location and one for a file that is not HTML.
   */
  public static final int CSS_PREVIEW_FILE_WRONG_EXTENSION = 17;

  public static final int CSS_SUPPORTED_COMPONENT = 18;

  /**
   * Indices 19 to 22 are the names of the selectable CSS levels, in ascending order from level 1
   * through level 2 revision 1 to level 3.
   */
  public static final int CSS_LEVEL_1 = 19;

  public static final int CSS_LEVEL_2 = 20;

  public static final int CSS_LEVEL_2_REV_1 = 21;

  public static final int CSS_LEVEL_3 = 22;

  public static final int EXTRACT_TO_CSS_FILE = 23;

  /**
   * The text at index 24 includes escaped double quotes around the whole sentence, so the quote
   * marks are part of the string itself.
   */
  public static final int EXTRACT_FAILED_ERROR = 24;

  public static final int CSS_TITLE = 25;

  public static final int CSS_FILE_TYPE = 26;

  /**
   * The entry at index 27 has a {0} placeholder for the rejected file name. Entries with numbered
   * placeholders depend on the caller supplying a matching argument for each number.
   */
  public static final int CSS_INVALID_FILE_NAME = 27;

  public static final int CSS_INVALID_FILE_NAME_TITLE = 28;

  public static final int CSS_LOCATION_MSG = 29;

  public static final int CSS_LOCATION_TITLE = 30;

  public static final int CSS_LOCATION_SAVE = 31;

  public static final int CSS_GROUP_NAME = 32;

  public static final int CSS_GROUP_DESCRIPTION = 33;

  public static final int CSS_LABEL = 34;

  public static final int NAME = 35;

  public static final int IDENTIFIER = 36;

  public static final int HEX = 37;

  public static final int URI_CHAR = 38;

  public static final int DIGIT = 39;

  /**
   * Indices 40 to 42 are the three severity words, fatal error, error and warning, in that order.
   */
  public static final int MSG_FATAL_ERROR = 40;

  public static final int MSG_ERROR = 41;

  public static final int MSG_WARNING = 42;

  public static final int MSG_ILLEGAL_VALUE_FOR_PROPERTY = 43;

  /**
   * In the entry at index 44, Japanese word order puts {1}, the property, before {0}, the keyword
   * value. Placeholders are matched by number, not by where they appear, so the keyword is still
   * argument 0. The entry at 45 (MSG_ILLEGAL_PRIMITIVE_FOR_PROPERTY) follows the same pattern.
   */
  public static final int MSG_ILLEGAL_KEYWORD_FOR_PROPERTY = 44;

  public static final int MSG_ILLEGAL_PRIMITIVE_FOR_PROPERTY = 45;

  /**
   * The entry at index 46 reads as "{0} is required instead of {1}", so argument 0 is the expected
   * text and argument 1 is the text that was found. The entry at 49 likewise uses {1} for the
   * preceding text and {0} for the unexpected text.
   */
  public static final int MSG_EXPECTED_INSTEAD = 46;

  public static final int MSG_UNEXPECTED = 47;

  public static final int MSG_EXPECTED = 48;

  public static final int MSG_UNEXPECTED_AFTER = 49;

  public static final int MSG_EXPECTED_COUNTER_FUN = 50;

  public static final int MSG_EXPECTED_COUNTER_NAME = 51;

  public static final int MSG_EXPECTED_IDENT = 52;

  public static final int MSG_UNEXPECTED_TOKEN = 53;

  public static final int MSG_UNEXPECTED_IDENT = 54;

  public static final int MSG_UNEXPECTED_TOKEN_AFTER = 55;

  public static final int MSG_EXPECTED_MORE_ARGS = 56;

  public static final int MSG_EXPECTED_STRING = 57;

  public static final int MSG_EXPECTED_STRING_OR = 58;

  public static final int MSG_ILLEGAL_KEYWORD = 59;

  public static final int MSG_NOT_A_KEYWORD = 60;

  public static final int MSG_INVALID_CONTENT = 61;

  public static final int MSG_DUPLICATE_PSEUDO_ELEMENT = 62;

  public static final int MSG_UNKNOWN_PSEUDO_FUN = 63;

  public static final int MSG_UNEXPECTED_EOF = 64;

  public static final int MSG_EXPECTED_EOF = 65;

  public static final int MSG_ILLEGAL_ENCODING = 66;

  public static final int MSG_ILLEGAL_NUMBER_FORMAT = 67;

  /**
   * The entry at index 68 uses {0} for the style sheet file that could not be opened.
   */
  public static final int MSG_CAN_NOT_OPEN = 68;

  public static final int MSG_UNKNOWN_PROPERTY = 69;

  public static final int MSG_EXPECTED_STRING_URI = 70;

  public static final int MSG_EXPECTING_INSTEAD_OF_CHAR = 71;

  public static final int MSG_AN_UNEXPECTED_CHAR = 72;

  public static final int MSG_UNEXPECTED_CHAR = 73;

  /**
   * Indices 71 to 74 are the four character-level variants. 71 takes only the expected text, 72
   * takes no argument, 73 takes the unexpected character, and 74 takes the unexpected character as
   * {0} and the expected text as {1}.
   */
  public static final int MSG_EXPECTING_INSTEAD_OF_THE_CHAR = 74;

  public static final int RENAME_FILE = 75;

  public static final int RENAME_CLASS_SELECTOR = 76;

  public static final int RENAME_ID_SELECTOR = 77;

  public static final int USAGES_FILE = 78;

  public static final int USAGES_ID_SELECTOR = 79;

  public static final int USAGES_CLASS_SELECTOR = 80;

  public static final int RENAME_COMMAND = 81;

  public static final int DELETE_COMMAND = 82;

  public static final int RENAME_FILE_DIALOG = 83;

  /**
   * The entries at indices 84 and 85 have identical text. Both take the font name as {0}.
   */
  public static final int MSG_NOT_REGISTERED_FONT_FAMILY = 84;

  public static final int MSG_NOT_REGISTERED_FONT_FAMILY_LIST = 85;

  public static final int LENGTH_CELL_COMPONENT_NAME = 86;

  public static final int NUMERIC_VALUE_PANEL_NAME = 87;

  /**
   * Constant names are used exactly as spelled here and at 97 (KEYWORKD_VALUE_ERROR). Renaming any
   * constant breaks every reference to it.
   */
  public static final int PROEPRTY_GROUP_NAME = 88;

  /**
   * The entries at indices 89 and 90 both begin with a literal "CSS:" prefix within the text.
   */
  public static final int REFACTORING_ERROR1 = 89;

  public static final int REFACTORING_ERROR2 = 90;

  public static final int FIND_USAGE_ERROR = 91;

  public static final int RENAME_COMMAND_UNDO_ERROR = 92;

  public static final int RENAME_DIALOG_ERROR = 93;

  public static final int CSS_DECLARATION_VERSION_ERROR = 94;

  public static final int CSS_DECLARATION_ELEMENT_ERROR = 95;

  public static final int CSS_DECLARATION_ATTRIBUTE_ERROR = 96;

  public static final int KEYWORKD_VALUE_ERROR = 97;

  public static final int IMPORT_RULE_HREF_ERROR = 98;

  public static final int IMPORT_RULE_STYLE_ERROR = 99;

  public static final int PRIMITIVE_VALUE_ASSOCIATION_ERROR = 100;

  public static final int UNSUPPORTED_VALUE = 101;

  public static final int STYLE_DECLARATION_VERSION_ERROR = 102;

  public static final int STYLE_DECLARATION_PROPERTY_ERROR = 103;

  /**
   * The entry at index 104 puts {1}, the property, after {0}, the rejected value. The entries at
   * 102 and 103 each take a single {0}: the version at 102 and the property at 103.
   */
  public static final int INVALID_VALUE_FOR_PROPERTY = 104;

  public static final int STYLE_SHEET_RESOURCE_ERROR = 105;

  public static final int STYLE_SHEET_URL_ERROR = 106;

  public static final int STYLE_SHEET_VERSION_ERROR = 107;

  public static final int FONT_FAMILY_TOKEN_ERROR = 108;

  /**
   * The entries at indices 108 and 109 each take one {0} argument. The same text as 109 appears
   * again at 158 (MSG_INVALID_PROPERTY_VALUE).
   */
  public static final int FONT_FAMILY_VALUE_ERROR = 109;

  /**
   * Indices 110 to 120 form one contiguous run of short property-group captions.
   */
  public static final int GROUP_AURAL = 110;

  public static final int GROUP_BOX = 111;

  public static final int GROUP_COLOR_BG = 112;

  public static final int GROUP_CLASSIFICATION = 113;

  public static final int GROUP_FONT = 114;

  public static final int GROUP_GENERATE = 115;

  public static final int GROUP_PAGE = 116;

  public static final int GROUP_TABLES = 117;

  public static final int GROUP_TEXT = 118;

  public static final int GROUP_VISUAL = 119;

  public static final int GROUP_DYNAMIC = 120;

  public static final int CURSOR_PROPERTY_COMMA_ERROR = 121;

  /**
   * The entries at indices 121 and 122 are the bare "comma expected" and "keyword expected"
   * messages. Neither takes an argument.
   */
  public static final int CURSOR_PROPERTY_KEYWORD_ERROR = 122;

  public static final int FONT_PROPERTY_PARAM_ERROR = 123;

  public static final int ACTIVE_PROPERTIES_ERROR = 124;

  public static final int CSS_VALUES_VERSION_ERROR = 125;

  public static final int SAC_BUILDER_NESTED_ERROR = 126;

  /**
   * The entries at indices 126 and 127 take no arguments.
   */
  public static final int SAC_BUILDER_DOCUMENT_ERROR = 127;

  public static final int LEVEL1_PARSE_PROPERTY_ERROR = 128;

  public static final int LEVEL1_PARSE_BG_ERROR = 129;

  public static final int LEVEL1_PARSE_KEYWORD_ERROR = 130;

  /**
   * The entry at index 131 uses {0} for the keyword that is not allowed.
   */
  public static final int LEVEL1_PARSE_EXPECTED_KEYWORD_ERROR = 131;

  public static final int LEVEL1_PARSE_VERTPOS_ERROR = 132;

  /**
   * The entries at indices 132 and 133 report a vertical or horizontal position that was given
   * twice.
   */
  public static final int LEVEL1_PARSE_HORIZPOS_ERROR = 133;

  public static final int LEVEL1_PARSE_LENGTH_PER_ERROR = 134;

  public static final int LEVEL1_PARSE_EXP_IDENTIFIER_ERROR = 135;

  public static final int LEVEL1_PARSE_UNEXP_IDENTIFIER_ERROR = 136;

  /**
   * Indices 137 to 141 carry a LEVEL_ prefix with no digit, unlike the LEVEL1_ entries around
   * them. Of these, only 139 and 140 take a {0} argument.
   */
  public static final int LEVEL_PARSE_NONE_TOKEN_ERROR = 137;

  public static final int LEVEL_PARSE_TYPE_ERROR = 138;

  public static final int LEVEL_PARSE_NOT_KEYWORD_ERROR = 139;

  public static final int LEVEL_PARSE_NOT_VALID_KEYWORD_ERROR = 140;

  public static final int LEVEL_PARSE_TOKEN_ERROR = 141;

  public static final int LEVEL1_PARSE_BGSIZE_ERROR = 142;

  public static final int LEVEL1_PARSE_ROUND_ERROR = 143;

  public static final int LEVEL1_PARSE_BOXSHADOW_ERROR = 144;

  public static final int LEVEL1_PARSE_OPACITY_ERROR = 145;

  /**
   * Two opacity messages exist. The one at index 145 also states in its text that the value must
   * lie between 0.0 and 1.0, while the one at 146 gives no range.
   */
  public static final int LEVEL1_PARSE_OPACITY_ERROR1 = 146;

  public static final int PARSE_COLOR_IDENTIFIER_ERROR = 147;

  public static final int PARSE_COLOR_FUNCTION_ERROR1 = 148;

  /**
   * The entries at indices 149 and 150 take no arguments, while 151 takes the rejected argument
   * type as {0}.
   */
  public static final int PARSE_RGB_PARAM_ERROR = 149;

  public static final int PARSE_RGB_TYPE_ERROR = 150;

  public static final int PARSE_RGB_FUNCTION_ERROR = 151;

  /**
   * The entry at index 152 uses {0} for the value that is not a valid color. The entry at 147
   * likewise uses {0} for the color identifier.
   */
  public static final int PARSE_COLOR_VALUE_ERROR = 152;

  public static final int PARSE_LENGTH_ERROR = 153;

  public static final int PARSE_COUNTER_ERROR = 154;

  public static final int MSG_EXPECTED_RECT_FUN = 155;

  public static final int MSG_MISSING_RECT_PARAM = 156;

  /**
   * The entry at index 157 has the same text as the one at 153 (PARSE_LENGTH_ERROR), but the two
   * occupy separate slots.
   */
  public static final int MSG_EXPECTED_LENGTH = 157;

  /**
   * Index 158 is the last entry, so the array holds 159 entries. Adding a constant with value 159
   * at the end, with its entry appended last, leaves every existing position unchanged.
   */
  public static final int MSG_INVALID_PROPERTY_VALUE = 158;

  /**
   * Returns the static array itself rather than a copy. Every instance therefore shares the same
   * array, and writing into the returned array would change the text for every user of this class.
   */
  protected Object[] getContents()
  {
    return contents;
  }

  /**
   * Built once when the class is initialised, before any instance can call getContents, so placing
   * it after that method does not affect its use. Entry n is the value for the constant equal to
   * n. The trailing comments are the only record in this file of that pairing, so keep them in
   * step when editing.
   */
  private static final Object[] contents = {
    "デフォルト", // DEFAULT
      "ソース", // MENU_TEXT
      "C", // MENU_MNEMONIC
      "/oracle/jdevimpl/icons/images/j2ee/css.png", // MENU_ICON
      "ディレクトリ(&D):", // DIRECTORY_NAME
      "参照(&B)...", // BROWSE
      "/oracle/jdevimpl/icons/images/j2ee/cssPage.png", // CSS_NODE_ICON
      "Cascading Style Sheet", // CSS_URL_FILTER_NAME
      "CSS編集", // CSS_LAYOUT_NAME
      "サポートされているCSSレベル(&L):", // CSS_LEVEL_PROMPT
      "スタイルシート・プレビュー・ページ:", // CSS_PREVIEW_PROMPT
      "デフォルト・ページ(&D)", // CSS_PREVIEW_DEFAULT
      "動的に作成されたページ(&Y)", // CSS_PREVIEW_DYNAMIC
      "カスタム(&C):", // CSS_PREVIEW_CUSTOM
      "参照(&B)...", // CSS_PREVIEW_BROWSE
      "プレビュー・ファイルの選択", // CSS_PREVIEW_CHOOSE_TITLE
      "カスタム・スタイルシート・プレビュー・ページの場所を指定する必要があります。", // CSS_PREVIEW_FILE_MISSING
      "カスタム・スタイル・シート・プレビュー・ファイルはHTMLファイルである必要があります。", // CSS_PREVIEW_FILE_WRONG_EXTENSION
      "サポート対象コンポーネント:", // CSS_SUPPORTED_COMPONENT
      "CSSレベル1", // CSS_LEVEL_1
      "CSSレベル2", // CSS_LEVEL_2
      "CSSレベル2リビジョン1", // CSS_LEVEL_2_REV_1
      "CSSレベル3", // CSS_LEVEL_3
      "CSSファイルの抽出(&E)", // EXTRACT_TO_CSS_FILE
      "\"CSSファイルへの抽出に失敗しました\"", // EXTRACT_FAILED_ERROR
      "Cascading Style Sheet", // CSS_TITLE
      "Cascading Style Sheetファイル", // CSS_FILE_TYPE
      "{0}はCSSファイルとして無効な名前です。CSSファイル名は有効なJava識別子である必要があります。", // CSS_INVALID_FILE_NAME
      "無効なファイル名", // CSS_INVALID_FILE_NAME_TITLE
      "このスタイルシート・ファイルは現在のドキュメント・ルートの下にありません。ドキュメント・ルートの下に置きますか。", // CSS_LOCATION_MSG
      "CSSファイルの場所の問題", // CSS_LOCATION_TITLE
      "CSSファイルの保存", // CSS_LOCATION_SAVE
      "CSS開発", // CSS_GROUP_NAME
      "Cascading Style Sheetを開発およびデプロイします。", // CSS_GROUP_DESCRIPTION
      "Cascading Style Sheet", // CSS_LABEL
      "名前", // NAME
      "識別子", // IDENTIFIER
      "16進", // HEX
      "URI文字", // URI_CHAR
      "桁", // DIGIT
      "致命的エラー", // MSG_FATAL_ERROR
      "エラー", // MSG_ERROR
      "警告", // MSG_WARNING
      "プロパティ: {0}の無効な値", // MSG_ILLEGAL_VALUE_FOR_PROPERTY
      "プロパティ: {1}の無効なキーワード値: {0}", // MSG_ILLEGAL_KEYWORD_FOR_PROPERTY
      "プロパティ: {1}の無効なプリミティブ値: {0}", // MSG_ILLEGAL_PRIMITIVE_FOR_PROPERTY
      "\"{1}\"ではなく\"{0}\"である必要があります", // MSG_EXPECTED_INSTEAD
      "予期しない{0}です", // MSG_UNEXPECTED
      "{0}の必要があります", // MSG_EXPECTED
      "\"{1}\"の後ろに予期しない\"{0}\"があります", // MSG_UNEXPECTED_AFTER
      "カウンタ関数である必要があります", // MSG_EXPECTED_COUNTER_FUN
      "カウンタ名である必要があります", // MSG_EXPECTED_COUNTER_NAME
      "識別子である必要があります", // MSG_EXPECTED_IDENT
      "予期しないトークン: {0}", // MSG_UNEXPECTED_TOKEN
      "予期しない識別子: \"{0}\"", // MSG_UNEXPECTED_IDENT
      "\"{0}\"の後ろに予期しないトークンがあります", // MSG_UNEXPECTED_TOKEN_AFTER
      "引数が不足しています", // MSG_EXPECTED_MORE_ARGS
      "文字列値である必要があります", // MSG_EXPECTED_STRING
      "文字列値または\"{0}\"が入ります", // MSG_EXPECTED_STRING_OR
      "無効なキーワード: \"{0}\"", // MSG_ILLEGAL_KEYWORD
      "識別子\"{0}\"はキーワードではありません", // MSG_NOT_A_KEYWORD
      "コンテンツが無効です", // MSG_INVALID_CONTENT
      "擬似要素が重複しています", // MSG_DUPLICATE_PSEUDO_ELEMENT
      "擬似関数が不明です", // MSG_UNKNOWN_PSEUDO_FUN
      "予期しないファイルの終わりです", // MSG_UNEXPECTED_EOF
      "ファイルの終わりである必要があります", // MSG_EXPECTED_EOF
      "無効なエンコーディング: \"{0}\"", // MSG_ILLEGAL_ENCODING
      "数値書式が無効です", // MSG_ILLEGAL_NUMBER_FORMAT
      "スタイルシート・ファイル{0}を開けませんでした", // MSG_CAN_NOT_OPEN
      "プロパティ\"{0}\"が不明です", // MSG_UNKNOWN_PROPERTY
      "文字列またはURI値が入ります", // MSG_EXPECTED_STRING_URI
      "予期しない文字です。{0}が入ります", // MSG_EXPECTING_INSTEAD_OF_CHAR
      "予期しない文字です", // MSG_AN_UNEXPECTED_CHAR
      "予期しない文字{0}です", // MSG_UNEXPECTED_CHAR
      "予期しない文字{0}です。{1}が入ります", // MSG_EXPECTING_INSTEAD_OF_THE_CHAR
      "ファイルの名前変更: {0}", // RENAME_FILE
      "クラス・セレクタ名の変更: {0} ", // RENAME_CLASS_SELECTOR
      "IDセレクタの名前変更: {0}", // RENAME_ID_SELECTOR
      "ファイルの使用方法: {0}", // USAGES_FILE
      "IDセレクタの使用方法: {0}", // USAGES_ID_SELECTOR
      "クラス・セレクタの使用方法: {0}", // USAGES_CLASS_SELECTOR
      "{0}の名前の変更", // RENAME_COMMAND
      "{0}の削除", // DELETE_COMMAND
      "ファイルの名前変更", // RENAME_FILE_DIALOG
      "フォント\"{0}\"はシステムに登録されていません。フォント名が有効であることを確認してください。", // MSG_NOT_REGISTERED_FONT_FAMILY
      "フォント\"{0}\"はシステムに登録されていません。フォント名が有効であることを確認してください。", // MSG_NOT_REGISTERED_FONT_FAMILY_LIST
      "長さ...", // LENGTH_CELL_COMPONENT_NAME
      "値:", // NUMERIC_VALUE_PANEL_NAME
      "一般", // PROEPRTY_GROUP_NAME
      "CSS: 依存性インデクサから情報を取得できません", // REFACTORING_ERROR1
      "CSS: キーワード・インデクサから情報を取得できません", // REFACTORING_ERROR2
      "無効なタイプの検索使用", // FIND_USAGE_ERROR
      "UNDO可能な編集が作成されませんでした", // RENAME_COMMAND_UNDO_ERROR
      "無効なタイプのリファクタ", // RENAME_DIALOG_ERROR
      "CSSスタイル宣言は特定のCSSバージョンに対するものである必要があります。", // CSS_DECLARATION_VERSION_ERROR
      "インラインのCSSスタイル宣言は要素に添付する必要があります。", // CSS_DECLARATION_ELEMENT_ERROR
      "インラインのCSSスタイル宣言は要素の属性に添付する必要があります。", // CSS_DECLARATION_ATTRIBUTE_ERROR
      "キーワードが不変です。", // KEYWORKD_VALUE_ERROR
      "インポートされたスタイル・シートにはHREFの指定が必要です。", // IMPORT_RULE_HREF_ERROR
      "直接インポートされたスタイル・シートにはインポート済のスタイル・シートを指定する必要があります。", // IMPORT_RULE_STYLE_ERROR
      "CSSテキストをCSSプロパティに関連付けられていない値に設定することはできません。", // PRIMITIVE_VALUE_ASSOCIATION_ERROR
      "サポートされない値", // UNSUPPORTED_VALUE
      "不明なCSSバージョン: {0}", // STYLE_DECLARATION_VERSION_ERROR
      "不明なプロパティ: {0}", // STYLE_DECLARATION_PROPERTY_ERROR
      "{1}プロパティのプロパティ値\"{0}\"は無効です。", // INVALID_VALUE_FOR_PROPERTY
      "スタイル・シートは有効なリソース・プロデューサで作成する必要があります。", // STYLE_SHEET_RESOURCE_ERROR
      "スタイル・シート・モデルには有効なURLの場所が必要です。", // STYLE_SHEET_URL_ERROR
      "スタイル・シート・モデルは特定のCSSバージョンをターゲットにする必要があります。", // STYLE_SHEET_VERSION_ERROR
      "プロパティの後ろに予期しないトークンがあります: {0}", // FONT_FAMILY_TOKEN_ERROR
      "プロパティの値は無効です: {0}", // FONT_FAMILY_VALUE_ERROR
      "オーラル", // GROUP_AURAL
      "ボックス", // GROUP_BOX
      "色と背景", // GROUP_COLOR_BG
      "分類", // GROUP_CLASSIFICATION
      "フォント", // GROUP_FONT
      "生成", // GROUP_GENERATE
      "ページ", // GROUP_PAGE
      "表", // GROUP_TABLES
      "テキスト", // GROUP_TEXT
      "ビジュアル", // GROUP_VISUAL
      "動的", // GROUP_DYNAMIC
      "カンマが入ります", // CURSOR_PROPERTY_COMMA_ERROR
      "キーワードが入ります", // CURSOR_PROPERTY_KEYWORD_ERROR
      "予期しないパラメータです。", // FONT_PROPERTY_PARAM_ERROR
      "不明なプロパティ", // ACTIVE_PROPERTIES_ERROR
      "CSSValuesにはターゲット・バージョンが必要です。", // CSS_VALUES_VERSION_ERROR
      "ネストされたドキュメントは構築できません。", // SAC_BUILDER_NESTED_ERROR
      "不明なドキュメントの終わりです。", // SAC_BUILDER_DOCUMENT_ERROR
      "予期しないプロパティの終わりです。", // LEVEL1_PARSE_PROPERTY_ERROR
      "background_positionの値が無効です", // LEVEL1_PARSE_BG_ERROR
      "キーワードである必要があります。", // LEVEL1_PARSE_KEYWORD_ERROR
      "{0}ではないキーワードが必要です", // LEVEL1_PARSE_EXPECTED_KEYWORD_ERROR
      "垂直位置が2回定義されました。", // LEVEL1_PARSE_VERTPOS_ERROR
      "水平位置が2回定義されました。", // LEVEL1_PARSE_HORIZPOS_ERROR
      "長さまたは割合値が入ります。", // LEVEL1_PARSE_LENGTH_PER_ERROR
      "識別子である必要があります。", // LEVEL1_PARSE_EXP_IDENTIFIER_ERROR
      "予期しない識別子: {0}", // LEVEL1_PARSE_UNEXP_IDENTIFIER_ERROR
      "\"none\"の後ろに予期しないトークンがあります。", // LEVEL_PARSE_NONE_TOKEN_ERROR
      "予期しないタイプです。", // LEVEL_PARSE_TYPE_ERROR
      "キーワードではありません: {0}", // LEVEL_PARSE_NOT_KEYWORD_ERROR
      "有効なキーワードではありません: {0}", // LEVEL_PARSE_NOT_VALID_KEYWORD_ERROR
      "予期しないトークンです。", // LEVEL_PARSE_TOKEN_ERROR
      "background-sizeの値が無効です", // LEVEL1_PARSE_BGSIZE_ERROR
      "Roundは1回のみ使用できます", // LEVEL1_PARSE_ROUND_ERROR
      "box-shadowの値が無効です", // LEVEL1_PARSE_BOXSHADOW_ERROR
      "opacityの値が無効です。0.0から1.0の範囲にある必要があります ", // LEVEL1_PARSE_OPACITY_ERROR
      "opacityの値が無効です。", // LEVEL1_PARSE_OPACITY_ERROR1
      "色の識別子が無効です: {0}", // PARSE_COLOR_IDENTIFIER_ERROR
      "色の関数が無効です", // PARSE_COLOR_FUNCTION_ERROR1
      "RGB関数にパラメータがありません", // PARSE_RGB_PARAM_ERROR
      "異なる単位タイプのRGBパラメータです", // PARSE_RGB_TYPE_ERROR
      "RGB関数の引数タイプが無効です: {0}", // PARSE_RGB_FUNCTION_ERROR
      "有効な色の値ではありません: {0}", // PARSE_COLOR_VALUE_ERROR
      "長さが入ります", // PARSE_LENGTH_ERROR
      "カウンタ名である必要があります。", // PARSE_COUNTER_ERROR
      "rect関数が必要です。", // MSG_EXPECTED_RECT_FUN
      "RECT関数にパラメータがありません", // MSG_MISSING_RECT_PARAM
      "長さが入ります", // MSG_EXPECTED_LENGTH
      "プロパティの値は無効です: {0}", // MSG_INVALID_PROPERTY_VALUE
  };
}
