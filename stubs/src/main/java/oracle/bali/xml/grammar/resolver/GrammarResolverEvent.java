// Stand-in for the IDE's GrammarResolverEvent.
package oracle.bali.xml.grammar.resolver;

public class GrammarResolverEvent
{
}
