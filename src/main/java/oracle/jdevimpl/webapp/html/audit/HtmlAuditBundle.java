/*
 * Holds the English audit strings for HTML files and hands out a lazily loaded, cached
 * ResourceBundle for them. getBundle resolves the base name through ResourceBundle.getBundle with
 * the default locale, so the _en or _ja variant may be returned instead of this class. get and res
 * look a key up in that bundle, and format fills MessageFormat arguments into the looked-up text.
 */
package oracle.jdevimpl.webapp.html.audit;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class HtmlAuditBundle
  extends ListResourceBundle
{
  /**
   * Null until the first getBundle call; after that the same bundle is returned even if the
   * default locale changes.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if(instance == null)
    {
      instance = ResourceBundle.getBundle(
        "oracle.jdevimpl.webapp.html.audit.HtmlAuditBundle");
    }
    
    return instance;
  }
  
  public static String get(String key)
  {
    // Throws MissingResourceException when the key is absent from the resolved bundle.
    return getBundle().getString(key);
  }
  
  public static String res(String key)
  {
    return get(key);
  }
  
  public static String format(String key, Object ... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }


  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Key/value table; {shortMessage} and {longMessage} match the report parameter names added by
   * HtmlErrorAnalyzer, and {tagName} matches the property of AddClosingTagTransform.
   */
  static final Object[][] contents =
  {
    { "html.label", "HTML (.htm,.html)" },
    { "html.tip", "Audits for HTML files." },
    { "html.description",
      "Audits specifically for HTML files (many audits for XML files also apply to HTML files)." },
    { "validation.label", "Validation Issues" },
    { "validation.tip", "Validation Issues" },
    { "validation.description",
      "Validation errors and warnings reported by the HTML processor." },
    { "non-default-size.label", "Non Default Size" },
    { "non-default-size.tip", "{shortMessage}" },
    { "non-default-size.description",
      "Non Default Size warnings are reported when size related attributes have a non-default value." },
    { "non-default-size.message", "{longMessage}" },
    // Transforms
    { "add-closing-tag.label", "Add Closing Tag '{tagName}'" },
    { "reset-to-default.label", "Reset Size" },
  };


  /**
   * Key constants for the entries above; each value must match a key in contents.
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
