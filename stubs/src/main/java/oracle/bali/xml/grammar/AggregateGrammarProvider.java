// Stand-in for the IDE's AggregateGrammarProvider.
package oracle.bali.xml.grammar;

public class AggregateGrammarProvider
{
}
