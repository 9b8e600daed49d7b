// Stand-in for the IDE's basic editor pane: a Swing editor pane over a BasicDocument.
package oracle.javatools.editor;

import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JEditorPane;

import oracle.javatools.editor.highlight.HighlightLayer;
import oracle.javatools.editor.plugins.EditorPlugin;

public class BasicEditorPane extends JEditorPane
{
  private final List<EditorPlugin> _plugins = new CopyOnWriteArrayList<EditorPlugin>();
  private final List<ActionHookInvoker> _hooks = new CopyOnWriteArrayList<ActionHookInvoker>();
  private final List<ToolTipProvider> _toolTipProviders = new CopyOnWriteArrayList<ToolTipProvider>();
  private final List<EventListener> _typedListeners = new CopyOnWriteArrayList<EventListener>();
  private String _languageFile;
  private EditDescriptor _edit;

  public BasicEditorPane()
  {
    setDocument(new BasicDocument());
  }

  // The file name whose type selects the language support of the pane.
  public void setLanguageSupport(String fileName)
  {
    _languageFile = fileName;
  }

  public String getLanguageSupportFileName()
  {
    return _languageFile;
  }

  public void installPlugin(EditorPlugin plugin)
  {
    _plugins.add(plugin);
    plugin.install(this);
  }

  public void deinstallPlugin(EditorPlugin plugin)
  {
    if (plugin != null && _plugins.remove(plugin))
      plugin.deinstall(this);
  }

  public void addActionHookInvoker(ActionHookInvoker hook)
  {
    _hooks.add(hook);
  }

  public void removeActionHookInvoker(ActionHookInvoker hook)
  {
    _hooks.remove(hook);
  }

  // Offers the action to the hooks until one takes it.
  public boolean invokeActionHook(String actionId)
  {
    for (ActionHookInvoker h : _hooks)
    {
      if (h.invokeAction(actionId))
        return true;
    }
    return false;
  }

  public void addCharacterTypedListener(EventListener l)
  {
    _typedListeners.add(l);
  }

  public void removeCharacterTypedListener(EventListener l)
  {
    _typedListeners.remove(l);
  }

  public void addToolTipProvider(ToolTipProvider p)
  {
    if (_toolTipProviders.isEmpty())
      setToolTipText("");
    _toolTipProviders.add(p);
  }

  public void removeToolTipProvider(ToolTipProvider p)
  {
    _toolTipProviders.remove(p);
  }

  public String getToolTipText(MouseEvent e)
  {
    int offset = viewToModel2D(e.getPoint());
    for (ToolTipProvider p : _toolTipProviders)
    {
      String text = p.getToolTipText(this, e, offset);
      if (text != null)
        return text;
    }
    return super.getToolTipText(e);
  }

  // The tool tip the providers give over the offset (without a mouse), or null.
  public String getToolTipText(int offset)
  {
    for (ToolTipProvider p : _toolTipProviders)
    {
      String text = p.getToolTipText(this, null, offset);
      if (text != null)
        return text;
    }
    return null;
  }

  // Whether a tool tip provider is installed (a plugin that tells of parts of the text).
  public boolean hasToolTipProviders()
  {
    return !_toolTipProviders.isEmpty();
  }

  public HighlightLayer createHighlightLayer()
  {
    return new HighlightLayer(this);
  }

  public void destroyHighlightLayer(HighlightLayer layer)
  {
    layer.removeAllHighlights();
  }

  // Edits between beginEdit and endEdit undo as one.
  public void beginEdit(EditDescriptor descriptor)
  {
    _edit = descriptor;
    if (getDocument() instanceof BasicDocument)
      ((BasicDocument) getDocument()).beginEdit();
  }

  public void endEdit()
  {
    _edit = null;
    if (getDocument() instanceof BasicDocument)
      ((BasicDocument) getDocument()).endEdit();
  }

  public boolean makeEditable()
  {
    return isEditable();
  }
}
