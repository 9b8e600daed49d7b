// Stand-in for the IDE's hint label: read-only HTML text whose links run registered actions (a
// link's href is the action's id).
package oracle.javatools.ui;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

public class RichHintLabel extends JEditorPane
{
  public RichHintLabel()
  {
    setContentType("text/html");
    setEditable(false);
    setOpaque(false);
    addHyperlinkListener(e ->
    {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
        Action action = _actions.get(e.getDescription());
        if (action != null && action.isEnabled())
          action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                                 e.getDescription()));
      }
    });
  }

  public void setHtmlText(String html)
  {
    _html = html;
    setText(html);
  }

  public String getHtmlText()
  {
    return _html;
  }

  public void registerAction(String id, Action action)
  {
    _actions.put(id, action);
  }

  public void unregisterAction(String id)
  {
    _actions.remove(id);
  }

  private final Map<String, Action> _actions = new HashMap<String, Action>();
  private String _html;
}
