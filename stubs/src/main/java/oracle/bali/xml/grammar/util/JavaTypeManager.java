// Stand-in for the IDE's mapping of schema simple types to Java classes.
package oracle.bali.xml.grammar.util;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;

public class JavaTypeManager
{
  private JavaTypeManager()
  {
  }

  public static JavaTypeManager getInstance()
  {
    return _INSTANCE;
  }

  /**
   * The Java class of an atomic type, found from the first XML Schema built-in type among the
   * type and its base types.
   */
  public Class getJavaClass(SimpleType type) throws GrammarException
  {
    if (type == null)
      throw new GrammarException("no type");
    Type t = type;
    while (t != null)
    {
      if (_XSD.equals(t.getTargetNamespace()) && t.getName() != null)
      {
        Class c = _CLASSES.get(t.getName());
        if (c != null)
          return c;
      }
      if (t.getBaseType() == t)
        break;
      t = t.getBaseType();
    }
    SimpleType primitive = type.getPrimitiveType();
    if (primitive != null && primitive != type && primitive.getName() != null)
    {
      Class c = _CLASSES.get(primitive.getName());
      if (c != null)
        return c;
    }
    throw new GrammarException("no Java class for type " + type.getName());
  }

  private static final String _XSD = "http://www.w3.org/2001/XMLSchema";
  private static final Map<String, Class> _CLASSES = new HashMap<String, Class>();
  static
  {
    String[] strings = { "string", "normalizedString", "token", "language", "Name", "NCName",
                         "ID", "IDREF", "ENTITY", "NMTOKEN", "anyURI", "QName", "NOTATION",
                         "duration", "dateTime", "time", "date", "gYearMonth", "gYear",
                         "gMonthDay", "gDay", "gMonth", "hexBinary", "base64Binary",
                         "anySimpleType" };
    for (String s : strings)
      _CLASSES.put(s, String.class);
    _CLASSES.put("boolean", Boolean.class);
    _CLASSES.put("float", Float.class);
    _CLASSES.put("double", Double.class);
    _CLASSES.put("decimal", java.math.BigDecimal.class);
    _CLASSES.put("integer", java.math.BigInteger.class);
    _CLASSES.put("nonPositiveInteger", java.math.BigInteger.class);
    _CLASSES.put("negativeInteger", java.math.BigInteger.class);
    _CLASSES.put("nonNegativeInteger", java.math.BigInteger.class);
    _CLASSES.put("positiveInteger", java.math.BigInteger.class);
    _CLASSES.put("unsignedLong", java.math.BigInteger.class);
    _CLASSES.put("long", Long.class);
    _CLASSES.put("int", Integer.class);
    _CLASSES.put("short", Short.class);
    _CLASSES.put("byte", Byte.class);
    _CLASSES.put("unsignedInt", Long.class);
    _CLASSES.put("unsignedShort", Integer.class);
    _CLASSES.put("unsignedByte", Short.class);
  }
  private static final JavaTypeManager _INSTANCE = new JavaTypeManager();
}
