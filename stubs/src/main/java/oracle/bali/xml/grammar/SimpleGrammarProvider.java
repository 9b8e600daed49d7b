// Stand-in for the IDE's SimpleGrammarProvider.
package oracle.bali.xml.grammar;

public class SimpleGrammarProvider
{
}
