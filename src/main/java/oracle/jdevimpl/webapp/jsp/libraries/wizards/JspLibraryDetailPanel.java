/*
 * Lays out a two-column form of labelled fields and two check boxes for one tag library.
 * setLibrary fills the form and getLibrary builds an edited copy from it. A field is editable only
 * when the panel-wide flag given at construction and the per-library flag are both set. The
 * location field is never editable, and the URI field is locked for a DerivedJspLibrary.
 * getLibrary checks the URI and prefix before copying, so callers must handle
 * IllegalStateException.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;

/**
 * Shows the properties of a tag library (name, URI, prefix, version,
 * location, palette and editor flags) and lets the user change the ones that
 * may be changed.
 */
public class JspLibraryDetailPanel extends JPanel
{
  /**
   * @param context the project context
   * @param editable whether properties may be changed at all
   */
  public JspLibraryDetailPanel(Context context, boolean editable)
  {
    super(new GridBagLayout());
    _context = context;
    _editable = editable;
    // Each addRow puts a label in column 0 and its field in column 1 of the given row, then
    // returns the next row. The five fields therefore take rows 0 to 4.
    int row = 0;
    row = addRow(row, "Name:", _name);
    row = addRow(row, "URI:", _uri);
    row = addRow(row, "Prefix:", _prefix);
    row = addRow(row, "Version:", _version);
    row = addRow(row, "Location:", _location);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 1;
    c.gridy = row++;
    c.anchor = GridBagConstraints.WEST;
    add(_showInPalette, c);
    c = (GridBagConstraints) c.clone();
    c.gridy = row++;
    add(_runInEditor, c);
    c = (GridBagConstraints) c.clone();
    // An empty label with weighty 1 in the last row (row 7) takes the spare height, which keeps
    // the form at the top.
    c.gridy = row;
    c.weighty = 1;
    add(new JLabel(), c);
    _location.setEditable(false);
    setLibrary(null, false);
  }

  private int addRow(int row, String label, JTextField field)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = row;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 2, 2, 6);
    JLabel l = new JLabel(label);
    l.setLabelFor(field);
    add(l, c);
    c = new GridBagConstraints();
    c.gridx = 1;
    c.gridy = row;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.insets = new Insets(2, 0, 2, 2);
    add(field, c);
    return row + 1;
  }

  /**
   * Shows a library.
   *
   * @param library the library, or null to show nothing
   * @param editable whether its properties may be changed
   */
  public void setLibrary(JspLibrary library, boolean editable)
  {
    _library = library;
    // For example, a panel built editable but given editable=false here shows the library
    // read-only.
    boolean on = library != null && editable && _editable;
    _name.setText(library == null ? "" : library.getName());
    _uri.setText(library == null ? "" : library.getURI());
    _prefix.setText(library == null || library.getPrefix() == null ? "" : library.getPrefix());
    _version.setText(library == null ? "" : library.getVersion());
    // String.valueOf turns a null URL into the text "null" rather than failing.
    _location.setText(library == null ? "" : String.valueOf(TldUtils.getTldResourceURL(library)));
    _showInPalette.setSelected(library != null && library.getShowInPalette());
    _runInEditor.setSelected(library != null && library.getRunInEditor());
    _name.setEditable(on);
    // The URI is locked for any DerivedJspLibrary, even when every other field is editable.
    _uri.setEditable(on && !(library instanceof DerivedJspLibrary));
    _prefix.setEditable(on);
    _version.setEditable(on);
    _showInPalette.setEnabled(on);
    _runInEditor.setEnabled(on);
  }

  /**
   * @return a copy of the shown library with the values entered
   * @throws IllegalStateException when no library is shown, or the URI or
   *         prefix entered is not valid
   */
  public JspLibrary getLibrary()
  {
    if (_library == null)
      throw new IllegalStateException("No tag library is shown");
    String uri = _uri.getText().trim();
    if (uri.length() == 0)
      throw new IllegalStateException("A tag library needs a URI");
    String prefix = _prefix.getText().trim();
    // An empty prefix is allowed and stored as null. A non-empty prefix must pass isXmlName: for
    // example, "my-tags" passes and "1tags" fails.
    if (prefix.length() > 0 && !isXmlName(prefix))
      throw new IllegalStateException("Not a valid prefix: " + prefix);
    JspLibrary copy;
    // A derived library that has a base is copied as a new DerivedJspLibrary of that same base.
    // Any other library is rebuilt as a plain JspLibrary from its location, URI, name and library
    // ids.
    if (_library instanceof DerivedJspLibrary && ((DerivedJspLibrary) _library).isDerived())
    {
      copy = new DerivedJspLibrary(((DerivedJspLibrary) _library).getBaseLibrary());
      copy.setTaglibURL(_library.getTaglibURL());
    }
    else
    {
      copy = new JspLibrary(_library.getTaglibURL(), _library.getURI(), _library.getName(), _library.getLibraries());
    }
    // This runs before the setters below, so the copy ends with the values typed in the form for
    // every field the form shows.
    TldUtils.syncPropeties(copy, _library, true);
    copy.setName(_name.getText().trim());
    copy.setURI(uri);
    copy.setPrefix(prefix.length() == 0 ? null : prefix);
    copy.setVersion(_version.getText().trim());
    copy.setShowInPalette(_showInPalette.isSelected());
    copy.setRunInEditor(_runInEditor.isSelected());
    return copy;
  }

  /**
   * @return the project context the panel was made for
   */
  public Context getContext()
  {
    return _context;
  }

  private static boolean isXmlName(String s)
  {
    // The first character must be a letter or an underscore; later ones may also be digits, '-' or
    // '.'. The caller passes only non-empty text, so charAt(0) always exists.
    if (!Character.isLetter(s.charAt(0)) && s.charAt(0) != '_')
      return false;
    for (int i = 1; i < s.length(); i++)
    {
      char ch = s.charAt(i);
      if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '-' && ch != '.')
        return false;
    }
    return true;
  }

  private final Context _context;
  private final boolean _editable;
  /**
   * Holds the library last passed to setLibrary, or null. getLibrary builds its copy from it.
   */
  private JspLibrary _library;
  private final JTextField _name = new JTextField(30);
  private final JTextField _uri = new JTextField(30);
  private final JTextField _prefix = new JTextField(10);
  private final JTextField _version = new JTextField(10);
  private final JTextField _location = new JTextField(30);
  private final JCheckBox _showInPalette = new JCheckBox("Show in palette");
  private final JCheckBox _runInEditor = new JCheckBox("Execute tags in the visual editor");
}
