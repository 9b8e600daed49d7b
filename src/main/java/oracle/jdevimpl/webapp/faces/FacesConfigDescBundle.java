/*
 * Supplies English help texts for faces-config elements and value types through the standard
 * ResourceBundle mechanism. The static contents table pairs each key with its text, and
 * getContents hands that table to ListResourceBundle, which builds its lookup from it. The static
 * getBundle loads a bundle by this class's own name once and caches it in instance. get, res and
 * format all read through that cached bundle, so the first call fixes the locale for the rest of
 * the run. The DESC_ constants spell out every key as a Java field, with hyphens replaced by
 * underscores only in the field names.
 */
package oracle.jdevimpl.webapp.faces;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by name through its implicit public no-argument
 * constructor. Adding a constructor with parameters and no no-argument one would stop the bundle
 * from loading. As a ListResourceBundle, it answers lookups by key from the rows that getContents
 * returns.
 */
public class FacesConfigDescBundle extends ListResourceBundle {
    /**
     * Holds the bundle returned by the first getBundle call. It starts null, is set once and is
     * never reset. get, res and format all go through it, so every later lookup uses the bundle
     * chosen for the default locale at that first moment.
     */
    private static ResourceBundle instance = null;

    /**
     * Returns the cached bundle, loading it on first use. The result is typed as ResourceBundle
     * because the loader may return a locale-specific class found by name rather than this class
     * itself.
     */
    public static final ResourceBundle getBundle() {
        // The null test makes the load happen only on the first call. After that, the field is
        // returned directly, even if Locale.getDefault() has changed since.
        if (instance == null) {
            // The base name is this class's own fully qualified name. ResourceBundle.getBundle,
            // using the default locale, looks first for classes with suffixes such as _fr_FR or
            // _fr and then for this class. If a locale-specific class is found, this class becomes
            // its parent, so keys missing there still come from contents. If nothing loads,
            // getBundle throws MissingResourceException and the field stays null, so the next call
            // tries again.
            instance = ResourceBundle.getBundle("oracle.jdevimpl.webapp.faces.FacesConfigDescBundle");
        }

        // Every caller receives the same bundle object held in instance.
        return instance;
    }

    /**
     * Looks up a text by key through the cached bundle, calling getBundle first so the one-time
     * load happens on the first lookup. A key absent from the bundle throws
     * MissingResourceException, and a null key throws NullPointerException. Every value in
     * contents is a String, so the ClassCastException that getString can throw for other value
     * types does not arise with these rows. For example, get(DESC_REDIRECT) returns the sentence
     * beginning with The "redirect" element indicates.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    /**
     * Another name for get, with identical results and exceptions. It only delegates, so any
     * change to get changes both.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * Looks up the text for key through get, so a missing key fails with MissingResourceException
     * before any formatting starts. The found text is then handed to MessageFormat together with
     * the arguments.
     */
    public static String format(String key, Object... arguments) {
        // The stored text is read as a MessageFormat pattern, not as plain text. A single quote
        // opens a quoted run and is itself removed, and a brace opens a numbered argument. No row
        // in contents holds a placeholder such as {0}, so the arguments are accepted but nothing
        // is inserted. See DESC_DEFAULT_LOCALE and DESC_VALUE for texts that this pattern reading
        // changes or rejects.
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * ListResourceBundle calls this on its first lookup and copies the rows into its own
     * key-to-value table. Each row must have a non-null String key and a non-null value, or
     * loading fails with an exception. Rows changed after that first lookup are not seen by get.
     */
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so every instance of this bundle reads the
        // same rows.
        return contents;
    }

    /**
     * Each row is a two-element array of a key and its English text. Keys keep the hyphens of the
     * described element names, such as DESC_MAP-ENTRY for map-entry, and each key appears once.
     * The DESC_ constants below hold these same strings in the same order. Each text is a chain of
     * literals joined with +, which becomes one constant String per row. Because any row may pass
     * through format, single quotes and braces inside a text are read by MessageFormat.
     */
    static final Object[][] contents =
    { 
        { "DESC_CLASSNAME",
            "A \"ClassName\" is the fully qualified name of a Java class that " +
            "is instantiated to provide the functionality of the enclosing element." },

        { "DESC_IDENTIFIER",
            "An \"Identifier\" is a string of characters that conforms to the " +
            "variable naming conventions of the Java programming language (JLS " +
            "Section ?.?.?)." },

        { "DESC_JAVATYPE",
            "A \"JavaType\" is either the fully qualified name of a Java class " +
            "that is instantiated to provide the functionality of the enclosing " +
            "element, or the name of a Java primitive type (such as int or char). " +
            "The class name or primitive type may optionally be followed by \"[]\" " +
            "to indicate that the underlying data must be an array, rather than a " +
            "scalar variable." },

        { "DESC_LANGUAGE",
            "A \"Language\" is a lower case two-letter code for a language as " +
            "defined by ISL-639." },

        { "DESC_RESOURCEPATH",
            "A \"ResourcePath\" is the relative or absolute path to a resource file " +
            "(such as a logo image)." },

        { "DESC_SCOPE",
            "A \"Scope\" is the well-known name of a scope in which managed beans " +
            "may optionally be defined to be created in." },

        { "DESC_SCOPEORNONE",
            "A \"ScopeOrNone\" element defines the legal values for the " +
            "<managed-bean-scope> element's body content, which includes all of " +
            "the scopes represented by the \"Scope\" type, plus the \"none\" " +
            "value indicating that a created bean should not be stored into any " +
            "scope." },

        { "DESC_VIEWIDPATTERN",
            "A \"ViewIdPattern\" is a pattern for matching view identifiers in " +
            "order to determine whether a particular navigation rule should be " +
            "fired. It must contain one of the following values: " +
            "- The exact match for a view identifier that is recognized by the " +
            "ViewHandler implementation being used (such as \"/index.jsp\" if " +
            "you are using the default ViewHandler). " +
            "- A proper prefix of a view identifier, plus a trailing \"*\" " +
            "character. This pattern indicates that all view identifiers that " +
            "match the portion of the pattern up to the asterisk will match the " +
            "surrounding rule. When more than one match exists, the match with " +
            "the longest pattern is selected. " +
            "- An \"*\" character, which means that this pattern applies to all " +
            "view identifiers." },

        { "DESC_FACTORY", 
            "The \"factory\" element provides a mechanism to define the various " +
            "Factories that comprise parts of the implementation of JavaServer " +
            "Faces. For nested elements that are not specified, the JSF " +
            "implementation must provide a suitable default." }, 

        { "DESC_ATTRIBUTE", 
            "The \"attribute\" element represents a named, typed, value " +
            "associated with the parent UIComponent via the generic attributes " +
            "mechanism. Attribute names must be unique within the scope of the " +
            "parent (or related) component." }, 

        { "DESC_ATTRIBUTE-EXTENSION", 
            "Extension element for attribute. May contain implementation specific " +
            "content." }, 

        { "DESC_COMPONENT", 
            "The \"component\" element represents a concrete UIComponent " +
            "implementation class that should be registered under the specified " +
            "type identifier, along with its associated properties and " +
            "attributes. Component types must be unique within the entire web " +
            "application. Nested \"attribute\" elements identify generic " +
            "attributes that are recognized by the implementation logic of this " +
            "component. Nested \"property\" elements identify JavaBeans " +
            "properties of the component class that may be exposed for " +
            "manipulation via tools." }, 

        { "DESC_COMPONENT-EXTENSION", 
            "Extension element for component. May contain implementation specific " +
            "content." }, 

        { "DESC_FACET", 
            "Define the name and other design-time information for a facet that " +
            "is associated with a renderer or a component." }, 

        { "DESC_FACET-EXTENSION", 
            "Extension element for facet. May contain implementation specific " +
            "content." }, 

        { "DESC_FACET-NAME",
            "The \"facet-name\" element represents the facet name under which " +
            "a UIComponent will be added to its parent. It must be of type " +
            "\"Identifier\"." },

        { "DESC_CONVERTER", 
            "The \"converter\" element represents a concrete Converter " +
            "implementation class that should be registered under the specified " +
            "converter identifier. Converter identifiers must be unique within " +
            "the entire web application. Nested \"attribute\" elements identify " +
            "generic attributes that may be configured on the corresponding " +
            "UIComponent in order to affect the operation of the Converter. " +
            "Nested \"property\" elements identify JavaBeans properties of the " +
            "Converter implementation class that may be configured to affect " +
            "the operation of the Converter." }, 

        { "DESC_ICON", 
            "The \"icon\" element contains \"small-icon\" and \"large-icon\" " +
            "elements that specify the resource paths for small and large GIF " +
            "or JPG icon images used to represent the parent element in a GUI " +
            "tool." }, 

        { "DESC_LIFECYCLE", 
            "The \"lifecycle\" element provides a mechanism to specify " +
            "modifications to the behavior of the default Lifecycle " +
            "implementation for this web application." }, 

        { "DESC_LOCALE-CONFIG", 
            "The \"locale-config\" element allows the app developer to declare " +
            "the supported locales for this application." }, 

        { "DESC_MANAGED-BEAN", 
            "The \"managed-bean\" element represents a JavaBean, of a particular " +
            "class, that will be dynamically instantiated at runtime (by the " +
            "default VariableResolver implementation) if it is referenced as " +
            "the first element of a value binding expression, and no " +
            "corresponding bean can be identified in any scope. In addition to " +
            "the creation of the managed bean, and the optional storing of it " +
            "into the specified scope, the nested managed-property elements can " +
            "be used to initialize the contents of settable JavaBeans properties " +
            "of the created instance." }, 

        { "DESC_MANAGED-PROPERTY", 
            "The \"managed-property\" element represents an individual property " +
            "of a managed bean that will be configured to the specified value " +
            "(or value set) if the corresponding managed bean is automatically " +
            "created." }, 

        { "DESC_MAP-ENTRY", 
            "The \"map-entry\" element represents a single key-entry pair that " +
            "will be added to the computed value of a managed property of type " +
            "java.util.Map." }, 

        { "DESC_MAP-ENTRIES", 
            "The \"map-entries' element represents a set of key-entry pairs " +
            "that will be added to the computed value of a managed property of " +
            "type java.util.Map. In addition, the Java class types of the key " +
            "and entry values may be optionally declared." }, 

        { "DESC_MESSAGE-BUNDLE", 
            "The base name of a resource bundle representing the message " +
            "resources for this application. See the JavaDocs for the " +
            "\"java.util.ResourceBundle\" class for more information on the " +
            "syntax of resource bundle names."},  

        { "DESC_NAVIGATION-CASE", 
            "The \"navigation-case\" element describes a particular combination " +
            "of conditions that must match for this case to be executed, and " +
            "the view id of the component tree that should be selected next." }, 

        { "DESC_NAVIGATION-RULE", 
            "The \"navigation-rule\" element represents an individual decision " +
            "rule that will be utilized by the default NavigationHandler " +
            "implementation to make decisions on what view should be displayed " +
            "next, based on the view id being processed." }, 

        { "DESC_PROPERTY", 
            "The \"property\" element represents a JavaBean property of the Java " +
            "class represented by our parent element. Property names must be " +
            "unique within the scope of the Java class that is represented by " +
            "the parent element, and must correspond to property names that " +
            "will be recognized when performing introspection against that " +
            "class via java.beans.Introspector." }, 

        { "DESC_PROPERTY-EXTENSION", 
            "Extension element for property. May contain implementation specific " +
            "content." }, 

        { "DESC_REFERENCED-BEAN", 
            "The \"referenced-bean\" element represents at design time the " +
            "promise that a Java object of the specified type will exist at " +
            "runtime in some scope, under the specified key. This can be used " +
            "by design time tools to construct user interface dialogs based on " +
            "the properties of the specified class. The presence or absence of " +
            "a referenced bean element has no impact on the JavaServer Faces " +
            "runtime environment inside a web application." }, 

        { "DESC_RENDER-KIT", 
            "The \"render-kit\" element represents a concrete RenderKit " +
            "implementation that should be registered under the specified " +
            "render-kit-id. If no render-kit-id is specified, the identifier of " +
            "the default RenderKit (RenderKitFactory.DEFAULT_RENDER_KIT) " +
            "is assumed." }, 

        { "DESC_RENDERER", 
            "The \"renderer\" element represents a concrete Renderer " +
            "implementation class that should be registered under the specified " +
            "component family and renderer type identifiers, in the RenderKit " +
            "associated with the parent \"render-kit\" element. Combinations of " +
            "component family and renderer type must be unique within the " +
            "RenderKit associated with the parent \"render-kit\" element. Nested " +
            "\"attribute\" elements identify generic component attributes that " +
            "are recognized by this renderer." }, 

        { "DESC_RENDERER-EXTENSION", 
            "Extension element for renderer. May contain implementation specific " +
            "content." }, 

        { "DESC_VALIDATOR", 
            "The \"validator\" element represents a concrete Validator " +
            "implementation class that should be registered under the specified " +
            "validator identifier. Validator identifiers must be unique within " +
            "the entire web application. Nested \"attribute\" elements identify " +
            "generic attributes that may be configured on the corresponding " +
            "UIComponent in order to affect the operation of the Validator. " +
            "Nested \"property\" elements identify JavaBeans properties of the " +
            "Validator implementation class that may be configured to affect " +
            "the operation of the Validator." }, 

        { "DESC_LIST-ENTRIES", 
            "The \"list-entries\" element represents a set of initialization " +
            "elements for a managed property that is a java.util.List or an " +
            "array. In the former case, the \"value-class\" element can " +
            "optionally be used to declare the Java type to which each value " +
            "should be converted before adding it to the Collection." }, 

        { "DESC_APPLICATION-FACTORY", 
            "The \"application-factory\" element contains the fully qualified " +
            "class name of the concrete ApplicationFactory implementation " +
            "class that will be called when FactoryFinder.getFactory(APPLICATION_FACTORY) " +
            "is called. It must be of type \"ClassName\"." }, 

        { "DESC_ATTRIBUTE-CLASS", 
            "The \"attribute-class\" element represents the Java type of the " +
            "value associated with this attribute name. It must be of type " +
            "\"ClassName\"." }, 

        { "DESC_ATTRIBUTE-NAME", 
            "The \"attribute-name\" element represents the name under which the " +
            "corresponding value will be stored, in the generic attributes of " +
            "the UIComponent we are related to." }, 

        { "DESC_COMPONENT-CLASS", 
            "The \"component-class\" element represents the fully qualified " +
            "class name of a concrete UIComponent implementation class. It " +
            "must be of type \"ClassName\"." }, 

        { "DESC_COMPONENT-FAMILY", 
            "The \"component-family\" element represents the component family " +
            "for which the Renderer represented by the parent \"renderer\" " +
            "element will be used." }, 

        { "DESC_COMPONENT-TYPE", 
            "The \"component-type\" element represents the name under which the " +
            "corresponding UIComponent class should be registered." }, 

        { "DESC_CONVERTER-CLASS", 
            "The \"converter-class\" element represents the fully qualified " +
            "class name of a concrete Converter implementation class. It must " +
            "be of type \"ClassName\"." }, 

        { "DESC_CONVERTER-FOR-CLASS", 
            "The \"converter-for-class\" element represents the fully qualified " +
            "class name for which a Converter class will be registered. It " +
            "must be of type \"ClassName\"." }, 

        { "DESC_CONVERTER-ID", 
            "The \"converter-id\" element represents the identifier under which " +
            "the corresponding Converter class should be registered." }, 

        { "DESC_DEFAULT-RENDER-KIT-ID", 
            "The \"default-render-kit-id\" element allows the application to " +
            "define a renderkit to be used other than the standard one." }, 

        { "DESC_DEFAULT-LOCALE", 
            "The \"default-locale\" element declares the default locale for " +
            "this application instance. It must be specified as " +
            ":language:[_:country:[_:variant:]] without the colons, " +
            "for example \"ja_JP_SJIS\". The separators between the " +
            "segments may be '-' or '_'." }, 

        { "DESC_DEFAULT-VALUE", 
            "The \"default-value\" contains the value for the property or " +
            "attribute in which this element resides. This value differs " +
            "from the \"suggested-value\" in that the property or attribute " +
            "must take the value, whereas in \"suggested-value\" taking the " +
            "value is optional." }, 

        { "DESC_DESCRIPTION", 
            "The \"description\" element contains a textual description of " +
            "the element it is nested in, optionally flagged with a language " +
            "code using the \"xml:lang\" attribute." }, 

        { "DESC_DISPLAY-NAME", 
            "The \"display-name\" element is a short descriptive name describing " +
            "the entity associated with the element it is nested in, intended to " +
            "be displayed by tools, and optionally flagged with a language " +
            "code using the \"xml:lang\" attribute." }, 

        { "DESC_FACES-CONTEXT-FACTORY", 
            "The \"faces-context-factory\" element contains the fully qualified " +
            "class name of the concrete FacesContextFactory implementation " +
            "class that will be called when FactoryFinder.getFactory(FACES_CONTEXT_FACTORY) " +
            "is called. It must be of type \"ClassName\"." }, 

        { "DESC_FROM-ACTION", 
            "The \"from-action\" element contains an action reference expression " +
            "that must have been executed (by the default ActionListener for " +
            "handling application level events) in order to select this " +
            "navigation rule. If not specified, this rule will be relevant " +
            "no matter which action reference was executed (or if no action " +
            "reference was executed). This value must be of type \"Action\"." }, 

        { "DESC_FROM-OUTCOME", 
            "The \"from-outcome\" element contains a logical outcome string " +
            "returned by the execution of an application action method " +
            "selected via an \"actionRef\" property (or a literal value " +
            "specified by an \"action\" property) of a UICommand component. " +
            "If specified, this rule will be relevant only if the outcome " +
            "value matches this element's value. If not specified, this rule " +
            "will be relevant no matter what the outcome value was." }, 

        { "DESC_FROM-VIEW-ID", 
            "The \"from-view-id\" element contains the view identifier of the " +
            "view for which the containing navigation rule is relevant. If no " +
            "\"from-view\" element is specified, this rule applies to navigation " +
            "decisions on all views. If this element is not specified, a value " +
            "of \"*\" is assumed, meaning that this navigation rule applies to " +
            "all views. This value must be of type " +
            "\"ViewIdPattern\"." }, 

        { "DESC_KEY", 
            "The \"key\" element is the String representation of a map key " +
            "that will be stored in a managed property of type java.util.Map." }, 

        { "DESC_KEY-CLASS", 
            "The \"key-class\" element defines the Java type to which each " +
            "\"key\" element in a set of \"map-entry\" elements will be " +
            "converted to. It must be of type \"ClassName\". If omitted, " +
            "\"java.lang.String\" is assumed." }, 

        { "DESC_LARGE-ICON", 
            "The \"large-icon\" element contains the resource path to a " +
            "large (32x32) icon image. The image may be in either GIF or " +
            "JPG format." }, 

        { "DESC_LIFECYCLE-FACTORY", 
            "The \"lifecycle-factory\" element contains the fully qualified " +
            "class name of the concrete LifecycleFactory implementation " +
            "class that will be called when FactoryFinder.getFactory(LIFECYCLE_FACTORY) " +
            "is called. It must be of type \"ClassName\"." }, 

        { "DESC_MANAGED-BEAN-CLASS", 
            "The \"managed-bean-class\" element represents the fully qualified " +
            "class name of the Java class that will be used to instantiate a " +
            "new instance if creation of the specified managed bean is " +
            "requested. It must be of type \"ClassName\". The specified " +
            "class must conform to standard JavaBeans conventions. In " +
            "particular, it must have a public zero-arguments constructor, " +
            "and zero or more public property setters." }, 

        { "DESC_MANAGED-BEAN-NAME", 
            "The \"managed-bean-name\" element represents the attribute name " +
            "under which a managed bean will be searched for, as well as " +
            "stored (unless the \"managed-bean-scope\" value is \"none\"). It " +
            "must be of type \"Identifier\"." }, 

        { "DESC_MANAGED-BEAN-SCOPE", 
            "The \"managed-bean-scope\" element represents the scope into " +
            "which a newly created instance of the specified managed bean " +
            "will be stored (unless the value is \"none\"). It must be of " +
            "type \"ScopeOrNone\"." }, 

        { "DESC_NAVIGATION-HANDLER", 
            "The \"navigation-handler\" element contains the fully qualified " +
            "class name of the concrete NavigationHandler implementation " +
            "class that will be called during the Invoke Application phase " +
            "of the request processing lifecycle, if the default " +
            "ActionListener (provided by the JSF implementation) is used. " +
            "It must be of type \"ClassName\"." }, 

        { "DESC_PHASE-LISTENER", 
            "The \"phase-listener\" element contains the fully qualified " +
            "class name of the concrete PhaseListener implementation " +
            "class that will be registered on the Lifecycle. It must be " +
            "of type \"ClassName\"." }, 

        { "DESC_REDIRECT", 
            "The \"redirect\" element indicates that navigation to the specified " +
            "\"to-view-id\" should be accomplished by performing an HTTP redirect " +
            "rather than the usual ViewHandler mechanisms." }, 

        { "DESC_SUGGESTED-VALUE", 
            "The \"suggested-value\" contains the value for the property or " +
            "attribute in which this element resides. This value is advisory " +
            "only and is intended for tools to use when populating palettes." }, 

        { "DESC_VIEW-HANDLER", 
            "The \"view-handler\" element contains the fully qualified class " +
            "name of the concrete ViewHandler implementation class that will " +
            "be called during the Restore View and Render Response phases of " +
            "the request processing lifecycle. The faces implementation must " +
            "provide a default implementation of this class" }, 

        { "DESC_STATE-MANAGER", 
            "The \"state-manager\" element contains the fully qualified class " +
            "name of the concrete StateManager implementation class that will " +
            "be called during the Restore View and Render Response phases of " +
            "the request processing lifecycle. The faces implementation must " +
            "provide a default implementation of this class" }, 

        { "DESC_NULL-VALUE", 
            "The \"null-value\" element indicates that the managed property in " +
            "which we are nested will be explicitly set to null if our managed " +
            "bean is automatically created. This is different from omitting the " +
            "managed property element entirely, which will cause no property " +
            "setter to be called for this property. The \"null-value\" element " +
            "can only be used when the associated \"property-class\" identifies " +
            "a Java class, not a Java primitive." }, 

        { "DESC_PROPERTY-CLASS", 
            "The \"property-class\" element represents the Java type of the " +
            "value associated with this property name. It must be of type " +
            "\"JavaType\". If not specified, it can be inferred from existing " +
            "classes; however, this element should be specified if the " +
            "configuration file is going to be the source for generating the " +
            "corresponding classes." }, 

        { "DESC_PROPERTY-NAME", 
            "The \"property-name\" element represents the JavaBeans property " +
            "name under which the corresponding value may be stored." }, 

        { "DESC_PROPERTY-RESOLVER", 
            "The \"property-resolver\" element contains the fully qualified " +
            "class name of the concrete PropertyResolver implementation class " +
            "that will be used during the processing of value binding " +
            "expressions. It must be of type \"ClassName\"." }, 

        { "DESC_REFERENCED-BEAN-CLASS", 
            "The \"referenced-bean-class\" element represents the fully qualified " +
            "class name of the Java class (either abstract or concrete) " +
            "or Java interface implemented by the corresponding referenced " +
            "bean. It must be of type \"ClassName\"." }, 

        { "DESC_REFERENCED-BEAN-NAME", 
            "The \"referenced-bean-name\" element represents the attribute " +
            "name under which the corresponding referenced bean may be " +
            "assumed to be stored, in one of the scopes defined by the " +
            "\"Scope\" type. It must be of type \"Identifier\"." }, 

        { "DESC_RENDER-KIT-ID", 
            "The \"render-kit-id\" element represents an identifier for " +
            "the RenderKit represented by the parent \"render-kit\" element." }, 

        { "DESC_RENDER-KIT-CLASS", 
            "The \"render-kit-class\" element represents the fully qualified " +
            "class name of a concrete RenderKit implementation class. It " +
            "must be of type \"ClassName\"." }, 

        { "DESC_RENDERER-CLASS", 
            "The \"renderer-class\" element represents the fully qualified " +
            "class name of a concrete Renderer implementation class. It " +
            "must be of type \"ClassName\"." }, 

        { "DESC_RENDER-KIT-FACTORY", 
            "The \"render-kit-factory\" element contains the fully qualified " +
            "class name of the concrete RenderKitFactory implementation " +
            "class that will be called when FactoryFinder.getFactory(RENDER_KIT_FACTORY) " +
            "is called. It must be of type \"ClassName\"." }, 

        { "DESC_RENDERER-TYPE", 
            "The \"renderer-type\" element represents a renderer type " +
            "identifier for the Renderer represented by the parent " +
            "\"renderer\" element." }, 

        { "DESC_SMALL-ICON", 
            "The \"small-icon\" element contains the resource path to a " +
            "large (16x16) icon image. The image may be in either GIF or " +
            "JPG format." }, 

        { "DESC_SUPPORTED-LOCALE", 
            "The \"supported-locale\" element allows authors to declare " +
            "which locales are supported in this application instance. It " +
            "must be specified as :language:[_:country:[_:variant:]] " +
            "without the colons, for example \"ja_JP_SJIS\". The separators " +
            "between the segments may be '-' or '_'." }, 

        { "DESC_TO-VIEW-ID", 
            "The \"to-view\" element contains the view identifier of the " +
            "next view that should be displayed if this navigation rule " +
            "is matched. It must be of type \"ViewId\"." }, 

        { "DESC_VALIDATOR-CLASS", 
            "The \"validator-class\" element represents the fully qualified " +
            "class name of a concrete Validator implementation class. It must " +
            "be of type \"ClassName\"." }, 

        { "DESC_VALIDATOR-ID", 
            "The \"validator-id\" element represents the identifier under " +
            "which the corresponding Validator class should be registered." }, 

        { "DESC_VALUE", 
            "The \"value\" element is the String representation of a " +
            "literal value to which a scalar managed property will be " +
            "set, or a value binding expression (\"#{...}\") that will " +
            "be used to calculate the required value. It will be converted " +
            "as specified for the actual property type." }, 

        { "DESC_VALUE-CLASS", 
            "The \"value-class\" element defines the Java type to which " + 
            "each \"value\" element's value will be converted to, prior to " +
            "adding it to the \"list-entries\" list for a managed property " +
            "that is a java.util.List, or a \"map-entries\" map for a " +
            "managed property that is a java.util.Map. It must be of type " +
            "\"ClassName\". If omitted, \"java.lang.String\" is assumed." }, 

        { "DESC_VARIABLE-RESOLVER", 
            "The \"variable-resolver\" element contains the fully qualified " +
            "class name of the concrete VariableResolver implementation " +
            "class that will be used during the processing of value binding " +
            "expressions. It must be of type \"ClassName\"." }, 
    };

    /**
     * The first eight constants name value types, ClassName through ViewIdPattern, that many
     * element texts refer to with "It must be of type". Their keys contain no hyphen, so each
     * field name and its value are the same string.
     */
    public static final String DESC_CLASSNAME                       = "DESC_CLASSNAME";
    public static final String DESC_IDENTIFIER                      = "DESC_IDENTIFIER";
    public static final String DESC_JAVATYPE                        = "DESC_JAVATYPE";
    public static final String DESC_LANGUAGE                        = "DESC_LANGUAGE";
    public static final String DESC_RESOURCEPATH                    = "DESC_RESOURCEPATH";
    /**
     * The Scope, ScopeOrNone and managed-bean-scope texts form a chain. ScopeOrNone is every Scope
     * plus "none", and DESC_MANAGED_BEAN_SCOPE requires ScopeOrNone.
     */
    public static final String DESC_SCOPE                           = "DESC_SCOPE";
    public static final String DESC_SCOPEORNONE                     = "DESC_SCOPEORNONE";
    public static final String DESC_VIEWIDPATTERN                   = "DESC_VIEWIDPATTERN";
    /**
     * DESC_FACTORY's text says nested factories that are left out fall back to implementation
     * defaults. The individual factory texts are the four keys ending in -FACTORY further down.
     */
    public static final String DESC_FACTORY                         = "DESC_FACTORY";
    public static final String DESC_ATTRIBUTE                       = "DESC_ATTRIBUTE";
    /**
     * Java identifiers cannot contain '-', so the field name uses '_' while the value keeps the
     * hyphen of the key in contents. Changing the string to match the field name would make get
     * throw MissingResourceException.
     */
    public static final String DESC_ATTRIBUTE_EXTENSION             = "DESC_ATTRIBUTE-EXTENSION";
    public static final String DESC_COMPONENT                       = "DESC_COMPONENT";
    public static final String DESC_COMPONENT_EXTENSION             = "DESC_COMPONENT-EXTENSION";
    public static final String DESC_FACET                           = "DESC_FACET";
    public static final String DESC_FACET_EXTENSION                 = "DESC_FACET-EXTENSION";
    /**
     * The facet-name text requires the Identifier type, so DESC_IDENTIFIER explains its accepted
     * values. DESC_MANAGED_BEAN_NAME and DESC_REFERENCED_BEAN_NAME make the same requirement.
     */
    public static final String DESC_FACET_NAME                      = "DESC_FACET-NAME";
    public static final String DESC_CONVERTER                       = "DESC_CONVERTER";
    public static final String DESC_ICON                            = "DESC_ICON";
    public static final String DESC_LIFECYCLE                       = "DESC_LIFECYCLE";
    /**
     * Its children have their own keys, DESC_DEFAULT_LOCALE and DESC_SUPPORTED_LOCALE. Both texts
     * give the same language, country and variant form, with '-' or '_' as separators.
     */
    public static final String DESC_LOCALE_CONFIG                   = "DESC_LOCALE-CONFIG";
    public static final String DESC_MANAGED_BEAN                    = "DESC_MANAGED-BEAN";
    public static final String DESC_MANAGED_PROPERTY                = "DESC_MANAGED-PROPERTY";
    public static final String DESC_MAP_ENTRY                       = "DESC_MAP-ENTRY";
    /**
     * The map texts fit together. DESC_MAP_ENTRIES holds DESC_MAP_ENTRY items, each with a
     * DESC_KEY and a DESC_VALUE. DESC_KEY_CLASS and DESC_VALUE_CLASS both say java.lang.String is
     * assumed when they are omitted.
     */
    public static final String DESC_MAP_ENTRIES                     = "DESC_MAP-ENTRIES";
    /**
     * This is the one text that points the reader to the java.util.ResourceBundle class. That is
     * the same mechanism this class is loaded through, and the text asks for a base name like the
     * one passed in getBundle.
     */
    public static final String DESC_MESSAGE_BUNDLE                  = "DESC_MESSAGE-BUNDLE";
    public static final String DESC_NAVIGATION_CASE                 = "DESC_NAVIGATION-CASE";
    /**
     * A navigation rule is spread over several keys. DESC_FROM_VIEW_ID decides where the rule
     * applies, DESC_NAVIGATION_CASE with DESC_FROM_ACTION and DESC_FROM_OUTCOME selects a case,
     * and DESC_TO_VIEW_ID and DESC_REDIRECT describe where navigation goes next.
     */
    public static final String DESC_NAVIGATION_RULE                 = "DESC_NAVIGATION-RULE";
    public static final String DESC_PROPERTY                        = "DESC_PROPERTY";
    public static final String DESC_PROPERTY_EXTENSION              = "DESC_PROPERTY-EXTENSION";
    /**
     * Its text states that the element has no effect on the runtime. DESC_REFERENCED_BEAN_CLASS,
     * unlike DESC_MANAGED_BEAN_CLASS, also accepts an abstract class or an interface.
     */
    public static final String DESC_REFERENCED_BEAN                 = "DESC_REFERENCED-BEAN";
    public static final String DESC_RENDER_KIT                      = "DESC_RENDER-KIT";
    public static final String DESC_RENDERER                        = "DESC_RENDERER";
    public static final String DESC_RENDERER_EXTENSION              = "DESC_RENDERER-EXTENSION";
    public static final String DESC_VALIDATOR                       = "DESC_VALIDATOR";
    /**
     * DESC_VALUE_CLASS serves both this key and DESC_MAP_ENTRIES. Per its text, each value is
     * converted before it is added to the list or map.
     */
    public static final String DESC_LIST_ENTRIES                    = "DESC_LIST-ENTRIES";
    /**
     * The four factory texts share one shape. Each names a class that is called when
     * FactoryFinder.getFactory is passed the matching constant, APPLICATION_FACTORY,
     * FACES_CONTEXT_FACTORY, LIFECYCLE_FACTORY or RENDER_KIT_FACTORY, and each must be of type
     * ClassName.
     */
    public static final String DESC_APPLICATION_FACTORY             = "DESC_APPLICATION-FACTORY";
    public static final String DESC_ATTRIBUTE_CLASS                 = "DESC_ATTRIBUTE-CLASS";
    public static final String DESC_ATTRIBUTE_NAME                  = "DESC_ATTRIBUTE-NAME";
    /**
     * The class keys for component, converter, validator, renderer and render kit all require the
     * ClassName type. DESC_PROPERTY_CLASS requires JavaType instead, which also admits primitives
     * and a trailing [].
     */
    public static final String DESC_COMPONENT_CLASS                 = "DESC_COMPONENT-CLASS";
    public static final String DESC_COMPONENT_FAMILY                = "DESC_COMPONENT-FAMILY";
    public static final String DESC_COMPONENT_TYPE                  = "DESC_COMPONENT-TYPE";
    public static final String DESC_CONVERTER_CLASS                 = "DESC_CONVERTER-CLASS";
    public static final String DESC_CONVERTER_FOR_CLASS             = "DESC_CONVERTER-FOR-CLASS";
    public static final String DESC_CONVERTER_ID                    = "DESC_CONVERTER-ID";
    /**
     * Distinct from DESC_RENDER_KIT_ID, whose text is about the id of one render-kit element. The
     * RenderKit used when that id is missing is described under DESC_RENDER_KIT.
     */
    public static final String DESC_DEFAULT_RENDER_KIT_ID           = "DESC_DEFAULT-RENDER-KIT-ID";
    /**
     * Its text contains the quoted separators '-' and '_'. get returns them as written, but format
     * reads the quotes as MessageFormat quoting, so the sentence ends "may be - or _." without the
     * quote marks. DESC_SUPPORTED_LOCALE behaves the same way.
     */
    public static final String DESC_DEFAULT_LOCALE                  = "DESC_DEFAULT-LOCALE";
    public static final String DESC_DEFAULT_VALUE                   = "DESC_DEFAULT-VALUE";
    /**
     * DESC_DESCRIPTION and DESC_DISPLAY_NAME both mention the xml:lang attribute for tagging text
     * with a language code. Only the display-name text adds that the text is meant to be shown by
     * tools.
     */
    public static final String DESC_DESCRIPTION                     = "DESC_DESCRIPTION";
    public static final String DESC_DISPLAY_NAME                    = "DESC_DISPLAY-NAME";
    public static final String DESC_FACES_CONTEXT_FACTORY           = "DESC_FACES-CONTEXT-FACTORY";
    /**
     * DESC_FROM_ACTION and DESC_FROM_OUTCOME both say that when the element is absent, the rule is
     * relevant for any value. DESC_FROM_VIEW_ID likewise says an absent element means "*".
     */
    public static final String DESC_FROM_ACTION                     = "DESC_FROM-ACTION";
    public static final String DESC_FROM_OUTCOME                    = "DESC_FROM-OUTCOME";
    public static final String DESC_FROM_VIEW_ID                    = "DESC_FROM-VIEW-ID";
    public static final String DESC_KEY                             = "DESC_KEY";
    public static final String DESC_KEY_CLASS                       = "DESC_KEY-CLASS";
    public static final String DESC_LARGE_ICON                      = "DESC_LARGE-ICON";
    public static final String DESC_LIFECYCLE_FACTORY               = "DESC_LIFECYCLE-FACTORY";
    /**
     * Its text adds JavaBeans rules for the created class: a public zero-argument constructor and
     * zero or more public property setters.
     */
    public static final String DESC_MANAGED_BEAN_CLASS              = "DESC_MANAGED-BEAN-CLASS";
    public static final String DESC_MANAGED_BEAN_NAME               = "DESC_MANAGED-BEAN-NAME";
    /**
     * With the value "none", this text and DESC_MANAGED_BEAN_NAME agree that the created bean is
     * not stored. The name is then used only for the search.
     */
    public static final String DESC_MANAGED_BEAN_SCOPE              = "DESC_MANAGED-BEAN-SCOPE";
    public static final String DESC_NAVIGATION_HANDLER              = "DESC_NAVIGATION-HANDLER";
    public static final String DESC_PHASE_LISTENER                  = "DESC_PHASE-LISTENER";
    /**
     * The redirect text contrasts an HTTP redirect with the usual ViewHandler mechanisms. The
     * ViewHandler itself is described under DESC_VIEW_HANDLER.
     */
    public static final String DESC_REDIRECT                        = "DESC_REDIRECT";
    public static final String DESC_SUGGESTED_VALUE                 = "DESC_SUGGESTED-VALUE";
    /**
     * DESC_VIEW_HANDLER and DESC_STATE_MANAGER name the same two phases, Restore View and Render
     * Response, and both require the implementation to supply a default. DESC_NAVIGATION_HANDLER
     * names the Invoke Application phase instead.
     */
    public static final String DESC_VIEW_HANDLER                    = "DESC_VIEW-HANDLER";
    public static final String DESC_STATE_MANAGER                    = "DESC_STATE-MANAGER";
    /**
     * Its text limits null-value to a property-class that is a Java class rather than a primitive.
     * This ties it to the two kinds of JavaType described under DESC_JAVATYPE.
     */
    public static final String DESC_NULL_VALUE                      = "DESC_NULL-VALUE";
    public static final String DESC_PROPERTY_CLASS                  = "DESC_PROPERTY-CLASS";
    public static final String DESC_PROPERTY_NAME                   = "DESC_PROPERTY-NAME";
    /**
     * DESC_PROPERTY_RESOLVER and DESC_VARIABLE_RESOLVER share wording: both classes are used while
     * value binding expressions are processed. DESC_MANAGED_BEAN says the default VariableResolver
     * is what creates a managed bean on first reference.
     */
    public static final String DESC_PROPERTY_RESOLVER               = "DESC_PROPERTY-RESOLVER";
    public static final String DESC_REFERENCED_BEAN_CLASS           = "DESC_REFERENCED-BEAN-CLASS";
    public static final String DESC_REFERENCED_BEAN_NAME            = "DESC_REFERENCED-BEAN-NAME";
    public static final String DESC_RENDER_KIT_ID                   = "DESC_RENDER-KIT-ID";
    public static final String DESC_RENDER_KIT_CLASS                = "DESC_RENDER-KIT-CLASS";
    public static final String DESC_RENDERER_CLASS                  = "DESC_RENDERER-CLASS";
    public static final String DESC_RENDER_KIT_FACTORY              = "DESC_RENDER-KIT-FACTORY";
    public static final String DESC_RENDERER_TYPE                   = "DESC_RENDERER-TYPE";
    /**
     * DESC_SMALL_ICON and DESC_LARGE_ICON give the pixel sizes 16x16 and 32x32. Their parent
     * element is described under DESC_ICON.
     */
    public static final String DESC_SMALL_ICON                      = "DESC_SMALL-ICON";
    public static final String DESC_SUPPORTED_LOCALE                = "DESC_SUPPORTED-LOCALE";
    /**
     * The counterpart of DESC_FROM_VIEW_ID. The from-view-id text takes a ViewIdPattern, while
     * this one names the single view shown when the rule matches.
     */
    public static final String DESC_TO_VIEW_ID                      = "DESC_TO-VIEW-ID";
    public static final String DESC_VALIDATOR_CLASS                 = "DESC_VALIDATOR-CLASS";
    public static final String DESC_VALIDATOR_ID                    = "DESC_VALIDATOR-ID";
    /**
     * Its text contains the example #{...}. Passing this key to format makes MessageFormat read
     * {...} as an argument number it cannot parse, so it throws IllegalArgumentException. get and
     * res return the text unchanged.
     */
    public static final String DESC_VALUE                           = "DESC_VALUE";
    public static final String DESC_VALUE_CLASS                     = "DESC_VALUE-CLASS";
    /**
     * Every constant from DESC_CLASSNAME to here has a matching row in contents, so get with any
     * of them returns a text. A new constant needs its row in contents, or get throws
     * MissingResourceException.
     */
    public static final String DESC_VARIABLE_RESOLVER               = "DESC_VARIABLE-RESOLVER";
}
