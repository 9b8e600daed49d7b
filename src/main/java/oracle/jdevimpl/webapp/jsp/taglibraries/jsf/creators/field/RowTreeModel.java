/*
 * Shows a ContainerField and its nested fields as a Swing tree: a container is a branch whose
 * children are its getFields() list, and any other object is a leaf. At construction the model
 * registers itself as a property change listener on the root and on every field below it. It then
 * turns two kinds of property event into tree events for its TreeModelListeners. A new Fields list
 * on the root fires a structure change for the whole tree and moves listener registration from the
 * old children to the new ones. A component value change fires a nodes-changed event along the
 * path from the root to that field.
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

/**
 * A TreeModel adapter for a ContainerField modifying it to support
 * the tree UI.
 */
public class RowTreeModel implements TreeModel, PropertyChangeListener {

    /**
     * Walks the whole field tree once, so that later changes at any depth reach propertyChange.
     */
    public RowTreeModel(ContainerField container) {
        _container = container;
        _addListeners(_container, this);
    }

    public Object getRoot() {
        return _container;
    }

    /**
     * The index goes straight to List.get, so an index out of range throws rather than returning
     * null; only a parent that is not a container yields null.
     */
    public Object getChild(Object parent, int index) {
        if (parent instanceof ContainerField) {
            return ((ContainerField)parent).getFields().get(index);
        }
        return null;
    }

    public int getChildCount(Object parent) {
        if (parent instanceof ContainerField) {
            return ((ContainerField)parent).getFields().size();
        }
        return 0;
    }

    /**
     * A container with no fields counts as a leaf, so it shows as a leaf until fields are added to
     * it.
     */
    public boolean isLeaf(Object node) {
        if (node instanceof ContainerField) {
            return ((ContainerField)node).getFields().size() == 0;
        }
        return true;
    }

    /**
     * This model cannot edit tree cells; a JTree that tries will get this exception.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        throw new IllegalStateException("valueForPathChanged not supported");
    }

    /**
     * indexOf also gives -1 when the child is not in the parent's list.
     */
    public int getIndexOfChild(Object parent, Object child) {
        if (parent instanceof ContainerField) {
            return ((ContainerField)parent).getFields().indexOf(child);
        }
        return -1;
    }

    /**
     * The list is created on first use; a listener added twice is notified twice.
     */
    public void addTreeModelListener(TreeModelListener l) {
        if (_listeners == null) {
            _listeners = new ArrayList();
        }
        _listeners.add(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        if (_listeners != null) {
            _listeners.remove(l);
        }
    }

    public void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();

        // A Fields change on a nested container fails the source check and falls through both
        // branches, so it fires no event.
        if ("BaseField.Fields".equals(name) &&
            e.getSource() == _container) {
            // The Fields property changed structure of root has changed.
            TreePath path = new TreePath(new Object[]{getRoot()});
            // A structure change on the root path tells listeners to reload the entire tree,
            // because the whole child list was replaced.
            _fireEvent(path, true);
            // Refresh listeners.
            List oldValue = (List)e.getOldValue();
            // Removing from the old list before adding to the new one means a field kept in both
            // lists ends up registered again rather than dropped.
            _removeListeners(oldValue, this);
            List newValue = (List)e.getNewValue();
            _addListeners(newValue, this);
        } else if ("Field.ComponentValue".equals(name)) {
            // Field's component value changed, only this part of the tree displays changed data.
            BaseField f = (BaseField)e.getSource();
            // Build the path first.
            ArrayList list = new ArrayList();
            // Walks up the parent chain, inserting at the front, then puts the root container
            // first so the path runs from the root down to the changed one. The walk stops before
            // the root container, or at a field with no parent.
            while (f != null && f != _container) {
                // Example: with root R, child container C and field F inside C, the loop builds
                // [C, F], and the next step prepends R to give the path R, C, F.
                list.add(0, f);
                f = f.getParent();
            }
            list.add(0, _container);
            TreePath path = new TreePath(list.toArray());
            // This is a nodes-changed event, not a structure change, so listeners redraw the nodes
            // without rebuilding the tree.
            _fireEvent(path, false);
        }
    }

    // Helper methods:
    private void _addListeners(BaseField field, PropertyChangeListener l) {
        // Registers on the field itself, then recurses into its children; a null child list ends
        // the recursion.
        field.addPropertyChangeListener(l);
        _addListeners(field.getFields(), l);
    }

    private void _removeListeners(BaseField field, PropertyChangeListener l) {
        field.removePropertyChangeListener(l);
        _removeListeners(field.getFields(), l);
    }

    private void _addListeners(List list, PropertyChangeListener l) {
        // A null list is treated as having no children.
        if (list == null) {
            return;
        }
        Iterator i = list.iterator();
        while (i.hasNext()) {
            BaseField ch = (BaseField)i.next();
            _addListeners(ch, l);
        }
    }

    private void _removeListeners(List list, PropertyChangeListener l) {
        if (list == null) {
            return;
        }
        Iterator i = list.iterator();
        while (i.hasNext()) {
            BaseField ch = (BaseField)i.next();
            _removeListeners(ch, l);
        }
    }

    private void _fireEvent(TreePath path, boolean structure) {
        // No event is built until at least one listener has been added.
        if (_listeners == null) {
            return;
        }
        // All listeners receive the same event object.
        TreeModelEvent treeEvent = new TreeModelEvent(this, path);
        Iterator it = _listeners.iterator();
        while (it.hasNext()) {
            TreeModelListener l = (TreeModelListener)it.next();
            if (structure) {
                l.treeStructureChanged(treeEvent);
            } else {
                l.treeNodesChanged(treeEvent);
            }
        }
    }

    /**
     * Root of the tree, fixed at construction.
     */
    private ContainerField _container;
    /**
     * Null until addTreeModelListener is first called.
     */
    private List _listeners;

}
