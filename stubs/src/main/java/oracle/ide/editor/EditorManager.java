// Stand-in for the IDE's editor manager.
package oracle.ide.editor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.layout.PreferredLayoutListener;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.view.View;

// Opens editors on contexts, keeps the open ones and the current one, the editors' shared context
// menu, and the preferred-layout registrations.
public class EditorManager
{
  private static final EditorManager INSTANCE = new EditorManager();

  private final ContextMenu _contextMenu = new ContextMenu();
  // The view holding the open editors (their owner).
  private final View _frame = new View();
  private final List<Editor> _editors = new ArrayList<Editor>();
  private final List<LayoutRegistration> _layouts = new ArrayList<LayoutRegistration>();
  private Editor _current;

  public static EditorManager getEditorManager()
  {
    return INSTANCE;
  }

  // The IDE's Open in Viewer command: opens the context's node in the viewer registered for its
  // type's layout (an editor other than the code editor).
  static
  {
    IdeAction.get(Ide.findOrCreateCmdID("Viewer.OPEN")).addController(new Controller()
    {
      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getNode() != null &&
                          INSTANCE.getViewerClass(context.getNode().getClass()) != null);
        return true;
      }

      public boolean handleEvent(IdeAction action, Context context)
      {
        Class viewer = context != null && context.getNode() != null ?
          INSTANCE.getViewerClass(context.getNode().getClass()) : null;
        return viewer != null && INSTANCE.openEditorInFrame(viewer, context) != null;
      }
    });
  }

  // The first editor other than the code editor registered for the node class (or a supertype).
  private synchronized Class getViewerClass(Class nodeClass)
  {
    for (LayoutRegistration r : _layouts)
    {
      if (r.nodeClass.isAssignableFrom(nodeClass) && r.editorClass != CodeEditor.class)
      {
        return r.editorClass;
      }
    }
    return null;
  }

  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }

  public synchronized void registerPreferredLayoutListener(Class nodeClass, Class editorClass,
                                                           String layoutName,
                                                           PreferredLayoutListener listener)
  {
    _layouts.add(new LayoutRegistration(nodeClass, editorClass, layoutName, listener));
  }

  // The layout listeners registered for the node class (or a supertype) and editor class.
  public synchronized List<PreferredLayoutListener> getPreferredLayoutListeners(Class nodeClass,
                                                                                Class editorClass)
  {
    List<PreferredLayoutListener> result = new ArrayList<PreferredLayoutListener>();
    for (LayoutRegistration r : _layouts)
    {
      if (r.nodeClass.isAssignableFrom(nodeClass) && r.editorClass == editorClass)
      {
        result.add(r.listener);
      }
    }
    return result;
  }

  // The layout name registered for the node class (or a supertype) and editor class, or null.
  public synchronized String getPreferredLayoutName(Class nodeClass, Class editorClass)
  {
    for (LayoutRegistration r : _layouts)
    {
      if (r.nodeClass.isAssignableFrom(nodeClass) && r.editorClass == editorClass)
      {
        return r.layoutName;
      }
    }
    return null;
  }

  /**
   * Opens (or brings forward) an editor of the class on the context's node and makes it the
   * current editor. Returns null when the editor cannot be made.
   */
  public Editor openEditorInFrame(Class editorClass, Context context)
  {
    if (editorClass == null || context == null)
    {
      return null;
    }
    Node node = context.getNode();
    synchronized (this)
    {
      for (Editor e : _editors)
      {
        Context ec = e.getContext();
        if (e.getClass() == editorClass && ec != null && ec.getNode() == node)
        {
          activate(e);
          return e;
        }
      }
    }
    Editor editor;
    try
    {
      editor = (Editor) editorClass.getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      return null;
    }
    Context own = new Context(context);
    own.setView(editor);
    editor.setOwner(_frame);
    editor.setContext(own);
    editor.open();
    if (node != null)
    {
      node.attach(editor);
    }
    synchronized (this)
    {
      _editors.add(editor);
      activate(editor);
    }
    return editor;
  }

  // Opens the default editor (the code editor) on the node at the URL.
  public Editor openDefaultEditorInFrame(URL url)
  {
    Node node;
    try
    {
      node = NodeFactory.findOrCreate(url);
    }
    catch (Exception e)
    {
      return null;
    }
    if (node == null)
      return null;
    System.out.println("editor opened on " + url);
    return openEditorInFrame(CodeEditor.class, Context.newIdeContext(node));
  }

  public Editor openEditor(OpenEditorOptions options)
  {
    Class editorClass = options.getEditorClass() != null ? options.getEditorClass() : CodeEditor.class;
    return openEditorInFrame(editorClass, options.getContext());
  }

  public synchronized Editor getCurrentEditor()
  {
    return _current;
  }

  public synchronized List<Editor> getAllEditors()
  {
    return new ArrayList<Editor>(_editors);
  }

  public void closeEditors(List<Editor> editors)
  {
    for (Editor e : new ArrayList<Editor>(editors))
    {
      synchronized (this)
      {
        if (!_editors.remove(e))
        {
          continue;
        }
        if (_current == e)
        {
          _current = _editors.isEmpty() ? null : _editors.get(_editors.size() - 1);
        }
      }
      e.editorHidden();
      Context c = e.getContext();
      if (c != null && c.getNode() != null)
      {
        c.getNode().detach(e);
      }
      e.close();
    }
  }

  private void activate(Editor editor)
  {
    if (_current != null && _current != editor)
    {
      _current.editorHidden();
    }
    _current = editor;
    editor.editorShown();
  }

  private static final class LayoutRegistration
  {
    final Class nodeClass;
    final Class editorClass;
    final String layoutName;
    final PreferredLayoutListener listener;

    LayoutRegistration(Class nodeClass, Class editorClass, String layoutName,
                       PreferredLayoutListener listener)
    {
      this.nodeClass = nodeClass;
      this.editorClass = editorClass;
      this.layoutName = layoutName;
      this.listener = listener;
    }
  }
}
