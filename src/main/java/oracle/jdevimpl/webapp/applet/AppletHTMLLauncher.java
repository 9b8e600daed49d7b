package oracle.jdevimpl.webapp.applet;

import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.wizard.WizardDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.DefaultNameGenerator;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.FastStringBuffer;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.FSMWizard;
import oracle.ide.wizard.Step;
import oracle.ide.wizard.WelcomePanel;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.common.SelectedArchives;
import oracle.jdeveloper.deploy.common.SelectedProjectFiles;
import oracle.jdeveloper.deploy.dt.Deployment;
import oracle.jdeveloper.deploy.dt.DeploymentProfiles;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.jsp.utils.War;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * A Namespace holding the Applet HTML wizard state under the keys below. The panels read and write
 * these keys through the traversable context, and it also builds and runs the wizard.
 */
public class AppletHTMLLauncher extends Namespace
{
  // Public constructor.
  public AppletHTMLLauncher(Context ctx)
  {
    // Store fundamental information before attempting to run the wizard.
    _ctx = ctx;
    // The entries are stored before any page runs, because every panel's onEntry reads the project
    // and generator from here.
    put(CONTEXT_KEY, ctx);

    Project proj = ctx.getProject();
    put(PROJECT_KEY, proj);

    HtmlGenerator gen = new HtmlGenerator();
    put(HTML_GEN_KEY, gen);
    gen.setEncoding(WebAppUtils.getIanaEncoding(proj));

    URL htmlRootDir = J2eeSettings.getInstance(proj).getHtmlRootDirectory();

    // Create the HTML root directory in case it does not exist.
    // If it already exists, this method performs no operation.
    URLFileSystem.mkdirs(htmlRootDir);

    // Generate the default filename for the HTML file.
    DefaultNameGenerator nameGen = new DefaultNameGenerator("untitled", ".html");
    // newUniqueURL picks a name in the HTML root that does not already exist, based on "untitled"
    // with the ".html" extension.
    URL htmlURL = URLFactory.newUniqueURL(htmlRootDir, nameGen);
    put(HTML_FILE_KEY, htmlURL);

    // Generate the default name for a deployment profile.
    put(DEPLOY_GEN_KEY, Boolean.TRUE);
    DeploymentProfiles profiles = DeploymentProfiles.getInstance(proj);
    // The names already in use are stored, so a later page can check that a profile name the user
    // enters is unique.
    usedNames = profiles.getProfileNames();
    put(DEPLOY_PROFILE_USED_NAMES, usedNames);
    String defaultProfileName = getUniqueName(usedNames, "applet");
    put(DEPLOY_PROFILE_NAME, defaultProfileName);
  }


  /**
   * Asks the generator for names until one is not in usedNames. It ends because usedNames is
   * finite and the generator keeps giving new names.
   */
  private String getUniqueName(Set usedNames, String namePrefix)
  {
    DefaultNameGenerator nameGen = new DefaultNameGenerator(namePrefix, null);
    String name;

    // Repeat the name generator until we find a profile name that is unique.
    do
    {
      name = nameGen.nextName();
    } while (usedNames.contains(name));
    
    return name;
  }

  
  //
  // public interface


  /**
   * Add a "Welcome" page as an initial page to the Applet HTML
   * wizard.
   * @return true if successful, false if failed.
   */
  public boolean addWelcomePage(String welcomeText, String descriptiveText,
                                String saveKey, String helpId)
  {
    // WelcomePanel is created by reflection with four String arguments: title, welcome text,
    // descriptive text and save key. Types and values must stay in this order.
    Class clazz = WelcomePanel.class;
    Class stringClass = String.class;
    Class[] argTypeArray = new Class[4];
    for (int i = 0; i < 4; i++)
    {
      argTypeArray[i] = stringClass;
    }
    Object[] argValueArray = new Object[4];
    argValueArray[0] = TITLE;
    argValueArray[1] = welcomeText;
    argValueArray[2] = descriptiveText;
    argValueArray[3] = saveKey;
    Step step = new Step(clazz, argTypeArray, argValueArray);

    if (ModelUtil.hasLength(helpId))
    {
      step.setHelpID(helpId);
    }

    _stepList.add(step);

    // The flag tells FSMWizard that the first step is a welcome page. Call this before runWizard,
    // and before adding other panels so it comes first.
    _hasWelcomePage = true;

    return true;
  }


  /**
   * Add a special Finish page to the Applet HTML wizard.
   * @return true if successful, false if failed.
   */
  public boolean addFinishPage(String traversableClass, String helpID,
                               String pageTitle)
  {
    if (addPanel(traversableClass, helpID, pageTitle))
    {
      _hasFinishPage = true;
      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * Add a TraversablePanel to the Applet HTML wizard.
   * @return true if successful, false if failed.
   */
  public boolean addPanel(String traversableClass, String helpID, String pageTitle)
  {
    // Access the Traversable class based on the name provided.
    Class clazz = null;
    // A class that cannot be loaded returns false with no message. No step is added.
    try
    {
      clazz = Class.forName(traversableClass);
    }
    catch (Exception e)
    {
      // Traversable class could not be found, or
      // other exceptions were encountered -- return failure status.
      return false;
    }

    // Create new Step based on the provided Traversable
    // object and add it to the list of steps.
    Step step = new Step(clazz);

    if (ModelUtil.hasLength(helpID))
    {
      step.setHelpID(helpID);
    }

    if (ModelUtil.hasLength(pageTitle))
    {
      step.setPageTitle(pageTitle);
    }

    _stepList.add(step);

    return true;
  }


  /**
   * Start a Finite State Machine wizard to
   * aggregate wizard information and generate an Applet HTML
   * file.
   * @return true if successful, false if not.
   */
  public boolean runWizard()
  {
    boolean result = false;

    FSMWizard fsmWiz = new FSMWizard(_getTraversableSteps(), this);
    fsmWiz.setWizardTitle(TITLE);
    fsmWiz.setShowStepNumber(true);
    fsmWiz.setWelcomePageAdded(_hasWelcomePage);
    fsmWiz.setFinishPageAdded(_hasFinishPage);

    // Setup and run the Wizard from a WizardDialog
    WizardDialog wd = fsmWiz.getDialog(Ide.getMainWindow());

		// Nothing is generated if the dialog is cancelled.
		if (WizardLauncher.runDialog(wd))
		{
      // Set the additional archives on the generator
      // based on the user's deployment choices.
      _updateArchiveTag();
		  
			if (generateHTML())
			{
				result = true;
        // A profile is created only when the HTML was written. A failure in generation leaves the
        // project without a new profile.
        _createDeploymentProfile();
			}
		}

    return result;
  }



  /**
   * Generate the Applet HTML file based on information provided
   * in the traversable panels and possibly some default state information.
   * This namespace is expected to contain a HtmlGenerator
   * object providing information required to generate the HTML file.
   * @return true if success, false if failed.
   */
  public boolean generateHTML()
  {
    boolean result = false;

    // Fetch the FileURL -- where the HTML file should get placed.
    // Fetch the HtmlGenerator -- use this to write out the HTML file.
    URL htmlURL  = (URL)get(HTML_FILE_KEY);
    HtmlGenerator gen = (HtmlGenerator)get(HTML_GEN_KEY);
    URL template = (URL)get(TEMPLATE_KEY);

    // First, make sure the WAR and the webapp dir exist
    if (! War.exists(_ctx))
    {
      War.create(_ctx);
    }

    try
    {
      // Create a node for the FileURL and open the HTML in a code editor.
      final Node node = NodeFactory.findOrCreate(htmlURL);

      if (node != null)
      {
        if (gen.generateHtmlFile(htmlURL, template))
        {
          result = true;
        }
        else
        {
          _reportError
            (AppletArb.format(76,
                              URLFileSystem.getPlatformPathName(htmlURL)),
                              AppletArb.getString(75));
        }

        // The node is saved and added to the project even when generation failed and an error was
        // reported.
        node.save();

        // Add the node to the project.
        Project proj = (Project)get(PROJECT_KEY);
        proj.add(node, J2eeSettings.WEB_CONTENT_SET_KEY);

        // Use the Runnable interface to open the node in an explict default editor.
        SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              EditorUtil.openExplicitDefaultEditorInFrame(node);
            }
          });
      }
      else
      {
        _reportError(AppletArb.format(78,
                                      URLFileSystem.getPlatformPathName(htmlURL)),
                    AppletArb.getString(77));
      }
    }
    catch (Exception ex)
    {
      ExceptionDialog.showExceptionDialog
        (Ide.getMainWindow(), ex,
         AppletArb.format(80,
                         URLFileSystem.getPlatformPathName(htmlURL)));
    }

    return result;
  }


   //
  // private implementation methods

  private void _createDeploymentProfile()
  {
    Boolean bool = (Boolean)get(DEPLOY_GEN_KEY);
    // Profile creation can be turned off through DEPLOY_GEN_KEY. A missing value also means no
    // profile.
    if (bool != null && bool.booleanValue() == true)
    {
      String profileName = (String)get(DEPLOY_PROFILE_NAME);
      WarProfile profile =
        (WarProfile)Deployment.
          createDeploymentProfile(_ctx.getProject(), profileName, WarProfile.class);

      if (profile != null)
      {
        DeploymentProfiles profiles =
          DeploymentProfiles.getInstance(_ctx.getProject());

        try
        {
          profiles.addProfile(profile);
          profile.setAppletDeployment(true);

          URL htmlFile = (URL)get(HTML_FILE_KEY);

          HtmlGenerator gen = (HtmlGenerator)get(HTML_GEN_KEY);
          String codebase = gen.getCodebase();
          if (ModelUtil.hasLength(codebase))
          {
            Project proj = (Project)get(PROJECT_KEY);
            // The codebase is resolved against the HTML file's folder and then made relative to
            // the HTML root. For example, a codebase "classes" with the file at root/a/x.html
            // gives "a/classes".
            URL locURL = URLFactory.newURL(URLFileSystem.getParent(htmlFile), codebase);
            String relLoc = URLFileSystem.toRelativeSpec(locURL,
                                                        (J2eeSettings.getInstance(proj)).
                                                            getHtmlRootDirectory());
            profile.setAppletLocation(relLoc);
          }

          String archive = gen.getArchive();
          if (ModelUtil.hasLength(archive))
          {
            profile.setAppletDeployedAsArchive(true);
            profile.setAppletArchiveName(archive);
          }
          else
          {
            profile.setAppletDeployedAsArchive(false);
          }

          SelectedProjectFiles spf = profile.getAppletFiles();
          // Turn on auto-include for the newly created deployment profile.
          spf.setAutoInclude(true);

          String libLoc = (String)get(LIBRARY_ROOT_KEY);
          // A null library root means deploy together, so the project's library jars are packed
          // with the applet.
          if (libLoc == null)
          {
            // Deploy libraries together with applet, so add library
            // archives to the deployment profile.
            URL[] libURLs = _getLibraryArchives();
            SelectedArchives selArchives = profile.getAppletArchives();
            selArchives.setArchives(libURLs);
          }
        }
        catch (Exception e)
        {
          _reportError(
              AppletArb.format(79,
                               profileName),
              AppletArb.getString(75));
        }
      }
    }
  }


  private URL[] _getLibraryArchives()
  {
    // Computed once and cached, so _updateArchiveTag and _createDeploymentProfile see the same
    // list. Only jar URLs are kept, each once, in library order.
    if (_archiveList == null)
    {
      _archiveList = new ArrayList();
      Project proj = (Project)get(PROJECT_KEY);
      JProjectLibraries projLibs = JProjectLibraries.getInstance(proj);
      if (projLibs != null)
      {
        JLibrary[] libs = projLibs.getLibraries();
        if (libs != null && libs.length > 0)
        {
          for (int i = 0; i < libs.length; i++)
          {
            JLibrary libDef = libs[i];
            URLPath clsPath = libDef.getClassPath();
            URL[] entries = clsPath.getEntries();
            for (int j = 0; j < entries.length; j++)
            {
              URL entry = entries[j];
              if (JarUtil.isJarURL(entry) && !_archiveList.contains(entry))
              {
                _archiveList.add(entry);
              }
            }
          }
        }
      }
    }
    
    return (URL[])_archiveList.toArray(new URL[_archiveList.size()]);
  }


  private void _updateArchiveTag()
  {
    HtmlGenerator gen = (HtmlGenerator)get(HTML_GEN_KEY);
    String libRoot = (String)get(LIBRARY_ROOT_KEY);
    boolean needsRoot = false;
    // The root is normalized to begin and end with "/". For example, "lib" becomes "/lib/", and
    // with the jar a.jar the result is "/lib/a.jar". An empty root leaves plain file names.
    if (ModelUtil.hasLength(libRoot))
    {
      FastStringBuffer buf = new FastStringBuffer();
      if (!libRoot.startsWith("/"))
      {
        buf.append("/");
      }
      buf.append(libRoot).append("/");
      libRoot = buf.toString();
      needsRoot = true;
    }

    // The returned URLs represent Jar files.  Use the file name
    // of each underlying Jar file, prefixed with the library
    // root if one was specified.
    URL[] libs = _getLibraryArchives();
    String[] archives = new String[libs.length];
    for (int i = 0; i < archives.length; i++)
    {
      String entryName =
        URLFileSystem.getFileName(JarUtil.getJarFileURL(libs[i]));

      archives[i] =
        needsRoot ? libRoot + entryName : entryName;
    }

    gen.setAdditionalArchives(archives);
  }


  /**
   * Reports an error message in an error dialog.
   * @arg msg Message to report.
   * @arg title Message window title.
   */
  private void _reportError(String msg, String title)
  {
    MessageDialog.error(Ide.getMainWindow(), msg, title, null);
  }


  /**
   * Return the Array of Steps used to build the wizard.
   * @return Step[].
   */
  private Step[] _getTraversableSteps()
  {
    return (Step[])_stepList.toArray(new Step[_stepList.size()]);
  }


  private Context _ctx;
  private ArrayList _stepList = new ArrayList();
  private boolean _hasWelcomePage = false;
  private boolean _hasFinishPage = false;
  private Set usedNames = new TreeSet();
  private ArrayList _archiveList;

 
  // public data and constants

  public static final String TITLE = AppletArb.getString(9);
  public static final String HTML_GEN_KEY = "HtmlGenerator";
  public static final String HTML_FILE_KEY = "FileURL";
  public static final String TEMPLATE_KEY = "TemplateURL";
  public static final String LIBRARY_ROOT_KEY = "LibraryRoot";
  public static final String CONTEXT_KEY = "Context";
  public static final String PROJECT_KEY = "Project";
  public static final String DEPLOY_GEN_KEY = "GenerateDeploymentProfile";
  public static final String DEPLOY_PROFILE_NAME = "DeploymentProfileName";
  public static final String DEPLOY_PROFILE_USED_NAMES = "DeploymentProfileUsedNames";
}
