// Stand-in for the IDE's XMLSourceNode.
package oracle.bali.xml.addin;

public class XMLSourceNode
{
}
