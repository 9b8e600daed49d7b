// Stand-in for the IDE's NodeList over an array or collection of nodes.
package oracle.bali.xml.dom.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ArrayNodeList implements NodeList
{
  private final List<Node> _nodes;

  public ArrayNodeList(Node[] nodes)
  {
    _nodes = (nodes == null) ? new ArrayList<Node>() : new ArrayList<Node>(Arrays.asList(nodes));
  }

  public ArrayNodeList(Collection nodes)
  {
    _nodes = (nodes == null) ? new ArrayList<Node>() : new ArrayList<Node>(nodes);
  }

  public Node item(int index)
  {
    return (index >= 0 && index < _nodes.size()) ? _nodes.get(index) : null;
  }

  public int getLength()
  {
    return _nodes.size();
  }
}
