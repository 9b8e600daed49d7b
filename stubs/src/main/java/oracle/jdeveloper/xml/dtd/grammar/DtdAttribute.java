// Stand-in for the IDE's DTD attribute declaration.
package oracle.jdeveloper.xml.dtd.grammar;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;

public class DtdAttribute implements AttributeDef
{
  private final String _name;
  private final boolean _required;
  private final String _defaultValue;
  private final String _fixedValue;
  private final SimpleType _type;
  private Annotation _annotation;

  public DtdAttribute(String name, boolean required, String defaultValue, String fixedValue,
                      SimpleType type)
  {
    _name = name;
    _required = required;
    _defaultValue = defaultValue;
    _fixedValue = fixedValue;
    _type = type;
  }

  void setAnnotation(Annotation annotation)
  {
    _annotation = annotation;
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

  public String getDefaultValue()
  {
    return _defaultValue;
  }

  public String getFixedValue()
  {
    return _fixedValue;
  }

  public SimpleType getType()
  {
    return _type;
  }

  public Annotation getAnnotation()
  {
    return _annotation;
  }

  public String getTargetNamespace()
  {
    return null;
  }

  public String toString()
  {
    return _name;
  }
}
