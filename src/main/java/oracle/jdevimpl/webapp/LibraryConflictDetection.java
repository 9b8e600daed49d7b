package oracle.jdevimpl.webapp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.ide.Context;
import oracle.ide.compiler.BuildSystemListener;
import oracle.ide.compiler.BuildSystemVetoException;
import oracle.ide.log.LogPage;
import oracle.ide.model.DataContainer;
import oracle.ide.model.Project;
import oracle.javatools.util.Pair;
import oracle.jdeveloper.compiler.IdeLog;
import oracle.jdeveloper.compiler.IdeStorage;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployUtil;
import oracle.jdeveloper.deploy.DeploymentConstants;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.ListenerCondition;
import oracle.jdeveloper.deploy.VetoableDeployException;
import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.jar.ArchiveProfile;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Detection of conflicting libraries used together in a project.
 * Detection could be performed at build or deployment time.
 */
public class LibraryConflictDetection
{
  /**
   * This is a process-wide singleton. Every registration adds to the same list of library sets.
   */
  public static LibraryConflictDetection getInstance ()
  {
    return INSTANCE;
  }
  
  public enum MessageLevel
  {
    INFO,       // informational message
    WARNING,    // warning message
    ERROR       // error message; the build or deployment is stopped by an exception
  }
  
  /**
   * Context class for detection execution within deployment.
   */
  public static class DeployDetectionContext
  {
    private final MessageLevel messageLevel;
    private final ListenerCondition listenerCondition;
    
    /**
     * @param messageLevel message level for failed condition;
     */
    public DeployDetectionContext (MessageLevel messageLevel)
    {
      this.messageLevel = messageLevel;
      // With no condition supplied, the deploy check runs for every event that reaches the
      // listener.
      this.listenerCondition = new ListenerCondition()
                               {
                                 public boolean shouldFire(DeployEvent event)
                                 {
                                   return true;
                                 }
                               };
    }
    
    /**
     * @param messageLevel message level for failed condition;
     * @param listenerCondition condition under which this detection should occurs;
     */
    public DeployDetectionContext (MessageLevel messageLevel, ListenerCondition listenerCondition)
    {
      this.messageLevel = messageLevel;
      this.listenerCondition = listenerCondition;
    }
  }
  
  /**
   * Context class for detection execution within build process.
   */
  public static class BuildDetectionContext
  {
    private final MessageLevel messageLevel;
    private final boolean checkDependencies;
    private final boolean checkOnlyExportedLibraries;
    
    /**
     * @param messageLevel message level for failed condition;
     */
    public BuildDetectionContext (MessageLevel messageLevel)
    {
      // By default, dependent projects are checked, but only for the libraries they export.
      this(messageLevel, true);
    }
    
    /**
     * @param messageLevel message level for failed condition;
     * @param checkDependencies if dependada projects and their libraries should be check;
     */
    public BuildDetectionContext (MessageLevel messageLevel, boolean checkDependencies)
    {
      this(messageLevel, checkDependencies, true);
    }
    
    /**
     * @param messageLevel message level for failed condition;
     * @param checkDependencies if dependada projects and their libraries should be check;
     * @param checkOnlyExportedLibraries if only exported dependencies should be check;
     */
    public BuildDetectionContext (MessageLevel messageLevel, boolean checkDependencies, boolean checkOnlyExportedLibraries)
    {
      this.messageLevel = messageLevel;
      this.checkDependencies = checkDependencies;
      this.checkOnlyExportedLibraries = checkOnlyExportedLibraries;
    }
  }

  /**
   * Register a set of libraries for detection of their conflict. The libraries conflict 
   * is checked at build time (as a warning) and at deployment time (as an error
   * failing the current operation).
   *
   * @param mutExLibraries Set of library names which should not be present in the same project;
   */
  public void registerMutExtLibraries (Collection<String> mutExLibraries)
  {
    registerMutExtLibraries(mutExLibraries, true, true);
  }

  /**
   * Register a set of libraries for detection of their conflict.
   *  The libraries conflict detection is perform at deployment time.
   *
   * @param mutExLibraries Set of library names which should not be present in the same project;
   * @param context a context data for detection execution;
   */
  public void registerMutExtLibraries (Collection<String> mutExLibraries, DeployDetectionContext context)
  {
    registerMutExtLibraries(mutExLibraries, null, context);
  }

  /**
   * Register a set of libraries for detection of their conflict.
   *  The libraries conflict detection is perform at build time.
   *
   * @param mutExLibraries Set of library names which should not be present in the same project;
   * @param context a context data for detection execution;
   */
  public void registerMutExtLibraries (Collection<String> mutExLibraries, BuildDetectionContext context)
  {
    registerMutExtLibraries(mutExLibraries, context, null);
  }

  /**
   * Register a set of libraries for detection of their conflict.
   *
   * @param mutExLibraries Set of library names which should not be present in the same project;
   * @param checkAtBuildTime if libraries should be check at build time, reporting a warning;
   * @param throwAtDeployTime if libraries should be check at deployment time and on failure throw an exception;
   */
  public void registerMutExtLibraries (Collection<String> mutExLibraries, boolean checkAtBuildTime, boolean throwAtDeployTime)
  {
    // This is the shortcut form: the build check reports a WARNING and the deploy check reports an
    // ERROR that vetoes the deployment. Passing false for both fails the assertion in the overload
    // below.
    registerMutExtLibraries(mutExLibraries, checkAtBuildTime ? MessageLevel.WARNING : null, 
                            throwAtDeployTime ? MessageLevel.ERROR : null);
  }
  
  /**
   * Register a set of libraries for detection of their conflict.
   *
   * @param mutExLibraries Set of library names which should not be present in the same project;
   * @param compilationMessageLevel message level for compilation failed conditions; use null if compilation detection is not required;
   * @param deploymentMessageLevel message level for deployment failed conditions; use null if deployment detection is not required
   */
  public void registerMutExtLibraries (Collection<String> mutExLibraries, MessageLevel compilationMessageLevel,
                                       MessageLevel deploymentMessageLevel)
  {
    // At least one phase must be requested. Otherwise nothing would be registered to run.
    assert compilationMessageLevel != null || deploymentMessageLevel != null;
    
    DeployDetectionContext ddContext = deploymentMessageLevel == null ? null : new DeployDetectionContext(deploymentMessageLevel);
    BuildDetectionContext bdContext = compilationMessageLevel == null ? null : new BuildDetectionContext(compilationMessageLevel);
    registerMutExtLibraries(mutExLibraries, bdContext, ddContext);
  }
  
  /**
   * Register a set of libraries for detection of their conflict.
   *
   * @param mutExLibraries Set of library names which should not be present in the same project;
   * @param bdContext context data for detection conflicts at build time (or null)
   * @param ddContext context data for detection conflicts at deployment time (or null)
   */
  public void registerMutExtLibraries (Collection<String> mutExLibraries, BuildDetectionContext bdContext, DeployDetectionContext ddContext)
  {
    assert bdContext != null || ddContext != null;
    
    // Registrations are only added, never removed, and duplicates are kept. Each set of libraries
    // is checked on its own.
    mutExLibrariesData.add(new MutExData(mutExLibraries, bdContext, ddContext));
    if (bdContext != null)
      registerBuildSystemListener();
    if (ddContext != null)
      registerDeploymentListener();
  }
  
  /** register build system compilation listener; it will used to perform detection at build time */
  private synchronized void registerBuildSystemListener ()
  {
    // Synchronized with a null check, so only one build listener is ever added, however many sets
    // are registered.
    if (libraryBuildSystemListener == null)
    {
      libraryBuildSystemListener = new LibraryBuildSystemListener();
      JCompiler.getInstance().addBuildSystemListener(libraryBuildSystemListener);
    }
  }

  /**
   * Register deploy listener; it will used to perform detection at deployment time.
   */
  private synchronized void registerDeploymentListener ()
  {
    if (libraryDeployerListener == null)
    {
      libraryDeployerListener = new LibraryDeployerListener();
      // Besides any per-set condition, this listener only runs for archive profiles in the default
      // sequence. See shouldFire.
      DeploymentManager.addDeployerListener(new DeploymentCondition(), libraryDeployerListener, 1.0);
    }
  }
  
  private void buildWillStart (Context context)
          throws BuildSystemVetoException
  {
    Project project = context.getProject();
    if (project != null)
    {
      JProjectLibraries projectLibs = JProjectLibraries.getInstance(project);
      Project[] depProjects = PathsConfiguration.getDependentProjects(context);
      // Libraries for the dependent projects are looked up once and reused for every registered
      // set. Null entries are skipped.
      List<Pair<Project, JProjectLibraries>> depProjectLibs = new ArrayList<>(depProjects.length);
      for (Project depProject : depProjects)
      {
        if (depProject != null)
          depProjectLibs.add(new Pair(depProject, JProjectLibraries.getInstance(depProject)));
      }
      
      boolean throwException = false;
      String errorMsg = null;
      
      // Every set is checked before anything is thrown, so all conflicts get logged. If several
      // sets fail at ERROR level, only the last set's message is carried into the exception.
      for (MutExData mutExLibraries : mutExLibrariesData)
      {
        // not requested for compile time;
        if (mutExLibraries.buildContext == null)
          continue;
        
        // The map goes from library name to the projects using it. Its size counts distinct
        // libraries found, not projects. One library used by several projects is therefore not
        // reported as a conflict.
        Map<String, List<Project>> foundReferences = new HashMap<>();
        for (String libName : mutExLibraries.mutExLibraries)
        {
          if (projectLibs.hasLibrary(libName))
            _addRefProject(libName, project, foundReferences);
          
          if (mutExLibraries.buildContext.checkDependencies)
          {
            for (Pair<Project, JProjectLibraries> depProjectLib : depProjectLibs)
            {
              boolean depPrjHasLibrary = mutExLibraries.buildContext.checkOnlyExportedLibraries ? depProjectLib.getSecond().hasExport(libName)
                                                                                                : depProjectLib.getSecond().hasLibrary(libName);
              if (depPrjHasLibrary)
                _addRefProject(libName, depProjectLib.getFirst(), foundReferences);
            }
          }
        }
        
        // A conflict means two or more different libraries from the same set were found in this
        // project or its dependencies.
        if (foundReferences.size() > 1)
        {
          LogPage compOutLog = JCompiler.getCompiler().getOutputLog();
          for (Map.Entry<String, List<Project>> refProjects : foundReferences.entrySet())
          {
            String msg = _getMsg(refProjects.getKey(), refProjects.getValue());
            compOutLog.log(msg);
          }
          LogPage compErrLog = JCompiler.getCompiler().getErrorLog();
          IdeStorage storage = null;
          int code = 0;
          int line = -1;
          int col = -1;
          String msg = _getMsg(foundReferences.keySet());
          switch (mutExLibraries.buildContext.messageLevel)
          {
            case INFO:
              // The last argument is the severity code: 0 for INFO, 2 for WARNING, 1 for ERROR.
              IdeLog.Message ideMsg = new IdeLog.Message(context.getWorkspace(), project, storage,
                                                         msg, code, line, col, 0);
              compErrLog.log(ideMsg);
              break;
              
            case WARNING:
              ideMsg = new IdeLog.Message(context.getWorkspace(), project, storage,
                                          msg, code, line, col, 2);
              compErrLog.log(ideMsg);
              break;
            
            case ERROR:
              ideMsg = new IdeLog.Message(context.getWorkspace(), project, storage,
                                          msg, code, line, col, 1);
              compErrLog.log(ideMsg);
              throwException = true;
              errorMsg = msg;
              break;              
          }
        }
      }
      
      // Throwing a veto stops the build. This only happens for sets registered at ERROR level.
      if (throwException)
      {
        throw new BuildSystemVetoException(errorMsg);
      }
    }
  }
  
  private void willPrepare (DeployEvent event)
          throws VetoableDeployException
  {
    Profile profile = DeployUtil.getProfile(event.getShell());
    DataContainer container = profile.getDataContainer();
    // Only archive profiles whose container is a Project are checked. Every other deployment
    // passes without a check.
    if (!(profile instanceof ArchiveProfile) || !(container instanceof Project))
      return;
    
    Project project = (Project) container;
    JProjectLibraries projectLibs = JProjectLibraries.getInstance(project);
    
    boolean throwException = false;
    String errorMsg = null;
    
    for (MutExData mutExLibraries : mutExLibrariesData)
    {
      // not requested for deploy time;
      if (mutExLibraries.deploymentContext == null)
        continue;
      
      if (!mutExLibraries.deploymentContext.listenerCondition.shouldFire(event))
        continue;
      
      // Unlike the build check, deployment only looks at the project's own libraries and ignores
      // dependent projects.
      List<String> foundReferences = new ArrayList<>();
      for (String libName : mutExLibraries.mutExLibraries)
      {
        if (projectLibs.hasLibrary(libName))
          foundReferences.add(libName);
      }

      if (foundReferences.size() > 1)
      {
        Logger logger = event.getShell().getLogger();
        String msg = _getMsg(foundReferences);
        switch (mutExLibraries.deploymentContext.messageLevel)
        {
          case INFO:
            logger.info(msg);
            break;
            
          case WARNING:
            logger.warning(msg);
            break;
            
          case ERROR:
            logger.severe(msg);
            throwException = true;
            errorMsg = msg;
            break;
        }
      }
    }
    
    if (throwException)
    {
      // This vetoes the deployment, using the message of the last set that failed at ERROR level.
      throw new VetoableDeployException(errorMsg);
    }    
  }
  
  private boolean shouldFire (DeployEvent event)
  {
    // Fires only for archive profiles in the default sequence.
    if (event.getCurrentSequence() == DeploymentConstants.DEFAULT_SEQUENCE && 
        (DeployUtil.getProfile(event.getShell()) instanceof ArchiveProfile))
      return true;
    return false;
  }
  
  private static void _addRefProject (String libName, Project project, Map<String, List<Project>> foundReferences)
  {
    List<Project> foundProjects = foundReferences.get(libName);
    if (foundProjects == null)
    {
      foundProjects = new ArrayList<Project>();
      foundReferences.put(libName, foundProjects);
    }
    foundProjects.add(project);
  }

  /**
   * Expects a non-empty list, which the caller guarantees. For example, [A, B] gives "A, B.\n".
   */
  private static String _getMsg (String libName, List<Project> projects)
  {
    StringBuffer prjNames = new StringBuffer();
    for (int i = 0; i < projects.size() - 1; i++)
      prjNames.append(projects.get(i).getShortLabel() + ", ");
    prjNames.append(projects.get(projects.size() - 1).getShortLabel() + ".\n");
    return "Library '" + libName + "' used in project(s): " + prjNames;
  }
  
  /**
   * For example, [x, y] gives "Must choose only one of libraries: x, y.\n". An empty collection
   * gives just the prefix.
   */
  private static String _getMsg (Collection<String> libs)
  {
    StringBuffer libNames = new StringBuffer();
    Iterator<String> libIter = libs.iterator();
    while (libIter.hasNext())
    {
      libNames.append(libIter.next());
      if (libIter.hasNext())
        libNames.append(", ");
      else
        libNames.append(".\n");      
    }
    return "Must choose only one of libraries: " + libNames;
  }
  
  private static class MutExData
  {
    private Collection<String> mutExLibraries;
    private BuildDetectionContext buildContext;
    private DeployDetectionContext deploymentContext;
    
    private MutExData (Collection<String> mutExLibraries, BuildDetectionContext bdContext, DeployDetectionContext ddContext)
    {
      this.mutExLibraries = mutExLibraries;
      this.buildContext = bdContext;
      this.deploymentContext = ddContext;
    }
  }
    
  private class LibraryBuildSystemListener implements BuildSystemListener
  {
    public void buildWillStart (Context context) 
            throws BuildSystemVetoException
    {
      LibraryConflictDetection.this.buildWillStart(context);
    }
    
    public void buildFinished(int errorCount, int warningCount, int infoCount) {;}

    public void cleanWillStart(Context ctx) {;}
    public void cleanFinished(Context ctx) {;}
  }

  private class LibraryDeployerListener extends DefaultDeployerListener
  {
    public void willPrepare (DeployEvent event) 
            throws VetoableDeployException
    {
      LibraryConflictDetection.this.willPrepare(event);
    }
  }
  
  private class DeploymentCondition implements ListenerCondition
  {
    public boolean shouldFire (DeployEvent event)
    {
      return LibraryConflictDetection.this.shouldFire(event);
    }
  }
  

  /**
   * Created eagerly, so getInstance never returns null.
   */
  private static LibraryConflictDetection INSTANCE = new LibraryConflictDetection();
  private Collection<MutExData> mutExLibrariesData = new ArrayList<>();
  private LibraryDeployerListener libraryDeployerListener;
  private LibraryBuildSystemListener libraryBuildSystemListener;
}
