// Stand-in for the IDE's TreeTraversalTreeWalker.
package oracle.bali.xml.dom.traversal;

public class TreeTraversalTreeWalker
{
}
