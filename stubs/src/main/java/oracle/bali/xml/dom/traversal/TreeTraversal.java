// Stand-in for the IDE's TreeTraversal.
package oracle.bali.xml.dom.traversal;

public class TreeTraversal
{
}
