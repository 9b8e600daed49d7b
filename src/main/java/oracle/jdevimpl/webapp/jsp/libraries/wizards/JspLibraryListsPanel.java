/*
 * Builds the tree once, in the constructor: a hidden root with one expanded folder per list that
 * has any library left, and one leaf per offered library. The offered libraries are also collected
 * in a flat list for getLibraries, and later changes to the lists are not shown. Each selection
 * change fires CURRENT_LIBRARIES_PROPERTY with the old and new arrays. A double click with a
 * library selected sends an ActionEvent with command "choose" to every registered listener.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wizards;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.libraries.model.JspLibraryListWrapper;

/**
 * Offers the tag libraries of several lists (project, user, extension) for
 * choosing, as a tree with a folder for each list. Libraries already in the
 * project (same name and URI) and libraries that do not suit the web
 * application version are left out. A change of selection is told as the
 * property "current-libraries" (the selected libraries); a double click on a
 * library is told to the action listeners.
 */
public class JspLibraryListsPanel extends JPanel
{
  public static final String CURRENT_LIBRARIES_PROPERTY = "current-libraries";

  public JspLibraryListsPanel(JspLibraryListWrapper[] lists, List<String> projectLibraryNames,
                              List<String> projectLibraryURIs, int webAppVersion)
  {
    super(new BorderLayout());
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    for (JspLibraryListWrapper list : lists)
    {
      DefaultMutableTreeNode listNode = new DefaultMutableTreeNode(list);
      for (JspLibrary lib : list.getLibraries())
      {
        // The project lists are parallel. A library is in the project only when its URI is found
        // and the name at the same index matches. For example, with URIs [a, b] and names [X, Y],
        // a library with URI b named Y is left out, but one named Z is offered. indexOf finds only
        // the first match.
        int i = projectLibraryURIs == null ? -1 : projectLibraryURIs.indexOf(lib.getURI());
        boolean inProject = i >= 0 && projectLibraryNames != null && i < projectLibraryNames.size() &&
                            lib.getName().equals(projectLibraryNames.get(i));
        if (inProject || !TldUtils.isCompatible(lib, webAppVersion))
          continue;
        listNode.add(new DefaultMutableTreeNode(lib, false));
        _libraries.add(lib);
      }
      // A list with nothing left after filtering gets no folder.
      if (listNode.getChildCount() > 0)
        root.add(listNode);
    }
    _tree = new JTree(new DefaultTreeModel(root));
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);
    // getRowCount is read again on every pass and grows as folders open. Walking the rows in order
    // therefore expands every folder.
    for (int row = 0; row < _tree.getRowCount(); row++)
      _tree.expandRow(row);
    allowMutlipleSelection(false);
    _tree.addTreeSelectionListener(new TreeSelectionListener()
      {
        public void valueChanged(TreeSelectionEvent e)
        {
          JspLibrary[] selected = getSelectedLibraries();
          // A new array is built on each change, so an event goes out every time, even when the
          // same libraries stay selected.
          firePropertyChange(CURRENT_LIBRARIES_PROPERTY, _lastSelection, selected);
          _lastSelection = selected;
        }
      });
    _tree.addMouseListener(new MouseAdapter()
      {
        public void mouseClicked(MouseEvent e)
        {
          // A double click on a folder leaves no library selected, so it sends nothing.
          if (e.getClickCount() == 2 && getSelectedLibraries().length > 0)
          {
            ActionEvent event = new ActionEvent(JspLibraryListsPanel.this, ActionEvent.ACTION_PERFORMED, "choose");
            for (ActionListener l : _actionListeners)
              l.actionPerformed(event);
          }
        }
      });
    add(new JScrollPane(_tree), BorderLayout.CENTER);
  }

  /**
   * Whether several libraries may be chosen.
   */
  public void allowMutlipleSelection(boolean multiple)
  {
    _tree.getSelectionModel().setSelectionMode(multiple ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
                                                        : TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  /**
   * @return every library offered
   */
  public Collection<JspLibrary> getLibraries()
  {
    return new ArrayList<JspLibrary>(_libraries);
  }

  /**
   * @return the chosen libraries, never null
   */
  public JspLibrary[] getSelectedLibraries()
  {
    List<JspLibrary> libs = new ArrayList<JspLibrary>();
    TreePath[] paths = _tree.getSelectionPaths();
    if (paths != null)
    {
      for (TreePath path : paths)
      {
        Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        // Folder nodes hold a list wrapper rather than a library, so they are skipped. The
        // contains check keeps each library only once.
        if (o instanceof JspLibrary && !libs.contains(o))
          libs.add((JspLibrary) o);
      }
    }
    return libs.toArray(new JspLibrary[libs.size()]);
  }

  public void addActionListener(ActionListener listener)
  {
    _actionListeners.add(listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    _actionListeners.remove(listener);
  }

  private final JTree _tree;
  private final List<JspLibrary> _libraries = new ArrayList<JspLibrary>();
  /**
   * Copy-on-write lets a listener add or remove listeners while an event is being sent, without
   * breaking the loop.
   */
  private final List<ActionListener> _actionListeners = new CopyOnWriteArrayList<ActionListener>();
  /**
   * Starts as an empty array, which matches what getSelectedLibraries returns when nothing is
   * selected.
   */
  private JspLibrary[] _lastSelection = new JspLibrary[0];
}
