// Stand-in for the IDE's grammar resolver: answers grammar lookups from its grammar provider and
// fixed-attribute variants from its extensions.
package oracle.bali.xml.grammar.resolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDefProvider;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.GrammarProviderEvent;
import oracle.bali.xml.grammar.GrammarProviderListener;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Element;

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
    return null;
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
