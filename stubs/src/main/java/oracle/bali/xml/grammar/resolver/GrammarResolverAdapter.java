// Stand-in for the IDE's GrammarResolverAdapter.
package oracle.bali.xml.grammar.resolver;

public class GrammarResolverAdapter
{
}
