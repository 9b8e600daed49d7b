package oracle.jdevimpl.webapp.taglib.jsf.metadata;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.taglib.metadata.MetadataItemNames;

/**
 * Works out what JSP tags stand for in JavaServer Faces. Every answer is
 * looked up first in the metadata (the items of MetadataItemNames); when the
 * metadata does not tell, the tag handler class is loaded with the tag
 * library's class loader and examined: its super classes tell whether it
 * creates a component, a converter or a validator, its getComponentType and
 * getRendererType getters tell the types, and the component class the faces
 * configuration registers for the type tells the kinds of component.
 *
 * Subclasses give the metadata evaluator, the class loader of a tag
 * library, and optionally the faces configuration and grammars.
 */
public abstract class BaseExtendedFacesJspTagMapper
  implements ExtendedFacesJspTagMapper
{
  /** The tag handler classes of tags creating components. */
  public static final String[] UI_COMPONENT_TAG_CLASS_NAMES = {
    "javax.faces.webapp.UIComponentTag",
    "javax.faces.webapp.UIComponentELTag",
    "javax.faces.webapp.UIComponentClassicTagBase",
    "javax.faces.component.UIComponent"
  };

  /** The tag handler classes of converter tags. */
  public static final String[] CONVERTER_TAG_CLASS_NAMES = {
    "javax.faces.webapp.ConverterTag",
    "javax.faces.webapp.ConverterELTag",
    "javax.faces.convert.Converter"
  };

  /** The tag handler classes of validator tags. */
  public static final String[] VALIDATOR_TAG_CLASS_NAMES = {
    "javax.faces.webapp.ValidatorTag",
    "javax.faces.webapp.ValidatorELTag",
    "javax.faces.validator.Validator"
  };

  /**
   * These lists are matched by class name against a class, its super classes and all its
   * interfaces (see isAssignable). They are never loaded themselves.
   */
  public static final String[] NAMING_CONTAINER_CLASS_NAMES = { "javax.faces.component.NamingContainer" };
  public static final String[] ACTION_SOURCE_CLASS_NAMES = {
    "javax.faces.component.ActionSource", "javax.faces.component.ActionSource2" };
  public static final String[] ACTION_LISTENER_CLASS_NAMES = { "javax.faces.event.ActionListener" };
  public static final String[] VALUE_HOLDER_CLASS_NAMES = { "javax.faces.component.ValueHolder" };
  public static final String[] EDITABLE_VALUE_HOLDER_CLASS_NAMES = { "javax.faces.component.EditableValueHolder" };
  public static final String[] VALUE_CHANGE_LISTENER_CLASS_NAMES = { "javax.faces.event.ValueChangeListener" };

  /** The f:view tag, which stands for the view root. */
  public static final QualifiedName VIEW_TAG_NAME =
    QualifiedName.getQualifiedName("http://java.sun.com/jsf/core", "view");

  /** The value kept for a property that could not be worked out. */
  protected static final String ERROR = "error";

  protected BaseExtendedFacesJspTagMapper()
  {
  }

  /*================ what subclasses give ================*/

  /**
   * @return the evaluator answering metadata items
   */
  protected abstract MetadataEvaluator getMetadataEvaluator();

  /**
   * @return the class loader for the tag classes of the library with the
   *         URI, or null
   */
  protected abstract ClassLoader getTagLibClassLoader(String tagLibURI);

  /**
   * @return the faces configuration registering component classes, or null
   */
  protected FacesConfig getFacesConfig()
  {
    return null;
  }

  /**
   * @return the grammars of the tag libraries, or null
   */
  protected GrammarProvider getGrammarProvider()
  {
    return null;
  }

  /**
   * @return whether the namespace is a faces library by default (without
   *         looking at classes), or null when that is not known
   */
  protected Boolean getDefaultIsFacesTagLib(XmlKey namespaceKey)
  {
    return null;
  }

  /*================ ExtendedFacesJspTagMapper ================*/

  public boolean isFacesTagLib(String namespaceURI)
  {
    if (namespaceURI == null)
      return false;
    // While a library is being worked out, the question for its own tags is
    // answered by their handler classes, so it counts as a faces library there.
    Set<String> determining = _DETERMINING.get();
    // add fails when this thread is already working out the same namespace. Other namespaces
    // nested in the lookup are still worked out.
    if (!determining.add(namespaceURI))
      return true;
    try
    {
      Boolean b = determineIsFacesTaglib(namespaceURI);
      // An unknown answer (null) counts as not a faces library. The answer is not cached, so every
      // call works it out again.
      return b != null && b.booleanValue();
    }
    finally
    {
      // Removing in finally, even on an exception, lets a later question on this thread work the
      // namespace out anew.
      determining.remove(namespaceURI);
    }
  }

  public String getComponentType(XmlKey tagKey)
  {
    tagKey = convertTagKey(tagKey);
    if (notFacesUITag(tagKey))
      return null;
    // Metadata wins. Otherwise the tag class is instantiated and its getter called.
    Object type = determineTagProperty("ComponentType", tagKey, "getComponentType",
                                       MetadataItemNames.FACES_COMPONENT_TYPE);
    // ERROR, a non-String metadata value and a null getter result are all reported as null.
    return (type instanceof String && type != ERROR) ? (String) type : null;
  }

  public String getRendererType(XmlKey tagKey)
  {
    tagKey = convertTagKey(tagKey);
    if (notFacesUITag(tagKey))
      return null;
    Object type = determineTagProperty("RendererType", tagKey, "getRendererType",
                                       MetadataItemNames.FACES_RENDERER_TYPE);
    return (type instanceof String && type != ERROR) ? (String) type : null;
  }

  /**
   * @return the family of the component the tag creates: the getFamily
   *         value of a new instance of the component class the faces
   *         configuration registers for the tag's component type, or null
   */
  public String getComponentFamily(XmlKey tagKey)
  {
    tagKey = convertTagKey(tagKey);
    // A null type covers tags outside faces libraries, tags without a component type and failed
    // lookups alike.
    String componentType = getComponentType(tagKey);
    if (componentType == null)
      return null;
    ClassLoader loader = getTagLibClassLoader(tagKey.getTargetNamespace());
    // The class name may be null when no faces configuration registers the type. The class is then
    // null and so is the instance.
    Class componentClass = _loadClass(loader, getComponentClassName(componentType));
    Object component = _getClassInstance(loader, componentClass);
    if (component == null)
      return null;
    Method getFamily = _getMethod0(componentClass, "getFamily");
    if (getFamily == null)
      return null;
    try
    {
      Object family = getFamily.invoke(component);
      return family instanceof String ? (String) family : null;
    }
    catch (Throwable t)
    {
      getLogger().log(createLogRecord(Level.FINE, "Can't read the family of " + componentClass.getName(),
                                      getThrowableToLog(t)));
      return null;
    }
  }

  /**
   * The result is always a new list, empty when there is no type or no grammar provider. Each
   * element of every faces library is tested, which may load and instantiate many tag classes.
   */
  public List<QualifiedName> getJspTagNames(String componentType)
  {
    List<QualifiedName> names = new ArrayList<QualifiedName>();
    GrammarProvider provider = getGrammarProvider();
    if (componentType == null || provider == null)
      return names;
    for (Grammar grammar : provider.getGrammars())
    {
      String ns = grammar.getTargetNamespace();
      if (ns == null || !isFacesTagLib(ns))
        continue;
      Collection<ElementDef> defs = grammar.getElementDefs();
      if (defs == null)
        continue;
      for (ElementDef def : defs)
      {
        XmlKey key = ImmutableXmlKey.createElementKey(ns, def.getName());
        if (componentType.equals(getComponentType(key)))
          names.add(QualifiedName.getQualifiedName(ns, def.getName()));
      }
    }
    return names;
  }

  public boolean isNamingContainer(XmlKey tagKey)
  {
    // checkTag false: the component class registered for the tag's component type is examined, not
    // the tag handler.
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_NAMING_CONTAINER,
                           NAMING_CONTAINER_CLASS_NAMES, false);
  }

  public boolean isConverter(XmlKey tagKey)
  {
    // checkTag true: converters and validators are recognised by the tag handler class itself.
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_CONVERTER,
                           CONVERTER_TAG_CLASS_NAMES, true);
  }

  public boolean isValidator(XmlKey tagKey)
  {
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_VALIDATOR,
                           VALIDATOR_TAG_CLASS_NAMES, true);
  }

  public boolean isActionSource(XmlKey tagKey)
  {
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_ACTION_SOURCE,
                           ACTION_SOURCE_CLASS_NAMES, false);
  }

  public boolean isActionListener(XmlKey tagKey)
  {
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_ACTION_LISTENER,
                           ACTION_LISTENER_CLASS_NAMES, false);
  }

  public boolean isValueHolder(XmlKey tagKey)
  {
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_VALUE_HOLDER,
                           VALUE_HOLDER_CLASS_NAMES, false);
  }

  public boolean isEditableValueHolder(XmlKey tagKey)
  {
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_EDITABLE_VALUE_HOLDER,
                           EDITABLE_VALUE_HOLDER_CLASS_NAMES, false);
  }

  public boolean isValueChangeListener(XmlKey tagKey)
  {
    return checkForSubtype(convertTagKey(tagKey), MetadataItemNames.FACES_VALUE_CHANGE_LISTENER,
                           VALUE_CHANGE_LISTENER_CLASS_NAMES, false);
  }

  /**
   * @return the tag handler class the metadata names for the tag, or null
   */
  public String getTagClassName(XmlKey tagKey)
  {
    Object value = getMetadataItem(convertTagKey(tagKey), MetadataItemNames.TAG_CLASS);
    return value instanceof String ? (String) value : null;
  }

  /*================ the algorithm ================*/

  /**
   * @return the key of the element itself (an attribute key becomes the key
   *         of its element)
   */
  protected XmlKey convertTagKey(XmlKey tagKey)
  {
    // Only a key naming both an element and an attribute is reduced. Any other key, including
    // null, is returned unchanged.
    if (tagKey != null && tagKey.getAttributeQName() != null && tagKey.getElementQName() != null)
      return ImmutableXmlKey.createElementKey(tagKey.getElementQName());
    return tagKey;
  }

  /**
   * @return whether the tag is surely not a faces component tag (no tag,
   *         or not in a faces library)
   */
  protected boolean notFacesUITag(XmlKey tagKey)
  {
    // Keys without an element name, such as namespace keys, never count as component tags.
    if (tagKey == null || tagKey.getElementQName() == null)
      return true;
    String ns = tagKey.getTargetNamespace();
    return ns == null || !isFacesTagLib(ns);
  }

  /**
   * Whether a library is a faces library: the metadata item
   * FACES_TAG_LIBRARY, else the subclass's default, else whether one of its
   * tags' handler classes is a faces tag class.
   *
   * @return the answer, or null when it cannot be worked out
   */
  protected Boolean determineIsFacesTaglib(String uri)
  {
    // The order is metadata first, then the subclass default, and only then the handler classes,
    // which are the costly step.
    XmlKey nsKey = ImmutableXmlKey.createNamespaceKey(uri);
    Object md = getMetadataItem(nsKey, MetadataItemNames.FACES_TAG_LIBRARY);
    Boolean b = toBoolean(md);
    if (b != null)
      return b;
    b = getDefaultIsFacesTagLib(nsKey);
    if (b != null)
      return b;
    GrammarProvider provider = getGrammarProvider();
    Grammar grammar = provider == null ? null : provider.getGrammarForNamespace(uri);
    // Without a grammar or a class loader the answer is unknown (null), not FALSE.
    if (grammar == null || grammar.getElementDefs() == null)
      return null;
    ClassLoader loader = getTagLibClassLoader(uri);
    if (loader == null)
      return null;
    for (ElementDef def : grammar.getElementDefs())
    {
      XmlKey key = ImmutableXmlKey.createElementKey(uri, def.getName());
      // The class name comes only from metadata. A tag without one yields a null class and is
      // skipped.
      String tagClassName = getTagClassName(key);
      Class tagClass = _loadClass(loader, tagClassName);
      if (tagClass != null &&
          (isAssignable(tagClass, UI_COMPONENT_TAG_CLASS_NAMES) || isAssignable(tagClass, CONVERTER_TAG_CLASS_NAMES) ||
           isAssignable(tagClass, VALIDATOR_TAG_CLASS_NAMES)))
        return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  /**
   * A property of the tag: the metadata item, else the value the getter
   * of a new instance of the tag handler class returns.
   *
   * @return the value, null when the tag has none, or ERROR when it could
   *         not be worked out
   */
  protected Object determineTagProperty(String propertyName, XmlKey tagKey, String propertyGetter,
                                        QualifiedName metadataItem)
  {
    Object md = getMetadataItem(tagKey, metadataItem);
    // Any non-null metadata value is returned as it is, even when it is not a String.
    if (md != null)
      return md;
    // A null loader or class name makes _loadClass return null, which gives ERROR.
    ClassLoader loader = getTagLibClassLoader(tagKey.getTargetNamespace());
    Class tagClass = _loadClass(loader, getTagClassName(tagKey));
    if (tagClass == null)
      return ERROR;
    Object tag = _getClassInstance(loader, tagClass);
    if (tag == null)
      return ERROR;
    Method getter = _getMethod0(tagClass, propertyGetter);
    if (getter == null)
      return ERROR;
    try
    {
      // A null result means the tag has no such property, as distinct from ERROR.
      return getter.invoke(tag);
    }
    catch (Throwable t)
    {
      getLogger().log(createLogRecord(Level.FINE, "Can't read " + propertyName + " of tag class " +
                                      tagClass.getName(), getThrowableToLog(t)));
      return ERROR;
    }
  }

  /**
   * Whether the tag is of a kind: the metadata item, else the classes.
   */
  protected boolean checkForSubtype(XmlKey tagKey, QualifiedName metadataItemKey, String[] classNames,
                                    boolean checkTag)
  {
    if (tagKey == null)
      return false;
    // An explicit metadata answer is used even for a tag outside a faces library.
    Boolean md = toBoolean(getMetadataItem(tagKey, metadataItemKey));
    if (md != null)
      return md.booleanValue();
    if (notFacesUITag(tagKey))
      return false;
    // A class that cannot be loaded counts as false.
    Boolean b = determineIsSpecificSubtype(tagKey, classNames, checkTag);
    return b != null && b.booleanValue();
  }

  /**
   * Whether the tag's handler class (checkTag) or the component class its
   * component type is registered with is one of the classes.
   *
   * @return the answer, or null when the classes cannot be loaded
   */
  protected Boolean determineIsSpecificSubtype(XmlKey tagKey, String[] classNames, boolean checkTag)
  {
    ClassLoader loader = getTagLibClassLoader(tagKey.getTargetNamespace());
    // No loader means no answer. checkForSubtype then reports false.
    if (loader == null)
      return null;
    Class cls;
    if (checkTag)
    {
      cls = _loadClass(loader, getTagClassName(tagKey));
    }
    else
    {
      String componentType = getComponentType(tagKey);
      String componentClass = componentType == null ? null : getComponentClassName(componentType);
      cls = _loadClass(loader, componentClass);
    }
    // Also reached when the tag has no component type or its type is not registered.
    if (cls == null)
      return null;
    return Boolean.valueOf(isAssignable(cls, classNames));
  }

  /**
   * @return the component class the faces configuration registers for the
   *         type, or null
   */
  protected String getComponentClassName(String componentType)
  {
    FacesConfig config = getFacesConfig();
    if (config == null)
      return null;
    // Looks up only the configuration the subclass gives, by exact type.
    Component component = config.getComponentByType(componentType);
    return component == null ? null : component.getComponentClass();
  }

  /**
   * Forgets what was worked out.
   */
  protected void clearCaches()
  {
    // Only loaded classes are cached. This also forgets classes that failed to load, so they are
    // tried again.
    synchronized (_classCache)
    {
      _classCache.clear();
    }
  }

  /*================ classes ================*/

  /**
   * @return the class, or null when the name or loader is missing or it
   *         cannot be loaded
   */
  protected Class _loadClass(ClassLoader loader, String className)
  {
    if (loader == null || className == null || className.length() == 0)
      return null;
    // The key includes the loader's identity hash, so one name under two loaders is cached apart.
    String key = System.identityHashCode(loader) + ":" + className;
    synchronized (_classCache)
    {
      // containsKey is tested rather than a null result, because failures are cached as null and
      // are not retried until clearCaches.
      if (_classCache.containsKey(key))
        return _classCache.get(key);
    }
    Class cls;
    try
    {
      // Static initializers do not run on loading. They run, if ever, when an instance is made.
      cls = Class.forName(className, false, loader);
    }
    catch (Throwable t)
    {
      getLogger().log(createLogRecord(Level.FINE, "Can't load class " + className, getThrowableToLog(t)));
      cls = null;
    }
    // The lock is not held while loading, so two threads may both load the same class. The later
    // put wins.
    synchronized (_classCache)
    {
      _classCache.put(key, cls);
    }
    return cls;
  }

  /**
   * @return a new instance made with the class's no-argument constructor,
   *         with the loader as context class loader, or null
   */
  protected Object _getClassInstance(ClassLoader loader, Class cls)
  {
    if (cls == null)
      return null;
    Thread thread = Thread.currentThread();
    ClassLoader old = thread.getContextClassLoader();
    try
    {
      // The library's loader is made the context loader so the constructor, and what it loads,
      // sees the library's classes. A null loader leaves the context unchanged.
      if (loader != null)
        thread.setContextClassLoader(loader);
      // The declared constructor is used and made accessible, so a non-public no-argument
      // constructor also works.
      java.lang.reflect.Constructor c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    }
    catch (Throwable t)
    {
      getLogger().log(createLogRecord(Level.FINE, "Can't instantiate " + cls.getName(), getThrowableToLog(t)));
      return null;
    }
    finally
    {
      // Restored in finally, so a failing constructor never leaves the thread with the library's
      // loader.
      thread.setContextClassLoader(old);
    }
  }

  /**
   * @return the public method of the class with the name and no parameters,
   *         made accessible, or null
   */
  protected Method _getMethod0(Class cls, String methodName)
  {
    if (cls == null || methodName == null)
      return null;
    try
    {
      // Only public methods, inherited ones included, are found. setAccessible allows calling a
      // public method declared in a non-public class.
      Method m = cls.getMethod(methodName);
      m.setAccessible(true);
      return m;
    }
    catch (Throwable t)
    {
      return null;
    }
  }

  /**
   * @return whether the class is, extends or implements one of the named
   *         classes
   */
  protected static boolean isAssignable(Class cls, String[] classNames)
  {
    // Walks up the super classes and, at each level, all interfaces, including those inherited by
    // interfaces.
    for (Class c = cls; c != null; c = c.getSuperclass())
    {
      if (matches(c, classNames))
        return true;
      if (implementsOne(c, classNames))
        return true;
    }
    return false;
  }

  private static boolean implementsOne(Class c, String[] classNames)
  {
    for (Class i : c.getInterfaces())
    {
      if (matches(i, classNames) || implementsOne(i, classNames))
        return true;
    }
    return false;
  }

  private static boolean matches(Class c, String[] classNames)
  {
    for (String name : classNames)
    {
      // Matching by name rather than by Class lets the faces classes of any loader match.
      if (name.equals(c.getName()))
        return true;
    }
    return false;
  }

  /*================ logging ================*/

  protected Logger getLogger()
  {
    return Logger.getLogger(getClass().getName());
  }

  protected Throwable getThrowableToLog(Throwable t)
  {
    // Unwraps InvocationTargetException and ExceptionInInitializerError down to the cause that was
    // thrown. It stops at a throwable that is its own cause.
    while (t != null && t.getCause() != null && t.getCause() != t &&
           (t instanceof java.lang.reflect.InvocationTargetException || t instanceof ExceptionInInitializerError))
      t = t.getCause();
    return t;
  }

  protected LogRecord createLogRecord(Level level, String message)
  {
    return createLogRecord(level, message, null);
  }

  protected LogRecord createLogRecord(Level level, String message, Throwable thrown)
  {
    LogRecord record = new LogRecord(level, message);
    record.setLoggerName(getLogger().getName());
    if (thrown != null)
      record.setThrown(thrown);
    return record;
  }

  /*================ helpers ================*/

  protected Object getMetadataItem(XmlKey key, QualifiedName item)
  {
    MetadataEvaluator evaluator = getMetadataEvaluator();
    if (evaluator == null || key == null || item == null)
      return null;
    try
    {
      // A RuntimeException from the evaluator is treated as no answer.
      return evaluator.getMetadataItem(key, item, null);
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  private static Boolean toBoolean(Object value)
  {
    if (value instanceof Boolean)
      return (Boolean) value;
    if (value instanceof String)
    {
      // Only "true" or "false", trimmed and in any case, are answers. Anything else, such as
      // "yes", is null.
      String s = ((String) value).trim();
      if (s.equalsIgnoreCase("true"))
        return Boolean.TRUE;
      if (s.equalsIgnoreCase("false"))
        return Boolean.FALSE;
    }
    return null;
  }

  /**
   * Guarded by its own monitor. Null values record classes that failed to load.
   */
  private final Map<String, Class> _classCache = new HashMap<String, Class>();
  /**
   * Per thread, so a lookup on one thread never sees namespaces another thread is working out.
   */
  private static final ThreadLocal<Set<String>> _DETERMINING = new ThreadLocal<Set<String>>()
  {
    protected Set<String> initialValue()
    {
      return new HashSet<String>();
    }
  };
}
