// Stand-in for the IDE's wizard welcome page: a title, welcome text and description.
package oracle.ide.wizard;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import oracle.ide.panels.DefaultTraversablePanel;

public class WelcomePanel extends DefaultTraversablePanel
{
  private final String _saveKey;

  public WelcomePanel(String title, String welcomeText, String description, String saveKey)
  {
    super();
    setLayout(new BorderLayout());
    add(new JLabel(welcomeText != null ? welcomeText : title), BorderLayout.NORTH);
    JTextArea text = new JTextArea(description != null ? description : "");
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setOpaque(false);
    add(text, BorderLayout.CENTER);
    _saveKey = saveKey;
  }

  public WelcomePanel(String title, String description)
  {
    this(title, title, description, null);
  }

  public String getSaveKey()
  {
    return _saveKey;
  }
}
