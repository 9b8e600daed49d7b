/*
 * Supplies the Japanese text, plus one icon path, for the applet HTML wizard through the IDE's
 * ArrayResourceBundle, which looks entries up by integer position rather than by string key. Each
 * public int constant is the index of one element in the private contents array, so a lookup with
 * a constant returns the element at that position. getContents hands the array to the base class.
 * The constants run from 0 to 86 without gaps, and the array holds exactly 87 matching elements.
 * Adding or removing an entry therefore means inserting the text at the same position and
 * renumbering every later constant.
 */
package oracle.jdevimpl.webapp.applet;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Japanese resources for the applet HTML wizard.
 */
public final class AppletArb_ja extends ArrayResourceBundle
{
  /**
   * Indexes 0 to 8 hold the HTML Converter name and its error dialogs. Entry 2, for example,
   * carries a {0} placeholder in the MessageFormat style for the missing file's name.
   */
  public static final int HTML_CONVERTER_NAME                     = 0;
  public static final int HTML_CONVERTER_MISSING_MSG_TITLE        = 1;
  public static final int HTML_CONVERTER_MISSING_MSG              = 2;
  public static final int HTML_CONVERTER_FAILED_MSG_TITLE         = 3;
  public static final int HTML_CONVERTER_FAILED_MSG               = 4;
  public static final int HTML_CONVERTER_NO_HTML_ROOT_TITLE       = 5;
  public static final int HTML_CONVERTER_HTML_ROOT_CREATE_FAILED  = 6;
  public static final int HTML_CONVERTER_NO_HTML_ROOT             = 7;
  public static final int HTML_CONVERTER_ERROR_TITLE              = 8;
  /**
   * Indexes 9 to 32 cover the wizard title and the HTML location page, including its read-only,
   * overwrite, directory and template errors. Titles and message bodies are separate entries.
   * MSG_CONFIRM_OVERWRITE at 19 pairs with MSG_TITLE_CONFIRM at 20, and there is also a distinct
   * MSG_TITLE_CONFIRM_OVERWRITE at 31.
   */
  public static final int TITLE_APPLET_HTML_WIZARD                = 9;
  public static final int TITLE_HTML_LOCATION                     = 10;
  public static final int LABEL_HTML_LOCATION_TOP                 = 11;
  public static final int LABEL_DIRECTORY                         = 12;
  public static final int LABEL_FILENAME                          = 13;
  public static final int RADIO_DEFAULT_TEMPLATE                  = 14;
  public static final int RADIO_CUSTOM_TEMPLATE                   = 15;
  /**
   * This button and BUTTON_BROWSE_TEMPLATE have the same visible word but different &-marked
   * letters, (&R) and (&W). This keeps them apart on the same page, so edits should not make the
   * letters collide.
   */
  public static final int BUTTON_BROWSE_DIRECTORY                 = 16;
  public static final int BUTTON_BROWSE_TEMPLATE                  = 17;
  public static final int MSG_READ_ONLY                           = 18;
  public static final int MSG_CONFIRM_OVERWRITE                   = 19;
  public static final int MSG_TITLE_CONFIRM                       = 20;
  public static final int MSG_DIRECTORY_READ_ONLY                 = 21;
  public static final int MSG_CANT_CREATE_DIRECTORY               = 22;
  /**
   * Entry 34 contains a literal newline escape (\n) in the array, so the surrounding component
   * must render multi-line text for it to display as two sentences.
   */
  public static final int MSG_CANT_CREATE_FILE                    = 23;
  public static final int MSG_MISSING_FILE_NAME                   = 24;
  public static final int MSG_BAD_DIRECTORY                       = 25;
  public static final int MSG_NO_APPLET_TAG                       = 26;
  public static final int MSG_TEMPLATE_NOT_EXIST                  = 27;
  /**
   * Index 28 is the message for a template that cannot be read. The constant name is used as it
   * stands elsewhere, so renaming it would break any reference to it.
   */
  public static final int MSG_BAD_TEMPALTE                        = 28;
  public static final int MSG_TITLE_FILE_ERROR                    = 29;
  public static final int MSG_TITLE_DIR_ERROR                     = 30;
  public static final int MSG_TITLE_CONFIRM_OVERWRITE             = 31;
  public static final int MSG_TITLE_TEMPLATE_ERROR                = 32;
  /**
   * Indexes 33 to 44 belong to the CODE attributes page: the CODE, CODEBASE and ARCHIVE labels,
   * the two library deployment radio buttons, and the missing or non-applet class errors.
   */
  public static final int TITLE_HTML_CODE_ATTRIBUTES              = 33;
  public static final int LABEL_HTML_CODE_TOP                     = 34;
  public static final int LABEL_CODE                              = 35;
  public static final int LABEL_CODEBASE                          = 36;
  public static final int LABEL_CODEBASE_HINT                     = 37;
  public static final int LABEL_ARCHIVE                           = 38;
  public static final int RAD_DEPLOYED_TOGETHER                   = 39;
  public static final int RAD_DEPLOYED_SEPARATELY                 = 40;
  public static final int LABEL_LIBRARY_ROOT                      = 41;
  public static final int MSG_MISSING_APPLET_TITLE                = 42;
  public static final int MSG_MISSING_APPLET                      = 43;
  public static final int MSG_NOT_AN_APPLET                       = 44;
  /**
   * Indexes 45 to 61 belong to the layout attributes page. The texts state two different bounds:
   * HSpace and VSpace must be 0 or more (entries 53 and 55), while height and width must be 1 or
   * more (entries 57 and 59).
   */
  public static final int TITLE_HTML_ATTRIBUTES                   = 45;
  public static final int LABEL_HTML_ATTRIBUTES_TOP               = 46;
  public static final int LABEL_HEIGHT                            = 47;
  public static final int LABEL_WIDTH                             = 48;
  public static final int LABEL_VSPACE                            = 49;
  public static final int LABEL_HSPACE                            = 50;
  public static final int LABEL_ALIGN                             = 51;
  public static final int MSG_HSPACE_NOT_NEGATIVE_TITLE           = 52;
  public static final int MSG_HSPACE_NOT_NEGATIVE                 = 53;
  public static final int MSG_VSPACE_NOT_NEGATIVE_TITLE           = 54;
  public static final int MSG_VSPACE_NOT_NEGATIVE                 = 55;
  public static final int MSG_HEIGHT_MUST_BE_POSITIVE_TITLE       = 56;
  public static final int MSG_HEIGHT_MUST_BE_POSITIVE             = 57;
  public static final int MSG_WIDTH_MUST_BE_POSITIVE_TITLE        = 58;
  public static final int MSG_WIDTH_MUST_BE_POSITIVE              = 59;
  public static final int MSG_INVALID_VALUE_TITLE                 = 60;
  /**
   * Entry 61 wraps {0} in escaped double quotes, so the offending input appears quoted inside the
   * Japanese sentence.
   */
  public static final int MSG_INVALID_VALUE                       = 61;
  /**
   * Indexes 62 to 68 belong to the PARAM page. LABEL_NAME and LABEL_VALUE are plain words without
   * &-marked letters, unlike the labels around them.
   */
  public static final int TITLE_HTML_PARAMS                       = 62;
  public static final int LABEL_HTML_PARAMS_TOP                   = 63;
  public static final int LABEL_PARAMETERS                        = 64;
  public static final int LABEL_NAME                              = 65;
  public static final int LABEL_VALUE                             = 66;
  public static final int BUTTON_ADD                              = 67;
  public static final int BUTTON_REMOVE                           = 68;
  /**
   * Indexes 69 to 81 hold the finish page and the generation and profile errors. Entry 70 uses
   * \n\n to leave a blank line before its last sentence.
   */
  public static final int TITLE_FINISH_PAGE                       = 69;
  public static final int LABEL_FINISH_TOP                        = 70;
  public static final int CHECK_CREATE_PROFILE                    = 71;
  public static final int LABEL_PROFILE_LOCATION                  = 72;
  /**
   * This is the same text, including the (&W) letter, as BUTTON_BROWSE_TEMPLATE at 17. Both still
   * need their own entries because lookups are purely positional.
   */
  public static final int LABEL_PROFILE_BROWSE                    = 73;
  public static final int LABEL_PROFILE_NAME                      = 74;
  public static final int MSG_UNABLE_TO_GENERATE_HTML_TITLE       = 75;
  public static final int MSG_UNABLE_TO_GENERATE_HTML             = 76;
  public static final int MSG_UNABLE_TO_CREATE_NODE_TITLE         = 77;
  public static final int MSG_UNABLE_TO_CREATE_NODE               = 78;
  public static final int MSG_UNABLE_TO_CREATE_PROFILE            = 79;
  public static final int MSG_LAUNCHER_EXCEPTION                  = 80;
  public static final int MSG_TITLE                               = 81;
  /**
   * Entry 82 is a classpath-style image path rather than translated text. It must stay unchanged
   * in every language variant, because it is fetched through the same positional lookup as the
   * strings.
   */
  public static final int APPLET_HTML_WIZARD_ICON                 = 82;
  public static final int APPLET_HTML_WIZARD_WELCOME              = 83;
  public static final int APPLET_HTML_WIZARD_WELCOME_DESC         = 84;
  /**
   * Indexes 85 and 86 are the last entries. A new entry appended after them would take index 87,
   * and the array would need a matching element at the end.
   */
  public static final int APPLET_GROUP_NAME                       = 85;
  public static final int APPLET_GROUP_DESCRIPTION                = 86;

  /**
   * Called by the ArrayResourceBundle base class to obtain the entries. It returns the static
   * array itself, not a copy, so every lookup shares one instance and any write into it would
   * change later results.
   */
  protected Object[] getContents()
  {
    return contents;
  }

  // Entries are indexed by the constants above.
  static private final Object[] contents =
  {
    "プラグインHTML Converter(&H)",
    "HTMLを変換できません",
    "ファイル{0}が見つかりませんでした。HTMLを変換するSun社のHTML Converterをインストールする必要があります。",
    "HTML Converterを実行できません",
    "HTML Converterを実行できませんでした。",
    "無効なHTMLルート・ディレクトリ",
    "HTMLルート・ディレクトリ{0}を作成できません。HTMLルート・ディレクトリは、プロジェクト・プロパティで変更できます。入力パス・ノードをクリックしてください。",
    "HTMLルート・ディレクトリ{0}は存在しません。",
    "HTML Converterエラー",
    "アプレットHTMLファイルの作成",
    "HTMLファイルの場所",
    "指定した場所およびファイル名は、新規HTMLファイルを作成するのに使用されます。\nオプションで、新規ファイルを作成するためのテンプレートとして使用するために、Appletタグがある既存のHTMLファイルを指定することもできます。",
    "ディレクトリ(&D):",
    "ファイル名(&F):",
    "デフォルト・テンプレートの使用(&U)",
    "カスタム・テンプレートの使用(&C)",
    "参照(&R)...",
    "参照(&W)...",
    "ファイル{0}は読取り専用です。",
    "ファイル{0}はすでに存在しています。上書きしますか。",
    "上書きの確認",
    "ディレクトリ{0}は読取り専用です。",
    "ディレクトリ{0}が作成できませんでした。",
    "ファイル\n{0}\nが無効です。パスに無効な文字が含まれているか、パスが長すぎるか、パスがアクセス不可の可能性があります。",
    "新規ファイルのファイル名を指定する必要があります。",
    "ディレクトリ{0}が正しく表示されません。",
    "テンプレート・ファイル{0}にAPPLETタグが含まれていません。",
    "テンプレート・ファイル{0}が存在しません。",
    "テンプレート・ファイル{0}が正しく表示されません。",
    "ファイル・エラー",
    "ディレクトリ・エラー",
    "ファイルの上書きの確認",
    "テンプレート・エラー",
    "CODE属性",
    "CODE属性は呼び出すアプレットを指定します。オプションのCODEBASEおよびARCHIVE属性は、アプレットで必要なクラスとリソースを検索するために使用されます。",
    "コード(&C):",
    "コードベース(&O):",
    "(コードベースが空白の場合、デフォルトの場所を使用できます)",
    "アーカイブ(&A):",
    "アプレットとともにライブラリをデプロイ(&D)",
    "ライブラリを個別にデプロイ(&L)",
    "ライブラリ・ルート(&I):",
    "アプレット・クラスが必要",
    "アプレット・クラスを指定する必要があります。",
    "クラス{0}がアプレットではありません。",
    "位置属性",
    "標準のHTMLタグ属性はアプレットのページ上での表示方法を制御します。必須指定値は、高さ、幅、位置合せです。左右のスペース(HSpace)と上下のスペース(VSpace)は省略可能です。",
    "高さ(&E):",
    "幅(&W):",
    "VSpace(&V):",
    "HSpace(&S)",
    "位置合せ(&A):",
    "無効なHSpace",
    "HSpaceは0以上にする必要があります。",
    "無効なVSpace",
    "VSpaceは0以上にする必要があります。",
    "無効な高さ",
    "高さは1以上にする必要があります。",
    "無効な幅",
    "幅は1以上にする必要があります。",
    "無効な値",
    "\"{0}\"は有効な整数値ではありません。",
    "アプレット・パラメータ",
    "PARAMタグはアプレットにパラメータを渡すために使用されます。各パラメータは名前と文字列値で構成されています。",
    "パラメータ(&P):",
    "名前",
    "値",
    "追加(&A)",
    "削除(&R)",
    "終了",
    "アプレットHTMLファイルの作成ウィザードを完了しました。オプションのデプロイメント・プロファイルを作成することもできます。このデプロイメント・プロファイルには、新規HTMLファイルで記述されたアプレットをWebアプリケーションとしてデプロイするために必要な情報が含まれます。\n\nウィザードを終了するには「終了」をクリックします。",
    "アプレットのデプロイメント・プロファイルの作成(&C)",
    "プロファイルの場所(&L):",
    "参照(&W)...",
    "プロファイル名(&P):",
    "ファイルを生成できません",
    "ファイル{0}が生成できませんでした。",
    "ファイルを作成できません",
    "ファイル{0}が作成できませんでした。",
    "プロジェクト内でプロファイル{0}を作成できませんでした。",
    "ファイル{0}の生成試行中に例外が発生しました。",
    "エラー",
    "/oracle/jdevimpl/icons/images/j2ee/appletHtml.png",
    "アプレットHTMLファイルの作成ウィザードへようこそ",
    "このウィザードでは、Appletタグを使用して新規HTMLファイルを作成します。",
    "アプレット",
    "Javaアプレットを開発およびデプロイします。"
 };
}
