/*
 * Wraps an attribute definition and forwards every query to it except getType, which reports the
 * simple type given at construction. AugmentedHtmlElementDef uses it to give an attribute an
 * EL-capable value type while its name, namespace, required flag, default and fixed values stay
 * those of the base definition. getBaseGrammarComponent gives back the wrapped definition.
 */
package oracle.jdevimpl.webapp.html.grammar;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.jdevimpl.webapp.grammar.AugmentedGrammarComponent;

/**
 * An AttributeDef which delegates to a wrapped AttributeDef but reports
 * a different SimpleType.
 */
class AugmentedAttributeDef
  implements AttributeDef,
             AugmentedGrammarComponent
{
  AugmentedAttributeDef(AttributeDef attributeDef, SimpleType simpleType)
  {
    _attributeDef = attributeDef;
    _simpleType = simpleType;
  }


  public GrammarComponent getBaseGrammarComponent()
  {
    return _attributeDef;
  }

  // --- AttributeDef interface, overridden methods ---

  public Annotation getAnnotation()
  {
    return _attributeDef.getAnnotation();
  }


  public String getTargetNamespace()
  {
    return _attributeDef.getTargetNamespace();
  }


  public String getName()
  {
    return _attributeDef.getName();
  }


  public QualifiedName getQualifiedName()
  {
    return _attributeDef.getQualifiedName();
  }


  public boolean isReference()
  {
    return _attributeDef.isReference();
  }


  public AttributeDef getReferencedAttributeDef()
  {
    return _attributeDef.getReferencedAttributeDef();
  }


  public boolean isRequired()
  {
    return _attributeDef.isRequired();
  }


  public String getDefaultValue()
  {
    return _attributeDef.getDefaultValue();
  }


  public String getFixedValue()
  {
    return _attributeDef.getFixedValue();
  }


  /**
   * The only answer not taken from the wrapped definition; the wrapped one's own type is never
   * consulted here.
   */
  public SimpleType getType()
  {
    return _simpleType;
  }


  /**
   * Base definition that answers every query except the type.
   */
  private final AttributeDef _attributeDef;
  /**
   * Replacement value type, returned as is by getType.
   */
  private final SimpleType _simpleType;
}
