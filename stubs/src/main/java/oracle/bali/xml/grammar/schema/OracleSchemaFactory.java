// Stand-in for the IDE's OracleSchemaFactory.
package oracle.bali.xml.grammar.schema;

public class OracleSchemaFactory
{
}
