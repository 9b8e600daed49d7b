// Stand-in for the IDE's aggregate grammar provider: the grammars of several providers, later
// providers overriding earlier ones for the same namespace.
package oracle.bali.xml.grammar;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AggregateGrammarProvider extends GrammarProvider
{
  public AggregateGrammarProvider(GrammarProvider... providers)
  {
    _providers = Arrays.asList(providers.clone());
  }

  public Map getGrammarMap()
  {
    Map map = new LinkedHashMap();
    for (GrammarProvider p : _providers)
    {
      if (p != null)
        map.putAll(p.getGrammarMap());
    }
    return Collections.unmodifiableMap(map);
  }

  public Grammar getGrammarForNamespace(String targetNamespace)
  {
    for (int i = _providers.size() - 1; i >= 0; i--)
    {
      GrammarProvider p = _providers.get(i);
      if (p == null)
        continue;
      Grammar g = p.getGrammarForNamespace(targetNamespace);
      if (g != null)
        return g;
    }
    return null;
  }

  protected void firstListenerAttached()
  {
    for (GrammarProvider p : _providers)
    {
      if (p != null)
        p.addGrammarProviderListener(_percolator);
    }
  }

  protected void lastListenerDetached()
  {
    for (GrammarProvider p : _providers)
    {
      if (p != null)
        p.removeGrammarProviderListener(_percolator);
    }
  }

  private final List<GrammarProvider> _providers;
  private final GrammarProviderListener _percolator = new GrammarProviderListener()
  {
    public void grammarProviderChanged(GrammarProviderEvent e)
    {
      fireEvent(e.getGrammarsAdded(), e.getGrammarsRemoved(), e.getGrammarsChanged());
    }
  };
}
