/*
 * Runs a wizard that collects a listener class name, a package and a choice of four listener
 * interfaces, then generates the class and registers it with the project's web application. The
 * constructor builds the pages in order and subscribes this object as validate listener on the
 * welcome, details and interface pages. wizardValidatePage checks the names, asks before
 * overwriting an existing source file and cancels the event when input is rejected. It records any
 * file to overwrite in _overWriteNode, which finish later empties before the builder writes the
 * new source, the node is added and saved, and the descriptor entry is added.
 */
package oracle.jdevimpl.wizard.servlet.listener;

import java.io.IOException;
import java.net.URL;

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
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.NewWebAppTraversablePanelClassicWizardHelper;

public class ListenerWizard extends Wizard
  implements WizardValidateListener
{
  /**
   * Page order follows call order: the welcome page if shown, then any page the helper decides to
   * add, then the details page and the interface page. The welcome page gets a validate listener
   * even when it is hidden and never added.
   */
  public ListenerWizard(Context context)
  {
    _context = context;
    _listenerBuilder = new ListenerBuilder(_context);
    _prj = context.getProject();
    
    // This can run before the panels exist because _welPage and _icon are set by field
    // initializers, which run before the constructor body.
    addWelcomePage();
    _panel1 = new ListenerPanel1(context);
    _panel2 = new ListenerPanel2();

    _page1 =
        new ImageWizardPage(_panel1, _icon.getImage(), WizardsArb
                            .getString(328));
    _page2 =
        new ImageWizardPage(_panel2, _icon.getImage(), WizardsArb
                            .getString(329));
    m_NewWebAppTraversablePanelClassicWizardHelper =
            new NewWebAppTraversablePanelClassicWizardHelper(this);
    m_NewWebAppTraversablePanelClassicWizardHelper.addPageIfNecessary(_prj, _icon.getImage(),"f1_httpservlistenerwebappversion_html");
    addPage(_page1);
    addPage(_page2);

    _page1.addWizardValidateListener(this);
    _page2.addWizardValidateListener(this);
    _welPage.addWizardValidateListener(this);

    HelpSystem.getHelpSystem()
              .registerTopic((JComponent)_page1.getContent(),
                             "f1_httpservlistenerdetails_html");
    HelpSystem.getHelpSystem()
              .registerTopic((JComponent)_page2.getContent(),
                             "f1_httpservlistenerinterface_html");
  }


  /**
   * Called by the invoker when the dialog reports the wizard finished; the overwritten file's text
   * is cleared before createListener runs.
   */
  public void finish()
  {
    m_NewWebAppTraversablePanelClassicWizardHelper.finish(_prj);

    // add the list of libraries for a servlet 
    // to the project (servlet runtime)
    JProjectLibraries.getInstance(_prj).addLibrary("Servlet Runtime");

    // empty out the contents of the file that is about to be overwritten
    if (_overWriteNode != null)
    { 
      JavaSourceNode srcNode = (JavaSourceNode)_overWriteNode;
      TextBuffer textBuffer = null;
      try
      {
        textBuffer = srcNode.acquireTextBuffer();
        int textBufferLength = textBuffer.getLength();
        // Only a non-empty buffer is cleared and announced, so an empty file produces no
        // structure-change notification.
        if (textBufferLength > 0)
        {
          textBuffer.remove(0, textBufferLength);
          UpdateMessage.fireStructureChanged(srcNode);
        }
      }
      catch (Exception ex)
      {
        // ignore if the contents can't be removed
      }
    }

    // nullifyIfEmpty turns an empty package into null, so the default package is never stored as
    // the most recent package.
    String pkgName = ModelUtil.nullifyIfEmpty(_panel1.getPackageName());
    if ((pkgName != null) && (_prj != null))
    {
      JavaProject.getInstance(_prj).setMostRecentPackage(pkgName);
    }

    // The builder receives the raw package name rather than the nullified one, and the four
    // checkbox states in the order context, context attribute, session, session attribute.
    URL listenerURL = _listenerBuilder.createListener(_panel1.getClassName(),
                                                      _panel1.getPackageName(),
                                                      _panel2.getContextListenerBoxValue(),
                                                      _panel2.getContextAttrListenerBoxValue(),
                                                      _panel2.getSessionListenerBoxValue(),
                                                      _panel2.getSessionAttrListenerBoxValue());
    // With a null URL nothing is added or saved, but the descriptor entry is still added below.
    if (listenerURL != null)
    {
      Node node = null;
      try
      {
        // If either exception is thrown, node stays null and the project is left unchanged.
        node = NodeFactory.findOrCreate(listenerURL);
      }
      catch (InstantiationException e)
      {
      }
      catch (IllegalAccessException e)
      {
      }

      if (node != null)
      {
        _prj.add(node, PathsConfiguration.JAVA_CONTENT_SET_KEY);
        try
        {
          node.save(); // save the file just created
        }
        catch (IOException e)
        {
          ExceptionDialog.showExceptionDialog(_context, e);
        }
        CommandProcessor.getInstance().flush(node);
      }
    }

    addListenerToDescriptor();
  }

  /**
   * Runs for every page validation. The file-exists check comes first whatever the page, then the
   * page-specific checks; a rejection leaves canContinue false and cancels the event.
   */
  public void wizardValidatePage(WizardEvent event)
  {
    String message = null;
    boolean canContinue = true;
    String className = _panel1.getClassName();
    String packageName = _panel1.getPackageName();


    // Example: package "a.b" and class "L" give "a/b/L.java"; the dots become folders.
    String fullName = packageName.replace('.', '/') + "/" + className + ".java";
    // The source URL is the first project source root followed by the package path.
    URL servletURL =  URLFactory.newURL(PathsConfiguration.getInstance(_prj).getProjectSourcePath().getFirstEntry() + fullName);

    String fileName = URLFileSystem.getFileName(servletURL);
    Node n = NodeFactory.find(servletURL);
    // Cleared on each validation so an earlier yes does not carry over after the name changes.
    _overWriteNode = null;
    if (n != null)
    {
      int ok =
        JOptionPane.showConfirmDialog(this, "The file " + fileName + " already exists.\n Would you like to overwrite?","Listener Wizard Error Message", JOptionPane.YES_NO_OPTION);
        // 0 is JOptionPane.YES_OPTION; any other answer, including closing the dialog, refuses the
        // overwrite and returns focus to the class field.
        if (ok == 0)
        {
          _overWriteNode = n;
          canContinue = true;
        }
        else
        {
          _overWriteNode = null;
          _panel1.getClassFld().requestFocus();
          canContinue = false;
        }
    }

    // Names are checked on the details page and also on the welcome page; any other page instead
    // needs at least one of the four interfaces.
    if(event.getPage() == _page1 || event.getPage() == _welPage)
    {
      if(className.trim().length() == 0)
      {
        message = 
          "Please specify a class name.";
        _panel1.getClassFld().requestFocus();
        canContinue = false;
      }
      else if (!WizardFile.isClassNameValid(className) ||
               className.length() > 250)
      {
        // The cut only shortens the message: a 300-character name is shown as its first 10
        // characters.
        if (className.length() > 250)
          className = className.substring(0, 10);
        message = "\"" + className + "\" is not a valid class name.";
        canContinue = false;
        _panel1.getClassFld().requestFocus();
      }
      else if(!WizardFile.isPackageNameValid(packageName) ||
              packageName.length() > 250)
      {

        if (packageName.length() > 250)
          packageName = packageName.substring(0, 10);
        message =
          "\"" + packageName + "\" is not a valid package name.";
        canContinue = false;
        _panel1.getPackageFld().requestFocus();
      }
    }
    else if((!_panel2.getContextAttrListenerBoxValue()) &&
            (!_panel2.getContextListenerBoxValue()) &&
            (!_panel2.getSessionListenerBoxValue()) &&
            (!_panel2.getSessionAttrListenerBoxValue()))
    {
      message = "At least one interface must be selected to create your Servlet Listener.";
      canContinue = false;
    }
    else
    {
      canContinue = true;
    }
    // When only the overwrite was refused, message is null, so the event is cancelled without a
    // second dialog.
    if(canContinue == false)
    {
      if(message != null)
      {
        MessageDialog.error(this,
                message,
                "Servlet Listener Error",
                null);
      }
      // Assumes the validate event passed in implements Cancelable.
      Cancelable cancelable = (Cancelable)event;
      cancelable.cancel();
    }

  }


  /**
   * Adds the welcome page only when it is not hidden, with the shared icon, title, description and
   * help topic; it must be called before other pages are added to come first.
   */
  public void addWelcomePage()
  {
    if(_welPage.isHidden() == false)
    {
      _welPage.setTitle(WizardsArb
                          .getString(320));
      _welPage.setDescription(WizardsArb
                          .getString(321));
      _welPage.setImage(_icon.getImage());
      ImageWizardPage welImgPage = _welPage.getWizardPage();
      welImgPage.setLabel(WizardsArb.getString(320));
      HelpSystem.getHelpSystem()
                .registerTopic((JComponent)welImgPage.getContent(),
                               "f1_httpservlistenerwelcome_html");
      addPage(welImgPage);
    }
  }

  /**
   * Reports the welcome page's hidden state; the invoker uses it to choose the dialog title.
   */
  public boolean isHidden()
  {
    return _welPage.isHidden();
  }
  
  /**
   * Finds or creates the project's web app descriptor, adds the fully qualified class name as a
   * listener and commits; any failure is only printed, not shown to the user.
   */
  private void addListenerToDescriptor()
  {
    try{
    WebAppNode node = WebAppNode.findOrCreateIn(_context.getProject());
    WebApp webApp = node.getWebApp();
    // Example: package "a.b" and class "L" give "a.b.L"; an empty package gives "L".
    String pkg = _panel1.getPackageName();
    String listenerClass = (pkg.length() > 0 ? pkg + "." : "") + _panel1.getClassName();
    webApp.addListener(listenerClass);
    node.commit();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }



  /**
   * One icon shared by the welcome page and both panel pages.
   */
  private final ImageIcon _icon = (ImageIcon)WizardsArb
                                                 .getIcon(108);
  private final String _key =
    "oracle.jdevimpl.wizard.servlet.listener.ListenerWizard";
  /**
   * Identified by _key, which is declared first so it is set when this initializer runs.
   */
  private WizardWelcomePage _welPage = new WizardWelcomePage(_key);
  private ListenerPanel1 _panel1 = null;
  private ListenerPanel2 _panel2 = null;
  private ImageWizardPage _page1 = null;
  private ImageWizardPage _page2 = null;
  private ListenerBuilder _listenerBuilder = null;
  /**
   * Set during validation when the user agrees to overwrite and read by finish; null means there
   * is no file to empty.
   */
  private oracle.ide.model.Node _overWriteNode = null;
  private Context _context = null;
  private oracle.ide.model.Project _prj = null;
  /**
   * Adds its page when the project needs it and applies its own step at the start of finish.
   */
  private final NewWebAppTraversablePanelClassicWizardHelper m_NewWebAppTraversablePanelClassicWizardHelper ;

     
}
