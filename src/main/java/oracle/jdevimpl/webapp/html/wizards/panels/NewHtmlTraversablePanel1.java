/*
 * Wizard page for a new HTML file: a file-name panel, an optional HTML/XHTML checkbox, and three
 * vertical boxes that hold GUIs supplied by web document wizard extensions. init lays out the
 * rows, gathers the extensions that accept the current wizard ID, and sets up the file panel from
 * the HTML file builder model in the traversable context. Toggling the checkbox swaps the active
 * builder model under the shared FILE_BUILDER_MODEL key between the HTML and XHTML entries, then
 * refreshes the file panel's extension and name. onEntry and onExit pass the traversal on to each
 * accepted extension, and a forward exit writes the chosen URL and base name into the active
 * model.
 */
package oracle.jdevimpl.webapp.html.wizards.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

import oracle.ide.component.NewFilePanel;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.DialogCallbacks;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.jsp.JspWizardNewFilePanelExtension;
import oracle.jdeveloper.jsp.WebDocumentWizardManager;
import oracle.jdeveloper.jsp.WebDocumentWizardNewFilePanelExtension;
import oracle.jdevimpl.webapp.fusion.wizards.WebAppDialogCallbacks;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.util.Debug;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class NewHtmlTraversablePanel1 extends AbstractWebAppTraversablePanel {

    /**
     * If the traversable context holds any value under this key, init leaves out the XML checkbox,
     * so the HTML builder model stays active.
     */
    public static final String NO_XML_CHOICE_KEY =
        "NewHtmlTraversablePanel1#NO_XML_CHOICE_KEY";

    public NewHtmlTraversablePanel1() {
        // jbInit only installs the GridBagLayout; a failure is printed and construction goes on.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        _mNewFilePanel.setFilePrompt(HtmlArb.getString(234));
    }//NewHtmlTraversablePanel1()

    /**
     * Asks the wizard manager for extensions, keeps those that accept this wizard's ID, sorts
     * their GUIs into the above, below and bottom boxes by layout hint, and passes header
     * descriptions to WebAppDialogCallbacks when the dialog uses them.
     */
    private void initNewFilePanelExtension(TraversableContext traversableContext) {
        java.util.List<? extends WebDocumentWizardNewFilePanelExtension> newFilePanelExtensions = 
            null;
        // Both instantiation failures are swallowed; the list stays null and the page shows no
        // extensions.
        try {
            newFilePanelExtensions =
                    WebDocumentWizardManager.getWebDocumentWizardManager().createWebDocumentWizardNewFilePanelExtensions();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        if (newFilePanelExtensions != null) {
            java.util.List<WebDocumentWizardNewFilePanelExtension> 
            abovePanelsSorted = new LinkedList<WebDocumentWizardNewFilePanelExtension>();
            java.util.List<WebDocumentWizardNewFilePanelExtension> 
            belowPanelsSorted = new LinkedList<WebDocumentWizardNewFilePanelExtension>();
            java.util.List<WebDocumentWizardNewFilePanelExtension> 
            bottomPanelsSorted = new LinkedList<WebDocumentWizardNewFilePanelExtension>();
            DialogCallbacks dc = traversableContext.getDialogCallbacks();
            WebAppDialogCallbacks wdc = null;
            // Header descriptions and hint actions are collected only when the dialog callbacks
            // are WebAppDialogCallbacks.
            if (dc instanceof WebAppDialogCallbacks) wdc = (WebAppDialogCallbacks)dc;
            for (int i=0; i < newFilePanelExtensions.size(); i++) {
                WebDocumentWizardNewFilePanelExtension extension = newFilePanelExtensions.get(i);
                boolean supportsWizard = false;
                try {
                    // The wizard ID is read from the JSP panel's context key; if the extension
                    // throws, the error is logged and the extension is treated as not supporting
                    // the wizard.
                    supportsWizard = extension.supportsWizardID((String)traversableContext.get("NewJspTraversablePanel.WIZARD_ID_KEY"));
                } catch (Throwable throwable) {
                    Debug.getLogger().log(Level.SEVERE, "Error calling supportsWizardID for " +
                                          extension.getClass().getName(), throwable);
                }
                if (supportsWizard) {
                    // The extension is kept for the onEntry and onExit calls even when its GUI is
                    // null or getGUI throws; only its placement in a box depends on the GUI.
                    m_WebDocumentWizardNewFilePanelExtensions.add(extension);
                    JComponent gui = null;
                    try {
                        gui = extension.getGUI();
                    } catch (Throwable throwable) {
                        Debug.getLogger().log(Level.SEVERE, "Error calling getGUI for " +
                                              extension.getClass().getName(), throwable);
                    }
                    if (gui != null) {
                        WebDocumentWizardNewFilePanelExtension.LayoutHint 
                            layoutHint = WebDocumentWizardNewFilePanelExtension.LayoutHint.BELOW_IS_XML_CHECKBOX;
                        try {
                            layoutHint = extension.getLayoutHint();
                        } catch (Throwable throwable) {
                            Debug.getLogger().log(Level.SEVERE, "Error calling getLayoutHint for " +
                                                  extension.getClass().getName(), throwable);
                        }
                        switch (layoutHint) {
                        case ABOVE_IS_XML_CHECKBOX :
                            abovePanelsSorted.add(extension);
                            break;
                        case BELOW_IS_XML_CHECKBOX :
                            belowPanelsSorted.add(extension);
                            break;
                        case BOTTOM_PANEL :
                            bottomPanelsSorted.add(extension);
                            break;
                        default:
                            break;
                        }//end switch
                        
                    }//end if (gui != null)
                    
                    if (wdc !=null) {
                        // Hint-text actions are passed on only for an extension that also supplies
                        // a header description.
                        String desc = extension.getHeaderDescription();
                        if (desc != null) {
                            wdc.addHeaderDescription(desc);
                            Map<String,Action> aMap = extension.getHeaderHintTextActions();
                            if (aMap != null) wdc.addHeaderHintTextActions(aMap);
                        }//end if (desc != null)
                    }
                }//end if (supportsWizard)
            }//end for
            
            // Each group is sorted by weight before its GUIs are added, so the vertical box stacks
            // them in weight order.
            JspWizardNewFilePanelExtension.sortByWeight(abovePanelsSorted);
            for (WebDocumentWizardNewFilePanelExtension extn : abovePanelsSorted) {
                m_AbovePlaceHolderPanel.add(extn.getGUI());
            }
            JspWizardNewFilePanelExtension.sortByWeight(belowPanelsSorted);
            for (WebDocumentWizardNewFilePanelExtension extn : belowPanelsSorted) {
                m_BelowPlaceHolderPanel.add(extn.getGUI());
            }
            JspWizardNewFilePanelExtension.sortByWeight(bottomPanelsSorted);
            for (WebDocumentWizardNewFilePanelExtension extn : bottomPanelsSorted) {
                m_BottomPlaceHolderPanel.add(extn.getGUI());
            }
        }//end if (newFilePanelExtensions != null)
        
    }//initNewFilePanelExtension

    /**
     * Builds a five-row grid and sets the file panel from the HTML builder model; the file panel
     * row takes extra vertical space, and the three extension boxes get no vertical weight.
     */
    @Override
    protected void init(TraversableContext traversableContext) {
        // The file panel takes row 0, the above box row 1, the checkbox row 2, the below box
        // row 3 and the bottom box row 4.
        add(_mNewFilePanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0), 0, 0));
        // Extensions are gathered here so their GUIs are already in the boxes when the boxes are
        // added below.
        initNewFilePanelExtension(traversableContext);
        add(m_AbovePlaceHolderPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0), 0, 0));

        // The listener is attached before setSelected(false); because a new checkbox is already
        // unselected, that call changes nothing and fires no item event.
        if (traversableContext.get(NO_XML_CHOICE_KEY) ==null)
        {
            m_IsXMLCheckbox.setText(HtmlArb.getString(223));
            m_IsXMLCheckbox.addItemListener( m_InnerListeners );
            m_IsXMLCheckbox.setSelected(false);
            add(m_IsXMLCheckbox, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                                                        GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 0, 0), 0, 0));
            
        }           

        add(m_BelowPlaceHolderPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0), 0, 0));
        add(m_BottomPlaceHolderPanel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0), 0, 0));

        // Auto-fill is turned off, and the panel may overwrite files that are already open.
        _mNewFilePanel.setSupportsAutoFill(false);
        _mNewFilePanel.setCanOverwriteOpenNodes(true);
        
        // The HTML model becomes the active one under the shared key; the lines below copy its
        // extension, type, directory and name into the file panel and use it as the URL validator.
        traversableContext.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
                               traversableContext.get(HTML_FILE_BUILDER_MODEL_KEY));
        
        FileBuilderModel model = (FileBuilderModel)
        traversableContext.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
        _mNewFilePanel.setFileExtension(model.getFileExtension());
        _mNewFilePanel.setFileType(model.getFileType());
        _mNewFilePanel.setDirectoryURL(model.getDirectory());
        _mNewFilePanel.setFileName(model.getFileName());
        _mNewFilePanel.setNewFileURLValidator(model);
    }//init 

    @Override
    public void onEntry(TraversableContext traversableContext) {
        super.onEntry(traversableContext);
        for (int i=0; i < m_WebDocumentWizardNewFilePanelExtensions.size(); i++) {
            try {
                m_WebDocumentWizardNewFilePanelExtensions.get(i).onEntry(traversableContext);
            } catch (Throwable throwable) {
                Debug.getLogger().log(Level.SEVERE, "Error calling onEntry " +
                                      m_WebDocumentWizardNewFilePanelExtensions.get(i).getClass().getName()
                                      , throwable);
            }
        }//end for
        
        // Buttons are updated only when wizard callbacks are present.
        if (traversableContext.getWizardCallbacks() != null)
            traversableContext.getWizardCallbacks().wizardEnableButtons(null, null, Boolean.TRUE);
    }//onEntry

    @Override
    public void onExit(TraversableContext traversableContext) throws TraversalException {
        // direction 1 is forward traversal
        if (traversableContext.getDirection() == 1) {
            FileBuilderModel model = (FileBuilderModel)
            traversableContext.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
            // The cached URL is cleared so that getFileURL reflects what is now in the file field.
            _mNewFilePanel.resetURLCache();
            URL url = _mNewFilePanel.getFileURL();
            if (url != null) {
                model.setURL(url);
                // Update our name!
                String fileName = URLFileSystem.getFileName(url);
                // Example: for a file named "index.html" whose suffix is ".html", the stored file
                // name becomes "index"; an empty suffix leaves the name unchanged.
                String suffix = URLFileSystem.getSuffix(url);
                // remove the suffix from our name, if we have one
                if (suffix.length() != 0)
                {
                    fileName = fileName.substring(0, fileName.length() - suffix.length());
                }
                model.setFileName(fileName);
            }
        }//end if
        // Extensions run their onExit in both directions. A TraversalException from one of them is
        // rethrown, which skips the later extensions and super.onExit; any other error is logged
        // and the loop goes on.
        for (int i=0; i < m_WebDocumentWizardNewFilePanelExtensions.size(); i++) {
            try {
                m_WebDocumentWizardNewFilePanelExtensions.get(i).onExit(traversableContext);
            } catch (TraversalException e) {
                throw e; // to allow extns to throw valid TraversalException
            } catch (Throwable throwable) {
                Debug.getLogger().log(Level.SEVERE, "Error calling onExit for " +
                                      m_WebDocumentWizardNewFilePanelExtensions.get(i).getClass().getName()
                                      , throwable);
            }
        }
        // The accepted extensions are published under the JSP panel's key only when there is at
        // least one.
        if (! m_WebDocumentWizardNewFilePanelExtensions.isEmpty()) {
            // put result into traversable context
            traversableContext.put("NewJspTraversablePanel.NEW_FILE_PANEL_EXTENSION_KEY", 
                                   m_WebDocumentWizardNewFilePanelExtensions);
        }
        super.onExit(traversableContext);
    }//onExit
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
    }//jbInit()
    
    /**
     * A single listener instance; it reacts only to events from the XML checkbox.
     */
    private final InnerListeners m_InnerListeners = new InnerListeners();
    private final class InnerListeners implements ItemListener {
        
        public void itemStateChanged( ItemEvent e )
        {
            Object source = e.getSource();
            
            if (source == m_IsXMLCheckbox ) {
                // Checked maps to the XHTML type and unchecked maps to HTML.
                updateType(m_IsXMLCheckbox.isSelected() ? XHTML : HTML);
            }
        }
    }//inner class InnerListeners

    /**
     * Swaps the active builder model for the chosen type and refreshes the file panel. When called
     * from the listener, the checkbox already has the state passed to setSelected, so no second
     * event fires.
     */
    private void updateType(String type) {
        TraversableContext traversableContext = getTraversableContext();

        if (type.equals(HTML)) {

            m_IsXMLCheckbox.setSelected(false);
            traversableContext.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
                                   traversableContext.get(HTML_FILE_BUILDER_MODEL_KEY));
            
        }
        else {
            m_IsXMLCheckbox.setSelected(true);
            traversableContext.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
                                   traversableContext.get(XHTML_FILE_BUILDER_MODEL_KEY));
        }
        // Runs after the swap so the refresh reads the newly active model.
        refreshFileBuilderModel(traversableContext);
    }

    /**
     * On the first call m_OldFileExtension is null, because init never sets it, so the directory
     * and name are reset from the model. Later calls rewrite the file field instead. Example with
     * old name "untitled1.html", old extension ".html" and new model name "untitled1" with
     * ".xhtml": an untouched field becomes "untitled1.xhtml", a typed "page.html" becomes
     * "page.xhtml", and "page.txt" is left as it is.
     */
    protected void refreshFileBuilderModel(TraversableContext traversableContext)
    {
        FileBuilderModel model = (FileBuilderModel)
        traversableContext.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
        if (model != null)
        {
            String newFileExtension = model.getFileExtension();
            String newFileName = model.getFileName() + newFileExtension;
            _mNewFilePanel.setFileExtension(newFileExtension);
            _mNewFilePanel.setFileType(model.getFileType());
            
            if (m_OldFileExtension == null)
            {
                _mNewFilePanel.setDirectoryURL(model.getDirectory());
                _mNewFilePanel.setFileName(model.getFileName());
            }
            else
            {
                String fileName = _mNewFilePanel.getFileField().getText();

                // did the user enter a full name or file
                // if a full name was entered, a full name will be set
                // else the new file extension will be updated

                if (fileName.equals(m_OldFileName))
                {
                    _mNewFilePanel.getFileField().setText(newFileName);
                }
                else if (fileName.endsWith(m_OldFileExtension))
                {
                    // endsWith has already matched, so lastIndexOf finds that final occurrence and
                    // the -1 branch is never reached.
                    int index = fileName.lastIndexOf(m_OldFileExtension);
                    if (index != -1)
                    {
                        fileName = 
                                fileName.substring(0, index) + newFileExtension;
                        _mNewFilePanel.getFileField().setText(fileName);
                    }
                }
            }
            _mNewFilePanel.setNewFileURLValidator(model);
            // The new extension and default name are remembered so the next toggle can recognise
            // the field's text.
            m_OldFileExtension = newFileExtension;
            m_OldFileName = newFileName;
            
            // Reset the cached URL    
            _mNewFilePanel.resetURLCache();
            
            // The model's URL is cleared so that it is set again from the file panel when the page
            // is exited forward.
            model.setURL(null);
        }
    }//refreshFileBuilderModel

    private java.util.List<WebDocumentWizardNewFilePanelExtension> m_WebDocumentWizardNewFilePanelExtensions = 
        new LinkedList<WebDocumentWizardNewFilePanelExtension>();
    private javax.swing.Box m_AbovePlaceHolderPanel = Box.createVerticalBox();
    private javax.swing.Box m_BelowPlaceHolderPanel = Box.createVerticalBox();
    private javax.swing.Box m_BottomPlaceHolderPanel = Box.createVerticalBox();

    private javax.swing.JCheckBox m_IsXMLCheckbox = new JCheckBox();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private NewFilePanel _mNewFilePanel = new NewFilePanel();
    /**
     * Type tags that the checkbox listener passes to updateType.
     */
    private String XHTML = "XHTML";
    private String HTML = "HTML";

    private String m_OldFileExtension;
    private String m_OldFileName;
    
    /**
     * init and updateType read the XHTML and HTML builder models from the traversable context
     * under these two keys.
     */
    public static final String XHTML_FILE_BUILDER_MODEL_KEY = 
        "NewHtmlTraversablePanel1.XHTML_FILE_BUILDER_MODEL_KEY";
    public static final String HTML_FILE_BUILDER_MODEL_KEY = 
        "NowHtmlTraversablePanel1.HTML_FILE_BUILDER_MODEL_KEY";
    }//NewHtmlTraversablePanel1
