// Stand-in for the IDE's wizard summary page.
package oracle.ide.wizard;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import oracle.ide.panels.DefaultTraversablePanel;

public class FinishPanel extends DefaultTraversablePanel
{
  public FinishPanel(String title, String description)
  {
    super();
    setLayout(new BorderLayout());
    add(new JLabel(title), BorderLayout.NORTH);
    JTextArea text = new JTextArea(description != null ? description : "");
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setOpaque(false);
    add(text, BorderLayout.CENTER);
  }
}
