/*
 * Japanese translations of the HTML audit strings, chosen by ResourceBundle.getBundle when the
 * locale is Japanese. It extends ListResourceBundle directly rather than HtmlAuditBundle, so it
 * has none of the static helper methods. Its table repeats every key of the base bundle with
 * translated text.
 */
package oracle.jdevimpl.webapp.html.audit;

import java.util.ListResourceBundle;

public class HtmlAuditBundle_ja
  extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The placeholders in braces must stay exactly as in the base bundle so they line up with the
   * same report parameters and transform property.
   */
  static final Object[][] contents =
  {
    { "html.label", "HTML (.htm、.html)" },
    { "html.tip", "HTMLファイルを監査します。" },
    { "html.description",
      "特にHTMLファイルを監査します(XMLファイルに対する多くの監査がHTMLファイルにも適用されます)。" },
    { "validation.label", "検証上の問題" },
    { "validation.tip", "検証上の問題" },
    { "validation.description",
      "HTMLプロセッサによって検証エラーおよび警告が報告されました。" },
    { "non-default-size.label", "非デフォルト・サイズ" },
    { "non-default-size.tip", "{shortMessage}" },
    { "non-default-size.description",
      "非デフォルト・サイズの警告は、サイズ関連属性がデフォルト以外の値を持つ場合に報告されます。" },
    { "non-default-size.message", "{longMessage}" },
    // Transforms
    { "add-closing-tag.label", "閉じタグ'{tagName}'の追加" },
    { "reset-to-default.label", "サイズのリセット" },
  };


  /**
   * These constants duplicate those of HtmlAuditBundle and must stay in step with them.
   */
  public static final String HTML_LABEL = "html.label";
  public static final String HTML_TIP = "html.tip";
  public static final String HTML_DESCRIPTION = "html.description";
  public static final String VALIDATION_LABEL = "validation.label";
  public static final String VALIDATION_TIP = "validation.tip";
  public static final String VALIDATION_DESCRIPTION = "validation.description";
  public static final String NON_DEFAULT_SIZE_LABEL = "non-default-size.label";
  public static final String NON_DEFAULT_SIZE_TIP = "non-default-size.tip";
  public static final String NON_DEFAULT_SIZE_DESCRIPTION = "non-default-size.description";
  public static final String NON_DEFAULT_SIZE_MESSAGE = "non-default-size.message";
  public static final String ADD_CLOSING_TAG_LABEL = "add-closing-tag.label";
  public static final String RESET_TO_DEFAULT_LABEL = "reset-to-default.label";
}
