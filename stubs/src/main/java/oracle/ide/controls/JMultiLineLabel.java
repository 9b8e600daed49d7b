// Stand-in for the IDE's label whose text wraps over several lines.
package oracle.ide.controls;

import javax.swing.JTextArea;

public class JMultiLineLabel extends JTextArea
{
  public JMultiLineLabel()
  {
    this("");
  }

  public JMultiLineLabel(String text)
  {
    super(text);
    setEditable(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setOpaque(false);
    setFocusable(false);
  }
}
