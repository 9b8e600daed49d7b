// Stand-in for the IDE's GrammarExtension.
package oracle.bali.xml.grammar.resolver;

public class GrammarExtension
{
}
