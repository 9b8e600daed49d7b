// Stand-in for the IDE's tree explorer: a Swing tree of a model element and its children.
package oracle.ide.explorer;

import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import oracle.ide.model.Element;

public class TreeExplorer
{
  private final TNode _root;
  private final JTree _tree;

  public TreeExplorer(Element root)
  {
    _root = build(root);
    _tree = new JTree(new DefaultTreeModel(_root));
  }

  public TNode getRoot()
  {
    return _root;
  }

  public JTree getJTree()
  {
    return _tree;
  }

  // The tree node of the element at or below the given node, or null.
  public TNode findTNode(Element element, TNode from)
  {
    if (from == null)
    {
      return null;
    }
    Enumeration e = from.breadthFirstEnumeration();
    while (e.hasMoreElements())
    {
      TNode n = (TNode) e.nextElement();
      if (n.getElement() == element)
      {
        return n;
      }
    }
    return null;
  }

  // Expands the node (and, with all, its descendants); with select it becomes the selection.
  public void expand(TNode node, boolean all, boolean select)
  {
    if (node == null)
    {
      return;
    }
    TreePath path = new TreePath(node.getPath());
    _tree.expandPath(path);
    if (all)
    {
      for (int i = 0; i < node.getChildCount(); i++)
      {
        expand((TNode) node.getChildAt(i), true, false);
      }
    }
    if (select)
    {
      _tree.setSelectionPath(path);
    }
  }

  private static TNode build(Element element)
  {
    TNode node = new TNode(element);
    if (element != null && element.mayHaveChildren())
    {
      Iterator it = element.getChildren();
      while (it != null && it.hasNext())
      {
        Object child = it.next();
        if (child instanceof Element)
        {
          node.add(build((Element) child));
        }
      }
    }
    return node;
  }
}
