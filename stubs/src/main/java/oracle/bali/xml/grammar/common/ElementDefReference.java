// Stand-in for the IDE's element definition reference: a use of a global element definition
// with its own occurrence limits.
package oracle.bali.xml.grammar.common;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;

public class ElementDefReference extends AbstractElementDef
{
  public ElementDefReference(ElementDef referenced, int minOccurs, int maxOccurs)
  {
    _referenced = referenced;
    _minOccurs = minOccurs;
    _maxOccurs = maxOccurs;
  }

  public boolean isReference()
  {
    return true;
  }

  public ElementDef getReferencedElementDef()
  {
    return _referenced;
  }

  public String getTargetNamespace()
  {
    return _referenced == null ? null : _referenced.getTargetNamespace();
  }

  public String getName()
  {
    return _referenced == null ? null : _referenced.getName();
  }

  public Annotation getAnnotation()
  {
    return _referenced == null ? null : _referenced.getAnnotation();
  }

  public Type getType()
  {
    return _referenced == null ? null : _referenced.getType();
  }

  public String getDefaultValue()
  {
    return _referenced == null ? null : _referenced.getDefaultValue();
  }

  public String getFixedValue()
  {
    return _referenced == null ? null : _referenced.getFixedValue();
  }

  public boolean isAbstract()
  {
    return _referenced != null && _referenced.isAbstract();
  }

  public SubstitutionGroup getSubstitutionGroup()
  {
    return _referenced == null ? null : _referenced.getSubstitutionGroup();
  }

  public int getMinOccurs()
  {
    return _minOccurs;
  }

  public int getMaxOccurs()
  {
    return _maxOccurs;
  }

  private final ElementDef _referenced;
  private final int _minOccurs;
  private final int _maxOccurs;
}
