package oracle.jdeveloper.palette.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.PaletteEditorContext;

/**
 * This class allows a user to add a FormPanel in one
 * of his wizards.  It sets up a consistent user interface to
 * add a FormPanel.
 */
public class FormPanel extends JPanel implements ActionListener {

  /**
   * Owned by this panel; browsePath passes _context on each call, and showWebDocumentDialog stores
   * it as this helper's context.
   */
  private final PaletteEditorContext _editorContext = new PaletteEditorContext();
  
  private final String[] _encTypes = new String[]{"<none>", "application/x-www-form-urlencoded", "multipart/form-data", "text/plain"};
  private final String[] _methods = new String[]{"<none>", "get", "post"};
  private final JComboBox _methodFld = new JComboBox(_methods);
  private final JComboBox _encTypeFld = new JComboBox(_encTypes);
  private final JComboBox _actionFld = new JComboBox();
  private final JButton _browseBtn = new JButton();
  private final JTextField _nameFld = new JTextField();
  private final JLabel _nameLbl = new JLabel();
  /**
   * One shared constraints object is reused by gbc for every add. This works because GridBagLayout
   * copies the constraints when a component is added, so later changes to _gbc do not move earlier
   * rows.
   */
  private final GridBagConstraints _gbc = new GridBagConstraints();
  private Context _context = null;
  

  /**
   * If building the layout throws, the exception is printed and the panel is returned partly
   * built.
   */
  public FormPanel(Context context) {

    try {
        _context = context;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception{
    this.setLayout(new GridBagLayout());

    JLabel _actionLbl = new JLabel();
    JLabel _methodLbl = new JLabel();
    JLabel _encTypeLbl = new JLabel();

    ResourceUtils.resLabel(_actionLbl, _actionFld, EditorArb.getString(21));
    ResourceUtils.resLabel(_methodLbl, _methodFld, EditorArb.getString(19));
    ResourceUtils.resLabel(_encTypeLbl, _encTypeFld, EditorArb.getString(20));
    ResourceUtils.resButton(_browseBtn, EditorArb.getString(22));
    ResourceUtils.resLabel(_nameLbl, _nameFld, EditorArb.getString(12));

    Insets topinsets = new Insets(15, 5, 5, 5);
    Insets leftinsets = new Insets(5, 15, 5, 5);
    Insets insets = new Insets(5, 5, 5, 5);
    this.add(_actionLbl, gbc(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 5, 5), 0, 0));
    this.add(_actionFld, gbc(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, topinsets, 200, 0));
    this.add(_browseBtn, gbc(2, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, topinsets, 0, 0));
    this.add(_methodLbl, gbc(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, leftinsets, 0, 0));
    this.add(_methodFld,gbc(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    this.add(_encTypeLbl,  gbc(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, leftinsets, 0, 0));
    this.add(_encTypeFld,  gbc(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    this.add(_nameLbl,  gbc(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, leftinsets, 0, 0));
    this.add(_nameFld,  gbc(1, 3, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // Editable so the user can type an action URL that is not in the model; for that reason
    // getAction reads the editor text.
    _actionFld.setEditable(true);
    _browseBtn.addActionListener(this);

  }

  private GridBagConstraints gbc(int gridx, int gridy,
                                 int gridwidth, int gridheight,
                                 double weightx, double weighty,
                                 int anchor, int fill,
                                 Insets insets, int ipadx, int ipady) {

    _gbc.gridx = gridx;
    _gbc.gridy = gridy;
    _gbc.gridwidth = gridwidth;
    _gbc.gridheight = gridheight;
    _gbc.weightx = weightx;
    _gbc.weighty = weighty;
    _gbc.anchor = anchor;
    _gbc.fill = fill;
    _gbc.insets = insets;
    _gbc.ipadx = ipadx;
    _gbc.ipady = ipady;

    return _gbc;
  }


  public Component getInitialFocus() {
    return _actionFld;
  }

  public String getMethod() {
    String e;
    e = (String) _methodFld.getSelectedItem();
    if (e.equals("<none>")) return null;
    return e;
  }

  public String getEncType() {
    String e;
    e = (String) _encTypeFld.getSelectedItem();
    if (e.equals("<none>")) return null;
    return e;
  }

  public String getAction() {
    // Reads the editor component's text rather than the selected item, so text that was typed but
    // not yet committed with Enter is still returned.
    String sel = ((JTextComponent) _actionFld.getEditor().getEditorComponent()).getText();
    return sel;
  }
  
  public void setActionsModel(ComboBoxModel model) {
    _actionFld.setModel(model);
  }

  public String getName() {
    return _nameFld.getText();
  }

  public void actionPerformed (ActionEvent e) {
    browsePath();
  }

  public void browsePath() {
    URL url = _editorContext.showWebDocumentDialog(_context);
    if (url != null) {
      String path = _editorContext.getRelativeString(_context, url);
      _actionFld.setSelectedItem(path);
    }
  }
  
  public void setAction(String action) {
    boolean found = false;
    // Adds the action only when no model entry equals it, so repeated calls with the same value
    // create no duplicates. addItem needs the current model to be mutable, which matters after
    // setActionsModel.
    int sz = _actionFld.getModel().getSize();
    for (int i=0; i<sz; i++) {
      if (_actionFld.getModel().getElementAt(i).equals(action)) {
        found = true;
        break;
      }
    }  
    if (!found)
      _actionFld.addItem(action);  
    _actionFld.setSelectedItem(action);
  }
  
  public void setMethod(String method) {
    // Lower-casing lets "POST" select the "post" entry. The combo is not editable, so a value not
    // in the list, such as "put", leaves the current selection unchanged. The argument must not be
    // null.
    String me = method.toLowerCase();
    _methodFld.setSelectedItem(me);
  }
  
  public void setFormName(String name) {
    _nameFld.setText(name);
  }

  public void setEnctype(String enctype) {
    // Matches the same way as setMethod: "Multipart/Form-Data" selects "multipart/form-data", and
    // an unknown type keeps the current selection.
    String enc = enctype.toLowerCase();
    _encTypeFld.setSelectedItem(enc);
  }

  /**
   * Hides or shows the label and the field together; the Boolean is unboxed, so null is not
   * accepted.
   */
  public void showFormName(Boolean b) {
    _nameFld.setVisible(b);
    _nameLbl.setVisible(b);
  }
}
