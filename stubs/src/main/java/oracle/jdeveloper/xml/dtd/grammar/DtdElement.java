// Stand-in for the IDE's DTD element declaration: its content type and whether its start and end
// tags may be left out (SGML).
package oracle.jdeveloper.xml.dtd.grammar;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.common.AbstractElementDef;

public class DtdElement extends AbstractElementDef
{
  private final String _name;
  private final String _namespace;
  private ComplexType _type;
  private boolean _startTagRequired = true;
  private boolean _endTagRequired = true;
  private Annotation _annotation;

  public DtdElement(String name, String namespace)
  {
    _name = name;
    _namespace = namespace;
    _type = new GrammarFactory.ContentType(namespace, GrammarFactory.EMPTY, null);
  }

  void setDefinition(ComplexType type, boolean startTagRequired, boolean endTagRequired)
  {
    if (type instanceof GrammarFactory.ContentType && _type instanceof GrammarFactory.ContentType)
    {
      for (Object attribute : _type.getAttributeDefs())
      {
        ((GrammarFactory.ContentType) type).addAttribute(attribute);
      }
    }
    _type = type;
    _startTagRequired = startTagRequired;
    _endTagRequired = endTagRequired;
  }

  void addAttribute(DtdAttribute attribute)
  {
    if (_type instanceof GrammarFactory.ContentType)
    {
      ((GrammarFactory.ContentType) _type).addAttribute(attribute);
    }
  }

  void setAnnotation(Annotation annotation)
  {
    _annotation = annotation;
  }

  public boolean isStartTagRequired()
  {
    return _startTagRequired;
  }

  public boolean isEndTagRequired()
  {
    return _endTagRequired;
  }

  public String getTargetNamespace()
  {
    return _namespace;
  }

  public String getName()
  {
    return _name;
  }

  public Annotation getAnnotation()
  {
    return _annotation;
  }

  public Type getType()
  {
    return _type;
  }

  public String getDefaultValue()
  {
    return null;
  }

  public String getFixedValue()
  {
    return null;
  }

  public boolean isAbstract()
  {
    return false;
  }

  /** A DTD element heads no substitution group: an empty one. */
  public SubstitutionGroup getSubstitutionGroup()
  {
    return new SubstitutionGroup();
  }

  public int getMinOccurs()
  {
    return 1;
  }

  public int getMaxOccurs()
  {
    return 1;
  }
}
