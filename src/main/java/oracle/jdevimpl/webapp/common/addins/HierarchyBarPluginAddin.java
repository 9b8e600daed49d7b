/*
 * A code-editor plugin that mounts the breadcrumbs GUI's component as the editor's fixed bottom
 * margin and keeps its visibility in step with the show-breadcrumbs display option. install looks
 * up that GUI in the XML context given at construction, binds it to the editor, shows it, mounts
 * its component and registers a structure-change listener on DisplayOptions. deinstall clears the
 * margin and unregisters that listener, so the listener field is the state the two calls share.
 * The addin's own initialize does nothing.
 */
package oracle.jdevimpl.webapp.common.addins;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.GuiXmlContextUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevViewHostedGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.ide.Addin;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.options.DisplayOptions;
import oracle.ide.config.Preferences;
import oracle.javatools.data.StructureChangeEvent;
import oracle.javatools.data.StructureChangeListener;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.plugins.EditorPlugin;
import oracle.jdeveloper.webapp.breadcrumbs.WebAppBreadcrumbsGui;

public class HierarchyBarPluginAddin implements Addin {
    @Override
    public void initialize() {

    }

    public static class HierarchyBarEditorPlugin implements EditorPlugin {
        /**
         * Read only by install, to find the breadcrumbs GUI for this editor.
         */
        private GuiXmlContext _xmlContext;

        public HierarchyBarEditorPlugin(GuiXmlContext xmlContext) {
            super();

            _xmlContext = xmlContext;
        }

        public void install(BasicEditorPane editor) {
            CodeEditor codeEditor = CodeEditor.getCodeEditor(editor);

            Component hierarchyBar = null;

            // Get the breadcrumbs hierarchy bar GUI
            XmlGui hBarGui = GuiXmlContextUtils.getGui(_xmlContext,
                                                       WebAppBreadcrumbsGui.CE_WEBAPP_BREADCRUMBS_USAGE);

            // The hierarchy bar GUI may be null.
            if (hBarGui != null) {
                ((JDevViewHostedGui)hBarGui).setOwningJDevView(codeEditor);

                // The order is: bind the owning view, call shown(), then fetch the component. The
                // casts assume the GUI for this usage implements both JDevViewHostedGui and
                // ComponentXmlGui; otherwise a ClassCastException is thrown.
                hBarGui.shown();

                hierarchyBar = ((ComponentXmlGui)hBarGui).getComponent();
            }

            Preferences preferences = Preferences.getPreferences();

            DisplayOptions displayOptions = DisplayOptions.getInstance(preferences);

            // hierarchyBar stays null when no GUI was found or it has no component. In that case
            // nothing is mounted, no listener is registered, and deinstall finds the listener
            // field null.
            if (hierarchyBar != null) {
                codeEditor.setFixedBottomMarginComponent(hierarchyBar);

                // Sets the initial visibility from the current option value; the listener below
                // handles later changes.
                hierarchyBar.setVisible(displayOptions.getShowBreadcrumbs());

                // A final local copy so the anonymous listener can capture the component.
                final Component breadcrumbs = hierarchyBar;

                breadcrumbsChangeListener = new StructureChangeListener() {
                    public void structureValuesChanged(StructureChangeEvent e) {
                        // Reads the preferences again on each event instead of reusing the
                        // displayOptions captured at install time.
                        Preferences preferences = Preferences.getPreferences();

                        breadcrumbs.setVisible(DisplayOptions.getInstance(preferences).getShowBreadcrumbs());
                    }
                };

                // The listener is kept in a field so that deinstall can remove this exact
                // instance.
                displayOptions.addStructureChangeListener(breadcrumbsChangeListener);
            }
        }

        public void deinstall(BasicEditorPane editor) {
            Preferences         preferences    = Preferences.getPreferences();
            DisplayOptions      displayOptions = DisplayOptions.getInstance(preferences);
            CodeEditor          codeEditor     = CodeEditor.getCodeEditor(editor);

            // The margin is cleared unconditionally, even when install mounted nothing.
            codeEditor.setFixedBottomMarginComponent(null);

            if (breadcrumbsChangeListener != null) {
                displayOptions.removeStructureChangeListener(breadcrumbsChangeListener);
                // Clearing the field makes a repeated deinstall skip the removal.
                breadcrumbsChangeListener = null;
            }
        }

        public void propertyChange(PropertyChangeEvent evt) {
        }

        private StructureChangeListener breadcrumbsChangeListener;
    }
}
