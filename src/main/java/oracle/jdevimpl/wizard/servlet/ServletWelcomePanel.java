/*
 * First wizard page: it collects the servlet class name, package, content type, header-comment
 * choice and which request-handling methods to generate. Construction reads the IDE context to
 * fill the package picker with recent packages and the selected folder's package. It also proposes
 * a class name from a unique file URL under the project's first source path. The wizard then reads
 * the fields through the getters and addMethodsToUse, which writes method names and the header
 * flag into a ServletModel. actionPerformed handles the browse button and the service checkbox,
 * which excludes the four HTTP method boxes.
 */
package oracle.jdevimpl.wizard.servlet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import oracle.ide.Context;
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

final class ServletWelcomePanel extends JPanel implements ActionListener
{
  /**
   * These resource strings become the combo items; ServletModel.getDocType recognises only the
   * exact texts XHTML and WML, so its output depends on what these resolve to.
   */
  private final String[]        _contentType       = {WizardsArb.getString(112),
                                                      WizardsArb.getString(113),
                                                      WizardsArb.getString(114),
                                                      WizardsArb.getString(115)};
  private final JLabel          _detailLbl         = new JLabel(WizardsArb.getString(116));
  private final JLabel          _packageLbl        = new JLabel();
  private final JLabel          _classLbl          = new JLabel();
  private final JTextField      _classFld          = new JTextField();
  private final JLabel          _contentLbl        = new JLabel();
  private final JComboBox       _contentTypeCmbBox = new JComboBox(_contentType);
  private final JCheckBox       _headerChkBox      = new JCheckBox();
  private final JPanel          _methodPanel       = new JPanel();
  private final JCheckBox       _doGetChkBox       = new JCheckBox();
  private final JCheckBox       _doPutChkBox       = new JCheckBox();
  private final JCheckBox       _doPostChkBox      = new JCheckBox();
  private final JCheckBox       _doDeleteChkBox    = new JCheckBox();
  private final Border          _titledBorder      = BorderFactory.createTitledBorder(WizardsArb.getString(122));
  private final PackagePicker   _packageFld        = new PackagePicker();
  private final GridBagLayout   _gridBagLayout2    = new GridBagLayout();
  private final GridBagLayout   gridBagLayout1     = new GridBagLayout();
  private final JButton         _browseBtn         = new JButton();
  /**
   * Must be non-null and have a project, since jbInit and _showPackages call getProject on it.
   */
  private Context               _context;
  private JCheckBox             _serviceBox        = new JCheckBox();
  
  public ServletWelcomePanel(Context ctx)
  {
    _context = ctx;
    try 
    {
      jbInit();
    }
    catch (Exception e)
    {
    }
  }
  
  private void jbInit() throws Exception 
  {
    ResourceUtils.resLabel(_packageLbl, _packageFld,
                           WizardsArb.getString(117));
    ResourceUtils.resLabel(_classLbl, _classFld,
                           WizardsArb.getString(118));
    ResourceUtils.resLabel(_contentLbl, _contentTypeCmbBox,
                           WizardsArb.getString(119));
    ResourceUtils.resButton(_headerChkBox,
                            WizardsArb.getString(120));
    ResourceUtils.resButton(_doGetChkBox,
                            WizardsArb.getString(132));
    ResourceUtils.resButton(_doPostChkBox,
                            WizardsArb.getString(134));
    ResourceUtils.resButton(_doDeleteChkBox,
                            WizardsArb.getString(135));
    ResourceUtils.resButton(_doPutChkBox,
                            WizardsArb.getString(133));
    ResourceUtils.resButton(_browseBtn,
                            WizardsArb.getString(214));
    // Unlike the other controls, this label is a literal string rather than a resource lookup.
    ResourceUtils.resButton(_serviceBox, "&service()");
    
    // The browse button and the service box share this panel as listener; actionPerformed tells
    // them apart by event source.
    _browseBtn.addActionListener(this);
    Project prj = _context.getProject();
    Iterator iter = JavaProject.getInstance(prj).getRecentPackages().iterator();
    while(iter.hasNext()){
      _packageFld.addItem((String)iter.next());
    }
    // The folder's label is added only if it is non-null, differs from the first recent package
    // and has no space, which a Java package name cannot contain.
    if (_context.getElement() instanceof RelativeDirectoryContextFolder){
      // add the currently selected package
      String pkg = ((RelativeDirectoryContextFolder)_context.getElement()).getLongLabel();
      if (pkg != null && !pkg.equals(_packageFld.getItemAt(0)) && pkg.indexOf(' ') == -1){
        _packageFld.addItem(pkg);
      }
    }
    
    // Dots become slashes so the default package acts as a directory path for the name generator.
    String packageName = JavaProject.getInstance(prj).getDefaultPackage().replace('.', '/');
    DefaultNameGenerator nameGen = new DefaultNameGenerator(packageName+"/"+WizardsArb.getString(126),
                                                            WizardsArb.getString(127));
    URL servletURL = URLFactory.newUniqueURL(PathsConfiguration.getInstance(prj).getProjectSourcePath().getFirstEntry(),
                                             nameGen);
    // The returned URL's file path carries the proposed name; only its last segment is kept below.
    String servletStr = servletURL.getFile();
    int slash = servletStr.lastIndexOf("/");
    int period = servletStr.lastIndexOf(".");
    // Takes the text between the last slash and the last period: a file path ending in
    // /a/b/Name2.ext gives Name2.
    String newServletStr = servletStr.substring(slash+1,period);
    _classFld.setText(newServletStr);
    
    _methodPanel.setBorder(_titledBorder);
    _methodPanel.setLayout(_gridBagLayout2);
    // doGet starts selected, so an untouched page generates doGet.
    _doGetChkBox.setSelected(true);
    setLayout(gridBagLayout1);

    add(_detailLbl,         
          new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
    add(_classLbl, 
          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_packageLbl, 
          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_packageFld, 
          new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    add(_contentLbl, 
          new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_contentTypeCmbBox, 
          new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    add(_headerChkBox, 
          new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(_methodPanel, 
          new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    _methodPanel.add(_doGetChkBox, 
          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    _methodPanel.add(_doPutChkBox, 
          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    _methodPanel.add(_doPostChkBox, 
          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    _methodPanel.add(_doDeleteChkBox, 
          new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5), 0, 0));
    _methodPanel.add(_serviceBox,          
          new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(_classFld, 
          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    add(_browseBtn, 
          new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // This empty label in the bottom row takes all spare width and height (weights 1.0), keeping
    // the controls packed toward the top-left.
    add(m_BlankLabel,   
          new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0
          ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Selects the last item added: the context folder's package if it was added, otherwise the
    // last recent package; with no items the index is -1 and nothing is selected.
    _packageFld.setSelectedIndex(_packageFld.getItemCount()-1);
    // Editable so a package that is not in the list can be typed.
    _packageFld.setEditable(true);
    _serviceBox.addActionListener(this);
    
  }
  
  protected String getClassName()
  {
    return _classFld.getText();
  }

  protected String getPackageName()
  {
    // Can be null when the picker has no selection.
    return (String)_packageFld.getSelectedItem();
  }

  protected boolean useHeaderComments()
  {
    return _headerChkBox.isSelected();
  }

  protected boolean useSingleThreadModel()
  {
    return false;
  }

  /**
   * Appends names in the fixed order doGet, doPost, doPut, doDelete, service, whatever the box
   * layout, and also copies the header flag; calling it twice on one model appends the names
   * twice. Checking service clears the other boxes, so then only service is added.
   */
  protected void addMethodsToUse(ServletModel _model)
  {
    if(_doGetChkBox.isSelected())
      _model.addMethod("doGet");
    if(_doPostChkBox.isSelected())
      _model.addMethod("doPost");
    if(_doPutChkBox.isSelected())
      _model.addMethod("doPut");
    if(_doDeleteChkBox.isSelected())
      _model.addMethod("doDelete");
    if(_serviceBox.isSelected())
      _model.addMethod("service");
    _model.setHeaderComments(useHeaderComments());
  }

  protected String getContentType()
  {
    // getSelectedItem is non-null here because the combo is built with four items and is not
    // editable, so its first item starts selected.
    return _contentTypeCmbBox.getSelectedItem().toString();
  }

  /**
   * Exposes the live field, so callers can read or change it or attach listeners directly.
   */
  protected JTextField getClassField()
  {
    return _classFld;
  }

  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == _browseBtn)
      _showPackages();
    else if(e.getSource() == _serviceBox){
      // Checking service clears and disables the four method boxes; unchecking only re-enables
      // them, so earlier selections are not restored.
      boolean selected = _serviceBox.isSelected();
      if(selected){
        _doGetChkBox.setSelected(false);
        _doPostChkBox.setSelected(false);
        _doPutChkBox.setSelected(false);
        _doDeleteChkBox.setSelected(false);
      }
      
      _doGetChkBox.setEnabled(! selected);
      _doPostChkBox.setEnabled(! selected);
      _doPutChkBox.setEnabled(! selected);
      _doDeleteChkBox.setEnabled(! selected);        
    }
    
  }


  /**
   * Adds the browsed item at the end of the picker and selects it; a value already listed is added
   * again rather than reselected.
   */
  private void _showPackages()
  {
    Project prj = _context.getProject();
    String itemSelected = ClassPackageBrowserV2.browseClassOrPackage(this, prj,1,null);
    if(itemSelected != null){
      _packageFld.addItem(itemSelected);
      _packageFld.setSelectedIndex(_packageFld.getItemCount()-1);
    }
  }

  /**
   * Declared after jbInit in the source, but field initialisers run before the constructor body,
   * so it exists by the time jbInit adds it.
   */
  private JLabel m_BlankLabel = new JLabel();
}
