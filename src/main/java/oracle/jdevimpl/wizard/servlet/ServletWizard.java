/*
 * A multi-page wizard that collects a servlet's class, package, generation options, URL mapping
 * and init parameters, then generates the source file and registers it in the project. The
 * constructor builds the pages and makes the wizard the validator of the details, mapping and
 * parameter pages. Validating the details page decides whether an existing source file will be
 * overwritten and keeps that node for finish(). finish() empties any file being overwritten,
 * copies panel values into the shared ServletModel, has ServletBuilder write the servlet, adds the
 * new node to the project and then records the servlet in web.xml.
 */
package oracle.jdevimpl.wizard.servlet;

import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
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
import oracle.jdeveloper.java.legacy.JotNames;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.wizard.common.WizardFile;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewWebAppTraversablePanelClassicWizardHelper;

final class ServletWizard extends Wizard implements WizardValidateListener
{
  public ServletWizard(Context context)
  {
    _context = context;
    _prj = _context.getProject();
    _welcomePanel = new ServletWelcomePanel(_context);
    _welcomePage = new ImageWizardPage(_welcomePanel, _icon.getImage(), WizardsArb.getString(
      110));

    _mappingPage = new ImageWizardPage(_mappingPanel, _icon.getImage(), WizardsArb.getString(
      144));

    _paramPage = new ImageWizardPage(_paramPanel, _icon.getImage(), WizardsArb.getString(
      111));


    _welcomePage.addWizardValidateListener(this);
    _mappingPage.addWizardValidateListener(this);
    _paramPage.addWizardValidateListener(this);

    HelpSystem.getHelpSystem().registerTopic((JComponent) _welcomePage.getContent(), "f1_httpservletdetails_html");
    HelpSystem.getHelpSystem().registerTopic((JComponent) _paramPage.getContent(), "f1_httpservletparams_html");
    HelpSystem.getHelpSystem().registerTopic((JComponent) _mappingPage.getContent(), "f1_httpservletmap_html");

    // Page order matters: the welcome page is index 0, so when it is hidden the invoker selects
    // index 1, which is the web-app version page if the helper added one and the details page
    // otherwise.
    addWelcomePage();

    m_NewWebAppTraversablePanelClassicWizardHelper = 
            new NewWebAppTraversablePanelClassicWizardHelper(this);
    m_NewWebAppTraversablePanelClassicWizardHelper.addPageIfNecessary(_prj, _icon.getImage(), 
            "f1_httpservletwebappversion_html");
    
    addPage(_welcomePage);
    addPage(_mappingPage);
    addPage(_paramPage);
    // The builder gets the same ServletModel instance that populateServletModel fills in finish()
    // just before createServlet is called.
    _builder = new ServletBuilder(context, _model);
  }

  public void finish()
  {
    m_NewWebAppTraversablePanelClassicWizardHelper.finish(_prj);
    // A node is present only if the user agreed to overwrite during validation; its text is
    // removed before generation, and any exception here is ignored so generation still goes ahead.
    if (this.getOverWriteNode()!=null)
    {
        JavaSourceNode srcNode = this.getOverWriteNode();
        TextBuffer textBuffer = null;
        try 
        {
            textBuffer = srcNode.acquireTextBuffer();
            int textBufferLength = textBuffer.getLength();
            // An already empty buffer is left alone and fires no structure-change notification.
            if (textBufferLength>0)
            {
                textBuffer.remove(0, textBufferLength);
                UpdateMessage.fireStructureChanged(srcNode);
            }
        }
        catch (Exception ex)
        {
        }
    }
    
    // nullifyIfEmpty turns an empty package into null, so the default package is never stored as
    // the most recent package.
    String pkgName = ModelUtil.nullifyIfEmpty(_welcomePanel.getPackageName());
    if (pkgName != null && _prj!=null) 
    {
      JavaProject.getInstance(_prj).setMostRecentPackage(pkgName);
    }
    
    populateServletModel();
    // A null result skips adding and saving the node, but the library and the web.xml entry below
    // are still added.
    URL createdServlet = _builder.createServlet();

    Project prj = _context.getProject();
    JProjectLibraries libs = JProjectLibraries.getInstance(prj);
    libs.addLibrary("Servlet Runtime");

    if (createdServlet != null)
    {
      Node node = null;

      try
      {
        // Reflection failures are swallowed and leave node null, which skips the project update.
        node = NodeFactory.findOrCreate(createdServlet);
      }
      catch (InstantiationException ie)
      {}
      catch (IllegalAccessException iae)
      {}

      if (node != null)
      {
          _prj.add(node, PathsConfiguration.JAVA_CONTENT_SET_KEY);
          
        // do not fall over if save fails
        try { node.save(); } catch (IOException e) { ExceptionDialog.showExceptionDialog(_context, e); }
        // Runs even when the save failed, because the IOException is caught and shown in a dialog
        // above.
        CommandProcessor.getInstance().flush(node);
      }
    }
      
    addToWebXml();
  }

  @Override
  protected void setSelectedPage(WizardPage page)
  {
    super.setSelectedPage(page);
    // Must-finish is turned off only on the mapping and parameter pages and turned on for every
    // other page.
    setMustFinish(page != _mappingPage && page != _paramPage);
  }

  private void populateServletModel()
  {
    _model.setHeaderComments(_welcomePanel.useHeaderComments());
    _model.setSingleThreadModel(_welcomePanel.useSingleThreadModel());
    _welcomePanel.addMethodsToUse(_model);
    _model.setContentType(_welcomePanel.getContentType());
    _model.setParameterList(_paramPanel.getParameters());
    _model.setClassName(_welcomePanel.getClassName());
    // This overwrites the slash-separated package stored during validation, so the builder and
    // web.xml see the dotted form, e.g. "com.acme" rather than "com/acme".
    _model.setPackageName(_welcomePanel.getPackageName());
  }

  /**
   * Returns true when the class name is a valid identifier of at most 250 characters and the
   * package is empty or valid and at most 250 characters; otherwise it shows an error dialog and
   * returns false.
   */
  boolean packageAndClassAreOk()
  {
    String className   = _welcomePanel.getClassName();
    String packageName = _welcomePanel.getPackageName();

    if (className == null ||
        !JotNames.isValidIdentifier(className)
        || className.length() > 250)
    {
      // A blank or null name gets the missing-name message; any other bad name gets the
      // invalid-name message.
      if (className == null || className.trim().length() == 0)
      {
        MessageDialog.error(this, WizardsArb.getString(155),
                            WizardsArb.getString(154),
                            "f1_httpservletdetailserror_html");
      }
      else
      {
        // Only the first 20 characters of an over-long name go into the message, e.g. a
        // 300-character name is shown as its first 20 characters.
        if (className.length()>250)
            className = className.substring(0, 20);
        MessageDialog.error(this, WizardsArb.format(156, className,
                                                   WizardsArb.getString(159)),
                            WizardsArb.format(157,
                                             WizardsArb.getString(158)),
                            "f1_httpservletvalidfail_html");
      }

      (_welcomePanel.getClassField()).requestFocus();

      return false;
    }
    else if (packageName == null || packageName.trim().length() == 0
             || (WizardFile.isPackageNameValid(packageName) && packageName.length()<=250))
    {
      // no package specified is ok.

      return true;
    }
    else
    {
      // An over-long package name is shortened the same way, to its first 20 characters, for the
      // message.
      if (packageName.length()>250)
          packageName = packageName.substring(0, 20);
        MessageDialog.error(this, WizardsArb.format(156, packageName,
                                                    WizardsArb.getString(161)),
                            WizardsArb.format(157,
                                              WizardsArb.getString(160)),
            "f1_httpservletvalidfail_html");

      return false;
    }
  }

  // Add the new servlet to the web.xml file for this project

  private final void addToWebXml()
  {
    String packageName = _model.getPackageName();
    String fullName = "";
    // With package "com.acme" and class "Hello" the servlet class is "com.acme.Hello"; with an
    // empty package it is just "Hello".
    if (packageName.length() > 0)
    {
      fullName = packageName + "." + _model.getClassName();
    }
    else
    {
      fullName = _model.getClassName();
    }

    try
    {
      WebAppNode node = WebAppNode.findOrCreateIn(_context.getProject());
      WebApp webApp = node.getWebApp();
      // The servlet name is the mapping panel's name when a mapping is used and the class name
      // otherwise; a URL mapping is only added in the first case.
      webApp.addServlet(_mappingPanel.useMapping() ? _mappingPanel.getNameValue() : _model.getClassName(),
                        fullName, false);
      if (_mappingPanel.useMapping())
      {
        webApp.addServletMapping(_mappingPanel.getNameValue(), _mappingPanel.getMapping());
      }
      // Any failure here is only printed, so finish() still completes without a web.xml entry.
      node.commit();
    }
    catch (Exception e)
    { e.printStackTrace();}
  }

  //------- Wizard Page Validation -------------------

  public void wizardValidatePage(WizardEvent event)
  {
    boolean canContinue = true;

    if (event.getPage() == _welcomePage)
    {
      String className   = _welcomePanel.getClassName();
      // Turns the package into a path to find the target file, e.g. "com.acme" and "Hello" give
      // "com/acme/Hello.java" after the first source-path entry.
      String packageName = _welcomePanel.getPackageName().replace('.', '/');
      String fullName = packageName + "/" + className + ".java";
      URL servletURL = URLFactory.newURL(PathsConfiguration.getInstance(_prj).getProjectSourcePath().getFirstEntry()+fullName);
      String fileName = URLFileSystem.getFileName(servletURL);

      Node node = NodeFactory.find(servletURL);
      // An existing node prompts for overwrite: Yes records it for finish() to clear, No returns
      // focus to the class field and blocks the move.
      if (node != null)
      {
        // Check to see if we should replace it or not.
        int ok = JOptionPane.showConfirmDialog(this, WizardsArb.format(162, fileName),
                                               WizardsArb.getString(163),
                                               JOptionPane.YES_NO_OPTION);
        if (ok == JOptionPane.YES_OPTION)
        {
          setOverWriteNode(node);
          canContinue = true;
        }
        else
        {
          setOverWriteNode(null);
          (_welcomePanel.getClassField()).requestFocus();
          canContinue = false;
        }
      }
      else
      {
        // Name checks run only when no existing file was found; accepting an overwrite skips them.
        setOverWriteNode(null);
        // Check if filled in data is OK.
        canContinue = packageAndClassAreOk();
      }


      // Save these values in the model
      _model.setClassName(className);
      _model.setPackageName(packageName);

    }
    else if (event.getPage() == _paramPage)
    {
      // Clear any editing processes in progress
      if ((_paramPanel.getTable().getCellEditor()) != null)
      {
        // Ends any cell edit still in progress so that validateTable sees the value being typed.
        _paramPanel.getTable().getCellEditor().stopCellEditing();
      }
      canContinue = _paramPanel.validateTable();
    }
    if (!canContinue)
    {
      // Cancelling the validation event keeps the wizard on the current page.
      Cancelable cancelable = (Cancelable) event;
      cancelable.cancel();
    }
  }

  /**
   * Called each time the mapping page is shown; it fills in the name with the class name and the
   * URL pattern with "/" plus the class name in lower case, e.g. "HelloServlet" gives
   * "/helloservlet".
   */
  final void setMapping()
  {
    String packageName = _welcomePanel.getPackageName();
    String classname   = _welcomePanel.getClassName();
    String fullName = "";
    if (packageName.length() > 0)
    {
      fullName = packageName + "." + classname;
    }
    else
    {
      fullName = classname;
    }
    String mapping = "/" + classname.toLowerCase();
    _mappingPanel.setNameValue(_welcomePanel.getClassName());
    _mappingPanel.setMapping(mapping);
  }

  public void addWelcomePage()
  {
    _welPage.setTitle(WizardsArb.getString(140));
    _welPage.setDescription(WizardsArb.getString(141));
    _welPage.setImage(_icon.getImage());

    ImageWizardPage welImgPage = _welPage.getWizardPage();
    welImgPage.setLabel(WizardsArb.getString(140));
    HelpSystem.getHelpSystem().registerTopic((JComponent) welImgPage.getContent(), "f1_httpservletwelcome_html");
    addPage(welImgPage);
  }

  public boolean isHidden()
  {
    return _welPage.isHidden();
  }

  public final void setOverWriteNode(Node overwriteNode)
  {
    _overwriteNode = overwriteNode;
  }

  /**
   * Returns null unless the user chose to overwrite an existing file on the details page.
   */
  public final JavaSourceNode getOverWriteNode()
  {
    return (JavaSourceNode)_overwriteNode;
  }

  ImageWizardPage getMappingPage() {
      return _mappingPage;
  }

  //------- Data Members -------------------

  private final ServletWelcomePanel          _welcomePanel;
  private final ServletParamPanel            _paramPanel     = new ServletParamPanel();
  private final ServletMappingPanel          _mappingPanel   = new ServletMappingPanel();
  private final String                       _key            = "oracle.jdevimpl.wizard.servlet.ServletWizard";
  private WizardWelcomePage                  _welPage        = new WizardWelcomePage(_key);

  private final ImageIcon                    _icon           = (ImageIcon) WizardsArb.getIcon(108);
  private final ImageWizardPage              _welcomePage;
  private final ImageWizardPage              _paramPage;
  private final ImageWizardPage              _mappingPage;
  private final ServletModel                 _model          = new ServletModel();
  private       ServletBuilder               _builder;
  private       Context                      _context;
  private       Project                     _prj            = null;
  /**
   * Set by wizardValidatePage and read by finish(); it is cleared again whenever no overwrite
   * applies.
   */
  private Node                                     _overwriteNode  = null;
  private final NewWebAppTraversablePanelClassicWizardHelper m_NewWebAppTraversablePanelClassicWizardHelper;
}
