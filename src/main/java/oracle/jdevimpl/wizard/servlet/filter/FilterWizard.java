/*
 * Runs a multi-page wizard that collects a filter class's name, package and filter name, its
 * mapping and its init parameters, then generates the Java source, adds it to the project and
 * registers the filter in the web app descriptor. The constructor orders the pages as the optional
 * welcome page, anything the web-app helper adds, then the details, mapping and parameters pages.
 * wizardValidatePage listens on the welcome, details and mapping pages and cancels the event to
 * keep the user on a page. It also records _overWriteNode when the user agrees to replace an
 * existing file. finish, run by FilterWizardInvoker when the dialog finishes, reads that node and
 * the panels' values: it empties the node, lets FilterBuilder write the class, adds and saves the
 * node, then calls addFilterToDescriptor.
 */
package oracle.jdevimpl.wizard.servlet.filter;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.dialogs.ExceptionDialog;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.wizard.WizardWelcomePage;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.wizard.common.WizardFile;
import oracle.jdeveloper.xml.j2ee.war.Filter;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewWebAppTraversablePanelClassicWizardHelper;

public class FilterWizard extends Wizard implements WizardValidateListener
{
  private final ImageIcon _icon = (ImageIcon)WizardsArb.getIcon(108);
  private final String _key = "oracle.jdevimpl.wizard.servlet.filter.FilterWizard";
  /**
   * Added by addWelcomePage only when it is not hidden; isHidden reports the same flag to the
   * invoker.
   */
  private WizardWelcomePage _welPage = new WizardWelcomePage(_key);

  private FilterPanel1 _panel1                 = null;
  private FilterMappingPanel _mappingPanel = null;
  private FilterParamsPanel  _paramsPanel  = null;

  private ImageWizardPage _page1 = null;
  private ImageWizardPage _page2 = null;
  private ImageWizardPage _page3 = null;

  private FilterBuilder _filterBuilder = null;
  private Context m_context = null;  

  private Project  m_project = null;
  /**
   * Set only by page-one validation when the user confirms overwriting, and cleared on every
   * page-one validation. finish empties its buffer before the filter source is written.
   */
  private Node        _overWriteNode = null;

    /**
     * Asked in the constructor to add its page for the project. Its finish runs at the start of
     * finish(), before any file is written.
     */
    private final NewWebAppTraversablePanelClassicWizardHelper         m_NewWebAppTraversablePanelClassicWizardHelper;

    public FilterWizard(Context context)
  {
    m_context = context;
      m_project = context.getProject();
      _filterBuilder = new FilterBuilder(context);

      // Added before the helper page and the three filter pages, so the welcome page, when shown,
      // comes first.
      addWelcomePage();

      _panel1      = new FilterPanel1(context);
      _mappingPanel = new FilterMappingPanel();
      _paramsPanel  = new FilterParamsPanel();

      _page1 = new ImageWizardPage(_panel1, _icon.getImage(),WizardsArb.getString(311));
      _page2 = new ImageWizardPage(_mappingPanel, _icon.getImage(),WizardsArb.getString(317));
      _page3 = new ImageWizardPage(_paramsPanel, _icon.getImage(),WizardsArb.getString(318));


      m_NewWebAppTraversablePanelClassicWizardHelper = new NewWebAppTraversablePanelClassicWizardHelper(
                                                        this);
      // Runs before the three addPage calls, so any page the helper adds appears ahead of the
      // details page.
      m_NewWebAppTraversablePanelClassicWizardHelper.addPageIfNecessary(
                                                        m_project, _icon.getImage(),
                                                        "f1_httpservfilterwebappversion_html");
      

      addPage(_page1);
      addPage(_page2);
      addPage(_page3);    

      // Starts true; the invoker flips it on each selection change, clearing it on the mapping and
      // parameters pages.
      setMustFinish(true);
      
      // The parameters page gets no validate listener, so leaving it is never blocked here.
      _welPage.addWizardValidateListener(this);
      _page1.addWizardValidateListener(this);
      _page2.addWizardValidateListener(this);

      HelpSystem.getHelpSystem().registerTopic((JComponent)_page1.getContent(),"f1_httpservfilterdetails_html");
      HelpSystem.getHelpSystem().registerTopic((JComponent)_page2.getContent(),"f1_httpservfiltermap_html");
      HelpSystem.getHelpSystem().registerTopic((JComponent)_page3.getContent(),"f1_httpservfilterparams_html");
  }
 
  /*
  ** Wizard Finish
  */ 
  public void finish()
  {
      _paramsPanel.validate();
    
      // Runs before the source and descriptor changes below.
      m_NewWebAppTraversablePanelClassicWizardHelper.finish(m_project);
      
      // remove content from file and fire structure changed event if necessary
      if(_overWriteNode != null)
      {
        // Assumes the node found at the ".java" path is a JavaSourceNode.
        JavaSourceNode srcNode = (JavaSourceNode)_overWriteNode;
        TextBuffer textBuffer = null;
        try
        {
          // remove file contents
          textBuffer = srcNode.acquireTextBuffer();
          int textBufferLength = textBuffer.getLength();
          // The structure-changed event fires only when text was actually removed. Any exception
          // in this block is dropped and generation continues.
          if(textBufferLength > 0)
          {
            textBuffer.remove(0,textBufferLength);
            UpdateMessage.fireStructureChanged(srcNode);
          }
        }
        catch (Exception ex)
        {
        }
      }   
      // An empty package becomes null, so the most recent package is recorded only for a non-empty
      // name.
      String pkgName = ModelUtil.nullifyIfEmpty(_panel1.getPackageName());      
      if (pkgName != null && m_project != null)
        JavaProject.getInstance(m_project).setMostRecentPackage(pkgName);

      // create filter java file
      URL filterURL =    _filterBuilder.createFilter(_panel1.getClassName(),_panel1.getPackageName());

      // add the Servlet Runtime library to the project
      JProjectLibraries      jProjectLibraries = JProjectLibraries.getInstance(m_project);
      // Added on every finish, whether or not a file URL came back.
      jProjectLibraries.addLibrary("Servlet Runtime");
    
      // Add file node to project
      if (filterURL != null) {
          Node node = null; 
          try {
              // Reflection failures leave node null, which skips adding and saving it.
              node = NodeFactory.findOrCreate(filterURL);
          }
          catch (InstantiationException e) {node = null; }
          catch (IllegalAccessException e) { node = null;}    
      
          if (node != null) {    
              // add the node into the project
              m_project.add (node, PathsConfiguration.JAVA_CONTENT_SET_KEY);

              // save the file here
              try {
                  // A save failure is shown, but the descriptor is still updated afterwards.
                  node.save();
              }
              catch (IOException ex) {
                  ExceptionDialog.showExceptionDialog(m_context, ex);
              }               
              
              CommandProcessor.getInstance().flush(node);
          }
      }
      
      // Add Filter to Web.xml
      addFilterToDescriptor();
  }
  
  /*
  ** Wizard Next
  */ 
  public void wizardValidatePage(WizardEvent event)
  {
      // A null message with canContinue false cancels without an error dialog, as when the user
      // declines to overwrite.
      String message = null;

      boolean canContinue = true;


      if (event.getPage() == _page1) {
          // Restores mustFinish each time page one is validated, since the invoker may have
          // cleared it.
          setMustFinish(true); 
          String className = _panel1.getClassName().trim();
          String packageName = _panel1.getPackageName().trim();   
          String filterName = _panel1.getFilterName().trim();
    
          // check if node already exists
          String fullName;
          if (packageName.length() != 0) {
            fullName = packageName.replace('.', '/') + '/' + className + ".java";
          } else {
            fullName = className + ".java";
          }
      
          // Builds the target path from the first source path entry. For example, package "a.b"
          // and class "F" give "a/b/F.java" after that root.
          URL servletURL = URLFactory.newURL(PathsConfiguration.getInstance(m_project).getProjectSourcePath().getFirstEntry() + fullName);
          String fileName = URLFileSystem.getFileName(servletURL);
          Node node = NodeFactory.find(servletURL);
          // Reset first so a choice from an earlier visit to this page cannot carry over.
          _overWriteNode = null;
          if (node != null) {
              // NodeFactory.find only looks up existing nodes, so the prompt appears only when a
              // node for that path is already known.
              int ok = JOptionPane.showConfirmDialog(this, "The file " + fileName +
                                               " already exists.\n Would you like to overwrite?", "Filter Wizard Error Message",
                                               JOptionPane.YES_NO_OPTION);
              if (ok == JOptionPane.YES_OPTION) {
                  _overWriteNode =  node;
                  canContinue = true;
              } else {
                  _overWriteNode = null;
                  _panel1.getClassFld().requestFocus();
                  // The name checks below still run and may replace the message.
                  canContinue = false;
              }
          }
      
          // check class name syntax and length
          if (className.trim().length() == 0) {
              message = "Please specify a class name";
              canContinue = false;
              _panel1.getClassFld().requestFocus();
          }
          else if (!WizardFile.isClassNameValid(className) || className.length() > 250) {
              // Shortens the echoed text only: a 300-character name is shown as its first 10
              // characters in the message.
              if (className.length() > 250)
                  className = className.substring(0,10);
              message = "\"" + className + "\" is not a valid class name.";
              canContinue = false;   
              _panel1.getClassFld().requestFocus();        
          }
          else if (!WizardFile.isPackageNameValid(packageName) || packageName.length() > 250) {
              if (packageName.length() > 250)
                  packageName = packageName.substring(0,10);
              message = "\"" + packageName + "\" is not a valid package name.";
              canContinue = false; 
              _panel1.getPackageFld().requestFocus();          
          }
          else if (filterName.trim().length() == 0) {
              message = "Please specify a filter name.";
              _panel1.getFilterNameFld().requestFocus();
              canContinue = false;
       
          }
          else if (!WizardFile.isClassNameValid(filterName) || filterName.length() > 250) {
              if (filterName.length() > 250)
                  filterName = filterName.substring(0,10);
              message = "\"" + filterName + "\" is not a valid filter name.";
              _panel1.getFilterNameFld().requestFocus();
              canContinue = false;
          }
      }
  
      else if (event.getPage() ==  _page2) {
          // A URL pattern is required only when mapping by URL pattern; a servlet-name mapping is
          // not checked here.
          if(!_mappingPanel.useServletName()){
              if(_mappingPanel.getURLPattern() == null || _mappingPanel.getURLPattern().trim().length() == 0) {
                  message = "URL Pattern cannot be empty.  Please choose a valid URL pattern.";
                  canContinue = false; 
                  _mappingPanel.getURLPatternFld().requestFocus();
              }
          }
      }
  
      if (!canContinue) {   
      
          if (message != null)
              MessageDialog.error (this,
              message,
              "Filter Error Message", null);
      
          // Cancelling the event keeps the wizard on the current page.
          Cancelable cancelable = (Cancelable) event;
          cancelable.cancel();
      }
  }
  /*
  ** Welcome Page
  */
   public void addWelcomePage()
  {  
      // When hidden, no welcome page is added and the invoker titles the dialog with the
      // details-page label instead.
      if (!_welPage.isHidden()) {
          _welPage.setTitle(WizardsArb.getString(305));
          _welPage.setDescription(WizardsArb.getString(304));
          _welPage.setImage(_icon.getImage()); 
          ImageWizardPage welImgPage = _welPage.getWizardPage();
          welImgPage.setLabel(WizardsArb.getString(303));
      
          HelpSystem.getHelpSystem().registerTopic((JComponent)welImgPage.getContent(),"f1_httpservfilterwelcome_html");
          addPage(welImgPage);
      }
   }
  
   public boolean isHidden()
   {
     return _welPage.isHidden();
   }
  
   /*
   ** Add Filter to descriptor
   */

  private void addFilterToDescriptor()
  {
    try
    {
      // Open web.xml
      WebAppNode node = WebAppNode.findOrCreateIn(m_context.getProject());

      WebApp webApp = node.getWebApp();

      // add filter
      String filterName = _panel1.getFilterName();
      String packageName = _panel1.getPackageName();
      // classes in the default package have no package prefix
      String filterClass = (packageName != null && packageName.length() == 0)
                           ? _panel1.getClassName()
                           : packageName + "." + _panel1.getClassName();
      Filter filter = webApp.addFilter(filterName ,filterClass);

      // get filter parameters
      ArrayList paramList = _paramsPanel.getParameters();

      // Each entry is an Object[] holding the name at index 0 and the value at index 1. Both are
      // turned into strings and added as init params in list order.
      int size = paramList.size();
      for(int i=0; i<size; i++){
        Object[] obj = (Object[])paramList.get(i);
        String name = obj[0].toString();
        String value= obj[1].toString();
        filter.addInitParam(name,value);
      }



      // get servlet name or url pattern
      boolean useServletName = _mappingPanel.useServletName();

      // Exactly one mapping is added, either by servlet name or by URL pattern, as the mapping
      // panel chose.
      if(useServletName){
        String servletName =_mappingPanel.getServletName();
        webApp.addFilterMappingServletName(filterName, servletName);
      } else {
        String urlPattern =_mappingPanel.getURLPattern();
        webApp.addFilterMappingUrlPattern(filterName, urlPattern);
      }

      // save change
          node.commit();        
    }
    catch (Exception e)
    {

      // Any failure here is printed and shown. The Java file created earlier stays in the project.
      e.printStackTrace();
      ExceptionDialog.showExceptionDialog(m_context, e);
    }
  }

    /**
     * The invoker compares the selected page with this page and the mapping page to decide
     * mustFinish.
     */
    public ImageWizardPage getFinishPage() {
      return _page3;
    }

    public ImageWizardPage getMappingPage() {
      return _page2;
    }
}
