/*
 * Adapts one attribute of a tag library descriptor to the XML grammar's AttributeDef, so tag
 * attributes can be listed and checked like schema attributes. The public constructor reads the
 * descriptor's attribute model and turns its required and rtexprvalue text into flags, and the
 * Java type becomes a TldSimpleType. Default, fixed and referenced values are always absent, and
 * equality compares the stored values rather than identity.
 */
package oracle.jdevimpl.webapp.taglib.grammar;

import java.util.Collections;
import java.util.Objects;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.jdeveloper.webapp.taglib.model.Attribute;

/**
 * The definition of a tag attribute, as a descriptor's attribute element
 * gives it. Attributes of tags have no namespace.
 */
public class TldAttribute implements AttributeDef
{
  /**
   * @param owner the element definition of the tag, or null
   */
  public TldAttribute(ElementDef owner, Attribute attribute)
  {
    // required counts only "true" or "yes" (trimmed, any case) as true; rtexprvalue is true
    // whenever it is present and its text is not "false" in any case, e.g. null or "FALSE" give
    // false and "true" gives true.
    this(owner, attribute.getName(), isTrue(attribute.getRequired()), attribute.getType(),
         attribute.getDescription(), !"false".equalsIgnoreCase(String.valueOf(attribute.getRtexprvalue())) &&
         attribute.getRtexprvalue() != null);
  }

  protected TldAttribute(ElementDef owner, String name, boolean required, String javaType,
                         String description, boolean rtexprvalue)
  {
    // TldGrammar catches IllegalArgumentException when building attributes and leaves such an
    // attribute out.
    if (name == null || name.length() == 0)
      throw new IllegalArgumentException("An attribute needs a name");
    _owner = owner;
    _name = name;
    _required = required;
    _type = new TldSimpleType(javaType);
    _description = description;
    _rtexprvalue = rtexprvalue;
  }

  /**
   * @return the element definition of the tag, or null
   */
  public ElementDef getOwner()
  {
    return _owner;
  }

  public String getName()
  {
    return _name;
  }

  public QualifiedName getQualifiedName()
  {
    return QualifiedName.getQualifiedName(null, _name);
  }

  public boolean isReference()
  {
    return false;
  }

  public AttributeDef getReferencedAttributeDef()
  {
    return null;
  }

  public boolean isRequired()
  {
    return _required;
  }

  /**
   * @return whether the value may be a request time expression
   */
  public boolean isRuntimeExpressionAllowed()
  {
    return _rtexprvalue;
  }

  public String getDefaultValue()
  {
    return null;
  }

  public String getFixedValue()
  {
    return null;
  }

  public SimpleType getType()
  {
    return _type;
  }

  public String getDescription()
  {
    return _description;
  }

  public Annotation getAnnotation()
  {
    if (_description == null || _description.length() == 0)
      return null;
    return new Annotation(Collections.singletonList(_description));
  }

  public String getTargetNamespace()
  {
    return null;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    // Compares exact classes, so a subclass instance never equals a TldAttribute with the same
    // values; the owner is not compared.
    if (o == null || o.getClass() != getClass())
      return false;
    TldAttribute a = (TldAttribute) o;
    return _name.equals(a._name) && _required == a._required && _rtexprvalue == a._rtexprvalue &&
           _type.equals(a._type) && Objects.equals(_description, a._description);
  }

  @Override
  public int hashCode()
  {
    // Leaves out the rtexprvalue flag; equal attributes still hash alike because equals checks
    // every field hashed here.
    return Objects.hash(_name, _required, _type, _description);
  }

  @Override
  public String toString()
  {
    return _name;
  }

  static boolean isTrue(String value)
  {
    return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("yes"));
  }

  private final ElementDef _owner;
  private final String _name;
  private final boolean _required;
  private final TldSimpleType _type;
  private final String _description;
  private final boolean _rtexprvalue;
}
