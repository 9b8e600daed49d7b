/*
 * Builds the wizard page that takes a new JSP file's name and location and lets the user choose
 * between a JSP page and an XML JSP document, with the choice kept under TYPE_KEY in the shared
 * traversable context. The checkbox state decides which of two file builder models the context
 * exposes as the current one. Extensions from the JSP wizard manager are filtered by the wizard ID
 * in the context. Each kept extension gets a mediator that can lock the checkbox, toggle options
 * on other pages and report the web app version, and its component is placed above or below the
 * checkbox or at the bottom, sorted by weight. Extensions' onEntry and onExit run alongside the
 * page's own.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.ide.Context;
import oracle.ide.component.NewFilePanel;
import oracle.ide.panels.DialogCallbacks;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdeveloper.jsp.JspWizardManager;
import oracle.jdeveloper.jsp.JspWizardNewFilePanelExtension;
import oracle.jdeveloper.jsp.JspWizardNewFilePanelMediator;
import oracle.jdeveloper.jsp.WebDocumentWizardNewFilePanelExtension;
import oracle.jdevimpl.webapp.fusion.wizards.WebAppDialogCallbacks;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.util.Debug;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

/**
 * This class presents a UI to prompt users for all the required information to
 * create a new JSP file, including the choice of creating a JSP page or a JSP
 * document.
 */
public class NewJspTraversablePanel extends NewFileTraversablePanel {
    /**
     * Holds PAGE_TYPE or DOCUMENT_TYPE; init and the mediator's reloadType read it, and onExit
     * writes it from the checkbox.
     */
    public static final String TYPE_KEY="NewJspTraversablePanel.TYPE_KEY";
    public static final String PAGE_TYPE = "PAGE_TYPE";
    public static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";

    /**
     * When PAGE_TYPE is chosen, updateType copies the model stored under this key into the generic
     * file builder model key.
     */
    public static final String JSP_PAGE_FILE_BUILDER_MODEL_KEY = 
        "NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY";

    /**
     * The DOCUMENT_TYPE counterpart of the page model key, copied by updateType whenever the type
     * is anything but PAGE_TYPE.
     */
    public static final String JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY = 
        "NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY";

    public NewJspTraversablePanel() {
        this(null, null, null);
    }

    public NewJspTraversablePanel(String filePromptOverride, 
                                   String directoryPromptOverride,
                                   String browseButtonLabelOverride)  {
        super(filePromptOverride, directoryPromptOverride, browseButtonLabelOverride);
        // jbInit places the components and gives the checkbox a fixed text; the resource label
        // from getIsXMLLabel is applied after it.
        try {
            jbInit();
        } catch(Exception e) {
            // Logs the errors at the moment.
            e.printStackTrace();
        }
        ResourceUtils.resButton(m_IsXMLCheckbox, getIsXMLLabel());
        // Once registered, every selection change, whether from the user or from setSelected in
        // updateType or the mediator, is routed back through updateType.
        m_IsXMLCheckbox.addItemListener(m_InnerListeners);
        m_IsXMLCheckbox.setName("new-jsp-file-panel#is-xml-checkbox");
    }

    /**
     * This method works out whether or not the oracle.ide.component.NewFilePanel 
     * should add a flexible component in order to push all of the content up. We 
     * should not add a flexible component if we have content coming after the 
     * NewFilePanel.
     */
    protected boolean isNewFilePanelBottomMostComponent() {
        // False because jbInit adds placeholder boxes and a spacer in rows below the NewFilePanel,
        // and the spacer takes the spare height.
        return false;   
    }

    /**
     * TYPE_KEY must hold a non-null value by now, because updateType calls equals on it; the type
     * is applied only after the superclass init, the orientation change and extension loading.
     */
    protected void init(TraversableContext traversableContext) {
        super.init(traversableContext);

        layoutNewFilePanelOrientation(traversableContext);

        // Each call appends extensions to m_JspWizardNewFilePanelExtensions and components to the
        // placeholder boxes without clearing what is already there.
        initNewFilePanelExtension(traversableContext);
        
        String type = (String)traversableContext.get(TYPE_KEY);

        updateType(type);
    }

    public void onEntry(TraversableContext traversableContext) {
        super.onEntry(traversableContext);
        // Extensions are entered in list order; a Throwable from one is logged at SEVERE and the
        // remaining ones still run.
        for (int i = 0; i < m_JspWizardNewFilePanelExtensions.size(); i++) {
                try {
                    m_JspWizardNewFilePanelExtensions.get(i).onEntry(traversableContext);
                } catch (Throwable th) {
                    Debug.getLogger().log(Level.SEVERE, "Error calling onEntry " 
                                          + m_JspWizardNewFilePanelExtensions.get(i).getClass().getName(), 
                                          th);
                }
        }
            
        // Buttons and initial focus are set only when the context carries wizard callbacks; focus
        // goes to the NewFilePanel's default component.
        WizardCallbacks cb = traversableContext.getWizardCallbacks();
        if (cb != null) {
            cb.wizardEnableButtons(null, null, Boolean.TRUE);
            cb.wizardSetInitialFocus(getNewFilePanel().getDefaultFocusComponent());
        }
    }

    public void onExit(TraversableContext traversableContext) throws TraversalException {
        // The type is stored before the extensions run, so each extension's onExit can read the
        // final TYPE_KEY value.
        traversableContext.put( TYPE_KEY, m_IsXMLCheckbox.isSelected()? DOCUMENT_TYPE: PAGE_TYPE);
       
        for(int i = 0; i < m_JspWizardNewFilePanelExtensions.size(); i++) {
            try {
                m_JspWizardNewFilePanelExtensions.get(i).onExit(traversableContext);
            } catch (TraversalException te) {
                // A TraversalException is rethrown at once, which skips the remaining extensions,
                // the publishing of the list and the superclass onExit; any other Throwable is
                // only logged.
                throw te;
            } catch (Throwable th) {
                Debug.getLogger().log(Level.SEVERE, "Error calling onExit for " 
                                      + m_JspWizardNewFilePanelExtensions.get(i).getClass().getName(), 
                                      th);
            }
        }

        // The live list itself is put in the context, and only when it has entries, so with no
        // extensions any earlier value under this key is left as it was.
        if (!m_JspWizardNewFilePanelExtensions.isEmpty()) {
            traversableContext.put("NewJspTraversablePanel.NEW_FILE_PANEL_EXTENSION_KEY", m_JspWizardNewFilePanelExtensions);
        }
        
        super.onExit(traversableContext);
    }


    /*
     * Subclasses can override this method to put their own label into the IsXml
     * checkbox.  
     */
    protected String getIsXMLLabel() {
        // Runs from this class's constructor, so an override executes before the subclass's own
        // field initialisers have run.
        return JspArb.getString(74);
    }

    private void layoutNewFilePanelOrientation(TraversableContext traversableContext) {
                                                   
        // Only the jsp-faces wizard ID changes the orientation; for any other or absent ID the
        // NewFilePanel keeps its default, and the constant-first equals copes with a null ID.
        if ("jsp-faces".equals(traversableContext.get("NewJspTraversablePanel.WIZARD_ID_KEY"))) {
            getNewFilePanel().setLayoutOrientation(0);
        }
    }
    
    /**
     * Maps a checkbox toggle to DOCUMENT_TYPE when checked and PAGE_TYPE when cleared, then lets
     * updateType sync the builder model.
     */
    private final class InnerListeners implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            Object source = e.getSource();
            if (source == m_IsXMLCheckbox) {
                updateType(m_IsXMLCheckbox.isSelected() ? DOCUMENT_TYPE: PAGE_TYPE);
            }
        }
    }

    private final InnerListeners m_InnerListeners = new InnerListeners();


 // JspWizardNewFilePanelMediator implementation
    private final class JspWizardNewFilePanelMediatorImpl extends JspWizardNewFilePanelMediator {

        /**
         * Captured once, when initNewFilePanelExtension builds the mediator, so the mediator keeps
         * using that context object.
         */
        private final TraversableContext m_TraversableContext;

        public JspWizardNewFilePanelMediatorImpl() {
            m_TraversableContext = getTraversableContext();
        }

        /**
         * Choice 1 leaves the checkbox untouched; 2 disables it and clears it, forcing PAGE_TYPE;
         * 3 disables it and checks it, forcing DOCUMENT_TYPE; anything else throws. A changed
         * selection fires the item listener, so the builder model switches as well. No case here
         * re-enables the checkbox.
         */
        public void enableChoices(int choice){   
            switch (choice) {
            case 1:
                break;
            case 2:
                m_IsXMLCheckbox.setEnabled(false);
                if (m_IsXMLCheckbox.isSelected()) {
                     m_IsXMLCheckbox.setSelected(false);
                }
                break;
            case 3:
                m_IsXMLCheckbox.setEnabled(false);
                if (!m_IsXMLCheckbox.isSelected()) {
                    m_IsXMLCheckbox.setSelected(true);
                }
                break;
            default:
                throw new IllegalArgumentException(choice + " is not a valid value.");
            }
        }
        
         public boolean isErrorPage() {
            // Expects the error page option key to be present; true only when its value equals
            // USE_ERROR_PAGE_OPTION.
            return m_TraversableContext.get("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY").equals("USE_ERROR_PAGE_OPTION");
        }
         
        /**
         * An existing web app node in the project takes precedence; otherwise the version string
         * chosen on NewWebAppTraversablePanel is mapped to an int code, e.g. "2.4" gives 516.
         */
        public int getWebAppVersion() {

            Context context = (Context)m_TraversableContext.get("Context");
            WebAppNodeObserver webAppNodeObserver = WebAppNodeObserver.getObserver(context.getProject());

            if ((webAppNodeObserver != null) && (webAppNodeObserver.getWebAppNode() != null)) {
                return webAppNodeObserver.getWebAppVersion();
            }
          
            // This fallback needs WEB_APP_VERSION_KEY set; with assertions disabled any string
            // other than 2.3 or 2.4 yields the 2.5 code 517.
            String version = (String)m_TraversableContext.get(NewWebAppTraversablePanel.WEB_APP_VERSION_KEY);
            int result;
            if (version.equals(NewWebAppTraversablePanel.WEB_APP_2_3_VERSION)) {
                result = 515;
            } else if(version.equals(NewWebAppTraversablePanel.WEB_APP_2_4_VERSION)) {
                result = 516;
            } else {
                assert version.equals(NewWebAppTraversablePanel.WEB_APP_2_5_VERSION);
                result = 517;
            }
            return result;
        }

        public void enableErrorPageOptions(boolean enable) {
            if (enable) {
                // Enabling removes the flag rather than storing false, so the error page options
                // page finds the key absent.
                m_TraversableContext.remove("ErrorPageOptionsTraversablePanel.DISABLE_OPTION_FOR_MOBILE_KEY");
            } else {
                m_TraversableContext.put("ErrorPageOptionsTraversablePanel.DISABLE_OPTION_FOR_MOBILE_KEY", Boolean.TRUE);
            }
        }
       
        public void enableHtmlOptions(boolean enable) {
            if (enable) {
                // Same pattern as enableErrorPageOptions: absence of the key means enabled,
                // Boolean.TRUE means disabled.
                m_TraversableContext.remove("HtmlOptionsPanel.DISABLE_OPTIONS_FOR_MOBILE_KEY");
            } else {
                m_TraversableContext.put("HtmlOptionsPanel.DISABLE_OPTIONS_FOR_MOBILE_KEY", Boolean.TRUE);
            }
        }

        public void reloadType() {
            // Re-reads TYPE_KEY, letting an extension that wrote a new type into the context have
            // the checkbox and builder model follow it.
            String type = (String)m_TraversableContext.get(TYPE_KEY);
            updateType(type);
        }
    }

    /**
     * Keeps checkbox and file builder model in step: PAGE_TYPE clears the box and installs the
     * page model, any other non-null value checks it and installs the document model, then
     * refreshFileBuilderModel is called with the context.
     */
    private void updateType(String type) {
              
        TraversableContext traversableContext = getTraversableContext();
            
        if (type.equals(PAGE_TYPE)) {
            // If this changes the selection, the item listener re-enters updateType with the same
            // type; that inner call finds the state already set, fires no event and returns, so
            // the model is refreshed twice but the recursion stops.
            m_IsXMLCheckbox.setSelected( false );
            traversableContext.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
                                   traversableContext.get(JSP_PAGE_FILE_BUILDER_MODEL_KEY));
        } else {
            m_IsXMLCheckbox.setSelected( true );
            traversableContext.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
                                   traversableContext.get(JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY));
            
        }
            
        refreshFileBuilderModel( traversableContext );
    }



    private void initNewFilePanelExtension(TraversableContext traversableContext) {

        List<JspWizardNewFilePanelExtension> newFilePanelExtensions = null;
        try {
            // If creation throws InstantiationException or IllegalAccessException the list stays
            // null and no extension is added at all.
            newFilePanelExtensions = JspWizardManager.getJspWizardManager().createJspWizardNewFilePanelExtensions();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        if (newFilePanelExtensions != null ) {
            List<JspWizardNewFilePanelExtension> abovePanelsSorted = new LinkedList<JspWizardNewFilePanelExtension>();
            List<JspWizardNewFilePanelExtension> belowPanelsSorted = new LinkedList<JspWizardNewFilePanelExtension>();
            List<JspWizardNewFilePanelExtension> bottomPanelsSorted = new LinkedList<JspWizardNewFilePanelExtension>();
            
            // Header descriptions and hint actions are passed on only when the dialog callbacks
            // are WebAppDialogCallbacks.
            DialogCallbacks dc = traversableContext.getDialogCallbacks();
            WebAppDialogCallbacks wdc = null;
            if (dc instanceof WebAppDialogCallbacks) {
                wdc = (WebAppDialogCallbacks)dc;
            }

            for (int i = 0; i < newFilePanelExtensions.size(); i++ ) {
                JspWizardNewFilePanelExtension extension = newFilePanelExtensions.get(i);

                // filter out extensions that do not support this wizard ID.
                boolean supportsWizard = false;
                try {
                    // A throwing supportsWizardID leaves supportsWizard false, so that extension
                    // is dropped entirely.
                    supportsWizard = extension.supportsWizardID((String)traversableContext.get("NewJspTraversablePanel.WIZARD_ID_KEY"));
                } catch (Throwable th) {
                    Debug.getLogger().log(Level.SEVERE, "Error calling supportsWizardID for " 
                                          + extension.getClass().getName(), 
                                          th);
                }

                if (supportsWizard) {
                    try {
                        // A failure in setMediator is logged and the extension is still kept.
                        extension.setMediator(new JspWizardNewFilePanelMediatorImpl());
                    } catch (Throwable th) {
                        Debug.getLogger().log(Level.SEVERE, "Error calling setMediator for " 
                                              + extension.getClass().getName(), 
                                              th);
                    }
                    
                    // Every supported extension joins the list used by onEntry and onExit, whether
                    // or not it supplies a GUI.
                    m_JspWizardNewFilePanelExtensions.add(extension);

                    JComponent gui = null;

                    try {
                        gui = extension.getGUI();
                    } catch (Throwable th) {
                        Debug.getLogger().log(Level.SEVERE, "Error calling getGUI for " 
                                              + extension.getClass().getName(), 
                                              th);
                    }

                    if (gui != null) {
                        // BELOW_IS_XML_CHECKBOX is the placement used when getLayoutHint throws.
                        WebDocumentWizardNewFilePanelExtension.LayoutHint layoutHint = 
                            WebDocumentWizardNewFilePanelExtension.LayoutHint.BELOW_IS_XML_CHECKBOX;
                        
                        try {
                            layoutHint = extension.getLayoutHint();
                        } catch (Throwable th) {
                            Debug.getLogger().log(Level.SEVERE, "Error calling getLayoutHint for " 
                                                  + extension.getClass().getName(), 
                                                  th);
                        }


                        switch (layoutHint) {
                        case ABOVE_IS_XML_CHECKBOX:
                            abovePanelsSorted.add(extension);
                            break;
                        case BELOW_IS_XML_CHECKBOX:
                            belowPanelsSorted.add(extension);
                            break;
                        case BOTTOM_PANEL:
                            bottomPanelsSorted.add(extension);
                            break;
                        default:
                            break;
                        }
                        
                    }

                    // Hint text actions are added only when the extension also returns a header
                    // description.
                    if (wdc != null){
                        // set Header information
                        String desc = extension.getHeaderDescription();
                        if (desc != null){
                            wdc.addHeaderDescription(desc);

                            Map<String,Action> aMap = extension.getHeaderHintTextActions();
                            if (aMap != null){
                                wdc.addHeaderHintTextActions(aMap);
                            }
                        }
                        
                        
                    }
                }
            }

            // Within each box, order comes from weight, not from the manager's list order. getGUI
            // is called a second time here, and the component added is what this call returns.
            JspWizardNewFilePanelExtension.sortByWeight(abovePanelsSorted);
            for (JspWizardNewFilePanelExtension extn : abovePanelsSorted) {
                m_AbovePlaceHolderPanel.add(extn.getGUI());
            }

            JspWizardNewFilePanelExtension.sortByWeight(belowPanelsSorted);
            for (JspWizardNewFilePanelExtension extn : belowPanelsSorted) {
                m_BelowPlaceHolderPanel.add(extn.getGUI());
            }

            JspWizardNewFilePanelExtension.sortByWeight(bottomPanelsSorted);
            for (JspWizardNewFilePanelExtension extn : bottomPanelsSorted) {
                _bottomPlaceHolderPanel.add(extn.getGUI());
            }
        }
    }

    /*
     * INTERNAL
     * Provides public access to the NewFilePanel for advanced subclass
     * usage.
     */
    public NewFilePanel getProtectedNewFilePanel() {
        return getNewFilePanel();
    }

    /*
     * INTERNAL
     * Provides public access to the IsXMLCheckbox for advanced subclass
     * usage.
     */
    public JCheckBox getIsXMLCheckbox() {
        return m_IsXMLCheckbox;
    }



    /**
     * Rows in the GridBag: above box at 3, checkbox at 4, below box at 8, bottom box at 9, and a
     * spacer at 10 whose weighty of 1.0 absorbs all spare height so everything above stays at the
     * top.
     */
    private void jbInit() throws Exception {
        m_IsXMLCheckbox.setText("Create as XML Document (*.jspx)");
        this.add(m_AbovePlaceHolderPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(m_IsXMLCheckbox,  new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        this.add(m_BelowPlaceHolderPanel, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0
                                         ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(_bottomPlaceHolderPanel, new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0
                                         ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        this.add(m_Spacer, new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0
                                         ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Supported extensions in load order, shared by onEntry, onExit and the context entry
     * published on exit.
     */
    private java.util.List<JspWizardNewFilePanelExtension> m_JspWizardNewFilePanelExtensions = new LinkedList<JspWizardNewFilePanelExtension>();
    private JCheckBox m_IsXMLCheckbox = new JCheckBox();
    /**
     * Vertical boxes that stack extension components; filled by initNewFilePanelExtension
     * according to each layout hint.
     */
    private Box m_AbovePlaceHolderPanel = Box.createVerticalBox();
    private Box m_BelowPlaceHolderPanel = Box.createVerticalBox();
    private Box _bottomPlaceHolderPanel = Box.createVerticalBox();
    private JLabel m_Spacer = new JLabel();
}
