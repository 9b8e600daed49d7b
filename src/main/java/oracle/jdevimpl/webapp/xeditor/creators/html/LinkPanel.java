/*
 * A Swing panel for entering link text and choosing one kind of link by radio button. The choices
 * are a web address, from an editable combo box with a browse button; an e-mail address; or,
 * unless the panel is in just-link mode, a named anchor. _updateUI is shared by the select methods
 * and the action listener, and it enables the field for the chosen kind and disables the others.
 * Every button action also fires a "link" property change. Callers read isHyperSelected and its
 * siblings to learn which field's value applies.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;

public class LinkPanel extends JPanel implements ActionListener {

  /**
   * The backing list of the combo box. It holds the anchor names, each prefixed with #, plus URLs
   * from setHyperlink, which adds a URL only when it is non-empty and not already listed.
   */
  private final Vector _model = new Vector();
  private final JTextField _textFld = new JTextField();
  private final JRadioButton _hyperButton = new JRadioButton();
  private final JComboBox _hyperFld = new JComboBox(_model);
  private final JButton _browseBtn = new JButton();
  private final JRadioButton _emailButton = new JRadioButton();
  private final JTextField _emailFld = new JTextField();
  private final JRadioButton _anchorButton = new JRadioButton();
  private JTextField _anchorFld = new JTextField();
  /**
   * gbc reuses this one constraints object for every add. That works because GridBagLayout copies
   * the constraints when a component is added.
   */
  private GridBagConstraints _gbc = new GridBagConstraints();
  private Context _context;
  /**
   * When this is true, the anchor radio button is not grouped, laid out or listened to, which
   * leaves only the hyperlink and e-mail choices.
   */
  private boolean _justlink;

  /**
   * _justlink must be stored before _populate runs, because the layout depends on it. Each anchor
   * name becomes a combo item with a # prefix, so "top" becomes "#top". A null iterator adds
   * nothing.
   */
  public LinkPanel(Context context, Iterator anchorNames, boolean justLink) {
    _context = context;
    _justlink = justLink;
    _populate();
    if (anchorNames != null) {
      while (anchorNames.hasNext()) {
        _model.add("#" + (String)anchorNames.next()); // NOI18N
      }
    }
  }

  private void _populate() {
    setLayout(new GridBagLayout());
    _hyperFld.setEditable(true);
    JLabel _textLbl = new JLabel();
    ResourceUtils.resLabel(_textLbl, _textFld, EditorArb.getString(2));
    ResourceUtils.resButton(_browseBtn, EditorArb.getString(22));
    ResourceUtils.resButton(_hyperButton, EditorArb.getString(4));
    ResourceUtils.resButton(_emailButton, EditorArb.getString(9));
    ResourceUtils.resButton(_anchorButton, EditorArb.getString(3));
    
    ButtonGroup _typeGroup = new ButtonGroup();
    _typeGroup.add(_hyperButton);
    _typeGroup.add(_emailButton);
    if (!_justlink) {
      _typeGroup.add(_anchorButton);
    }
    
    JPanel p1 = new JPanel(new GridBagLayout());
    Insets insets = new Insets(5, 5, 5, 5);
    p1.add(_textLbl, gbc(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, insets, 0, 0));
    p1.add(_textFld, gbc(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
                      GridBagConstraints.HORIZONTAL, insets, 0, 0));
                      
    JPanel p2 = new JPanel(new GridBagLayout());                
    p2.add(_hyperButton, gbc(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
                           GridBagConstraints.NONE, insets, 0, 0));
    p2.add(_hyperFld, gbc(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                      GridBagConstraints.HORIZONTAL, insets, 0, 0));
    p2.add(_browseBtn, gbc(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
                           GridBagConstraints.NONE, insets, 0, 0));

    p2.add(_emailButton, gbc(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
                          GridBagConstraints.NONE, insets, 0, 0));
    p2.add(_emailFld, gbc(1, 2, 1, 1, 1, 0, GridBagConstraints.CENTER, 
                          GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    if (!_justlink) {
      p2.add(_anchorButton, gbc(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, 
                            GridBagConstraints.NONE, insets, 0, 0));
      
      p2.add(_anchorFld, gbc(1, 3, 1, 1, 1, 0, GridBagConstraints.CENTER, 
                         GridBagConstraints.HORIZONTAL, insets, 0, 0));
    }
    
    add(p1, gbc(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, 
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(p2, gbc(0, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, 
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
    selectHyperLink();
    _anchorFld.setEnabled(false);
    _emailFld.setEnabled(false);
    _hyperFld.setSelectedItem("http://"); // NOI18N
    _browseBtn.addActionListener(this);
    _hyperButton.addActionListener(this);
    _emailButton.addActionListener(this);
    if (!_justlink) {
      _anchorButton.addActionListener(this);
    }
  }

  /**
   * Overwrites every field of the shared _gbc and returns it, so each result is valid only until
   * the next call and must be passed to add straight away.
   */
  private GridBagConstraints gbc(int gridx, int gridy, 
                                 int gridwidth, int gridheight, double weightx, 
                                 double weighty, int anchor, int fill, 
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

  public boolean isHyperSelected() {
    return _hyperButton.isSelected();
  }

  public boolean isEmailSelected() {
    return _emailButton.isSelected();
  }

  public boolean isAnchorSelected() {
    return _anchorButton.isSelected();
  }

  /**
   * setSelected on a radio button fires no action event, so selecting this way only updates which
   * fields are enabled and sends no "link" property change.
   */
  public void selectHyperLink() {
    _hyperButton.setSelected(true);
    _updateUI(_hyperButton);
  }

  public void selectEmail() {
    _emailButton.setSelected(true);
    _updateUI(_emailButton);
  }

  public void selectAnchor() {
    _anchorButton.setSelected(true);
    _updateUI(_anchorButton);
  }

  public String getAnchorName() {
    return _anchorFld.getText();
  }

  public void setAnchorName(String name) {
    _anchorFld.setText(name);
  }

  public String getEmail() {
    return _emailFld.getText();
  }

  public void setEmail(String email) {
    _emailFld.setText(email);
  }

  /**
   * url must be non-null, because its length is read. An empty string is selected without being
   * added to the list.
   */
  public void setHyperlink(String url) {
    if (!_model.contains(url) && url.length() > 0) {
      _model.add(url);  
    }
    _hyperFld.setSelectedItem(url);
  }

  public String getHyperlink() {
    return (String)_hyperFld.getSelectedItem();
  }

  public String getText() {
    return _textFld.getText();
  }

  public void setText(String text) {
    _textFld.setText(text);
  }

  public void enableText(boolean enable) {
    _textFld.setEnabled(enable);
  }

  /**
   * The fixed old and new values differ, so the property change always fires. It tells listeners
   * only that the link changed, not its new value.
   */
  public void actionPerformed(ActionEvent e) {
    _updateUI(e.getSource());
    firePropertyChange("link", "old", "new"); // NOI18N
  }

  /**
   * Any source other than the browse button or the three radio buttons is ignored. Browsing
   * changes the hyperlink value but does not change which radio button is selected.
   */
  private void _updateUI(Object source) {
    if (source == _browseBtn) {
      // show dialog and produce url
      URL file = HtmlUtils.showWebDocumentDialog(_context);
      // A null URL means the dialog was dismissed, so nothing changes.
      if (file != null) {       
        String relative = HtmlUtils.getRelativeString(_context, file); 
        // One leading slash is dropped from the relative path, so "/pages/a.html" becomes
        // "pages/a.html".
        if (relative.startsWith("/")) {  // NOI18N
          setHyperlink(relative.substring(1));
        } else {
          setHyperlink(relative);
        }
      }
    } else {
      if (source == _hyperButton) {
        // enable hyperlink fld & browse btn. Disable email/anchor flds.
        String text = (String)_hyperFld.getSelectedItem();
        if (text == null || text.trim().length() == 0) {
          _hyperFld.setSelectedItem("http://");  // NOI18N
        }
        _hyperFld.setEnabled(true);
        _browseBtn.setEnabled(true);
        _anchorFld.setEnabled(false);
        _emailFld.setEnabled(false);        
      } else {
        if (source == _emailButton) {
          // enable email fld. Disable hyperlink/anchor flds & browse btn.
          String text = _emailFld.getText();
          // An empty e-mail field is likewise prefilled with mailto:, and existing text is kept.
          if (text == null || text.trim().length() == 0) {
            _emailFld.setText("mailto:"); // NOI18N
          }
          _emailFld.setEnabled(true);
          _anchorFld.setEnabled(false);
          _hyperFld.setEnabled(false);
          _browseBtn.setEnabled(false);
        } else {
          // This branch can run only when the anchor button is listened to, or when selectAnchor
          // is called.
          if (source == _anchorButton) {
            // enable anchor fld. Disable hyperlink/email flds & browse btn.
            _anchorFld.setEnabled(true);
            _hyperFld.setEnabled(false);
            _browseBtn.setEnabled(false);
            _emailFld.setEnabled(false);            
          }
        }
      }
    }
  }

}
