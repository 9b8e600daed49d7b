package oracle.jdevimpl.wizard.earimport;

import java.net.URL;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import oracle.ide.controls.InputTableModel;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.wizard.FinishPanel;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Finish page for the 'new EAR' and 'import EAR' wizards
 */
public class EarFinishPanel extends FinishPanel 
{
  private transient WizardCallbacks _callbacks;
  private JTree                     _summaryTree;
  private DefaultMutableTreeNode    _rootNode;
  private DefaultTreeModel          _treeModel;
 
  public EarFinishPanel()
  {
    super(WizardsArb.getString(374), "");
  }

  /**
   * Called on every visit to the page; the tree is built once and then refilled each time from the
   * context.
   */
  public void onEntry(TraversableContext tc)
  {   
    // Build the skeleton tree upon first entry to the page
    if (_summaryTree == null)
    {
      _summaryTree = createSummaryTree(WizardsArb.getString(375));
      _treeModel = (DefaultTreeModel)_summaryTree.getModel();
      _rootNode = (DefaultMutableTreeNode)_treeModel.getRoot();
    }

    // Use the values saved in the the TaraversableContext to build a summary
    populateSummaryTree(tc);
    expandSummaryTree();
  }

  //
  // Build the tree out, based on values stored in the traversable context
  //
  private void populateSummaryTree(TraversableContext tc)
  {
    // Remove all children from the root node
    _rootNode.removeAllChildren();

    //
    // Create the section that shows the location of the EAR file
    //
    URL earURL = (URL)tc.get(EarImportWizard.EAR_FILE_LOCATION_KEY);
    // Assumes the location page has stored a URL under this key; a missing entry would fail when
    // the path name is formatted.
    String earFileText = WizardsArb.format(369, 
                                    URLFileSystem.getPlatformPathName(earURL));
    DefaultMutableTreeNode earNode = new DefaultMutableTreeNode(earFileText);
    _rootNode.add(earNode);
        
    //
    // Create the section that shows whether the source files will be copied or not
    //
    Boolean copyFiles = (Boolean)tc.get(EarImportWizard.COPY_FILES_KEY);
    // Calls toString on the stored Boolean, so this key must already be set when the page is
    // entered.
    DefaultMutableTreeNode copyNode = 
      new DefaultMutableTreeNode(WizardsArb.format(370, copyFiles.toString()));
    _rootNode.add(copyNode);
   
    //
    // Create the section that shows the location of the workspace file and the name of the workspace
    //
    URL wkspFileURL = (URL)tc.get(EarImportWizard.WORKSPACE_FILENAME_KEY);
    DefaultMutableTreeNode wspNode = 
      new DefaultMutableTreeNode(WizardsArb.format(371, 
                                                   URLFileSystem.getPlatformPathName(wkspFileURL)));
    _rootNode.add(wspNode);
    
    //
    // Under the workspace file name, print out the names of all the projects that will
    // be created
    //
    InputTableModel tableModel = (InputTableModel)tc.get(EarImportWizard.EAR_MODULE_TABLE_KEY);
    // Column 1 of the module table holds the project name; each row becomes one child under the
    // workspace node.
    int numProjects = tableModel.getRowCount();
    String projectName;
    for (int i=0; i<numProjects; i++)
    {
      projectName = (String)tableModel.getValueAt(i, 1);
      DefaultMutableTreeNode projNode = new DefaultMutableTreeNode(WizardsArb.format(372, 
                                                                                     projectName));
      wspNode.add(projNode);
    }
    
    // Reloading tells the JTree that its structure changed, because the nodes were edited directly
    // rather than through the model.
    _treeModel.reload();
  }
}
