/*
 * Presents an HTML grammar whose element definitions are swapped for AugmentedHtmlElementDef
 * wrappers, while every other grammar-wide query is forwarded. Wrappers are cached per qualified
 * name in m_AugmentedElements, and the two flags are read by each wrapper when it builds its type.
 * Content groups are wrapped in AugmentedContentGroup, whose components getComponents fills on
 * first access by inserting wildcard content of this grammar's target namespace around augmented
 * particles. getAugmentedElementDef, getAugmentedContentGroup and getComponents call one another,
 * but each level is only reached when its components are first asked for. The cache is a plain
 * HashMap with no locking.
 */
package oracle.jdevimpl.webapp.html.grammar;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarIdentifier;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.grammar.common.ElementDefReference;
import oracle.jdeveloper.xml.dtd.grammar.DtdContentGroup;
import oracle.jdevimpl.webapp.grammar.AugmentedGrammarComponent;
import oracle.jdevimpl.webapp.grammar.WildcardContent;

public class AugmentedHtmlGrammar
  implements Grammar,
             AugmentedGrammarComponent
{
  AugmentedHtmlGrammar(Grammar htmlGrammar,
                       boolean allowOtherNamespaces,
                       boolean allowAttributeBinding)
  {
    m_HtmlGrammar = htmlGrammar;
    m_allowOtherNamespaces = allowOtherNamespaces;
    m_allowAttributeBinding = allowAttributeBinding;
  }


  public GrammarComponent getBaseGrammarComponent()
  {
    return m_HtmlGrammar;
  }


  public URL getLocation()
  {
    return m_HtmlGrammar.getLocation();
  }


  public int getGrammarVariety()
  {
    return m_HtmlGrammar.getGrammarVariety();
  }


  public GrammarIdentifier getGrammarIdentifier()
  {
    return m_HtmlGrammar.getGrammarIdentifier();
  }


  public String getName()
  {
    return m_HtmlGrammar.getName();
  }


  public String getTargetNamespace()
  {
    return m_HtmlGrammar.getTargetNamespace();
  }


  public Annotation getAnnotation()
  {
    return m_HtmlGrammar.getAnnotation();
  }


  public Collection getTypes()
  {
    return m_HtmlGrammar.getTypes();
  }


  public Type getTypeByName(String typeName)
  {
    return m_HtmlGrammar.getTypeByName(typeName);
  }


  public Collection getAttributeDefs()
  {
    return m_HtmlGrammar.getAttributeDefs();
  }


  public AttributeDef getAttributeDefByName(String attributeName)
  {
    return m_HtmlGrammar.getAttributeDefByName(attributeName);
  }


  public Collection getElementDefs()
  {
    Collection defs = m_HtmlGrammar.getElementDefs();
    // A new list on each call, in the base grammar's order, filled through the wrapper cache.
    ArrayList augmentedDefs = new ArrayList(defs.size());

    for (Iterator iter = defs.iterator(); iter.hasNext();)
    {
      ElementDef elDef = getAugmentedElementDef((ElementDef) iter.next());
      augmentedDefs.add(elDef);
    }

    return augmentedDefs;
  }


  public ElementDef getElementDefByName(String elementName)
  {
    return getAugmentedElementDef(m_HtmlGrammar.getElementDefByName(elementName));
  }


  ElementDef getAugmentedElementDef(ElementDef elementDef)
  {
    // Null passes through, so a missing name in the base grammar yields null.
    if (elementDef == null)
      return elementDef;

    ElementDef augmentedElementDef = null;
    // A reference is resolved by name in the base grammar, its target augmented, and a new
    // uncached ElementDefReference made that keeps the reference's own occurrence bounds.
    if (elementDef.isReference())
    {
      ElementDef referencedElementDef = m_HtmlGrammar.getElementDefByName(elementDef.getName());
      ElementDef referencedAugmentedElementDef = getAugmentedElementDef(referencedElementDef);

      augmentedElementDef = new ElementDefReference(referencedAugmentedElementDef,
                                                    elementDef.getMinOccurs(),
                                                    elementDef.getMaxOccurs());
    }
    else
    {
      // Keyed by qualified name, so a later definition with the same qualified name gets the
      // wrapper made for the first one.
      augmentedElementDef = (ElementDef)m_AugmentedElements.get(elementDef.getQualifiedName());
      if (augmentedElementDef == null)
      {
        augmentedElementDef = new AugmentedHtmlElementDef(this, elementDef);
        m_AugmentedElements.put(elementDef.getQualifiedName(), augmentedElementDef);
      }
    }

    return augmentedElementDef;
  }


  ContentGroup getAugmentedContentGroup(ContentGroup contentGroup)
  {
    // Only a group with minimum 1 and maximum -1 whose variety is not 9 is split. For example, a
    // group with bounds 1 and -1 becomes a variety 9 group occurring once that holds the same
    // group wrapped with bounds 1,1 and then 0,-1.
    if (contentGroup.getMinOccurs() == 1 &&
        contentGroup.getMaxOccurs() == -1 &&
        contentGroup.getVariety() != 9)
    {
      // split a one-or-more group into one occurrence followed by zero or more
      DtdContentGroup unwindedGroup = new DtdContentGroup(9);

      unwindedGroup.setOccurs(1,1);

      // Both inner wrappers share the original group, so each computes its own components from it.
      unwindedGroup.addComponent(new AugmentedContentGroup(contentGroup, 1, 1));
      unwindedGroup.addComponent(new AugmentedContentGroup(contentGroup, 0, -1));

      // The outer group is wrapped as well, so its two members are run through getComponents like
      // any other component.
      return new AugmentedContentGroup(unwindedGroup);
    }
    else
    {
      // Any other group keeps its own occurrence bounds.
      return new AugmentedContentGroup(contentGroup);
    }
  }


  /**
   * Reports no name, annotation or namespace and takes its variety from the wrapped group, while
   * the occurrence bounds can differ from the wrapped group's.
   */
  private class AugmentedContentGroup
    implements ContentGroup
  {
    public AugmentedContentGroup(ContentGroup contentGroup, int minOccurs, int maxOccurs)
    {
      _contentGroup = contentGroup;
      _minOccurs = minOccurs;
      _maxOccurs = maxOccurs;
    }


    public AugmentedContentGroup(ContentGroup contentGroup)
    {
      this(contentGroup, contentGroup.getMinOccurs(), contentGroup.getMaxOccurs());
    }


    public String getName()
    {
      return null;
    }


    public Annotation getAnnotation()
    {
      return null;
    }


    public String getTargetNamespace()
    {
      return null;
    }


    public int getMinOccurs()
    {
      return _minOccurs;
    }


    public int getMaxOccurs()
    {
      return _maxOccurs;
    }


    public int getVariety()
    {
      return _contentGroup.getVariety();
    }


    public Collection getComponents()
    {
      // Computed on first call and reused afterwards, so nested groups are only expanded when
      // someone walks into them.
      if (_components == null)
      {
        _components = AugmentedHtmlGrammar.this.getComponents(_contentGroup);
      }

      return _components;
    }


    private Collection _components;

    private final ContentGroup _contentGroup;
    private final int _minOccurs;
    private final int _maxOccurs;
  }


  private Collection getComponents(ContentGroup contentGroup)
  {
    // One wildcard instance serves every insertion point made during this call.
    WildcardContent content = new WildcardContent(getTargetNamespace(), 1);
    Collection augmentedContents = null;

    switch (contentGroup.getVariety())
    {
      // A variety 8 group with minimum 0 and maximum -1 or 1 gets one trailing wildcard; for
      // example, two particles give three components.
      case 8:
        if (contentGroup.getMinOccurs() == 0 &&
            (contentGroup.getMaxOccurs() == -1 ||
             contentGroup.getMaxOccurs() == 1))
        {
          // the augmented particles followed by one wildcard
          Collection originalContent = contentGroup.getComponents();

          Collection augmentedParticles = augmentParticles(originalContent);

          augmentedContents = new ArrayList(augmentedParticles.size() + 1);
          augmentedContents.addAll(augmentedParticles);
          augmentedContents.add(content);
        }
        break;
      case 9:
        // A variety 9 group with minimum 0 or 1 and maximum 1 interleaves wildcards, so n
        // particles give 2n+1 components; for example, [a, b] becomes [w, a, w, b, w].
        if ((contentGroup.getMinOccurs() == 0 || contentGroup.getMinOccurs() == 1) &&
            contentGroup.getMaxOccurs() == 1)
        {
          // a wildcard before, between and after the augmented particles
          Collection originalContent = contentGroup.getComponents();

          Collection augmentedParticles = augmentParticles(originalContent);

          augmentedContents = new ArrayList(augmentedParticles.size() * 2 + 1);

          for (Iterator iter = augmentedParticles.iterator(); iter.hasNext();)
          {
            augmentedContents.add(content);
            augmentedContents.add(iter.next());
          }

          augmentedContents.add(content);
        }
        break;
    }

    // Every other combination of variety and bounds reaches this point, such as a variety 8 group
    // with bounds 1 and 1 holding a and b, which becomes [(w, a, w), (w, b, w)].
    if (augmentedContents == null)
    {
      // wrap each element and unknown component between two wildcards
      Collection content1 = contentGroup.getComponents();
      // Only an initial capacity; the list holds one entry per original component.
      augmentedContents = new ArrayList(content1.size());

      for (Iterator iter = content1.iterator(); iter.hasNext();)
      {
        GrammarComponent gc = (GrammarComponent) iter.next();
        if (gc instanceof ElementDef)
        {
          ElementDef augmentedElDef = getAugmentedElementDef((ElementDef) gc);
          DtdContentGroup dtdGroup = new DtdContentGroup(9);
          dtdGroup.addComponent((GrammarComponent) content);
          dtdGroup.addComponent(augmentedElDef);
          dtdGroup.addComponent((GrammarComponent) content);
          dtdGroup.setOccurs(1, 1);

          augmentedContents.add(dtdGroup);
        }
        else if (gc instanceof Wildcard)
        {
          // Existing wildcards are kept without further wildcards around them.
          augmentedContents.add(gc);
        }
        else if (gc instanceof ContentGroup)
        {
          // Nested groups get the same treatment recursively, once their components are first
          // read.
          augmentedContents.add(getAugmentedContentGroup((ContentGroup) gc));
        }
        else
        {
          // handle the unknown
          DtdContentGroup dtdGroup = new DtdContentGroup(9);
          dtdGroup.addComponent((GrammarComponent) content);
          dtdGroup.addComponent(gc);
          dtdGroup.addComponent((GrammarComponent) content);
          dtdGroup.setOccurs(1, 1);
          augmentedContents.add(dtdGroup);
        }
      }
    }

    return augmentedContents;
  }


  private Collection augmentParticles(Collection particles)
  {
    // Unlike the fallback in getComponents, elements are only swapped for their wrappers and not
    // surrounded by wildcards; components of unknown kind are kept as they are.
    Collection augmentedParticles = new ArrayList(particles.size());

    for (Iterator iter = particles.iterator(); iter.hasNext();)
    {
      GrammarComponent gc = (GrammarComponent) iter.next();
      if (gc instanceof ElementDef)
      {
        ElementDef augmentedElDef = getAugmentedElementDef((ElementDef) gc);
        augmentedParticles.add(augmentedElDef);
      }
      else if (gc instanceof Wildcard)
      {
        augmentedParticles.add(gc);
      }
      else if (gc instanceof ContentGroup)
      {
        augmentedParticles.add(getAugmentedContentGroup((ContentGroup) gc));
      }
      else
      {
        augmentedParticles.add(gc);
      }
    }
    return augmentedParticles;
  }


  /**
   * Wrappers keyed by qualified name; entries are never removed.
   */
  private final Map m_AugmentedElements = new HashMap();
  private final Grammar m_HtmlGrammar;

  /**
   * Read by AugmentedHtmlElementDef.getType in the same package when it builds a type.
   */
  final boolean m_allowOtherNamespaces,
                m_allowAttributeBinding;
}
