/*
 * Supplies English display labels for JSP directives, scripting elements, standard actions, their
 * attributes and a few other JSP constructs through the standard ResourceBundle lookup. Each
 * public constant is a lookup key whose string value equals its own name. The private contents
 * table pairs every one of those keys with its label text. Callers pass a constant to getString or
 * getObject on the bundle, and ListResourceBundle calls getContents to build its key-to-value map
 * and answers lookups from that map. The class keeps no state beyond the constant table and needs
 * no particular order of calls.
 */
package oracle.jdevimpl.webapp.metadata.annotations;

import java.util.ListResourceBundle;

/**
 * The class is final and extends ListResourceBundle, so it only has to provide getContents; key
 * lookup, caching of the map and parent-bundle fallback come from the library base class. A key
 * absent from contents makes getString throw MissingResourceException unless a parent bundle holds
 * it.
 */
public final class JspResourceBundle extends ListResourceBundle {
  /**
   * Element keys follow the pattern JSP_<element>_TAG_DISPLAY_NAME_KEY, and attribute keys add the
   * attribute name plus ATTRIBUTE before DISPLAY_NAME_KEY. Because contents refers to the
   * constants rather than to literal strings, changing a value here keeps this table consistent,
   * but any lookup elsewhere that spells the old literal text would then miss.
   */
  public static final String JSP_PAGE_DIRECTIVE_TAG_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_DISPLAY_NAME_KEY";
  /**
   * The keys from here through the is-error-page key cover the page directive's attributes. Their
   * labels in contents are the attribute names exactly as written in JSP source, with the same
   * case, for example contentType and isThreadSafe.
   */
  public static final String JSP_PAGE_DIRECTIVE_TAG_LANGUAGE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_LANGUAGE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_EXTENDS_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_EXTENDS_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_CONTENT_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_CONTENT_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_IMPORT_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_IMPORT_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_SESSION_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_SESSION_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_BUFFER_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_BUFFER_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_AUTO_FLUSH_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_AUTO_FLUSH_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_IS_THREAD_SAFE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_IS_THREAD_SAFE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_INFO_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_INFO_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_ERROR_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_ERROR_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PAGE_DIRECTIVE_TAG_IS_ERROR_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PAGE_DIRECTIVE_TAG_IS_ERROR_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * These are the include directive and its file attribute. They are distinct from the
   * JSP_INCLUDE_TAG keys further down, which label the include action together with its flush and
   * page attributes.
   */
  public static final String JSP_INCLUDE_DIRECTIVE_TAG_DISPLAY_NAME_KEY =
    "JSP_INCLUDE_DIRECTIVE_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_INCLUDE_DIRECTIVE_TAG_FILE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_INCLUDE_DIRECTIVE_TAG_FILE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_TAGLIB_DIRECTIVE_TAG_DISPLAY_NAME_KEY =
    "JSP_TAGLIB_DIRECTIVE_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_TAGLIB_DIRECTIVE_TAG_URI_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_TAGLIB_DIRECTIVE_TAG_URI_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * The attribute, tag and variable directives get only an element label; none of their attributes
   * has a key, so a lookup for such an attribute label would fall through to a parent bundle or
   * fail.
   */
  public static final String JSP_ATTRIBUTE_DIRECTIVE_TAG_DISPLAY_NAME_KEY =
    "JSP_ATTRIBUTE_DIRECTIVE_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_TAG_DIRECTIVE_TAG_DISPLAY_NAME_KEY =
    "JSP_TAG_DIRECTIVE_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_VARIABLE_DIRECTIVE_TAG_DISPLAY_NAME_KEY =
    "JSP_VARIABLE_DIRECTIVE_TAG_DISPLAY_NAME_KEY";
  /**
   * Scriptlet, declaration and expression have no attribute keys. In contents these three entries
   * sit after the include directive rather than in declaration order, which has no effect because
   * the base class looks entries up by key, not by position.
   */
  public static final String JSP_SCRIPTLET_TAG_DISPLAY_NAME_KEY =
    "JSP_SCRIPTLET_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_DECLARATION_TAG_DISPLAY_NAME_KEY =
    "JSP_DECLARATION_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_EXPRESSION_TAG_DISPLAY_NAME_KEY =
    "JSP_EXPRESSION_TAG_DISPLAY_NAME_KEY";
  /**
   * The useBean element label in contents is UseBean. Its five attribute labels keep the
   * lower-case source spelling, such as beanName.
   */
  public static final String JSP_USE_BEAN_TAG_DISPLAY_NAME_KEY =
    "JSP_USE_BEAN_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_USE_BEAN_TAG_ID_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_USE_BEAN_TAG_ID_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_USE_BEAN_TAG_CLASS_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_USE_BEAN_TAG_CLASS_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_USE_BEAN_TAG_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_USE_BEAN_TAG_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_USE_BEAN_TAG_BEANNAME_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_USE_BEAN_TAG_BEANNAME_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_USE_BEAN_TAG_SCOPE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_USE_BEAN_TAG_SCOPE_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * setProperty and getProperty both have name and property keys that map to the same English
   * text. Because the keys are separate, a localized bundle can still give each element's
   * attribute its own wording.
   */
  public static final String JSP_SET_PROPERTY_TAG_DISPLAY_NAME_KEY =
    "JSP_SET_PROPERTY_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_SET_PROPERTY_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_SET_PROPERTY_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_SET_PROPERTY_TAG_PROPERTY_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_SET_PROPERTY_TAG_PROPERTY_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_SET_PROPERTY_TAG_VALUE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_SET_PROPERTY_TAG_VALUE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_SET_PROPERTY_TAG_PARAM_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_SET_PROPERTY_TAG_PARAM_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_GET_PROPERTY_TAG_DISPLAY_NAME_KEY =
    "JSP_GET_PROPERTY_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_GET_PROPERTY_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_GET_PROPERTY_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_GET_PROPERTY_TAG_PROPERTY_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_GET_PROPERTY_TAG_PROPERTY_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * The include action's page attribute maps to the lower-case text page.
   */
  public static final String JSP_INCLUDE_TAG_DISPLAY_NAME_KEY =
    "JSP_INCLUDE_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_INCLUDE_TAG_FLUSH_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_INCLUDE_TAG_FLUSH_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_INCLUDE_TAG_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_INCLUDE_TAG_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * The forward action's page attribute maps to Page with a capital P. It is an independent entry
   * from the include action's page key, so changing one label does not affect the other.
   */
  public static final String JSP_FORWARD_TAG_DISPLAY_NAME_KEY =
    "JSP_FORWARD_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_FORWARD_TAG_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_FORWARD_TAG_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * The plugin element has the largest group: one element key followed by thirteen attribute keys.
   * Their labels in contents use mixed case, such as hSpace, vSpace and JREVersion.
   */
  public static final String JSP_PLUGIN_TAG_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_CODE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_CODE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_CODEBASE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_CODEBASE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_ALIGN_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_ALIGN_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_ARCHIVE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_ARCHIVE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_HEIGHT_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_HEIGHT_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_HSPACE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_HSPACE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_JREVERSION_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_JREVERSION_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_VSPACE_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_VSPACE_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_WIDTH_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_WIDTH_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * The two plugin URL keys map to NSPluginURL and IEPluginURL respectively.
   */
  public static final String JSP_PLUGIN_TAG_NSPLUGINURL_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_NSPLUGINURL_ATTRIBUTE_DISPLAY_NAME_KEY";
  public static final String JSP_PLUGIN_TAG_IEPLUGINURL_ATTRIBUTE_DISPLAY_NAME_KEY =
    "JSP_PLUGIN_TAG_IEPLUGINURL_ATTRIBUTE_DISPLAY_NAME_KEY";
  /**
   * The params and fallback elements get only element labels. The param element also has name and
   * value keys.
   */
  public static final String JSP_PARAMS_TAG_DISPLAY_NAME_KEY =
    "JSP_PARAMS_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_PARAM_TAG_DISPLAY_NAME_KEY =
    "JSP_PARAM_TAG_DISPLAY_NAME_KEY";
  /**
   * The param attribute keys omit the word ATTRIBUTE, unlike most attribute keys, so callers must
   * use these exact constants rather than building the name from the usual pattern.
   */
  public static final String JSP_PARAM_TAG_NAME_DISPLAY_NAME_KEY =
    "JSP_PARAM_TAG_NAME_DISPLAY_NAME_KEY";
  public static final String JSP_PARAM_TAG_VALUE_DISPLAY_NAME_KEY =
    "JSP_PARAM_TAG_VALUE_DISPLAY_NAME_KEY";
  public static final String JSP_FALLBACK_TAG_DISPLAY_NAME_KEY =
    "JSP_FALLBACK_TAG_DISPLAY_NAME_KEY";
  /**
   * The root element has two attribute keys: one for the xmlns:jsp namespace declaration and one
   * for version.
   */
  public static final String JSP_ROOT_TAG_DISPLAY_NAME_KEY =
    "JSP_ROOT_TAG_DISPLAY_NAME_KEY";
  public static final String JSP_ROOT_TAG_XMLNS_JSP_DISPLAY_NAME_KEY =
    "JSP_ROOT_TAG_XMLNS_JSP_DISPLAY_NAME_KEY";
  public static final String JSP_ROOT_TAG_VERSION_DISPLAY_NAME_KEY =
    "JSP_ROOT_TAG_VERSION_DISPLAY_NAME_KEY";
  public static final String JSP_TEXT_TAG_DISPLAY_NAME_KEY =
    "JSP_TEXT_TAG_DISPLAY_NAME_KEY";
  /**
   * This key labels an EL expression as a construct rather than a tag, which is why TAG is absent
   * from its name.
   */
  public static final String JSP_EL_EXPRESSION_DISPLAY_NAME_KEY =
    "JSP_EL_EXPRESSION_DISPLAY_NAME_KEY";
  /**
   * The comment key's label in contents is Hidden Comment, not just Comment.
   */
  public static final String JSP_COMMENT_TAG_DISPLAY_NAME_KEY =
    "JSP_COMMENT_TAG_DISPLAY_NAME_KEY";
  /**
   * The namespace key labels the JSP namespace as a whole with the short text JSP.
   */
  public static final String JSP_NAMESPACE_DISPLAY_NAME_KEY =
    "JSP_NAMESPACE_DISPLAY_NAME_KEY";
  
  /**
   * Each row is a two-element array holding a String key and its value, the shape
   * ListResourceBundle requires. There is one row for each public key constant, 67 in all. When
   * the base class builds its map, a null key or value makes it throw NullPointerException. A
   * non-String key fails with ClassCastException. If a key were repeated, the later row's value
   * would replace the earlier one in the map.
   */
  private static final Object[][] contents = {
      { JSP_PAGE_DIRECTIVE_TAG_DISPLAY_NAME_KEY, "Page Directive" }, 
      { JSP_PAGE_DIRECTIVE_TAG_LANGUAGE_ATTRIBUTE_DISPLAY_NAME_KEY,
        "language" },
      { JSP_PAGE_DIRECTIVE_TAG_EXTENDS_ATTRIBUTE_DISPLAY_NAME_KEY, "extends" },
      { JSP_PAGE_DIRECTIVE_TAG_CONTENT_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY,
        "contentType" },
      { JSP_PAGE_DIRECTIVE_TAG_IMPORT_ATTRIBUTE_DISPLAY_NAME_KEY, "import" },
      { JSP_PAGE_DIRECTIVE_TAG_SESSION_ATTRIBUTE_DISPLAY_NAME_KEY, "session" },
      { JSP_PAGE_DIRECTIVE_TAG_BUFFER_ATTRIBUTE_DISPLAY_NAME_KEY, "buffer" },
      { JSP_PAGE_DIRECTIVE_TAG_AUTO_FLUSH_ATTRIBUTE_DISPLAY_NAME_KEY,
        "autoFlush" },
      { JSP_PAGE_DIRECTIVE_TAG_IS_THREAD_SAFE_ATTRIBUTE_DISPLAY_NAME_KEY,
        "isThreadSafe" },
      { JSP_PAGE_DIRECTIVE_TAG_INFO_ATTRIBUTE_DISPLAY_NAME_KEY, "info" },
      { JSP_PAGE_DIRECTIVE_TAG_ERROR_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY,
        "errorPage" },
      { JSP_PAGE_DIRECTIVE_TAG_IS_ERROR_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY,
        "isErrorPage" }, 
      { JSP_INCLUDE_DIRECTIVE_TAG_DISPLAY_NAME_KEY,
        "Include Directive" }, 
      { JSP_INCLUDE_DIRECTIVE_TAG_FILE_ATTRIBUTE_DISPLAY_NAME_KEY,
        "file" }, 
      { JSP_SCRIPTLET_TAG_DISPLAY_NAME_KEY, "Scriptlet" }, 
      { JSP_DECLARATION_TAG_DISPLAY_NAME_KEY, "Declaration" },
      { JSP_EXPRESSION_TAG_DISPLAY_NAME_KEY, "Expression" }, 
        
      { JSP_TAGLIB_DIRECTIVE_TAG_DISPLAY_NAME_KEY, "Taglib Directive" },
      { JSP_TAGLIB_DIRECTIVE_TAG_URI_ATTRIBUTE_DISPLAY_NAME_KEY, "URI" },
      { JSP_ATTRIBUTE_DIRECTIVE_TAG_DISPLAY_NAME_KEY, "Attribute Directive" }, 
      { JSP_TAG_DIRECTIVE_TAG_DISPLAY_NAME_KEY, "Tag Directive" },
      { JSP_VARIABLE_DIRECTIVE_TAG_DISPLAY_NAME_KEY, "Variable Directive" },
      
      { JSP_USE_BEAN_TAG_DISPLAY_NAME_KEY, "UseBean" }, 
      { JSP_USE_BEAN_TAG_ID_ATTRIBUTE_DISPLAY_NAME_KEY, "id" },
      { JSP_USE_BEAN_TAG_CLASS_ATTRIBUTE_DISPLAY_NAME_KEY, "class" }, 
      { JSP_USE_BEAN_TAG_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY, "type" }, 
      { JSP_USE_BEAN_TAG_BEANNAME_ATTRIBUTE_DISPLAY_NAME_KEY, "beanName" }, 
      { JSP_USE_BEAN_TAG_SCOPE_ATTRIBUTE_DISPLAY_NAME_KEY, "scope" },

      { JSP_SET_PROPERTY_TAG_DISPLAY_NAME_KEY, "SetProperty" }, 
      { JSP_SET_PROPERTY_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY, "name" },
      { JSP_SET_PROPERTY_TAG_PROPERTY_ATTRIBUTE_DISPLAY_NAME_KEY, "property" },
      { JSP_SET_PROPERTY_TAG_VALUE_ATTRIBUTE_DISPLAY_NAME_KEY, "value" },
      { JSP_SET_PROPERTY_TAG_PARAM_ATTRIBUTE_DISPLAY_NAME_KEY, "param" }, 

      { JSP_GET_PROPERTY_TAG_DISPLAY_NAME_KEY, "GetProperty" },
      { JSP_GET_PROPERTY_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY, "name" }, 
      { JSP_GET_PROPERTY_TAG_PROPERTY_ATTRIBUTE_DISPLAY_NAME_KEY,
        "property" }, 

      { JSP_INCLUDE_TAG_DISPLAY_NAME_KEY, "Include" },
      { JSP_INCLUDE_TAG_FLUSH_ATTRIBUTE_DISPLAY_NAME_KEY, "flush" }, 
      { JSP_INCLUDE_TAG_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY, "page" }, 

      { JSP_FORWARD_TAG_DISPLAY_NAME_KEY, "Forward" }, 
      { JSP_FORWARD_TAG_PAGE_ATTRIBUTE_DISPLAY_NAME_KEY, "Page" }, 
      
      { JSP_PLUGIN_TAG_DISPLAY_NAME_KEY, "Plugin" }, 
      { JSP_PLUGIN_TAG_TYPE_ATTRIBUTE_DISPLAY_NAME_KEY, "type" }, 
      { JSP_PLUGIN_TAG_CODE_ATTRIBUTE_DISPLAY_NAME_KEY, "code" }, 
      { JSP_PLUGIN_TAG_CODEBASE_ATTRIBUTE_DISPLAY_NAME_KEY, "codebase" }, 
      { JSP_PLUGIN_TAG_ALIGN_ATTRIBUTE_DISPLAY_NAME_KEY, "align" }, 
      { JSP_PLUGIN_TAG_ARCHIVE_ATTRIBUTE_DISPLAY_NAME_KEY, "archive" },
      { JSP_PLUGIN_TAG_HEIGHT_ATTRIBUTE_DISPLAY_NAME_KEY, "height" },
      { JSP_PLUGIN_TAG_HSPACE_ATTRIBUTE_DISPLAY_NAME_KEY, "hSpace" }, 
      { JSP_PLUGIN_TAG_JREVERSION_ATTRIBUTE_DISPLAY_NAME_KEY,
        "JREVersion" }, 
      { JSP_PLUGIN_TAG_NAME_ATTRIBUTE_DISPLAY_NAME_KEY, "name" }, 
      { JSP_PLUGIN_TAG_VSPACE_ATTRIBUTE_DISPLAY_NAME_KEY, "vSpace" }, 
      { JSP_PLUGIN_TAG_WIDTH_ATTRIBUTE_DISPLAY_NAME_KEY, "width" }, 
      { JSP_PLUGIN_TAG_NSPLUGINURL_ATTRIBUTE_DISPLAY_NAME_KEY,
        "NSPluginURL" }, 
      { JSP_PLUGIN_TAG_IEPLUGINURL_ATTRIBUTE_DISPLAY_NAME_KEY,
        "IEPluginURL" }, 

      { JSP_PARAMS_TAG_DISPLAY_NAME_KEY, "Params" }, 
      { JSP_PARAM_TAG_DISPLAY_NAME_KEY, "Param" },
      { JSP_PARAM_TAG_NAME_DISPLAY_NAME_KEY, "name" }, 
      { JSP_PARAM_TAG_VALUE_DISPLAY_NAME_KEY, "value" }, 
      { JSP_FALLBACK_TAG_DISPLAY_NAME_KEY, "Fallback" }, 

      { JSP_ROOT_TAG_DISPLAY_NAME_KEY, "Root" }, 
      { JSP_ROOT_TAG_XMLNS_JSP_DISPLAY_NAME_KEY, "xmlns:jsp" }, 
      { JSP_ROOT_TAG_VERSION_DISPLAY_NAME_KEY, "version" }, 

      { JSP_TEXT_TAG_DISPLAY_NAME_KEY, "Text" },
      { JSP_EL_EXPRESSION_DISPLAY_NAME_KEY, "EL Expression" },
      { JSP_COMMENT_TAG_DISPLAY_NAME_KEY, "Hidden Comment" }, 

      { JSP_NAMESPACE_DISPLAY_NAME_KEY, "JSP" } };

  /**
   * The base class calls this method when it first needs the lookup map and caches the result, so
   * later lookups do not rebuild the map from this array.
   */
  @Override
  public Object[][] getContents() {
    // The same static array is returned on every call rather than a copy. The table therefore
    // stays owned by this class, and the returned rows are meant to be read, not edited, by the
    // base class.
    return contents;
  }
}
