// Stand-in for the IDE's editor: a view that shows its context's node for editing.
package oracle.ide.editor;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.view.View;

public class Editor extends View implements Observer
{
  private boolean _shown;
  private boolean _open;

  private View _owner;

  public Editor()
  {
  }

  // The view (frame) holding the editor.
  public void setOwner(View owner)
  {
    _owner = owner;
  }

  public View owner()
  {
    return _owner;
  }

  // Called when the editor is opened on its context.
  public void open()
  {
    _open = true;
  }

  // Called when the editor is closed.
  public void close()
  {
    _open = false;
    _shown = false;
  }

  public boolean isOpen()
  {
    return _open;
  }

  // Told of changes to the edited node while the editor is open.
  public void update(Object observed, UpdateMessage change)
  {
  }

  public void editorShown()
  {
    _shown = true;
  }

  public void editorHidden()
  {
    _shown = false;
  }

  public boolean isVisible()
  {
    return _shown;
  }

  // Editors share the context menu of the editor manager.
  public ContextMenu getContextMenu()
  {
    return EditorManager.getEditorManager().getContextMenu();
  }

  public Object getEditorAttribute(String attribute)
  {
    return null;
  }

  public Controller getController()
  {
    return null;
  }

  public HelpInfo getHelpInfo()
  {
    return null;
  }

  public Component[] getFocusableComponents()
  {
    Component gui = getGUI();
    return gui != null ? new Component[] { gui } : new Component[0];
  }

  // The label of the edited node.
  public String getTitleLabel()
  {
    Context c = getContext();
    Node n = c != null ? c.getNode() : null;
    return n != null ? n.getShortLabel() : null;
  }

  public Icon getTabIcon()
  {
    Context c = getContext();
    Node n = c != null ? c.getNode() : null;
    return n != null ? n.getIcon() : null;
  }
}
