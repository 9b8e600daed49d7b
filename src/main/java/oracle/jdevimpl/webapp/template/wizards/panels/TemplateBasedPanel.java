/*
 * Wizard page that asks for a new file's name and location in a NewFilePanel and, when the wizard
 * context holds a project, lets the user pick a template in a TemplatePanel shown below it. init
 * fills the file panel from the FileBuilderModel stored in the traversable context. onEntry
 * listens to the template panel and enables Next and Finish only while a template is selected.
 * onExit writes the chosen URL and base file name back to that model and stores the template
 * choice. With suffix updating on, a selected .jjt or .jxt template swaps the context's model for
 * a JSP page or JSP document model, and refreshFileBuilderModel then updates the file fields.
 */
package oracle.jdevimpl.webapp.template.wizards.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.component.NewFilePanel;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * TraversablePanel that creates a file based on an existing template.
 * It specifies the file name.
 */
public class TemplateBasedPanel
  extends AbstractWebAppTraversablePanel
  implements PropertyChangeListener {
  
  /**
   * Context key whose value is the Class handed to TemplatePanel to find template nodes in the
   * project.
   */
  public static final String TEMPLATE_LIST_CLASS = "WebApp.Template.Class";
  
  //Panel which allows user to specify file.
  private NewFilePanel _mNewFilePanel    = new NewFilePanel();
  /**
   * Extension and full default name written by the last refreshFileBuilderModel call, used to tell
   * whether the user has since edited the file field; a null extension means no refresh has
   * happened yet.
   */
  private String       _mOldFileName;
  private String       _mOldFileExtension;
  private TemplatePanel _mTemplatePanel;
  /**
   * When true, the selected template's suffix decides which file builder model the wizard uses.
   */
  private boolean _mUpdateSuffix;

  /**
   * Constructor.
   */
  public TemplateBasedPanel() {
    this(false);
  }

  /**
   * Construct the <code>TemplateBasedPanel</code> with an option to
   * bind the created file type to the selection in the template panel.
   */
  public TemplateBasedPanel(boolean updateSuffix) {
    try {
      _mUpdateSuffix = updateSuffix;
      // Places the file panel in row 0; init later puts the template panel in row 1.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
      _mNewFilePanel.setFilePrompt(HtmlArb.getString(234));
  }

  @Override
  protected void init(TraversableContext traversable) {

    // The template panel is only built when a project is present; otherwise _mTemplatePanel stays
    // null and each later use checks for that.
    Context context = (Context)traversable.get("Context");
    Project project= (context == null) ? null : context.getProject();
    if (project != null) {
        Class templateClass = 
          (Class)traversable.get(TEMPLATE_LIST_CLASS);
        _mTemplatePanel = 
            new TemplatePanel(project, templateClass);
        _mTemplatePanel.setTraversableContext(traversable);
        add(_mTemplatePanel, 
                    new GridBagConstraints(0, 1, // gridx, gridy
                                           1, 1, // gridwidth, gridheight
                                           1.0, 1.0, // weightx, weighty
                                           GridBagConstraints.NORTHWEST, // anchor
                                           GridBagConstraints.BOTH, // fill
                                           new Insets(20, 0, 0, 0), // insets
                                           0, 0)); // ipadx,y
        // Applies the suffix of the initially selected template at once, because that first
        // selection is made before any listener is attached and fires no event.
        if (_mUpdateSuffix) {
          URL url = _mTemplatePanel.getTemplateURL();
          if (url != null) {
            String suffix = URLFileSystem.getSuffix(url);
            _updateType(suffix);
          }
        }
      }
    // Read after the suffix update, so this picks up a model that _updateType may just have
    // swapped in.
    FileBuilderModel model = (FileBuilderModel)
            traversable.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");

    _mNewFilePanel.setSupportsAutoFill(false);
    _mNewFilePanel.setCanOverwriteOpenNodes(true);

    if (model != null) {
      _mNewFilePanel.setFileExtension(model.getFileExtension());
      _mNewFilePanel.setFileType(model.getFileType());
      _mNewFilePanel.setDirectoryURL(model.getDirectory());
      _mNewFilePanel.setFileName(model.getFileName());
      _mNewFilePanel.setNewFileURLValidator(model);
    }
  }

  @Override
  public void onEntry(TraversableContext traversable) {
    super.onEntry(traversable);
    if (_mTemplatePanel != null) {
      // Registered on each entry, so that selection changes reach propertyChange.
      _mTemplatePanel.addPropertyChangeListener(this);
        Boolean next = Boolean.FALSE;
        Boolean finish = Boolean.FALSE;
        // Next and Finish stay disabled while no template is selected, for example when the
        // project holds no templates.
        if (_mTemplatePanel.getTemplateURL() != null) {
          next = finish = Boolean.TRUE;
        }
        if (traversable.getWizardCallbacks() != null) {
          traversable.getWizardCallbacks().wizardEnableButtons(null, next, finish);
        }                
    }

  }

  @Override
  public void onExit(TraversableContext traversable) throws
    TraversalException {
    FileBuilderModel model = (FileBuilderModel)traversable.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
    _mNewFilePanel.resetURLCache(); // create a new URL Cache for generators
                                    // that resolve based on external models

    URL url =_mNewFilePanel.getFileURL();

    // Stores the full URL and the name without its suffix: for page.jsp with suffix .jsp the model
    // gets page, and an empty suffix leaves the name whole.
    if (url != null) {
      model.setURL(url);
      String fileName = URLFileSystem.getFileName(url);
      String suffix = URLFileSystem.getSuffix(url);
      if (suffix.length() != 0) {
        fileName = fileName.substring(0, fileName.length() - suffix.length());
      }
      model.setFileName(fileName);
    }
    if (_mTemplatePanel != null) {
      // Records in the context the template URL and the copy-use flag taken from the panel's
      // checkbox.
      _mTemplatePanel.updateTemplateInfo(traversable);
    }    
    super.onExit(traversable);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (!_mUpdateSuffix) {
      return;
    }
    // Only events from the template panel count; TemplatePanel reports its JList values, which are
    // URLs, so its selections reach the URL branch.
    if (evt.getSource() == _mTemplatePanel) {
      Object value = evt.getNewValue();
      if (value instanceof Node) {
        Node tmpNode = (Node)value;
        if (tmpNode != null) {
          URL tmpUrl = tmpNode.getURL();
          String suffix = URLFileSystem.getSuffix(tmpUrl);
          _updateType(suffix);
        }
      }
      else if (value instanceof URL) {
        // the template panel reports its selection as a URL
        _updateType(URLFileSystem.getSuffix((URL)value));
      }
    }
  }
  
  /**
   * Update the Panel and the Traversable context with the information
   * on the created file type, based on the file extension of the
   * template chosen
   * @param suffix the file extension of the template
   * (.jjt or .jxt)
   */
  private void _updateType(String suffix) {
    // Only .jjt and .jxt select a model, and any other suffix leaves the model and the file fields
    // unchanged; the chosen model replaces the one under the shared model key that init, onExit
    // and refreshFileBuilderModel all read.
    if (suffix.equals(".jjt")) {
      getTraversableContext()
        .put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
         getTraversableContext()
           .get("NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY"));
      refreshFileBuilderModel(getTraversableContext());
    }
    else if (suffix.equals(".jxt")) {

      getTraversableContext()
        .put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
         getTraversableContext()
           .get("NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY"));
      refreshFileBuilderModel(getTraversableContext());
      
    }
  }

    /**
     * Initialize the panel layout and add the file panel.
     * @throws java.lang.Exception
     */
    private void jbInit()
  throws Exception {

    setLayout(new GridBagLayout());
    
    // Horizontal fill with no vertical weight leaves the extra height to the template panel in row
    // 1.
    add(_mNewFilePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, 
                 GridBagConstraints.NORTHWEST, 
                 GridBagConstraints.HORIZONTAL, 
                 new Insets(0, 0, 0, 0), 0, 0));
  }

    protected TemplatePanel getTemplatePanel() {
        return _mTemplatePanel;
    }
    
  /**
   * Pushes the current model's extension, type and validator into the file panel while keeping a
   * name the user typed.
   */
  public void refreshFileBuilderModel(TraversableContext traversable) {
      FileBuilderModel model = (FileBuilderModel)
        traversable.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
      if (model != null) {
          String newFileExtension = model.getFileExtension();
          String newFileName = model.getFileName()+newFileExtension;
          _mNewFilePanel.setFileExtension(newFileExtension);
          _mNewFilePanel.setFileType(model.getFileType());
    
          //keep the file name that the user provided but with changed extension
          if (_mOldFileExtension == null) {
              // First refresh: directory and name come straight from the model.
              _mNewFilePanel.setDirectoryURL(model.getDirectory());
              _mNewFilePanel.setFileName(model.getFileName());
          }
          else { // generator changed, update text in file text field
              // Later refreshes: a field still holding the last default name gets the new model's
              // default, and a typed name ending in the old extension keeps its base, so home.jsp
              // becomes home.jspx; any other text is left alone.
              String origFileName = _mNewFilePanel.getFileField().getText();
              if (origFileName.equals(_mOldFileName)) {
                  _mNewFilePanel.getFileField().setText(newFileName);
              }
              else if (origFileName.endsWith(_mOldFileExtension)) {
                  //keep the file name that the user provided
                  int idx = origFileName.lastIndexOf(_mOldFileExtension);
                  if (idx != -1) {
                      origFileName = origFileName.substring(0, idx)+ newFileExtension;
                      _mNewFilePanel.getFileField().setText(origFileName);
                  }
              }
          }
          _mNewFilePanel.setNewFileURLValidator(model);
          // Remembered so the next refresh can recognise an untouched default.
          _mOldFileExtension = newFileExtension;
          _mOldFileName = newFileName;
          _mNewFilePanel.resetURLCache(); // create a new URL Cache for generators
          // Clears the URL carried over from the earlier setup; onExit sets it again from the file
          // panel.
          model.setURL(null);
      }
        
  }
}
