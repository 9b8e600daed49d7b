// Stand-in for the IDE's grammar resolver: answers grammar lookups from its grammar provider and
// fixed-attribute variants from its extensions, else from the definition's annotation (elements of
// its own name with one attribute, in the application information).
package oracle.bali.xml.grammar.resolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDefProvider;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.GrammarProviderEvent;
import oracle.bali.xml.grammar.GrammarProviderListener;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.common.ElementDefReference;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GrammarResolver
{
  public GrammarResolver(GrammarProvider provider)
  {
    _provider = provider;
  }

  public GrammarProvider getGrammarProvider()
  {
    return _provider;
  }

  public Grammar getGrammarForNamespace(String namespace)
  {
    return _provider == null ? null : _provider.getGrammarForNamespace(namespace);
  }

  public Collection getGrammars()
  {
    return _provider == null ? Collections.EMPTY_LIST : _provider.getGrammars();
  }

  public void addGrammarExtension(GrammarExtension extension)
  {
    if (extension != null)
      _extensions.add(extension);
  }

  public boolean hasFixedAttributeElementDefs(ElementDef elementDef)
  {
    return _getProvider(elementDef) != null;
  }

  public Collection getFixedAttributeElementDefs(ElementDef elementDef)
  {
    FixedAttributeElementDefProvider p = _getProvider(elementDef);
    if (p == null)
      return Collections.EMPTY_LIST;
    Collection defs = p.getFixedAttributeElementDefs();
    return defs == null ? Collections.EMPTY_LIST : defs;
  }

  public QualifiedName getFixedAttributeName(ElementDef elementDef)
  {
    FixedAttributeElementDefProvider p = _getProvider(elementDef);
    return p == null ? null : p.getFixedAttributeName();
  }

  public FixedAttributeElementDef getFixedAttributeElementDef(Element element,
                                                              ElementDef elementDef,
                                                              QualifiedName attributeName,
                                                              String value)
  {
    FixedAttributeElementDefProvider p = _getProvider(elementDef);
    if (p == null)
      return null;
    if (attributeName != null && !attributeName.equals(p.getFixedAttributeName()))
      return null;
    return p.getFixedAttributeElementDef(value);
  }

  public void addGrammarResolverListener(GrammarResolverAdapter listener)
  {
    if (listener == null)
      return;
    if (_listeners.isEmpty() && _provider != null)
      _provider.addGrammarProviderListener(_providerListener);
    _listeners.add(listener);
  }

  protected void fireGrammarResolverChanged(GrammarResolverEvent e)
  {
    for (GrammarResolverAdapter l : _listeners)
      l.grammarResolverChanged(e);
  }

  private FixedAttributeElementDefProvider _getProvider(ElementDef elementDef)
  {
    if (elementDef == null)
      return null;
    for (GrammarExtension ext : _extensions)
    {
      if (!Objects.equals(ext.getNamespace(), elementDef.getTargetNamespace()))
        continue;
      FixedAttributeElementDefProvider p = ext.getFixedAttributeElementDefProvider(elementDef);
      if (p != null)
        return p;
    }
    return _annotatedProvider(elementDef);
  }

  private static FixedAttributeElementDefProvider _annotatedProvider(final ElementDef elementDef)
  {
    Annotation a = elementDef.getAnnotation();
    if (a == null)
      return null;
    final Map<String, FixedAttributeElementDef> variants =
      new LinkedHashMap<String, FixedAttributeElementDef>();
    QualifiedName name = null;
    for (Element e : a.getAppInfo())
    {
      if (!Objects.equals(e.getNamespaceURI(), elementDef.getTargetNamespace()) ||
          !Objects.equals(e.getLocalName(), elementDef.getName()) ||
          e.getAttributes().getLength() != 1)
        continue;
      Node attr = e.getAttributes().item(0);
      name = QualifiedName.getQualifiedName(attr.getNamespaceURI(), attr.getLocalName());
      variants.put(attr.getNodeValue(), new Variant(elementDef, name, attr.getNodeValue()));
    }
    if (variants.isEmpty())
      return null;
    final QualifiedName fixedName = name;
    return new FixedAttributeElementDefProvider()
    {
      public QualifiedName getFixedAttributeName()
      {
        return fixedName;
      }

      public Collection getFixedAttributeElementDefs()
      {
        return variants.values();
      }

      public FixedAttributeElementDef getFixedAttributeElementDef(String value)
      {
        return variants.get(value);
      }
    };
  }

  /**
   * A variant of an element definition whose one attribute has a fixed value.
   */
  private static final class Variant extends ElementDefReference
    implements FixedAttributeElementDef
  {
    Variant(ElementDef def, final QualifiedName attrName, final String value)
    {
      super(def, def.getMinOccurs(), def.getMaxOccurs());
      _attr = new AttributeDef()
      {
        public Annotation getAnnotation()
        {
          return null;
        }

        public String getTargetNamespace()
        {
          return attrName.getNamespace();
        }

        public String getName()
        {
          return attrName.getName();
        }

        public QualifiedName getQualifiedName()
        {
          return attrName;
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
          return true;
        }

        public String getDefaultValue()
        {
          return null;
        }

        public String getFixedValue()
        {
          return value;
        }

        public SimpleType getType()
        {
          return null;
        }
      };
    }

    public AttributeDef getFixedAttribute()
    {
      return _attr;
    }

    private final AttributeDef _attr;
  }

  private final GrammarProvider _provider;
  private final List<GrammarExtension> _extensions = new CopyOnWriteArrayList<GrammarExtension>();
  private final List<GrammarResolverAdapter> _listeners =
    new CopyOnWriteArrayList<GrammarResolverAdapter>();
  private final GrammarProviderListener _providerListener = new GrammarProviderListener()
  {
    public void grammarProviderChanged(GrammarProviderEvent e)
    {
      fireGrammarResolverChanged(new GrammarResolverEvent(GrammarResolver.this,
                                                          e.getGrammarsAdded(),
                                                          e.getGrammarsRemoved(),
                                                          e.getGrammarsChanged()));
    }
  };
}
