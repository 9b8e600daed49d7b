// Stand-in for the IDE's GrammarResolver.
package oracle.bali.xml.grammar.resolver;

public class GrammarResolver
{
}
