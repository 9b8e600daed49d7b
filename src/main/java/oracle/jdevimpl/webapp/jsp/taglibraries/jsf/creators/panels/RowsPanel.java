/*
 * Lists the rows of a ContainerField in a tree built by RowTreeModel, with the root hidden and row
 * nodes shown by their bound names. Setting a container installs a new model and selects its first
 * row. Each selection change pushes the single selected RowField, or null, to the FieldDetailPanel
 * so it can show that row's details.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.ContainerField;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.RowField;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.RowTreeModel;

public class RowsPanel extends JPanel 
implements TreeSelectionListener
{
  public RowsPanel(JDevXmlContext ctxt, FieldDetailPanel fieldDetailPanel, 
                   ContainerField container)
  {
    try
    {
      // jbInit must run before setContainerField because _setupContainer uses the tree it creates.
      jbInit();
      _fdpanel = fieldDetailPanel;
      setContainerField(container);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns the tree so a caller can attach a label to it.
   */
  public Component getLabelFor()
  {
    return _tree;
  }

  private void jbInit()
  {
    this.setLayout(new BorderLayout(12,5));
    
    JLabel fl = new JLabel();
    ResourceUtils.resLabel(fl,_tree,JsfArb.getString(81));
    this.add("North",fl);
    
    _tree = new JTree();
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);
    _tree.setCellRenderer(new MyCellRenderer());
    _tree.setVisibleRowCount(5);
    
    // Fixes the scroll pane's preferred width at 100 whatever the tree asks for; e.g. 250 becomes
    // 100 and 60 becomes 100, while the height is kept.
    JScrollPane treeScroll = new JScrollPane(_tree)
    {
      public Dimension getPreferredSize()
      {
        Dimension d = super.getPreferredSize();
        if(d.width < 100)
          d = new Dimension(100, d.height);
        else if(d.width > 100)
          d = new Dimension(100, d.height);
        return d;
      }
    };
    this.add("Center",treeScroll);
    
    // add listener so that we can update the details when selection
    // changes.
    _tree.getSelectionModel().addTreeSelectionListener(this);
  }
  
  public void setContainerField(ContainerField cf)
  {
    _setupContainer(cf);
  }
 
  /**
   * Passing the same container keeps the current model and only restores a selection if none
   * exists. A different container gets a fresh RowTreeModel and its first row selected.
   */
  private void _setupContainer(ContainerField cf)
  {
    if (_container == cf)
    {
      // make sure that something in the row list is selected
      if (_tree != null && _tree.getSelectionCount() == 0)
      {
        _selectFirstItem(_tree);
      }
      return;
    }

    _container = cf;

    _tree.setModel(new RowTreeModel(_container));
    _selectFirstItem(_tree);
  }

  /**
   * Handle updating the Row details.
   * 
   * Called whenever the value of the selection changes.
   *
   * @param e the event that characterizes the change.
   */
  public void valueChanged(TreeSelectionEvent e)
  {
    int cnt = _tree.getSelectionCount();
    TreePath path = _tree.getSelectionPath();
    RowField rf = null;
    if (path != null && cnt == 1)
    {
      Object s = path.getLastPathComponent();
      if(s instanceof RowField)
        rf = (RowField)s;
    }
    
    _fdpanel.setRowField(rf);
  }

  /**
   * Selects the root's first child. An empty model leaves the selection unchanged.
   */
  private void _selectFirstItem(JTree tree)
  {
    TreeModel model = tree.getModel();
    Object root = model.getRoot();
    if(model.getChildCount(root) > 0)
    {
      TreePath path = new TreePath(new Object[] {root, model.getChild(root, 0)});
      tree.setSelectionPath(path);
      tree.scrollPathToVisible(path);
    }
  }

  private JTree _tree;
  private FieldDetailPanel _fdpanel;
  private ContainerField _container;

  
  /**
   * Draws nodes without icons and shows a RowField by its bound name instead of its toString.
   */
  private static class MyCellRenderer extends DefaultTreeCellRenderer
  {
    public MyCellRenderer()
    {
      setLeafIcon(null);
      setOpenIcon(null);
      setClosedIcon(null);
    }
    public Component getTreeCellRendererComponent(JTree tree, Object value, 
                                                  boolean sel, boolean expanded,
                                                  boolean leaf, int row, 
                                                  boolean hasFocus)
    {
      if (value instanceof RowField)
      {
        RowField rf = (RowField)value;
        return super.getTreeCellRendererComponent(tree, rf.getBoundName(), sel, expanded, leaf, row, hasFocus);
      } 

      return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    }
  }

  /**
   * Shows a ContainerField by its bound name in a list; other values render as usual.
   */
  private static class ListCellRendererImpl extends DefaultListCellRenderer
  {
    public Component getListCellRendererComponent(JList list, Object value, 
                                                  int index, 
                                                  boolean isSelected, 
                                                  boolean cellHasFocus)
    {
      if (value instanceof ContainerField)
      {
        ContainerField cf = (ContainerField)value;
        String v = cf.getBoundName();
        return super.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
      } 

      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
  }
}
