// Stand-in for the IDE's TraversalHandler.
package oracle.bali.xml.model.traversal;

public interface TraversalHandler
{
}
