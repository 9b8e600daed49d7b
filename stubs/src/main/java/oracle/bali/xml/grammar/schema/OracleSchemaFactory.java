// Stand-in for the IDE's XML Schema reader: builds grammars from schema documents (parsed with JAXP).
package oracle.bali.xml.grammar.schema;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ConstrainingFacet;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.grammar.common.AbstractElementDef;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OracleSchemaFactory
{
  public OracleSchemaFactory()
  {
  }

  /**
   * Reads the schema at the URL, with the schemas it includes and imports, and returns the
   * grammars built: the one of the given document first.
   */
  public OracleSchema[] buildSchemas(URL url) throws GrammarException
  {
    if (url == null)
      throw new GrammarException("no schema location");
    List<OracleSchema> built = new ArrayList<OracleSchema>();
    OracleSchema main = _read(url, built);
    built.remove(main);
    built.add(0, main);
    _resolveSubstitutionGroups();
    return built.toArray(new OracleSchema[built.size()]);
  }

  /**
   * Forgets every schema read so far.
   */
  public void clearCache()
  {
    _byLocation.clear();
    _byNamespace.clear();
  }

  // ---------------------------------------------------------------- reading

  private OracleSchema _read(URL url, List<OracleSchema> built) throws GrammarException
  {
    String key = url.toString();
    OracleSchema schema = _byLocation.get(key);
    if (schema != null)
    {
      if (!built.contains(schema))
        built.add(schema);
      return schema;
    }
    Element root = _parse(url);
    String tns = _attr(root, "targetNamespace");
    schema = new OracleSchema(this, tns, url);
    _byLocation.put(key, schema);
    if (!_byNamespace.containsKey(tns))
      _byNamespace.put(tns, schema);
    built.add(schema);
    _readDocument(schema, root, url, built, new HashSet<String>());
    return schema;
  }

  private void _readDocument(OracleSchema schema, Element root, URL url, List<OracleSchema> built,
                             Set<String> included) throws GrammarException
  {
    included.add(url.toString());
    boolean elemQualified = "qualified".equals(_attr(root, "elementFormDefault"));
    boolean attrQualified = "qualified".equals(_attr(root, "attributeFormDefault"));
    for (Element child : _children(root))
    {
      String kind = child.getLocalName();
      String name = _attr(child, "name");
      // A redefine is read like an include here. The components declared inside it are skipped, so
      // they replace none of the redefined definitions, as XML Schema would have them do.
      if ("include".equals(kind) || "redefine".equals(kind))
      {
        URL loc = _resolve(url, _attr(child, "schemaLocation"));
        if (loc != null && !included.contains(loc.toString()))
          _readDocument(schema, _parse(loc), loc, built, included);
      }
      else if ("import".equals(kind))
      {
        URL loc = _resolve(url, _attr(child, "schemaLocation"));
        if (loc != null)
        {
          try
          {
            _read(loc, built);
          }
          catch (GrammarException e)
          {
            // an import that cannot be read leaves its namespace unresolved
          }
        }
      }
      else if ("annotation".equals(kind))
      {
        if (schema._annotation == null)
          schema._annotation = _annotation(root);
      }
      else if (name == null)
      {
        continue;
      }
      else if ("element".equals(kind))
      {
        schema._elements.put(name, new XsdElementDef(schema, child, null, true, elemQualified,
                                                     attrQualified));
      }
      else if ("attribute".equals(kind))
      {
        schema._attributes.put(name, new XsdAttributeDef(schema, child, true, attrQualified));
      }
      else if ("complexType".equals(kind))
      {
        schema._types.put(name, new XsdComplexType(schema, child, name, elemQualified,
                                                   attrQualified));
      }
      else if ("simpleType".equals(kind))
      {
        schema._types.put(name, new XsdSimpleType(schema, child, name));
      }
      else if ("group".equals(kind))
      {
        schema._groups.put(name, child);
      }
      else if ("attributeGroup".equals(kind))
      {
        schema._attributeGroups.put(name, child);
      }
    }
  }

  private void _resolveSubstitutionGroups()
  {
    for (OracleSchema schema : _byLocation.values())
    {
      for (ElementDef def : schema._elements.values())
      {
        XsdElementDef member = (XsdElementDef)def;
        if (member._substitutionDone)
          continue;
        member._substitutionDone = true;
        String head = _attr(member._decl, "substitutionGroup");
        if (head == null)
          continue;
        ElementDef headDef = _globalElement(_qname(member._decl, head));
        if (headDef != null && headDef.getSubstitutionGroup() != null)
          headDef.getSubstitutionGroup().addElementDef(member);
      }
    }
  }

  private static Element _parse(URL url) throws GrammarException
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      DocumentBuilder b = f.newDocumentBuilder();
      try (InputStream in = url.openStream())
      {
        Document doc = b.parse(in, url.toString());
        return doc.getDocumentElement();
      }
    }
    catch (Exception e)
    {
      GrammarException ge = new GrammarException("cannot read schema " + url + ": " + e);
      ge.initCause(e);
      throw ge;
    }
  }

  private static URL _resolve(URL base, String spec)
  {
    if (spec == null)
      return null;
    try
    {
      return new URL(base, spec);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  // ---------------------------------------------------------------- lookups

  private OracleSchema _schema(String namespace)
  {
    return _byNamespace.get(namespace);
  }

  Type _globalType(QualifiedName name)
  {
    if (name == null)
      return null;
    if (XSD.equals(name.getNamespace()))
      return _builtin(name.getName());
    OracleSchema s = _schema(name.getNamespace());
    return s == null ? null : s._types.get(name.getName());
  }

  ElementDef _globalElement(QualifiedName name)
  {
    OracleSchema s = name == null ? null : _schema(name.getNamespace());
    return s == null ? null : s._elements.get(name.getName());
  }

  AttributeDef _globalAttribute(QualifiedName name)
  {
    OracleSchema s = name == null ? null : _schema(name.getNamespace());
    return s == null ? null : s._attributes.get(name.getName());
  }

  Element _group(QualifiedName name)
  {
    OracleSchema s = name == null ? null : _schema(name.getNamespace());
    return s == null ? null : s._groups.get(name.getName());
  }

  Element _attributeGroup(QualifiedName name)
  {
    OracleSchema s = name == null ? null : _schema(name.getNamespace());
    return s == null ? null : s._attributeGroups.get(name.getName());
  }

  Collection<OracleSchema> _schemas()
  {
    return _byLocation.values();
  }

  private synchronized SimpleType _builtin(String name)
  {
    SimpleType t = _BUILTINS.get(name);
    if (t == null)
    {
      t = new BuiltinType(name);
      _BUILTINS.put(name, t);
    }
    return t;
  }

  // ---------------------------------------------------------------- DOM helpers

  static String _attr(Element e, String name)
  {
    if (e == null || !e.hasAttribute(name))
      return null;
    return e.getAttribute(name);
  }

  static List<Element> _children(Element e)
  {
    List<Element> list = new ArrayList<Element>();
    if (e == null)
      return list;
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && XSD.equals(n.getNamespaceURI()))
        list.add((Element)n);
    }
    return list;
  }

  static Element _child(Element e, String localName)
  {
    for (Element c : _children(e))
    {
      if (localName.equals(c.getLocalName()))
        return c;
    }
    return null;
  }

  static QualifiedName _qname(Element context, String prefixed)
  {
    if (prefixed == null)
      return null;
    prefixed = prefixed.trim();
    int colon = prefixed.indexOf(':');
    String prefix = colon < 0 ? null : prefixed.substring(0, colon);
    String local = colon < 0 ? prefixed : prefixed.substring(colon + 1);
    String ns = context.lookupNamespaceURI(prefix);
    return QualifiedName.getQualifiedName(ns, local);
  }

  static int _occurs(Element e, String attr)
  {
    String v = _attr(e, attr);
    if (v == null)
      return 1;
    if ("unbounded".equals(v))
      return -1;
    try
    {
      return Integer.parseInt(v.trim());
    }
    catch (NumberFormatException ex)
    {
      return 1;
    }
  }

  static Annotation _annotation(Element e)
  {
    Element ann = _child(e, "annotation");
    if (ann == null)
      return null;
    List<String> docs = new ArrayList<String>();
    for (Element d : _children(ann))
    {
      if ("documentation".equals(d.getLocalName()))
        docs.add(d.getTextContent().trim());
    }
    Annotation a = new Annotation(docs);
    for (Element d : _children(ann))
    {
      if ("appinfo".equals(d.getLocalName()))
      {
        for (Node i = d.getFirstChild(); i != null; i = i.getNextSibling())
        {
          if (i instanceof Element)
            a.addAppInfo((Element)i);
        }
      }
    }
    return a;
  }

  // ---------------------------------------------------------------- components

  static final String XSD = "http://www.w3.org/2001/XMLSchema";

  private static final int ATOMIC = 0;
  private static final int LIST = 1;
  private static final int UNION = 2;
  private static final int SIMPLE_CONTENT = 3;
  private static final int MIXED = 4;
  private static final int ELEMENT_ONLY = 5;
  private static final int EMPTY = 6;
  private static final int ALL = 7;
  private static final int CHOICE = 8;
  private static final int SEQUENCE = 9;
  private static final int EXTENSION = 0;
  private static final int RESTRICTION = 1;

  private static final String[] _FACETS =
  { "", "minInclusive", "minExclusive", "maxInclusive", "maxExclusive", "totalDigits",
    "fractionDigits", "length", "maxLength", "minLength", "enumeration", "pattern", "whiteSpace" };

  private static int _facetId(String localName)
  {
    for (int i = 1; i < _FACETS.length; i++)
    {
      if (_FACETS[i].equals(localName))
        return i;
    }
    return -1;
  }

  private static final class Facet implements ConstrainingFacet
  {
    Facet(int id, String value, Collection<String> enumeration)
    {
      _id = id;
      _value = value;
      _enumeration = enumeration;
    }

    public int getFacetID()
    {
      return _id;
    }

    public String getConstraintValue()
    {
      return _value;
    }

    public Collection<String> getEnumerationValues()
    {
      return _enumeration;
    }

    private final int _id;
    private final String _value;
    private final Collection<String> _enumeration;
  }

  /**
   * An XML Schema built-in simple type.
   */
  private final class BuiltinType implements SimpleType
  {
    BuiltinType(String name)
    {
      _name = name;
    }

    public Annotation getAnnotation()
    {
      return null;
    }

    public String getTargetNamespace()
    {
      return XSD;
    }

    public String getName()
    {
      return _name;
    }

    public boolean isAbstract()
    {
      return false;
    }

    public Type getBaseType()
    {
      // Every built-in except anySimpleType reports anySimpleType as its base. In XML Schema, int,
      // for example, derives from long.
      return "anySimpleType".equals(_name) ? null : _builtin("anySimpleType");
    }

    public int getDerivationMethod()
    {
      return RESTRICTION;
    }

    public int getVariety()
    {
      return ("NMTOKENS".equals(_name) || "IDREFS".equals(_name) || "ENTITIES".equals(_name)) ?
             LIST : ATOMIC;
    }

    public SimpleType getPrimitiveType()
    {
      // Each built-in is its own primitive type here. In XML Schema the primitive type of int, for
      // example, is decimal.
      return this;
    }

    public SimpleType getListItemType()
    {
      return getVariety() == LIST ? _builtin(_name.substring(0, _name.length() - 1)) : null;
    }

    public List getUnionMemberTypes()
    {
      return Collections.EMPTY_LIST;
    }

    public Collection<ConstrainingFacet> getConstrainingFacets()
    {
      return Collections.emptyList();
    }

    /**
     * Only boolean and the numeric types are checked. Any other built-in, such as date or anyURI,
     * accepts every non-null text, which XML Schema would not.
     */
    public void validateValue(String value) throws GrammarException
    {
      if (value == null)
        throw new GrammarException("no value");
      String v = value.trim();
      try
      {
        if ("boolean".equals(_name))
        {
          if (!(v.equals("true") || v.equals("false") || v.equals("1") || v.equals("0")))
            throw new GrammarException("not a boolean: " + value);
        }
        else if ("int".equals(_name))
          Integer.parseInt(v);
        else if ("long".equals(_name))
          Long.parseLong(v);
        else if ("short".equals(_name))
          Short.parseShort(v);
        else if ("byte".equals(_name))
          Byte.parseByte(v);
        else if ("float".equals(_name) || "double".equals(_name))
        {
          // Double.parseDouble also takes forms that XML Schema rejects for float and double, such
          // as "Infinity", "1.5d" or hexadecimal ones.
          if (!(v.equals("INF") || v.equals("-INF") || v.equals("NaN")))
            Double.parseDouble(v);
        }
        else if ("decimal".equals(_name))
          new BigDecimal(v);
        else if (_name.endsWith("nteger") || _name.startsWith("unsigned"))
        {
          java.math.BigInteger i = new java.math.BigInteger(v.startsWith("+") ? v.substring(1) : v);
          if ((_name.equals("nonNegativeInteger") || _name.startsWith("unsigned")) && i.signum() < 0)
            throw new GrammarException("negative: " + value);
          if (_name.equals("positiveInteger") && i.signum() <= 0)
            throw new GrammarException("not positive: " + value);
          if (_name.equals("negativeInteger") && i.signum() >= 0)
            throw new GrammarException("not negative: " + value);
          if (_name.equals("nonPositiveInteger") && i.signum() > 0)
            throw new GrammarException("positive: " + value);
        }
      }
      catch (NumberFormatException e)
      {
        throw new GrammarException("not a " + _name + ": " + value);
      }
    }

    public String toString()
    {
      return "xsd:" + _name;
    }

    private final String _name;
  }

  /**
   * A simple type read from an xsd:simpleType declaration.
   */
  private final class XsdSimpleType implements SimpleType
  {
    XsdSimpleType(OracleSchema schema, Element decl, String name)
    {
      _schemaOf = schema;
      _decl = decl;
      _name = name;
    }

    public Annotation getAnnotation()
    {
      return _annotation(_decl);
    }

    public String getTargetNamespace()
    {
      return _schemaOf.getTargetNamespace();
    }

    public String getName()
    {
      return _name;
    }

    public boolean isAbstract()
    {
      return false;
    }

    public Type getBaseType()
    {
      Element r = _child(_decl, "restriction");
      if (r == null)
        return _builtin("anySimpleType");
      return _typeOf(r, "base");
    }

    public int getDerivationMethod()
    {
      return RESTRICTION;
    }

    public int getVariety()
    {
      if (_child(_decl, "list") != null)
        return LIST;
      if (_child(_decl, "union") != null)
        return UNION;
      Type base = getBaseType();
      if (base instanceof SimpleType && base != this)
        return ((SimpleType)base).getVariety();
      return ATOMIC;
    }

    public SimpleType getPrimitiveType()
    {
      Type t = this;
      for (int i = 0; i < 32 && t != null; i++)
      {
        if (t instanceof BuiltinType)
          return (SimpleType)t;
        t = t.getBaseType();
      }
      return null;
    }

    public SimpleType getListItemType()
    {
      Element l = _child(_decl, "list");
      if (l == null)
      {
        Type base = getBaseType();
        return (base instanceof SimpleType && base != this) ?
               ((SimpleType)base).getListItemType() : null;
      }
      Type t = _typeOf(l, "itemType");
      return t instanceof SimpleType ? (SimpleType)t : null;
    }

    public List getUnionMemberTypes()
    {
      Element u = _child(_decl, "union");
      if (u == null)
        return Collections.EMPTY_LIST;
      List<SimpleType> members = new ArrayList<SimpleType>();
      String names = _attr(u, "memberTypes");
      if (names != null)
      {
        for (String n : names.trim().split("\\s+"))
        {
          if (n.length() == 0)
            continue;
          Type t = _globalType(_qname(u, n));
          if (t instanceof SimpleType)
            members.add((SimpleType)t);
        }
      }
      for (Element c : _children(u))
      {
        if ("simpleType".equals(c.getLocalName()))
          members.add(new XsdSimpleType(_schemaOf, c, null));
      }
      return members;
    }

    public Collection<ConstrainingFacet> getConstrainingFacets()
    {
      Element r = _child(_decl, "restriction");
      if (r == null)
        return Collections.emptyList();
      List<ConstrainingFacet> facets = new ArrayList<ConstrainingFacet>();
      List<String> enumeration = new ArrayList<String>();
      for (Element c : _children(r))
      {
        int id = _facetId(c.getLocalName());
        if (id == 10)
          enumeration.add(_attr(c, "value"));
        else if (id > 0)
          facets.add(new Facet(id, _attr(c, "value"), null));
      }
      if (!enumeration.isEmpty())
        facets.add(0, new Facet(10, null, Collections.unmodifiableList(enumeration)));
      return facets;
    }

    public void validateValue(String value) throws GrammarException
    {
      if (value == null)
        throw new GrammarException("no value");
      int variety = getVariety();
      // The facets of a list type itself are never checked. XML Schema applies them too, with
      // length counting list items.
      if (_child(_decl, "list") != null)
      {
        SimpleType item = getListItemType();
        if (item != null)
        {
          for (String v : value.trim().split("\\s+"))
          {
            if (v.length() > 0)
              item.validateValue(v);
          }
        }
        return;
      }
      if (variety == UNION && _child(_decl, "union") != null)
      {
        for (Object m : getUnionMemberTypes())
        {
          try
          {
            ((SimpleType)m).validateValue(value);
            return;
          }
          catch (GrammarException e)
          {
            // try the next member
          }
        }
        throw new GrammarException("no member type of the union accepts \"" + value + "\"");
      }
      for (ConstrainingFacet f : getConstrainingFacets())
      {
        String c = f.getConstraintValue();
        switch (f.getFacetID())
        {
          // Enumeration values are compared as text, not as values. For an int-based enumeration
          // of 1, "01" is rejected here, though XML Schema accepts it.
          case 10:
            if (!f.getEnumerationValues().contains(value) &&
                !f.getEnumerationValues().contains(value.trim()))
              throw new GrammarException("\"" + value + "\" is not one of " +
                                         f.getEnumerationValues());
            break;
          // Each pattern facet is checked on its own, so a value must match all of them. XML
          // Schema ORs the patterns given in one derivation step. Java's regular expression syntax
          // also differs from that of XML Schema.
          case 11:
            try
            {
              if (!Pattern.compile(c).matcher(value).matches())
                throw new GrammarException("\"" + value + "\" does not match " + c);
            }
            catch (java.util.regex.PatternSyntaxException e)
            {
              // a pattern Java cannot read is not checked
            }
            break;
          // String.length counts UTF-16 units, so a character outside the Basic Multilingual Plane
          // counts as 2. XML Schema counts it as 1.
          case 7:
            if (value.length() != Integer.parseInt(c.trim()))
              throw new GrammarException("length of \"" + value + "\" is not " + c);
            break;
          case 8:
            if (value.length() > Integer.parseInt(c.trim()))
              throw new GrammarException("\"" + value + "\" is longer than " + c);
            break;
          case 9:
            if (value.length() < Integer.parseInt(c.trim()))
              throw new GrammarException("\"" + value + "\" is shorter than " + c);
            break;
          case 1: case 2: case 3: case 4:
            _checkBound(f.getFacetID(), value, c);
            break;
          // The whiteSpace, totalDigits and fractionDigits facets are not checked.
          default:
        }
      }
      Type base = getBaseType();
      if (base instanceof SimpleType && base != this)
        ((SimpleType)base).validateValue(value);
    }

    private void _checkBound(int id, String value, String bound) throws GrammarException
    {
      BigDecimal v;
      BigDecimal b;
      try
      {
        v = new BigDecimal(value.trim());
        b = new BigDecimal(bound.trim());
      }
      catch (NumberFormatException e)
      {
        // A value or bound that is not a decimal, such as a date, is not checked against the
        // bound. XML Schema also orders dates and times.
        return;
      }
      int cmp = v.compareTo(b);
      boolean ok = (id == 1 && cmp >= 0) || (id == 2 && cmp > 0) || (id == 3 && cmp <= 0) ||
                   (id == 4 && cmp < 0);
      if (!ok)
        throw new GrammarException("\"" + value + "\" is out of range (" + _FACETS[id] + " " +
                                   bound + ")");
    }

    private Type _typeOf(Element holder, String attr)
    {
      String ref = _attr(holder, attr);
      if (ref != null)
      {
        Type t = _globalType(_qname(holder, ref));
        return t == null ? _builtin("anySimpleType") : t;
      }
      Element inline = _child(holder, "simpleType");
      return inline == null ? _builtin("anySimpleType") :
             new XsdSimpleType(_schemaOf, inline, null);
    }

    public String toString()
    {
      return "simpleType " + _name;
    }

    private final OracleSchema _schemaOf;
    private final Element _decl;
    private final String _name;
  }

  /**
   * A complex type read from an xsd:complexType declaration.
   */
  private final class XsdComplexType implements ComplexType
  {
    XsdComplexType(OracleSchema schema, Element decl, String name, boolean elemQualified,
                   boolean attrQualified)
    {
      _schemaOf = schema;
      _decl = decl;
      _name = name;
      _elemQualified = elemQualified;
      _attrQualified = attrQualified;
    }

    public Annotation getAnnotation()
    {
      return _annotation(_decl);
    }

    public String getTargetNamespace()
    {
      return _schemaOf.getTargetNamespace();
    }

    public String getName()
    {
      return _name;
    }

    public boolean isAbstract()
    {
      return "true".equals(_attr(_decl, "abstract"));
    }

    private Element _derivation()
    {
      Element content = _child(_decl, "complexContent");
      if (content == null)
        content = _child(_decl, "simpleContent");
      if (content == null)
        return null;
      Element d = _child(content, "extension");
      return d != null ? d : _child(content, "restriction");
    }

    public Type getBaseType()
    {
      Element d = _derivation();
      // A type with no derivation has null as its base here. XML Schema gives it anyType.
      if (d == null)
        return null;
      return _globalType(_qname(d, _attr(d, "base")));
    }

    public int getDerivationMethod()
    {
      Element d = _derivation();
      if (d == null)
        return 2;
      return "extension".equals(d.getLocalName()) ? EXTENSION : RESTRICTION;
    }

    public int getVariety()
    {
      if (_child(_decl, "simpleContent") != null)
        return SIMPLE_CONTENT;
      boolean mixed = "true".equals(_attr(_decl, "mixed"));
      Element cc = _child(_decl, "complexContent");
      if (cc != null && "true".equals(_attr(cc, "mixed")))
        mixed = true;
      if (mixed)
        return MIXED;
      if (_ownModel() != null)
        return ELEMENT_ONLY;
      Type base = getBaseType();
      if (getDerivationMethod() == EXTENSION && base instanceof ComplexType && base != this)
        return base.getVariety();
      return EMPTY;
    }

    /**
     * The model group element of this declaration: sequence, choice, all or group reference.
     */
    private Element _ownModel()
    {
      Element holder = _decl;
      Element d = _derivation();
      if (d != null)
        holder = d;
      for (Element c : _children(holder))
      {
        String k = c.getLocalName();
        if ("sequence".equals(k) || "choice".equals(k) || "all".equals(k) || "group".equals(k))
          return c;
      }
      return null;
    }

    public ContentGroup getContentGroup()
    {
      if (_content == null)
      {
        Element model = _ownModel();
        ContentGroup own = model == null ? null :
                           _group(_schemaOf, model, _elemQualified, _attrQualified);
        Type base = getBaseType();
        if (getDerivationMethod() == EXTENSION && base instanceof ComplexType && base != this)
        {
          ContentGroup baseContent = ((ComplexType)base).getContentGroup();
          if (baseContent != null && own != null)
          {
            List<Object> both = new ArrayList<Object>();
            both.add(baseContent);
            both.add(own);
            own = new XsdContentGroup(getTargetNamespace(), null, SEQUENCE, 1, 1, both);
          }
          else if (own == null)
            own = baseContent;
        }
        _content = own;
      }
      return _content;
    }

    public Collection getAttributeDefs()
    {
      if (_attributes == null)
      {
        Map<QualifiedName, AttributeDef> attrs = new LinkedHashMap<QualifiedName, AttributeDef>();
        Type base = getBaseType();
        if (base instanceof ComplexType && base != this)
        {
          for (Object o : ((ComplexType)base).getAttributeDefs())
          {
            AttributeDef a = (AttributeDef)o;
            attrs.put(a.getQualifiedName(), a);
          }
        }
        Element d = _derivation();
        _collectAttributes(_schemaOf, _decl, attrs, _attrQualified, new HashSet<Element>());
        if (d != null)
          _collectAttributes(_schemaOf, d, attrs, _attrQualified, new HashSet<Element>());
        _attributes = Collections.unmodifiableList(new ArrayList<AttributeDef>(attrs.values()));
      }
      return _attributes;
    }

    public Wildcard getAttributeWildcard()
    {
      Element d = _derivation();
      Element any = _child(d != null ? d : _decl, "anyAttribute");
      if (any == null)
        return null;
      return new XsdWildcard(getTargetNamespace(), any);
    }

    public String toString()
    {
      return "complexType " + _name;
    }

    private final OracleSchema _schemaOf;
    private final Element _decl;
    private final String _name;
    private final boolean _elemQualified;
    private final boolean _attrQualified;
    private ContentGroup _content;
    private Collection _attributes;
  }

  private void _collectAttributes(OracleSchema schema, Element holder,
                                  Map<QualifiedName, AttributeDef> attrs, boolean attrQualified,
                                  Set<Element> seen)
  {
    if (holder == null || !seen.add(holder))
      return;
    for (Element c : _children(holder))
    {
      String k = c.getLocalName();
      if ("attribute".equals(k))
      {
        if ("prohibited".equals(_attr(c, "use")))
        {
          String n = _attr(c, "name");
          if (n == null && _attr(c, "ref") != null)
            attrs.remove(_qname(c, _attr(c, "ref")));
          else
            attrs.remove(QualifiedName.getQualifiedName(attrQualified ? schema.getTargetNamespace() :
                                                        null, n));
          continue;
        }
        AttributeDef a = new XsdAttributeDef(schema, c, false, attrQualified);
        attrs.put(a.getQualifiedName(), a);
      }
      else if ("attributeGroup".equals(k) && _attr(c, "ref") != null)
      {
        QualifiedName ref = _qname(c, _attr(c, "ref"));
        Element group = _attributeGroup(ref);
        OracleSchema owner = _schema(ref.getNamespace());
        if (group != null && owner != null)
          _collectAttributes(owner, group, attrs,
                             "qualified".equals(_attr(group.getOwnerDocument().getDocumentElement(),
                                                      "attributeFormDefault")), seen);
      }
    }
  }

  /**
   * The content group for a sequence, choice, all or group reference element.
   */
  private ContentGroup _group(OracleSchema schema, Element model, boolean elemQualified,
                              boolean attrQualified)
  {
    int min = _occurs(model, "minOccurs");
    int max = _occurs(model, "maxOccurs");
    String k = model.getLocalName();
    if ("group".equals(k))
    {
      QualifiedName ref = _qname(model, _attr(model, "ref"));
      Element def = _group(ref);
      OracleSchema owner = ref == null ? null : _schema(ref.getNamespace());
      if (def == null || owner == null)
        return new XsdContentGroup(schema.getTargetNamespace(), null, SEQUENCE, min, max,
                                   Collections.emptyList());
      boolean q = "qualified".equals(_attr(def.getOwnerDocument().getDocumentElement(),
                                           "elementFormDefault"));
      for (Element c : _children(def))
      {
        String ck = c.getLocalName();
        if ("sequence".equals(ck) || "choice".equals(ck) || "all".equals(ck))
        {
          XsdContentGroup inner = (XsdContentGroup)_group(owner, c, q, attrQualified);
          return new XsdContentGroup(inner.getTargetNamespace(), ref.getName(), inner._variety, min,
                                     max, inner._components);
        }
      }
      return new XsdContentGroup(schema.getTargetNamespace(), ref.getName(), SEQUENCE, min, max,
                                 Collections.emptyList());
    }
    int variety = "choice".equals(k) ? CHOICE : "all".equals(k) ? ALL : SEQUENCE;
    List<Object> parts = new ArrayList<Object>();
    for (Element c : _children(model))
    {
      String ck = c.getLocalName();
      if ("element".equals(ck))
        parts.add(new XsdElementDef(schema, c, null, false, elemQualified, attrQualified));
      else if ("any".equals(ck))
        parts.add(new XsdWildcard(schema.getTargetNamespace(), c));
      else if ("sequence".equals(ck) || "choice".equals(ck) || "all".equals(ck) ||
               "group".equals(ck))
        parts.add(_group(schema, c, elemQualified, attrQualified));
    }
    return new XsdContentGroup(schema.getTargetNamespace(), null, variety, min, max, parts);
  }

  private static final class XsdContentGroup implements ContentGroup
  {
    XsdContentGroup(String namespace, String name, int variety, int min, int max,
                    List<?> components)
    {
      _namespace = namespace;
      _name = name;
      _variety = variety;
      _min = min;
      _max = max;
      _components = Collections.unmodifiableList(new ArrayList<Object>(components));
    }

    public Annotation getAnnotation()
    {
      return null;
    }

    public String getTargetNamespace()
    {
      return _namespace;
    }

    public String getName()
    {
      return _name;
    }

    public int getMinOccurs()
    {
      return _min;
    }

    public int getMaxOccurs()
    {
      return _max;
    }

    public int getVariety()
    {
      return _variety;
    }

    public Collection getComponents()
    {
      return _components;
    }

    private final String _namespace;
    private final String _name;
    final int _variety;
    private final int _min;
    private final int _max;
    final List<Object> _components;
  }

  private static final class XsdWildcard implements Wildcard
  {
    XsdWildcard(String targetNamespace, Element decl)
    {
      _targetNamespace = targetNamespace;
      _min = _occurs(decl, "minOccurs");
      _max = _occurs(decl, "maxOccurs");
      String ns = _attr(decl, "namespace");
      if (ns == null || "##any".equals(ns.trim()))
        _variety = 0;
      else if ("##other".equals(ns.trim()))
        _variety = 1;
      else
      {
        _variety = 2;
        for (String n : ns.trim().split("\\s+"))
        {
          if ("##targetNamespace".equals(n))
            _namespaces.add(targetNamespace);
          else if ("##local".equals(n))
            _namespaces.add(null);
          else if (n.length() > 0)
            _namespaces.add(n);
        }
      }
    }

    public Annotation getAnnotation()
    {
      return null;
    }

    public String getTargetNamespace()
    {
      return _targetNamespace;
    }

    public int getMinOccurs()
    {
      return _min;
    }

    public int getMaxOccurs()
    {
      return _max;
    }

    public int getVariety()
    {
      return _variety;
    }

    public List getNamespaceConstraintList()
    {
      return Collections.unmodifiableList(_namespaces);
    }

    private final String _targetNamespace;
    private final int _min;
    private final int _max;
    private final int _variety;
    private final List<String> _namespaces = new ArrayList<String>();
  }

  private final class XsdAttributeDef implements AttributeDef
  {
    XsdAttributeDef(OracleSchema schema, Element decl, boolean global, boolean attrQualified)
    {
      _schemaOf = schema;
      _decl = decl;
      String form = _attr(decl, "form");
      boolean qualified = global || (form != null ? "qualified".equals(form) : attrQualified);
      if (_attr(decl, "ref") != null)
        _qualifiedName = _qname(decl, _attr(decl, "ref"));
      else
        _qualifiedName = QualifiedName.getQualifiedName(qualified ? schema.getTargetNamespace() :
                                                        null, _attr(decl, "name"));
    }

    public Annotation getAnnotation()
    {
      return _annotation(_decl);
    }

    public String getTargetNamespace()
    {
      return _qualifiedName.getNamespace();
    }

    public String getName()
    {
      return _qualifiedName.getName();
    }

    public QualifiedName getQualifiedName()
    {
      return _qualifiedName;
    }

    public boolean isReference()
    {
      return _attr(_decl, "ref") != null;
    }

    public AttributeDef getReferencedAttributeDef()
    {
      return isReference() ? _globalAttribute(_qualifiedName) : null;
    }

    public boolean isRequired()
    {
      return "required".equals(_attr(_decl, "use"));
    }

    public String getDefaultValue()
    {
      String v = _attr(_decl, "default");
      if (v == null && isReference() && getReferencedAttributeDef() != null)
        v = getReferencedAttributeDef().getDefaultValue();
      return v;
    }

    public String getFixedValue()
    {
      String v = _attr(_decl, "fixed");
      if (v == null && isReference() && getReferencedAttributeDef() != null)
        v = getReferencedAttributeDef().getFixedValue();
      return v;
    }

    public SimpleType getType()
    {
      if (isReference())
      {
        AttributeDef ref = getReferencedAttributeDef();
        return ref == null ? _builtin("anySimpleType") : ref.getType();
      }
      String t = _attr(_decl, "type");
      if (t != null)
      {
        Type type = _globalType(_qname(_decl, t));
        return type instanceof SimpleType ? (SimpleType)type : _builtin("anySimpleType");
      }
      Element inline = _child(_decl, "simpleType");
      return inline == null ? _builtin("anySimpleType") :
             new XsdSimpleType(_schemaOf, inline, null);
    }

    public String toString()
    {
      return "attribute " + _qualifiedName;
    }

    private final OracleSchema _schemaOf;
    private final Element _decl;
    private final QualifiedName _qualifiedName;
  }

  private final class XsdElementDef extends AbstractElementDef
  {
    XsdElementDef(OracleSchema schema, Element decl, String unused, boolean global,
                  boolean elemQualified, boolean attrQualified)
    {
      _schemaOf = schema;
      _decl = decl;
      _global = global;
      _attrQualified = attrQualified;
      _elemQualified = elemQualified;
      String form = _attr(decl, "form");
      boolean qualified = global || (form != null ? "qualified".equals(form) : elemQualified);
      if (_attr(decl, "ref") != null)
        _qualifiedName = _qname(decl, _attr(decl, "ref"));
      else
        _qualifiedName = QualifiedName.getQualifiedName(qualified ? schema.getTargetNamespace() :
                                                        null, _attr(decl, "name"));
      _substitutionGroup = global ? new SubstitutionGroup() : null;
      _substitutionDone = !global;
    }

    public String getTargetNamespace()
    {
      return _qualifiedName.getNamespace();
    }

    public String getName()
    {
      return _qualifiedName.getName();
    }

    public QualifiedName getQualifiedName()
    {
      return _qualifiedName;
    }

    public Annotation getAnnotation()
    {
      return _annotation(_decl);
    }

    public boolean isReference()
    {
      return _attr(_decl, "ref") != null;
    }

    public ElementDef getReferencedElementDef()
    {
      return isReference() ? _globalElement(_qualifiedName) : null;
    }

    public Type getType()
    {
      if (isReference())
      {
        ElementDef ref = getReferencedElementDef();
        return ref == null ? null : ref.getType();
      }
      if (_type == null)
      {
        String t = _attr(_decl, "type");
        if (t != null)
          _type = _globalType(_qname(_decl, t));
        else
        {
          Element ct = _child(_decl, "complexType");
          Element st = _child(_decl, "simpleType");
          if (ct != null)
            _type = new XsdComplexType(_schemaOf, ct, null, _elemQualified, _attrQualified);
          else if (st != null)
            _type = new XsdSimpleType(_schemaOf, st, null);
          else
          {
            String head = _attr(_decl, "substitutionGroup");
            ElementDef headDef = head == null ? null : _globalElement(_qname(_decl, head));
            // anyType comes back as a built-in simple type here. In XML Schema it is the complex
            // ur-type.
            _type = headDef != null ? headDef.getType() : _builtin("anyType");
          }
        }
      }
      return _type;
    }

    /**
     * Default and fixed values are read from this declaration alone. For a reference, the
     * referenced global declaration's values, which XML Schema applies, are not consulted, unlike
     * attribute references.
     */
    public String getDefaultValue()
    {
      return _attr(_decl, "default");
    }

    public String getFixedValue()
    {
      return _attr(_decl, "fixed");
    }

    public boolean isAbstract()
    {
      if (isReference())
      {
        ElementDef ref = getReferencedElementDef();
        return ref != null && ref.isAbstract();
      }
      return "true".equals(_attr(_decl, "abstract"));
    }

    public SubstitutionGroup getSubstitutionGroup()
    {
      if (isReference())
      {
        ElementDef ref = getReferencedElementDef();
        return ref == null ? null : ref.getSubstitutionGroup();
      }
      return _substitutionGroup;
    }

    public int getMinOccurs()
    {
      return _global ? 1 : _occurs(_decl, "minOccurs");
    }

    public int getMaxOccurs()
    {
      return _global ? 1 : _occurs(_decl, "maxOccurs");
    }

    /**
     * The global element definitions, of every schema read, whose content declares this local
     * element; none for a global element, which may stand wherever a content model or a wildcard
     * admits it.
     */
    public Collection getParentElementDefs()
    {
      List<ElementDef> parents = new ArrayList<ElementDef>();
      if (_global)
        return parents;
      for (OracleSchema s : _schemas())
      {
        for (ElementDef candidate : s._elements.values())
        {
          if (candidate.getElementDefByName(_qualifiedName) != null)
            parents.add(candidate);
        }
      }
      return parents;
    }

    private final OracleSchema _schemaOf;
    private final Element _decl;
    private final boolean _global;
    private final boolean _elemQualified;
    private final boolean _attrQualified;
    private final QualifiedName _qualifiedName;
    private final SubstitutionGroup _substitutionGroup;
    private Type _type;
    boolean _substitutionDone;
  }

  private final Map<String, OracleSchema> _byLocation = new LinkedHashMap<String, OracleSchema>();
  private final Map<String, OracleSchema> _byNamespace = new HashMap<String, OracleSchema>();
  private static final Map<String, SimpleType> _BUILTINS = new HashMap<String, SimpleType>();
}
