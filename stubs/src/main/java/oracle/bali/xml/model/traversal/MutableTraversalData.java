// Stand-in for the IDE's MutableTraversalData.
package oracle.bali.xml.model.traversal;

public class MutableTraversalData
{
}
