/*
 * Swing panel that collects the settings for a new tag library descriptor: TLD version, short
 * name, library version, URI and free-text info. jbInit lays out the fields and seeds the name
 * with a unique generated taglib name under the first source path entry's META-INF folder. It sets
 * the URI to INITIAL_URI_PREFIX plus that name, then attaches a listener to the name field. Each
 * later name edit runs nameModified, which keeps the URI in step while it still has its generated
 * form, and enableDisableNext, which updates the wizard page's advance state. isComplete gives the
 * final check, and selectionChanged regenerates the name when the caller switches between WEB-INF
 * and META-INF placement.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URI;
import java.net.URL;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.wizard.WizardPage;
import oracle.ide.model.Project;
import oracle.ide.net.DefaultNameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.wizard.common.WizardFile;
import oracle.jdevimpl.resource.WizardsArb;

public class TaglibPnl extends JPanel {
  public static final String IS_COMPLETE_VALID = "valid";

  public TaglibPnl(Project project) {
    m_Project = project;
    try {
      // Runs before the combo box model is set, so the fields and the initial name exist first;
      // any exception is only printed and construction goes on with whatever was built.
      this.jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }


    // The offered TLD versions depend on the project's web app version.
    Object[] 	list;
    // Codes 514 and 515 get only 1.2, 516 adds 2.0, and -1, 517 and any other code get all three.
    // The newest version is listed first, so DefaultComboBoxModel selects it initially.
    switch (WebAppUtils.getWebAppVersion(m_Project))
    {
    case -1:
    case 517:
        list = new Object[] { "2.1",
                "2.0",
                "1.2" };
        break;
    case 514:
    case 515:
        list = new Object[] {
                "1.2" };
        break;
    case 516:
        list = new Object[] {
                "2.0",
                "1.2" };
        break;
    default:
        list = new Object[] { "2.1",
                "2.0",
                "1.2" };
        // With assertions enabled, an unlisted code raises AssertionError. Without them, the full
        // list assigned just above is used.
        assert false;
    }
    m_TagLibraryDescriptorVersionComboBox.setModel(
            new DefaultComboBoxModel
            (
             list
            )
        );
  }
  /**
   * @return tldVersion
   */
  public String getTLDVersion() {
    // The model built in the constructor is never empty and its first item starts selected, so
    // this returns one of the three version strings.
    return (String)m_TagLibraryDescriptorVersionComboBox.getSelectedItem();
  }
  /**
   * @return String for the descriptor version.
   */
  public String getDescriptorVersion()
  {
    // Maps the selected TLD version to the DTD or schema location written into the descriptor.
    // Example: "2.0" yields the J2EE 2.0 schema location.
    String tldVersion = getTLDVersion();
    if( tldVersion.equals( "1.2" ) )
    {
      return "http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd";
    }
    else if( tldVersion.equals( "2.0" ) )
    {
      return "http://java.sun.com/xml/ns/j2ee/web-jsptaglibrary_2_0.xsd";
    }
    else
    {
      // Any value other than 1.2 or 2.0 falls through to the 2.1 location; the assert only checks
      // this when assertions are enabled.
      assert tldVersion.equals( "2.1" );
      return "http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd";
    }
  }
  /**
   * @return the trimmed short name
   */
  public String getShortName() {
    // Trimmed so that a name of only spaces counts as empty in isComplete and enableDisableNext.
    return _nameFld.getText().trim();
  }
  /**
   * @return tld version
   */
  public String getVersionFld() {
      return getTLDVersion();
  }
  public String getLibraryVersion() {
      return _libraryVersionFld.getText().trim();
  }
  /**
   * @return Return the uri. User configurable
   */
  public String getUri() {
    return _libraryUriFld.getText().trim();
  }
  /**
   * @return get the library info. user configurable optionL
   */
  public String getInfo() {
    return _textAreaFld.getText().trim();
  }
  /**
   * @return IS_COMPLETE_VALID if all required fields are filled in on the tld wizard,
   *         otherwise a message describing the problem
   */
  public String isComplete() {
    // Make sure we have a short name
    if( getShortName().trim().length() == 0 ) {
      // Checks run in a fixed order, and only the first failing field gets focus and a message.
      _nameFld.requestFocus();
      return "Short Name cannot be empty.";
    }

    // A leading underscore is rejected even when WizardFile accepts the name, so "_tags" fails
    // here.
    if(!WizardFile.isClassNameValid(getShortName()) || getShortName().startsWith("_")) {
      _nameFld.requestFocus();
      return "Invalid Short Name";
    }

    if (getUri().length() == 0) {
      _libraryUriFld.requestFocus();
      return "URI cannot be empty.";
    }

    if (getLibraryVersion().length() == 0) {
      _libraryVersionFld.requestFocus();
      return "Library Version cannot be empty.";
    }

    return IS_COMPLETE_VALID;
  }
  /**
   * Get the short name field
   *
   * @return
   */
  public JTextField getShortNameFld() {
    return _nameFld;
  }
  /**
   * Regenerates a unique short name when the source selection changes,
   * as long as the user has not edited the generated name.
   *
   * @param isProjectBased
   */
  void selectionChanged(boolean isProjectBased) {
    // Autoboxing yields the cached Boolean.TRUE or Boolean.FALSE, so the != below compares values.
    // Because m_LastWasProjectBased starts null, the first call differs from both.
    Boolean newModel = isProjectBased;

    // nameModified stores the ASCII-encoded form of every edited name in m_LastTaglibName. This
    // check therefore passes unless that encoding changed the name, for example one with non-ASCII
    // characters.
    if ((m_LastWasProjectBased != newModel) &&
        (m_LastTaglibName.equals(getShortName()))) {
      DefaultNameGenerator nameGen =
        new DefaultNameGenerator("taglib", ".tld");
      URL baseURL;
      URL uniqueURL;
      // Project-based descriptors go under the HTML root's WEB-INF folder; otherwise they go under
      // the first source path entry's META-INF folder.
      if (isProjectBased) {
        baseURL =
            URLFactory.newURL(J2eeSettings.getInstance(m_Project).getHtmlRootDirectory() +
                                 "WEB-INF/");
      } else {
        baseURL =
            URLFactory.newURL(PathsConfiguration.getInstance(m_Project).getSourcePath().getFirstEntry() +
                                 "META-INF/");
      }
      uniqueURL = URLFactory.newUniqueURL(baseURL, nameGen);
      // setText fires the name listener, so the URI and m_LastTaglibName are updated before the
      // new selection is recorded.
      _nameFld.setText(URLFileSystem.getName(uniqueURL));
      m_LastWasProjectBased = newModel;
    }
  }

  /**
   * Must be called before the name field is edited, because every edit calls setCanAdvance on this
   * page.
   */
  void setWizardPage(WizardPage wizardPage) {
    m_WizardPage = wizardPage;
  }
  /**
   * This listener keeps the panel aprised of any changes in the state
   * of the name field so the URI field can follow the name and the
   * Next button state can be updated.
   */
  private final class InnerListeners implements DocumentListener {
    /**
     * Insert and remove are handled alike. changedUpdate reports only attribute changes, which do
     * not alter the text.
     */
    public void insertUpdate(DocumentEvent e) {
      if (e.getDocument() == _nameFld.getDocument()) {
        nameModified();
      }
      enableDisableNext();
    }

    public void removeUpdate(DocumentEvent e) {
      if (e.getDocument() == _nameFld.getDocument()) {
        nameModified();
      }
      enableDisableNext();
    }

    public void changedUpdate(DocumentEvent e) {
        // Do nothing
    }
  }
  /**
   * Called whenever the name field has had the document
   * modified. In here we need to keep an eye babysit the uri field.
   */
  private void nameModified() {
    // Read before any change so it can be compared with the previous name.
    String uri = getUri();
    // The URI field follows the ASCII-encoded form of the name. URI.create throws
    // IllegalArgumentException for a name that is not a legal URI, for example one containing a
    // space; the name is then used as typed.
    String shortName;
    try {
      shortName = URI.create(getShortName()).toASCIIString();
    } catch (IllegalArgumentException ex) {
      shortName = getShortName();
    }
    // The URI follows the name only while it is exactly the prefix plus the last name. Example:
    // URI "/webapp/taglib1" and new name "taglib12" give "/webapp/taglib12", while a user-edited
    // "/webapp/custom" is left unchanged.
    if (uri.startsWith(INITIAL_URI_PREFIX)) {
      String uniqueUriPart =
        uri.substring(INITIAL_URI_PREFIX.length(), uri.length());
      if (uniqueUriPart.equals(m_LastTaglibName)) {
        _libraryUriFld.setText(INITIAL_URI_PREFIX + shortName);
      }
    }
    // Recorded in encoded form so it matches the URI suffix set above on the next edit.
    m_LastTaglibName = shortName;
  }

  private void enableDisableNext() {
    // Advance is allowed only when short name, URI and library version are all non-blank after
    // trimming. Class-name validity is left to isComplete.
    m_WizardPage.setCanAdvance(
        (getShortName().length() == 0 || getUri().length() == 0 ||
         this.getLibraryVersion().length() == 0) ?
        false : true);


  }
  /**
   * Builds the panel layout and initializes the fields.
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    ResourceUtils.resLabel(this._nameLbl, this._nameFld,
                           WizardsArb.getString(236));
    ResourceUtils.resLabel(this._libraryVersionLbl, this._libraryVersionFld,
                           WizardsArb.getString(238));
    ResourceUtils.resLabel(this._libraryUriLbl, this._libraryUriFld,
                           WizardsArb.getString(239));
    ResourceUtils.resLabel(this._libraryInfoLbl, this._textAreaFld,
                           WizardsArb.getString(240));
    ResourceUtils.resLabel(this.m_TagLibraryDescriptorVersionLabel,
                           this.m_TagLibraryDescriptorVersionComboBox,
                           WizardsArb.getString(485));

  this._textAreaFld.setLineWrap(true);
  this._textAreaFld.setWrapStyleWord(true);
  // One column: welcome at row 0, then label above field for descriptor version, name, library
  // version, URI and info (rows 1 to 10). Only the scroll pane has vertical weight, so it takes
  // any extra height.
  this.setLayout(gridBagLayout1);
  this.setPreferredSize(new Dimension(600, 400));
  this.add(_welcomeLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST,
          GridBagConstraints.NONE,
          new Insets(5, 5, 5, 5), 0, 0));
  this.add(_nameLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(5, 5, 0, 5), 0, 0));
  this.add(_libraryVersionLbl,
           new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                  GridBagConstraints.WEST,
                                  GridBagConstraints.NONE,
                                  new Insets(5, 5, 0, 5), 0, 0));
  this.add(_libraryUriLbl, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5, 5, 0, 5), 0,
                                                  0));
  this.add(_libraryInfoLbl, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(5, 5, 0, 5), 0,
                                                   0));
  this.add(_nameFld, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(2, 5, 5, 5), 0, 0));
  // The negative horizontal internal padding makes this field 68 pixels narrower than its
  // preferred width.
  this.add(_libraryVersionFld,
           new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0,
                                  GridBagConstraints.WEST,
                                  GridBagConstraints.HORIZONTAL,
                                  new Insets(2, 5, 5, 5), -68, 0));
  this.add(_libraryUriFld, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(2, 5, 5, 5), 0,
                                                  0));
  this.add(_scrollPane, new GridBagConstraints(0, 10, 1, 2, 1.0, 1.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.BOTH,
                                               new Insets(2, 5, 5, 5), 0, 0));
  this.add(m_TagLibraryDescriptorVersionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 0, 5), 0, 0));
  this.add(m_TagLibraryDescriptorVersionComboBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(2, 5, 5, 2), 0, 0));
  _scrollPane.getViewport().add(_textAreaFld, null );


    // The initial name always uses the META-INF base. m_LastWasProjectBased stays null, so the
    // first selectionChanged call regenerates the name for either placement.
    DefaultNameGenerator nameGen =
      new DefaultNameGenerator("taglib", ".tld");

    URL uniqueURL;
    URL baseURL =
        URLFactory.newURL(PathsConfiguration.getInstance(m_Project).getSourcePath().getFirstEntry() +
                             "META-INF/");
    uniqueURL = URLFactory.newUniqueURL(baseURL, nameGen);
    m_LastTaglibName = URLFileSystem.getName(uniqueURL);

    this.setSize(new Dimension(452, 346));
    // The listener is added only after these two setText calls, so they neither run nameModified
    // nor touch m_WizardPage, which is still null.
    _nameFld.setText(m_LastTaglibName);
    // Initialize to something useful.
    _libraryUriFld.setText(INITIAL_URI_PREFIX + m_LastTaglibName);

    // Listens to changes in the text
     _nameFld.getDocument().addDocumentListener(new InnerListeners());
  }
    private final JLabel _nameLbl = new JLabel();
    private final JLabel _libraryVersionLbl = new JLabel();
    private final JLabel _libraryUriLbl = new JLabel();
    private final JLabel _libraryInfoLbl = new JLabel();
    private final JTextField _nameFld = new JTextField();
    /**
     * Starts as "1.0" so this required field is already filled.
     */
    private final JTextField _libraryVersionFld = new JTextField("1.0");
    private final JTextField _libraryUriFld = new JTextField();
    private final JScrollPane _scrollPane = new JScrollPane();
    private final JTextArea _textAreaFld = new JTextArea();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JLabel _welcomeLbl =
      new JLabel(WizardsArb.getString(241));
    private JLabel m_TagLibraryDescriptorVersionLabel = new JLabel();
    private JComboBox m_TagLibraryDescriptorVersionComboBox = new JComboBox();
    private String m_LastTaglibName; // Keep track of the last used short name
    /**
     * Null until the first selectionChanged call.
     */
    private Boolean m_LastWasProjectBased; // Keep track of the last used source selection
    private WizardPage m_WizardPage; // Keep track of the wizard page
    private static final String INITIAL_URI_PREFIX = "/webapp/";
    private final Project m_Project;
}
