/*
 * Wizard page that collects a web module's document root directory, its context root, its web
 * application name and whether to add a default JSP. onEntry sets the document root to a default
 * and restores or builds the two names. The Browse button lets the user pick the directory. onExit
 * validates the entries and writes them, together with output and source directories derived from
 * the root, into the shared traversable context, which this panel keeps from onEntry.
 */
package oracle.jdevimpl.wizard.project;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.model.J2eePanelUtil;
import oracle.jdevimpl.jsp.JspArb;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * This panel provides a means to enter a project directory and context root name.
 *
 */
public class NewWebModulePanel extends DefaultTraversablePanel 
  implements ActionListener {
  
  
  private JLabel            mainHeader = new JLabel();
  private URLTextField       _directoryFld = new URLTextField();
  private JButton            _browseBtn = new JButton();
  private URLChooser        _urlChooser;
  private GridBagLayout     gridBagLayout1 = new GridBagLayout();
  /**
   * Set by onEntry; actionPerformed and onEntry read the "Context" and "ProjectURL" entries
   * through it.
   */
  private TraversableContext _dataContext;
  private JWrappedLabel     _descriptiveText = new JWrappedLabel();
  private JLabel            jLabel1 = new JLabel();
  private JLabel            _contextLbl = new JLabel();
  private JLabel            _webAppNameLbl = new JLabel();
  private JTextField        _contextFld = new JTextField();
  private JTextField        _webAppNameFld = new JTextField();
  private JCheckBox         _defaultJspCheckBox = new JCheckBox();
  
  /**
   * Creates a new instance of a NewWebModulePanel.
   */
  public NewWebModulePanel() {
    // The listener is attached here, while the button's label and mnemonic are applied afterwards
    // in jbInit.
    try {
      _browseBtn.addActionListener(this);
      jbInit();
    } 
    catch(Exception e) {
      // A failure during layout setup is only printed, so the panel may be left partly built.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {    
    setLayout(gridBagLayout1);
    ResourceUtils.resLabel(mainHeader, _directoryFld, WizardsArb.getString(196));
    ResourceUtils.resButton(_browseBtn, JspArb.getString(6));
    ResourceUtils.resLabel(_contextLbl, _contextFld, WizardsArb.getString(197));
    ResourceUtils.resLabel(_webAppNameLbl, _webAppNameFld, WizardsArb.getString(198));
    _descriptiveText.setText(WizardsArb.getString(193));
    ResourceUtils.resButton(_defaultJspCheckBox, WizardsArb.getString(199));

    // position the components
    this.add(_browseBtn, 
             new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, 
                                    GridBagConstraints.WEST, 
                                    GridBagConstraints.NONE, 
                                    new Insets(1, 5, 5, 5), 0, 0));
    // Grid rows, top to bottom: 0 descriptive text across three columns, 1 header, 2 directory
    // field with Browse in column 2, 3–4 web app name label and field, 5–6 context root label and
    // field, 7 checkbox.
    this.add(_directoryFld, 
             new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 
                                    GridBagConstraints.WEST, 
                                    GridBagConstraints.HORIZONTAL, 
                                    new Insets(1, 5, 5, 5), 0, 0));
    this.add(mainHeader, 
             new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, 
                                    GridBagConstraints.WEST, 
                                    GridBagConstraints.NONE, 
                                    new Insets(5, 5, 0, 5), 0, 0));
    this.add(_descriptiveText, 
             new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, 
                                    GridBagConstraints.NORTHWEST, 
                                    GridBagConstraints.HORIZONTAL, 
                                    new Insets(0, 5, 10, 5), 0, 0));
    // This empty label has weighty 1.0, so it takes the spare vertical space and keeps the rows
    // above packed at the top.
    this.add(jLabel1, 
             new GridBagConstraints(1, 7, 1, 1, 0.0, 1.0, 
                                    GridBagConstraints.CENTER, 
                                    GridBagConstraints.HORIZONTAL, 
                                    new Insets(0, 0, 0, 0), 0, 0));
    this.add(_contextLbl, 
             new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 
                                    GridBagConstraints.WEST, 
                                    GridBagConstraints.NONE, 
                                    new Insets(5, 5, 0, 5), 0, 0));
    this.add(_contextFld, 
             new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, 
                                    GridBagConstraints.CENTER, 
                                    GridBagConstraints.HORIZONTAL, 
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(_webAppNameLbl, 
            new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, 
                                   GridBagConstraints.WEST, 
                                   GridBagConstraints.NONE, 
                                   new Insets(5, 5, 0, 5), 5, 0));
    this.add(_webAppNameFld, 
            new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, 
                                   GridBagConstraints.WEST, 
                                   GridBagConstraints.HORIZONTAL, 
                                   new Insets(5, 5, 0, 5), 5, 0));
    this.add(_defaultJspCheckBox, 
             new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, 
                                    GridBagConstraints.NORTHWEST, 
                                    GridBagConstraints.HORIZONTAL, 
                                    new Insets(5, 5, 0, 5), 0, 0));
  }
  
  /**
   * Only the reference changes; the component that jbInit placed in the layout stays on screen,
   * while validateURL and onExit read the new reference.
   */
  public void setDirectoryFld(URLTextField directoryFld) {
    this._directoryFld = directoryFld;
  }

  public URLTextField getDirectoryFld() {
    return this._directoryFld;
  }

  public void setBrowseBtn(JButton browseBtn) {
    this._browseBtn = browseBtn;
  }

  public JButton getBrowseBtn() {
    return _browseBtn;
  }

  /**
   * Opens a URL chooser that starts at the project URL from the data context, and copies the
   * chosen URL into the directory field.
   */
  public void actionPerformed(ActionEvent e) {
    // Get the IDE context
    Context context = (Context)getDataContext().find("Context");
    // make the chooser
    _urlChooser = DialogUtil.newURLChooser(context);
    // create a path to the project directory
    URL projURL = (URL)getDataContext().find("ProjectURL");
    
    // set the selection scope
    _urlChooser.setSelectionScope(1);
    // and set the initial directory to the project root
    _urlChooser.setSelectedURL(projURL);
    int approve = _urlChooser.showOpenDialog(Ide.getMainWindow(), JspArb.getString(34));
    // if the user did not cancel
    if (approve == 0) {
      // and they selected at least one URL
      URL[] selectedURLs = _urlChooser.getSelectedURLs();
      // The field is updated only when at least one URL was chosen; the validateURL result is
      // ignored here, so only onExit acts on an unusable directory.
      if (selectedURLs.length > 0) {
        // set that into the document root field
        URL selectedURL = _urlChooser.getSelectedURL();
        getDirectoryFld().setURL(selectedURL);
        // validate it
        validateURL();
      }
    }
  }


  /**
   * When the direction is 2, the code treats the move as going back, so no checks run and nothing
   * is stored; only the final validateURL call happens.
   */
  public void onExit(TraversableContext dataContext) throws TraversalException {
    boolean isBack = (dataContext.getDirection() == 2);
    if (!isBack) {
      // Checks run in this order: context root, then directory, then app name. Each check can stop
      // traversal with a TraversalException, so the first failing entry is the one reported.
      validateContextRoot();

      if (!validateURL()) {
        MessageDialog.error(this, JspArb.getString(33), 
                            JspArb.getString(33), "f1_projwebmoddocerror_html");
        // Throwing after the dialog keeps the wizard on this page.
        throw new TraversalException(null);
      }
      validateAppName();
      // put the data into the NamespaceContext
      URL rootURL = getDirectoryFld().getURL();
      // Output and source directories are siblings of the document root, e.g. root
      // /work/app/public_html/ gives /work/app/classes/ and /work/app/src/.
      URL outputPath = URLFactory.newDirURL(URLFileSystem.getParent(rootURL), "classes");
      URL sourcePathEntryURL = URLFactory.newDirURL(URLFileSystem.getParent(rootURL), "src");
      URLPath sourcePath = new URLPath(sourcePathEntryURL);
      
      dataContext.put("OutputDirectory", outputPath);
      dataContext.put("HtmlRootDir", rootURL);
      dataContext.put("ProjectSourcePath", sourcePath);
      //put the context root in the data context
      dataContext.put("CONTEXT_ROOT", _contextFld.getText());
      // The raw field text is stored, even though the check above turns an empty field into null
      // before validating it.
      dataContext.put("WEBAPPNAME", _webAppNameFld.getText());
      
      //Tag if the default JSP page should be added to the Project
      if(_defaultJspCheckBox.isSelected()){
        // The key is present only when the box is ticked; its value simply repeats the key.
        dataContext.put("ADD_JSP", "ADD_JSP");
      }
    }
    validateURL();
  }
  
  private void validateContextRoot() throws TraversalException{
    // Blank text becomes null here, so an empty context root is validated as null.
    String c = ModelUtil.nullifyIfEmpty(_contextFld.getText());
    J2eePanelUtil.checkValidWebAppContext(c, this, false, "f1_projwebmoddocerror_html");
  }
  
  private void validateAppName() throws TraversalException{
    String c = ModelUtil.nullifyIfEmpty(_webAppNameFld.getText());
    J2eePanelUtil.checkValidWebAppName(c, this, false, "f1_projwebmoddocerror_html");
  }


  /**
   * The data context must be stored first, because the lookups below and later Browse clicks read
   * it through getDataContext.
   */
  public void onEntry(TraversableContext dataContext) {
    setDataContext(dataContext);

    dataContext.getWizardCallbacks().wizardUpdateTitle(getTitle(), Boolean.TRUE);
    validateURL();
    URL url = (URL)getDataContext().find("ProjectURL");
    URL baseProjectURL = URLFileSystem.getParent(url);
    String wsn;
    String pn;
    
    //If the project is just created, this will be the current working folder.
    URL documentRoot = URLFactory.newDirURL(baseProjectURL, "public_html");
    // The directory field is reset to public_html under the project's folder on every entry, even
    // when coming back. For example, a ProjectURL of /work/app/app.jpr gives
    // /work/app/public_html/.
    _directoryFld.setURL(documentRoot);
    // set the focus appropriately
    dataContext.getWizardCallbacks().wizardSetInitialFocus(_directoryFld);

   //Get and set the previously set values when going back from the next panel
    String contextRoot = (String)dataContext.get("CONTEXT_ROOT");
    String webAppName = (String)dataContext.get("WEBAPPNAME");
    // Only the context root decides whether earlier values exist; the web app name is then
    // restored as it was stored.
    if(contextRoot != null){
      _contextFld.setText(contextRoot);
      _webAppNameFld.setText(webAppName);
    }else{
      //Default values built from workspace name and project name
      
      //Get workspace name
      Context ctx = (Context)dataContext.get("Context");        
      Workspace wksp = ctx.getWorkspace();
      wsn = wksp.getShortLabel();
      // Remove the .jws suffix
      wsn = wsn.substring(0, wsn.indexOf("."));
      
      //Get project name
      pn = URLFileSystem.getName(baseProjectURL);
      // pn is the name of the folder that holds the project, so workspace "MyApp" and folder
      // "Project1" give "MyApp-Project1-context-root" and "MyApp-Project1-webapp".
      _contextFld.setText(wsn + "-" + pn + "-context-root");
      _webAppNameFld.setText(wsn + "-" + pn + "-webapp");
    }
    
  }
  
  public String getTitle() 
  { 
    return WizardsArb.getString(203); 
  }

  /**
   * Returns false when the field holds no URL; otherwise returns whether URLFileSystem reports
   * that the location can be created.
   */
  private boolean validateURL() {
    URL sourceURL= getDirectoryFld().getURL();   
    if (sourceURL != null) 
      return URLFileSystem.canCreate(getDirectoryFld().getURL());
    return false;
  }
  
  public void setDataContext(TraversableContext dataContext) {
    _dataContext = dataContext;
  }

  public TraversableContext getDataContext() {
    return _dataContext;
  }
}
