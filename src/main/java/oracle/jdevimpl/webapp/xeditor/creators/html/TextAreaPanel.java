/*
 * A labeled, scrollable text area whose contents are set and read as one string.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.ide.util.ResourceUtils;

public class TextAreaPanel extends JPanel {
  private JTextArea area;

  /**
   * The label sits at the top, and a 10-row, 40-column area in a scroll pane fills the rest;
   * ResourceUtils ties the label to the area.
   */
  public TextAreaPanel(String label) {
    setLayout(new BorderLayout(0, 5));
    JLabel lbl = new JLabel();
    area = new JTextArea(10, 40);
    ResourceUtils.resLabel(lbl, area, label);
    JScrollPane pane = new JScrollPane(area);
    add("North", lbl);
    add("Center", pane);
  }

  public void setData(String data) {
    area.setText(data);
  }
  
  public String getData() {
    return area.getText();
  }

  /**
   * Focus goes straight to the text area.
   */
  public Component getInitialFocus() {
    return area;
  }
}
