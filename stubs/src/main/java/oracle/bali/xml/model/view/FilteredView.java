// Stand-in for the IDE's XML view that shows only the nodes its NodeFilter accepts.
package oracle.bali.xml.model.view;

import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.NodeFilterTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.traversal.NodeFilter;

public class FilteredView extends XmlView
{
  public FilteredView()
  {
  }

  /** The filter of the nodes shown; null shows all. */
  public NodeFilter getNodeFilter()
  {
    return null;
  }

  public TreeTraversal getTreeTraversal()
  {
    NodeFilter filter = getNodeFilter();
    if (filter == null)
      return DocumentTreeTraversal.INSTANCE;
    return new NodeFilterTreeTraversal(NodeFilter.SHOW_ALL, filter);
  }
}
