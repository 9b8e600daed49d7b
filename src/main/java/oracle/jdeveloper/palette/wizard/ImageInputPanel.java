/*
 * Builds a form for an image button: a source row with a Browse button beside it, then name and
 * value rows. Browse asks HtmlWizardManager for the current configuration and opens a URL chooser
 * with its image filter. The chosen file is written back into the source field as a path relative
 * to the context. The accessors only read and write the text fields, and the source is trimmed
 * when read.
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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.net.URLChooser;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.HtmlWizardConfiguration;
import oracle.jdeveloper.palette.HtmlWizardManager;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.common.html.URIUtils;

/**
 * The panel of the image button (input type="image") wizard: the image source, typed or chosen
 * with Browse, the name and the value of the button.
 */
public class ImageInputPanel extends JPanel {
  /**
   * Kept for the Browse listener, which needs it on each click to look up the configuration and to
   * relativize the chosen URL.
   */
  private final Context _context;
  private final JTextField _srcFld = new JTextField();
  private final JButton _browseBtn = new JButton();
  private final JTextField _nameFld = new JTextField();
  private final JTextField _valueFld = new JTextField();

  public ImageInputPanel(Context context) {
    _context = context;
    jbInit();
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    JLabel srcLbl = new JLabel();
    JLabel nameLbl = new JLabel();
    JLabel valueLbl = new JLabel();
    ResourceUtils.resLabel(srcLbl, _srcFld, EditorArb.getString(136));
    ResourceUtils.resButton(_browseBtn, EditorArb.getString(22));
    ResourceUtils.resLabel(nameLbl, _nameFld, EditorArb.getString(12));
    ResourceUtils.resLabel(valueLbl, _valueFld, EditorArb.getString(13));

    add(srcLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Only the source field asks for 200 extra pixels. The name and value fields below share its
    // column and stretch to the same width.
    add(_srcFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    // The Browse button sits in column 2 with no left inset, so it lies right against the source
    // field.
    add(_browseBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    add(nameLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_nameFld, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(valueLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_valueFld, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    _browseBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The configuration is fetched on each click, not once, so a configuration registered
        // after the panel was built is still used.
        HtmlWizardConfiguration config = HtmlWizardManager.getInstance().getHtmlWizardConfiguration(_context);
        URLChooser chooser = URIUtils.getURIURLChooser(_context, config.getImageFilter());
        chooser.setShowJarsAsDirs(false);
        // The dialog title is a resource string with its '&' mnemonic marker removed. Any answer
        // other than approval leaves the source field unchanged.
        if (chooser.showOpenDialog(Ide.getMainWindow(), EditorArb.getString(174).replace("&", "")) ==
            JFileChooser.APPROVE_OPTION) {
          URL url = chooser.getSelectedURL();
          // A null selection also keeps the text already in the field.
          if (url != null)
            _srcFld.setText(HtmlUtils.getRelativeString(_context, url));
        }
      }
    });
  }

  public String getImageSrc() {
    // Trimmed on read, so spaces the user typed around the source never reach the tag.
    return _srcFld.getText().trim();
  }

  public void setImageSrc(String src) {
    _srcFld.setText(src);
  }

  public String getName() {
    return _nameFld.getText();
  }

  public void setName(String name) {
    _nameFld.setText(name);
  }

  public String getValue() {
    return _valueFld.getText();
  }

  public void setValue(String value) {
    _valueFld.setText(value);
  }

  public Component getInitialFocus() {
    // Focus starts on the source field, the first row.
    return _srcFld;
  }
}
