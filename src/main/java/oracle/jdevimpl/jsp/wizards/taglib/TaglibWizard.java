/*
 * Collects tag library settings across a series of wizard pages and, on finish, writes them into a
 * tag library descriptor node in the current project. The constructor builds each panel and its
 * page, adds them in a fixed order and registers the wizard as the listener for selection and
 * validation events. The selection and validation handlers copy values between panels so that
 * later pages see earlier choices, in particular the project-based versus distributable choice.
 * finish reads every panel, fills the Taglib model, copies any chosen icon files and commits the
 * node, so it relies on the pages having been validated first.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.ide.Context;
import oracle.ide.dialogs.ExceptionDialog;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GraphicsUtils;
import oracle.ide.wizard.WizardWelcomePage;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.xml.j2ee.Icon;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.jdevimpl.jsp.wizards.taglib12.Taglib12OptionsPnl;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Class Description : Taglib Wizard
 */

final class TaglibWizard
  extends Wizard implements WizardListener, WizardValidateListener
{
  private final TaglibPnl _taglibPanel;
  private final Taglib12OptionsPnl _taglibOptionsPanel;
  /**
   * Welcome page; when it is hidden, addWelcomePage adds nothing and mustFinish stays false.
   */
  private final WizardWelcomePage _welPage = new WizardWelcomePage ("oracle.jdevimpl.jsp.wizards.taglib.TaglibWizard");
  private final WizardPage _taglibPage;
  private final WizardPage _taglibOptionsPage;
  private final Context _context;
 
  private final WhichTypeOfTaglibPanel m_WhichTypeOfTaglibPanel;
  private final WizardPage             m_WhichTypeOfTaglibImageWizardPage;
  private final IncludeValidatorPanel  m_IncludeValidatorPanel;
  private final WizardPage             m_IncludeValidatorImageWizardPage;
  private final IncludeListenerPanel   m_IncludeListenerPanel;
  private final WizardPage             m_IncludeListenerImageWizardPage;

  public TaglibWizard(Context context) 
  {
    _context = context;
    // Starts false; addWelcomePage switches it to true only when the welcome page is shown.
    this.setMustFinish(false);
    // Create the panels and their wizard pages.
    m_WhichTypeOfTaglibPanel = new WhichTypeOfTaglibPanel();
    m_WhichTypeOfTaglibImageWizardPage = new WizardPage(m_WhichTypeOfTaglibPanel, WizardsArb.getString(408));
    m_IncludeValidatorPanel = new IncludeValidatorPanel(_context);
    m_IncludeValidatorImageWizardPage = new WizardPage(m_IncludeValidatorPanel, WizardsArb.getString(411));
    m_IncludeListenerPanel = new IncludeListenerPanel(_context);
    m_IncludeListenerImageWizardPage = new WizardPage(m_IncludeListenerPanel, WizardsArb.getString(412));

    _taglibPanel = new TaglibPnl(context.getProject());
    _taglibPage = new WizardPage(_taglibPanel, WizardsArb.getString(409));
    _taglibPanel.setWizardPage(_taglibPage);
    _taglibOptionsPanel = new Taglib12OptionsPnl(_context);
    _taglibOptionsPage = new WizardPage(_taglibOptionsPanel,WizardsArb.getString(410));
    // Only these three pages report to wizardValidatePage; the type, options and finish pages are
    // not validated here.
    _taglibPage.addWizardValidateListener(this);
    m_IncludeValidatorImageWizardPage.addWizardValidateListener(this);
    m_IncludeListenerImageWizardPage.addWizardValidateListener(this);

    // The order of the addPage calls is the order the user walks through: welcome (if shown),
    // type, details, options, validator, listener, finish.
    addWelcomePage();
    addPage(m_WhichTypeOfTaglibImageWizardPage);
    addPage(_taglibPage);
    addPage(_taglibOptionsPage);
    addPage(m_IncludeValidatorImageWizardPage);
    addPage(m_IncludeListenerImageWizardPage);    

    WizardPage finishImagePage = new WizardPage(getFinishPage(),WizardsArb.getString(413));
    addPage(finishImagePage);
    _taglibOptionsPage.setEnabled(true);
    HelpSystem helpSys = HelpSystem.getHelpSystem();
    // register topics
    helpSys.registerTopic((JComponent)_taglibOptionsPage.getContent(),"f1_jsptaglibraryoptions_html");
    helpSys.registerTopic((JComponent)_taglibPage.getContent(),"f1_jsptaglibrarydetails_html");
    helpSys.registerTopic((JComponent)finishImagePage.getContent(), "f1_jsptaglibraryfinish_html");
    helpSys.registerTopic((JComponent)m_WhichTypeOfTaglibImageWizardPage.getContent(), "f1_jsptaglibrarytype_html");
    helpSys.registerTopic((JComponent)m_IncludeValidatorImageWizardPage.getContent(), "f1_jsptaglibraryvalidator_html");
    helpSys.registerTopic((JComponent)m_IncludeListenerImageWizardPage.getContent(), "f1_jsptaglibrarylistener_html");
    addWizardListener(this);
  }

  /**
   * Creates a default descriptor without using the wizard.
   */
  protected void createDefaultDescriptor () throws DeployException
  {
    // create a taglib node with reasonable default settings
    String rootPrefix = "taglib";
    // Probes the names "taglib", "taglib1", "taglib2" and so on until TaglibUtils.exists reports
    // no match for the current type choice; with taglib and taglib1 present, the node is named
    // taglib2. The counter has no upper bound.
    int i = 0;
    String currName = rootPrefix;
    oracle.ide.model.Project project = _context.getProject();
    while (TaglibUtils.exists(project, currName, m_WhichTypeOfTaglibPanel.isProjectBased())) 
    {
      i++;
      currName = rootPrefix+i;
    }
    // The project-based choice is read from the type panel, so its current radio state decides
    // both the existence check above and the URL here.
    TaglibNode.findOrCreateIn(project,TaglibUtils.getTaglibURL(project, currName,m_WhichTypeOfTaglibPanel.isProjectBased(), true),true,true);

    // try to add jsp runtime library then!
    JProjectUtil.addLibraries(project,new String[]{"JSP Runtime"});
  }

  public void finish() 
  {
    // Builds the descriptor in one pass; any exception, including a failed commit, is shown in an
    // exception dialog and not passed on, and steps done before the failure stay in place.
    try {
      oracle.ide.model.Project project = _context.getProject();

      String DTDUrl = _taglibPanel.getDescriptorVersion();
      // create the taglib node from the taglib panel information
      TaglibNode node = TaglibNode.findOrCreateIn(project,
                                                  TaglibUtils.getTaglibURL(project, 
                                                                           _taglibPanel.getShortName(),
                                                                           m_WhichTypeOfTaglibPanel.isProjectBased(), 
                                                                           true),
                                                  DTDUrl,
                                                  true,true);
      Taglib taglib = node.getTaglib();
      // The descriptor version from the details page decides the element layout: for the 1.1 and
      // 1.2 DTD URLs the JSP version and flat small and large icon elements are set, while any
      // other value gets a nested Icon element instead.
      boolean versionOneOrOneTwo = DTDUrl.equals( "http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd" ) ||
                                   DTDUrl.equals( "http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd" );

      // Blank text fields go through nullifyIfEmpty, and the null checks on the icons below depend
      // on it turning blanks into null.
      taglib.setTlibVersion(ModelUtil.nullifyIfEmpty( _taglibPanel.getLibraryVersion()));
      if ( versionOneOrOneTwo )
      {
        taglib.setJspVersion(_taglibPanel.getTLDVersion());
      }
      taglib.setShortName(_taglibPanel.getShortName());
      taglib.setUri(_taglibPanel.getUri());

      taglib.setDisplayName(ModelUtil.nullifyIfEmpty(_taglibOptionsPanel.getDisplayName()));

      String smallIcon = ModelUtil.nullifyIfEmpty(_taglibOptionsPanel.getSmallIcon());
      String largeIcon = ModelUtil.nullifyIfEmpty(_taglibOptionsPanel.getLargeIcon());

      // Icon elements are written only when at least one icon path is non-blank; if just one is
      // given, the other setter receives null.
      if(smallIcon != null || largeIcon != null) 
      {
        if ( versionOneOrOneTwo )
        {
          taglib.setSmallIcon(smallIcon);
          taglib.setLargeIcon(largeIcon);
        }
        else  
        {
          Icon icon = taglib.createIcon();
          taglib.setIcon( icon );
          icon.setSmallIcon(smallIcon);
          icon.setLargeIcon(largeIcon);
        }
      }
      taglib.setDescription(ModelUtil.nullifyIfEmpty(_taglibPanel.getInfo()));

      // Finish up the Validator and Listener subpanels
      m_IncludeListenerPanel.finish(taglib, versionOneOrOneTwo);
      m_IncludeValidatorPanel.finish(taglib);
      // Only a distributable library gets its own deployment profile, named after the short name.
      if (!(m_WhichTypeOfTaglibPanel.isProjectBased()))
        TaglibUtilities.createDeploymentProfile(_context, _taglibPanel.getShortName());


      JProjectUtil.addLibraries(project,new String[]{"JSP Runtime"});
      // the icons, if not empty, need to be copied into the image directory
      URL imageDirUrl = null;
      // The target path is resolved from the descriptor's folder and the icon text; the copy runs
      // only if the source exists and the target ends in a known image extension, and is skipped
      // without notice otherwise.
      if(_taglibOptionsPanel.getSmallIconURL() !=null) 
      {
        URL parentUrl = URLFileSystem.getParent(node.getURL());
        imageDirUrl = URLFactory.newDirURL(parentUrl, "images");
        URL smallIconUrl = URLFactory.newURL(parentUrl,_taglibOptionsPanel.getSmallIcon());
        if (URLFileSystem.exists(_taglibOptionsPanel.getSmallIconURL()) 
              && URLFileSystem.hasSuffix(smallIconUrl,GraphicsUtils.getImageExtensions())) 
        {
          // make sure the folder is there
          URLFileSystem.mkdirs(imageDirUrl);
          URLFileSystem.copy(_taglibOptionsPanel.getSmallIconURL(),smallIconUrl);
        }
      }
      if(_taglibOptionsPanel.getLargeIconURL() !=null) 
      {
        URL parentUrl = URLFileSystem.getParent(node.getURL());
        if (imageDirUrl == null)
        {
          imageDirUrl = URLFactory.newDirURL(parentUrl, "images");
        }
        URL largeIconUrl    = URLFactory.newURL(parentUrl,_taglibOptionsPanel.getLargeIcon());
        if (URLFileSystem.exists(_taglibOptionsPanel.getLargeIconURL())
            && URLFileSystem.hasSuffix(largeIconUrl,GraphicsUtils.getImageExtensions())) 
        {
          // make sure the folder is there
          URLFileSystem.mkdirs(imageDirUrl);
          URLFileSystem.copy(_taglibOptionsPanel.getLargeIconURL(),largeIconUrl);
        }
      }
      // Commit comes last so the saved descriptor includes the listener and validator entries set
      // above.
      node.commit();
    }
    catch (Exception e) 
    {
      ExceptionDialog.showExceptionDialog(_context,e);
    }
  }

  /**
   * Returns true only while the selected page is the welcome page or the type page, and false on
   * every later page, whatever setMustFinish was given.
   */
  public boolean getMustFinish() 
  {
    WizardPage selectedPage = this.getSelectedPage();
    if (selectedPage == _welPage || selectedPage == m_WhichTypeOfTaglibImageWizardPage) 
    {
      return true;
     }
    return false;
   }

  /**
   * Each time the details page becomes current it receives the project-based choice, since the
   * user can go back and change it on the type page.
   */
  public void wizardSelectionChanged(WizardEvent e) 
  {
    WizardPage selectedPage = (WizardPage)e.getPage();
    if (selectedPage != null )
    {
      if ( selectedPage == _taglibPage )
      {
        _taglibPanel.selectionChanged(m_WhichTypeOfTaglibPanel.isProjectBased());
      }
    }
  }
  
  public void wizardApplyState(WizardEvent e) 
  {
  }
  
  public void wizardCanceled(WizardEvent e) 
  {
  }
  
  public void wizardFinished(WizardEvent e) 
  {
  }
  
  /**
   * Cancelling the event keeps the user on the page. isPageValidated starts false, so an event
   * from any page other than the three checked below would be cancelled.
   */
  public void wizardValidatePage(WizardEvent e) 
  {
    boolean isPageValidated = false;
      
    WizardPage pageInfo = (WizardPage)e.getPage();
    if (pageInfo == _taglibPage)
    {
      isPageValidated = validateGeneralPage();
      if ( isPageValidated )
      {
        // Runs only after a successful check: seeds the options page's display name with the short
        // name and passes the TLD version to the listener page, so editing the details page again
        // refreshes both.
        _taglibOptionsPanel.setDisplayName(_taglibPanel.getShortName());
        m_IncludeListenerPanel.setTLDVersion(_taglibPanel.getTLDVersion());
      }
    }
    else if (pageInfo == m_IncludeValidatorImageWizardPage )
    {
      isPageValidated = m_IncludeValidatorPanel.validatePage();
    }
    else if (pageInfo == m_IncludeListenerImageWizardPage )
    {
      isPageValidated = m_IncludeListenerPanel.validatePage();
    }

   if (!isPageValidated) 
   {
      // The cast relies on the wizard passing validate events that implement Cancelable.
      Cancelable cancelableEvent = (Cancelable)e;
      cancelableEvent.cancel();
   }
  }

  /**
   * Does nothing when the welcome page is hidden; otherwise sets its texts, registers its help
   * topic, adds it and sets mustFinish to true. The constructor calls it before any other addPage
   * so the welcome page comes first.
   */
  public void addWelcomePage() 
  {
    if (!_welPage.isHidden()) 
    {
      _welPage.setTitle(WizardsArb.getString(414));
      _welPage.setDescription(WizardsArb.getString(415));
      WizardPage welImgPage = _welPage.getWizardPage();
      welImgPage.setLabel(WizardsArb.getString(416));
      HelpSystem helpSys = HelpSystem.getHelpSystem();
      helpSys.registerTopic((JComponent)welImgPage.getContent(),"f1_jsptaglibrarywelcome_html"); 
      addPage(welImgPage);
      setMustFinish(true);
    }
  }

  /**
   * Content of the last page: a single label at the top of a border layout.
   */
  public final JPanel getFinishPage() 
  {
    JPanel endPanel = new JPanel();
    endPanel.setLayout(new BorderLayout());
    endPanel.add(new JLabel(WizardsArb.getString(418)),
                 BorderLayout.NORTH);
    return endPanel;
  }

  /**
   * Lets the invoker choose the dialog title before the wizard is shown.
   */
  public boolean isHidden() 
  {
    return _welPage.isHidden();
  }

  /**
   * Returns true only when the details panel reports exactly "valid" and no library with that
   * short name exists for the chosen type; any other string from isComplete is shown to the user
   * as the error message.
   */
  boolean validateGeneralPage() 
  {
    String validMsg = _taglibPanel.isComplete();
    if (validMsg.equals("valid")) 
    {
      boolean exists = TaglibUtils.exists(_context,_taglibPanel.getShortName(),m_WhichTypeOfTaglibPanel.isProjectBased());
      if (!exists) 
      {
        return true;
      } 
      else 
      {
        MessageDialog.error(this,
                            WizardsArb.getString(419),
                            WizardsArb.getString(420),
                            null);
        // Focus goes back to the short name field so the user can change the name that collided.
        _taglibPanel.getShortNameFld().requestFocus();
        return false;
      }
    }
    else 
    {
      MessageDialog.error(this, validMsg, WizardsArb.getString(420), null);
      return false;
    }
  }
}
