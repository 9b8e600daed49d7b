// Stand-in for the IDE's grammar provider listener.
package oracle.bali.xml.grammar;

import java.util.EventListener;

public interface GrammarProviderListener extends EventListener
{
  public void grammarProviderChanged(GrammarProviderEvent e);
}
