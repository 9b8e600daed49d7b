// Stand-in for the IDE's section header: a title the user clicks to expand or collapse a section.
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Header extends JPanel
{
  /** How prominent a header is. */
  public enum Level
  {
    DIALOG
  }

  public Header()
  {
    super(new BorderLayout(10, 0));
    add(_textLabel, BorderLayout.CENTER);
    add(_statusLabel, BorderLayout.EAST);
    MouseAdapter toggle = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        setExpanded(!isExpanded());
      }
    };
    _textLabel.addMouseListener(toggle);
    _updateText();
  }

  public void setText(String text)
  {
    _text = text;
    _updateText();
  }

  public String getText()
  {
    return _text;
  }

  public void setLevel(Level level)
  {
    _level = level;
  }

  public Level getLevel()
  {
    return _level;
  }

  public void setRollupStatusText(String text)
  {
    _statusLabel.setText(text);
  }

  public boolean isExpanded()
  {
    return _expanded;
  }

  public void setExpanded(boolean expanded)
  {
    if (expanded == _expanded)
      return;
    _expanded = expanded;
    _updateText();
    HeaderEvent event = new HeaderEvent(this);
    for (HeaderListener l : new ArrayList<HeaderListener>(_listeners))
    {
      if (expanded)
        l.headerExpanded(event);
      else
        l.headerCollapsed(event);
    }
  }

  public void addHeaderListener(HeaderListener l)
  {
    _listeners.add(l);
  }

  public void removeHeaderListener(HeaderListener l)
  {
    _listeners.remove(l);
  }

  private void _updateText()
  {
    _textLabel.setText(((_expanded) ? "- " : "+ ") + ((_text == null) ? "" : _text));
  }

  private final JLabel _textLabel = new JLabel();
  private final JLabel _statusLabel = new JLabel();
  private final List<HeaderListener> _listeners = new ArrayList<HeaderListener>();
  private String _text;
  private Level _level;
  private boolean _expanded = true;
}
