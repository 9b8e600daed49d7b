/*
 * Wizard step that wraps a NewFilePanel for choosing the new file's directory and name, and keeps
 * it in step with a FileBuilderModel read from the traversable context. refreshFileBuilderModel
 * pushes the model's extension, type, directory and name into the panel. On later calls it
 * rewrites the typed name when the extension changes. onExit validates the chosen URL and stores
 * it, and the name without its extension, back into the model. Subclasses can add a description
 * component and change the panel's vertical weight through two hooks.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.event.DocumentListener;

import oracle.ide.component.NewFilePanel;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class NewFileTraversablePanel extends AbstractWebAppTraversablePanel
{
    public NewFileTraversablePanel() 
    {
        // Null prompts keep the NewFilePanel defaults; a null browse label falls back to a
        // resource string.
        this(null, null, null); 
    }
    
    public NewFileTraversablePanel(final String filePrompt, final String directoryPrompt, final String browseButtonLabel)
    {
        super();
        try 
        {
            jbInit();
        }
        catch(java.lang.Exception e)
        {
            e.printStackTrace();
        }
        if (filePrompt != null)
        {
          m_NewFilePanel.setFilePrompt(filePrompt);
        }
        if (directoryPrompt != null)
        {
          m_NewFilePanel.setDirectoryPrompt(directoryPrompt);
        }
        // Passing null for a prompt or label keeps the NewFilePanel's own default for it.
        m_NewFilePanel.setBrowseButtonLabel(browseButtonLabel != null? browseButtonLabel : JspArb.getString(15));
    }
    
    public void addDocumentListener(final DocumentListener documentListener) 
    {
      // The listener is registered on both the file-name and directory fields, so it hears edits
      // to either one.
      m_NewFilePanel.getFileField().getDocument().addDocumentListener(documentListener);
      m_NewFilePanel.getDirectoryField().getDocument().addDocumentListener(documentListener);
    }
    
    public void setInteractiveMode(final boolean interactiveMode) 
    {
      m_NewFilePanel.setInteractiveMode(interactiveMode);
    }
    
    protected void init(final TraversableContext traversableContext) 
    {
        m_NewFilePanel.setSupportsAutoFill(false);
        m_NewFilePanel.setCanOverwriteOpenNodes(true);
        
        // The model may be missing from the context, in which case the panel keeps its defaults.
        refreshFileBuilderModel(traversableContext);
    }
    
    public void onEntry(final TraversableContext traversableContext) 
    {
        super.onEntry(traversableContext);
        if (traversableContext.getWizardCallbacks() != null) 
        {
            traversableContext.getWizardCallbacks().wizardEnableButtons(null, null, Boolean.TRUE);
        }
    }
    
    /**
     * Stores the chosen file URL and the file name without its extension
     * in the file builder model.
     */
    public void onExit(final TraversableContext traversableContext) throws TraversalException {
        // This assumes the model is present; if it is absent, a non-null URL leads to a
        // NullPointerException below.
        final FileBuilderModel fileBuilderModel = (FileBuilderModel)traversableContext.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
        // The cache is cleared so that the URL is rebuilt from the current field text instead of a
        // stale value.
        m_NewFilePanel.resetURLCache();
        final URL fileURL = m_NewFilePanel.getFileURL();
        if (fileURL == null) 
        {
            // A null URL means the name or directory is not usable, and the exception keeps the
            // wizard on this step.
            throw new TraversalException(null);
        }
        fileBuilderModel.setURL(fileURL);
        final String fileName = URLFileSystem.getFileName(fileURL);
        final String fileExtension = URLFileSystem.getSuffix(fileURL);
        
        String fileRoot = null;   
        // The suffix includes its dot, so "index.jsp" with ".jsp" gives the root "index"; a name
        // without a suffix is kept whole.
        if (fileExtension.length() == 0)
        {
            fileRoot = fileName;
        }
        else
        {
            fileRoot = fileName.substring(0, fileName.length() - fileExtension.length());
        }
        
        fileBuilderModel.setFileName(fileRoot);
        
        super.onExit(traversableContext);
    }
    
    
    protected void refreshFileBuilderModel(final TraversableContext traversableContext) 
    {   
        final FileBuilderModel fileBuilderModel = 
          (FileBuilderModel)traversableContext.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
        if (fileBuilderModel!= null) 
        {
            final String newFileExtenstion = fileBuilderModel.getFileExtension();
            final String newFileName = fileBuilderModel.getFileName() + newFileExtenstion;
            
          m_NewFilePanel.setFileExtension(newFileExtenstion);
          m_NewFilePanel.setFileType(fileBuilderModel.getFileType());
          
          // A null old extension marks the first refresh, so the model's directory and name are
          // copied in. On later refreshes the typed name is adjusted: an untouched default such as
          // "untitled.jsp" becomes the new default, "untitled.jspx". An edited name that still
          // ends in the old extension only has that extension swapped, so "foo.jsp" becomes
          // "foo.jspx". Any other name is left as typed.
          if (m_OldFileExtension == null)
          {
              m_NewFilePanel.setDirectoryURL(fileBuilderModel.getDirectory());
              m_NewFilePanel.setFileName(fileBuilderModel.getFileName());
          }
          else
          {
              final String fileName = m_NewFilePanel.getFileField().getText();
              if (fileName.equals(m_OldFileName))
              {
                  m_NewFilePanel.getFileField().setText(newFileName);
              }
              else if (fileName.endsWith(m_OldFileExtension))
              {
                  final int index = fileName.lastIndexOf(m_OldFileExtension);
                  if (index != -1)
                  {
                      final String newFileName2 = fileName.substring(0, index) + newFileExtenstion;
                      m_NewFilePanel.getFileField().setText(newFileName2);
                  }
              }
          }
            
            m_NewFilePanel.setNewFileURLValidator(fileBuilderModel);
            
            // The defaults are remembered so the next refresh can tell whether the user has edited
            // the name.
            m_OldFileExtension = newFileExtenstion;
            m_OldFileName = newFileName;
            
            // The model's URL is cleared so that no earlier URL survives a refresh; onExit sets it
            // again from the panel.
            m_NewFilePanel.resetURLCache();
            (fileBuilderModel).setURL(null);
        }
    }
    
    protected final NewFilePanel getNewFilePanel()
    {
        return m_NewFilePanel;
    }
    
    /**
     * This hook and getDescriptionComponent are called from jbInit during construction, before any
     * subclass fields are set, so overrides must not rely on those fields.
     */
    protected boolean isNewFilePanelBottomMostComponent()
    {
        return true;
    }
    
    protected Component getDescriptionComponent()
    {
        return null;
    }
    
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        final Component descriptionComponent = getDescriptionComponent();
        if (descriptionComponent != null)
        {
            this.add(descriptionComponent, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 0), 0, 0));
        }
        // A vertical weight of 1.0 makes the file panel take the spare height; subclasses that
        // place components below it return false.
        this.add(m_NewFilePanel, new GridBagConstraints(0, 1, 3, 1, 1.0, isNewFilePanelBottomMostComponent() ? 1.0 : 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private NewFilePanel m_NewFilePanel = new NewFilePanel();

    private String m_OldFileName;
    private String m_OldFileExtension;
}
