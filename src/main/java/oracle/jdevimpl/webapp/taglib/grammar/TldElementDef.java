/*
 * Describes one tag as an element definition of the tag library grammar, built by TldGrammar for
 * each tag and tag file. It returns the namespace, name and type it was given and wraps a
 * non-empty description as the annotation, building a new Annotation on each call. The element is
 * reported as concrete, outside any substitution group, with no default or fixed value.
 */
package oracle.jdevimpl.webapp.taglib.grammar;

import java.util.Collections;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.common.AbstractElementDef;

/**
 * The element definition of a tag (or a tag file) of a tag library.
 */
public class TldElementDef extends AbstractElementDef
{
  public TldElementDef(String namespace, String name, String description, TldElementType type)
  {
    _namespace = namespace;
    _name = name;
    _description = description;
    _type = type;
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
    if (_description == null || _description.length() == 0)
      return null;
    return new Annotation(Collections.singletonList(_description));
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

  public SubstitutionGroup getSubstitutionGroup()
  {
    return null;
  }

  public int getMinOccurs()
  {
    return 0;
  }

  public int getMaxOccurs()
  {
    return -1;
  }

  private final String _namespace;
  private final String _name;
  private final String _description;
  private final TldElementType _type;
}
