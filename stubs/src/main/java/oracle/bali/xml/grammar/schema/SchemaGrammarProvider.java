// Stand-in for the IDE's SchemaGrammarProvider.
package oracle.bali.xml.grammar.schema;

public class SchemaGrammarProvider
{
}
