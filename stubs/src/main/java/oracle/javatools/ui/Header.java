// Stand-in for the IDE's section header: a title the user clicks (or presses) to expand or collapse a section.
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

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
    add(_signLabel, BorderLayout.WEST);
    add(_textButton, BorderLayout.CENTER);
    add(_statusLabel, BorderLayout.EAST);
    // the text is pressed as a click on it: a flat button that toggles the section
    _textButton.setBorderPainted(false);
    _textButton.setContentAreaFilled(false);
    _textButton.setHorizontalAlignment(SwingConstants.LEADING);
    _textButton.addActionListener(e -> setExpanded(!isExpanded()));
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
    _signLabel.setText(_expanded ? "-" : "+");
    _textButton.setText(_text == null ? "" : _text);
  }

  private final JLabel _signLabel = new JLabel();
  private final JButton _textButton = new JButton();
  private final JLabel _statusLabel = new JLabel();
  private final List<HeaderListener> _listeners = new ArrayList<HeaderListener>();
  private String _text;
  private Level _level;
  private boolean _expanded = true;
}
