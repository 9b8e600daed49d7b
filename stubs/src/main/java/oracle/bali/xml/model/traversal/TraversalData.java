// Stand-in for the IDE's TraversalData.
package oracle.bali.xml.model.traversal;

public class TraversalData
{
}
