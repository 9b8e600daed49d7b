// Stand-in for the IDE's property inspector selection of an inspector GUI: a property model for
// each inspectable node of the GUI's view, renewed when the view's selection changes.
package oracle.bali.xml.gui.base.inspector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.bali.inspector.multi.SelectionListener;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.event.XmlModelAdapter;

import org.w3c.dom.Node;

public class PISelectionModel implements SelectionModel
{
  public PISelectionModel(BaseInspectorGui gui, boolean listenToSelection)
  {
    _gui = gui;
    if (listenToSelection && gui != null && gui.getView() != null)
      gui.getView().addModelListener(_listener);
  }

  public BaseInspectorGui getGui()
  {
    return _gui;
  }

  /**
   * The nodes to inspect; none at this level.
   */
  protected Set getInspectableNodes()
  {
    return Collections.EMPTY_SET;
  }

  public int getSelectedItemCount()
  {
    return _items().size();
  }

  public Object getSelectedItem(int index)
  {
    return _items().get(index);
  }

  public SelectionModel copyContents()
  {
    return new ArraySelectionModel(new ArrayList<Object>(_items()));
  }

  public void addSelectionListener(SelectionListener listener)
  {
    _listeners.add(listener);
  }

  public void removeSelectionListener(SelectionListener listener)
  {
    _listeners.remove(listener);
  }

  public void dispose()
  {
    if (_gui != null && _gui.getView() != null)
      _gui.getView().removeModelListener(_listener);
    _listeners.clear();
  }

  protected void fireSelectionChanged()
  {
    _items = null;
    EventObject e = new EventObject(this);
    for (SelectionListener l : _listeners)
      l.selectionChanged(e);
  }

  private synchronized List<Object> _items()
  {
    if (_items == null)
    {
      List<Object> items = new ArrayList<Object>();
      XmlView view = _gui == null ? null : _gui.getView();
      for (Object o : getInspectableNodes())
      {
        if (o instanceof Node)
        {
          Node n = (Node)o;
          items.add(new XmlDomPropertyModel(n, view == null ? null : view.getNodeXmlKey(n), _gui));
        }
      }
      _items = items;
    }
    return _items;
  }

  private final BaseInspectorGui _gui;
  private List<Object> _items;
  private final List<SelectionListener> _listeners = new CopyOnWriteArrayList<SelectionListener>();
  private final XmlModelAdapter _listener = new XmlModelAdapter()
  {
    public void modelChanged(XmlModelEvent event)
    {
      fireSelectionChanged();
    }
  };
}
