package oracle.jdevimpl.webapp.grammar;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import java.math.BigDecimal;
import java.math.BigInteger;

import java.net.URL;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import java.lang.ref.WeakReference;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ConstrainingFacet;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;

/**
 * The simple types of the web tools' grammars, in the web application namespace
 * {@link #WEBAPP_NAMESPACE}:
 * <ul>
 * <li>the EL expression types (the well-known types {@link #EL_EXPRESSION} "elExpression", an
 * expression "${...}" or "#{...}"; {@link #JSP_EL_EXPRESSION} "jspElExpression", "${...}" or a
 * runtime expression "&lt;%= ... %&gt;"; {@link #JSF_EL_EXPRESSION} "jsfElExpression",
 * "#{...}");</li>
 * <li>unions of a type with one of the EL types, so an attribute takes either a value of its own
 * type or an expression ("get" answers one shared union per type, "create" a new one);</li>
 * <li>types carrying a Java class (named by the class, derived from the XML Schema built-in type
 * the class's values are written as).</li>
 * </ul>
 * The built-in, empty and wildcard types are the host grammar factory's.
 */
public final class GrammarFactory
{
  public static final String WEBAPP_NAMESPACE = "http://xmlns.oracle.com/jdev/webapp";

  /** Well-known type: any EL expression, "${...}" or "#{...}". */
  public static final int EL_EXPRESSION = 15;
  /** Well-known type: a JSP expression, "${...}" or "&lt;%= ... %&gt;". */
  public static final int JSP_EL_EXPRESSION = 16;
  /** Well-known type: a JSF expression, "#{...}". */
  public static final int JSF_EL_EXPRESSION = 17;

  private static final String XSD = "http://www.w3.org/2001/XMLSchema";

  // simple type varieties
  private static final int ATOMIC = 0;
  /**
   * _hasMember compares any type's variety with this value, so it has to match what union types
   * report, UnionType included.
   */
  private static final int UNION = 2;

  private GrammarFactory()
  {
  }

  // ------------------------------------------------------------------ host types

  /**
   * The host's built-in simple type of that number (14 ID, 1 IDREF, ...).
   */
  public static SimpleType getBuiltInType(int id)
  {
    return oracle.jdeveloper.xml.dtd.grammar.GrammarFactory.getBuiltInType(id);
  }

  /**
   * A complex type with empty content.
   */
  public static ComplexType getEmptyType(String namespace)
  {
    return oracle.jdeveloper.xml.dtd.grammar.GrammarFactory.getEmptyType(namespace);
  }

  /**
   * A complex type whose content is any text and any elements.
   */
  public static ComplexType getWildcardType(String namespace)
  {
    return oracle.jdeveloper.xml.dtd.grammar.GrammarFactory.getWildcardType(namespace);
  }

  // ------------------------------------------------------------------ EL types

  /**
   * The well-known type of that number ({@link #EL_EXPRESSION}, {@link #JSP_EL_EXPRESSION},
   * {@link #JSF_EL_EXPRESSION}), null for any other number.
   */
  public static SimpleType getWellKnownType(int id)
  {
    switch (id)
    {
      case EL_EXPRESSION:
        return _EL;
      case JSP_EL_EXPRESSION:
        return _JSP_EL;
      case JSF_EL_EXPRESSION:
        return _JSF_EL;
      default:
        return null;
    }
  }

  /**
   * The shared union of the type with any EL expression.
   */
  public static SimpleType getElUnion(SimpleType type)
  {
    // A null type gives the EL type itself rather than a union.
    return _shared(_elUnions, type, _EL, null);
  }

  public static SimpleType createElUnion(SimpleType type)
  {
    // Unlike getElUnion, each call makes a new union unless the type already admits any EL
    // expression.
    return _union(type, _EL, null);
  }

  /**
   * The shared union of the type with a JSP expression.
   */
  public static SimpleType getJspElUnion(SimpleType type)
  {
    return _shared(_jspElUnions, type, _JSP_EL, null);
  }

  public static SimpleType createJspElUnion(SimpleType type)
  {
    return _union(type, _JSP_EL, null);
  }

  /**
   * The shared union, in the target namespace, of the type with a JSF expression.
   */
  public static SimpleType getJsfElUnion(SimpleType type, String targetNamespace)
  {
    if (type == null)
      return _JSF_EL;
    synchronized (_jsfElUnions)
    {
      // Unions are cached per type, then per namespace. A null namespace is a key of its own, and
      // its union takes the type's namespace.
      Map<String, WeakReference<SimpleType>> byNamespace = _jsfElUnions.get(type);
      if (byNamespace == null)
      {
        byNamespace = new HashMap<String, WeakReference<SimpleType>>();
        _jsfElUnions.put(type, byNamespace);
      }
      WeakReference<SimpleType> ref = byNamespace.get(targetNamespace);
      // A cleared reference means the union was collected, so a new one is made; callers get the
      // same instance only while someone holds it.
      SimpleType union = ref != null ? ref.get() : null;
      if (union == null)
      {
        union = _union(type, _JSF_EL, targetNamespace);
        byNamespace.put(targetNamespace, new WeakReference<SimpleType>(union));
      }
      return union;
    }
  }

  public static SimpleType createJsfElUnion(SimpleType type, String targetNamespace)
  {
    return _union(type, _JSF_EL, targetNamespace);
  }

  // ------------------------------------------------------------------ Java types

  /**
   * The types carrying the Java class (a class name, or a primitive type's name): one type, named
   * by the class (the wrapper class for a primitive), in the target namespace (the web
   * application namespace when none is given).
   */
  public static List<SimpleType> getJavaTypes(String javaType, String targetNamespace)
  {
    // A null Java type means java.lang.String; primitive names become their wrapper classes.
    String className = _className(javaType);
    String ns = (targetNamespace == null || targetNamespace.length() == 0) ? WEBAPP_NAMESPACE :
                targetNamespace;
    // E.g. "int" with no namespace gives the key WEBAPP_NAMESPACE, a space and
    // "java.lang.Integer", and one type of that name derived from XML Schema int.
    String key = ns + " " + className;
    SimpleType type;
    synchronized (_javaTypes)
    {
      type = _javaTypes.get(key);
      if (type == null)
      {
        // Java types are held strongly: one instance per namespace and class, kept as long as this
        // class is loaded.
        type = new JavaType(className, ns, _xsdTypeFor(className));
        _javaTypes.put(key, type);
      }
    }
    List<SimpleType> list = new ArrayList<SimpleType>(1);
    list.add(type);
    return list;
  }

  /**
   * The Java class name a type made here carries (the type itself or the type it derives from),
   * null for any other type.
   */
  public static String getJavaClassName(SimpleType type)
  {
    Type t = type;
    // The cap of 32 steps and the self-base check end the walk on a base chain that loops.
    int depth = 0;
    while (t != null && depth++ < 32)
    {
      if (t instanceof JavaType)
        return ((JavaType)t).getName();
      if (t.getBaseType() == t)
        break;
      t = t.getBaseType();
    }
    return null;
  }

  // ------------------------------------------------------------------ the schema

  /**
   * The location of an XML schema declaring the web application namespace's types (the EL types
   * and the Java types of the primitive wrappers and strings), written once per session from the
   * types this factory makes.
   */
  public static synchronized URL getWebAppGrammarSchemaLocation()
  {
    // Written at most once. After a success the same URL is returned; after an IOException null is
    // returned and the next call tries again.
    if (_schemaLocation == null)
    {
      try
      {
        File file = Files.createTempFile("WebAppTypes", ".xsd").toFile();
        file.deleteOnExit();
        Writer w = new OutputStreamWriter(Files.newOutputStream(file.toPath()),
                                          StandardCharsets.UTF_8);
        try
        {
          w.write(_schemaText());
        }
        finally
        {
          // Closed in finally so the file is released even when writing fails.
          w.close();
        }
        // Set only after the whole text is written, so a failed write is never handed out.
        _schemaLocation = file.toURI().toURL();
      }
      catch (IOException e)
      {
        return null;
      }
    }
    return _schemaLocation;
  }

  private static String _schemaText()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    sb.append("<xsd:schema xmlns:xsd=\"").append(XSD).append("\" targetNamespace=\"")
      .append(WEBAPP_NAMESPACE).append("\" xmlns=\"").append(WEBAPP_NAMESPACE)
      .append("\" elementFormDefault=\"qualified\">\n");
    // An XML Schema pattern must match the whole value, hence the ".*" on both sides.
    _simpleType(sb, "elExpression", "xsd:string", ".*[$#]\\{.*\\}.*");
    // The runtime-expression brackets are written as entities because the pattern sits in an XML
    // attribute.
    _simpleType(sb, "jspElExpression", "xsd:string", "(.*[$]\\{.*\\}.*)|(\\s*&lt;%=.*%&gt;\\s*)");
    _simpleType(sb, "jsfElExpression", "xsd:string", ".*#\\{.*\\}.*");
    for (String[] java : _JAVA_TO_XSD)
    {
      // Only the java.* rows go into the schema, each as a plain restriction of its XML Schema
      // type, named by the class.
      if (java[0].startsWith("java."))
        _simpleType(sb, java[0], "xsd:" + java[1], null);
    }
    sb.append("</xsd:schema>\n");
    return sb.toString();
  }

  private static void _simpleType(StringBuilder sb, String name, String base, String pattern)
  {
    sb.append("  <xsd:simpleType name=\"").append(name).append("\">\n");
    sb.append("    <xsd:restriction base=\"").append(base).append("\"");
    if (pattern == null)
      sb.append("/>\n");
    else
      sb.append(">\n      <xsd:pattern value=\"").append(pattern).append("\"/>\n    </xsd:restriction>\n");
    sb.append("  </xsd:simpleType>\n");
  }

  // ------------------------------------------------------------------ private

  private static SimpleType _shared(Map<SimpleType, WeakReference<SimpleType>> cache, SimpleType type,
                                    SimpleType elType, String namespace)
  {
    if (type == null)
      return elType;
    // The WeakHashMap caches are not thread-safe themselves, so each is used only under its own
    // lock.
    synchronized (cache)
    {
      WeakReference<SimpleType> ref = cache.get(type);
      SimpleType union = ref != null ? ref.get() : null;
      if (union == null)
      {
        union = _union(type, elType, namespace);
        // The value is a weak reference because a union holds its member type strongly; a strong
        // value would keep its own WeakHashMap key reachable and the entry would never go.
        cache.put(type, new WeakReference<SimpleType>(union));
      }
      return union;
    }
  }

  private static SimpleType _union(SimpleType type, SimpleType elType, String namespace)
  {
    if (type == null)
      return elType;
    // a union already admitting the expressions is kept
    if (type == elType || _hasMember(type, elType))
      return type;
    // A given namespace wins; otherwise the union takes the type's own.
    String ns = namespace != null ? namespace : type.getTargetNamespace();
    return new UnionType(ns, type, elType);
  }

  private static boolean _hasMember(SimpleType type, SimpleType member)
  {
    // Only a union can already contain the EL type; an atomic type never does.
    if (type.getVariety() != UNION)
      return false;
    List members = type.getUnionMemberTypes();
    return members != null && members.contains(member);
  }

  private static String _className(String javaType)
  {
    if (javaType == null)
      return "java.lang.String";
    // Names are trimmed, then matched exactly: "int" gives java.lang.Integer, but "Integer" stays
    // as is and, not being in _JAVA_TO_XSD, gets an XML Schema string base.
    String name = javaType.trim();
    for (String[] primitive : _PRIMITIVES)
    {
      if (primitive[0].equals(name))
        return primitive[1];
    }
    return name;
  }

  private static SimpleType _xsdTypeFor(String className)
  {
    for (String[] java : _JAVA_TO_XSD)
    {
      if (java[0].equals(className))
        return _xsd(java[1]);
    }
    return _xsd("string");
  }

  /**
   * Synchronized so that each name has one XsdType; base and primitive types are then the same
   * objects wherever they are asked for.
   */
  private static synchronized SimpleType _xsd(String name)
  {
    SimpleType type = _xsdTypes.get(name);
    if (type == null)
    {
      type = new XsdType(name);
      _xsdTypes.put(name, type);
    }
    return type;
  }

  // Whether the text holds an expression opened by the marker ("${" or "#{") and closed by its
  // matching brace.
  static boolean _hasExpression(String value, String marker)
  {
    // Expects a two-character marker ending in '{'. The scan starts at that brace, so depth
    // reaches 1 before any '}' counts.
    int start = value.indexOf(marker);
    while (start >= 0)
    {
      int depth = 0;
      for (int i = start + 1; i < value.length(); i++)
      {
        char c = value.charAt(i);
        if (c == '{')
          depth++;
        else if (c == '}' && --depth == 0)
          return true;
      }
      // An unclosed marker does not end the search: in "${a ${b}" the first "${" never closes, the
      // second does, and the result is true.
      start = value.indexOf(marker, start + marker.length());
    }
    return false;
  }

  private static final String[][] _PRIMITIVES =
  {
    { "boolean", "java.lang.Boolean" }, { "byte", "java.lang.Byte" },
    { "char", "java.lang.Character" }, { "short", "java.lang.Short" },
    { "int", "java.lang.Integer" }, { "long", "java.lang.Long" },
    { "float", "java.lang.Float" }, { "double", "java.lang.Double" }
  };

  private static final String[][] _JAVA_TO_XSD =
  {
    { "java.lang.String", "string" }, { "java.lang.Boolean", "boolean" },
    { "java.lang.Byte", "byte" }, { "java.lang.Character", "string" },
    { "java.lang.Short", "short" }, { "java.lang.Integer", "int" },
    { "java.lang.Long", "long" }, { "java.lang.Float", "float" },
    { "java.lang.Double", "double" }, { "java.math.BigDecimal", "decimal" },
    { "java.math.BigInteger", "integer" }, { "java.lang.Object", "anySimpleType" }
  };

  /**
   * _xsdTypes is guarded by the class lock taken in _xsd, _javaTypes by its own monitor.
   */
  private static final Map<String, SimpleType> _xsdTypes = new HashMap<String, SimpleType>();
  private static final Map<String, SimpleType> _javaTypes = new HashMap<String, SimpleType>();
  private static final Map<SimpleType, WeakReference<SimpleType>> _elUnions =
    new WeakHashMap<SimpleType, WeakReference<SimpleType>>();
  private static final Map<SimpleType, WeakReference<SimpleType>> _jspElUnions =
    new WeakHashMap<SimpleType, WeakReference<SimpleType>>();
  private static final Map<SimpleType, Map<String, WeakReference<SimpleType>>> _jsfElUnions =
    new WeakHashMap<SimpleType, Map<String, WeakReference<SimpleType>>>();
  private static URL _schemaLocation;

  /**
   * The flags are immediate "${", deferred "#{" and runtime "<%= %>": the JSP type takes "${" and
   * runtime expressions, the JSF type only "#{".
   */
  private static final SimpleType _EL = new ElType("elExpression", true, true, false);
  private static final SimpleType _JSP_EL = new ElType("jspElExpression", true, false, true);
  private static final SimpleType _JSF_EL = new ElType("jsfElExpression", false, true, false);

  // ------------------------------------------------------------------ the types

  private abstract static class AbstractSimpleType
    implements SimpleType
  {
    public boolean isAbstract()
    {
      return false;
    }

    public int getDerivationMethod()
    {
      return 1; // restriction
    }

    public SimpleType getListItemType()
    {
      return null;
    }

    public List getUnionMemberTypes()
    {
      return Collections.EMPTY_LIST;
    }

    public Collection<ConstrainingFacet> getConstrainingFacets()
    {
      return Collections.emptyList();
    }

    public Annotation getAnnotation()
    {
      return null;
    }

    public String toString()
    {
      return "{" + getTargetNamespace() + "}" + getName();
    }
  }

  // an XML Schema built-in type the Java types derive from
  private static final class XsdType
    extends AbstractSimpleType
  {
    private final String _name;

    XsdType(String name)
    {
      _name = name;
    }

    public String getName()
    {
      return _name;
    }

    public String getTargetNamespace()
    {
      return XSD;
    }

    public Type getBaseType()
    {
      // anySimpleType has no base, which ends every base chain of the types made here.
      return "anySimpleType".equals(_name) ? null : _xsd("anySimpleType");
    }

    public int getVariety()
    {
      return ATOMIC;
    }

    public SimpleType getPrimitiveType()
    {
      // The integer types report decimal as their primitive type, following XML Schema.
      if ("byte".equals(_name) || "short".equals(_name) || "int".equals(_name) ||
          "long".equals(_name) || "integer".equals(_name))
        return _xsd("decimal");
      return this;
    }

    public void validateValue(String value)
      throws GrammarException
    {
      if (value == null)
        throw new GrammarException("no value");
      String v = value.trim();
      try
      {
        // Ranges apply: "128" is not a byte. Names without a check here, such as string and
        // anySimpleType, accept any non-null value.
        if ("boolean".equals(_name))
        {
          if (!(v.equals("true") || v.equals("false") || v.equals("1") || v.equals("0")))
            throw new GrammarException("not a boolean: " + value);
        }
        else if ("byte".equals(_name))
          Byte.parseByte(v);
        else if ("short".equals(_name))
          Short.parseShort(v);
        else if ("int".equals(_name))
          Integer.parseInt(v);
        else if ("long".equals(_name))
          Long.parseLong(v);
        else if ("float".equals(_name) || "double".equals(_name))
          Double.parseDouble(v);
        else if ("decimal".equals(_name))
          new BigDecimal(v);
        else if ("integer".equals(_name))
          new BigInteger(v.startsWith("+") ? v.substring(1) : v);
      }
      catch (NumberFormatException e)
      {
        throw new GrammarException("not a " + _name + ": " + value);
      }
    }
  }

  // a type carrying a Java class
  private static final class JavaType
    extends AbstractSimpleType
  {
    private final String _className;
    private final String _namespace;
    private final SimpleType _base;

    JavaType(String className, String namespace, SimpleType base)
    {
      _className = className;
      _namespace = namespace;
      _base = base;
    }

    public String getName()
    {
      return _className;
    }

    public String getTargetNamespace()
    {
      return _namespace;
    }

    public Type getBaseType()
    {
      return _base;
    }

    public int getVariety()
    {
      return ATOMIC;
    }

    public SimpleType getPrimitiveType()
    {
      return _base.getPrimitiveType();
    }

    public void validateValue(String value)
      throws GrammarException
    {
      // A Character value must be exactly one character, whitespace included, and the XML Schema
      // base is not asked.
      if ("java.lang.Character".equals(_className))
      {
        if (value == null || value.length() != 1)
          throw new GrammarException("not a single character: " + value);
        return;
      }
      _base.validateValue(value);
    }
  }

  // an EL expression type
  private static final class ElType
    extends AbstractSimpleType
  {
    private final String _name;
    private final boolean _immediate;
    private final boolean _deferred;
    private final boolean _runtimeExpression;

    ElType(String name, boolean immediate, boolean deferred, boolean runtimeExpression)
    {
      _name = name;
      _immediate = immediate;
      _deferred = deferred;
      _runtimeExpression = runtimeExpression;
    }

    public String getName()
    {
      return _name;
    }

    public String getTargetNamespace()
    {
      return WEBAPP_NAMESPACE;
    }

    public Type getBaseType()
    {
      return _xsd("string");
    }

    public int getVariety()
    {
      return ATOMIC;
    }

    public SimpleType getPrimitiveType()
    {
      return _xsd("string");
    }

    public void validateValue(String value)
      throws GrammarException
    {
      // A null value fails every EL type.
      if (value != null)
      {
        // The expression checks look at the untrimmed value; only the runtime form is trimmed
        // first, so " <%= x %> " is accepted.
        if (_immediate && _hasExpression(value, "${"))
          return;
        if (_deferred && _hasExpression(value, "#{"))
          return;
        String v = value.trim();
        if (_runtimeExpression && v.startsWith("<%=") && v.endsWith("%>"))
          return;
      }
      throw new GrammarException("not an expression of type " + _name + ": " + value);
    }
  }

  // a union of a type with an EL type
  private static final class UnionType
    extends AbstractSimpleType
  {
    private final String _namespace;
    private final List<SimpleType> _members;

    UnionType(String namespace, SimpleType type, SimpleType elType)
    {
      _namespace = namespace;
      // The given type comes first, so validation tries it before the EL type.
      List<SimpleType> members = new ArrayList<SimpleType>(2);
      members.add(type);
      members.add(elType);
      _members = Collections.unmodifiableList(members);
    }

    public String getName()
    {
      return null;
    }

    public String getTargetNamespace()
    {
      return _namespace;
    }

    public Type getBaseType()
    {
      return _xsd("anySimpleType");
    }

    public int getVariety()
    {
      return UNION;
    }

    public SimpleType getPrimitiveType()
    {
      return null;
    }

    public List getUnionMemberTypes()
    {
      return _members;
    }

    public void validateValue(String value)
      throws GrammarException
    {
      GrammarException first = null;
      for (SimpleType member : _members)
      {
        try
        {
          member.validateValue(value);
          return;
        }
        catch (GrammarException e)
        {
          // The first failure, the given type's, is the one reported when no member accepts the
          // value.
          if (first == null)
            first = e;
        }
      }
      throw first != null ? first : new GrammarException("no member type accepts " + value);
    }

    public String toString()
    {
      return "union" + _members;
    }
  }
}
