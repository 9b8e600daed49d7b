/*
 * Swing wizard panel that collects the class name and package for a new listener. jbInit lays out
 * a header, a name field, an editable package combo and a browse button, then fills in defaults:
 * the project's recent packages, the selected folder's label as a package, and a unique default
 * class name under the project's default package. The browse button opens a package browser whose
 * choice is appended to the combo and selected. Callers read the result through getClassName and
 * getPackageName, or reach the fields directly through the two getters.
 */
package oracle.jdevimpl.wizard.servlet.listener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.DefaultNameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.controls.PackagePicker;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.resource.WizardsArb;

public class ListenerPanel1 extends JPanel implements ActionListener
{
  private final JWrappedLabel _headerLbl = new JWrappedLabel();
  private final JLabel _nameLbl = new JLabel();
  private final JLabel _packageLbl = new JLabel();
  private final JTextField _nameFld = new JTextField();
  private final PackagePicker _packageFld = new PackagePicker();
  private Context _context;
  private final JButton _browsePkgBtn = new JButton();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Empty label in the bottom row whose vertical weight of 1.0 absorbs extra height, keeping the
   * other rows at the top.
   */
  private final JLabel jLabel1 = new JLabel();

   public ListenerPanel1(Context context)
  {
    _context = context;
    try
    {
      // A failure while building the panel is only printed, leaving the panel partly built.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    _headerLbl.setText(WizardsArb.getString(327));

    ResourceUtils.resLabel(_nameLbl, _nameFld, WizardsArb.getString(325));
    ResourceUtils.resLabel(_packageLbl, _packageFld, WizardsArb.getString(326));
    ResourceUtils.resButton(_browsePkgBtn, WizardsArb.getString(214));

    // Grid rows: header in row 1, name in row 3, package in row 5 with the browse button in column
    // 5.
    this.add(_browsePkgBtn, new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_packageFld, new GridBagConstraints(2, 5, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_nameFld, new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_packageLbl, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_nameLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(_headerLbl, new GridBagConstraints(0, 1, 5, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(jLabel1, new GridBagConstraints(4, 6, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    populateDefaultValues();
    // The listener is attached after the defaults are filled in.
    _browsePkgBtn.addActionListener(this);
  }

  private void populateDefaultValues()
  {
    Project prj = _context.getProject();
    Iterator iter = JavaProject.getInstance(prj).getRecentPackages().iterator();
    while (iter.hasNext())
      {
        _packageFld.addItem((String)iter.next());
      }

    // A selected directory folder offers its long label as a package, but only if it differs from
    // the first combo item and contains no space.
    if (_context.getElement() instanceof RelativeDirectoryContextFolder)
      {
        String pkg = ((RelativeDirectoryContextFolder)_context.getElement()).getLongLabel();
        if (pkg != null && !pkg.equals(_packageFld.getItemAt(0))
            && pkg.indexOf(' ') == -1)
          _packageFld.addItem(pkg);
      }

    _packageFld.setEditable(true);
        // Dots become slashes so the default package forms a relative path under the source root.
        String packageName = JavaProject.getInstance(prj).getDefaultPackage()
                .replace('.','/');
        DefaultNameGenerator nameGen = new DefaultNameGenerator
               (
         packageName + "/" + WizardsArb.getString(324),
         WizardsArb.getString(127));
        // A unique URL is generated under the first source path entry; its file name without
        // directory or extension becomes the default class name, e.g. ".../p/Name2.java" gives
        // "Name2".
        URL listenerURL = URLFactory.newUniqueURL
                      (
                PathsConfiguration.getInstance(prj).
            getProjectSourcePath().getFirstEntry(),
                nameGen);
        String listenerStr = listenerURL.getFile();
        int slash = listenerStr.lastIndexOf("/");
        int period = listenerStr.lastIndexOf(".");
        String newListenerStr = listenerStr.substring(slash+1, period);
        _nameFld.setText(newListenerStr);

        // We select the last entry of the combo
        _packageFld.setSelectedIndex(_packageFld.getItemCount()-1);
  }

  private void populateExtendsFld()
  {
  }

  private void showPackageList()
  {
    String itemSelected = ClassPackageBrowserV2.browseClassOrPackage
                 (this,
       _context.getProject(),
       1,
                  null);
    // A null result leaves the combo unchanged; otherwise the choice is appended and selected even
    // if it is already listed.
    if (itemSelected != null)
      {
        _packageFld.addItem(itemSelected);
        _packageFld.setSelectedIndex(_packageFld.getItemCount()-1);
      }
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == _browsePkgBtn)
      showPackageList();
  }

  protected String getClassName()
  {
    return _nameFld.getText();
  }

  protected String getPackageName()
  {
    String packageName = (String)_packageFld.getSelectedItem();
    // A null selection is returned as an empty string, so callers never receive null.
    return packageName != null ? packageName : "";
  }

  protected JTextField getClassFld()
  {
    return _nameFld;
  }

  protected JComboBox getPackageFld()
  {
    return _packageFld;
  }
}
