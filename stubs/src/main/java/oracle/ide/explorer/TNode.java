// Stand-in for the IDE's explorer tree node: a tree node holding a model element.
package oracle.ide.explorer;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.model.Element;

public class TNode extends DefaultMutableTreeNode
{
  public TNode(Element element)
  {
    super(element);
  }

  public Element getElement()
  {
    return (Element) getUserObject();
  }

  public String toString()
  {
    Element e = getElement();
    return e != null ? e.getShortLabel() : "";
  }
}
