// Stand-in for the IDE's ConcreteTreeTraversalTreeWalker.
package oracle.bali.xml.dom.traversal;

public class ConcreteTreeTraversalTreeWalker
{
}
