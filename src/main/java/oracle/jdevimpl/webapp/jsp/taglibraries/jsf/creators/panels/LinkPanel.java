package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

/**
 * The panel of the JSF link wizards (command link, output link): the value of the link. The
 * first row holds the field; callers may add rows below it (the panel's layout is a
 * GridBagLayout of one column).
 */
public class LinkPanel extends JPanel {
  private final Context _context;
  private final JTextField _valueFld = new JTextField();

  public LinkPanel(Context context) {
    _context = context;
    jbInit();
  }

  protected Context getContext() {
    return _context;
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    JPanel row = new JPanel(new BorderLayout(5, 0));
    JLabel valueLbl = new JLabel();
    // Binds the label's mnemonic to the field.
    ResourceUtils.resLabel(valueLbl, _valueFld, EditorArb.getString(13));
    row.add(valueLbl, BorderLayout.WEST);
    row.add(_valueFld, BorderLayout.CENTER);
    // Row 0 holds the value. Callers adding rows use gridy 1 and up. The ipadx of 200 widens the
    // field's minimum size.
    add(row, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
  }

  public String getValue() {
    // The text as typed, untrimmed; empty when nothing was entered.
    return _valueFld.getText();
  }

  public void setValue(String value) {
    _valueFld.setText(value);
  }

  public Component getInitialFocus() {
    return _valueFld;
  }
}
