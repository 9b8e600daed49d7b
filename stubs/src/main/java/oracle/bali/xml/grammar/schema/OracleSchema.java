// Stand-in for the IDE's OracleSchema.
package oracle.bali.xml.grammar.schema;

public class OracleSchema
{
}
