/*
 * Lays out a label over a scrollable standalone editor pane that holds a fieldset's legend text.
 * The setter and getter pass the text straight to and from the editor pane.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.ceditor.keymap.EditorFactory;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdeveloper.palette.EditorArb;

public class FieldSetPanel extends JPanel {

  private final JLabel _legendLbl = new JLabel();
  final BasicEditorPane bep = EditorFactory.createStandaloneEditorPane();
  final JScrollPane sp = new JScrollPane(bep);
  
  public FieldSetPanel()
  {
    super();
 
    setLayout(new GridBagLayout());
    
    // The label takes its text from a resource string and is tied to the scroll pane, not to the
    // editor inside it.
    ResourceUtils.resLabel(_legendLbl, sp, EditorArb.getString(71));

    sp.setPreferredSize(new Dimension(200,100));
    
    // Row 1, spanning two columns, with a 15-pixel top and left inset.
    add(_legendLbl,          new GridBagConstraints(0, 1, 2, 1, 0, 0, 
                                                    GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                                                    new Insets(15, 15, 5, 5), 0, 0));
    
    // Row 2 takes all extra width (weightx 1.0) and fills only horizontally. It is indented 30
    // pixels under the label and padded 100 pixels wider than its preferred 200.
    add(sp,                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0, 
                                                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                                                    new Insets(5, 30, 5, 5), 100, 0));       
  }

  public void setLengedData(String data)
  {
    bep.setText(data);
  }  
  
  public String getLegendData()
  {
    return bep.getText();
  }  
}
