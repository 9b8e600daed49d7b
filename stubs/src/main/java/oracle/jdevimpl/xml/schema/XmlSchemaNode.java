// Stand-in for the IDE's XmlSchemaNode.
package oracle.jdevimpl.xml.schema;

public class XmlSchemaNode
{
}
