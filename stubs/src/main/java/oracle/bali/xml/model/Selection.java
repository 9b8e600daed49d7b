// Stand-in for the IDE's selection of a model: the selected nodes (in selection order), a cursor
// location and an optional range; changes are told to the model's listeners.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.share.PropertyChange;

import org.w3c.dom.Node;

public class Selection
{
  private final AbstractModel _model;
  private final LinkedHashSet<Node> _nodes = new LinkedHashSet<Node>();
  private DomPosition _cursor;
  private DomRange _range;

  public Selection(AbstractModel model)
  {
    _model = model;
  }

  public AbstractModel getModel()
  {
    return _model;
  }

  public void acquireModelReadLock()
  {
    _model.acquireReadLock();
  }

  public void releaseModelReadLock()
  {
    _model.releaseReadLock();
  }

  public boolean isEmpty()
  {
    return _nodes.isEmpty();
  }

  public int getSelectedNodesCount()
  {
    return _nodes.size();
  }

  public boolean contains(Node node)
  {
    return _nodes.contains(node);
  }

  public Iterator<Node> getSelectedNodes()
  {
    return new ArrayList<Node>(_nodes).iterator();
  }

  public List<Node> getSelectedNodesList()
  {
    return new ArrayList<Node>(_nodes);
  }

  public Node[] getSelectedNodesArray()
  {
    return _nodes.toArray(new Node[_nodes.size()]);
  }

  public Node getFirstSelectedNode()
  {
    return _nodes.isEmpty() ? null : _nodes.iterator().next();
  }

  public Node getLatestSelectedNode()
  {
    Node last = null;
    for (Node n : _nodes)
      last = n;
    return last;
  }

  public void set(Node node)
  {
    List<Node> list = new ArrayList<Node>();
    if (node != null)
      list.add(node);
    set(list);
  }

  public void set(Collection<? extends Node> nodes)
  {
    List<Object> removed = new ArrayList<Object>(_nodes);
    _nodes.clear();
    if (nodes != null)
      _nodes.addAll(nodes);
    List<Object> added = new ArrayList<Object>(_nodes);
    List<Object> stayed = new ArrayList<Object>(added);
    stayed.retainAll(removed);
    added.removeAll(stayed);
    removed.removeAll(stayed);
    _fire(added, removed, null);
  }

  public void add(Node node)
  {
    if (node != null && _nodes.add(node))
      _fire(java.util.Collections.<Object>singletonList(node), null, null);
  }

  public void add(Collection<? extends Node> nodes)
  {
    List<Object> added = new ArrayList<Object>();
    for (Node n : nodes)
      if (_nodes.add(n))
        added.add(n);
    if (!added.isEmpty())
      _fire(added, null, null);
  }

  public void remove(Node node)
  {
    if (_nodes.remove(node))
      _fire(null, java.util.Collections.<Object>singletonList(node), null);
  }

  public void remove(Collection<? extends Node> nodes)
  {
    List<Object> removed = new ArrayList<Object>();
    for (Node n : nodes)
      if (_nodes.remove(n))
        removed.add(n);
    if (!removed.isEmpty())
      _fire(null, removed, null);
  }

  /** Empties the selected nodes and the range. */
  public void clear()
  {
    List<Object> removed = new ArrayList<Object>(_nodes);
    _nodes.clear();
    _range = null;
    _fire(null, removed, null);
  }

  public DomPosition getCursorLocation()
  {
    return _cursor;
  }

  public void setCursorLocation(DomPosition cursor)
  {
    DomPosition old = _cursor;
    _cursor = cursor;
    _fire(null, null, new PropertyChange(XmlModelEvent.CURSOR_LOCATION, old, cursor));
  }

  public boolean hasRangeSelection()
  {
    return _range != null;
  }

  public DomRange getRangeSelection()
  {
    return _range;
  }

  public void setRangeSelection(DomRange range)
  {
    _range = range;
    _fire(null, null, null);
  }

  private void _fire(List<Object> added, List<Object> removed, PropertyChange cursorChange)
  {
    java.util.Map<String, PropertyChange> props = new java.util.HashMap<String, PropertyChange>();
    if (cursorChange != null)
      props.put(XmlModelEvent.CURSOR_LOCATION, cursorChange);
    _model.fireModelChanged(new XmlModelEvent(_model, XmlModelEvent.SELECTION_CHANGED, null, props, null, null,
                                              added, removed));
  }
}
