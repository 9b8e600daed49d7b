/*
 * Runs the finish step of a file-creating wizard. It stores the file builder's URL into the invoke
 * params and saves settings, then shows a non-cancelable progress bar. The bar's runnable runs the
 * finish tasks and then creates the file. Subclasses extend getFinishTasks, whose default tasks
 * use getLibraries and getTechnologyScopes. Each task with progress text advances
 * m_CompletionStatus by an equal share of 100. createFile commits the FileBuilderModel on the
 * event thread and then dismisses the bar, which it also does at once when there is no model.
 */
package oracle.jdevimpl.webapp.fusion.wizards;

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
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdevimpl.webapp.WebappArb;

public abstract class AbstractWebAppFileWizard
extends AbstractWebAppWizard {

  public static final String DEFAULT_URL_INVOKE_PARAM_KEY          = "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY";
  public static final String ENABLE_ONLY_JSPX_OPTION_PARAM_KEY     = "AbstractWebAppFileWizard.ENABLE_ONLY_JSPX_OPTION_PARAM_KEY";

  /**
   * Pairs a runnable with the texts shown while it runs; a task with empty progress text still
   * runs but is neither counted nor reflected in the progress percentage.
   */
  public static final class FinishTask {
    private final String   m_ProgressText;
    private final String   m_StepText;
    private final Runnable m_Task;

    public FinishTask(String progressText, String stepText, Runnable task) {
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
  }

  protected AbstractWebAppFileWizard() {
    super();
  }

  @Override
  protected final void doFinish(final Namespace namespace) {
    FileBuilderModel fbm = (FileBuilderModel)namespace.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
    if (fbm != null) {
      // setParam only overwrites a tag already present in the INVOKE_PARMS_KEY array, so if that
      // tag was not among the legacy params nothing is stored.
      setParam(namespace, DEFAULT_URL_INVOKE_PARAM_KEY, fbm.getURL().toString());
    }

    // Save the settings before the finish tasks are run.
    saveSettings(namespace, Ide.getDTCache());

    // Captured on the caller's thread before the bar starts, so invokeFinishTasks can decide
    // whether tasks posted to the event thread are waited for.
    final boolean onEventThread = SwingUtilities.isEventDispatchThread();
    m_ProgressBar =
        new ProgressBar(Ide.getMainWindow(), getFinishingProgressTitle(),
                        new Runnable() {

      public void run() {
        try {
          invokeFinishTasks(namespace, onEventThread);
        } finally {
          // In a finally block so the file is still created and the progress bar still dismissed
          // when a finish task throws.
          createFile(namespace);
        }
      }
    }, false
    );

    // hide the cancel button :
    m_ProgressBar.setCancelable(false);

    m_ProgressBar.start(getInitialProgressText(), getInitialStepText());
  }

  protected void saveSettings(Namespace namespace, DTCache content) {
  }

  protected void updateProgressMessage(String progressText, String stepText) {
    if (m_ProgressBar != null) {
      // The old value for this function was this if we have no explicit value
      if (m_CompletionStatus == -1) {
        m_ProgressBar.updateProgress(progressText, stepText);
      } else {
        m_ProgressBar.updateProgress(m_CompletionStatus, progressText, stepText);
      }
      m_ProgressBar.sleepForUIToRepaint();
    }
  }


  protected String getFinishingProgressTitle() {
    return WebappArb.getString(82) + " " + getTitle();
  }

  protected String getInitialProgressText() {
    return WebappArb.getString(83);
  }

  protected String getInitialStepText() {
    return "";
  }

  /**
   * Subclasses call this and append their own tasks, as AbstractJspWizard does; the default list
   * holds the library task followed by the technology-scope task.
   */
  protected List getFinishTasks(Namespace namespace) {
    ArrayList taskList = new ArrayList();
    Context context = (Context)namespace.get("Context");
    final Project project = context.getProject();

    // Set the libraries needed
    taskList.add(new FinishTask(WebappArb.getString(85),
                                WebappArb.getString(86),
                                new Runnable() {
      public void run() {
        JProjectUtil.addLibraries(project,
                                  getLibraries(namespace));

      }
    })
    );

    // Update the technology scope
    taskList.add(new FinishTask(WebappArb.getString(85),
                                WebappArb.getString(87),
                                new Runnable() {
      public void run() {
        TechnologyScopeConfiguration.getInstance(project)
          .updateTechnologyScope(getTechnologyScopes(namespace));
      }
    })
    );

    return taskList;
  }

  /**
   * Return a String of libraries associated with an AbstractWebAppWizard. 
   * This is done once the pages have been traversed if libraries need
   * to be added to an existing library list.
   *
   * @param namespace The namespace containing any traversable context
   *                  knowledge for the traversable panels.
   */
  protected String[] getLibraries(Namespace namespace) {
    return new String[0];
  }
  
  /**
   * Return a String of technology scopes associated with an AbstractWebAppWizard. 
   * This is done once the pages have been traversed if a technology scope needs
   * to be added to the project.
   *
   * @param namespace The namespace containing any traversable context
   *                  knowledge for the traversable panels.
   */
  protected String[] getTechnologyScopes(Namespace namespace) {
    return new String[0];
  }

  protected void createFile(final Namespace parms) {
    final FileBuilderModel fbm = (FileBuilderModel)parms.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
    // Without a model there is nothing to commit, so the bar is dismissed here instead of after
    // the commit.
    if (fbm == null) {
      // nothing to create
      dismissProgressBar();
      return;
    }
    try {
      updateProgressMessage(WebappArb.getString(84),
                            " ");
    } finally {
      // Queued in a finally block so the commit and dismissal happen even if updating the progress
      // message throws.
      SwingUtilities.invokeLater(new Runnable() {

        public void run() {
          try {
            fbm.commitWizardState();
          } finally {
            dismissProgressBar();
          }
        }
      });
    }
  }

  private void dismissProgressBar() {
    if (m_ProgressBar != null) {
      // The field is cleared before the deferred setDoneStatus, so later updateProgressMessage
      // calls do nothing and a second dismiss is a no-op.
      ProgressBar pb = m_ProgressBar;
      m_ProgressBar = null;
      IdeUtil.invokeAfterRepaint(new Runnable() {

        public void run() {
          pb.setDoneStatus();
        }
      });
    }
  }

  private void invokeFinishTasks(Namespace namespace, final boolean wait) {
    List tasks = getFinishTasks(namespace);
    int totalTasks = 0;
    Iterator tasksIter;

    for (tasksIter = tasks.iterator(); tasksIter.hasNext(); ) {
      if (ModelUtil.hasLength(((FinishTask)tasksIter.next()).getProgressText())) {
        totalTasks++;
      }
    }

    // Integer division from the count above: with four counted tasks stepSize is 25, and since
    // m_CompletionStatus starts at -1 the bar reads 24, 49, 74, 99.
    int stepSize = 100 / totalTasks;

    for (tasksIter = tasks.iterator(); tasksIter.hasNext(); ) {
      FinishTask ft = (FinishTask)tasksIter.next();
      if (ModelUtil.hasLength(ft.getProgressText())) {
        m_CompletionStatus += stepSize;
        updateProgressMessage(ft.getProgressText(), ft.getStepText());
      }
      invokeOnEventThread(ft.getTask(), wait);
    }
  }

  /**
   * On the event thread the task runs inline; elsewhere it is either run with invokeAndWait,
   * printing any exception, or deferred until after a repaint without waiting.
   */
  private static void invokeOnEventThread(Runnable run, boolean wait) {
    if (SwingUtilities.isEventDispatchThread()) {
      run.run();
    } else if (wait) {
      try {
        SwingUtilities.invokeAndWait(run);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      IdeUtil.invokeAfterRepaint(run);
    }
  }

  /**
   * -1 marks that no percentage has been set; invokeFinishTasks raises it before each counted
   * task.
   */
  private int             m_CompletionStatus = -1;
  private ProgressBar     m_ProgressBar;
}
