// Stand-in for the IDE's grammar provider listener adapter.
package oracle.bali.xml.grammar;

public class GrammarProviderAdapter implements GrammarProviderListener
{
  public void grammarProviderChanged(GrammarProviderEvent e)
  {
  }
}
