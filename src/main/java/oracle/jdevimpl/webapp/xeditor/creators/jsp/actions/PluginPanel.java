/*
 * Builds a form for the attributes of a jsp:plugin element and moves values in and out of it
 * through paired setters and getters. jbInit runs once from the constructor, placing each label
 * and control in a four-column GridBagLayout, then the mayscript check box and a filler panel.
 * Setters only fill controls and getters read them back at call time, so nothing here writes to
 * the node. Most text getters trim their result, and the two combo boxes are read through _text.
 */
package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.xml.model.XmlContext;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;

import org.w3c.dom.Node;

/**
 * The panel of the jsp:plugin wizard: one control for each attribute of the action. The type is
 * "applet" or "bean" and the alignment one of the HTML ones; the rest are free text, but for
 * mayscript, a check box.
 */
public class PluginPanel extends JPanel
{
  /**
   * The choices of the type and align boxes. The blank align entry is the one setAlign selects for
   * null.
   */
  private static final String[] TYPES = { "applet", "bean" };
  private static final String[] ALIGNMENTS = { "", "bottom", "top", "middle", "left", "right" };

  private final XmlContext _context;
  private final Node _node;

  private final JComboBox _typeBox = new JComboBox(TYPES);
  private final JTextField _codeFld = new JTextField();
  private final JTextField _codebaseFld = new JTextField();
  private final JComboBox _alignBox = new JComboBox(ALIGNMENTS);
  private final JTextField _archiveFld = new JTextField();
  private final JTextField _heightFld = new JTextField();
  private final JTextField _hspaceFld = new JTextField();
  private final JTextField _jreVersionFld = new JTextField();
  private final JTextField _nameFld = new JTextField();
  private final JTextField _vspaceFld = new JTextField();
  private final JTextField _titleFld = new JTextField();
  private final JTextField _widthFld = new JTextField();
  private final JTextField _nsPluginURLFld = new JTextField();
  private final JTextField _iePluginURLFld = new JTextField();
  private final JCheckBox _mayScriptBox = new JCheckBox();

  /**
   * @param context the XML context of the page being edited
   * @param node the jsp:plugin element being filled in
   */
  public PluginPanel(XmlContext context, Node node)
  {
    _context = context;
    _node = node;
    jbInit();
  }

  protected XmlContext getXmlContext()
  {
    return _context;
  }

  protected Node getNode()
  {
    return _node;
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    // The type box offers only its two entries. The align box is editable, so a typed alignment
    // can be given besides the listed ones.
    _typeBox.setEditable(false);
    _alignBox.setEditable(true);

    // two columns of label and field
    Component[] fields = { _typeBox, _codeFld, _codebaseFld, _archiveFld, _nameFld, _titleFld,
                           _widthFld, _heightFld, _hspaceFld, _vspaceFld, _alignBox, _jreVersionFld,
                           _nsPluginURLFld, _iePluginURLFld };
    // These are EditorArb label keys matched to fields by index, so both arrays must keep the same
    // length and order.
    int[] keys = { 144, 145, 146, 148, 152, 154, 155, 149, 150, 153, 147, 151, 156, 157 };
    int row = 0;
    for (int i = 0; i < fields.length; i++)
    {
      JLabel label = new JLabel();
      ResourceUtils.resLabel(label, fields[i], EditorArb.getString(keys[i]));
      // A wide control has its label in column 0 and spans columns 1 to 3. A narrow one takes a
      // single column: column 1, or column 3 when its label is in column 2 (height and vspace).
      boolean wide = (fields[i] == _nsPluginURLFld || fields[i] == _iePluginURLFld ||
                      fields[i] == _codeFld || fields[i] == _codebaseFld || fields[i] == _archiveFld ||
                      fields[i] == _typeBox || fields[i] == _nameFld || fields[i] == _titleFld ||
                      fields[i] == _jreVersionFld || fields[i] == _alignBox);
      int column = 0;
      if (!wide && (fields[i] == _heightFld || fields[i] == _vspaceFld))
        column = 2;
      // The row advances only after a wide or a column-2 control. So a narrow column-0 control
      // must come right before its column-2 partner, or the next control would overlap it. With
      // this order, width and height share row 6, hspace and vspace share row 7, and the last URL
      // field ends on row 11, leaving row at 12.
      add(label, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      add(fields[i], new GridBagConstraints(column + 1, row, wide ? 3 : 1, 1, 1.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
      // width/height and hspace/vspace share a row
      if (wide || column == 2)
        row++;
    }
    // Mayscript takes row 12 across all four columns. The empty panel on row 13 takes all the
    // spare space, keeping the form at the top.
    ResourceUtils.resButton(_mayScriptBox, EditorArb.getString(158));
    add(_mayScriptBox, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(new JPanel(), new GridBagConstraints(0, row, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  private static String _text(JComboBox box)
  {
    // An editable box is read from its editor, so text typed but not yet committed as the
    // selection is included. A null item gives an empty string.
    Object item = box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
    return (item == null) ? "" : item.toString().trim();
  }

  /**
   * Focus starts on the type box, the first control of the form.
   */
  public Component getInitialFocus()
  {
    return _typeBox;
  }

  public Component getTypeComponent()
  {
    return _typeBox;
  }

  public Component getCodeComponent()
  {
    return _codeFld;
  }

  /** "applet" unless "bean" is given. */
  public void setType(String type)
  {
    // The match is exact, so null, an unknown value or "Bean" all select applet.
    _typeBox.setSelectedItem("bean".equals(type) ? "bean" : "applet");
  }

  public String getType()
  {
    // The type box is not editable, so _text reads its selected item.
    return _text(_typeBox);
  }

  public void setCode(String code)
  {
    _codeFld.setText(code);
  }

  public String getCode()
  {
    return _codeFld.getText().trim();
  }

  public void setCodebase(String codebase)
  {
    _codebaseFld.setText(codebase);
  }

  public String getCodebase()
  {
    return _codebaseFld.getText().trim();
  }

  public void setAlign(String align)
  {
    // Null maps to the blank entry. Because the box is editable, a value that is not in the list
    // is still selected and shown.
    _alignBox.setSelectedItem((align == null) ? "" : align);
  }

  public String getAlign()
  {
    return _text(_alignBox);
  }

  public void setArchive(String archive)
  {
    _archiveFld.setText(archive);
  }

  public String getArchive()
  {
    return _archiveFld.getText().trim();
  }

  public void setComponentHeight(String height)
  {
    _heightFld.setText(height);
  }

  public String getComponentHeight()
  {
    return _heightFld.getText().trim();
  }

  public void setHSpace(String hspace)
  {
    _hspaceFld.setText(hspace);
  }

  public String getHSpace()
  {
    return _hspaceFld.getText().trim();
  }

  public void setJREVersion(String version)
  {
    _jreVersionFld.setText(version);
  }

  public String getJREVersion()
  {
    return _jreVersionFld.getText().trim();
  }

  public void setComponentName(String name)
  {
    _nameFld.setText(name);
  }

  public String getComponentName()
  {
    return _nameFld.getText().trim();
  }

  public void setVSpace(String vspace)
  {
    _vspaceFld.setText(vspace);
  }

  public String getVSpace()
  {
    return _vspaceFld.getText().trim();
  }

  public void setTitle(String title)
  {
    _titleFld.setText(title);
  }

  public String getTitle()
  {
    return _titleFld.getText();
  }

  public void setComponentWidth(String width)
  {
    _widthFld.setText(width);
  }

  public String getComponentWidth()
  {
    return _widthFld.getText().trim();
  }

  public void setNSPluginURL(String url)
  {
    _nsPluginURLFld.setText(url);
  }

  public String getNSPluginURL()
  {
    return _nsPluginURLFld.getText().trim();
  }

  public void setIEPluginURL(String url)
  {
    _iePluginURLFld.setText(url);
  }

  public String getIEPluginURL()
  {
    return _iePluginURLFld.getText().trim();
  }

  public void setMayScript(boolean mayScript)
  {
    _mayScriptBox.setSelected(mayScript);
  }

  public boolean isMayScript()
  {
    return _mayScriptBox.isSelected();
  }
}
