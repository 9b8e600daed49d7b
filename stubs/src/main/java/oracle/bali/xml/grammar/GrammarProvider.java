// Stand-in for the IDE's GrammarProvider.
package oracle.bali.xml.grammar;

public class GrammarProvider
{
}
