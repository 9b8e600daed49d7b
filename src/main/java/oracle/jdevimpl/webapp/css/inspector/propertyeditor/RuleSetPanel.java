/*
 * Builds a fixed 250 by 120 tabbed panel of three empty panels, with captions looked up from
 * CSSEditorArb by index. setObject ignores the bean, so the panel shows nothing from it.
 */
package oracle.jdevimpl.webapp.css.inspector.propertyeditor;

import java.awt.Dimension;
import java.beans.Customizer;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.jdevimpl.webapp.css.editor.CSSEditorArb;

/**
 * Tabbed customizer panel for rule set properties.
 */
public class RuleSetPanel extends JTabbedPane  implements Customizer {
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JPanel jPanel3 = new JPanel();
  
    public RuleSetPanel() {
    try {
      // An exception during setup is printed and leaves the panel partly built.
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    private void jbInit() throws Exception {
    this.setMinimumSize(new Dimension(250, 120));
    this.setPreferredSize(new Dimension(250, 120));
    this.addTab(CSSEditorArb.getString(18), jPanel1);
    this.addTab(CSSEditorArb.getString(25), jPanel2);
    this.addTab(CSSEditorArb.getString(27), jPanel3);
    }

    public void setObject(Object bean) {
  }

}
