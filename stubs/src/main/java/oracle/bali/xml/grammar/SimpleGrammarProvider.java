// Stand-in for the IDE's simple grammar provider: a layer of grammars over an optional base.
package oracle.bali.xml.grammar;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleGrammarProvider extends GrammarProvider
{
  public SimpleGrammarProvider()
  {
    this(null);
  }

  public SimpleGrammarProvider(GrammarProvider baseProvider)
  {
    _baseProvider = baseProvider;
  }

  /**
   * The grammars of the base provider, overlaid by those of this layer.
   */
  public Map getGrammarMap()
  {
    Map map = new LinkedHashMap();
    if (_baseProvider != null)
      map.putAll(_baseProvider.getGrammarMap());
    map.putAll(getLayerGrammarMap());
    return Collections.unmodifiableMap(map);
  }

  public Grammar getGrammarForNamespace(String targetNamespace)
  {
    Map layer = getLayerGrammarMap();
    if (layer.containsKey(targetNamespace))
      return (Grammar)layer.get(targetNamespace);
    return _baseProvider == null ? null : _baseProvider.getGrammarForNamespace(targetNamespace);
  }

  public void addGrammar(Grammar grammar) throws GrammarException
  {
    getLayerGrammarMap().put(grammar.getTargetNamespace(), grammar);
    fireGrammarAddedEvent(grammar);
  }

  public void removeGrammar(Grammar grammar)
  {
    if (getLayerGrammarMap().remove(grammar.getTargetNamespace()) != null)
      fireGrammarRemovedEvent(grammar);
  }

  /**
   * The mutable map of this layer's own grammars, keyed by target namespace.
   */
  protected Map getLayerGrammarMap()
  {
    return _layer;
  }

  protected void firstListenerAttached()
  {
    if (_baseProvider != null)
      _baseProvider.addGrammarProviderListener(_percolator);
  }

  protected void lastListenerDetached()
  {
    if (_baseProvider != null)
      _baseProvider.removeGrammarProviderListener(_percolator);
  }

  private final GrammarProvider _baseProvider;
  private final Map _layer = Collections.synchronizedMap(new LinkedHashMap());
  private final GrammarProviderListener _percolator = new GrammarProviderListener()
  {
    public void grammarProviderChanged(GrammarProviderEvent e)
    {
      fireEvent(e.getGrammarsAdded(), e.getGrammarsRemoved(), e.getGrammarsChanged());
    }
  };
}
