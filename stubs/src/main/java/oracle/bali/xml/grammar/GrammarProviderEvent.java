// Stand-in for the IDE's grammar provider event (grammars added, removed and changed).
package oracle.bali.xml.grammar;

import java.util.Collections;
import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.Set;

public class GrammarProviderEvent extends EventObject
{
  public GrammarProviderEvent(Object source)
  {
    super(source);
  }

  public GrammarProviderEvent(Object source, Set added, Set removed, Set changed)
  {
    super(source);
    if (added != null)
      _added.addAll(added);
    if (removed != null)
      _removed.addAll(removed);
    if (changed != null)
      _changed.addAll(changed);
  }

  public void notifyGrammarAdded(Grammar grammar)
  {
    _added.add(grammar);
  }

  public void notifyGrammarRemoved(Grammar grammar)
  {
    _removed.add(grammar);
  }

  public void notifyGrammarChanged(Grammar grammar)
  {
    _changed.add(grammar);
  }

  public Set getGrammarsAdded()
  {
    return Collections.unmodifiableSet(_added);
  }

  public Set getGrammarsRemoved()
  {
    return Collections.unmodifiableSet(_removed);
  }

  public Set getGrammarsChanged()
  {
    return Collections.unmodifiableSet(_changed);
  }

  public boolean isEmpty()
  {
    return _added.isEmpty() && _removed.isEmpty() && _changed.isEmpty();
  }

  private final Set<Grammar> _added = new LinkedHashSet<Grammar>();
  private final Set<Grammar> _removed = new LinkedHashSet<Grammar>();
  private final Set<Grammar> _changed = new LinkedHashSet<Grammar>();
}
