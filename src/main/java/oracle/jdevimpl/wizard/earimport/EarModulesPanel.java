/*
 * Wizard page that shows the module table built by EarLocationPanel, where each row pairs an
 * archive with an editable project name, and checks those names before moving forward. onEntry
 * pulls the table, the EarImport and the workspace file URL from the context; the workspace's
 * parent directory is the base for candidate project directories. onExit commits any open cell
 * edit, validates every project name when the direction is 1, and then writes the table and import
 * back. Each name is checked by handing a NewProjectPanel the directory <workspace dir>/<name> and
 * the name, then asking it for the file URL.
 */
package oracle.jdevimpl.wizard.earimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import oracle.ide.controls.InputTableModel;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.wizard.project.NewProjectPanel;

public class EarModulesPanel extends DefaultTraversablePanel {

    public EarModulesPanel() {
        setLayout(new GridBagLayout());
        setDefaultTitle(WizardsArb.getString(355));

        _scrollPane = new JScrollPane(_table);
        add(_scrollPane,
            new GridBagConstraints(0, 0, 5, 5, 1.0, 1.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Retrieve our table model and associated import object from the context.
     */
    public void onEntry(TraversableContext tc) {
        _callbacks = tc.getWizardCallbacks();
        
        URL wspFileName = (URL)tc.get("workspace-file-name");
        _workspaceDirURL = URLFileSystem.getParent(wspFileName);
        
        _earImport = (EarImport)tc.get("EAR-import");
        _tableModel =
                (InputTableModel)tc.get("EAR-module-table");
        _table.setModel(_tableModel);
        initTable();
        _callbacks.wizardSetInitialFocus(_table);
        _callbacks.wizardEnableButtons(Boolean.TRUE, Boolean.TRUE,
                                       Boolean.TRUE);

    }

    /**
     * Upon exit, put our table data back into the context so it can be processed
     * by the converter.
     */
    public void onExit(TraversableContext tc) throws TraversalException {
        if (tc.getDirection() == 1) {
            // Editing is stopped first, so a name still being typed is committed to the model
            // before the loop reads column 1.
            TableCellEditor tableCellEditor = _table.getCellEditor(); 
            if (tableCellEditor != null) {
                tableCellEditor.stopCellEditing(); // make sure close cell editor
            }
 
            int numProjects = _tableModel.getRowCount();
            
            for (int i= 0; i<numProjects; i++) {
                String projectName = (String)_tableModel.getValueAt(i, 1);
                // At the first invalid name, after its dialog has been shown, the wizard stays on
                // this page.
                if (!validateProjectName(projectName)) {
                    throw new TraversalException(null); // stay on current page
                }
            }
        }
        tc.findAndReplace("EAR-module-table",
                          _tableModel);
        tc.findAndReplace("EAR-import", _earImport);
    }

    private boolean validateProjectName(String projectName) {
        NewProjectPanel newProjectPanel = new NewProjectPanel();
        
        // For a workspace directory /w and the name proj, the candidate directory is /w/proj and
        // the file name is proj.
        URL projectDirURL = URLFactory.newURL(_workspaceDirURL, projectName);
        newProjectPanel.setDirectoryURL(projectDirURL);
        newProjectPanel.setFileName(projectName);
        
        try {
            @SuppressWarnings("unused") 
            URL projectFileURL = newProjectPanel.getFileURL();
        } catch (TraversalException ex) {
            // Any problem the project panel reports is shown as a dialog before false is returned.
            ex.showMessageDialog(this);
            return false;
        }
        
        return true;
    }

    private void initTable() {
        if (_tableInitialized)
            return;
        TableColumn tableColumn =
            _table.getColumn(WizardsArb.getString(365));

        final JTextField txtField = new JTextField();
        // Each time the editor value is read, the typed name is checked and any problem is shown,
        // but the text is still returned; only onExit blocks leaving the page.
        tableColumn.setCellEditor(new DefaultCellEditor(txtField) {
                public Object getCellEditorValue() {
                    
                    validateProjectName(txtField.getText());
                    
                    return txtField.getText();
                }
            } );
    }

    private JTable _table = new JTable();
    private boolean _tableInitialized = false;
    private JScrollPane _scrollPane;
    private InputTableModel _tableModel;
    private EarImport _earImport;
    private URL _workspaceDirURL;
    private transient WizardCallbacks _callbacks;
}
