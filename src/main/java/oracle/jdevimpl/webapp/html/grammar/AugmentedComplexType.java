/*
 * Holds a complex type built from a namespace, variety, content group and attribute collection
 * supplied by the caller, all kept unchanged in final fields. It has no name, annotation, base
 * type or attribute wildcard and is never abstract, so only those four inputs distinguish one
 * instance from another.
 */
package oracle.jdevimpl.webapp.html.grammar;

import java.util.Collection;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;

class AugmentedComplexType
  implements ComplexType
{
  AugmentedComplexType(String   namespace,
                       int      variety,
                       ContentGroup    content,
                       Collection      attributes)
  {
    _namespace = namespace;
    _content = content;
    _variety = variety;
    _attributes = attributes;
  }


  // --- GrammarComponent interface ---

  public final Annotation getAnnotation()
  {
    return null;
  }

  // --- Type interface ---

  public final boolean isAbstract()
  {
    return false;
  }


  public final Type getBaseType()
  {
    return null;
  }


  public final int getDerivationMethod()
  {
    // A fixed derivation method of 2, whatever the inputs were.
    return 2;
  }


  public final String getName()
  {
    return null;
  }


  // --- ComplexType interface ---

  public Wildcard getAttributeWildcard()
  {
    return null;
  }


  public Collection getAttributeDefs()
  {
    // Returned as passed to the constructor, so changes to that collection show through here.
    return _attributes;
  }


  public String getTargetNamespace()
  {
    return _namespace;
  }


  public int getVariety()
  {
    return _variety;
  }


  public ContentGroup getContentGroup()
  {
    return _content;
  }


  private final String    _namespace;
  private final ContentGroup    _content;
  private final int             _variety;
  private final Collection      _attributes;
}
