/*
 * Adds a command to the context menu of JSP source editors that opens a dialog for choosing which
 * tag libraries appear in the component palette. menuWillShow first checks the current editor with
 * validContext, then builds the menu item through buildMenu and getAction and stores it in
 * m_CustomizeMenu before adding it. update and handleEvent respond only to CUSTOMIZE_CMD_ID.
 * handleEvent runs customizeJspLibraries, which passes the libraries chosen in a dialog that was
 * not cancelled to showLibraries. showLibraries adds any chosen library the project lacks, then in
 * one batch hides each shown library that was not chosen and shows the chosen ones.
 */
package oracle.jdevimpl.webapp.jsp.libraries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;
import oracle.jdevimpl.webapp.jsp.libraries.wizards.ShowInPaletteCustomizerPanel;

public class JspPaletteContextListener
        implements ContextMenuListener, Controller {
    /**
     * Creates and initializes a new JspPaletteContextListener object.
     */
    public JspPaletteContextListener() {
        super();
    } // JspPaletteContextListener()

    public void menuWillHide(ContextMenu popup) {
    } // menuWillHide()

    public boolean handleDefaultAction(Context context) {
        return false;
    } // handleDefaultAction()

    /**
     * The item is rebuilt on every showing, and only when the active editor holds a JSP document
     * inside a project, so other editors never get the entry.
     */
    public void menuWillShow(ContextMenu popup) {
        if (validContext()) {
            buildMenu(popup);
            popup.add(m_CustomizeMenu, 1.0F, false);
        }
    } // menuWillShow()

    /**
     * The context is not inspected: the command reports enabled whenever it is asked, and every
     * other command id gets false.
     */
    public boolean update(IdeAction action, Context context) {
        if (action.getCommandId() == CUSTOMIZE_CMD_ID) {
            return true;
        }

        return false;
    } // update()

    public boolean handleEvent(IdeAction action, Context context) {
        if (action.getCommandId() == CUSTOMIZE_CMD_ID) {
            customizeJspLibraries();

            return true;
        }

        return false;
    } // handleEvent()

    /**
     * Reads the current editor again instead of using the event context, and returns without any
     * effect when there is no editor, context or XML context.
     */
    private void customizeJspLibraries() {
        Editor editor = EditorManager.getEditorManager().getCurrentEditor();

        if (editor == null) {
            return;
        }

        Context context = editor.getContext();

        if (context == null) {
            return;
        }

        // Get context for the active editor
        final JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

        if (xmlContext != null) {
            // now show the dialog
            ShowInPaletteCustomizerPanel customizer =
                    new ShowInPaletteCustomizerPanel(xmlContext);
            JEWTDialog dlg =
                    new JEWTDialog(Ide.getMainWindow(),
                                   JspArb.getString(91),
                                   7);

            dlg.setContent(customizer);
            // Registers the help topic on the panel that setContent just installed, so help
            // requested from the dialog resolves to that topic.
            HelpSystem.getHelpSystem()
                      .registerTopic((JComponent)dlg.getContent(),
                                   "f1_moretaglibraries_html");
            WizardLauncher.runDialog(dlg);

            // A cancelled dialog leaves the project untouched; otherwise the panel's full
            // selection drives the show and hide decisions below.
            if (!dlg.isCancelled()) {
                JspLibrary[] librariesToShow =
                        customizer.getLibrariesToShow();
                showLibraries(librariesToShow, xmlContext.getProject());
            }
        }
    }

    /**
     * Example: the project holds A (shown), B (hidden) and C (shown), and the user selects B and
     * D, where D is not in the project. D is added; A and C become hide candidates (plus D if it
     * arrives already shown); B goes to the show list; B and D leave the hide list. Result: A and
     * C hidden, B and D shown.
     */
    private void showLibraries(JspLibrary[] showLibrariesList,
                               Project          project) {
        LocalJspLibraryManager libManager =
                LocalJspLibraryManager.getManager(project);
        // check the library to see if it is installed for the project
        // if not, we will add ONLY these libraries
        Collection librariesToAdd = new ArrayList();
        // Membership tests here and below use JspLibrary equality, so the selected objects must
        // compare equal to the project's own entries.
        Collection currentPrjLibs = libManager.getAllLibraries();

        for (int i = 0; i < showLibrariesList.length; i++) {
            if (!currentPrjLibs.contains(showLibrariesList[i])) {
                librariesToAdd.add(showLibrariesList[i]);
            }
        }

        Iterator iter = librariesToAdd.iterator();

        while (iter.hasNext()) {
            JspLibrary globalLib = (JspLibrary)iter.next();
            libManager.addNewLibrary(globalLib);
        }

        // once we have added the libraries, re-read the project list so that
        // we only attempt to "hide" libraries that currently exist.
        Collection currentPrjLibsAfterAdd = libManager.getAllLibraries();
        // Every library currently shown starts as a hide candidate; selected ones are removed from
        // the list in the loop below.
        Collection librariesToHide = new ArrayList();
        Iterator   prjLibIter = currentPrjLibsAfterAdd.iterator();

        while (prjLibIter.hasNext()) {
            JspLibrary prjLib = (JspLibrary)prjLibIter.next();

            if (prjLib.getShowInPalette()) {
                librariesToHide.add(prjLib);
            }
        }

        // Ignore those libraries in showLibrariesList for the hide list.
        Collection librariesToShow = new ArrayList();

        for (int i = 0; i < showLibrariesList.length; i++) {
            if (currentPrjLibsAfterAdd.contains(showLibrariesList[i])) {
                if (!showLibrariesList[i].getShowInPalette()) {
                    // only the explicitly selected libraries that are not
                    // yet displayed need to be shown
                    librariesToShow.add(showLibrariesList[i]);
                }

                // Removed even when it is already shown, so a selected, visible library keeps its
                // state instead of being hidden.
                librariesToHide.remove(showLibrariesList[i]);
            }
        }

        final ProjectTagLibraries projectLibData =
                ProjectTagLibraries.getInstance(project);
        // All flag changes are applied inside one applyBatchChanges call, reading the three lists
        // built above.
        projectLibData.applyBatchChanges(new Runnable() {
                    public void run() {
                        // hide the unselected
                        Iterator iter = librariesToHide.iterator();

                        while (iter.hasNext()) {
                            JspLibrary prjLib = (JspLibrary)iter.next();

                            // Flags are set on the entry that ProjectTagLibraries finds by taglib
                            // URL, not on the manager's object; a library with no such entry is
                            // skipped.
                            JspLibrary prjDataLib =
                                    findProjectDataLib(projectLibData, project,
                                               prjLib);

                            if (prjDataLib != null) {
                                prjDataLib.setShowInPalette(false);
                            }

                        }

                        // show the selected
                        Iterator showIter = librariesToShow.iterator();

                        while (showIter.hasNext()) {
                            JspLibrary prjLib = (JspLibrary)showIter.next();
                            JspLibrary prjDataLib =
                                    findProjectDataLib(projectLibData, project, prjLib);
                            
                            if (prjDataLib != null) {
                                prjDataLib.setShowInPalette(true);
                            }
                        }

                        // show the newly added
                        Iterator addIter = librariesToAdd.iterator();

                        // Added libraries are the global objects, so they are first matched to the
                        // project copy by name and version. A library that was also placed in the
                        // show list is simply set to shown twice.
                        while (addIter.hasNext()) {
                            JspLibrary globalLib = (JspLibrary)addIter.next();
                            JspLibrary prjDataLib =
                                    findProjectDataLibFromGlobal(projectLibData,
                                                         project, globalLib);

                            if (prjDataLib!= null) {
                                prjDataLib.setShowInPalette(true);
                            }
                        }
                    }
                });
    }

    /**
     * True only when the current editor has a context, an XML context and a project, and its
     * document is a JspSourceNode.
     */
    private boolean validContext() {
        Editor editor = EditorManager.getEditorManager().getCurrentEditor();

        if (editor == null) {
            return false;
        }

        Context context = editor.getContext();

        if (context == null) {
            return false;
        }

        // Get context for the active editor
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

        if (xmlContext == null) {
            return false;
        }

        Object prj = xmlContext.getProject();

        if (prj == null) {
            return false;
        }

        Object document = xmlContext.getIdeDocument();

        if (document instanceof JspSourceNode) {
            return true;
        }

        return false;
    }

    private void buildMenu(ContextMenu mgr) {
        JspArb.getString(92);
        StringUtils.getMnemonicKeyCode(JspArb.getString(92));

        IdeAction action = getAction(CUSTOMIZE_CMD_ID);
        // The weight places the item relative to the palette's remove-page entry; menuWillShow
        // then adds it to the popup.
        m_CustomizeMenu =
                mgr.createMenuItem(action, MenuConstants.WEIGHT_COMP_PALETTE_REMOVE_PAGE + 2.0F);
    } // buildMenu()

    /**
     * Runs on every menu build and rewrites the shared action's stored name with the mnemonic
     * marker stripped; returns null if no action is registered for the id.
     */
    private IdeAction getAction(int commandID) {
        IdeAction action = IdeAction.find(commandID);

        if (action != null) {
            // move the mnemonic out of the name into the mnemonic key
            String name = (String)action.getValue("Name");
            name = StringUtils.stripMnemonic(name);
            action.putValue("Name", name);

            int mnemonic = StringUtils.getMnemonicKeyCode(name);

            // A key code of zero means no mnemonic was found, so any existing MnemonicKey value is
            // left in place.
            if (mnemonic != 0) {
                action.putValue("MnemonicKey", mnemonic);
            }
        }

        return action;
    } // getAction()

    private static JspLibrary findProjectDataLib(ProjectTagLibraries projectLibData,
                                                 Project               project,
                                                 JspLibrary            lib) {
        // Looks the library up by taglib URL alone, so two libraries sharing a URL resolve to the
        // same entry.
        return projectLibData.findLibrary(lib.getTaglibURL(), project);
    }

    private static JspLibrary findProjectDataLibFromGlobal(ProjectTagLibraries projectLibData,
                                                           Project               project,
                                                           JspLibrary            globalLib) {
        // get a lib based on name/version from global
        JspLibrary prjLib =
                JspLibraryProjectUtils.findLibrary(globalLib.getName(),
                                                   globalLib.getVersion(),
                                                   project);

        // Returns null when no project library matches the name and version, and the caller then
        // skips that library.
        if (prjLib != null) {
            return projectLibData.findLibrary(prjLib.getTaglibURL(), project);
        }

        return null;
    }

    /**
     * Resolved once, when the class loads, from the string key; buildMenu, update and handleEvent
     * all compare against this same id.
     */
    private static final int CUSTOMIZE_CMD_ID =
            Ide.findOrCreateCmdID("jsp.palette.customize");
    /**
     * Replaced on each menuWillShow by buildMenu, which must run before the field is added to the
     * popup.
     */
    private JMenuItem m_CustomizeMenu;
} // JspPaletteContextListener
