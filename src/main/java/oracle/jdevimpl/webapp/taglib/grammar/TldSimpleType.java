/*
 * Maps a tag attribute's Java type name to one atomic simple type that has no base type, facets,
 * list item or union members, and so is its own primitive type. The constructor trims the name and
 * falls back to java.lang.String. That stored name then serves as the name, the Java type, the
 * string form and the only key for equals and hashCode. validateValue carries the real logic: it
 * skips null and expressions, then runs the parser that matches the type and turns a
 * NumberFormatException into a GrammarException.
 */
package oracle.jdevimpl.webapp.taglib.grammar;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ConstrainingFacet;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;

/**
 * The value type of a tag attribute: named after the Java type the
 * descriptor gives (java.lang.String when it gives none). A value is checked
 * only for the primitive and wrapper types whose literal form is known
 * (boolean, numbers, characters); an expression ("${...}" or "#{...}") is
 * always accepted, as the attribute may take one.
 */
public class TldSimpleType implements SimpleType
{
  public static final int ATOMIC = 1;

  public TldSimpleType(String javaType)
  {
    // For " int " the stored name is "int", while null, "" and "   " all become java.lang.String.
    _javaType = (javaType == null || javaType.trim().length() == 0) ? "java.lang.String" : javaType.trim();
  }

  public String getName()
  {
    return _javaType;
  }

  /**
   * @return the Java type the attribute value takes
   */
  public String getJavaType()
  {
    return _javaType;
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
    return ATOMIC;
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
    return Collections.emptyList();
  }

  public void validateValue(String value) throws GrammarException
  {
    if (value == null)
      return;
    String v = value.trim();
    // Scriptlet expressions starting "<%=" are skipped along with "${" and "#{", so none of them
    // reach a parser.
    if (v.startsWith("${") || v.startsWith("#{") || v.startsWith("<%="))
      return;
    String t = _javaType;
    try
    {
      // A type that none of the branches name, such as java.lang.String or a class name, accepts
      // every value. Boolean ignores case, so "TRUE" passes and "yes" fails.
      if (t.equals("boolean") || t.equals("java.lang.Boolean"))
      {
        if (!v.equalsIgnoreCase("true") && !v.equalsIgnoreCase("false"))
          throw new GrammarException("Not a boolean: " + value);
      }
      else if (t.equals("int") || t.equals("java.lang.Integer"))
        Integer.parseInt(v);
      else if (t.equals("long") || t.equals("java.lang.Long"))
        Long.parseLong(v);
      else if (t.equals("short") || t.equals("java.lang.Short"))
        Short.parseShort(v);
      else if (t.equals("byte") || t.equals("java.lang.Byte"))
        Byte.parseByte(v);
      else if (t.equals("float") || t.equals("java.lang.Float"))
        Float.parseFloat(v);
      else if (t.equals("double") || t.equals("java.lang.Double"))
        Double.parseDouble(v);
      else if ((t.equals("char") || t.equals("java.lang.Character")) && value.length() != 1)
        throw new GrammarException("Not a single character: " + value);
    }
    catch (NumberFormatException e)
    {
      // Every numeric parse failure ends here, so "300" for byte overflows and reports "Not a
      // byte: 300" with the untrimmed value.
      throw new GrammarException("Not a " + t + ": " + value);
    }
  }

  public Annotation getAnnotation()
  {
    return null;
  }

  public String getTargetNamespace()
  {
    return null;
  }

  @Override
  public boolean equals(Object o)
  {
    // Equality depends only on the stored name, so types built from " int " and "int" are equal
    // and hash alike.
    return o instanceof TldSimpleType && ((TldSimpleType) o)._javaType.equals(_javaType);
  }

  @Override
  public int hashCode()
  {
    return _javaType.hashCode();
  }

  @Override
  public String toString()
  {
    return _javaType;
  }

  private final String _javaType;
}
