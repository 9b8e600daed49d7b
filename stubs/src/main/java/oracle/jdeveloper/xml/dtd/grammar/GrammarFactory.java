// Stand-in for the IDE's factory of grammar types: the built-in simple types (by number) and the
// empty and wildcard complex types. The numbers of varieties are this stand-in's: simple atomic 0,
// complex element-only 4, mixed 5, empty 6; content groups sequence 9, choice 10.
package oracle.jdeveloper.xml.dtd.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ConstrainingFacet;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;

public final class GrammarFactory
{
  static final int ELEMENT_ONLY = 4;
  static final int MIXED = 5;
  static final int EMPTY = 6;
  static final int SEQUENCE = 9;
  static final int CHOICE = 10;

  private static final Map<Integer, SimpleType> BUILT_IN = new HashMap<Integer, SimpleType>();

  private GrammarFactory()
  {
  }

  /** The built-in simple type of that number; 14 is ID and 1 is IDREF (XML names), 0 any other text. */
  public static synchronized SimpleType getBuiltInType(int id)
  {
    SimpleType type = BUILT_IN.get(id);
    if (type == null)
    {
      type = new BuiltInType(id);
      BUILT_IN.put(id, type);
    }
    return type;
  }

  /** The type of an enumerated attribute: text of the built-in kind, one of the values. */
  public static SimpleType getEnumeratedType(List<String> values)
  {
    return new BuiltInType(0, values);
  }

  /** A complex type with empty content. */
  public static ComplexType getEmptyType(String namespace)
  {
    return new ContentType(namespace, EMPTY, null);
  }

  /** A complex type whose content is any text and any elements. */
  public static ComplexType getWildcardType(String namespace)
  {
    DtdContentGroup any = new DtdContentGroup(CHOICE);
    any.setOccurs(0, -1);
    any.addComponent(new AnyElement(namespace));
    return new ContentType(namespace, MIXED, any);
  }

  // a built-in simple type
  private static final class BuiltInType implements SimpleType
  {
    private final int _id;
    private final List<String> _values;

    BuiltInType(int id)
    {
      this(id, null);
    }

    BuiltInType(int id, List<String> values)
    {
      _id = id;
      _values = values;
    }

    public String getName()
    {
      return _id == 14 ? "ID" : _id == 1 ? "IDREF" : null;
    }

    public boolean isAbstract()
    {
      return false;
    }

    public Type getBaseType()
    {
      return null;
    }

    public int getDerivationMethod()
    {
      return 0;
    }

    public int getVariety()
    {
      return 0;
    }

    public SimpleType getPrimitiveType()
    {
      return this;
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
      if (_values == null)
      {
        return Collections.emptyList();
      }
      // an enumeration facet (10) of the values
      return Collections.<ConstrainingFacet>singletonList(new ConstrainingFacet()
      {
        public int getFacetID()
        {
          return 10;
        }

        public String getConstraintValue()
        {
          return null;
        }

        public Collection<String> getEnumerationValues()
        {
          return _values;
        }
      });
    }

    public void validateValue(String value) throws GrammarException
    {
      if ((_id == 14 || _id == 1) && !isXmlName(value))
      {
        throw new GrammarException("not an XML name: " + value);
      }
    }

    public Annotation getAnnotation()
    {
      return null;
    }

    public String getTargetNamespace()
    {
      return "http://www.w3.org/2001/XMLSchema";
    }
  }

  static boolean isXmlName(String value)
  {
    if (value == null || value.isEmpty())
    {
      return false;
    }
    char first = value.charAt(0);
    if (!(Character.isLetter(first) || first == '_' || first == ':'))
    {
      return false;
    }
    for (int i = 1; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (!(Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.'))
      {
        return false;
      }
    }
    return true;
  }

  // a complex type: its content group, its attributes, and whether it is empty, mixed or
  // element-only
  static final class ContentType implements ComplexType
  {
    private final String _namespace;
    private final int _variety;
    private final ContentGroup _contentGroup;
    private final List<Object> _attributes = new ArrayList<Object>();

    ContentType(String namespace, int variety, ContentGroup contentGroup)
    {
      _namespace = namespace;
      _variety = variety;
      _contentGroup = contentGroup;
    }

    void addAttribute(Object attribute)
    {
      _attributes.add(attribute);
    }

    public Wildcard getAttributeWildcard()
    {
      return null;
    }

    public Collection getAttributeDefs()
    {
      return Collections.unmodifiableList(_attributes);
    }

    public ContentGroup getContentGroup()
    {
      return _contentGroup;
    }

    public String getName()
    {
      return null;
    }

    public boolean isAbstract()
    {
      return false;
    }

    public Type getBaseType()
    {
      return null;
    }

    public int getDerivationMethod()
    {
      return 0;
    }

    public int getVariety()
    {
      return _variety;
    }

    public Annotation getAnnotation()
    {
      return null;
    }

    public String getTargetNamespace()
    {
      return _namespace;
    }
  }

  // any element of any namespace
  private static final class AnyElement implements Wildcard
  {
    private final String _namespace;

    AnyElement(String namespace)
    {
      _namespace = namespace;
    }

    public int getVariety()
    {
      return 0;
    }

    public List getNamespaceConstraintList()
    {
      return Collections.EMPTY_LIST;
    }

    public int getMinOccurs()
    {
      return 0;
    }

    public int getMaxOccurs()
    {
      return -1;
    }

    public Annotation getAnnotation()
    {
      return null;
    }

    public String getTargetNamespace()
    {
      return _namespace;
    }
  }
}
