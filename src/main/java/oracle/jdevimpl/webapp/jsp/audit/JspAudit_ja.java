/*
 * Supplies the Japanese text for a set of JSP and JSF page audit checks and their quick-fix
 * actions, as a java.util.ListResourceBundle. Each check has four entries keyed rule.<id>.label,
 * .tip, .description and .message. Each quick fix has two entries keyed transform.<id>.label and
 * .tip, and the one category has three. Every key string is written twice: once as the first
 * element of a row in the contents table, and once as a public String constant, so other code can
 * name a key without retyping it. ListResourceBundle reads the table through getContents on the
 * first lookup and answers later lookups from what it built then.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the _ja suffix against a Japanese locale when it looks for a
 * bundle class under this base name, so renaming the class or moving its package changes which
 * lookups find it. Because the class extends ListResourceBundle, getContents is the only member it
 * has to provide. handleGetObject, getKeys and the parent-bundle fallback all come from the
 * superclass and work from the table that getContents returns.
 */
public class JspAudit_ja
  extends ListResourceBundle
{

  /**
   * ResourceBundle.getBundle creates bundle classes reflectively through a public no-argument
   * constructor, so this one must stay public and take no parameters. It does no setup, because
   * all of the bundle's data sits in the static contents table.
   */
  public JspAudit_ja ()
  {
  }
  /**
   * ResourceBundle中の全リソースのリストを戻します。
   */
  @Override
  public Object[][] getContents ()
  {
    // Returns the shared static table itself, not a copy. ListResourceBundle walks it once, on the
    // first lookup, and puts each row into a map keyed by the row's first element. A row whose key
    // or value is null makes that load throw NullPointerException, and if a key appears twice, the
    // later row replaces the earlier one. A key absent from this table makes getString throw
    // MissingResourceException unless a parent bundle in the locale chain supplies it.
    return contents;
  }

  /**
   * Each inner array must hold exactly two elements, the String key first and its text second,
   * because ListResourceBundle casts element 0 to String and uses element 1 as the value. Row
   * order does not affect lookup. In values, {0} and {1} are positional argument slots;
   * rule.no-method-binding-method.message, for example, takes the method as {0} and the bean as
   * {1}. A message that is only {0} shows just its argument. The escape \\ in WEB-INF\\lib gives
   * one backslash, and \" gives a literal double quote. The markers {attr}, {exclusive-attr} and
   * {group-name} are names, not numbers, so java.text.MessageFormat cannot fill them as positional
   * arguments.
   */
  static final Object[][] contents =
  {
    { "category.jsp-category.label", "JSPエラー" }, 

    { "category.jsp-category.tip", "JSPエラー" }, 

    { "category.jsp-category.description", 
      "JSPページとドキュメントでエラーが見つかりました。" }, 

    //----
    { "rule.unreferenced-jar.label", "WEB-INF\\libフォルダ内の参照されないJAR"}, 

    { "rule.unreferenced-jar.tip", "WEB-INF\\libフォルダ内の参照されないJARのヒント"}, 

    { "rule.unreferenced-jar.description", 
      "WEB-INF\\libフォルダ内にJARファイルが見つかりましたが、プロジェクト・クラス・パスの一部ではありません。"}, 

    { "rule.unreferenced-jar.message", 
      "WEB-INF\\libフォルダ内で見つかったJARファイル{0}は、プロジェクト・クラス・パス上にありません。"}, 

    //----

    { "rule.prefix-declared-in-taglib-but-not-used.label", 
      "JSPページ内の未使用のタグ・ライブラリ"
    }, 
    { "rule.prefix-declared-in-taglib-but-not-used.tip", 
      "変数名検証のヒント"
    }, 
    { "rule.prefix-declared-in-taglib-but-not-used.description", 
      "タグ・ライブラリが宣言されていますが、使用されていません。"
    }, 
    { "rule.prefix-declared-in-taglib-but-not-used.message", 
      "接頭辞{0}はドキュメントで使用されません"
    }, 

    //----
    { "rule.prefix-declared-in-xmlns-but-not-used.label", 
      "JSPドキュメント内の未使用タグ・ライブラリ"}, 
    { "rule.prefix-declared-in-xmlns-but-not-used.tip", 
      "変数名検証のヒント"}, 
    { "rule.prefix-declared-in-xmlns-but-not-used.description", 
      "タグ・ライブラリが宣言されていますが、使用されていません。"}, 
    { "rule.prefix-declared-in-xmlns-but-not-used.message", 
      "接頭辞{0}はドキュメントで使用されません"}, 

    //----
    { "rule.namespace-defined-but-not-installed.label", 
      "タグ・ライブラリは参照されましたが、インストールされていません"}, 
    { "rule.namespace-defined-but-not-installed.tip", 
      "変数名検証のヒント"}, 
    { "rule.namespace-defined-but-not-installed.description", 
      "タグ・ライブラリが使用されていますが、プロジェクトにインストールされていません。"}, 
    { "rule.namespace-defined-but-not-installed.message", 
      "タグ・ライブラリ{0}は参照されていますが、インストールされていません"}, 
    
    //---

    { "rule.no-method-binding-method.label", 
      "バインディング・メソッドがありません"
    }, 
    { "rule.no-method-binding-method.tip", 
      "変数名検証のヒント"
    }, 
    { "rule.no-method-binding-method.description", 
      "プロパティにメソッド・バインディングが設定されていますが、"
      + "バインディングされたメソッドが存在しません。"
    }, 
    { "rule.no-method-binding-method.message", 
      "メソッド{0}はBean {1}に存在しません"
    }, 

    //---
    { "rule.undefined-variable.label", 
      "EL式の中の不明な変数またはプロパティ"}, 
    { "rule.undefined-variable.tip", 
      "EL式の中の変数またはプロパティ検証のヒント"
    }, 
    { "rule.undefined-variable.description", 
      "EL式には不明な変数またはプロパティが含まれています。"
    }, 
    { "rule.undefined-variable.message", 
      "{0}"
    }, 
    
    //---
    { "rule.el-syntax.label", 
      "EL式の構文エラー"
    }, 
    { "rule.el-syntax.tip", 
      "EL式の構文エラー検証のヒント"
    }, 
    { "rule.el-syntax.description", 
      "EL式には構文エラーが含まれています。"
    }, 
    { "rule.el-syntax.message", 
      "{0}"
    }, 

    //---
    { "rule.high-available-app.label", 
      "高可用アプリケーションのコンプライアンス警告"
    }, 
    { "rule.high-available-app.tip", 
      "高可用アプリケーションのコンプライアンス警告に関するヒント"
    }, 
    { "rule.high-available-app.description", 
      "高可用アプリケーションのコンプライアンスのために、viewScope/pageFlowScopeでdirty()をコールする必要があります。"
    }, 
    { "rule.high-available-app.message", 
      "高可用アプリケーションのコンプライアンスのために、\"{0}\"で\"dirty()\"をコールする必要があります"
    }, 

    //---

    { "rule.nested-form-tags.label", 
      "ネストされたフォーム・タグ"
    }, 
    { "rule.nested-form-tags.tip", 
      "変数名検証のヒント"
    }, 
    { "rule.nested-form-tags.description", 
      "フォーム・タグが別のフォーム・タグ内にネストされています。"
    }, 
    { "rule.nested-form-tags.message", 
      "フォーム・タグ\"{0}\"は別のフォーム・タグ\"{1}\"内にネストされています"
    }, 

    //---

    { "rule.translator-errors.label", 
      "JSPトランスレータ・エラー"
    }, 
    { "rule.translator-errors.tip", 
      "トランスレータ・エラーのヒント"
    }, 
    { "rule.translator-errors.description", 
      "JSPトランスレータでエラーが見つかりました。"
    }, 
    { "rule.translator-errors.message", 
      "{0}"
    }, 

    //---

    { "rule.translator-warnings.label", 
      "JSPトランスレータ警告"
    }, 
    { "rule.translator-warnings.tip", 
      "トランスレータ警告のヒント"
    }, 
    { "rule.translator-warnings.description", 
      "JSPトランスレータで警告が見つかりました。"
    }, 
    { "rule.translator-warnings.message", 
      "{0}"
    }, 

    //---

    { "rule.duplicate-id.label", 
      "重複ID属性"}, 
    { "rule.duplicate-id.tip", 
      "重複ID属性のヒント"}, 
    { "rule.duplicate-id.description", 
      "ID属性値が別のタグに使用されています。"}, 
    { "rule.duplicate-id.message", 
      "ID値\"{0}\"が別のタグに使用されています"}, 

    //---

    { "rule.duplicate-jsf-id.label", 
      "重複FacesコンポーネントID"}, 
    { "rule.duplicate-jsf-id.tip", 
      "重複FacesコンポーネントIDのヒント"}, 
    { "rule.duplicate-jsf-id.description", 
      "ID属性値が別のコンポーネントに使用されています。"}, 
    { "rule.duplicate-jsf-id.message", 
      "ID値\"{0}\"が別のコンポーネントに使用されています"}, 

    //---

    { "rule.duplicate-facet.label", 
      "重複ファセット"}, 
    { "rule.duplicate-facet.tip", 
      "重複ファセットのヒント"}, 
    { "rule.duplicate-facet.description", 
      "ファセットがすでにUIコンポーネントに追加されています。"}, 
    { "rule.duplicate-facet.message", 
      "{0}ファセットはすでに{1}に追加されています"}, 

    //---

    { "rule.empty-facet.label", 
      "空ファセット"}, 
    { "rule.empty-facet.tip", 
      "空ファセットのヒント"}, 
    { "rule.empty-facet.description", 
      "空ファセットは実行時には表示されません。デザインタイムにページ・レイアウトを歪曲することになります。"}, 
    { "rule.empty-facet.message", 
      "{0}ファセットは空です"}, 

    //---

    { "rule.empty-facets.label", 
      "空ファセット"}, 
    { "rule.empty-facets.tip", 
      "空ファセットのヒント"}, 
    { "rule.empty-facets.description", 
      "空ファセットは実行時には表示されません。デザインタイムにページ・レイアウトを歪曲することになります。"}, 
    { "rule.empty-facets.message", 
      "{0}には空ファセットがあります"}, 

    //---

    { "rule.undefined-facet.label", 
      "未定義ファセット"}, 
    { "rule.undefined-facet.tip", 
      "未定義ファセットのヒント"}, 
    { "rule.undefined-facet.description", 
      "UIコンポーネントに対してファセット名が定義されていません。"}, 
    { "rule.undefined-facet.message", 
      "{0}ファセットは{1}に対して定義されていません"}, 

    //---

    { "rule.mutually-exclusive-atributes.label", 
      "相互排他属性"}, 
    { "rule.mutually-exclusive-atributes.tip", 
      "相互排他属性のヒント"}, 
    { "rule.mutually-exclusive-atributes.description", 
      "コンポーネントで相互排他属性が宣言されました。"}, 
    { "rule.mutually-exclusive-atributes.message", 
      "属性{0}を{1}属性と同時に宣言することはできません。"}, 

    //---

    { "rule.mutually-required-atributes.label", 
      "相互必須属性"}, 
    { "rule.mutually-required-atributes.tip", 
      "相互必須属性のヒント"}, 
    { "rule.mutually-required-atributes.description", 
      "コンポーネントで相互必須属性が宣言されていません。"}, 
    { "rule.mutually-required-atributes.message", 
      "コンポーネント{1}で属性{0}を宣言する場合、属性も宣言する必要があります。"}, 

    //---

    { "rule.check-valid-parent.label", 
      "有効な親の確認"}, 
    { "rule.check-valid-parent.tip", 
      "有効な親の確認のヒント"}, 
    { "rule.check-valid-parent.description", 
      "コンポーネントで相互必須属性が宣言されていません。"}, 
    { "rule.check-valid-parent.message", 
      "要素{0}の親要素が無効です。"}, 

    //---

    { "rule.validate-children.label", 
      "子の検証"}, 
    { "rule.validate-children.tip", 
      "子の検証のヒント"}, 
    { "rule.validate-children.description", 
      "子を検証します。"}, 
    { "rule.validate-children.message", 
      "{0}は、{1}要素の有効な子ではありません。"}, 

    //---

    { "rule.validate-forbidden-descendant.label", 
      "禁止された下位オブジェクトの検証"}, 
    { "rule.validate-forbidden-descendant.tip", 
      "禁止された下位オブジェクトの検証のヒント"}, 
    { "rule.validate-forbidden-descendant.description", 
      "禁止された下位オブジェクトを検証します。"}, 
    { "rule.validate-forbidden-descendant.message", 
      "{0}は{1}要素内でネストできません。"}, 

    //---

    { "rule.validate-forbidden-ancestor.label", 
      "禁止された上位オブジェクトの検証"}, 
    { "rule.validate-forbidden-ancestor.tip", 
      "禁止された上位オブジェクトの検証のヒント"}, 
    { "rule.validate-forbidden-ancestor.description", 
      "禁止された上位オブジェクトを検証します。"}, 
    { "rule.validate-forbidden-ancestor.message", 
      "{0}は{1}要素内でネストできません。"}, 

    //---

    { "rule.unnecessary-component-group.label", 
      "不要なコンポーネント・グループ"}, 
    { "rule.unnecessary-component-group.tip", 
      "不要なコンポーネント・グループのヒント"}, 
    { "rule.unnecessary-component-group.description", 
      "不要なコンポーネント・グループ"}, 
    { "rule.unnecessary-component-group.message", 
      "1つのコンポーネントをグループ化しても効果はありません。"}, 

    //---

    { "rule.empty-verbatim.label", 
      "空のVerbatimタグ"}, 
    { "rule.empty-verbatim.tip", 
      "空のVerbatimタグのヒント"}, 
    { "rule.empty-verbatim.description", 
      "空のVerbatimタグ"}, 
    { "rule.empty-verbatim.message", 
      "空のVerbatimタグは役に立ちません。"}, 

    //---

    { "rule.empty-subview.label", 
      "空のSubViewタグ"}, 
    { "rule.empty-subview.tip", 
      "空のSubViewタグのヒント"}, 
    { "rule.empty-subview.description", 
      "空のSubViewタグ"}, 
    { "rule.empty-subview.message", 
      "空のSubViewタグは役に立ちません。"}, 

    //---

    { "rule.no-naming-container-include.label", 
      "ネーミング・コンテナのないJSFページ・インクルード"}, 
    { "rule.no-naming-container-include.tip", 
      "ネーミング・コンテナのないJSPページ・インクルードのヒント"}, 
    { "rule.no-naming-container-include.description", 
      "ネーミング・コンテナのないJSFページ・インクルード"}, 
    { "rule.no-naming-container-include.message", 
      "ネーミング・コンテナのないJSFページを含めると、コンポーネント識別子が競合する可能性があります。"}, 

    //====

    { "transform.remove-unused-taglib.label", 
      "未使用のtaglibディレクティブの削除"
    }, 
    { "transform.remove-unused-taglib.tip", 
      "ヒント"
    }, 

    //====

    { "transform.remove-unused-xmlns-attribute.label", 
      "未使用のxmlns属性の削除"
    }, 
    { "transform.remove-unused-xmlns-attribute.tip", 
      "ヒント"
    }, 

    //====

    { "transform.install-jsp-tag-library.label", 
      "JSPタグ・ライブラリのインストール"
    }, 
    { "transform.install-jsp-tag-library.tip", 
      "ヒント"
    }, 

    //====

    { "transform.remove-nested-form.label", 
      "ネストされたフォーム・タグの削除"
    }, 
    { "transform.remove-nested-form.tip", 
      "ヒント"
    }, 

    //====

    { "transform.remove-duplicate-facet.label", 
      "重複ファセットの削除"
    }, 
    { "transform.remove-duplicate-facet.tip", 
      "ヒント"
    }, 

    //===

    { "transform.remove-empty-facet.label", 
      "空ファセットの削除"
    }, 
    { "transform.remove-empty-facet.tip", 
      "ヒント"
    }, 

    //===

    { "transform.remove-empty-subview.label", 
      "空のSubViewの削除"
    }, 
    { "transform.remove-empty-subview.tip", 
      "ヒント"
    }, 

    //===

    { "transform.remove-empty-facets.label", 
      "コンポーネントの空ファセットを削除"
    }, 
    { "transform.remove-empty-facets.tip", 
      "ヒント"
    }, 

    //===

    { "transform.remove-undefined-facet.label", 
      "未定義ファセットの削除"
    }, 
    { "transform.remove-undefined-facet.tip", 
      "ヒント"
    }, 

    //===

    { "transform.generate-unique-id.label", 
      "一意のID値の生成"
    }, 
    { "transform.generate-unique-id.tip", 
      "ヒント"
    }, 

    //===

    { "transform.add-method-binding-method.label", 
      "メソッド・バインディングの追加"
    }, 
    { "transform.add-method-binding-method.tip", 
      "ヒント"
    }, 

    //===

    { "transform.remove-attribute.label", 
      "{attr}属性の削除"
    }, 
    { "transform.remove-attribute.tip", 
      "ヒント"
    }, 

    //===

    { "transform.remove-mutex-attributes.label", 
      "属性の削除: {exclusive-attr}"
    }, 
    { "transform.remove-mutex-attributes.tip", 
      "ヒント"
    }, 

    //---

    { "transform.remove-empty-verbatim.label", 
      "空のVerbatimを削除します。"
    }, 
    { "transform.remove-empty-verbatim.tip", 
      "ヒント"
    }, 

    //====

    { "transform.remove-grouping-element.label", 
      "グループ化要素: {group-name}を削除します。"
    }, 
    { "transform.remove-grouping-element.tip", 
      "ヒント"
    }, 

    //====

    { "transform.invoke-el-builder.label", 
      "式ビルダー..."
    }, 
    { "transform.invoke-el-builder.tip", 
      "ヒント"
    }, 

    //====

    { "transform.oracle.webapp.create-property.label", 
      "プロパティの追加"
    }, 
    { "transform.oracle.webapp.create-property.tip", 
      "ヒント"
    }, 

    //====

    { "transform.oracle.webapp.surround-with.label", 
      "{0}を{1}で囲みます。"
    }, 
    { "transform.oracle.webapp.surround-with.tip", 
      "ヒント"
    }, 

    //----

    { "rule.check-facelets-configuration.label", 
      "正しく構成されたFaceletsプロジェクトの警告"
    }, 
    { "rule.check-facelets-configuration.tip", 
      "正しく構成されたFaceletsプロジェクトの警告のヒント"
    }, 
    { "rule.check-facelets-configuration.description", 
      "FaceletsプロジェクトにはJSFコアおよびHTML JSPタグのライブラリが必要です。"
    }, 
    { "rule.check-facelets-configuration.message", 
      "プロジェクトはFacelets用に構成されていますが、JSFコアおよびHTML JSPタグ・ライブラリが含まれていません"
    }, 
  };

  //---------------------------------------------------------------------------
  // カテゴリID

  /**
   * JSPエラー
   */
  public static final String CATEGORY_JSP_CATEGORY_LABEL
    = "category.jsp-category.label";

  /**
   * JSPエラー
   */
  public static final String CATEGORY_JSP_CATEGORY_TIP
    = "category.jsp-category.tip";

  /**
   * JSPエラー
   */
  public static final String CATEGORY_JSP_CATEGORY_DESCRIPTION
    = "category.jsp-category.description";

  //---------------------------------------------------------------------------
  // ルール

  /**
   * WEB-INF\libフォルダ内の参照されないJAR
   */
  public static final String RULE_UNREFERENCED_JAR_LABEL 
    = "rule.unreferenced-jar.label";

  /**
   * WEB-INF\libフォルダ内の参照されないJARのヒント
   */
  public static final String RULE_UNREFERENCED_JAR_TIP 
    = "rule.unreferenced-jar.tip";

  /**
   * WEB-INF\libフォルダ内にJARファイルが見つかりましたが、プロジェクト・クラス・パスの一部ではありません。
   */
  public static final String RULE_UNREFERENCED_JAR_DESCRIPTION 
    = "rule.unreferenced-jar.description";

  /**
   * WEB-INF\libフォルダ内で見つかったJARファイル{0}は、プロジェクト・クラス・パス上にありません。
   */
  public static final String RULE_UNREFERENCED_JAR_MESSAGE
    = "rule.unreferenced-jar.message";

  //----
  /**
   * JSPページ内の未使用のタグ・ライブラリ
   */
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_LABEL
    = "rule.prefix-declared-in-taglib-but-not-used.label";

  /**
   * 変数名検証のヒント
   */
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_TIP
    = "rule.prefix-declared-in-taglib-but-not-used.tip";

  /**
   * タグ・ライブラリが宣言されていますが、使用されていません。
   */
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_DESCRIPTION
    = "rule.prefix-declared-in-taglib-but-not-used.description";

  /**
   * 接頭辞{0}はドキュメントで使用されません
   */
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_MESSAGE
    = "rule.prefix-declared-in-taglib-but-not-used.message";

  //----

  /**
   * JSPドキュメント内の未使用タグ・ライブラリ
   */
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_LABEL
    = "rule.prefix-declared-in-xmlns-but-not-used.label";

  /**
   * 変数名検証のヒント
   */
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_TIP
    = "rule.prefix-declared-in-xmlns-but-not-used.tip";

  /**
   * タグ・ライブラリが宣言されていますが、使用されていません。
   */
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_DESCRIPTION
    = "rule.prefix-declared-in-xmlns-but-not-used.description";

  /**
   * 接頭辞{0}はドキュメントで使用されません
   */
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_MESSAGE
    = "rule.prefix-declared-in-xmlns-but-not-used.message";

  //----

  /**
   * タグ・ライブラリは参照されましたが、インストールされていません
   */
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_LABEL
    = "rule.namespace-defined-but-not-installed.label";

  /**
   * 変数名検証のヒント
   */
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_TIP
    = "rule.namespace-defined-but-not-installed.tip";

  /**
   * タグ・ライブラリが使用されていますが、プロジェクトにインストールされていません。
   */
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_DESCRIPTION
    = "rule.namespace-defined-but-not-installed.description";

  /**
   * タグ・ライブラリ{0}は参照されていますが、インストールされていません
   */
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_MESSAGE
    = "rule.namespace-defined-but-not-installed.message";

  //----

  /**
   * バインディング・メソッドがありません
   */
  public static final String RULE_NO_METHOD_BINDING_METHOD_LABEL
    = "rule.no-method-binding-method.label";

  /**
   * 変数名検証のヒント
   */
  public static final String RULE_NO_METHOD_BINDING_METHOD_TIP
    = "rule.no-method-binding-method.tip";

  /**
   * プロパティにメソッド・バインディングが設定されていますが、バインディングされたメソッドが存在しません。
   */
  public static final String RULE_NO_METHOD_BINDING_METHOD_DESCRIPTION
    = "rule.no-method-binding-method.description";

  /**
   * メソッド{0}はBean {1}に存在しません
   */
  public static final String RULE_NO_METHOD_BINDING_METHOD_MESSAGE
    = "rule.no-method-binding-method.message";

  /**
   * EL式の中の不明な変数またはプロパティ
   */
  public static final String RULE_UNDEFINED_VARIABLE_LABEL
    = "rule.undefined-variable.label";

  /**
   * EL式の中の変数またはプロパティ検証のヒント
   */
  public static final String RULE_UNDEFINED_VARIABLE_TIP
    = "rule.undefined-variable.tip";

  /**
   * EL式には不明な変数またはプロパティが含まれています。
   */
  public static final String RULE_UNDEFINED_VARIABLE_DESCRIPTION
    = "rule.undefined-variable.description";

  /**
   * {0}
   */
  public static final String RULE_UNDEFINED_VARIABLE_MESSAGE
    = "rule.undefined-variable.message";

  /**
   * EL式の構文エラー
   */
  public static final String RULE_EL_SYNTAX_LABEL 
    = "rule.el-syntax.label";

  /**
   * EL式の構文エラー検証のヒント
   */
  public static final String RULE_EL_SYNTAX_TIP 
    = "rule.el-syntax.tip";

  /**
   * EL式には構文エラーが含まれています。
   */
  public static final String RULE_EL_SYNTAX_DESCRIPTION 
    = "rule.el-syntax.description";

  /**
   * {0}
   */
  public static final String RULE_EL_SYNTAX_MESSAGE 
    = "rule.el-syntax.message";

  /**
   * 高可用アプリケーションのコンプライアンス警告
   */
  public static final String RULE_HIGH_AVAILABLE_APP_LABEL
    = "rule.high-available-app.label";

  /**
   * 高可用アプリケーションのコンプライアンス警告に関するヒント
   */
  public static final String RULE_HIGH_AVAILABLE_APP_TIP 
    = "rule.high-available-app.tip";

  /**
   * 高可用アプリケーションのコンプライアンスのために、viewScope/pageFlowScopeでdirty()をコールする必要があります。
   */
  public static final String RULE_HIGH_AVAILABLE_APP_DESCRIPTION 
    = "rule.high-available-app.description";

  /**
   * 高可用アプリケーションのコンプライアンスのために、\"{0}\"で\"dirty()\"をコールする必要があります
   */
  public static final String RULE_HIGH_AVAILABLE_APP_MESSAGE 
    = "rule.high-available-app.message";

  /**
   * ネストされたフォーム・タグ
   */
  public static final String RULE_NESTED_FORM_TAGS_LABEL
    = "rule.nested-form-tags.label";

  /**
   * 変数名検証のヒント
   */
  public static final String RULE_NESTED_FORM_TAGS_TIP
    = "rule.nested-form-tags.tip";

  /**
   * フォーム・タグが別のフォーム・タグ内にネストされています。
   */
  public static final String RULE_NESTED_FORM_TAGS_DESCRIPTION
    = "rule.nested-form-tags.description";

  /**
   * フォーム・タグ\"{0}\"は別のフォーム・タグ\"{1}\"内にネストされています
   */
  public static final String RULE_NESTED_FORM_TAGS_MESSAGE
    = "rule.nested-form-tags.message";

  /**
   * JSPトランスレータ・エラー
   */
  public static final String RULE_TRANSLATOR_ERRORS_LABEL
    = "rule.translator-errors.label";

  /**
   * トランスレータ・エラーのヒント
   */
  public static final String RULE_TRANSLATOR_ERRORS_TIP
    = "rule.translator-errors.tip";

  /**
   * JSPトランスレータでエラーが見つかりました。
   */
  public static final String RULE_TRANSLATOR_ERRORS_DESCRIPTION
    = "rule.translator-errors.description";

  /**
   * {0}
   */
  public static final String RULE_TRANSLATOR_ERRORS_MESSAGE
    = "rule.translator-errors.message";

  /**
   * JSPトランスレータ警告
   */
  public static final String RULE_TRANSLATOR_WARNINGS_LABEL
    = "rule.translator-warnings.label";

  /**
   * トランスレータ警告のヒント
   */
  public static final String RULE_TRANSLATOR_WARNINGS_TIP
    = "rule.translator-warnings.tip";

  /**
   * JSPトランスレータで警告が見つかりました。
   */
  public static final String RULE_TRANSLATOR_WARNINGS_DESCRIPTION
    = "rule.translator-warnings.description";

  /**
   * {0}
   */
  public static final String RULE_TRANSLATOR_WARNINGS_MESSAGE
    = "rule.translator-warnings.message";

  /**
   * 重複ID属性
   */
  public static final String RULE_DUPLICATE_ID_LABEL 
    = "rule.duplicate-id.label";

  /**
   * 重複ID属性のヒント
   */
  public static final String RULE_DUPLICATE_ID_TIP 
    = "rule.duplicate-id.tip";

  /**
   * ID属性値が別のタグに使用されています。
   */
  public static final String RULE_DUPLICATE_ID_DESCRIPTION 
    = "rule.duplicate-id.description";

  /**
   * ID値\"{0}\"が別のタグに使用されています
   */
  public static final String RULE_DUPLICATE_ID_MESSAGE 
    = "rule.duplicate-id.message";

  /**
   * 重複FacesコンポーネントID
   */
  public static final String RULE_DUPLICATE_JSF_ID_LABEL 
    = "rule.duplicate-jsf-id.label";

  /**
   * 重複FacesコンポーネントIDのヒント
   */
  public static final String RULE_DUPLICATE_JSF_ID_TIP 
    = "rule.duplicate-jsf-id.tip";

  /**
   * ID属性値が別のコンポーネントに使用されています。
   */
  public static final String RULE_DUPLICATE_JSF_ID_DESCRIPTION 
    = "rule.duplicate-jsf-id.description";

  /**
   * ID値\"{0}\"が別のコンポーネントに使用されています
   */
  public static final String RULE_DUPLICATE_JSF_ID_MESSAGE 
    = "rule.duplicate-jsf-id.message";

  /**
   * 重複ファセット
   */
  public static final String RULE_DUPLICATE_FACET_LABEL
    = "rule.duplicate-facet.label";

  /**
   * 重複ファセットのヒント
   */
  public static final String RULE_DUPLICATE_FACET_TIP 
    = "rule.duplicate-facet.tip";

  /**
   * ファセットがすでにUIコンポーネントに追加されています。
   */
  public static final String RULE_DUPLICATE_FACET_DESCRIPTION 
    = "rule.duplicate-facet.description";

  /**
   * {0}ファセットはすでに{1}に追加されています
   */
  public static final String RULE_DUPLICATE_FACET_MESSAGE 
    = "rule.duplicate-facet.message";

  /**
   * 空ファセット
   */
  public static final String RULE_EMPTY_FACET_LABEL
    = "rule.empty-facet.label";

  /**
   * 空ファセットのヒント
   */
  public static final String RULE_EMPTY_FACET_TIP
    = "rule.empty-facet.tip";

  /**
   * 空ファセットは実行時には表示されません。デザインタイムにページ・レイアウトを歪曲することになります。
   */
  public static final String RULE_EMPTY_FACET_DESCRIPTION
    = "rule.empty-facet.description";

  /**
   * {0}ファセットは空です
   */
  public static final String RULE_EMPTY_FACET_MESSAGE
    = "rule.empty-facet.message";

  /**
   * 空ファセット
   */
  public static final String RULE_EMPTY_FACETS_LABEL 
    = "rule.empty-facets.label";

  /**
   * 空ファセットのヒント
   */
  public static final String RULE_EMPTY_FACETS_TIP
    = "rule.empty-facets.tip";

  /**
   * 空ファセットは実行時には表示されません。デザインタイムにページ・レイアウトを歪曲することになります。
   */
  public static final String RULE_EMPTY_FACETS_DESCRIPTION
    = "rule.empty-facets.description";

  /**
   * {0}には空ファセットがあります
   */
  public static final String RULE_EMPTY_FACETS_MESSAGE
    = "rule.empty-facets.message";

  /**
   * 未定義ファセット
   */
  public static final String RULE_UNDEFINED_FACET_LABEL
    = "rule.undefined-facet.label";

  /**
   * 未定義ファセットのヒント
   */
  public static final String RULE_UNDEFINED_FACET_TIP
    = "rule.undefined-facet.tip";

  /**
   * UIコンポーネントに対してファセット名が定義されていません。
   */
  public static final String RULE_UNDEFINED_FACET_DESCRIPTION
    = "rule.undefined-facet.description";

  /**
   * {0}ファセットは{1}に対して定義されていません
   */
  public static final String RULE_UNDEFINED_FACET_MESSAGE
    = "rule.undefined-facet.message";

  /**
   * 相互排他属性
   */
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_LABEL
    = "rule.mutually-exclusive-atributes.label";

  /**
   * 相互排他属性のヒント
   */
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_TIP
    = "rule.mutually-exclusive-atributes.tip";

  /**
   * コンポーネントで相互排他属性が宣言されました。
   */
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_DESCRIPTION
    = "rule.mutually-exclusive-atributes.description";

  /**
   * 属性{0}を{1}属性と同時に宣言することはできません。
   */
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_MESSAGE
    = "rule.mutually-exclusive-atributes.message";

  /**
   * 相互必須属性
   */
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_LABEL
    = "rule.mutually-required-atributes.label";

  /**
   * 相互必須属性のヒント
   */
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_TIP
    = "rule.mutually-required-atributes.tip";

  /**
   * コンポーネントで相互必須属性が宣言されていません。
   */
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_DESCRIPTION
    = "rule.mutually-required-atributes.description";

  /**
   * コンポーネント{1}で属性{0}を宣言する場合、属性も宣言する必要があります。
   */
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_MESSAGE
    = "rule.mutually-required-atributes.message";

  /**
   * 有効な親の確認
   */
  public static final String RULE_CHECK_VALID_PARENT_LABEL
    = "rule.check-valid-parent.label";

  /**
   * 有効な親の確認のヒント
   */
  public static final String RULE_CHECK_VALID_PARENT_TIP
    = "rule.check-valid-parent.tip";

  /**
   * コンポーネントで相互必須属性が宣言されていません。
   */
  public static final String RULE_CHECK_VALID_PARENT_DESCRIPTION
    = "rule.check-valid-parent.description";

  /**
   * 要素{0}の親要素が無効です。
   */
  public static final String RULE_CHECK_VALID_PARENT_MESSAGE
    = "rule.check-valid-parent.message";

  /**
   * 子の検証
   */
  public static final String RULE_VALIDATE_CHILDREN_LABEL
    = "rule.validate-children.label";

  /**
   * 子の検証のヒント
   */
  public static final String RULE_VALIDATE_CHILDREN_TIP
    = "rule.validate-children.tip";

  /**
   * 子を検証します。
   */
  public static final String RULE_VALIDATE_CHILDREN_DESCRIPTION
    = "rule.validate-children.description";

  /**
   * {0}は、{1}要素の有効な子ではありません。
   */
  public static final String RULE_VALIDATE_CHILDREN_MESSAGE
    = "rule.validate-children.message";

  /**
   * 禁止された下位オブジェクトの検証
   */
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_LABEL
    = "rule.validate-forbidden-descendant.label";

  /**
   * 禁止された下位オブジェクトの検証のヒント
   */
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_TIP
    = "rule.validate-forbidden-descendant.tip";

  /**
   * 禁止された下位オブジェクトを検証します。
   */
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_DESCRIPTION
    = "rule.validate-forbidden-descendant.description";

  /**
   * {0}は{1}要素内でネストできません。
   */
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_MESSAGE
    = "rule.validate-forbidden-descendant.message";

  /**
   * 禁止された上位オブジェクトの検証
   */
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_LABEL
    = "rule.validate-forbidden-ancestor.label";

  /**
   * 禁止された上位オブジェクトの検証のヒント
   */
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_TIP
    = "rule.validate-forbidden-ancestor.tip";

  /**
   * 禁止された上位オブジェクトを検証します。
   */
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_DESCRIPTION
    = "rule.validate-forbidden-ancestor.description";

  /**
   * {0}は{1}要素内でネストできません。
   */
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_MESSAGE
    = "rule.validate-forbidden-ancestor.message";

  /**
   * 不要なコンポーネント・グループ
   */
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_LABEL
    = "rule.unnecessary-component-group.label";

  /**
   * 不要なコンポーネント・グループのヒント
   */
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_TIP
    = "rule.unnecessary-component-group.tip";

  /**
   * 不要なコンポーネント・グループ
   */
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_DESCRIPTION
    = "rule.unnecessary-component-group.description";

  /**
   * 1つのコンポーネントをグループ化しても効果はありません。
   */
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_MESSAGE
    = "rule.unnecessary-component-group.message";

  /**
   * 空のVerbatimタグ
   */
  public static final String RULE_EMPTY_VERBATIM_LABEL
    = "rule.empty-verbatim.label";

  /**
   * 空のVerbatimタグのヒント
   */
  public static final String RULE_EMPTY_VERBATIM_TIP
    = "rule.empty-verbatim.tip";

  /**
   * 空のVerbatimタグ
   */
  public static final String RULE_EMPTY_VERBATIM_DESCRIPTION
    = "rule.empty-verbatim.description";

  /**
   * 空のVerbatimタグは役に立ちません。
   */
  public static final String RULE_EMPTY_VERBATIM_MESSAGE
    = "rule.empty-verbatim.message";

  /**
   * 空のSubViewタグ
   */
  public static final String RULE_EMPTY_SUBVIEW_LABEL
    = "rule.empty-subview.label";

  /**
   * 空のSubViewタグのヒント
   */
  public static final String RULE_EMPTY_SUBVIEW_TIP
    = "rule.empty-subview.tip";

  /**
   * 空のSubViewタグ
   */
  public static final String RULE_EMPTY_SUBVIEW_DESCRIPTION
    = "rule.empty-subview.description";

  /**
   * 空のSubViewタグは役に立ちません。
   */
  public static final String RULE_EMPTY_SUBVIEW_MESSAGE
    = "rule.empty-subview.message";

  /**
   * ネーミング・コンテナのないJSFページ・インクルード
   */
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_LABEL
    = "rule.no-naming-container-include.label";

  /**
   * ネーミング・コンテナのないJSPページ・インクルードのヒント
   */
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_TIP
    = "rule.no-naming-container-include.tip";

  /**
   * ネーミング・コンテナのないJSFページ・インクルード
   */
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_DESCRIPTION
    = "rule.no-naming-container-include.description";

  /**
   * ネーミング・コンテナのないJSFページを含めると、コンポーネント識別子が競合する可能性があります。
   */
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_MESSAGE
    = "rule.no-naming-container-include.message";

  //-----------------------------------
  // トランスフォーム

  /**
   * 未使用のtaglibディレクティブの削除
   */
  public static final String TRANSFORM_REMOVE_UNUSED_TAGLIB_LABEL 
    = "transform.remove-unused-taglib.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_UNUSED_TAGLIB_TIP 
    = "transform.remove-unused-taglib.tip";

  /**
   * 未使用のxmlns属性の削除
   */
  public static final String TRANSFORM_REMOVE_UNUSED_XMLNS_ATTRIBUTE_LABEL 
    = "transform.remove-unused-xmlns-attribute.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_UNUSED_XMLNS_ATTRIBUTE_TIP 
    = "transform.remove-unused-xmlns-attribute.tip";

  /**
   * JSPタグ・ライブラリのインストール
   */
  public static final String TRANSFORM_INSTALL_JSP_TAG_LIBRARY_LABEL 
    = "transform.install-jsp-tag-library.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_INSTALL_JSP_TAG_LIBRARY_TIP 
    = "transform.install-jsp-tag-library.tip";

  /**
   * ネストされたフォーム・タグの削除
   */
  public static final String TRANSFORM_REMOVE_NESTED_FORM_LABEL 
    = "transform.remove-nested-form.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_NESTED_FORM_TIP 
    = "transform.remove-nested-form.tip";

  /**
   * 重複ファセットの削除
   */
  public static final String TRANSFORM_REMOVE_DUPLICATE_FACET_LABEL 
    = "transform.remove-duplicate-facet.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_DUPLICATE_FACET_TIP 
    = "transform.remove-duplicate-facet.tip";

  /**
   * 空ファセットの削除
   */
  public static final String TRANSFORM_REMOVE_EMPTY_FACET_LABEL 
    = "transform.remove-empty-facet.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_EMPTY_FACET_TIP 
    = "transform.remove-empty-facet.tip";

  /**
   * 空のSubViewの削除
   */
  public static final String TRANSFORM_REMOVE_EMPTY_SUBVIEW_LABEL 
    = "transform.remove-empty-subview.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_EMPTY_SUBVIEW_TIP 
    = "transform.remove-empty-subview.tip";

  /**
   * コンポーネントの空ファセットを削除
   */
  public static final String TRANSFORM_REMOVE_EMPTY_FACETS_LABEL 
    = "transform.remove-empty-facets.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_EMPTY_FACETS_TIP 
    = "transform.remove-empty-facets.tip";

  /**
   * 未定義ファセットの削除
   */
  public static final String TRANSFORM_REMOVE_UNDEFINED_FACET_LABEL 
    = "transform.remove-undefined-facet.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_UNDEFINED_FACET_TIP 
    = "transform.remove-undefined-facet.tip";

  /**
   * 一意のID値の生成
   */
  public static final String TRANSFORM_GENERATE_UNIQUE_ID_LABEL
    = "transform.generate-unique-id.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_GENERATE_UNIQUE_ID_TIP 
    = "transform.generate-unique-id.tip";

  /**
   * メソッド・バインディングの追加
   */
  public static final String TRANSFORM_ADD_METHOD_BINDING_METHOD_LABEL
    = "transform.add-method-binding-method.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_ADD_METHOD_BINDING_METHOD_TIP 
    = "transform.add-method-binding-method.tip";

  /**
   * {attr}属性の削除
   */
  public static final String TRANSFORM_REMOVE_ATTRIBUTE_LABEL 
    = "transform.remove-attribute.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_ATTRIBUTE_TIP 
    = "transform.remove-attribute.tip";

  /**
   * 属性の削除: {exclusive-attr}
   */
  public static final String TRANSFORM_REMOVE_MUTEX_ATTRIBUTES_LABEL 
    = "transform.remove-mutex-attributes.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_MUTEX_ATTRIBUTES_TIP 
    = "transform.remove-mutex-attributes.tip";

  /**
   * 空のVerbatimを削除します。
   */
  public static final String TRANSFORM_REMOVE_EMPTY_VERBATIM_LABEL
    = "transform.remove-empty-verbatim.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_EMPTY_VERBATIM_TIP
    = "transform.remove-empty-verbatim.tip";

  /**
   * グループ化要素: {group-name}を削除します。
   */
  public static final String TRANSFORM_REMOVE_GROUPING_ELEMENT_LABEL
    = "transform.remove-grouping-element.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_REMOVE_GROUPING_ELEMENT_TIP
    = "transform.remove-grouping-element.tip";

  /**
   * 式ビルダー...
   */
  public static final String TRANSFORM_INVOKE_EL_BUILDER_LABEL
    = "transform.invoke-el-builder.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_INVOKE_EL_BUILDER_TIP
    = "transform.invoke-el-builder.tip";

  /**
   * プロパティの追加
   */
  public static final String TRANSFORM_ORACLE_WEBAPP_CREATE_PROPERTY_LABEL
    = "transform.oracle.webapp.create-property.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_ORACLE_WEBAPP_CREATE_PROPERTY_TIP
    = "transform.oracle.webapp.create-property.tip";

  /**
   * {0}を{1}で囲みます。
   */
  public static final String TRANSFORM_ORACLE_WEBAPP_SURROUND_WITH_LABEL
    = "transform.oracle.webapp.surround-with.label";

  /**
   * ヒント
   */
  public static final String TRANSFORM_ORACLE_WEBAPP_SURROUND_WITH_TIP
    = "transform.oracle.webapp.surround-with.tip";

  /**
   * These four constants are compile-time String constants, so the Java compiler copies their
   * values into every class that uses them. If a value changes, those classes must be recompiled,
   * and the string must still match, character for character, the first element of the
   * rule.check-facelets-configuration rows at the end of contents, or lookups through it fail.
   * This one names the check's short label.
   */
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_LABEL
    = "rule.check-facelets-configuration.label";

  /**
   * Key for the Facelets check's tooltip text. Like every other rule tip in the table, it is
   * stored and looked up separately from the label and description, so all three can be edited
   * independently.
   */
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_TIP
    = "rule.check-facelets-configuration.tip";

  /**
   * Key for the longer description of the Facelets check. Its text says that a Facelets project
   * needs both the JSF core and the HTML tag libraries. That is the condition the matching message
   * reports as missing.
   */
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_DESCRIPTION
    = "rule.check-facelets-configuration.description";

  /**
   * Key for the Facelets warning message. Unlike most rule messages in the table, its text has no
   * numbered slot, so it reads the same for every project. A MessageFormat.format call that passes
   * arguments with it simply ignores them, because MessageFormat leaves extra arguments unused.
   */
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_MESSAGE
    = "rule.check-facelets-configuration.message";

}
