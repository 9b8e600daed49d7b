/*
 * Wraps an element definition of the base HTML grammar for the owning AugmentedHtmlGrammar. Name,
 * namespace, occurrence bounds and similar facts are forwarded, while the referenced definition,
 * substitution group and type are rebuilt so that every element reached through them is also an
 * augmented one. The type and substitution group are computed on first call and cached in fields
 * without synchronization. How the type is rebuilt depends on the grammar's two flags: with other
 * namespaces allowed the content group is extended with wildcards, and with attribute binding
 * allowed each attribute lacking a fixed value gets an EL union type.
 */
package oracle.jdevimpl.webapp.html.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.common.AbstractElementDef;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.webapp.grammar.GrammarFactory;
import oracle.jdevimpl.webapp.grammar.AugmentedGrammarComponent;

class AugmentedHtmlElementDef
  extends AbstractElementDef
  implements AugmentedGrammarComponent
{
  AugmentedHtmlElementDef(AugmentedHtmlGrammar grammar, ElementDef htmlElDef)
  {
    super();
    m_AugmentedHtmlGrammar = grammar;
    m_ElementDef = htmlElDef;
  }


  public GrammarComponent getBaseGrammarComponent()
  {
    return m_ElementDef;
  }


  public String getTargetNamespace()
  {
    return m_ElementDef.getTargetNamespace();
  }


  public String getName()
  {
    return m_ElementDef.getName();
  }


  public Annotation getAnnotation()
  {
    return m_ElementDef.getAnnotation();
  }


  public String getDefaultValue()
  {
    return m_ElementDef.getDefaultValue();
  }


  public String getFixedValue()
  {
    return m_ElementDef.getFixedValue();
  }


  public int getMinOccurs()
  {
    return m_ElementDef.getMinOccurs();
  }


  public int getMaxOccurs()
  {
    return m_ElementDef.getMaxOccurs();
  }


  public boolean isReference()
  {
    return m_ElementDef.isReference();
  }


  public boolean isAbstract()
  {
    return m_ElementDef.isAbstract();
  }


  public ElementDef getElementDefByName(QualifiedName qName)
  {
    // look up by namespace and name only, dropping identifier and attribute name.
    if (qName.getIdentifier() != null ||
        qName.getAttributeName() != null)
    {
      qName = QualifiedName.getQualifiedName(qName.getNamespace(), qName.getName());
    }
    // The inherited lookup now sees a name carrying only namespace and local name.
    return super.getElementDefByName(qName);
  }


  public ElementDef getReferencedElementDef()
  {
    ElementDef elDef = m_ElementDef.getReferencedElementDef();
    // A null referenced definition stays null, since the grammar passes null straight through.
    return m_AugmentedHtmlGrammar.getAugmentedElementDef(elDef);
  }


  public SubstitutionGroup getSubstitutionGroup()
  {
    // Built once; every later call returns the same group.
    if (m_SubstitutionGroup == null)
    {
      m_SubstitutionGroup = new SubstitutionGroup();

      for (Iterator iter = m_ElementDef.getSubstitutionGroup().getElementDefs().iterator(); iter.hasNext();)
      {
        ElementDef elDef = (ElementDef) iter.next();
        // Each member is swapped for its augmented form, which the grammar caches per qualified
        // name, so the same element yields the same wrapper.
        elDef = m_AugmentedHtmlGrammar.getAugmentedElementDef(elDef);
        m_SubstitutionGroup.addElementDef(elDef);
      }
    }

    return m_SubstitutionGroup;
  }


  public Type getType()
  {
    // The result is cached, so the flags and base type are read only on the first call.
    if (m_Type == null)
    {
      Type type = m_ElementDef.getType();
      if (type instanceof ComplexType)
      {
        ComplexType complexType = (ComplexType) type;
        // a type of variety 6 without attributes is used unchanged.
        if (complexType.getVariety() == 6 &&
            complexType.getAttributeDefs().isEmpty())
        {
          m_Type = type;
        }
        else
        {
          String namespace = complexType.getTargetNamespace();

          ContentGroup contentGroup = complexType.getContentGroup();
          int variety = complexType.getVariety();
          Collection attributes = complexType.getAttributeDefs();

          // A variety 6 type that has attributes reaches this point too, but only its attributes
          // are augmented, not its content.
          if (m_AugmentedHtmlGrammar.m_allowOtherNamespaces &&
              complexType.getVariety() != 6)
          {
            // extend the content to allow elements of other namespaces
            ContentGroup augmentedContentGroup =
              m_AugmentedHtmlGrammar.getAugmentedContentGroup(complexType.getContentGroup());

            contentGroup = augmentedContentGroup;

            // The variety is reread from the same object; 5 is then reported as 4 while every
            // other value is kept.
            variety = type.getVariety();

            if (variety == 5)
                variety = 4;
          }

          // If attribute binding is allowed, let attribute values contain EL
          Collection attrDefs = complexType.getAttributeDefs();
          // With an empty attribute list the original collection is kept even when binding is
          // allowed.
          if (m_AugmentedHtmlGrammar.m_allowAttributeBinding &&
              !attrDefs.isEmpty())
          {
            ArrayList augmentedAttributes = new ArrayList(attrDefs.size());
            for (Iterator iter = attrDefs.iterator(); iter.hasNext();)
            {
              AttributeDef attrDef = (AttributeDef) iter.next();

              // An attribute with a non-empty fixed value keeps its type; one with no fixed value,
              // or an empty one, has its type replaced by the EL union of that type.
              if (!ModelUtil.hasLength(attrDef.getFixedValue()))
              {
                SimpleType attrType = attrDef.getType();

                attrType = GrammarFactory.getElUnion(attrType);

                attrDef = new AugmentedAttributeDef(attrDef, attrType);
              }

              augmentedAttributes.add(attrDef);
            }
            // The new list keeps the original order and size; only attributes without a fixed
            // value are wrapped.
            attributes = augmentedAttributes;
          }

          // With neither flag in effect this still builds a new type, but its content group and
          // attributes are the originals.
          m_Type = new AugmentedComplexType(
                                    namespace,
                                    variety,
                                    contentGroup,
                                    attributes);
        }
      }
      else
      {
        // A type that is not complex is used unchanged.
        m_Type = type;
      }
    }

    return m_Type;
  }


  private final ElementDef m_ElementDef;
  private final AugmentedHtmlGrammar m_AugmentedHtmlGrammar;
  private SubstitutionGroup m_SubstitutionGroup;
  private Type m_Type;
}
