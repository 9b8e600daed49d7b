/*
 * Wizard page that collects an EAR archive location, a new workspace file location, a copy-files
 * flag and a source path, and passes them on through the traversable context under string keys
 * such as "EAR-url", "workspace-file-name", "copy-files" and "source-path". onEntry reads those
 * keys back, or computes a default workspace when none is stored, and onExit validates the inputs
 * when moving forward and then writes them out. Setting the EAR URL through setURL fills an empty
 * source path and can move a still-default workspace to a location named after the EAR. When no
 * table exists yet, or the EAR URL or source path differs from what onEntry showed, onExit builds
 * a fresh EarImport and module table for the next page.
 */
package oracle.jdevimpl.wizard.earimport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.Ide;
import oracle.ide.component.NewFilePanel;
import oracle.ide.controls.InputTableModel;
import oracle.ide.controls.URLPathField;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.NewWorkspacePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Panel to control location of EAR file, and specification of workspace file
 * and root source path.
 */
public class EarLocationPanel extends DefaultTraversablePanel {

    /**
     * Labels and mnemonics come from resource strings, and each browse button is wired to its
     * field. The EAR chooser accepts only the .ear suffix. Components are placed in a grid of rows
     * 0 to 10.
     */
    public EarLocationPanel() {
        setLayout(new GridBagLayout());
        setDefaultTitle(WizardsArb.getString(346));
        ResourceUtils.resLabel(_earLbl, _earURLFld,
                               WizardsArb.getString(347));
        ResourceUtils.resButton(_earBrowseBtn,
                                WizardsArb.getString(348));

        ResourceUtils.resButton(_copyFilesCB,
                                WizardsArb.getString(352));

        ResourceUtils.resLabel(_srcPathLbl, _srcPathFld,
                               WizardsArb.getString(353));
        ResourceUtils.resButton(_srcPathBrowseBtn,
                                WizardsArb.getString(354));

        _earBrowseBtn.addActionListener(_earURLFld);
        _earURLFld.setDialogTitle(WizardsArb.getString(349));
        // The chooser opens one directory above the product home directory: for a home of
        // /opt/ide/jdev it would start at /opt/ide.
        URL defaultURL = URLFactory.newDirURL(Ide.getProductHomeDirectory());
        defaultURL = URLFileSystem.getParent(defaultURL);
        _earURLFld.setDefaultChooserURL(defaultURL);
        _earURLFld.clearChooseableURLFilters();
        _earURLFld.setFilter(new DefaultURLFilter(WizardsArb.getString(356),
                EAR_FILE_EXTENSION));
        // Each text insertion or removal re-runs the silent EAR check, so the wizard buttons track
        // what is typed.
        _earURLFld.getDocument().addDocumentListener(new MyDocumentListener());

        _srcPathFld.setButtonAssociation(_srcPathBrowseBtn, true);
        _srcPathBrowseBtn.addActionListener(_srcPathFld);
        _srcPathFld.setEditTitle(WizardsArb.getString(363));
        _srcPathFld.setBrowseToAnyURLAllowed(false);

        _newWorkspacePanel = new NewWorkspacePanel(false, false, false);
        // The workspace panel's inner file panel is used throughout to read and set the workspace
        // directory and file name, and to resolve the final workspace file URL.
        _newWorkspaceNewFilePanel = _newWorkspacePanel.getNewFilePanel();
        _newWorkspacePanel.setDirectoryPrompt(WizardsArb.getString(350));
        _newWorkspacePanel.setFilePrompt(WizardsArb.getString(351));

        //---------------ROW 0-------------------------------------------------
        add(_earLbl,
            new GridBagConstraints(0, 0, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0,
                                   0));
        //---------------ROW 1-------------------------------------------------
        add(_earURLFld, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // The browse button sits in column 3, beside the field that spans columns 0 to 2.
        add(_earBrowseBtn, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        //---------------ROW 2,3,4,5-------------------------------------------
        add(_newWorkspacePanel,
            new GridBagConstraints(0, 2, 5, 4, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(0, 0, 5, 0),
                                   0, 0));
        //---------------ROW 6-------------------------------------------------
        add(_copyFilesCB,
            new GridBagConstraints(0, 6, 5, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.BOTH, new Insets(0, 0, 5, 0),
                                   0, 0));
        //---------------ROW 7-------------------------------------------------
        add(_srcPathLbl,
            new GridBagConstraints(0, 7, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0,
                                   0));
        //---------------ROW 8,9,10--------------------------------------------
        add(_srcPathFld, new GridBagConstraints(0, 8, 3, 3, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        add(_srcPathBrowseBtn, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
    }

    /**
     * Initialize the panel with the EAR file and workspace settings stored in
     * the traversable context.
     */
    public void onEntry(TraversableContext tc) {
        // The callbacks must be stored first, because setNextButtonStatus enables the buttons
        // through them.
        _callbacks = tc.getWizardCallbacks();
        setNextButtonStatus();
        _callbacks.wizardSetInitialFocus(_earURLFld);
        // This goes through the overridden setURL, so a non-null stored URL also runs
        // initSourcePath; the steps below then overwrite the workspace and source path with stored
        // or default values, so the context wins.
        _earURLFld.setURL((URL)tc.get("EAR-url"));
        // This snapshot lets onExit tell whether the EAR changed, and so whether the module table
        // must be rebuilt.
        _origEarURL = _earURLFld.getURL();

        // No stored workspace means this is the first visit, so a default workspace directory and
        // file name are computed.
        if (!tc.contains("workspace-file-name")) {
            URL wspDirURL = NewWorkspacePanel.getDefaultWorkspaceDirURL();
            String wspFileName =
                NewWorkspacePanel.getDefaultWorkspaceFileName(wspDirURL);
            _newWorkspaceNewFilePanel.setDirectoryURL(wspDirURL);
            _newWorkspaceNewFilePanel.setFileName(wspFileName);

            // Interactive mode is off only while the default URL is resolved. The finally block
            // turns it back on even when getFileURL throws.
            _newWorkspaceNewFilePanel.setInteractiveMode(false);
            try {
                _defaultedWorkspaceFileURL = _newWorkspaceNewFilePanel.getFileURL();
                // reset the filename to the defaulted one.
                _newWorkspaceNewFilePanel.setFileName(URLFileSystem.getFileName(_defaultedWorkspaceFileURL));
            } catch (TraversalException e) {
                // With no default, initSourcePath never moves the workspace location.
                _defaultedWorkspaceFileURL = null;
            } finally {
                _newWorkspaceNewFilePanel.setInteractiveMode(true);
            }
        } else {
            // On a later visit, the stored URL is split into its parent directory and file name.
            // The stored default is restored as well, so the move in initSourcePath still applies
            // only if the user kept the default.
            URL wspFileName = (URL)tc.get("workspace-file-name");
            _newWorkspaceNewFilePanel.setDirectoryURL(URLFileSystem.getParent(wspFileName));
            _newWorkspaceNewFilePanel.setFileName(URLFileSystem.getFileName(wspFileName));
            _defaultedWorkspaceFileURL =
                    (URL)tc.get("default-workspace-url");
        }

        // If the key is absent, copy-files defaults to unchecked.
        Boolean copyfiles = Boolean.FALSE;
        if (tc.contains("copy-files"))
            copyfiles =
                    (Boolean)tc.get("copy-files");
        _copyFilesCB.setSelected(copyfiles);
        URLPath urlPath =
            (URLPath)tc.get("source-path");
        _srcPathFld.setURLPath(urlPath);
        // This snapshot is compared in onExit to decide whether the module table must be rebuilt.
        _origSrcURLPath = urlPath;
    }

    /**
     * Moving forward, check the EAR file specified and initialize our table model.
     */
    public void onExit(TraversableContext tc) throws TraversalException {
        // The path parsed while moving forward is reused at the end, so the field is not parsed a
        // second time.
        URLPath urlPath = null;
        // Validation and the table rebuild run only when the direction is 1. In any other
        // direction the method goes straight to saving the values.
        if (tc.getDirection() == 1) {
            // The checks run in order: EAR file, workspace panel, existence of the source path
            // entries, then confirmation of an empty path. A thrown TraversalException keeps the
            // wizard on this page.
            if (validateEARFile(true) == false)
                throw new TraversalException(null);
            if (_newWorkspacePanel.validatePanel() == false)
                throw new TraversalException(null);
            if (validateSourcePath() == false) {
                MessageDialog.error(this,
                                    WizardsArb.getString(362),
                                    WizardsArb.getString(361),
                                    null);
                throw new TraversalException(null);
            }
            // Continuing without a source path needs the user's consent; if they decline, the page
            // stays.
            if (isSourcePathSet() == false) {
                if (MessageDialog.confirm(this,
                                        WizardsArb.getString(377),
                                        WizardsArb.getString(376),
                                        null) == false)
                throw new TraversalException(null);
            }

            try {
                urlPath = _srcPathFld.getURLPath();
            } catch (URLPathField.BadEntryException bex) {
                // Ignore
            }
            // When the EAR and source path are the same as on entry, the existing table is kept,
            // so project names edited on the next page survive a round trip back to this page.
            if (_tableModel == null ||
                ModelUtil.areEqual(_origEarURL, _earURLFld.getURL()) == false ||
                ModelUtil.areEqual(_origSrcURLPath, urlPath) == false) {
                _earImport =
                        (EarImport)tc.get("EAR-import");
                if (_earImport != null) {
                    _earImport = null;
                }
                // A new EarImport replaces any earlier one in the context, so the next page works
                // from the current EAR.
                _earImport = new EarImport();
                tc.put("EAR-import", _earImport);
                // Each archive name returned becomes one row of the module table.
                String[] modules = _earImport.getArchives(_earURLFld.getURL());
                initTableModel();
                setModelData(modules);
                tc.findAndReplace("EAR-module-table",
                                  _tableModel);
            }
        }
        // These values are saved in every direction, so going back keeps what was entered for the
        // next onEntry.
        tc.findAndReplace("EAR-url",
                          _earURLFld.getURL());
        // getFileURL may itself throw TraversalException. A null result also blocks leaving the
        // page.
        URL workspaceFileURL = _newWorkspaceNewFilePanel.getFileURL();
        if (workspaceFileURL == null)
            throw new TraversalException(null);
        tc.findAndReplace("workspace-file-name",
                          workspaceFileURL);
        // The default is stored so that a later onEntry can tell whether the user kept it.
        tc.findAndReplace("default-workspace-url",
                          _defaultedWorkspaceFileURL);

        tc.findAndReplace("copy-files",
                          _copyFilesCB.isSelected());
        // The field is parsed here only if the forward branch did not already parse it. A bad
        // entry leaves the previous "source-path" value in the context untouched.
        try {
            if (urlPath == null)
                urlPath = _srcPathFld.getURLPath();
            tc.findAndReplace("source-path",
                              urlPath);
        } catch (URLPathField.BadEntryException bex) {
            // Ignore
        }
    }

    /**
     * Given a new EAR URL, init the source paths to be in the parent directory.
     * @param url EAR file URL
     */
    private void initSourcePath(URL url) {
        // Only an empty or unparsable source path is filled. For an EAR at /work/app.ear, the path
        // becomes /work.
        if (isSourcePathSet() == false) {
            _srcPathFld.setURLPath(new URLPath(URLFileSystem.getParent(url)));
        }
        // The workspace is moved only while a default URL is known; a null default means the
        // user's own choice is kept.
        if (_defaultedWorkspaceFileURL != null) {
            _newWorkspaceNewFilePanel.setInteractiveMode(false);
            try {
                URL currentWorkspaceFileURL =
                    _newWorkspaceNewFilePanel.getFileURL();
                // only touch the workspace location if the user kept the default
                if (currentWorkspaceFileURL.toString().equals(_defaultedWorkspaceFileURL.toString())) {
                    String earName = URLFileSystem.getName(url);
                    // The new directory is named after the EAR and sits beside the current
                    // workspace directory. For a current file /ws/Application1/Application1.jws,
                    // it becomes /ws/<earName>, with file name <earName>.jws.
                    URL newWorkspaceDirectory =
                        URLFactory.newDirURL(URLFileSystem.getParent(URLFileSystem.getParent(currentWorkspaceFileURL)),
                                             earName);
                    _newWorkspaceNewFilePanel.setFileName(earName +
                                                          ".jws");
                    _newWorkspaceNewFilePanel.setDirectoryURL(newWorkspaceDirectory);
                    try {
                        _defaultedWorkspaceFileURL =
                                _newWorkspaceNewFilePanel.getFileURL();
                        // reset the filename to the defaulted one.
                        _newWorkspaceNewFilePanel.setFileName(URLFileSystem.getFileName(_defaultedWorkspaceFileURL));
                    } catch (TraversalException e) {
                       // If the new location cannot be resolved, the default is dropped, and later
                       // EAR changes no longer move the workspace.
                       _defaultedWorkspaceFileURL = null;
                    }

                }
            } catch (TraversalException e) {
                // not valid workspace, ignore
                return;
            }  finally {
                _newWorkspaceNewFilePanel.setInteractiveMode(true);
            }
        }
    }

    /**
     * Verify the EAR location in the URL field is valid. If not, return false,
     * showing an error message when interactive.
     */
    private boolean validateEARFile(boolean interactive) {
        boolean retval = true;
        String errmsg = null;
        URL url = _earURLFld.getURL();

        if (url == null) {
            errmsg = WizardsArb.getString(358);
            retval = false;
        } else if (URLFileSystem.canRead(url) == false) {
            errmsg = WizardsArb.getString(360);
            retval = false;
        } else if (URLFileSystem.hasSuffix(url, EAR_FILE_EXTENSION) == false) {
            errmsg =
                    WizardsArb.getString(359);
            retval = false;
        }
        if (retval)
            return true;
        if (interactive)
            MessageDialog.error(this, errmsg,
                                WizardsArb.getString(357),
                                null);
        return false;
    }

    /**
     * This returns true only when the field parses into at least one entry. An unparsable field
     * counts as unset.
     */
    private boolean isSourcePathSet() {
        try {
            URLPath path = _srcPathFld.getURLPath();
            if (path.size() > 0)
                return true;
        } catch (URLPathField.BadEntryException bex) {
            // Ignore
        }
        return false;
    }

    /**
     * The result depends only on the final test: a parse failure leaves path null, and a null path
     * fails, as does any entry that does not exist.
     */
    private boolean validateSourcePath() {
        boolean retval = true;
        URLPath path = null;
        try {
            path = _srcPathFld.getURLPath();
        } catch (URLPathField.BadEntryException bex) {
            retval = false;
        }
        if (path != null && path.validateAllEntriesExist())
            retval = true;
        else
            retval = false;
        return retval;
    }

    /**
     * init the table so we are ready to accept model data
     */
    private void initTableModel() {
        InputTableModel.ColumnMetaData[] metaData;

        // columns are the module archive and the editable project name
        metaData = new InputTableModel.ColumnMetaData[2];
        metaData[0] =
                new InputTableModel.ColumnMetaData(WizardsArb.getString(366),
                                                   false);
        metaData[1] =
                new InputTableModel.ColumnMetaData(WizardsArb.getString(365),
                                                   true);
        List data = new ArrayList(10);
        _tableModel = new InputTableModel(data, metaData);
        _tableModel.setEditable(true);
    }

    /**
     * Insert a row into the table model for each module discovered from the EAR file.
     */
    private void setModelData(String[] modules) {
        // Rows from any earlier EAR are cleared before the new ones are added.
        _tableModel.clearAllRows();
        for (int i = 0; i < modules.length; i++) {
            String module = modules[i];
            ArrayList list = new ArrayList(2);
            list.add(module);
            String projname = module;
            // change the project name from "blah.jpr" or "myejbs.jar" to "blah" and "myejbs"
            projname = projname.substring(0, projname.lastIndexOf('.'));
            list.add(projname);
            _tableModel.addRow(list);
        }
    }

    // Listener to handle changes to EAR text field
    private class MyDocumentListener implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            setNextButtonStatus();
        }

        public void removeUpdate(DocumentEvent e) {
            setNextButtonStatus();
        }

        /**
         * Attribute changes do not alter the text, so they do not affect the EAR check.
         */
        public void changedUpdate(DocumentEvent e) {
        }
    }
    
    /**
     * The first flag always stays TRUE; the other two follow the silent EAR check together.
     */
    public void setNextButtonStatus() {
        if (validateEARFile(false) == false)
            _callbacks.wizardEnableButtons(Boolean.TRUE, Boolean.FALSE,
                                           Boolean.FALSE);
        else
            _callbacks.wizardEnableButtons(Boolean.TRUE, Boolean.TRUE,
                                           Boolean.TRUE);
    }

    private static final String EAR_FILE_EXTENSION = ".ear"; // NOTRANS

    private JLabel _earLbl = new JLabel();
    private URLTextField _earURLFld =
        // setURL is intercepted to determine when the EAR URL has changed,
        // to init the source path accordingly.
        new URLTextField(null, false, false) {
        // A null URL only clears the field; the source path and workspace are left alone.
        public void setURL(URL url) {
            super.setURL(url);
            if (url != null)
                initSourcePath(url);
        }
    };

    private JButton _earBrowseBtn = new JButton();
    private NewWorkspacePanel _newWorkspacePanel;
    private NewFilePanel _newWorkspaceNewFilePanel;
    
    private JCheckBox _copyFilesCB = new JCheckBox();
    private JLabel _srcPathLbl = new JLabel();
    private URLPathField _srcPathFld = new URLPathField();
    private JButton _srcPathBrowseBtn = new JButton();
    private EarImport _earImport;
    private InputTableModel _tableModel;
    /**
     * These snapshots are taken in onEntry and compared in onExit to decide whether to rebuild the
     * module table.
     */
    private URL _origEarURL;
    private URLPath _origSrcURLPath;
    /**
     * This holds the workspace URL the wizard computed. It is null when no default is known, which
     * turns off moving the workspace in initSourcePath.
     */
    private URL _defaultedWorkspaceFileURL;
   
    private transient WizardCallbacks _callbacks;
}
