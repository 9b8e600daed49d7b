package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.dom.whitespace.PostParseTrimWhitespaceMode;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * HtmlPostParseTrimWhitespaceMode
 *
 * Specializes the HTML trim whitespace behavior.
 * Gets rid of un-needed whitespace.
 *
 */
public class HtmlPostParseTrimWhitespaceMode 
  extends PostParseTrimWhitespaceMode
{

  /**
   * Shared instance; the constructor stays protected so subclasses can supply another name.
   */
  public static final HtmlPostParseTrimWhitespaceMode INSTANCE = 
    new HtmlPostParseTrimWhitespaceMode("htmlTrim");

  protected HtmlPostParseTrimWhitespaceMode(String name)
  {
    super(name);
  }

  /**
   * Return a post parse trimming option from the decision table.
   * Examines siblings before hand.
   */ 
  public final short 
  selectPostParseTrimmingOption(TreeTraversal traversal, Text text)
  {
    // Text directly inside a block uses its own neighbours. Text inside an inline element is
    // judged by that element's neighbours. The parent must be non-null.
    if (isBlock(text.getParentNode().getLocalName())) 
    {
      Node prev_sibling = _getPreviousSibling(traversal, text);
      Node next_sibling = _getNextSibling(traversal, text);
      return _getPostParseTrimmingOption(prev_sibling, next_sibling);
    }
    Node prev_sibling = _getPreviousSibling(traversal, text.getParentNode());
    Node next_sibling = _getNextSibling(traversal, text.getParentNode());
    return _getPostParseTrimmingOption(prev_sibling, next_sibling);
  }

  /**
   * Returns true if the DomPosition allows adding another 
   * chunk of whitespace. Examines siblings and other positional
   * qualities of the DomPosition. 
   *
   * Returns null for no information.
   */ 
  public final Boolean allowsAddingExtraWhitespace(DomPosition pos)
  {
    Node tnode = pos.getTargetNode();
    Node pnode = tnode.getParentNode();
    // A block target always allows extra whitespace, whether the position is before or after it.
    if (isBlock(tnode.getLocalName())) return Boolean.TRUE; // block
    if (pos.isBefore())
    {
      Node prev_sib = _getPreviousSibling(DocumentTreeTraversal.INSTANCE, tnode);
      if (prev_sib == null)
      {
        // Text at the edge of an inline parent must not gain whitespace. This relies on the target
        // having a parent.
        if (DomUtils.isText(tnode) && (!isBlock(pnode.getLocalName()))) 
          return Boolean.FALSE;
        return Boolean.TRUE; // text fit to parent (block)

      }
      else if (isBlock(prev_sib.getLocalName()))
        return Boolean.TRUE; // block
    }
    else if (pos.isAfter())
    {
      Node next_sib = _getNextSibling(DocumentTreeTraversal.INSTANCE, tnode);
      if (next_sib == null)
      {
        if (DomUtils.isText(tnode) && (!isBlock(pnode.getLocalName()))) 
          return Boolean.FALSE;
        return Boolean.TRUE; // text fit to parent (block)
      }
      else if (isBlock(next_sib.getLocalName()))
        return Boolean.TRUE; // block
    }
    // Reached when the neighbour on the relevant side is inline, or the position is neither before
    // nor after.
    return null; // no default info
  }

  /**
   * Exact, case-sensitive match on the local name, so "TD" or a null name is not a block here.
   */
  protected boolean isBlock(String name)
  {
    return ("p".equals(name)) ||
           ("div".equals(name)) ||
           ("body".equals(name)) ||
           ("td".equals(name)) ||
           ("hr".equals(name)) ||
           ("script".equals(name)) ||
           ("table".equals(name)) ||
           ("pre".equals(name)) ||
           ("ol".equals(name)) ||
           ("ul".equals(name));
  }

  /**
   * Decision table. Prev inline and next inline gives 10. Prev inline with next missing or block
   * gives 12. Prev missing or block with next inline gives 11. Neither side inline gives 13.
   */
  private short _getPostParseTrimmingOption(Node prev_sibling, Node next_sibling)
  {
    if ((prev_sibling != null) && (!isBlock(prev_sibling.getLocalName())))
    {
      // this case prev is not block level element
      if ((next_sibling != null) && (!isBlock(next_sibling.getLocalName()))) 
        return 10;
      return 12;
    } 
    else // this case prev is missing or a block level element
      if ((next_sibling != null) && (!isBlock(next_sibling.getLocalName())))
        return 11;
  
    return 13;
  }

  /**
   * Comments are skipped, so a comment between nodes does not change the trimming decision. The
   * walk starts from cn, so cn itself is never returned.
   */
  private static Node _getPreviousSibling(TreeTraversal traversal, Node cn)
  {
    Node prev_sib = cn;
    do 
    {
      prev_sib = traversal.getPreviousSibling(prev_sib);
    } while ((prev_sib != null) && (prev_sib instanceof Comment));
    return prev_sib;
  }

  private static Node _getNextSibling(TreeTraversal traversal, Node cn)
  {
    Node next_sib = cn;
    do 
    {
      next_sib = traversal.getNextSibling(next_sib);
    } while ((next_sib != null) && (next_sib instanceof Comment));
    return next_sib;
  }

}
