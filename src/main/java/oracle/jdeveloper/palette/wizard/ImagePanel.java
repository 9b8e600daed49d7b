/*
 * Builds a form for an image: a source row with a Browse button, then rows for alternate text,
 * height and width. Browse runs browseImage, which looks up the current HtmlWizardConfiguration,
 * lets the user pick a file with its image filter, and turns the result into a page-relative path
 * through relativize. Both methods are protected, so a subclass can change how a file is chosen or
 * how its path is written. The getters for source, height and width trim what was typed, while the
 * alternate text is returned as typed.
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
 * The panel of the image wizard: the image source (typed, or chosen with Browse, which gives the
 * path relative to the page), its alternate text, height and width.
 */
public class ImagePanel extends JPanel {
  private final Context _context;
  private final JTextField _srcFld = new JTextField();
  private final JButton _browseBtn = new JButton();
  private final JTextField _altFld = new JTextField();
  private final JTextField _heightFld = new JTextField();
  private final JTextField _widthFld = new JTextField();

  public ImagePanel(Context context) {
    _context = context;
    jbInit();
  }

  /**
   * Lets subclasses that override browseImage or relativize reach the same context the panel was
   * built with.
   */
  protected Context getContext() {
    return _context;
  }

  private void jbInit() {
    setLayout(new GridBagLayout());
    JLabel srcLbl = new JLabel();
    JLabel altLbl = new JLabel();
    JLabel heightLbl = new JLabel();
    JLabel widthLbl = new JLabel();
    ResourceUtils.resLabel(srcLbl, _srcFld, EditorArb.getString(136));
    ResourceUtils.resButton(_browseBtn, EditorArb.getString(22));
    ResourceUtils.resLabel(altLbl, _altFld, EditorArb.getString(137));
    ResourceUtils.resLabel(heightLbl, _heightFld, EditorArb.getString(30));
    ResourceUtils.resLabel(widthLbl, _widthFld, EditorArb.getString(29));

    add(srcLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Only the source row asks for 200 extra pixels. _addRow gives the other fields none, and they
    // take the column width the source field sets.
    add(_srcFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 0));
    // No left inset, so the button sits against the source field.
    add(_browseBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    _addRow(altLbl, _altFld, 1);
    _addRow(heightLbl, _heightFld, 2);
    _addRow(widthLbl, _widthFld, 3);

    _browseBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A null result means the dialog was cancelled or returned no URL, and in that case the
        // source already typed is kept.
        String chosen = browseImage();
        if (chosen != null)
          _srcFld.setText(chosen);
      }
    });
  }

  /**
   * Label in column 0 with no stretch, field in column 1 taking all extra horizontal space. Unlike
   * the source row, no extra width is requested.
   */
  private void _addRow(JLabel label, Component field, int row) {
    add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Lets the user choose an image file; returns its path as the page refers to it, or null when
   * the chooser is cancelled.
   */
  protected String browseImage() {
    // Looked up on every call, so the configuration registered most recently at that moment
    // applies.
    HtmlWizardConfiguration config = HtmlWizardManager.getInstance().getHtmlWizardConfiguration(_context);
    URLChooser chooser = URIUtils.getURIURLChooser(_context, config.getImageFilter());
    chooser.setShowJarsAsDirs(false);
    // Any answer other than approval, such as cancel, makes the method return null without reading
    // a selection.
    if (chooser.showOpenDialog(Ide.getMainWindow(), stripMnemonic(EditorArb.getString(174))) !=
        JFileChooser.APPROVE_OPTION)
      return null;
    URL url = chooser.getSelectedURL();
    // A chooser that approves but gives no URL also yields null, so the caller keeps its current
    // text.
    return (url == null) ? null : relativize(url);
  }

  /**
   * The path of the image relative to the page being edited.
   */
  protected String relativize(URL url) {
    return HtmlUtils.getRelativeString(_context, url);
  }

  private static String stripMnemonic(String s) {
    // Removes every '&', so a title such as "Fi&le" is shown as "File". Null passes through
    // unchanged.
    return (s == null) ? null : s.replace("&", "");
  }

  public String getImage() {
    // Trimmed, like the height and width, whereas the alternate text is not.
    return _srcFld.getText().trim();
  }

  public void setSrc(String src) {
    _srcFld.setText(src);
  }

  public String getAltText() {
    return _altFld.getText();
  }

  public void setAlt(String alt) {
    _altFld.setText(alt);
  }

  public String getHeightNo() {
    return _heightFld.getText().trim();
  }

  public void setHeightNo(String height) {
    _heightFld.setText(height);
  }

  public String getWidthNo() {
    return _widthFld.getText().trim();
  }

  public void setWidthNo(String width) {
    _widthFld.setText(width);
  }

  public Component getInitialFocus() {
    // Focus starts on the source field, the first row.
    return _srcFld;
  }
}
