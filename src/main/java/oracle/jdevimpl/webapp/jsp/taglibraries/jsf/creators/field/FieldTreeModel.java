/*
 * Exposes a RowField and its child fields as a Swing tree and turns field property events into
 * tree events. Only RowField nodes have children, read live from getFields, so every other node is
 * a leaf. The model registers itself as a property listener on the row and, recursively, on every
 * field below it. When the root's field list changes, it fires a structure change and moves its
 * registrations from the old list to the new one. When a field's component type changes, it fires
 * a node change along the path from the root.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class FieldTreeModel implements TreeModel, PropertyChangeListener
{
  public FieldTreeModel(RowField row)
  {
    _row = row;
    if (_row != null)
      _addListeners(_row, this);
  }

  public Object getRoot()
  {
    return _row;
  }


  public Object getChild(Object parent, int index)
  {
    if (parent instanceof RowField)
    {
      List fs = ((RowField)parent).getFields();
      return fs.get(index);
    }

    return null;
  }


  public int getChildCount(Object parent)
  {
    if (parent instanceof RowField)
    {
      List fs = ((RowField)parent).getFields();
      return fs.size();
    }

    return 0;
  }



  public boolean isLeaf(Object node)
  {
    if (node instanceof RowField)
    {
      List fs = ((RowField)node).getFields();
      return fs.size() == 0;
    }

    return true;
  }



  public void valueForPathChanged(TreePath path,
                                  Object newValue)
  {
    // The tree is read-only; fields must be changed through their own setters.
    throw new IllegalStateException("valueForPathChanged not supported");
  }


  public int getIndexOfChild(Object parent,
                             Object child)
  {
    if (parent instanceof RowField)
    {
      List fs = ((RowField)parent).getFields();
      return fs.indexOf(child);
    }

    return -1;
  }

  public void addTreeModelListener(TreeModelListener l)
  {
    // The listener list is created on first registration, and until then _fireEvent does nothing.
    if (_listeners == null)
    {
      _listeners = new ArrayList();
    }

    _listeners.add(l);
  }


  public void removeTreeModelListener(TreeModelListener l)
  {
    if (_listeners != null)
    {
      _listeners.remove(l);
    }
  }


  public void propertyChange(PropertyChangeEvent e)
  {
    String name = e.getPropertyName();
    // Field-list changes are handled only when they come from the root row, and the event's old
    // and new values are taken as Lists of fields.
    if ("BaseField.Fields".equals(name) && e.getSource() == _row)
    {
      TreePath path = new TreePath(new Object[]{getRoot()});
      // Fired before listeners are rewired, with the root as the path so the whole tree is
      // reloaded.
      _fireEvent(path, true);

      List oldValue = (List)e.getOldValue();
      _removeListeners(oldValue, this);

      List newValue = (List)e.getNewValue();
      _addListeners(newValue, this);
    }
    else if (Field.PROPERTY_COMP_TYPE.equals(name))
    {
      BaseField f = (BaseField) e.getSource();
      ArrayList list = new ArrayList();
      // Builds the path from the changed field up to the row, with the row first and the
      // outermost field next.
      while (f != null && f != _row)
      {
        list.add(0, f);
        f = f.getParent();
      }
      // The root starts this path.
      list.add(0, getRoot());
      TreePath path = new TreePath(list.toArray());
      _fireEvent(path, false);
    }
  }


  /**
   * Recurses through both overloads, so every descendant of the given field is registered, depth
   * first.
   */
  private void _addListeners(BaseField field,
                             PropertyChangeListener l)
  {
    field.addPropertyChangeListener(l);
    _addListeners(field.getFields(), l);
  }


  private void _removeListeners(BaseField field,
                                PropertyChangeListener l)
  {
    field.removePropertyChangeListener(l);
    _removeListeners(field.getFields(), l);
  }


  private void _addListeners(List list,
                             PropertyChangeListener l)
  {
    // A null list, such as a missing old or new value in the event, is skipped.
    if (list == null)
    {
      return;
    }

    Iterator i = list.iterator();
    while (i.hasNext())
    {
      BaseField ch = (BaseField) i.next();
      _addListeners(ch, l);
    }
  }


  private void _removeListeners(List list,
                                PropertyChangeListener l)
  {
    if (list == null)
    {
      return;
    }

    Iterator i = list.iterator();
    while (i.hasNext())
    {
      BaseField ch = (BaseField) i.next();
      _removeListeners(ch, l);
    }
  }


  private void _fireEvent(TreePath path,
                          boolean structure)
  {
    if (_listeners == null)
    {
      return;
    }

    // One event object is shared by all listeners, carrying only the path and no child indices.
    TreeModelEvent treeEvent = new TreeModelEvent(this, path);
    for (Iterator it=_listeners.iterator();it.hasNext();)
    {
      TreeModelListener l = (TreeModelListener) it.next();
      if (structure)
      {
        l.treeStructureChanged(treeEvent);
      }
      else
      {
        l.treeNodesChanged(treeEvent);
      }
    }
  }


  private List _listeners;
  private RowField _row;
}
