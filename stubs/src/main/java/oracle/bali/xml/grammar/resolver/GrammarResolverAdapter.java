// Stand-in for the IDE's grammar resolver listener adapter.
package oracle.bali.xml.grammar.resolver;

import java.util.EventListener;

public class GrammarResolverAdapter implements EventListener
{
  public void grammarResolverChanged(GrammarResolverEvent e)
  {
  }

  public void invalidate(GrammarResolverEvent e)
  {
  }
}
