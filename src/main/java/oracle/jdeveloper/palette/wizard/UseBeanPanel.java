/*
 * Collects the attributes of a jsp:useBean tag in a five-row form and hands them back trimmed. The
 * scope is picked from a fixed, non-editable list, so getScope and setScope always deal in one of
 * the four names in SCOPES. The context given to the constructor is kept and returned by
 * getContext.
 */
package oracle.jdeveloper.palette.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

/**
 * The panel of the jsp:useBean wizard: the bean's id, class, type, bean name and scope.
 */
public class UseBeanPanel extends JPanel {
  /** The scopes of a JSP bean, the default first. */
  private static final String[] SCOPES = { "page", "request", "session", "application" };

  private final Context _context;
  private final JTextField _idFld = new JTextField();
  private final JTextField _classFld = new JTextField();
  private final JTextField _typeFld = new JTextField();
  private final JTextField _beanNameFld = new JTextField();
  /**
   * The box is built from SCOPES in order, so "page" at index 0 starts out selected.
   */
  private final JComboBox _scopeBox = new JComboBox(SCOPES);

  public UseBeanPanel(Context context) {
    _context = context;
    jbInit();
  }

  protected Context getContext() {
    return _context;
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    JLabel idLbl = new JLabel();
    JLabel classLbl = new JLabel();
    JLabel typeLbl = new JLabel();
    JLabel beanNameLbl = new JLabel();
    JLabel scopeLbl = new JLabel();
    ResourceUtils.resLabel(idLbl, _idFld, EditorArb.getString(139));
    ResourceUtils.resLabel(classLbl, _classFld, EditorArb.getString(140));
    ResourceUtils.resLabel(typeLbl, _typeFld, EditorArb.getString(141));
    ResourceUtils.resLabel(beanNameLbl, _beanNameFld, EditorArb.getString(142));
    ResourceUtils.resLabel(scopeLbl, _scopeBox, EditorArb.getString(143));
    // Because the box is not editable, the selected item can only be one of SCOPES.
    _scopeBox.setEditable(false);
    _addRow(idLbl, _idFld, 0);
    _addRow(classLbl, _classFld, 1);
    _addRow(typeLbl, _typeFld, 2);
    _addRow(beanNameLbl, _beanNameFld, 3);
    _addRow(scopeLbl, _scopeBox, 4);
  }

  private void _addRow(JLabel label, Component field, int row) {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
  }

  /**
   * Getters trim the field text while setters store it unchanged, so a value set as " a " reads
   * back as "a".
   */
  public String getId() {
    return _idFld.getText().trim();
  }

  public void setId(String id) {
    _idFld.setText(id);
  }

  /**
   * Returns the field itself rather than its text, so changes made through it show in the form.
   */
  public JTextField getIdFld() {
    return _idFld;
  }

  public String getClassName() {
    return _classFld.getText().trim();
  }

  public void setClassName(String className) {
    _classFld.setText(className);
  }

  public String getType() {
    return _typeFld.getText().trim();
  }

  public void setType(String type) {
    _typeFld.setText(type);
  }

  public String getBeanName() {
    return _beanNameFld.getText().trim();
  }

  public void setBeanName(String beanName) {
    _beanNameFld.setText(beanName);
  }

  public String getScope() {
    Object scope = _scopeBox.getSelectedItem();
    // Falls back to "page" when nothing is selected.
    return (scope == null) ? SCOPES[0] : scope.toString();
  }

  /**
   * Selects the scope; an empty or unknown one selects "page", the JSP default.
   */
  public void setScope(String scope) {
    // The match trims its input but is case-sensitive: " session " selects session, while
    // "Session", null or "" leave the default "page".
    String selected = SCOPES[0];
    if (scope != null) {
      for (String s : SCOPES) {
        if (s.equals(scope.trim()))
          selected = s;
      }
    }
    _scopeBox.setSelectedItem(selected);
  }

  public Component getInitialFocus() {
    return _idFld;
  }
}
