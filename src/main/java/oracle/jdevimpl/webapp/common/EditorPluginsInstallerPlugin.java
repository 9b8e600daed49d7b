/*
 * Installs the editor plugins of the XML code editor GUI into a pane once the document's XML
 * context is available. For a WebDocumentNode, the constructor pauses XML context creation on the
 * node. A timer resumes it after half a second, and so does the fetch itself. The first view
 * activation schedules _fetchXmlContext after a repaint; that method wraps the fetch in a progress
 * task. The task is handed to the node, or otherwise to the status bar tracker. Once the context
 * arrives, the code editor GUI's plugins are installed after another repaint, or the
 * pluginsNotFound hook runs.
 */
package oracle.jdevimpl.webapp.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.Timer;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.ceditor.JDevXmlCodeEditorGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controls.ProgressTrackedTask;
import oracle.ide.controls.ProgressTracker;
import oracle.ide.view.ViewEvent;
import oracle.ide.view.ViewListener;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.plugins.AbstractEditorPlugin;
import oracle.javatools.editor.plugins.EditorPlugin;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdevimpl.webapp.IdeHelper;

/**
 * EditorPlugin which installs EditorPlugin provided by a JDevCodeEditorGui.
 */
public class EditorPluginsInstallerPlugin extends AbstractEditorPlugin {

    /**
     * Held only until the first view activation, then set to null so the fetch is requested once.
     */
    private Context ideContext;
    /**
     * Keeps the node's pause and resume calls paired: each method acts only on a change of state,
     * so a second resume is a no-op.
     */
    private boolean xmlContextFetchingPaused;
    private WebDocumentNode node;
    /**
     * Stays null unless the node returned a Future; it is kept so that deinstallation can cancel a
     * pending fetch.
     */
    private Future<JDevXmlContext> xmlContextResult;
    
    public EditorPluginsInstallerPlugin(Context ideContext) {
        this.ideContext = ideContext;
        // Only web document nodes pause context creation; for other nodes, node stays null and the
        // task goes to the progress tracker instead.
        if (ideContext.getNode() instanceof WebDocumentNode) {
            node = (WebDocumentNode)ideContext.getNode();
            pauseXmlContextFetching();
        }
    }

    protected void installImpl(BasicEditorPane editor) {
        super.installImpl(editor);
        // Fetch the context once, when the view is first activated.
        CodeEditor.getCodeEditor(getEditorPane()).addViewListener(new ViewListener() {
            public void viewActivated(ViewEvent e) {
                if (ideContext != null) {
                    final Context context = ideContext;
                    // Clearing the field makes later activations do nothing.
                    ideContext = null;
                    // Fire the request on the following repaint().
                    IdeHelper.invokeLaterAfterRepaint(new Runnable() {public void run() {_fetchXmlContext(context);}});
                }
            }
            public void viewDeactivated(ViewEvent e) {}
            public void viewClosed(ViewEvent e) {}
        });
        // Resume context fetching after 0.5 sec.
        Timer timer = new Timer(500, new ActionListener() {public void actionPerformed(ActionEvent e) {resumeXmlContextFetching();}});
        timer.setRepeats(false); // one shot
        timer.start();
    }

    protected void deinstallImpl(BasicEditorPane editor) {
        if (xmlContextResult != null) {
            // Passing true allows a running fetch to be interrupted.
            xmlContextResult.cancel(true);
        }
        super.deinstallImpl(editor);
    }

    protected void propertyChangeImpl(PropertyChangeEvent event) {
        super.propertyChangeImpl(event);
    }

    /**
     * Called when no plugins could be found.
     * @param installedPane The pane where plugins would have been installed.
     */
    protected void pluginsNotFound(BasicEditorPane installedPane) {}

    /**
     * Installs the plugins created by the gui into the editor pane. If the
     * pane's editor is the last active view, the gui is made active first.
     * @param cEditorGui The gui to initialize code editor plugins.
     * @param installedPane The pane to which the plugins are to be added to.
     */
    protected void installPlugins(JDevXmlCodeEditorGui cEditorGui, final BasicEditorPane installedPane) {
        // The GUI is made the active one only when this pane's editor was the last active view.
        if (Ide.getMainWindow().getLastActiveView() == CodeEditor.getCodeEditor(installedPane)) {
            ((JDevXmlContext)cEditorGui.getGuiContext()).acquireActiveGui(cEditorGui);
        }
        List plugins = cEditorGui.createEditorPlugins();
        for (Object plugin : plugins) {
            // Entries that are not EditorPlugin instances are skipped.
            if (plugin instanceof EditorPlugin) {
                installedPane.installPlugin((EditorPlugin)plugin);
            }
        }
    }

    private void _pluginsNotFound() {
        final BasicEditorPane installedPane = getEditorPane();
        if (installedPane != null) {
            pluginsNotFound(installedPane);
        }
    }

    private void _fetchXmlContext(final Context ideContext) {
        // A null pane means the plugin was deinstalled before the scheduled request ran.
        if (getEditorPane() == null) {
            return;
        }
        final ProgressTracker progressTracker = Ide.getStatusBar().getProgressTracker();
        final ProgressTrackedTask task = new ProgressTrackedTask() {
            public int getCurrentValue() {return 0;}
            public int getMinimum() {return 0;}
            public int getMaximum() {return 0;}
            // Progress is shown as indeterminate, so the zero range values are not used.
            public boolean isIndeterminate() {return true;}
            public String getCurrentText() {return "Loading code editor plugins for: " + ideContext.getNode().getShortLabel();}
            @Override
            public String getTaskDescription() {return getCurrentText();}
            @Override
            public void run() {
                fetchXmlContext(ideContext);
            }
        };
        if (node != null) {
            // The node receives the task with a 250 millisecond timing value and returns a Future,
            // stored for cancellation.
            xmlContextResult = node.getXmlContext(ideContext, task, 250L, TimeUnit.MILLISECONDS);
        } else {
            // Without a web document node, the task is registered with the status bar's progress
            // tracker.
            progressTracker.addTask(task);
        }
        // Remove the initial pause, if still set.
        resumeXmlContextFetching();
    }

    private void resumeXmlContextFetching() {
        if (xmlContextFetchingPaused) {
            if (node != null) {
                node.resumeXmlContextCreation();
            }
            xmlContextFetchingPaused = false;
        }
    }

    private void pauseXmlContextFetching() {
        if (!xmlContextFetchingPaused) {
            if (node != null) {
                node.pauseXmlContextCreation();
            }
            xmlContextFetchingPaused = true;
        }
    }

    private void fetchXmlContext(final Context ideContext) {
        // Checked again because the pane may have been deinstalled while the task waited.
        if (getEditorPane() == null) {
            return;
        }
        try {
            JDevXmlContext.getXmlContext(ideContext);
        } finally {
            _contextFetched(JDevXmlContext.getXmlContext(ideContext));
        }
    }

    private void _contextFetched(JDevXmlContext xmlContext) {
        // A null context and a context without an XML code editor GUI both end in the
        // pluginsNotFound hook.
        if (!_installPlugins(xmlContext)) {
            _pluginsNotFound();
        }
    }

    private boolean _installPlugins(JDevXmlContext xmlContext) {
        boolean hasCodeEditorGui = false;
        if (xmlContext != null) {
            // Only the XML_CODE_EDITOR usage counts, and only when its GUI is a
            // JDevXmlCodeEditorGui.
            XmlGui gui = xmlContext.getGui(XmlUsage.XML_CODE_EDITOR);
            if (gui instanceof JDevXmlCodeEditorGui) {
                hasCodeEditorGui = true;
                // True is returned as soon as the GUI is found, even though installation itself is
                // deferred.
                _installPlugins((JDevXmlCodeEditorGui)gui);
            }
        }
        return hasCodeEditorGui;
    }

    private void _installPlugins(final JDevXmlCodeEditorGui cEditorGui) {
        // Installation waits for a repaint, and the pane is re-read at that point because it may
        // have been removed in between.
        IdeHelper.invokeLaterAfterRepaint(new Runnable() {
            public void run() {
                BasicEditorPane installedPane = getEditorPane();
                if (installedPane != null) {
                    installPlugins(cEditorGui, installedPane);
                }
            }
        });
    }
}
