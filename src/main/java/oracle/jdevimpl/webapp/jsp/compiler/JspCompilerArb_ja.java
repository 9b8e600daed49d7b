/*
 * Supplies the Japanese message table under the same int keys and in the same order as the base
 * class, with only getContents and no static helpers.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import oracle.ide.util.ArrayResourceBundle;

public final class JspCompilerArb_ja extends ArrayResourceBundle
{
  public static final int PROJECT_HAS_NO_JDK_ERROR = 0;

  public static final int PROJECT_JDK_IS_NOT_JDK6_ERROR = 1;

  public static final int WEBLOGIC_JAR_DOES_NOT_EXIST_ERROR = 2;

  public static final int JSP_NOT_IN_CORRECT_DIRECTORY = 3;
  
  public static final int APPC_COMPILATION_TIMING_BEGIN = 4;
  public static final int APPC_COMPILATION_TIMING_END = 5;
  public static final int APPC_COMPILATION_DISABLED_WARN = 6;
  public static final int APPC_UNREPORTED_ERROR_OCCURRED = 7;

  protected Object[] getContents()
  {
    return contents;
  }

  /**
   * Each translation keeps the {0} placeholder of its English entry, in keys 2, 4, 5 and 7, so it
   * takes the same argument as in the other locales; key 6 keeps its trailing newline.
   */
  private static final Object[] contents = {
        /** @n PROJECT_HAS_NO_JDK_ERROR */
        "プロジェクトはJDKを使用するよう設定されていません。",
        /** @n PROJECT_JDK_IS_NOT_JDK6_ERROR */
        "プロジェクトは少なくともJDK 6を使用するよう設定されていません。",
        /** @n WEBLOGIC_JAR_DOES_NOT_EXIST_ERROR */
        "{0}は存在しません。",
        /** @n JSP_NOT_IN_CORRECT_DIRECTORY */
        "JSPはHTMLルート・ディレクトリ内になく、配布済タグ・ライブラリからのタグ・ファイルでもありません。これはコンパイルされません。",

        /** @n APPC_COMPILATION_TIMING_BEGIN */
        "[{0}] Appcコンパイル開始",
        /** @n APPC_COMPILATION_TIMING_END */
        "[{0}] Appcコンパイル終了",
        /** @n APPC_COMPILATION_DISABLED_WARN */
        "プロジェクト・プロパティでJSPプリコンパイルが無効です\n",
        /** @n APPC_UNREPORTED_ERROR_OCCURRED */
        "レポートされないエラーがAppcで発生しました。エラーは報告されませんでしたが、ツールは失敗結果コード: {0}を返しました。"
  };
}
