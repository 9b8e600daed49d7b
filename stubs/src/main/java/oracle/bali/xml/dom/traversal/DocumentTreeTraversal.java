// Stand-in for the IDE's DocumentTreeTraversal.
package oracle.bali.xml.dom.traversal;

public class DocumentTreeTraversal
{
}
