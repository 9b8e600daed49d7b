/*
 * Supplies the English text for a JSP audit category, its rules and their quick-fix transforms as
 * a Java ListResourceBundle, and gives static helpers to read it. Callers pass one of the String
 * constants at the end of the class to get, res or format, and each of these goes through
 * getBundle, which loads the bundle by this class's own name and caches it in a static field. The
 * contents table holds key and text pairs, and the ResourceBundle machinery reads it through
 * getContents. Rule keys come in groups of four (label, tip, description, message) and transform
 * keys in pairs (label, tip). Message texts carry MessageFormat arguments such as {0} for format
 * to fill.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
  JSP related messages for Audit Framework
 */

public class JspAudit extends ListResourceBundle {

  // +++Public static method section+++

  // Gets the bundle
  public static final ResourceBundle getBundle(){
    // Lazy load: the first call fills the static field and later calls skip the lookup. The base
    // name passed is this class's own fully qualified name, so ResourceBundle.getBundle resolves
    // it for the default locale in effect at that first call. The cached result keeps that locale
    // even if the default changes later. If no bundle is found, ResourceBundle.getBundle throws
    // MissingResourceException, the field stays null and the next call tries again.
    if(instance == null)
      instance = ResourceBundle.getBundle( "oracle.jdevimpl.webapp.jsp.audit.JspAudit" );
    // Returns the cached bundle itself, so every helper below reads from the same instance once it
    // is loaded.
    return instance;
  }

  /**
    Gets a single string value from the bundle
    Does not perfom MessageFormat formatting
     @param key
       the key to look up
     @return
       the value, minus variable substitutions
   */
  public static String get( String key ){
    // Going through getBundle rather than reading the field makes sure the bundle is loaded before
    // the first lookup.
    ResourceBundle b = getBundle();
    // getString returns the stored text untouched, so apostrophes and brace groups stay literal.
    // An absent key throws MissingResourceException and a null key throws NullPointerException.
    // For example, get(RULE_NESTED_FORM_TAGS_LABEL) returns Nested Form Tag, and
    // get(TRANSFORM_REMOVE_ATTRIBUTE_LABEL) returns Remove {attr} attribute with the braces
    // intact.
    return b.getString( key );
  }

  /**
    Gets a single string value from the bundle
    Does not perfom MessageFormat formatting
     @param key
       the key to look up
     @return
       the value, minus variable substitutions
   */
  public static String res( String key ){
    // Has the same result and failure cases as get, which it calls directly, so the two names can
    // be used interchangeably.
    return get( key );
  }

  /**
    Gets a string value from the bundle and performs
    variable substitutions.
     @param key
       the key to look up
     @param arguments
       the objects for substitution. These will be used in the order
       of their appearance in the argument list.
     @return
       the formatted string
   */
  public static String format( String key, Object... arguments ){
    // The pattern comes from get, so a missing key fails here with MissingResourceException before
    // any formatting starts.
    String pattern = get( key );
    // MessageFormat replaces each {n} with arguments[n], so
    // format(RULE_NO_METHOD_BINDING_METHOD_MESSAGE, save, myBean) yields The method save does not
    // exist in the bean myBean. Argument text is inserted as is and not parsed again. The pattern
    // itself is parsed: a single quote starts a quoted run, and a brace group whose content is not
    // a number, such as {attr}, makes MessageFormat throw IllegalArgumentException. An index
    // beyond the arguments given stays in the output as {n}. Number arguments are formatted for
    // the default locale, so 1234 becomes 1,234 in an English locale.
    return MessageFormat.format( pattern, arguments );
  }

  // +++Public member section+++

  @Override
  public Object[][] getContents(){
    // Returns the shared static array itself, not a copy, and ListResourceBundle reads it to build
    // the key table it uses for lookups.
    return contents;
  }

  // +++Private static member section+++
  private static ResourceBundle instance;

  /**
   * Each row is a two-element pair of key and text, as ListResourceBundle expects. Every key here
   * appears once and has a matching String constant below with the same value. Keys start with
   * category., rule. or transform. and end with .label, .tip, .description or .message. Message
   * texts are MessageFormat patterns meant for format. Labels and descriptions carry no numbered
   * arguments except the surround-with transform label, so get returns them ready to show.
   */
  static final Object[][] contents = {
    // rule categories
      {"category.jsp-category.label", "JSP Errors" },
    {"category.jsp-category.tip", "JSP Errors" },
    {"category.jsp-category.description", "Errors found in JSP pages and documents." },
    // rule definitions
      {"rule.unreferenced-jar.label", "Unreferenced JAR in the WEB-INF\\lib folder" },
    {"rule.unreferenced-jar.tip", "Tip for Unreferenced JAR in the WEB-INF\\lib folder" },
    {"rule.unreferenced-jar.description", "A JAR file is found in the WEB-INF\\lib folder but is not part of the project class path." },
    {"rule.unreferenced-jar.message", "The JAR file {0} found in the WEB-INF\\lib folder is not on the project class path." },
    {"rule.prefix-declared-in-taglib-but-not-used.label", "Unused Tag Library in JSP Page" },
    {"rule.prefix-declared-in-taglib-but-not-used.tip", "Tip for Variable Name Verification" },
    {"rule.prefix-declared-in-taglib-but-not-used.description", "A tag library is declared, but is not used." },
    {"rule.prefix-declared-in-taglib-but-not-used.message", "The prefix {0} is never used in the document" },
    {"rule.prefix-declared-in-xmlns-but-not-used.label", "Unused Tag Library in JSP Document" },
    {"rule.prefix-declared-in-xmlns-but-not-used.tip", "Tip for Variable Name Verification" },
    {"rule.prefix-declared-in-xmlns-but-not-used.description", "A tag library is declared, but is not used." },
    {"rule.prefix-declared-in-xmlns-but-not-used.message", "The prefix {0} is never used in the document" },
    {"rule.namespace-defined-but-not-installed.label", "Tag Library Referenced, But Not Installed" },
    {"rule.namespace-defined-but-not-installed.tip", "Tip for Variable Name Verification" },
    {"rule.namespace-defined-but-not-installed.description", "A tag library is in use, but is not installed in the project." },
    {"rule.namespace-defined-but-not-installed.message", "The tag library {0} is referenced, but not installed" },
    {"rule.no-method-binding-method.label", "Binding Method Missing" },
    {"rule.no-method-binding-method.tip", "Tip for Variable Name Verification" },
    {"rule.no-method-binding-method.description", "A method binding is set for the property, but the bound method does not exist." },
    {"rule.no-method-binding-method.message", "The method {0} does not exist in the bean {1}" },
    {"rule.undefined-variable.label", "Unknown Variable or Property in EL Expression" },
    {"rule.undefined-variable.tip", "Tip for Variable or Property Verification in EL Expression" },
    {"rule.undefined-variable.description", "An EL expression contains an unknown variable or property." },
    {"rule.undefined-variable.message", "{0}" },
    {"rule.el-syntax.label", "Syntax Error in EL Expression" },
    {"rule.el-syntax.tip", "Tip for Syntax Error in EL Expression Verification" },
    {"rule.el-syntax.description", "An EL expression contains a syntax error." },
    {"rule.el-syntax.message", "{0}" },
    {"rule.high-available-app.label", "High Available Application compliance warning" },
    {"rule.high-available-app.tip", "Tip for High Available Application compliance warning" }, //NO18N
    {"rule.high-available-app.description", "For High Available Application compliance dirty() should be called on viewScope/pageFlowScope." },
    {"rule.high-available-app.message", "For High Available Application compliance \"dirty()\" should be called on \"{0}\"" },
    {"rule.nested-form-tags.label", "Nested Form Tag" },
    {"rule.nested-form-tags.tip", "Tip for Variable Name Verification" },
    {"rule.nested-form-tags.description", "A form tag is nested within anotehr form tag." },
    {"rule.nested-form-tags.message", "The form tag \"{0}\" is a nested within another form tag \"{1}\"" },
    {"rule.translator-errors.label", "Jsp Translator Errors" },
    {"rule.translator-errors.tip", "Tip for Translator Errors" },
    {"rule.translator-errors.description", "The jsp translator has found an error." },
    {"rule.translator-errors.message", "{0}" }, //preserve message template
    {"rule.translator-warnings.label", "Jsp Translator Warnings" },
    {"rule.translator-warnings.tip", "Tip for Translator Warnings" },
    {"rule.translator-warnings.description", "The jsp translator has found a warning." },
    {"rule.translator-warnings.message", "{0}" }, //preserve message template
    {"rule.duplicate-id.label", "Duplicate ID Attribute" },
    {"rule.duplicate-id.tip", "Tip for Duplicate ID Attribute" },
    {"rule.duplicate-id.description", "An ID attribute value is used by another tag." },
    {"rule.duplicate-id.message", "The id value \"{0}\" is used by another tag" },
    {"rule.duplicate-jsf-id.label", "Duplicate Faces Component ID" },
    {"rule.duplicate-jsf-id.tip", "Tip for Duplicate Faces Component ID" },
    {"rule.duplicate-jsf-id.description", "An ID attribute value is used by another component." },
    {"rule.duplicate-jsf-id.message", "The id value \"{0}\" is used by another component" },
    {"rule.duplicate-facet.label", "Duplicate Facet" },
    {"rule.duplicate-facet.tip", "Tip for Duplicate Facet" },
    {"rule.duplicate-facet.description", "A facet is already added to the UI component." },
    {"rule.duplicate-facet.message", "The {0} facet is already added to {1}" },
    {"rule.empty-facet.label", "Empty Facet" },
    {"rule.empty-facet.tip", "Tip for Empty Facet" },
    {"rule.empty-facet.description", "An empty facet wll not be visible at Run Time. It just distorts page layout at Design Time." },
    {"rule.empty-facet.message", "The {0} facet is empty" },
    {"rule.empty-facets.label", "Empty Facet(s)" },
    {"rule.empty-facets.tip", "Tip for Empty Facet(s)" },
    {"rule.empty-facets.description", "Empty facet(s) wll not be visible at Run Time. It just distorts page layout at Design Time." },
    {"rule.empty-facets.message", "The {0} has empty facet(s)" },
    {"rule.undefined-facet.label", "Undefined Facet" },
    {"rule.undefined-facet.tip", "Tip for Undefined Facet" },
    {"rule.undefined-facet.description", "Facet name is not defined for the UI component." },
    {"rule.undefined-facet.message", "The {0} facet is not defined for {1}" },
    {"rule.mutually-exclusive-atributes.label", "Mutually Exclusive Attributes" },
    {"rule.mutually-exclusive-atributes.tip", "Tip for Mutually Exclusive Attributes" },
    {"rule.mutually-exclusive-atributes.description", "Mutually exclusive attributes declared on a component." },
    {"rule.mutually-exclusive-atributes.message", "Attribute(s) {0} can not be declared at the same time as the {1} attribute." },
    {"rule.mutually-required-atributes.label", "Mutually Required Attributes" },
    {"rule.mutually-required-atributes.tip", "Tip for Mutually Required Attributes" },
    {"rule.mutually-required-atributes.description", "Mutually required attributes not declared on a component." },
    {"rule.mutually-required-atributes.message", "When atribute {0} is declared on a component {1} attribute(s) must be declared too." },
    {"rule.check-valid-parent.label", "Verify Valid Parents" }, //NO18N
    {"rule.check-valid-parent.tip", "Tip for Verify Valid Parents" }, //NO18N
    {"rule.check-valid-parent.description", "Mutually required attributes not declared on a component."}, //NO18N
    {"rule.check-valid-parent.message", "Invalid parent element for element {0}."}, //NO18N
    {"rule.validate-children.label", "Validate Children" }, //NO18N
    {"rule.validate-children.tip", "Tip for Validate Children" }, //NO18N
    {"rule.validate-children.description", "Validate children."}, //NO18N
    {"rule.validate-children.message", "{0} is not valid child of a {1} element."}, //NO18N
    {"rule.validate-forbidden-descendant.label", "Validate Forbidden Decendant" }, //NO18N
    {"rule.validate-forbidden-descendant.tip", "Tip for Validate Forbidden Decendant" }, //NO18N
    {"rule.validate-forbidden-descendant.description", "Validate Forbidden Decendant."}, //NO18N
    {"rule.validate-forbidden-descendant.message", "{0} can not be nested inside an {1} element."}, //NO18N
    {"rule.validate-forbidden-ancestor.label", "Validate Forbidden Ancestor" }, //NO18N
    {"rule.validate-forbidden-ancestor.tip", "Tip for Validate Forbidden Ancestor" }, //NO18N
    {"rule.validate-forbidden-ancestor.description", "Validate Forbidden Ancestor."}, //NO18N
    {"rule.validate-forbidden-ancestor.message", "{0} can not be nested inside an {1} element."}, //NO18N
    {"rule.unnecessary-component-group.label", "Unnecessary Component Group" }, //NO18N
    {"rule.unnecessary-component-group.tip", "Tip for Unnecessary Component Group" }, //NO18N
    {"rule.unnecessary-component-group.description", "Unnecessary Component Group"}, //NO18N
    {"rule.unnecessary-component-group.message", "Grouping a single component has no effects."}, //NO18N
    {"rule.empty-verbatim.label", "Empty Verbatim Tag" }, //NO18N
    {"rule.empty-verbatim.tip", "Tip for Empty Verbatim Tag" }, //NO18N
    {"rule.empty-verbatim.description", "Empty Verbatim Tag"}, //NO18N
    {"rule.empty-verbatim.message", "Empty verbatim tag is useless."}, //NO18N
    {"rule.empty-subview.label", "Empty SubView Tag" }, //NO18N
    {"rule.empty-subview.tip", "Tip for Empty SubView Tag" }, //NO18N
    {"rule.empty-subview.description", "Empty SubView Tag"}, //NO18N
    {"rule.empty-subview.message", "Empty subview tag is useless."}, //NO18N
    {"rule.no-naming-container-include.label", "JSF Page Include Without Naming Container" }, //NO18N
    {"rule.no-naming-container-include.tip", "Tip for JSF Page Include Without Naming Container" }, //NO18N
    {"rule.no-naming-container-include.description", "JSF Page Include Without Naming Container"}, //NO18N
    {"rule.no-naming-container-include.message", "Including JSF page without naming container may cause component identifier collisions."}, //NO18N
    // rule transforms
      {"transform.remove-unused-taglib.label", "Remove unused taglib directive" },
    {"transform.remove-unused-taglib.tip", "tip?" },
    {"transform.remove-unused-xmlns-attribute.label", "Remove unused xmlns attribute" },
    {"transform.remove-unused-xmlns-attribute.tip", "tip?" },
    {"transform.install-jsp-tag-library.label", "Install JSP Tag Library" },
    {"transform.install-jsp-tag-library.tip", "tip?" },
    {"transform.remove-nested-form.label", "Remove nested form tag" },
    {"transform.remove-nested-form.tip", "tip?" },
    {"transform.remove-duplicate-facet.label", "Remove duplicate facet" },
    {"transform.remove-duplicate-facet.tip", "tip?" },
    {"transform.remove-empty-facet.label", "Remove empty facet" },
    {"transform.remove-empty-facet.tip", "tip?" },
    {"transform.remove-empty-subview.label", "Remove empty subview" },
    {"transform.remove-empty-subview.tip", "tip?" },
    {"transform.remove-empty-facets.label", "Remove component's empty facet(s)" },
    {"transform.remove-empty-facets.tip", "tip?" },
    {"transform.remove-undefined-facet.label", "Remove undefinded facet" },
    {"transform.remove-undefined-facet.tip", "tip?" },
    {"transform.generate-unique-id.label", "Generate unique ID value" },
    {"transform.generate-unique-id.tip", "tip?" },
    {"transform.add-method-binding-method.label", "Add Method Binding" },
    {"transform.add-method-binding-method.tip", "tip?" },
    {"transform.remove-attribute.label", "Remove {attr} attribute" },
    {"transform.remove-attribute.tip", "tip?" },
    {"transform.remove-mutex-attributes.label", "Remove attribute(s): {exclusive-attr}" },
    {"transform.remove-mutex-attributes.tip", "tip?" },
    {"transform.remove-empty-verbatim.label", "Remove empty verbatim." },
    {"transform.remove-empty-verbatim.tip", "tip?" },
    {"transform.remove-grouping-element.label", "Remove grouping element: {group-name}." },
    {"transform.remove-grouping-element.tip", "tip?" },
    {"transform.invoke-el-builder.label", "Expression Builder..." },
    {"transform.invoke-el-builder.tip", "tip?" },
    {"transform.oracle.webapp.create-property.label" , "Add Property" }, //No18N
    {"transform.oracle.webapp.create-property.tip", "tip?" }, //No18N
    {"transform.oracle.webapp.surround-with.label" , "Surround {0} with {1}." }, //No18N
    {"transform.oracle.webapp.surround-with.tip", "tip?" }, //No18N
    {"rule.check-facelets-configuration.label", "Facelets Project Properly Configured warning" },
    {"rule.check-facelets-configuration.tip", "Tip for Facelets Project Properly Configured warning" }, //NO18N
    {"rule.check-facelets-configuration.description", "Facelets projects should contain the JSF Core and HTML JSP tag libraries." },
    {"rule.check-facelets-configuration.message", "Project is configured for facelets, but does not contain the JSF Core and HTML JSP tag libraries" },
  };

  // category labels
  public static final String CATEGORY_JSP_CATEGORY_LABEL = "category.jsp-category.label" ;
  /**
   * Like every constant below, this equals its contents key. The names come from upper-casing the
   * key and turning dots and hyphens into underscores, so category.jsp-category.tip becomes
   * CATEGORY_JSP_CATEGORY_TIP.
   */
  public static final String CATEGORY_JSP_CATEGORY_TIP = "category.jsp-category.tip" ;
  /**
   * The description is a full sentence ending in a period, unlike the label and tip, which share
   * the same short text.
   */
  public static final String CATEGORY_JSP_CATEGORY_DESCRIPTION = "category.jsp-category.description" ;
  // rule labels
  public static final String RULE_UNREFERENCED_JAR_LABEL = "rule.unreferenced-jar.label" ;
  /**
   * Each rule owns four constants in the fixed order label, tip, description, message, and that
   * order repeats for every rule in this group.
   */
  public static final String RULE_UNREFERENCED_JAR_TIP = "rule.unreferenced-jar.tip" ;
  public static final String RULE_UNREFERENCED_JAR_DESCRIPTION = "rule.unreferenced-jar.description" ;
  /**
   * Expects one argument, the JAR name, for {0}. The backslash in WEB-INF\lib is a single literal
   * character in the text, and MessageFormat passes it through unchanged.
   */
  public static final String RULE_UNREFERENCED_JAR_MESSAGE = "rule.unreferenced-jar.message" ;
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_LABEL = "rule.prefix-declared-in-taglib-but-not-used.label" ;
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_TIP = "rule.prefix-declared-in-taglib-but-not-used.tip" ;
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_DESCRIPTION = "rule.prefix-declared-in-taglib-but-not-used.description" ;
  /**
   * Takes the prefix as {0}. The xmlns rule below has the same message text under a different key,
   * so the two rules differ to callers only by key.
   */
  public static final String RULE_PREFIX_DECLARED_IN_TAGLIB_BUT_NOT_USED_MESSAGE = "rule.prefix-declared-in-taglib-but-not-used.message" ;
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_LABEL = "rule.prefix-declared-in-xmlns-but-not-used.label" ;
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_TIP = "rule.prefix-declared-in-xmlns-but-not-used.tip" ;
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_DESCRIPTION = "rule.prefix-declared-in-xmlns-but-not-used.description" ;
  /**
   * Takes the same {0} prefix argument and has identical text to the taglib message above.
   */
  public static final String RULE_PREFIX_DECLARED_IN_XMLNS_BUT_NOT_USED_MESSAGE = "rule.prefix-declared-in-xmlns-but-not-used.message" ;
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_LABEL = "rule.namespace-defined-but-not-installed.label" ;
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_TIP = "rule.namespace-defined-but-not-installed.tip" ;
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_DESCRIPTION = "rule.namespace-defined-but-not-installed.description" ;
  /**
   * Takes the tag library, as text to show, in {0}.
   */
  public static final String RULE_NAMESPACE_DEFINED_BUT_NOT_INSTALLED_MESSAGE = "rule.namespace-defined-but-not-installed.message" ;
  public static final String RULE_NO_METHOD_BINDING_METHOD_LABEL = "rule.no-method-binding-method.label" ;
  public static final String RULE_NO_METHOD_BINDING_METHOD_TIP = "rule.no-method-binding-method.tip" ;
  public static final String RULE_NO_METHOD_BINDING_METHOD_DESCRIPTION = "rule.no-method-binding-method.description" ;
  /**
   * Takes two arguments in order: the method name for {0}, then the bean for {1}. Swapping them
   * swaps their places in the sentence.
   */
  public static final String RULE_NO_METHOD_BINDING_METHOD_MESSAGE = "rule.no-method-binding-method.message" ;
  public static final String RULE_UNDEFINED_VARIABLE_LABEL = "rule.undefined-variable.label" ;
  public static final String RULE_UNDEFINED_VARIABLE_TIP = "rule.undefined-variable.tip" ;
  public static final String RULE_UNDEFINED_VARIABLE_DESCRIPTION = "rule.undefined-variable.description" ;
  /**
   * The pattern is just {0}, so format returns the caller's first argument converted to text, with
   * no wording added. An argument containing braces or quotes comes through unchanged because
   * arguments are not parsed as patterns.
   */
  public static final String RULE_UNDEFINED_VARIABLE_MESSAGE = "rule.undefined-variable.message" ;
  public static final String RULE_EL_SYNTAX_LABEL = "rule.el-syntax.label" ;
  public static final String RULE_EL_SYNTAX_TIP = "rule.el-syntax.tip" ;
  public static final String RULE_EL_SYNTAX_DESCRIPTION = "rule.el-syntax.description" ;
  /**
   * Like the undefined-variable message, this is a bare {0} that passes the caller's text through.
   * For example, format(RULE_EL_SYNTAX_MESSAGE, Unexpected token) returns Unexpected token.
   */
  public static final String RULE_EL_SYNTAX_MESSAGE = "rule.el-syntax.message" ;
  public static final String RULE_HIGH_AVAILABLE_APP_LABEL = "rule.high-available-app.label" ;
  public static final String RULE_HIGH_AVAILABLE_APP_TIP = "rule.high-available-app.tip" ; //NO18N
  public static final String RULE_HIGH_AVAILABLE_APP_DESCRIPTION = "rule.high-available-app.description" ;
  /**
   * Takes one argument for {0}, shown inside double quotes. The quoted dirty() stays literal
   * because MessageFormat treats double quotes as ordinary characters.
   */
  public static final String RULE_HIGH_AVAILABLE_APP_MESSAGE = "rule.high-available-app.message" ;
  public static final String RULE_NESTED_FORM_TAGS_LABEL = "rule.nested-form-tags.label" ;
  public static final String RULE_NESTED_FORM_TAGS_TIP = "rule.nested-form-tags.tip" ;
  public static final String RULE_NESTED_FORM_TAGS_DESCRIPTION = "rule.nested-form-tags.description" ;
  /**
   * Takes two arguments: {0} is the nested form tag and {1} is the enclosing one, each shown
   * inside double quotes.
   */
  public static final String RULE_NESTED_FORM_TAGS_MESSAGE = "rule.nested-form-tags.message" ;
  public static final String RULE_TRANSLATOR_ERRORS_LABEL = "rule.translator-errors.label" ;
  public static final String RULE_TRANSLATOR_ERRORS_TIP = "rule.translator-errors.tip" ;
  public static final String RULE_TRANSLATOR_ERRORS_DESCRIPTION = "rule.translator-errors.description" ;
  /**
   * A bare {0} pattern like the EL messages, so the caller's error text is shown as given.
   */
  public static final String RULE_TRANSLATOR_ERRORS_MESSAGE = "rule.translator-errors.message" ;
  public static final String RULE_TRANSLATOR_WARNINGS_LABEL = "rule.translator-warnings.label" ;
  public static final String RULE_TRANSLATOR_WARNINGS_TIP = "rule.translator-warnings.tip" ;
  public static final String RULE_TRANSLATOR_WARNINGS_DESCRIPTION = "rule.translator-warnings.description" ;
  /**
   * Uses the same pass-through {0} pattern as translator errors, under its own key so warnings and
   * errors stay separate rules.
   */
  public static final String RULE_TRANSLATOR_WARNINGS_MESSAGE = "rule.translator-warnings.message" ;
  public static final String RULE_DUPLICATE_ID_LABEL = "rule.duplicate-id.label" ;
  public static final String RULE_DUPLICATE_ID_TIP = "rule.duplicate-id.tip" ;
  public static final String RULE_DUPLICATE_ID_DESCRIPTION = "rule.duplicate-id.description" ;
  /**
   * Takes the duplicated id value as {0}, shown in double quotes.
   */
  public static final String RULE_DUPLICATE_ID_MESSAGE = "rule.duplicate-id.message" ;
  public static final String RULE_DUPLICATE_JSF_ID_LABEL = "rule.duplicate-jsf-id.label" ;
  public static final String RULE_DUPLICATE_JSF_ID_TIP = "rule.duplicate-jsf-id.tip" ;
  public static final String RULE_DUPLICATE_JSF_ID_DESCRIPTION = "rule.duplicate-jsf-id.description" ;
  /**
   * Has the same one-argument shape as duplicate-id but is worded for components rather than tags.
   */
  public static final String RULE_DUPLICATE_JSF_ID_MESSAGE = "rule.duplicate-jsf-id.message" ;
  public static final String RULE_DUPLICATE_FACET_LABEL = "rule.duplicate-facet.label" ;
  public static final String RULE_DUPLICATE_FACET_TIP = "rule.duplicate-facet.tip" ;
  public static final String RULE_DUPLICATE_FACET_DESCRIPTION = "rule.duplicate-facet.description" ;
  /**
   * {0} is the facet name and {1} is the component it is added to. If only one argument is given,
   * the text keeps a literal {1}.
   */
  public static final String RULE_DUPLICATE_FACET_MESSAGE = "rule.duplicate-facet.message" ;
  public static final String RULE_EMPTY_FACET_LABEL = "rule.empty-facet.label" ;
  public static final String RULE_EMPTY_FACET_TIP = "rule.empty-facet.tip" ;
  public static final String RULE_EMPTY_FACET_DESCRIPTION = "rule.empty-facet.description" ;
  /**
   * Takes the facet name as {0}, whereas the plural rule below takes the component instead.
   */
  public static final String RULE_EMPTY_FACET_MESSAGE = "rule.empty-facet.message" ;
  public static final String RULE_EMPTY_FACETS_LABEL = "rule.empty-facets.label" ;
  public static final String RULE_EMPTY_FACETS_TIP = "rule.empty-facets.tip" ;
  public static final String RULE_EMPTY_FACETS_DESCRIPTION = "rule.empty-facets.description" ;
  /**
   * {0} is the component that has empty facets, so format(RULE_EMPTY_FACETS_MESSAGE, panel) gives
   * The panel has empty facet(s).
   */
  public static final String RULE_EMPTY_FACETS_MESSAGE = "rule.empty-facets.message" ;
  public static final String RULE_UNDEFINED_FACET_LABEL = "rule.undefined-facet.label" ;
  public static final String RULE_UNDEFINED_FACET_TIP = "rule.undefined-facet.tip" ;
  public static final String RULE_UNDEFINED_FACET_DESCRIPTION = "rule.undefined-facet.description" ;
  /**
   * {0} is the facet name and {1} is the component it is not defined for.
   */
  public static final String RULE_UNDEFINED_FACET_MESSAGE = "rule.undefined-facet.message" ;
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_LABEL = "rule.mutually-exclusive-atributes.label" ;
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_TIP = "rule.mutually-exclusive-atributes.tip" ;
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_DESCRIPTION = "rule.mutually-exclusive-atributes.description" ;
  /**
   * Lookups match the key text exactly, atributes spelling included, so callers should use these
   * constants rather than retyped keys. {0} is the excluded attribute list and {1} is the
   * attribute it clashes with.
   */
  public static final String RULE_MUTUALLY_EXCLUSIVE_ATRIBUTES_MESSAGE = "rule.mutually-exclusive-atributes.message" ;
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_LABEL = "rule.mutually-required-atributes.label" ;
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_TIP = "rule.mutually-required-atributes.tip" ;
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_DESCRIPTION = "rule.mutually-required-atributes.description" ;
  /**
   * {0} is the declared attribute and {1} is the attribute or attributes that must accompany it;
   * the mutually-required keys use the same atributes spelling.
   */
  public static final String RULE_MUTUALLY_REQUIRED_ATRIBUTES_MESSAGE = "rule.mutually-required-atributes.message" ;
  public static final String RULE_CHECK_VALID_PARENT_LABEL = "rule.check-valid-parent.label"; //NO18N
  public static final String RULE_CHECK_VALID_PARENT_TIP = "rule.check-valid-parent.tip"; //NO18N
  public static final String RULE_CHECK_VALID_PARENT_DESCRIPTION = "rule.check-valid-parent.description"; //NO18N
  /**
   * Takes the element name as {0}, and the text ends with a period.
   */
  public static final String RULE_CHECK_VALID_PARENT_MESSAGE = "rule.check-valid-parent.message"; //NO18N
  public static final String RULE_VALIDATE_CHILDREN_LABEL = "rule.validate-children.label"; //NO18N
  public static final String RULE_VALIDATE_CHILDREN_TIP = "rule.validate-children.tip"; //NO18N
  public static final String RULE_VALIDATE_CHILDREN_DESCRIPTION = "rule.validate-children.description"; //NO18N
  /**
   * {0} is the child element and {1} is the parent element it is not valid under.
   */
  public static final String RULE_VALIDATE_CHILDREN_MESSAGE = "rule.validate-children.message"; //NO18N
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_LABEL = "rule.validate-forbidden-descendant.label"; //NO18N
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_TIP = "rule.validate-forbidden-descendant.tip"; //NO18N
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_DESCRIPTION = "rule.validate-forbidden-descendant.description"; //NO18N
  /**
   * {0} is the nested element and {1} is the element it may not sit inside. The forbidden-ancestor
   * message below has identical text.
   */
  public static final String RULE_VALIDATE_FORBIDDEN_DESCENDANT_MESSAGE = "rule.validate-forbidden-descendant.message"; //NO18N
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_LABEL = "rule.validate-forbidden-ancestor.label"; //NO18N
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_TIP = "rule.validate-forbidden-ancestor.tip"; //NO18N
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_DESCRIPTION = "rule.validate-forbidden-ancestor.description"; //NO18N
  /**
   * Has the same two-argument text as forbidden-descendant, kept under its own key.
   */
  public static final String RULE_VALIDATE_FORBIDDEN_ANCESTOR_MESSAGE = "rule.validate-forbidden-ancestor.message"; //NO18N
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_LABEL = "rule.unnecessary-component-group.label"; //NO18N
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_TIP = "rule.unnecessary-component-group.tip"; //NO18N
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_DESCRIPTION = "rule.unnecessary-component-group.description"; //NO18N
  /**
   * This message and the empty-verbatim and empty-subview messages below have no arguments, so get
   * returns the complete sentence. format also works and ignores any arguments passed.
   */
  public static final String RULE_UNNECESSARY_COMPONENT_GROUP_MESSAGE = "rule.unnecessary-component-group.message"; //NO18N
  public static final String RULE_EMPTY_VERBATIM_LABEL = "rule.empty-verbatim.label"; //NO18N
  public static final String RULE_EMPTY_VERBATIM_TIP = "rule.empty-verbatim.tip"; //NO18N
  public static final String RULE_EMPTY_VERBATIM_DESCRIPTION = "rule.empty-verbatim.description"; //NO18N
  public static final String RULE_EMPTY_VERBATIM_MESSAGE = "rule.empty-verbatim.message"; //NO18N
  public static final String RULE_EMPTY_SUBVIEW_LABEL = "rule.empty-subview.label"; //NO18N
  public static final String RULE_EMPTY_SUBVIEW_TIP = "rule.empty-subview.tip"; //NO18N
  public static final String RULE_EMPTY_SUBVIEW_DESCRIPTION = "rule.empty-subview.description"; //NO18N
  public static final String RULE_EMPTY_SUBVIEW_MESSAGE = "rule.empty-subview.message"; //NO18N
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_LABEL = "rule.no-naming-container-include.label"; //NO18N
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_TIP = "rule.no-naming-container-include.tip"; //NO18N
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_DESCRIPTION = "rule.no-naming-container-include.description"; //NO18N
  /**
   * A full sentence with no arguments, like the other messages at the end of the rule group.
   */
  public static final String RULE_NO_NAMING_CONTAINER_INCLUDE_MESSAGE = "rule.no-naming-container-include.message"; //NO18N
  // transform labels
  public static final String TRANSFORM_REMOVE_UNUSED_TAGLIB_LABEL = "transform.remove-unused-taglib.label" ;
  public static final String TRANSFORM_REMOVE_UNUSED_TAGLIB_TIP = "transform.remove-unused-taglib.tip" ;
  public static final String TRANSFORM_REMOVE_UNUSED_XMLNS_ATTRIBUTE_LABEL = "transform.remove-unused-xmlns-attribute.label" ;
  public static final String TRANSFORM_REMOVE_UNUSED_XMLNS_ATTRIBUTE_TIP = "transform.remove-unused-xmlns-attribute.tip" ;
  public static final String TRANSFORM_INSTALL_JSP_TAG_LIBRARY_LABEL = "transform.install-jsp-tag-library.label" ;
  public static final String TRANSFORM_INSTALL_JSP_TAG_LIBRARY_TIP = "transform.install-jsp-tag-library.tip" ;
  public static final String TRANSFORM_REMOVE_NESTED_FORM_LABEL = "transform.remove-nested-form.label" ;
  public static final String TRANSFORM_REMOVE_NESTED_FORM_TIP = "transform.remove-nested-form.tip" ;
  public static final String TRANSFORM_REMOVE_DUPLICATE_FACET_LABEL = "transform.remove-duplicate-facet.label" ;
  public static final String TRANSFORM_REMOVE_DUPLICATE_FACET_TIP = "transform.remove-duplicate-facet.tip" ;
  public static final String TRANSFORM_REMOVE_EMPTY_FACET_LABEL = "transform.remove-empty-facet.label" ;
  public static final String TRANSFORM_REMOVE_EMPTY_FACET_TIP = "transform.remove-empty-facet.tip" ;
  public static final String TRANSFORM_REMOVE_EMPTY_SUBVIEW_LABEL = "transform.remove-empty-subview.label" ;
  public static final String TRANSFORM_REMOVE_EMPTY_SUBVIEW_TIP = "transform.remove-empty-subview.tip" ;
  /**
   * The label text has an apostrophe, which format would read as the start of a quoted run and
   * drop, so get keeps it as written.
   */
  public static final String TRANSFORM_REMOVE_EMPTY_FACETS_LABEL = "transform.remove-empty-facets.label" ;
  public static final String TRANSFORM_REMOVE_EMPTY_FACETS_TIP = "transform.remove-empty-facets.tip" ;
  public static final String TRANSFORM_REMOVE_UNDEFINED_FACET_LABEL = "transform.remove-undefined-facet.label" ;
  public static final String TRANSFORM_REMOVE_UNDEFINED_FACET_TIP = "transform.remove-undefined-facet.tip" ;
  public static final String TRANSFORM_GENERATE_UNIQUE_ID_LABEL = "transform.generate-unique-id.label" ;
  public static final String TRANSFORM_GENERATE_UNIQUE_ID_TIP = "transform.generate-unique-id.tip" ;
  public static final String TRANSFORM_ADD_METHOD_BINDING_METHOD_LABEL = "transform.add-method-binding-method.label" ;
  public static final String TRANSFORM_ADD_METHOD_BINDING_METHOD_TIP = "transform.add-method-binding-method.tip" ;
  /**
   * The label contains {attr}, which is not a numbered MessageFormat argument, so passing this key
   * to format throws IllegalArgumentException. Read it with get, which returns the braces
   * untouched.
   */
  public static final String TRANSFORM_REMOVE_ATTRIBUTE_LABEL = "transform.remove-attribute.label" ;
  public static final String TRANSFORM_REMOVE_ATTRIBUTE_TIP = "transform.remove-attribute.tip" ;
  /**
   * Contains {exclusive-attr}, so like the remove-attribute label it must be read with get rather
   * than format.
   */
  public static final String TRANSFORM_REMOVE_MUTEX_ATTRIBUTES_LABEL = "transform.remove-mutex-attributes.label" ;
  public static final String TRANSFORM_REMOVE_MUTEX_ATTRIBUTES_TIP = "transform.remove-mutex-attributes.tip" ;
  public static final String TRANSFORM_REMOVE_EMPTY_VERBATIM_LABEL = "transform.remove-empty-verbatim.label" ;
  public static final String TRANSFORM_REMOVE_EMPTY_VERBATIM_TIP = "transform.remove-empty-verbatim.tip" ;
  /**
   * Contains {group-name} and ends with a period, and follows the same get-only rule as the other
   * brace labels.
   */
  public static final String TRANSFORM_REMOVE_GROUPING_ELEMENT_LABEL = "transform.remove-grouping-element.label" ;
  public static final String TRANSFORM_REMOVE_GROUPING_ELEMENT_TIP = "transform.remove-grouping-element.tip" ;
  public static final String TRANSFORM_INVOKE_EL_BUILDER_LABEL = "transform.invoke-el-builder.label" ;
  public static final String TRANSFORM_INVOKE_EL_BUILDER_TIP = "transform.invoke-el-builder.tip" ;
  /**
   * Unlike the other transform keys, this one has extra dotted parts after transform, and the
   * constant name keeps each part as a separate underscore-joined word.
   */
  public static final String TRANSFORM_ORACLE_WEBAPP_CREATE_PROPERTY_LABEL = "transform.oracle.webapp.create-property.label" ;  //NO18N
  public static final String TRANSFORM_ORACLE_WEBAPP_CREATE_PROPERTY_TIP = "transform.oracle.webapp.create-property.tip" ;  //NO18N
  /**
   * This is the only transform label with numbered arguments: {0} is what gets surrounded and {1}
   * is what surrounds it. For example, format(TRANSFORM_ORACLE_WEBAPP_SURROUND_WITH_LABEL, a, b)
   * gives Surround a with b.
   */
  public static final String TRANSFORM_ORACLE_WEBAPP_SURROUND_WITH_LABEL = "transform.oracle.webapp.surround-with.label" ;  //NO18N
  public static final String TRANSFORM_ORACLE_WEBAPP_SURROUND_WITH_TIP = "transform.oracle.webapp.surround-with.tip" ;  //NO18N
  /**
   * This rule's four constants come after the transform group but use the same label, tip,
   * description, message order as the other rules.
   */
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_LABEL = "rule.check-facelets-configuration.label" ;
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_TIP = "rule.check-facelets-configuration.tip" ;  //NO18N
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_DESCRIPTION = "rule.check-facelets-configuration.description" ;
  /**
   * A complete sentence with no arguments, so get returns it ready to show.
   */
  public static final String RULE_CHECK_FACELETS_CONFIGURATION_MESSAGE = "rule.check-facelets-configuration.message" ;

}
