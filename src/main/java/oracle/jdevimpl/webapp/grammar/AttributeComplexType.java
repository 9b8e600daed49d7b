package oracle.jdevimpl.webapp.grammar;

import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;

/**
 * The type of an element whose attributes its element definition keeps (a tag file's tag): a
 * named extension of a base type that gives the content, with the attributes the element
 * definition has at each request and, optionally, a wildcard for further attributes.
 */
public class AttributeComplexType
  implements ComplexType
{
  private final String _name;
  private final Type _baseType;
  private final Wildcard _attributeWildcard;
  private final ElementDef _attributeOwner;

  /**
   * @param name the type's name
   * @param baseType the type giving the content (a complex type, or a simple type for text
   *        content)
   * @param attributeWildcard the wildcard of further attributes, or null
   * @param attributeOwner the element definition whose attributes are the type's
   */
  public AttributeComplexType(String name, Type baseType, Wildcard attributeWildcard,
                              ElementDef attributeOwner)
  {
    _name = name;
    _baseType = baseType;
    _attributeWildcard = attributeWildcard;
    // The owner's attributes are not copied: getAttributeDefs reads them at each call, so later
    // changes to the owner show through.
    _attributeOwner = attributeOwner;
  }

  public Wildcard getAttributeWildcard()
  {
    return _attributeWildcard;
  }

  public Collection getAttributeDefs()
  {
    Collection attributes = _attributeOwner == null ? null : _attributeOwner.getAttributeDefs();
    // Never null: no owner, or an owner without attribute definitions, gives an empty list.
    return attributes == null ? Collections.EMPTY_LIST : attributes;
  }

  public ContentGroup getContentGroup()
  {
    // A simple base means text content, so there is no content group.
    return _baseType instanceof ComplexType ? ((ComplexType)_baseType).getContentGroup() : null;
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
    return _baseType;
  }

  /**
   * Extension (0): the type adds attributes to its base.
   */
  public int getDerivationMethod()
  {
    return 0;
  }

  /**
   * The variety of the base type's content; simple content (3) over a simple base.
   */
  public int getVariety()
  {
    // A complex base's variety is passed through unchanged.
    if (_baseType instanceof ComplexType)
      return _baseType.getVariety();
    return _SIMPLE_CONTENT;
  }

  public Annotation getAnnotation()
  {
    return null;
  }

  public String getTargetNamespace()
  {
    // The owner's namespace comes first, then the base type's, else null.
    return _attributeOwner != null ? _attributeOwner.getTargetNamespace() :
           _baseType == null ? null : _baseType.getTargetNamespace();
  }

  public String toString()
  {
    return "AttributeComplexType[" + _name + "]";
  }

  /**
   * The variety answered for a simple base, as the getVariety comment states.
   */
  private static final int _SIMPLE_CONTENT = 3;
}
