package oracle.jdevimpl.jsp.wizards.taglib12;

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
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GraphicsUtils;
import oracle.ide.util.ResourceUtils;

/**
 * The options page of the tag library wizard (TLD 1.2 and later): the library's display name and
 * its small and large icons. An icon chosen with Browse is copied by the wizard into the "images"
 * folder beside the descriptor, so its path in the descriptor is "images/" and the file name;
 * getSmallIconURL and getLargeIconURL give the file to copy. A typed icon path is used as it is.
 */
public class Taglib12OptionsPnl extends JPanel
{
  /**
   * Ends in a slash so the file name joins directly: browsing ".../art/logo.gif" gives
   * "images/logo.gif".
   */
  private static final String IMAGES_DIR = "images/";

  private final Context _context;
  private final JWrappedLabel _headerLbl = new JWrappedLabel();
  private final JTextField _displayNameFld = new JTextField();
  private final IconField _smallIcon = new IconField();
  private final IconField _largeIcon = new IconField();

  public Taglib12OptionsPnl(Context context)
  {
    _context = context;
    jbInit();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    _headerLbl.setText("Enter the display name of the tag library and, optionally, its icons. " +
                       "Browsed icons are copied into the images folder beside the descriptor.");
    JLabel displayNameLbl = new JLabel();
    JLabel smallIconLbl = new JLabel();
    JLabel largeIconLbl = new JLabel();
    ResourceUtils.resLabel(displayNameLbl, _displayNameFld, "&Display Name:");
    ResourceUtils.resLabel(smallIconLbl, _smallIcon.field, "&Small Icon:");
    ResourceUtils.resLabel(largeIconLbl, _largeIcon.field, "&Large Icon:");
    ResourceUtils.resButton(_smallIcon.browse, "B&rowse...");
    ResourceUtils.resButton(_largeIcon.browse, "Br&owse...");

    add(_headerLbl, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
    add(displayNameLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_displayNameFld, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    _addIconRow(smallIconLbl, _smallIcon, 2);
    _addIconRow(largeIconLbl, _largeIcon, 3);
    // An empty filler in row 4 holds the only vertical weight, keeping the rows above at the top.
    add(new JLabel(), new GridBagConstraints(0, 4, 3, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  private void _addIconRow(JLabel label, final IconField icon, int row)
  {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(icon.field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(icon.browse, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    icon.browse.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        URL url = _chooseImage();
        // A cancelled dialog leaves the icon untouched, including a file browsed earlier.
        if (url != null)
          icon.choose(url);
      }
    });
  }

  private URL _chooseImage()
  {
    URLChooser chooser = DialogUtil.newURLChooser(_context);
    chooser.setSelectionMode(URLChooser.SINGLE_SELECTION);
    chooser.setSelectionScope(URLChooser.FILES_ONLY);
    chooser.setURLFilter(new DefaultURLFilter("Image Files", GraphicsUtils.getImageExtensions()));
    if (chooser.showOpenDialog(Ide.getMainWindow(), "Select Icon") != JFileChooser.APPROVE_OPTION)
      return null;
    // May be null; the listener then ignores it.
    return chooser.getSelectedURL();
  }

  public String getDisplayName()
  {
    return _displayNameFld.getText().trim();
  }

  public void setDisplayName(String displayName)
  {
    _displayNameFld.setText(displayName);
  }

  /** The small icon's path in the descriptor ("" when none). */
  public String getSmallIcon()
  {
    return _smallIcon.getPath();
  }

  public String getLargeIcon()
  {
    return _largeIcon.getPath();
  }

  /** The browsed small icon file to copy, or null when the icon was typed or not given. */
  public URL getSmallIconURL()
  {
    return _smallIcon.getURL();
  }

  public URL getLargeIconURL()
  {
    return _largeIcon.getURL();
  }

  /**
   * An icon text field with its Browse button; remembers the file browsed for as long as the
   * field shows the path it gave.
   */
  private static final class IconField
  {
    final JTextField field = new JTextField();
    final JButton browse = new JButton();
    /**
     * Set together with _chosenPath, and only by choose.
     */
    private URL _chosen;
    private String _chosenPath;

    /**
     * Takes only the file name, so two browsed files with the same name in different folders give
     * the same path.
     */
    void choose(URL url)
    {
      _chosen = url;
      _chosenPath = IMAGES_DIR + URLFileSystem.getFileName(url);
      field.setText(_chosenPath);
    }

    String getPath()
    {
      return field.getText().trim();
    }

    URL getURL()
    {
      // Editing the field away from the given path drops the file to copy; typing "img/logo.gif"
      // over "images/logo.gif" makes this null. Editing back to the exact path, after trimming,
      // restores it.
      return (_chosen != null && getPath().equals(_chosenPath)) ? _chosen : null;
    }
  }
}
