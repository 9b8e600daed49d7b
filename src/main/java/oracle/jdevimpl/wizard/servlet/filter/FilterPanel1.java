/*
 * The first wizard page, which collects the filter's class name, package and filter name. The
 * package combo holds the project's recent packages, plus the selected folder's label when that
 * fits, and its last item starts out selected. Both name fields start with a default name that is
 * not yet used under the first source root. The browse button opens a package browser and appends
 * and selects its choice. The getters pass the values and fields on to the wizard.
 */
package oracle.jdevimpl.wizard.servlet.filter;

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

public class FilterPanel1
  extends JPanel
  implements ActionListener
{
  private final JWrappedLabel _headerLbl = new JWrappedLabel();
  private final JLabel _nameLbl = new JLabel();
  private final JLabel _packageLbl = new JLabel();
  private final JTextField _nameFld = new JTextField();
  private final PackagePicker _packageFld = new PackagePicker();
  private Context _context;
  private final JButton _browsePkgBtn = new JButton();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final JLabel _filterNameLbl = new JLabel();
  private final JTextField _filterNameFld = new JTextField();
  private final JLabel jLabel1 = new JLabel();

  public FilterPanel1(Context context)
  {
    _context = context;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    setLayout(gridBagLayout1);
    _headerLbl.setText(WizardsArb.getString(310));
    ResourceUtils.resLabel(_nameLbl, _nameFld, WizardsArb.getString(307));
    ResourceUtils.resLabel(_packageLbl, _packageFld,
                           WizardsArb.getString(308));
    ResourceUtils.resLabel(_filterNameLbl, _filterNameFld,
                           WizardsArb.getString(313));
    ResourceUtils.resButton(_browsePkgBtn, WizardsArb.getString(214));
    // Labels sit in column 0 and fields in column 2, spanning two columns; the browse button is at
    // column 5; rows are 1 header, 2 filter name, 3 class name and 5 package, and the empty label
    // in row 6 takes the spare height.
    add(_browsePkgBtn,
        new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_packageFld,
        new GridBagConstraints(2, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL, new Insets(5, 5,
                                     5, 5), 0, 0));
    add(_nameFld,
        new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL, new Insets(5, 5,
                                     5, 5), 0, 0));
    add(_packageLbl,
        new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_nameLbl,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_headerLbl,
        new GridBagConstraints(0, 1, 5, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 0, 0));
    add(_filterNameLbl,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_filterNameFld,
        new GridBagConstraints(2, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL, new Insets(5, 5,
                                     5, 5), 0, 0));
    add(jLabel1,
        new GridBagConstraints(4, 6, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(0, 0, 0, 0), 0, 0));

    populateDefaultValues();
    populateExtendsFld();
    // Editable so that a package name not in the list can be typed.
    _packageFld.setEditable(true);
    _browsePkgBtn.addActionListener(this);
  }

  private void populateDefaultValues()
  {
    Project prj = _context.getProject();
    Iterator iter =
      JavaProject.getInstance(prj).getRecentPackages().iterator();
    while (iter.hasNext())
    {
      _packageFld.addItem((String)iter.next());
    }
    // A directory folder's long label is offered as a package only if it is non-null, differs from
    // the first recent package and has no space (char 32).
    if (_context.getElement() instanceof RelativeDirectoryContextFolder)
    {
      String pkg =
        ((RelativeDirectoryContextFolder)_context.getElement()).getLongLabel();
      if (pkg != null && !pkg.equals(_packageFld.getItemAt(0)) && pkg.indexOf(32) ==  -1)
      {
        _packageFld.addItem(pkg);
      }
    }

    // The default package's dots become slashes, so "com.acme" gives "com/acme", which is joined
    // with a base name to form the pattern the name generator works from.
    String packageName =
      JavaProject.getInstance(prj).getDefaultPackage().replace('.', '/');
    DefaultNameGenerator nameGen =
      new DefaultNameGenerator(packageName + "/" +
                               WizardsArb.getString(306),
                               WizardsArb.getString(127));
    // newUniqueURL resolves the pattern under the first source root and gives a URL for a file
    // that does not exist yet.
    URL filterURL =
      URLFactory.newUniqueURL(PathsConfiguration.getInstance(prj).getProjectSourcePath().getFirstEntry(),
                              nameGen);
    // Only the simple name is kept: ".../com/acme/SomeName.java" gives the text between the last
    // slash and the last dot, "SomeName".
    String filterStr = filterURL.getFile();
    int slash = filterStr.lastIndexOf("/");
    int period = filterStr.lastIndexOf(".");
    String newFilterStr = filterStr.substring(slash + 1, period);
    _nameFld.setText(newFilterStr);
    // The same default name is used as both the class name and the filter name.
    _filterNameFld.setText(newFilterStr);
    // Selects the last item, which is the folder label when one was added and otherwise the last
    // recent package; with an empty list the index is -1, which leaves nothing selected.
    _packageFld.setSelectedIndex(_packageFld.getItemCount() - 1);
  }

  private void populateExtendsFld()
  {
  }

  private void showPackageList()
  {
    String itemSelected =
      ClassPackageBrowserV2.browseClassOrPackage(this, _context.getProject(),
                                                 1, null);
    // When the browser returns null, the package combo is left unchanged.
    if (itemSelected != null)
    {
      _packageFld.addItem(itemSelected);
      _packageFld.setSelectedIndex(_packageFld.getItemCount() - 1);
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == _browsePkgBtn)
    {
      showPackageList();
    }
  }

  protected String getClassName()
  {
    return _nameFld.getText();
  }

  protected String getFilterName()
  {
    return _filterNameFld.getText();
  }

  protected String getPackageName()
  {
    String packageName = (String)_packageFld.getSelectedItem();
    // A missing selection becomes an empty string, which FilterBuilder treats as the default
    // package and so writes no package declaration.
    return (packageName != null) ? packageName : "";
  }

  protected JTextField getClassFld()
  {
    return _nameFld;
  }
  protected JComboBox getPackageFld()
  {
    return _packageFld;
  }

  protected JTextField getFilterNameFld()
  {
    return _filterNameFld;
  }
}
