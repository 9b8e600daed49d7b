/*
 * Turns the current XML selection into one StyleRulePropertyModel per selected node and exposes
 * them through the SelectionModel interface. getSelectedNodes reads the base model's selection
 * under a read lock and resolves it to nodes: listed nodes as they are, a cursor to its container
 * node, a range to the lowest common ancestor of its two ends. getPropertyModels builds the array
 * on first use and reuses it afterwards. The listener methods do nothing.
 */
package oracle.jdeveloper.webapp.inspector;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.bali.inspector.multi.SelectionListener;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdevimpl.webapp.css.inspector.StyleRulePropertyModel;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;

/**
 * Selection model exposing a style rule property model for each selected node.
 *
 */
public class StyleSelectionModel implements SelectionModel
{
  public StyleSelectionModel(AbstractModel model, String styleAttribute) 
  {
    super();
    // A null model is rejected here because every later lookup locks and reads it.
    if (model == null)
    {
      throw new IllegalArgumentException("AbstractModel required");
    }
      
    _xmlModel = model;
    _styleAttribute = styleAttribute;
  }
  
  public int getSelectedItemCount()
  {
    return getPropertyModels().length;
  }

  public Object getSelectedItem(int index)
  {
    return getPropertyModels()[index];
  }

  public SelectionModel copyContents()
  {
    return new ArraySelectionModel(new Vector<StyleRulePropertyModel>(Arrays.asList(getPropertyModels())));
  }

  public void addSelectionListener(SelectionListener listener)
  {
  }

  public void removeSelectionListener(SelectionListener listener)
  {
  }

  /**
   * An empty selection gives a zero-length array, so getSelectedItemCount returns 0 and any index
   * passed to getSelectedItem throws.
   */
  protected final StyleRulePropertyModel[] getPropertyModels()
  {
    if (_propertyModels == null)
    {
      Set nodeSet = getSelectedNodes();
      int count = nodeSet.size();
      StyleRulePropertyModel[] propertyModels = new StyleRulePropertyModel[count];
      _xmlModel.acquireReadLock();
      try
      {
        Iterator nodes = nodeSet.iterator();
        // The array follows the HashSet's iteration order, not document order.
        for (int i = 0; i < count; i++)
        {
          Node node = (Node)nodes.next();
          propertyModels[i] = new StyleRulePropertyModel(_xmlModel, node, _styleAttribute, true);
        }
      }
      finally
      {
        _xmlModel.releaseReadLock();
      }
      _propertyModels = propertyModels;
    }
    return _propertyModels;
  }

  protected Set getSelectedNodes()
  {
    HashSet nodes = new HashSet();
    _xmlModel.acquireReadLock();
    try
    {
      XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(_xmlModel.getBaseModel().getSelection());
      if (selState.empty)
      {
        // The finally block still releases the read lock on this early return.
        return Collections.emptySet();
      }
      else if (selState.nodes != null)
      {
        nodes.addAll(selState.nodes);
      }
      else if (selState.cursor != null)
      {
        nodes.add(selState.cursor.getContainerNode(_xmlModel.getTreeTraversal()));
      }
      else if (selState.range != null)
      {
        Node startNode = selState.range.getStart().getTargetNode();
        Node endNode = selState.range.getEnd().getTargetNode();
        // A range that starts in one element and ends in a sibling resolves to their shared
        // parent, so only one model is created.
        Node ancestor = DomUtils.lowestCommonAncestor(_xmlModel.getTreeTraversal(),
                                                      startNode, endNode);
        nodes.add(ancestor);
      }
    }
    finally
    {
      _xmlModel.releaseReadLock();
    }
      
    return nodes;
  }

  private StyleRulePropertyModel[] _propertyModels;
  private AbstractModel _xmlModel;
  private String _styleAttribute;
}
