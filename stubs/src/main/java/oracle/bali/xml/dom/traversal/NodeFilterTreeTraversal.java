// Stand-in for the IDE's NodeFilterTreeTraversal.
package oracle.bali.xml.dom.traversal;

public class NodeFilterTreeTraversal
{
}
