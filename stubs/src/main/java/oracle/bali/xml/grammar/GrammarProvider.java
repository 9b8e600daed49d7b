// Stand-in for the IDE's grammar provider (grammars by target namespace, with listeners).
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GrammarProvider
{
  protected GrammarProvider()
  {
  }

  /**
   * The grammars of this provider keyed by target namespace.
   */
  public Map getGrammarMap()
  {
    return Collections.EMPTY_MAP;
  }

  public Grammar getGrammarForNamespace(String targetNamespace)
  {
    return (Grammar)getGrammarMap().get(targetNamespace);
  }

  public Collection<Grammar> getGrammars()
  {
    return new ArrayList<Grammar>(getGrammarMap().values());
  }

  public void addGrammarProviderListener(GrammarProviderListener listener)
  {
    if (listener == null)
      return;
    boolean first = _listeners.isEmpty();
    _listeners.add(listener);
    if (first)
      firstListenerAttached();
  }

  public void removeGrammarProviderListener(GrammarProviderListener listener)
  {
    if (_listeners.remove(listener) && _listeners.isEmpty())
      lastListenerDetached();
  }

  protected void firstListenerAttached()
  {
  }

  protected void lastListenerDetached()
  {
  }

  protected GrammarProviderEvent createEvent()
  {
    return new GrammarProviderEvent(this);
  }

  protected void fireEvent(Set added, Set removed, Set changed)
  {
    fireEvent(new GrammarProviderEvent(this, added, removed, changed));
  }

  protected void fireEvent(GrammarProviderEvent event)
  {
    if (event == null)
      return;
    for (GrammarProviderListener l : _listeners)
      l.grammarProviderChanged(event);
  }

  protected void fireGrammarAddedEvent(Grammar grammar)
  {
    fireEvent(Collections.singleton(grammar), null, null);
  }

  protected void fireGrammarRemovedEvent(Grammar grammar)
  {
    fireEvent(null, Collections.singleton(grammar), null);
  }

  protected void fireGrammarChangedEvent(Grammar grammar)
  {
    fireEvent(null, null, Collections.singleton(grammar));
  }

  private final List<GrammarProviderListener> _listeners =
    new CopyOnWriteArrayList<GrammarProviderListener>();
}
