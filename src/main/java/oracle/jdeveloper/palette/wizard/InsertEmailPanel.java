package oracle.jdeveloper.palette.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

/**
 * The panel of the e-mail link wizard: the address the link mails to and the text shown for it.
 * The address is kept without its "mailto:" scheme, which getEmail puts back.
 */
public class InsertEmailPanel extends JPanel {
  private static final String MAILTO = "mailto:";

  private final JTextField _emailFld = new JTextField();
  private final JTextField _textFld = new JTextField();

  public InsertEmailPanel() {
    jbInit();
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    JLabel emailLbl = new JLabel();
    JLabel textLbl = new JLabel();
    ResourceUtils.resLabel(emailLbl, _emailFld, EditorArb.getString(138));
    ResourceUtils.resLabel(textLbl, _textFld, EditorArb.getString(2));
    add(emailLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_emailFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    add(textLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_textFld, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
  }

  /**
   * The link target: "mailto:" and the address, or an empty string when no address is given.
   */
  public String getEmail() {
    String address = _emailFld.getText().trim();
    // A blank address gives "" rather than a bare "mailto:".
    if (address.length() == 0)
      return "";
    if (address.regionMatches(true, 0, MAILTO, 0, MAILTO.length()))
      return address;
    return MAILTO + address;
  }

  /**
   * Shows the address of a link target, without its "mailto:" scheme.
   */
  public void setEmail(String href) {
    String address = (href == null) ? "" : href.trim();
    if (address.regionMatches(true, 0, MAILTO, 0, MAILTO.length()))
      address = address.substring(MAILTO.length());
    _emailFld.setText(address);
  }

  public String getText() {
    // The link text is returned untrimmed.
    return _textFld.getText();
  }

  public void setText(String text) {
    _textFld.setText(text);
  }

  public Component getInitialFocus() {
    return _emailFld;
  }
}
