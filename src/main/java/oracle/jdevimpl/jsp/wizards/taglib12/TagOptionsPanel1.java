/*
 * Builds the tag options form in the constructor, and the getters read back the field contents
 * when asked. Each Browse button opens an image chooser, and the path it returns replaces the text
 * of that button's field. The chooser works out that path from the IDE context passed to the
 * constructor. If no folder can be taken from the context, the field gets the image's platform
 * path name instead.
 */
package oracle.jdevimpl.jsp.wizards.taglib12;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Node;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GraphicsUtils;
import oracle.ide.util.ResourceUtils;

/**
 * The options page of the tag handler wizard (TLD 1.2 and later): the tag's display name, small
 * and large icons and a usage example. A browsed icon is given relative to the folder of the
 * tag library descriptor being edited. Empty entries are empty strings.
 */
public class TagOptionsPanel1 extends JPanel
{
  /**
   * May be null. It is used only by _chooseIcon, both to open the chooser and to find the node
   * whose folder a chosen icon is made relative to.
   */
  private final Context _context;
  private final JWrappedLabel _headerLbl = new JWrappedLabel();
  private final JTextField _displayNameFld = new JTextField();
  private final JTextField _smallIconFld = new JTextField();
  private final JTextField _largeIconFld = new JTextField();
  private final JButton _smallIconBtn = new JButton();
  private final JButton _largeIconBtn = new JButton();
  /**
   * Five rows by thirty columns is the area's preferred size; the scroll pane around it shows any
   * text beyond that.
   */
  private final JTextArea _exampleArea = new JTextArea(5, 30);

  public TagOptionsPanel1(Context context)
  {
    _context = context;
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    _headerLbl.setText("Enter the display name of the tag, its icons and an example of its use.");
    JLabel displayNameLbl = new JLabel();
    JLabel smallIconLbl = new JLabel();
    JLabel largeIconLbl = new JLabel();
    JLabel exampleLbl = new JLabel();
    // The scroll pane is added to the layout, not the area itself, so long examples scroll.
    JScrollPane exampleScroller = new JScrollPane(_exampleArea);
    ResourceUtils.resLabel(displayNameLbl, _displayNameFld, "&Display Name:");
    ResourceUtils.resLabel(smallIconLbl, _smallIconFld, "&Small Icon:");
    ResourceUtils.resLabel(largeIconLbl, _largeIconFld, "&Large Icon:");
    ResourceUtils.resLabel(exampleLbl, _exampleArea, "E&xample:");
    ResourceUtils.resButton(_smallIconBtn, "B&rowse...");
    ResourceUtils.resButton(_largeIconBtn, "Br&owse...");

    // The header spans all three columns; the larger bottom inset sets it apart from the fields.
    add(_headerLbl, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
    add(displayNameLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // The field spans columns 1 and 2 because this row has no Browse button.
    add(_displayNameFld, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    _addIconRow(smallIconLbl, _smallIconFld, _smallIconBtn, 2);
    _addIconRow(largeIconLbl, _largeIconFld, _largeIconBtn, 3);
    add(exampleLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // This is the only cell with vertical weight, so it takes all extra height and fills it both
    // ways.
    add(exampleScroller, new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Lays out one icon row: label in column 0, the field in column 1 (which takes extra width), the
   * button in column 2. The field is final so the listener can write into it.
   */
  private void _addIconRow(JLabel label, final JTextField field, JButton browse, int row)
  {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // A zero left inset keeps the button close to its field.
    add(browse, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    browse.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String path = _chooseIcon();
        // A null path means the dialog was cancelled or nothing was chosen, so the field keeps
        // what the user typed.
        if (path != null)
          field.setText(path);
      }
    });
  }

  /**
   * Lets the user choose an image; its path relative to the descriptor's folder, or null.
   */
  private String _chooseIcon()
  {
    URLChooser chooser = DialogUtil.newURLChooser(_context);
    chooser.setSelectionMode(URLChooser.SINGLE_SELECTION);
    chooser.setSelectionScope(URLChooser.FILES_ONLY);
    // Only files with the IDE's known image extensions are offered.
    chooser.setURLFilter(new DefaultURLFilter("Image Files", GraphicsUtils.getImageExtensions()));
    if (chooser.showOpenDialog(Ide.getMainWindow(), "Select Icon") != JFileChooser.APPROVE_OPTION)
      return null;
    URL url = chooser.getSelectedURL();
    if (url == null)
      return null;
    // A null context, or a context without a node, leaves base null, so the absolute platform path
    // is returned.
    Node node = (_context != null) ? _context.getNode() : null;
    URL base = (node != null && node.getURL() != null) ? URLFileSystem.getParent(node.getURL()) : null;
    if (base != null)
    {
      // If no relative form can be made, the code falls through to the platform path.
      String relative = URLFileSystem.toRelativeSpec(url, base, true);
      if (relative != null)
        return relative;
    }
    return URLFileSystem.getPlatformPathName(url);
  }

  public String getDisplayName()
  {
    // Whitespace-only input comes back as an empty string.
    return _displayNameFld.getText().trim();
  }

  public void setDisplayName(String displayName)
  {
    // No trimming happens here; the getter trims when the value is read.
    _displayNameFld.setText(displayName);
  }

  public String getSmallIcon()
  {
    return _smallIconFld.getText().trim();
  }

  public String getLargeIcon()
  {
    return _largeIconFld.getText().trim();
  }

  public String getExample()
  {
    // Trimming drops leading and trailing blank lines, but keeps the line breaks inside the
    // example.
    return _exampleArea.getText().trim();
  }

  public Component getInitialFocus()
  {
    return _displayNameFld;
  }
}
