// Stand-in for the IDE's NodeChangeDetails.
package oracle.bali.xml.dom;

public class NodeChangeDetails
{
}
