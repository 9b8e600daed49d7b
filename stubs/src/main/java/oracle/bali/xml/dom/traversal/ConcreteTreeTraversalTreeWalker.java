// Stand-in for the IDE's concrete TreeWalker over a TreeTraversal.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public class ConcreteTreeTraversalTreeWalker extends TreeTraversalTreeWalker
{
  public ConcreteTreeTraversalTreeWalker(TreeTraversal traversal, Node root)
  {
    super(traversal, root);
  }
}
