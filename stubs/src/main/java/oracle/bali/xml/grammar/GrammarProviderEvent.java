// Stand-in for the IDE's GrammarProviderEvent.
package oracle.bali.xml.grammar;

public class GrammarProviderEvent
{
}
