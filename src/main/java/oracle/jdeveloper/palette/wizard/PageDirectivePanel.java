/*
 * Builds the form for a JSP page directive and converts between its controls and attribute values.
 * jbInit lays out labelled rows in a three-column grid. The error page row holds a Browse button
 * in the third column, the seven boolean check boxes sit in a two-column sub-grid, and a filler
 * keeps everything at the top. Each attribute then has a setter and a getter: text getters trim
 * (except info), combo box getters read the editable text, and boolean getters return the check
 * box state. Browse for the error page goes through the PaletteEditorContext given at
 * construction, which also turns the chosen URL into a relative path.
 */
package oracle.jdeveloper.palette.wizard;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.PaletteEditorContext;

/**
 * The panel of the JSP page directive wizard: one control for each attribute of the directive.
 * Text attributes are text fields (language and content type also offer their usual values),
 * boolean attributes are check boxes, and the error page can be chosen with Browse.
 */
public class PageDirectivePanel extends JPanel {
  /**
   * The empty first entry gives a blank choice. The box is made editable in jbInit, so other
   * languages can still be typed.
   */
  private static final String[] LANGUAGES = { "", "java" };
  /**
   * Common content types offered as choices, with a blank first entry. Because the box is
   * editable, any other value can be typed.
   */
  private static final String[] CONTENT_TYPES =
  { "", "text/html", "text/html;charset=UTF-8", "text/xml", "text/plain", "application/xhtml+xml" };

  /**
   * May be null. The Browse listener checks it before each use.
   */
  private final PaletteEditorContext _editorContext;

  private final JComboBox _languageBox = new JComboBox(LANGUAGES);
  private final JTextField _extendsFld = new JTextField();
  private final JTextField _importFld = new JTextField();
  private final JTextField _bufferFld = new JTextField();
  private final JTextField _infoFld = new JTextField();
  private final JTextField _errorPageFld = new JTextField();
  private final JButton _errorPageBtn = new JButton();
  private final JComboBox _contentTypeBox = new JComboBox(CONTENT_TYPES);
  private final JTextField _pageEncodingFld = new JTextField();

  private final JCheckBox _sessionBox = new JCheckBox();
  private final JCheckBox _autoFlushBox = new JCheckBox();
  private final JCheckBox _threadSafeBox = new JCheckBox();
  private final JCheckBox _isErrorPageBox = new JCheckBox();
  private final JCheckBox _elIgnoredBox = new JCheckBox();
  private final JCheckBox _deferredSyntaxBox = new JCheckBox();
  private final JCheckBox _trimWhitespacesBox = new JCheckBox();

  public PageDirectivePanel(PaletteEditorContext context) {
    _editorContext = context;
    jbInit();
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    // Both combo boxes are editable, so their values are read from the editor text (see _text) and
    // not only from the selected item.
    _languageBox.setEditable(true);
    _contentTypeBox.setEditable(true);

    int row = 0;
    // row++ passes the current row and then moves on, so these five rows fill rows 0 to 4 in this
    // order.
    _addRow(_label(_languageBox, 159), _languageBox, row++);
    _addRow(_label(_extendsFld, 160), _extendsFld, row++);
    _addRow(_label(_importFld, 161), _importFld, row++);
    _addRow(_label(_bufferFld, 163), _bufferFld, row++);
    _addRow(_label(_infoFld, 166), _infoFld, row++);

    // The error page row is built by hand instead of with _addRow because its field spans one
    // column, not two, leaving column 2 free for Browse.
    add(_label(_errorPageFld, 167), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_errorPageFld, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    ResourceUtils.resButton(_errorPageBtn, EditorArb.getString(22));
    // row advances here only after all three cells of the error page row are placed.
    add(_errorPageBtn, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));

    _addRow(_label(_contentTypeBox, 169), _contentTypeBox, row++);
    _addRow(_label(_pageEncodingFld, 170), _pageEncodingFld, row++);

    JPanel boxes = new JPanel(new GridBagLayout());
    JCheckBox[] all = { _sessionBox, _autoFlushBox, _threadSafeBox, _isErrorPageBox,
                        _elIgnoredBox, _deferredSyntaxBox, _trimWhitespacesBox };
    // Resource keys listed in the same order as the check boxes above. The two arrays must keep
    // the same length and stay in step.
    int[] keys = { 162, 164, 165, 168, 171, 172, 173 };
    for (int i = 0; i < all.length; i++) {
      ResourceUtils.resButton(all[i], EditorArb.getString(keys[i]));
      // Box i goes to column i % 2 and row i / 2, so the seven boxes fill three full rows, and the
      // last one (i = 6) sits alone at column 0 of row 3.
      boxes.add(all[i], new GridBagConstraints(i % 2, i / 2, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
    }
    // The check box sub-panel spans all three columns of the main grid.
    add(boxes, new GridBagConstraints(0, row++, 3, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // takes up the rest of the height, so the rows stay at the top
    add(new JPanel(), new GridBagConstraints(0, row, 3, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    _errorPageBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Does nothing without an editor context or an IDE context, so the panel can be built and
        // used without one.
        if (_editorContext == null || _editorContext.getContext() == null)
          return;
        // A null URL means no choice was made, and the field keeps its text.
        URL url = _editorContext.showWebDocumentDialog(_editorContext.getContext());
        if (url != null)
          _errorPageFld.setText(_editorContext.getRelativeString(_editorContext.getContext(), url));
      }
    });
  }

  /**
   * Builds a label tied to the given field through ResourceUtils, so the resource string is
   * applied to both.
   */
  private static JLabel _label(Component field, int key) {
    JLabel label = new JLabel();
    ResourceUtils.resLabel(label, field, EditorArb.getString(key));
    return label;
  }

  private void _addRow(JLabel label, Component field, int row) {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Fields span columns 1 and 2, so their right edge lines up with the Browse button of the
    // error page row.
    add(field, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
  }

  private static String _text(JComboBox box) {
    // For an editable box the editor item is read, which includes text typed but not yet
    // committed. Null becomes an empty string and the rest is trimmed, so "  text/xml " gives
    // "text/xml".
    Object item = box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
    return (item == null) ? "" : item.toString().trim();
  }

  private static String _safe(String s) {
    // Null becomes the empty string, which matches the blank first entry of both combo boxes.
    return (s == null) ? "" : s;
  }

  // ---- language

  public void setLanguage(String language) {
    _languageBox.setSelectedItem(_safe(language));
  }

  /**
   * Returns the typed or chosen language, trimmed, or an empty string when the box holds nothing.
   */
  public String getLanguageFldValue() {
    return _text(_languageBox);
  }

  // ---- extends

  public void setExtends(String className) {
    _extendsFld.setText(className);
  }

  public String getExtendsFldValue() {
    return _extendsFld.getText().trim();
  }

  // ---- import

  public void setImports(String imports) {
    _importFld.setText(imports);
  }

  public String getImportFldValue() {
    return _importFld.getText().trim();
  }

  // ---- session

  public void setSession(boolean session) {
    _sessionBox.setSelected(session);
  }

  public boolean getSessionBoxValue() {
    return _sessionBox.isSelected();
  }

  // ---- buffer

  public void setBuffer(String buffer) {
    _bufferFld.setText(buffer);
  }

  public String getBufferFldValue() {
    return _bufferFld.getText().trim();
  }

  // ---- autoFlush

  public void setAutoFlush(boolean autoFlush) {
    _autoFlushBox.setSelected(autoFlush);
  }

  public boolean getAutoFlushBoxValue() {
    return _autoFlushBox.isSelected();
  }

  // ---- isThreadSafe

  public void setThreadSafe(boolean threadSafe) {
    _threadSafeBox.setSelected(threadSafe);
  }

  public boolean getIsThreadSafeBoxValue() {
    return _threadSafeBox.isSelected();
  }

  // ---- info

  public void setInfo(String info) {
    _infoFld.setText(info);
  }

  public String getInfoFldValue() {
    // Not trimmed, unlike the other text getters, so leading and trailing spaces of the info text
    // are kept.
    return _infoFld.getText();
  }

  // ---- errorPage

  public void setErrorPage(String errorPage) {
    _errorPageFld.setText(errorPage);
  }

  public String getErrorPageFldValue() {
    // Trimmed, so a field holding only spaces comes back empty.
    return _errorPageFld.getText().trim();
  }

  // ---- isErrorPage

  /**
   * Sets the isErrorPage check box.
   */
  public void isErrorPage(boolean errorPage) {
    _isErrorPageBox.setSelected(errorPage);
  }

  public boolean getIsErrorPageBoxValue() {
    return _isErrorPageBox.isSelected();
  }

  // ---- contentType

  public void setContentType(String contentType) {
    _contentTypeBox.setSelectedItem(_safe(contentType));
  }

  public String getContentTypeFldValue() {
    // Read through _text, so a content type typed into the box counts even if it is not in the
    // list.
    return _text(_contentTypeBox);
  }

  // ---- pageEncoding

  public void setPageEncoding(String pageEncoding) {
    _pageEncodingFld.setText(pageEncoding);
  }

  public String getPageEncoding() {
    return _pageEncodingFld.getText().trim();
  }

  // ---- isELIgnored

  public void setIsELIgnored(boolean ignored) {
    _elIgnoredBox.setSelected(ignored);
  }

  public boolean getIsELIgnored() {
    return _elIgnoredBox.isSelected();
  }

  // ---- deferredSyntaxAllowedAsLiteral

  public void setDeferredSyntaxAllowedAsLiteral(boolean allowed) {
    _deferredSyntaxBox.setSelected(allowed);
  }

  public boolean getDeferredSyntaxAllowedAsLiteral() {
    return _deferredSyntaxBox.isSelected();
  }

  // ---- trimDirectiveWhitespaces

  public void setTrimDirectiveWhitespaces(boolean trim) {
    _trimWhitespacesBox.setSelected(trim);
  }

  public boolean getTrimDirectiveWhitespaces() {
    return _trimWhitespacesBox.isSelected();
  }

  public Component getInitialFocus() {
    // Focus starts on the language box, the first row of the form.
    return _languageBox;
  }
}
