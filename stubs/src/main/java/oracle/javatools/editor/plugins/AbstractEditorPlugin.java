// Stand-in for the IDE's base editor plugin.
package oracle.javatools.editor.plugins;

import java.beans.PropertyChangeEvent;

import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;

public abstract class AbstractEditorPlugin implements EditorPlugin
{
  private BasicEditorPane _editor;

  public void install(BasicEditorPane editor)
  {
    _editor = editor;
    editor.addPropertyChangeListener(this);
    installImpl(editor);
  }

  public void deinstall(BasicEditorPane editor)
  {
    deinstallImpl(editor);
    editor.removePropertyChangeListener(this);
    _editor = null;
  }

  public void propertyChange(PropertyChangeEvent event)
  {
    propertyChangeImpl(event);
  }

  protected void installImpl(BasicEditorPane editor)
  {
  }

  protected void deinstallImpl(BasicEditorPane editor)
  {
  }

  protected void propertyChangeImpl(PropertyChangeEvent event)
  {
  }

  protected BasicEditorPane getEditorPane()
  {
    return _editor;
  }

  protected BasicDocument getDocument()
  {
    return _editor == null ? null : (BasicDocument) _editor.getDocument();
  }
}
