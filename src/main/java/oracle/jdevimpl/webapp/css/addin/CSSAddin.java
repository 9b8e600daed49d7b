/*
 * Wires style sheet support into the IDE when the add-in starts, all of it keyed on the
 * CSSSourceNode class. Files are first mapped to that node class by extension, and the editor
 * plugin, indexers, context menu listeners and completion are then attached to it. One refactoring
 * controller instance is shared by the editor, explorer and navigator menus, so each of them
 * offers the same actions.
 */
package oracle.jdevimpl.webapp.css.addin;

import oracle.ide.Addin;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.EditorPluginsFactory;
import oracle.ide.config.Preferences;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.index.IndexManager;
import oracle.ide.index.keyword.KeywordIndexer;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Recognizer;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.panels.Navigable;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdevimpl.webapp.common.addins.CommonAddin;
import oracle.jdevimpl.webapp.css.dependency.CSSIndexer;
import oracle.jdevimpl.webapp.css.editor.format.CSSFormattingController;
import oracle.jdevimpl.webapp.css.insight.CSSInsightProvider;
import oracle.jdevimpl.webapp.css.refactoring.CSSRefactoringController;
import oracle.jdevimpl.webapp.css.refactoring.CSSRefactoringURLHandler;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlEditingPlugin;
import oracle.jdevimpl.webapp.html.css.CSSUnderlinesPlugin;

/**
 * The CSS add-in: .css files open as {@link CSSSourceNode}s in the code editor; it registers the
 * reformat and refactoring controllers of style sheets, the refactoring URL handler, the CSS
 * completion used in pages, the CSS preferences page and the indexers of style sheets.
 */
public class CSSAddin implements Addin
{
  public void initialize()
  {
    // Maps the extension to the node class, so the registrations below, which all name
    // CSSSourceNode, reach only files recognized here.
    Recognizer.mapExtensionToClass(CSSSourceNode.FILE_EXT, CSSSourceNode.class);
    Recognizer.registerDocumentInfo(CSSSourceNode.class,
                                    new DocumentInfo(CSSArb.getString(CSSArb.CSS_FILE_TYPE), null));
    CodeEditor.registerNodeType(CSSSourceNode.class, "css");
    // Adds the extension to the shared web document registry, which adds a leading dot if needed
    // and stores it lowercased, so CommonAddin.isWebDocument holds for style sheet nodes; the
    // two-argument form registers no XML editor.
    CommonAddin.register(CSSSourceNode.class, CSSSourceNode.FILE_EXT);
    // A style sheet's code editor underlines the parser's errors.
    CodeEditor.registerFactory(new EditorPluginsFactory()
    {
      public List createPlugins(Context context)
      {
        List plugins = new ArrayList();
        // The factory is asked for plugins for every editor context, so any other node gets an
        // empty list and no underlining.
        if (context.getNode() instanceof CSSSourceNode)
          plugins.add(new CSSUnderlinesPlugin((CSSSourceNode) context.getNode()));
        return plugins;
      }
    });
    DialogUtil.addURLFilter(new DefaultURLFilter(CSSArb.getString(CSSArb.CSS_URL_FILTER_NAME),
                                                 new String[] { CSSSourceNode.FILE_EXT }));

    // CSSIndexer records class and id selectors and @import references, which are the ids CSS
    // refactoring looks up.
    IndexManager.getIndexManager().addIndexer(CSSSourceNode.class, CSSIndexer.class);
    IndexManager.getIndexManager().addIndexer(CSSSourceNode.class, KeywordIndexer.class);

    CSSFormattingController formattingController = new CSSFormattingController();
    // Formatting is offered only in the editor menu, while this single controller also serves the
    // explorer and navigator menus.
    CSSRefactoringController refactoringController = new CSSRefactoringController();
    EditorManager editorManager = EditorManager.getEditorManager();
    editorManager.getContextMenu().addContextMenuListener(formattingController, CSSSourceNode.class);
    editorManager.getContextMenu().addContextMenuListener(refactoringController, CSSSourceNode.class);
    ExplorerManager.getExplorerManager().getContextMenu().addContextMenuListener(refactoringController,
                                                                                CSSSourceNode.class);
    NavigatorManager.getWorkspaceNavigatorManager().addContextMenuListener(refactoringController,
                                                                          CSSSourceNode.class);
    RefactoringManager.getRefactoringManager().registerURLRefactoringHandler(new CSSRefactoringURLHandler());

    // Registers the class, not an instance, for completion inside style elements and attributes:
    // property names after '{' or ';', and values after ':'.
    CSSInHtmlEditingPlugin.registerCSSInsightProviderClass(CSSInsightProvider.class);

    Preferences.getPreferences().registerNavigable(new Navigable(CSSArb.getString(CSSArb.CSS_LABEL),
                                                                 CSSPreferencesPanel.class));
  }
}
