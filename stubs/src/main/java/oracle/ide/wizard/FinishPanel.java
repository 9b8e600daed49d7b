// Stand-in for the IDE's wizard summary page.
package oracle.ide.wizard;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.panels.DefaultTraversablePanel;

public class FinishPanel extends DefaultTraversablePanel
{
  public FinishPanel(String title, String description)
  {
    super();
    setLayout(new BorderLayout());
    add(new JLabel(title), BorderLayout.NORTH);
    JTextArea text = new JTextArea(description != null ? description : "");
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setOpaque(false);
    add(text, BorderLayout.CENTER);
  }

  /** Makes the page's summary tree, with a root of the given label, and shows it. */
  protected JTree createSummaryTree(String rootLabel)
  {
    _summaryTree = new JTree(new DefaultMutableTreeNode(rootLabel));
    add(new JScrollPane(_summaryTree), BorderLayout.SOUTH);
    return _summaryTree;
  }

  /** Reloads the summary tree and expands every row of it. */
  protected void expandSummaryTree()
  {
    if (_summaryTree == null)
      return;
    ((javax.swing.tree.DefaultTreeModel) _summaryTree.getModel()).reload();
    for (int row = 0; row < _summaryTree.getRowCount(); row++)
      _summaryTree.expandRow(row);
  }

  private JTree _summaryTree;
}
