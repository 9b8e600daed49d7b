// Stand-in for the IDE's explorer: a view showing the structure of its context's node.
package oracle.ide.explorer;

import java.awt.Component;
import java.util.EventObject;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.Element;
import oracle.ide.view.View;

public abstract class Explorer extends View
{
  private View _owner;
  private boolean _active;
  private int _state;

  public Explorer()
  {
  }

  public void activate()
  {
    _active = true;
  }

  public void deactivate()
  {
    _active = false;
  }

  public boolean isActive()
  {
    return _active;
  }

  // Called when the explorer is opened on its context.
  public void open()
  {
  }

  // Called when the explorer is closed.
  public void close()
  {
    _active = false;
  }

  // Takes the selection shown in the explorer's GUI into its context.
  protected void updateSelectionImpl(boolean notify)
  {
    Context c = getContext();
    if (c != null)
    {
      c.setSelection(getSelection());
    }
  }

  public void setOwner(View owner)
  {
    _owner = owner;
  }

  public View owner()
  {
    return _owner;
  }

  // The explorer's context for an event: its context with the current selection.
  public Context getContext(EventObject event)
  {
    Context c = getContext();
    if (c == null)
    {
      return null;
    }
    Context result = new Context(c);
    result.setEvent(event);
    result.setSelection(getSelection());
    return result;
  }

  public Element[] getSelection()
  {
    Element[] s = getSelectionFromUI();
    return s != null ? s : new Element[0];
  }

  protected Element[] getSelectionFromUI()
  {
    return null;
  }

  public Component getGUI()
  {
    return null;
  }

  public ContextMenu getContextMenu()
  {
    return ExplorerManager.getExplorerManager().getContextMenu();
  }

  public Controller getController()
  {
    return null;
  }

  public HelpInfo getHelpInfo()
  {
    return null;
  }

  // Called when the explorer's window is shown (0), hidden (1) or otherwise changes state.
  public void stateChanged(int state)
  {
    _state = state;
  }

  public int getState()
  {
    return _state;
  }
}
