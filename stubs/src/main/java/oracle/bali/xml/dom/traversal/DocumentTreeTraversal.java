// Stand-in for the IDE's traversal of the plain DOM tree.
package oracle.bali.xml.dom.traversal;

public class DocumentTreeTraversal extends TreeTraversal
{
  public static final DocumentTreeTraversal INSTANCE = new DocumentTreeTraversal();

  protected DocumentTreeTraversal()
  {
  }
}
