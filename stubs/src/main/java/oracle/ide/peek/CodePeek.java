// Stand-in for the IDE's peek popup showing a piece of source text.
package oracle.ide.peek;

import java.awt.Component;

import javax.swing.JTextArea;

public class CodePeek extends Peek
{
  private final Component _owner;
  private final String _documentURL;
  private final JTextArea _area = new JTextArea();

  public CodePeek(Component owner, String documentURL)
  {
    _owner = owner;
    _documentURL = documentURL;
    _area.setEditable(false);
  }

  public void setText(String text)
  {
    _area.setText(text);
  }

  public String getText()
  {
    return _area.getText();
  }

  public String getDocumentURL()
  {
    return _documentURL;
  }

  public Component getOwner()
  {
    return _owner;
  }

  protected Component getComponent()
  {
    return _area;
  }
}
