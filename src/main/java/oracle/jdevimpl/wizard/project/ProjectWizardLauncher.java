package oracle.jdevimpl.wizard.project;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Runs a new-project wizard: the pages added (by class name, in order) share the launcher's
 * namespace, and when the wizard finishes, runWizard creates the project the pages described.
 * The project file is at "ProjectURL" (set by the location page); the pages may also give its
 * output directory ("OutputDirectory"), HTML root ("HtmlRootDir") and source path
 * ("ProjectSourcePath"). The project is added to the workspace of the context, which holds it
 * afterwards.
 */
public class ProjectWizardLauncher extends GenericWizardLauncher
{
  public static final String PROJECT_URL_KEY = NewProjectPanel.PROJECT_URL_KEY;
  public static final String OUTPUT_DIRECTORY_KEY = "OutputDirectory";
  public static final String HTML_ROOT_DIR_KEY = "HtmlRootDir";
  public static final String PROJECT_SOURCE_PATH_KEY = "ProjectSourcePath";

  private final Context _context;

  public ProjectWizardLauncher(Context context, String title)
  {
    super(context, title);
    _context = context;
  }

  /**
   * Adds a finish page of the default kind, summing up the new project.
   */
  public void addFinishPage(String helpID)
  {
    addFinishPage("Finish", "The project will be created with the settings given.", null, helpID);
  }

  /**
   * Runs the wizard; the project created, or null when the wizard was cancelled or no project
   * location was given.
   */
  public Project runWizard()
  {
    if (!runGenericWizard())
      return null;
    // Set only when the location page is left going forward. Without it no project is made.
    URL projectURL = (URL)get(PROJECT_URL_KEY);
    if (projectURL == null)
      return null;
    return createProject(projectURL);
  }

  private Project createProject(URL projectURL)
  {
    Project project;
    try
    {
      // Reflective creation failures become an unchecked exception.
      project = (Project)NodeFactory.findOrCreate(Project.class, projectURL);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      throw new IllegalStateException("Cannot create the project " + projectURL, e);
    }
    // The project's directory is made before the save below writes into it.
    URLFileSystem.mkdirs(URLFileSystem.getParent(projectURL));

    URL outputDirectory = (URL)get(OUTPUT_DIRECTORY_KEY);
    if (outputDirectory != null)
      JavaProject.getInstance(project).setOutputDirectory(outputDirectory);

    URL htmlRoot = (URL)get(HTML_ROOT_DIR_KEY);
    if (htmlRoot != null)
    {
      // The HTML root is created on disk at once.
      URLFileSystem.mkdirs(htmlRoot);
      J2eeSettings.getInstance(project).setHtmlRootDirectory(htmlRoot);
    }

    Object sourcePath = get(PROJECT_SOURCE_PATH_KEY);
    // Only a URLPath is used; its first entry is created on disk.
    if (sourcePath instanceof URLPath)
    {
      URLPath path = (URLPath)sourcePath;
      PathsConfiguration.getInstance(project).setProjectSourcePath(path);
      URL first = path.getFirstEntry();
      if (first != null)
        URLFileSystem.mkdirs(first);
    }

    Workspace workspace = (_context != null) ? _context.getWorkspace() : null;
    if (workspace != null)
    {
      // The workspace is marked dirty so it is saved holding the new project.
      workspace.add(project);
      workspace.markDirty(true);
    }
    if (_context != null)
      _context.setProject(project);
    // Puts the new project under "Project" in the namespace.
    put("Project", project);

    try
    {
      // A failed save is only printed; the project is still returned.
      project.save();
    }
    catch (java.io.IOException e)
    {
      e.printStackTrace();
    }
    return project;
  }
}
