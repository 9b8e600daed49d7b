// Stand-in for the IDE's GrammarProviderAdapter.
package oracle.bali.xml.grammar;

public class GrammarProviderAdapter
{
}
