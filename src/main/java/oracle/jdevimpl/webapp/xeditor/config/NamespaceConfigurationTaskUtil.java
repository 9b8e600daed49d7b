/*
 * Runs the configuration task for a namespace, taken from the manager's per-namespace cache,
 * either on the caller's thread or queued on a progress tracker. A static flag can suppress every
 * run. The tracker comes from the IDE status bar when there is one; otherwise a minimal tracker
 * starts a thread per task. In synchronous mode, ConfigurationTaskSynchronizer runs each subtask
 * itself, while a RunnableTask placeholder on the tracker waits for finish, so progress shows for
 * the whole run.
 */
package oracle.jdevimpl.webapp.xeditor.config;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.ConfigurationException;
import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.ide.Ide;
import oracle.ide.controls.ProgressTrackedTask;
import oracle.ide.controls.ProgressTracker;
import oracle.ide.controls.StatusBar;

public class NamespaceConfigurationTaskUtil {
    /**
     * Shared by all callers and threads; while it is true, runConfigurationTask returns without
     * doing anything until turnOnConfigurationTasks is called.
     */
    private static boolean disabled = false;

    /**
     * Look for a NamespaceConfigurationTask for the given namespace 
     * and if it exists, run it and close off the configurationTask
     *
     * @param namespace - namespace string
     * @param configContext - the configuration context for the configuration task
     * @param runSynchronized - whether the configuration task should be run 
     *                          synchronously or asynchronously
     */
    public static void runConfigurationTask(String namespace,
                                            ConfigurationContext configContext, boolean runSynchronized) {
        if (disabled) {
            return;
        }
        // The manager returns the cached task for a namespace and creates it on first request, so
        // repeated calls for one namespace reuse one task object.
        NamespaceConfigurationTaskManager manager =
            NamespaceConfigurationTaskManager.getNamespaceConfigurationTaskManager();
        NamespaceConfigurationTask nsConfigTask =
            manager.getNamespaceConfigurationTask(namespace);
        if (nsConfigTask != null)
            runTask(nsConfigTask, configContext, getProgressTracker(), runSynchronized);
    }

    public static void runConfigurationTask(String namespace,
                                            ConfigurationContext configContext) {
        // Defaults to synchronous, so this overload returns only after every subtask has run.
        runConfigurationTask(namespace, configContext, true);
    }

    public static void turnOffConfigurationTasks() {
        disabled = true;
    }

    public static void turnOnConfigurationTasks() {
        disabled = false;
    }


    private static void runTask(NamespaceConfigurationTask nsConfigTask,
                                ConfigurationContext configContext,
                                ProgressTracker tracker, boolean sync) {
        if (sync) {
            ConfigurationTaskSynchronizer taskSynchronizer =
                new ConfigurationTaskSynchronizer(nsConfigTask, configContext, tracker);
            taskSynchronizer.run(); // SYNC
        } else { // ASYNC
            ProgressTrackedNamespaceConfigurationTask progressTrackedTask =
                new ProgressTrackedNamespaceConfigurationTask(nsConfigTask,
                                                              configContext);
            // Asynchronous mode returns at once; the task runs whenever the tracker runs it, and
            // no completion callback is attached.
            tracker.addTask(progressTrackedTask);
        }
    }

    private static ProgressTracker getProgressTracker() {
        StatusBar statusBar = Ide.getStatusBar();
        if (statusBar != null) {
            return statusBar.getProgressTracker();
        }
        // The status bar is not available, so use a very basic
        // progress tracker that runs each task on its own thread.
        return new ProgressTracker() {
            // Maps each running task to its thread by identity, so getThread can find it; an entry
            // is removed once the task's run returns.
            private Map threads =
                Collections.synchronizedMap(new IdentityHashMap());

            public void addTask(ProgressTrackedTask task) {
                addTask(task, null);
            }

            public void addTask(final ProgressTrackedTask task,
                                final String threadName) {
                String actualThreadName =
                    threadName == null ? task.getTaskDescription() :
                    threadName;
                Thread t = new Thread(actualThreadName) {
                        public void run() {
                            task.run();
                            threads.remove(task);
                        }
                    };
                threads.put(task, t);
                t.start();
            }

            public Thread getThread(ProgressTrackedTask task) {
                return (Thread)threads.get(task);
            }
        };
    }

    private static class ConfigurationTaskSynchronizer implements Runnable {
        ConfigurationTaskSynchronizer(NamespaceConfigurationTask task,
                                      ConfigurationContext configContext,
                                      ProgressTracker tracker) {
            m_Task = task;
            m_configContext = configContext;
            m_Tracker = tracker;
        }

        public void run() {
            RunnableTask runnableTask =
                new RunnableTask(m_Task.getTaskDescription());
            // The lock is taken before the placeholder reaches the tracker, so RunnableTask.run on
            // another thread cannot enter its own synchronized block until this one exits. finish
            // is called while the lock is still held, so that run then sees m_Finished set and
            // returns.
            synchronized (runnableTask) {
                try {
                    Collection nsTasks = m_Task.getTasks();
                    Iterator tasksIterator = nsTasks.iterator();
                    // With no subtasks, the placeholder is never registered, and finish just marks
                    // it done.
                    if (tasksIterator.hasNext()) {
                        m_Tracker.addTask(runnableTask);
                        HashMap libraryByProjectMap = new HashMap();
                        while (tasksIterator.hasNext()) {
                            ConfigurationTask task =
                                    (ConfigurationTask)tasksIterator.next();
                
                            try {
                                String text = task.getTaskDescription();
                                runnableTask.setTaskDescription(text);
                                // A ConfigurationException from one subtask is printed and the
                                // loop moves on to the next; any other exception leaves the loop,
                                // but the finally block still finishes the placeholder.
                                task.configureProject(m_configContext);
                            } catch (ConfigurationException configExc) {
                                configExc.printStackTrace();
                            }
                        }
                    }
                } finally {
                    runnableTask.finish();
                }
            }
        }

        private final ConfigurationContext m_configContext;
        private final NamespaceConfigurationTask m_Task;
        private final ProgressTracker m_Tracker;

    }

    /**
     * An indeterminate progress item with no work of its own: its run only waits for finish,
     * standing in on the tracker for subtasks run on another thread.
     */
    private static class RunnableTask implements ProgressTrackedTask {
        private RunnableTask(String desc) {
            m_Desc = desc;
        }

        public boolean isIndeterminate() {
            return true;
        }

        public int getCurrentValue() {
            return 0;
        }

        public int getMinimum() {
            return 0;
        }

        public int getMaximum() {
            return 0;
        }

        public String getCurrentText() {
            return null;
        }

        public String getTaskDescription() {
            return m_Desc;
        }

        public void setTaskDescription(String desc) {
            m_Desc = desc;
        }

        public void finish() {
            m_Finished = true;
            // The caller must hold this object's monitor, as the synchronizer does; notify without
            // it throws IllegalMonitorStateException.
            this.notify();
        }

        public void run() {
            synchronized (this) {
                while (!m_Finished) {
                    try {
                        // An interrupt is swallowed and the loop waits again, so run returns only
                        // after finish.
                        this.wait();
                    } catch (InterruptedException exc) {
                    }
                }
            }
        }

        private String m_Desc;
        private boolean m_Finished;
    }

    private NamespaceConfigurationTaskUtil() { }


}
