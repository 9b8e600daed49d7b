/*
 * Builds the first wizard page for a new tag, with fields for the tag name, tag class, package,
 * body content kind and description; the rest of the wizard reads them back through the getters.
 * The constructor lays out the widgets and fills the package list from the project's recent
 * packages. It then derives a default tag name from the chosen package and the project's first
 * source path entry. The package combo box is editable, so its value may be a listed package, one
 * picked with the browse button, or typed text.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.DefaultNameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.resource.WizardsArb;

public class TagPnl extends JPanel
{
    private final JLabel _tagNameLbl = new JLabel();
    private final JLabel _tagClassLbl = new JLabel();
    private final JLabel _contentLbl = new JLabel();
    private final JLabel _descriptionLbl = new JLabel();
    private final JTextField _tagNameFld = new JTextField();
    private final JTextField _classNameFld = new JTextField();
    /**
     * The order matters: hasBody treats index 0 as no body, so "empty" must stay first and every
     * body-bearing kind must come after it.
     */
    private String[] _cmdList = {"empty", "JSP", "tagdependent"};
    private final JComboBox _bodyBox = new JComboBox(_cmdList);
    private Project _project;
    private JLabel _packageLbl = new JLabel();
    private Context _context;
    private JButton _packageBtn = new JButton();
    private JComboBox _packageFld = new JComboBox();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel _headerLbl = new JLabel( WizardsArb.getString( 259 ) );
    private JLabel _descLbl = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea _descriptionArea = new JTextArea();

    /**
     * jbInit must run before dataInit, because dataInit reads the package combo box and the
     * project that jbInit fills in; an exception from either is only printed, leaving the page
     * partly initialised.
     */
    public TagPnl( Context context )
    {
        this._context = context;
        // Made editable so a package name can be typed directly, not only picked from the list.
        _packageFld.setEditable( true );
        try
        {
            jbInit();
            dataInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // resource initializations
        ResourceUtils.resLabel( _tagNameLbl,
                                _tagNameFld,
                                WizardsArb.getString( 208 ));
        ResourceUtils.resLabel( _tagClassLbl,
                                _classNameFld,
                                WizardsArb.getString( 209 ));
        ResourceUtils.resLabel( _contentLbl,
                                _bodyBox,
                                WizardsArb.getString( 210 ));
        ResourceUtils.resButton( _packageBtn, WizardsArb.getString( 213 ));
        ResourceUtils.resLabel( _packageLbl, _packageFld, WizardsArb.getString( 217 ));
        ResourceUtils.resLabel( _descLbl, _descriptionArea, WizardsArb.getString( 211 ));

        // load the package information as well
        _project = _context.getProject();

        // load existing packages
        Iterator iter = JavaProject.getInstance( _project ).getRecentPackages().iterator();
        // Each recent package becomes a combo entry; with none, the box starts empty and
        // getPackageName returns an empty string until the user types or browses.
        while ( iter.hasNext() )
            _packageFld.addItem( (String) iter.next());

        _packageBtn.addActionListener( new ActionListener()
              {
                  public void actionPerformed( ActionEvent e )
                  {
                      _showPackages( e );
                  }
              });

        // Labels sit in column 2, inputs in column 3 and the browse button in column 4; only
        // column 3 has horizontal weight, so the inputs take extra width, and only the description
        // scroll pane has vertical weight, so it takes extra height.
        this.setLayout(gridBagLayout1);
        this.add(_packageFld, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_packageBtn, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_packageLbl, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_tagNameLbl, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_tagClassLbl, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_contentLbl, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_descriptionLbl, new GridBagConstraints(2, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_tagNameFld, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_classNameFld, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add(_bodyBox, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        // The header spans columns 2 to 4 in row 0, with a larger bottom inset to set it apart
        // from the inputs below.
        this.add(_headerLbl, new GridBagConstraints(2, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 20, 5), 0, 0));
        this.add(_descLbl, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jScrollPane1.getViewport().add(_descriptionArea, null);
        this.add(jScrollPane1, new GridBagConstraints(3, 8, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        _descriptionArea.setWrapStyleWord(true);
        _descriptionArea.setLineWrap(true);
    }

    private void dataInit() throws Exception
    {
        // With package "a.b" this gives "a/b/Tag", from which the name generator derives a
        // candidate such as "Tag1.java".
        String qualifiedName = getPackageName().replace('.', '/') + '/' + "Tag";

        // Get new default name and check for legal package
        DefaultNameGenerator nameGen = new DefaultNameGenerator(qualifiedName, ".java");
        // The URL is built under the project's first source path entry, so the default name is
        // drawn from the package directory there.
        URL tagURL = URLFactory.newUniqueURL(
                        PathsConfiguration.getInstance(_project).getProjectSourcePath().getFirstEntry(), nameGen);

        // For example, a file name "Tag1.java" is cut at its first dot to "Tag1", which then seeds
        // both the tag name and the class name fields.
        String defaultTagName = URLFileSystem.getFileName(tagURL);
        int dot = defaultTagName.indexOf( "." );
        defaultTagName = defaultTagName.substring( 0, dot );
        _tagNameFld.setText( defaultTagName );
        _classNameFld.setText( defaultTagName );
        _descriptionArea.setText( WizardsArb.getString( 242 ) );
    }

    /**
     *  @return the tag name
     */
    public String getTagName()
    {
        return _tagNameFld.getText();
    }

    /**
     *  @return the tag class
     */
    public String getTagClassName()
    {
        return _classNameFld.getText();
    }

    /**
     *  Tells whether the tag has a body
     *
     *  @return true, if the tag has a body
     */
    public boolean hasBody()
    {
        // getSelectedIndex returns -1 when nothing is selected, so that case also counts as no
        // body, the same as the "empty" entry at index 0.
        if ( _bodyBox.getSelectedIndex() > 0 )
            return true;
        return false;
    }

    /**
     *  Tells what the body selected was if it does have a body.
     *
     *  @return the body content
     */
    public String getBodySelection()
    {
        // Returns the entry text itself, so a bodiless tag yields "empty"; callers wanting a yes
        // or no should use hasBody.
        return (String)_bodyBox.getSelectedItem();
    }

    /**
     *  Called to retrieve the package name from the gui
     *
     *  @return the package name
     */
    public String getPackageName()
    {
        // An empty name is returned when the combo box has no selected item, such as when
        // there are no recent packages and nothing has been typed.
        Object selected = _packageFld.getSelectedItem();
        return selected == null ? "" : selected.toString();
    }

    void _showPackages( ActionEvent e )
    {

        // launch the ClassPackage Browser dialog to display all packages
        String itemSelected =
         ClassPackageBrowserV2.browseClassOrPackage(
          this,
          _project,
          1,
          new TagFilter() );

        // The browser's result is added as an entry and selected so getPackageName picks it up; a
        // null result leaves the current package as it was.
        if (itemSelected != null)
        {
            _packageFld.addItem(itemSelected);
            _packageFld.setSelectedItem(itemSelected);
        }
    }


    /**
     * Returns the text area contents, which start as the default description set in dataInit.
     */
    String getDescription()
    {
      return this._descriptionArea.getText();
    }
}
