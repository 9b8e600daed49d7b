package oracle.bali.xml.gui.jdev.explorer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.Timer;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.ProgressTrackedTask;
import oracle.ide.controls.ProgressTracker;
import oracle.ide.editor.Editor;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.explorer.TNode;
import oracle.ide.explorer.TreeExplorer;
import oracle.ide.model.DefaultElement;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.resource.ExplorerArb;
import oracle.jdevimpl.webapp.IdeHelper;

/**
 * Base class for a JDeveloper explorer that fetches an XML context on a
 * background thread and then updates the GUI once the XML context has loaded.
 * It shows a default skeleton structure window until the GUI is ready.
 */
public abstract class AsynchronousXmlExplorer extends XmlExplorer2 {

    /**
     * Marker value to tell whether the instance has stateChanged(int) yet.
     */
    protected static final int UNSET_STATE = -1;

    /**
     * Default time in milliseconds between display of skeleton structure and
     * GUI update.
     */
    private static final int REFRESH_DELAY = Integer.getInteger
        ("structure.refresh.delay", 250);

    public AsynchronousXmlExplorer() {
        setUpRefreshTimer();
    }

     /**
      * Creates the refresh timer. When it fires, the pending XmlContext task
      * is handed to the status bar's progress tracker.
      */
     private void setUpRefreshTimer() {
         // The listener runs on the event thread, since Swing timers fire there; the task itself
         // is then run by the progress tracker.
         _refreshTimer = new RefreshTimer(new java.awt.event.ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 report("Refresh timer action with delay of " +
                        _refreshTimer.getInitialDelay() + " ms");
                 // hand the pending task, if any, to the progress tracker
                 ProgressTrackedTask nextTask = xmlContextGetterTask;
                 // Clearing the field before handing the task on means a later delayContextSet or
                 // _scheduleXmlContextFetch sees no pending task and builds a fresh one, so the
                 // same task is never added to the tracker twice.
                 xmlContextGetterTask = null;
                 if (nextTask != null) {
                     ProgressTracker progressTracker =
                             Ide.getStatusBar().getProgressTracker();
                     progressTracker.addTask(nextTask);
                 }
             }
         });
         // set initial delay for this subclass
         _refreshTimer.setInitialDelay(REFRESH_DELAY);
         // tell the timer to stop as soon as it has done something.
         _refreshTimer.setRepeats(false);
     }

    /**
     * Debug hook for tracing the explorer's progress. Does nothing by default.
     *
     * @param message report string.
     */
     protected void report(String message) {
     }
     
    /**
     * Sets the delay between showing the skeleton structure and fetching the
     * XmlContext for the given view.
     */
    protected void setTimerDelayForView(Object view) {
        int delay = REFRESH_DELAY;
        // This flag is always true, so the delay is always the multi-click interval and the
        // view-based branches below never run.
        boolean useDoubleClickTime = true;
        if (useDoubleClickTime) {
            // does no good to put second click too quickly
            delay = IdeHelper.getMultiClickInterval();
        } else if (view instanceof Editor) {
            delay = REFRESH_DELAY;
        } else {
            delay = REFRESH_DELAY * 2;
        }
        // Only the initial delay matters because the timer does not repeat; a restart picks up
        // this value.
        _refreshTimer.setInitialDelay(delay);
        // allows subclasses to know how long delay has been set
        refreshDelay = delay;

    }

    /**
     * Applies the context directly when it has no node or shows the same
     * node; otherwise shows a skeleton structure and fetches the XmlContext
     * later.
     * 
     * @param ideContext the Context to set.
     */
    public void setContext(Context ideContext) {

        report("context set");
        // The delay is set before any branch so a fetch scheduled by this call uses the delay for
        // the new view.
        setTimerDelayForView((ideContext == null) ? null :ideContext.getView());

        Context currentContext = getContext();
        // With no context or no node there is nothing to load, so the context is applied at once
        // and any delayed context is dropped.
        if (ideContext == null || ideContext.getNode() == null) {
            updateContextImpl(ideContext);
        } else if (currentContext != null
                && (currentContext.getNode() == ideContext.getNode())) {
            // Same node and nothing pending means the loaded GUI is already current; if a fetch is
            // still pending, the timer is restarted instead of applying a context whose XmlContext
            // may not be loaded yet.
            if (_delayedContext == null) {
                updateContextImpl(ideContext);
            } else {
                rescheduleXmlContextFetch();
            }
        } else if (ideContext != null && ideContext.getNode() != null) {
            // A copy is delayed, so setting this explorer as its view does not alter the caller's
            // context.
            Context context = new Context(ideContext);
            context.setView(this);

            delayContextSet(context);
        } else {
            // Unreachable after the checks above; kept as a fallback that applies the context
            // directly.
            updateContextImpl(ideContext);
        }
    }

    /**
     * Overriden to cancel the future actions.
     * This method closes the explorer and stops the timer.
     */
    public void close() {
        super.close();
        // Stopping the timer after close keeps a pending task from being handed to the tracker for
        // a closed explorer.
        cancelXmlContextFetch();
        report("closed");
    }

    /**
     * Returns the scroll pane while it shows a tree, including the skeleton
     * structure; otherwise defers to the superclass.
     * 
     * @return the component the represents the active GUI for the active
     * XmlContext & XmlUsage.
     */
    public Component getGUI() {
        Component gui = null;
        // While the skeleton or a real tree is in the viewport, the scroll pane is shown even
        // before the superclass has a current explorer GUI, which it needs before returning the
        // pane.
        if (getScrollPane().getViewport().getView() != null) {
            gui = getScrollPane();
        } else {
            gui = super.getGUI();
        }
        return gui;
    }

    /**
     * Intercepts state changes so the XmlContext fetch is rescheduled when
     * shown and cancelled when hidden or closed.
     * 
     * @param state the new view state
     * @see Explorer#stateChanged
     */
    public void stateChanged(int state) {
        // The state is stored before the superclass runs because super.stateChanged(2) calls
        // setContext(null), which reads this state through continueProcessing.
        this._state = state;
        super.stateChanged(state);
        switch (state) {

        case 1: // hidden
        case 2: // closed
            report("hidden");
            cancelXmlContextFetch();
            break;

        case 0: // shown
            report("shown");
            rescheduleXmlContextFetch();
            break;
        }
    }

    /**
     * Set up a delayed retrieval of the XmlContext.
     * Remember which context we want and create the task that will fetch it.
     * 
     * @param ideContext context to display
     */
    private void delayContextSet(Context ideContext) {

        ideContext.setView(this);

        // The skeleton is put in the viewport before superSetContext so the explorer shows
        // something for the new node while the real GUI loads.
        createDefaultStructure(ideContext);
        superSetContext(ideContext);
        // INVARIANT: getContext() == ideContext

        // The task is handed to the progress tracker when the timer fires.
        xmlContextGetterTask = getNewProgressTrackedTask(ideContext);
        // Setting the delayed context after creating the task means the task's checks compare
        // against this context; a newer call replaces both.
        _delayedContext = ideContext;
        // While hidden or before the first state change, nothing is scheduled; the shown state
        // later reschedules the fetch.
        if (_state == 0) {
            rescheduleXmlContextFetch();
        }
    }

    /**
     * Get the XmlContext runnable and wrap it in a progress tracked task.
     * 
     * @param ideContext creating an instance for this context.
     */
    private ProgressTrackedTask getNewProgressTrackedTask(Context ideContext) {
        final Runnable xmlContextRunnable = getXmlContextGetter(ideContext);
        ProgressTrackedTask task = new ProgressTrackedTask() {
            public int getCurrentValue() {
                return 0;
            }

            public int getMinimum() {
                return 0;
            }

            public int getMaximum() {
                return 0;
            }

            public boolean isIndeterminate() {
                return true;
            }

            public String getCurrentText() {
                // ideContext is read at display time; it must hold a node, which setContext
                // guarantees before delaying a context.
                return "Loading " + ideContext.getNode().getShortLabel();
            }
            
            public String getTaskDescription() {
            	return getCurrentText();
            }

            public void run() {
                try {
                    xmlContextRunnable.run();
                } finally {
                    // Only clears the field if no newer task has replaced it meanwhile, so a newer
                    // pending fetch is not lost.
                    if (xmlContextGetterTask == this) {
                        xmlContextGetterTask = null;
                    }
                }
            }
        };
        return task;
    }

    /**
     * Creates the Runnable that loads the XmlContext for the given context.
     * It runs after the refresh timer fires, so the skeleton structure is
     * shown in the meantime. Once loaded, the context is applied on the event
     * thread after a repaint, provided it is still the delayed context.
     * 
     * @param ideContext the context to get an xmlContext for.
     * @return runnable the runnable that will produce the getXmlContext call
     */
    protected Runnable getXmlContextGetter(final Context ideContext) {
        final Runnable runnable = new Runnable() {

            public void run() {
                // Checked again when the task runs because the explorer may have been hidden or
                // switched to another node since the timer fired.
                if (continueProcessing(ideContext)) {

                    report("get XmlContext");
                    try {
                        JDevXmlContext.getXmlContext(ideContext);
                    } finally {
                        // In finally so the delayed context is still applied, or dropped by its
                        // own check, if loading throws; the exception still propagates afterward.
                        IdeHelper.invokeLaterAfterRepaint(new Runnable() {

                            public void run() {
                                setDelayedContext(ideContext);
                            }
                        });
                    }
                }
            }
        };
        return runnable;
    }

    /**
     * Applies the delayed context once its XmlContext has been loaded, if it
     * is still wanted.
     * @param ideContext the context to apply
     */
    protected final void setDelayedContext(Context ideContext) {

        // Rechecked on the event thread since state or node may have changed while loading.
        if (continueProcessing(ideContext)) {
            report("set delayed Context");
            updateContextImpl(ideContext);
            // Replaying the shown state makes the superclass show the new GUI's tree and mark it
            // shown, which updateContextImpl alone does not do while already shown.
            if (_state == 0) {
                stateChanged(_state);
            }
        }
    }

    /**
     * Clears the delayed context and passes the context on to the base class.
     * 
     * @param ideContext the context to update.
     */
    private void updateContextImpl(Context ideContext) {
        // Cleared before the superclass call so continueProcessing is false from here on and any
        // later timer or task for the old delay stops.
        _delayedContext = null;
        super.setContext(ideContext);
    }

    /**
     * Reset the timer for fetching the context. If it was already elapsing
     * cancel that action and start a new requested action. Running on
     * {@code InvokeLater} to make sure a repaint has happenend before the
     * timer is started from the caller.
     */
    protected final void rescheduleXmlContextFetch() {
        boolean showing = getScrollPane().isShowing();
        getScrollPane().isDisplayable();
        boolean visible = getScrollPane().isVisible();

        // Logs whether the pane is showing and visible; the displayable result is not used.
        report("timer stoped " + ((showing && visible)));
        cancelXmlContextFetch();
        // The timer starts only after a repaint, so the skeleton is painted before the delay
        // begins.
        IdeHelper.invokeLaterAfterRepaint(new Runnable() {

            public void run() {
                report("timer started");
                _scheduleXmlContextFetch();
            }
        });
    }

    /**
     * Cancels a scheduled retrieval of the XmlContext by stopping the refresh
     * timer. Called when the explorer is hidden or closed and before a fetch
     * is rescheduled.
     * 
     * @see #scheduleXmlContextFetch
     */
     protected void cancelXmlContextFetch() {
        _refreshTimer.stop();
    }

    /**
     * Schedules the fetch of the delayed context if processing should go on,
     * creating the fetch task when none is pending.
     */
    private void _scheduleXmlContextFetch() {
        // Stops any timer restarted between the reschedule request and this deferred run, so only
        // one fetch is pending.
        cancelXmlContextFetch();
        if (continueProcessing()) {
            // A task may be missing because the timer already handed it on; a new one is built for
            // the same delayed context.
            if (xmlContextGetterTask == null) {
                xmlContextGetterTask = getNewProgressTrackedTask(_delayedContext);
            }
            scheduleXmlContextFetch(_delayedContext);
        }
    }

    /**
     * Schedule the retrieval of the XML context by restarting the refresh
     * timer. Subclasses may override this to perform the fetch in some other
     * way.
     * @see #cancelXmlContextFetch()
     */
    protected void scheduleXmlContextFetch(Context delayedContext) {
        _refreshTimer.restart();
     }


    /**
     * Determines whether processing should go on and the given context still
     * refers to the node of the delayed context.
     * 
     * @param ideContext context whose XmlContext is being fetched
     * @return true if the explorer is shown and still waits for this node.
     */
     protected boolean continueProcessing(Context ideContext) {
        // Nodes are compared by identity; a context for another node object is treated as stale
        // even if it is equal.
        return continueProcessing()
                && _delayedContext.getNode() == ideContext.getNode();
    }

    /**
     * Determines whether a scheduled retrieval of the XmlContext should take
     * place.
     * 
     * @return true if the explorer is shown and a delayed context is pending.
     */
    protected boolean continueProcessing() {
        // Both conditions hold only between delayContextSet and the application of the context,
        // and only while shown.
        return _state == 0 && _delayedContext != null;
    }

    protected String getDefaultRootName(final Context ideContext) {
        return ideContext.getNode().getShortLabel();
    }

    protected Icon getDefaultRootIcon(final Context ideContext) {
        return ideContext.getNode().getIcon();
    }

    /**
     * Creates the default skeleton structure: a root folder labelled after
     * the context's node that holds the loading label element, shown in the
     * scroll pane until the real GUI is ready.
     */
     private void createDefaultStructure(Context ideContext) {
        DefaultFolder rootElement = new DefaultFolder();
        // make a fake folder with appropriate icons and labels
        final DefaultFolder fakeElement = new DefaultFolder() {
            public String getShortLabel() {
                return AsynchronousXmlExplorer.this.getDefaultRootName(ideContext);
            }

             public Icon getIcon() {
                 return AsynchronousXmlExplorer.this.getDefaultRootIcon(ideContext);
             }
         };
         // add the generic elements
         rootElement.add(fakeElement);
         // add the generic loading message
         fakeElement.add(LABEL_ELEMENT);
         // show the fake folder expanded
         TreeExplorer _delegate =
                 ExplorerManager.getExplorerManager().createTreeExplorer(rootElement);

         // findTNode may return null, in which case the skeleton stays collapsed.
         TNode fakeNode = _delegate.findTNode(fakeElement, _delegate.getRoot());
         if (fakeNode != null) {
             _delegate.expand(fakeNode, false, false);
        }

        final JTree jTree = _delegate.getJTree();

         // put the skeleton in the viewport until the real tree replaces it
         getScrollPane().setViewportView(jTree);
    }

    /**
     * Removes the jTree that was previously used to show the structure.
     */
    private void removeDefaultStructure() {
        getScrollPane().setViewportView(null);
    }

     
    /**
     * Element shown under the skeleton root while the structure loads, with
     * its label and icon taken from the explorer resources.
     */
    private final Element LABEL_ELEMENT = new DefaultElement() {
        // The label is read once per explorer when this field is initialized; the icon is fetched
        // lazily on first use.
        private String _label = ExplorerArb.getString(5);
        private Icon _icon = null;

        public String getShortLabel() {
            return _label;
        }

        public Icon getIcon() {
            if (_icon == null) {
                _icon = ExplorerArb.getIcon(6);
            }
            return _icon;
        }
    };


    /**
     * Last state passed to stateChanged, or UNSET_STATE before the first one.
     */
    private int _state = UNSET_STATE;

    /**
     *  Context whose XmlContext is still being fetched; null once a context
     *  has been applied.
     */
    private Context _delayedContext;

    /**
     * Starts with the default delay; setUpRefreshTimer and setTimerDelayForView change the initial
     * delay afterwards.
     */
    private class RefreshTimer  extends Timer {
        public RefreshTimer(ActionListener actionListener) {
            super(REFRESH_DELAY,   actionListener);
        }
    }

    protected int refreshDelay = REFRESH_DELAY;
    /**
     * Task that fetches the XmlContext; handed to the progress tracker when
     * the refresh timer fires.
     */
    protected ProgressTrackedTask xmlContextGetterTask;
    /**
     * Responsible for the timeouts on fetching of the xmlContext.
     */
    private RefreshTimer _refreshTimer;

   }
