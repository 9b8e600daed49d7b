package oracle.jdevimpl.webapp.template;

/**
 * Constants used in Template Package
 */
public class TemplateConstants
{


  /**
   * Namespace name for template markup; namespace URIs are matched as exact strings, so any change
   * alters which nodes count as template nodes.
   */
  public static final String TEMPLATE_NAMESPACE =
    "http://www.oracle.com/webapp/template";

  /**
   * HTML Template file extension
   */
  public static final String TEMPLATE_HTML_EXTENSION = ".jdt";
  /**
   * JSP Template file extension
   */
  public static final String TEMPLATE_JSP_EXTENSION = ".jdtj";


  /**
   * Item key name for Apply Template
   */
  public static final String APPLY_TEMPLATE_KEY = "ApplyTemplate";

  /**
   * Item key name for Editable Region
   */
  public static final String EDITABLE_REGION_KEY = "EditableRegion";


  /**
   * Internal Body content region name, used when a page has no editable regions
   */
  public static final String BODY_CONTENT_REGION_NAME = "BodyContent";

  /**
   * Plain directory name, without separators.
   */
  public static final String TEMPLATE_DIR_NAME = "template";
}
