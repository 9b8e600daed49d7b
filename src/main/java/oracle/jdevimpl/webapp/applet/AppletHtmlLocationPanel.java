/*
 * Lets the user choose the directory and file name of the HTML file to generate, and whether to
 * use the default or a custom template. These values pass through the wizard context under
 * "FileURL" and "TemplateURL". onEntry splits the stored file URL into directory and name and sets
 * the template radio buttons. onExit rebuilds the URL, validates it and the template only when
 * moving forward, and puts accepted values back. An item listener on radCustom enables the
 * template field and its browse button only while the custom option is chosen.
 */
package oracle.jdevimpl.webapp.applet;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;

public class AppletHtmlLocationPanel extends BaseAppletHTMLPanel {

  BorderLayout borderLayout1 = new BorderLayout();
  JMultiLineLabel lblTop = new JMultiLineLabel();
  JPanel pnlMain = new JPanel();
  GridBagLayout layMain = new GridBagLayout();
  JLabel lblDirectory = new JLabel();
  URLTextField fldDirectory = new URLTextField();
  JButton btnDirectoryBrowse = new JButton();
  JLabel lblFilename = new JLabel();
  JTextField fldFilename = new JTextField();
  JRadioButton radDefault = new JRadioButton();
  JRadioButton radCustom = new JRadioButton();
  URLTextField fldCustomTemplate = new URLTextField();
  JButton btnTemplateBrowse = new JButton();
  ButtonGroup grpTemplate = new ButtonGroup();

  public AppletHtmlLocationPanel() {
    super();
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onEntry(TraversableContext dataContext) {
    final URL fileURL = (URL)dataContext.find("FileURL");
    // The stored file URL is split so the directory and file name can be edited separately; onExit
    // joins them again.
    final URL dir = URLFileSystem.getParent(fileURL);
    fldDirectory.setURL(dir);

    final String fName = URLFileSystem.getFileName(fileURL);
    fldFilename.setText(fName);

    final URL templateURL = (URL)dataContext.find("TemplateURL");
    // A template already in the context selects the custom option and fills its field. With none,
    // the default option is chosen, which deselects radCustom and, through its listener, disables
    // the template controls.
    if (templateURL != null) {
      radCustom.setSelected(true);
      fldCustomTemplate.setURL(templateURL);
    }
    else
      radDefault.setSelected(true);

    dataContext.getWizardCallbacks().wizardSetInitialFocus(fldDirectory);
  }

  @Override
  public void onExit(TraversableContext dataContext)
    throws TraversalException {
    // direction 2 means the user is moving back
    final boolean isBack = (dataContext.getDirection() == 2);

    // FileURL in the context is replaced only when the new URL is accepted; on each error path,
    // and when the user declines, it keeps its earlier value.
    URL file;
    final URL dir = fldDirectory.getURL();
    if (dir != null) {
      String fName = fldFilename.getText().trim();
      // The length is taken before ".html" is appended so an empty name is still caught: a blank
      // field becomes ".html", but fNameLen stays 0 and message 24 is reported.
      final int fNameLen = fName.length();
      // The suffix test is case-sensitive: "index" becomes "index.html", "page.htm" stays as it
      // is, and "Page.HTML" becomes "Page.HTML.html".
      if (!fName.endsWith(".html") && !fName.endsWith(".htm"))
        fName = fName + ".html";

      file = URLFactory.newURL(dir, fName);
      // Going back stores the URL without any checks, so no check blocks moving backwards.
      if (isBack)
        dataContext.put("FileURL", file);
      else if (fNameLen > 0) {
        if (URLFileSystem.canCreate(file)) {
          final Node node = NodeFactory.find(file);
          final boolean nodeExists = (node != null);
          final boolean fileExists = URLFileSystem.exists(file);
          // An existing read-only file is reported. A file that already exists, or is open as a
          // node, needs the user's confirmation before it is accepted.
          if (fileExists && !URLFileSystem.canWrite(file))
            _reportError(AppletArb.format(18,
                                          URLFileSystem.getPlatformPathName(file)),
                         AppletArb.
                         getString(29),
                         null);
          else if ((nodeExists && node.isOpen()) || fileExists) {
            final boolean ok =
              _confirm(AppletArb.format(19,
                                        URLFileSystem.getPlatformPathName(file)),
                       AppletArb.
                       getString(31),
                       null);
            // Declining throws TraversalException with no message, which aborts the exit from this
            // page.
            if (ok)
              dataContext.put("FileURL", file);
            else
              throw new TraversalException(null);
          }
          else
            dataContext.put("FileURL", file);
        }
        else
          _reportError(AppletArb.format(23,
                                        URLFileSystem.getPlatformPathName(file)),
                       AppletArb.
                       getString(29),
                       null);
      }
      else
        _reportError(AppletArb.getString(24),
                     AppletArb.
                     getString(29),
                     null);
    }
    else if (!isBack) {
      // A directory that yields no URL is reported only going forward, and the message quotes the
      // raw field text.
      _reportError(AppletArb.format(25,
                                    fldDirectory.getText()),
                   AppletArb.getString(30),
                   null);
    }

    // The default template is recorded as null whatever the direction, and that null is what
    // onEntry reads as the default choice.
    if (radDefault.isSelected())
      dataContext.put("TemplateURL", null);
    else {
      final URL template = fldCustomTemplate.getURL();
      // A custom choice whose field yields no URL is reported only going forward.
      if (template != null) {
        // Going back keeps a custom template without checking it.
        if (isBack)
          dataContext.put("TemplateURL", template);
        else {
          final Node n = NodeFactory.find(template);
          // Going forward, the template must either be known as a node or exist on disk, and must
          // then pass _fileHasAppletTag, before it is stored.
          if (n == null && !URLFileSystem.exists(template))
            _reportError(AppletArb.format(27,
                                          URLFileSystem.getPlatformPathName(template)),
                         AppletArb.getString(32),
                         null);
          else if (_fileHasAppletTag(template))
            dataContext.put("TemplateURL", template);
          else
            _reportError(AppletArb.getString(26),
                         AppletArb.getString(32),
                         null);
        }
      }
      else if (!isBack)
        _reportError(AppletArb.format(28,
                                      fldCustomTemplate.getText()),
                     AppletArb.getString(32),
                     null);
    }
  }

  private boolean _fileHasAppletTag(final URL url) {
    return true;    // template contents are not inspected
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    lblTop.setText(AppletArb.getString(11));
    pnlMain.setLayout(layMain);
    ResourceUtils.resLabel(lblDirectory,
                           fldDirectory,
                           AppletArb.getString(12));
    ResourceUtils.resButton(btnDirectoryBrowse,
                            AppletArb.
                            getString(16));
    // The URL text field is itself the browse button's action listener, so the browse behaviour is
    // handled inside URLTextField.
    btnDirectoryBrowse.addActionListener(fldDirectory);
    ResourceUtils.resLabel(lblFilename,
                           fldFilename,
                           AppletArb.getString(13));
    ResourceUtils.resButton(radDefault,
                            AppletArb.getString(14));
    grpTemplate.add(radDefault);
    ResourceUtils.resButton(radCustom,
                            AppletArb.getString(15));
    // Because the radios are grouped, selecting radDefault deselects radCustom and fires this
    // listener too, so the template controls follow radCustom both ways.
    radCustom.addItemListener(new ItemListener() {
        public void itemStateChanged(final ItemEvent e) {
          final boolean isEnabled = radCustom.isSelected();
          fldCustomTemplate.setEnabled(isEnabled);
          btnTemplateBrowse.setEnabled(isEnabled);
        }
      });
    grpTemplate.add(radCustom);
    // Selecting radCustom after the listener is attached fires it once, so the template controls
    // start enabled; onEntry then sets the actual choice.
    radCustom.setSelected(true);
    ResourceUtils.resButton(btnTemplateBrowse,
                            AppletArb.
                            getString(17));
    btnTemplateBrowse.addActionListener(fldCustomTemplate);
    // The template field accepts files, not only directories.
    fldCustomTemplate.setDirectoryOnly(false);
    pnlMain.add(lblDirectory,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(12, 0, 0, 0), 0, 0));
    // Text fields sit in column 0 with weight 1.0 and stretch horizontally, while the browse
    // buttons stay in column 1.
    pnlMain.add(fldDirectory,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(2, 0, 0, 0), 0, 0));
    pnlMain.add(btnDirectoryBrowse,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 5, 0, 0), 0, 0));
    pnlMain.add(lblFilename,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 0), 0, 0));
    pnlMain.add(fldFilename,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(2, 0, 0, 0), 0, 0));
    pnlMain.add(radDefault,
                new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(12, 0, 0, 0), 0, 0));
    pnlMain.add(radCustom,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(2, 0, 0, 0), 0, 0));
    // The 10-pixel left inset indents the template field under its radio button.
    pnlMain.add(fldCustomTemplate,
                new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(2, 10, 0, 0), 0, 0));
    pnlMain.add(btnTemplateBrowse,
                new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 5, 0, 0), 0, 0));
    this.add(lblTop, BorderLayout.NORTH);
    this.add(pnlMain, BorderLayout.CENTER);
  }
}
