package oracle.jdevimpl.webapp.wizards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.dialogs.ProgressBar;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TraversableCachingStep;

/**
 * Base for file-creating wizards: welcome page, content steps and finish page, then finish tasks
 * under a progress bar followed by file creation.
 */
public abstract class AbstractWebAppFileWizard 
  extends AbstractWebAppWizard 
{
  /**
   * A progress step run during finish; an empty progress text runs the task without counting it
   * toward the completion meter.
   */
  public static final class FinishTask
  {
    public FinishTask (String    progressText,
                       String    stepText,
                       Runnable  task) {
        m_ProgressText = progressText;
        m_StepText = stepText;
        m_Task = task;
    }

    public String getProgressText() {
      return m_ProgressText;
    }

    public String getStepText() {
      return m_StepText;
    }

    public Runnable getTask() {
      return m_Task;
    }
    
    // ---------------------------------------------------------------------------
    // ------------------------  I N S T A N C E --------------------------------- 
    // ---------------------------------------------------------------------------
    // ---------------------------  Private Variables ---------------------------- 
    private final String m_ProgressText;
    private final String m_StepText;
    private final Runnable m_Task;

  }
  
  public static final String DEFAULT_URL_INVOKE_PARAM_KEY = 
    "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY";
  
  public static final String ENABLE_ONLY_JSPX_OPTION_PARAM_KEY = 
    "AbstractWebAppFileWizard.ENABLE_ONLY_JSPX_OPTION_PARAM_KEY";
  
  public static final String HIDE_HTML_INVOKE_PARAM_KEY = 
    "AbstractWebAppFileWizard.HIDE_HTML_INVOKE_PARAM_KEY";

  // ---------------------------  Protected Constructors --------------------------------- 
  
  /**
   * Constructs a wizard with the default settings.
   */
  protected AbstractWebAppFileWizard() {
    super();
  }


  /**
   * Pages are added in a fixed order, and initNamespace runs last so it sees the namespace after
   * all steps are registered.
   */
  @Override
  protected final void addPages(GenericWizardLauncher launcher) {
    addWelcomePage(launcher);

    ArrayList stepsList = new ArrayList();
    getContentSteps(launcher.getNamespace(), stepsList);
    
    int numSteps = stepsList.size();
    
    for (int idx = 0; idx < numSteps; idx++) {
      launcher.addPage((TraversableCachingStep)stepsList.get(idx));
    }

    addFinishPage(launcher);
    
    initNamespace(launcher.getNamespace());
  }

  protected void addWelcomePage(GenericWizardLauncher launcher) {
    // Do nothing by default
  }
  protected void addFinishPage(GenericWizardLauncher launcher) {
    // Do nothing by default
  }

  protected void getContentSteps(Namespace namespace, 
                                 List      stepsList) {
    // Do nothing by default
  }

  protected void initNamespace(Namespace namespace) {
    // Do nothing by default
  }
  

  /**
   * The model URL is stored in the invocation parameters before the finish tasks run. setParam
   * only replaces a key that was already passed in, and never adds one.
   */
  @Override
  protected final void doFinish(final Namespace namespace) {
    // Get the updated model URL so we can use that for the launch URL param.
    FileBuilderModel fileBuilderModel = 
                       (FileBuilderModel)namespace.get(AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY);
    
    if (fileBuilderModel != null) {
      setParam(namespace, 
               DEFAULT_URL_INVOKE_PARAM_KEY, 
               fileBuilderModel.getURL().toString());
    }
    
    
    DTCache dtCache = Ide.getDTCache();

    // Save configuration settings
    saveSettings(namespace, dtCache);

    if (SHOW_PROGRESS_BAR) {
      final boolean onEventThread = SwingUtilities.isEventDispatchThread();

      final Runnable finishRunnable = new Runnable() {
        public void run() {
          // createFile is in a finally block so the file is built and the progress bar dismissed
          // even when a finish task throws.
          try {
            invokeFinishTasks(namespace, onEventThread);
          }
          finally {
            createFile(namespace);
          }
        }
      };

      // Create the progress bar if the showProgressBar flag is not false.
      m_ProgressBar =
          new ProgressBar(Ide.getMainWindow(), getFinishingProgressTitle(),
                          finishRunnable, 
                          false);
    
      m_ProgressBar.setCancelable(false);
      
      // Start the progress meter
      m_ProgressBar.start(getInitialProgressText(), getInitialStepText());
    }
    else {
      IdeUtil.invokeAfterRepaint(
          new Runnable() {
            public void run() {
              invokeFinishTasks(namespace, false);
              createFile(namespace);
            }
          });
    }
  }
  
  protected void saveSettings(Namespace namespace,
                              DTCache   dtCache) {
    // Do nothing by default
  }
  

  /**
   * Updates this wizard's progress message.
   * 
   * @param progressText the text identifying the overall task
   * @param stepText     the text identifying the current step of a task
   */
  protected void updateProgressMessage(String progressText,
                                       String stepText) {
    if (m_ProgressBar != null) {
      // -1 means no task has reported completion yet, so the bar updates text without a
      // percentage.
      if(m_CompletionStatus == -1) {
        m_ProgressBar.updateProgress(progressText, stepText);
      }
      else {
        m_ProgressBar.updateProgress(m_CompletionStatus, 
                                     progressText, stepText);
      }

      m_ProgressBar.sleepForUIToRepaint();
    }
  }

  /**
   * Returns the text to display in the progress bar window for the
   * "finishing" task.
   */
  protected String getFinishingProgressTitle() {
    return WebappArb.getString(82) + " " + getTitle();
  }
  
  /**
   * Returns the text to display in the progress bar for the first step
   * of the "finishing" task.
   */
  protected String getInitialProgressText() {
    return WebappArb.getString(83);
  }

  /**
   * Returns the text to display in the progress bar for the beginning step
   * of the "finishing" task.
   */
  protected String getInitialStepText() {
    return "";
  }
  
  /**
   * Returns a list of tasks that should be performed in the
   * "finish" phase.  A progress bar will be shown displaying
   * the progress through these tasks.  When a task is finished
   * execution, the progress bar is updated to show that the
   * task has been completed.
   * 
   * @param namespace The namespace containing all user data to be
   * used by these "finish" tasks.
   * 
   * @return A list of tasks to perform, where each element
   * is an instance of AbstractWebAppFileWizard.FinishTask.
   */
  protected List getFinishTasks(final Namespace namespace) {
    ArrayList taskList = new ArrayList();
     
    Context context = ( Context)namespace.get("Context");
    final Project project = context.getProject();
    
    taskList.add(
      new FinishTask(WebappArb.getString(85), 
                      WebappArb.getString(86), 
                      new Runnable() {
                        public void run() {
                          // update libraries
                          JProjectUtil.addLibraries(project, getLibraries(namespace));
                        }
                      }));

    taskList.add(
      new FinishTask(WebappArb.getString(85), 
                      WebappArb.getString(87), 
                      new Runnable() {
                        public void run() {
                          // update technology scope
                          TechnologyScopeConfiguration.getInstance(project).
                            updateTechnologyScope(getTechnologyScopes(namespace));
                        }
                      }));
    
    return taskList;
  }
  
  protected String[] getLibraries(Namespace namespace) {
    return new String[0];
  }
  
  protected String[] getTechnologyScopes(Namespace namespace) {
    return new String[0];
  }
  
  protected void createFile(Namespace namespace) {
    final FileBuilderModel fileBuilderModel = 
                            (FileBuilderModel)namespace.get(AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY);
  
    if (fileBuilderModel != null) {
      try {
        // The commit runs in a later event-thread turn, after this progress message; the bar is
        // dismissed in a finally block so it closes even if the commit fails.
        updateProgressMessage(WebappArb.getString(84), " ");
      }
      finally {
        SwingUtilities.invokeLater(
            new Runnable() {
              public void run() {
                try {
                  fileBuilderModel.commitWizardState();
                }
                finally {
                  dismissProgressBar();
                }
              }
            });
      }
    }
    else {
      dismissProgressBar();
    }
  }

  /**
   * Clears the progress bar reference and marks the progress bar as done
   * once the UI has repainted.
   */
  private void dismissProgressBar() {
    if (m_ProgressBar != null) {
      final ProgressBar progressBar = m_ProgressBar;
      m_ProgressBar = null;
      IdeUtil.invokeAfterRepaint(new Runnable() {
          public void run() {
            progressBar.setDoneStatus();
          }
      });
    }
  }

  // ---------------------------  Private Methods ------------------------------
  
  private void invokeFinishTasks(Namespace namespace,
                                 boolean   wait) {
    List task_list = getFinishTasks(namespace);
    int num_tasks_to_show = 0;
    // Sum up the number of tasks we will be showing
    for (Iterator tasks_iter = task_list.iterator();
         tasks_iter.hasNext(); ) {
        FinishTask task = (FinishTask) tasks_iter.next();
        if (ModelUtil.hasLength(task.getProgressText())) {
            num_tasks_to_show++;
        }
    }
    // Integer share per shown task; with 3 tasks each adds 33. m_CompletionStatus starts at -1, so
    // after three tasks it reads 98.
    int displayed_task_completion_status = 100 / num_tasks_to_show;
    // Show each task in turn, updating the completion meter
    // after each task will be about 100/n  percent.
    for(Iterator tasks_iter = task_list.iterator();
         tasks_iter.hasNext();) {
      FinishTask task = (FinishTask) tasks_iter.next();
      if (ModelUtil.hasLength((task.getProgressText()))) {
        m_CompletionStatus += displayed_task_completion_status;
        updateProgressMessage(task.getProgressText(), task.getStepText());
      }
      invokeOnEventThread(task.getTask(), wait);
    }
  }
  
  private static void invokeOnEventThread(Runnable task, boolean wait) {
    if (SwingUtilities.isEventDispatchThread()) {
      task.run();
    }
    else if (wait) {
      try {
        // Exceptions from a waited task are only printed, so later tasks still run.
        SwingUtilities.invokeAndWait(task);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
    else {
      IdeUtil.invokeAfterRepaint(task);
    }
  }
  
  // ---------------------------  Variables ---------------------------- 
  
  public static boolean SHOW_PROGRESS_BAR = 
    !(Boolean.getBoolean("jsp.wizard.old"));
  
  private ProgressBar m_ProgressBar; 
  private int m_CompletionStatus = -1;
}
