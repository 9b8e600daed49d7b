// Stand-in for the IDE's range between two DOM positions.
package oracle.bali.xml.dom.position;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.traversal.TreeTraversal;

import org.w3c.dom.Node;

public class DomRange
{
  private final DomPosition _start;
  private final DomPosition _end;

  private DomRange(DomPosition start, DomPosition end)
  {
    _start = start;
    _end = end;
  }

  public static DomRange create(DomPosition start, DomPosition end, TreeTraversal traversal)
  {
    if (start != null && end != null && compare(traversal, start, end) > 0)
      return new DomRange(end, start);
    return new DomRange(start, end);
  }

  public DomPosition getStart()
  {
    return _start;
  }

  public DomPosition getEnd()
  {
    return _end;
  }

  public boolean isEmptyRange()
  {
    return (_start == null) ? _end == null : _start.equals(_end);
  }

  public boolean isInsideAttributeValue()
  {
    return _start != null && _end != null && _start.hasAttributeQName() && _end.hasAttributeQName() &&
      _start.getTargetNode() == _end.getTargetNode() && _start.getAttributeQName().equals(_end.getAttributeQName());
  }

  /**
   * The nodes inside the range, in document order: those wholly inside it, and a text node the
   * range starts or ends in when it covers some of its characters.
   */
  public List<Node> getNodesInRange(TreeTraversal traversal)
  {
    List<Node> nodes = new ArrayList<Node>();
    if (_start == null || _end == null || compare(traversal, _start, _end) == 0)
      return nodes;
    Node startText = _textAt(_start);
    Node endText = _textAt(_end);
    if (startText != null)
      nodes.add(startText);
    Node container = (startText != null) ? traversal.getParentNode(startText) : _start.getContainerNode(traversal);
    if (container == null)
      return nodes;
    for (Node n = traversal.getFirstChild(container); n != null; n = traversal.getNextSibling(n))
    {
      DomPosition before = DomPositionFactory.before(n);
      DomPosition after = DomPositionFactory.after(n);
      if (n != startText && n != endText && compare(traversal, before, _start) >= 0 && compare(traversal, after, _end) <= 0)
        nodes.add(n);
    }
    if (endText != null && endText != startText)
      nodes.add(endText);
    return nodes;
  }

  /** The text node a position inside it at a character offset stands in, else null. */
  private static Node _textAt(DomPosition position)
  {
    Node target = position.getTargetNode();
    return (position.isInside() && position.hasTextOffset() && !position.hasAttributeQName() && target != null &&
            target.getNodeType() == Node.TEXT_NODE) ? target : null;
  }

  /**
   * Where a position lies against this range: negative before it, 0 inside it, positive after it.
   * endInclusive says whether the end position itself counts as inside.
   */
  public int compareTo(TreeTraversal traversal, DomPosition position, boolean endInclusive)
  {
    if (compare(traversal, position, _start) < 0)
      return -1;
    int toEnd = compare(traversal, position, _end);
    if (toEnd < 0 || (toEnd == 0 && endInclusive))
      return 0;
    return 1;
  }

  /** Orders two positions in document order: the path of child indexes, then before/inside/after, then offset. */
  static int compare(TreeTraversal traversal, DomPosition a, DomPosition b)
  {
    List<Integer> pa = _path(traversal, a);
    List<Integer> pb = _path(traversal, b);
    int n = Math.min(pa.size(), pb.size());
    for (int i = 0; i < n; i++)
    {
      int c = Integer.compare(pa.get(i), pb.get(i));
      if (c != 0)
        return c;
    }
    return Integer.compare(pa.size(), pb.size());
  }

  // A point key: child indexes down to the target, then a step for before(-1)/inside/after(max),
  // and the text offset.
  private static List<Integer> _path(TreeTraversal traversal, DomPosition p)
  {
    List<Integer> path = new ArrayList<Integer>();
    for (Node walk = p.getTargetNode(); walk != null; walk = traversal.getParentNode(walk))
    {
      Node parent = traversal.getParentNode(walk);
      if (parent == null)
        break;
      int index = 0;
      for (Node sib = traversal.getFirstChild(parent); sib != null && sib != walk; sib = traversal.getNextSibling(sib))
        index++;
      path.add(0, index);
    }
    if (p.isBefore())
      path.add(-1);
    else if (p.isAfter())
      path.add(Integer.MAX_VALUE);
    else
    {
      path.add(0);
      path.add(p.hasTextOffset() ? p.getTextOffset() : 0);
    }
    return path;
  }
}
