// Stand-in for the IDE's HTML documentation popup: shows its providers' pages, newest on top.
package oracle.ide.ceditor.htmlpopup;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

public class HtmlPopupView
{
  private final List<ContentProvider> _stack = new ArrayList<ContentProvider>();
  private final JEditorPane _pane = new JEditorPane("text/html", "");

  public HtmlPopupView()
  {
    _pane.setEditable(false);
    _pane.addHyperlinkListener(e -> {
      ContentProvider top = getContentProvider();
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && top != null)
      {
        top.navigate(this, e.getDescription());
      }
    });
  }

  public JEditorPane getComponent()
  {
    return _pane;
  }

  public void push(ContentProvider provider)
  {
    _stack.add(provider);
    show(provider);
  }

  // Goes back to the previous page; returns whether there was one.
  public boolean pop()
  {
    if (_stack.size() < 2)
    {
      return false;
    }
    _stack.remove(_stack.size() - 1);
    show(getContentProvider());
    return true;
  }

  public ContentProvider getContentProvider()
  {
    return _stack.isEmpty() ? null : _stack.get(_stack.size() - 1);
  }

  private void show(ContentProvider provider)
  {
    String html = provider != null ? provider.getHTML() : null;
    _pane.setText(html != null ? html : "");
  }
}
