// Stand-in for the IDE's base of editor insight (completion) support.
package oracle.javatools.editor.insight;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import oracle.javatools.editor.ActionHookInvoker;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.plugins.EditorPlugin;

public abstract class AbstractInsight
  implements EditorPlugin, ActionHookInvoker, CaretListener, FocusListener
{
  private BasicEditorPane _editor;

  // Hooks this insight into the editor: typed characters, actions, caret and focus.
  public void install(BasicEditorPane editor)
  {
    _editor = editor;
    editor.addCharacterTypedListener(this);
    editor.addActionHookInvoker(this);
    editor.addCaretListener(this);
    editor.addFocusListener(this);
  }

  public void deinstall(BasicEditorPane editor)
  {
    editor.removeCharacterTypedListener(this);
    editor.removeActionHookInvoker(this);
    editor.removeCaretListener(this);
    editor.removeFocusListener(this);
    _editor = null;
  }

  public BasicEditorPane getEditorPane()
  {
    return _editor;
  }

  public BasicDocument getDocument()
  {
    return _editor == null ? null : (BasicDocument) _editor.getDocument();
  }

  protected InsightProvider createInsightProvider()
  {
    return null;
  }

  public InsightView getInsightView()
  {
    return null;
  }

  public boolean isInsightTriggerChar(char c)
  {
    return false;
  }

  public boolean invokeAction(String actionId)
  {
    return false;
  }

  public void propertyChange(PropertyChangeEvent event)
  {
  }

  public void caretUpdate(CaretEvent e)
  {
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
  {
  }
}
