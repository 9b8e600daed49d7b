// Stand-in for the IDE's TreeTraversalNodeIterator.
package oracle.bali.xml.dom.traversal;

public class TreeTraversalNodeIterator
{
}
