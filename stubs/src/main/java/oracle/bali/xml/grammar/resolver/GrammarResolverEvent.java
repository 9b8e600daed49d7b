// Stand-in for the IDE's grammar resolver event.
package oracle.bali.xml.grammar.resolver;

import java.util.Collections;
import java.util.EventObject;
import java.util.Set;

public class GrammarResolverEvent extends EventObject
{
  public GrammarResolverEvent(GrammarResolver source, Set added, Set removed, Set changed)
  {
    super(source);
    _added = added == null ? Collections.EMPTY_SET : added;
    _removed = removed == null ? Collections.EMPTY_SET : removed;
    _changed = changed == null ? Collections.EMPTY_SET : changed;
  }

  public GrammarResolver getGrammarResolver()
  {
    return (GrammarResolver)getSource();
  }

  public Set getGrammarsAdded()
  {
    return _added;
  }

  public Set getGrammarsRemoved()
  {
    return _removed;
  }

  public Set getGrammarsChanged()
  {
    return _changed;
  }

  private final Set _added;
  private final Set _removed;
  private final Set _changed;
}
