/*
 * A preferences page for the CSS editor. It builds a form with a CSS level combo box, radio
 * buttons for the preview page, a custom page field with a browse button, a box of
 * supported-component check boxes and an info hint. onEntry copies the stored CSSPreferences into
 * the widgets and registers the hint's link action. onExit checks the custom page, writes the
 * widgets back, notifies the supported components and unregisters the action. The combo items and
 * nameSpaceList are filled in the same order, so a combo index picks the matching CSSMetadata.
 */
package oracle.jdevimpl.webapp.css.addin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import oracle.ide.Ide;
import oracle.ide.ceditor.options.OptionsArb;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.ui.RichHintLabel;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.css.editor.CSSEditorArb;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

/**
 * This class shows preferencesPanel that shows preferencesPanel of CSS Editor
 */

public class CSSPreferencesPanel extends DefaultTraversablePanel implements ActionListener,ItemListener {

    private JComboBox             cssVersion;
    private JRadioButton          defaultPreview;
    private JRadioButton          dynamicPreview;
    private JRadioButton          customPreview;
    private JTextField            customFileField;
    private JButton               browseButton;
    private URLChooser            urlChooser;
    private Box       supportedComponents;

    /**
     * Holds the non-hidden CSSMetadata in the same order as the cssVersion items, so commit can
     * turn getSelectedIndex into a metadata; adding to one list without the other breaks that
     * mapping.
     */
    private ArrayList nameSpaceList = new ArrayList();
    private RichHintLabel _infoMsg;
    /**
     * Key under which the hint's link action is registered in onEntry and removed in onExit.
     */
    private static final String _ACTION_ID = "java_coding_prefs";

    private static final String HELP_ID = "f1_prefcsseditor_html";

    public CSSPreferencesPanel() {
        setHelpID(HELP_ID);
        setLayout(new BorderLayout());
        // Build failures are only printed, so the constructor still returns a panel whose fields
        // may be unset.
        try {
            initializeComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEntry(TraversableContext tc){
        CSSPreferences options = CSSPreferences.getInstance(tc.getPropertyStorage());
        load(options);

        // The link action captures tc and, when triggered, selects the tree path made of the
        // single entry OptionsArb.getString(0) in the navigable-ui-container panel.
        _infoMsg.registerAction(_ACTION_ID, new AbstractAction(){
            public void actionPerformed(ActionEvent e){
              MDDPanel mddPanel = (MDDPanel)tc.getDesignTimeObject("navigable-ui-container");
              mddPanel.setTree1SelectionPath(new String[] {OptionsArb.getString(0)});
            }
          });
    }

    public void onExit(TraversableContext tc) 
    throws TraversalException{
        // Validation runs before commit, so a thrown TraversalException leaves the stored
        // preferences unchanged; for example "page.txt" fails the HTML check.
        if (customPreview.isSelected()) {
            if (!ModelUtil.hasLength(customFileField.getText())) 
                throw new TraversalException(CSSArb.getString(16));
            else {
                if (!isHtmlFile(customFileField.getText())) {
                     throw new TraversalException(CSSArb.getString(17));
                }
            }
        }

        CSSPreferences options = CSSPreferences.getInstance(tc.getPropertyStorage());
        commit(options);
        // Pairs with the registration in onEntry, so the hint action lives only while the page is
        // shown.
        _infoMsg.unregisterAction(_ACTION_ID);
    }

    
    private void load(CSSPreferences options){
      // Load values from Preferences to the UI items
      CSSMetadata supportedVersion = CSSOptions.findMetadata(options.getSupportedCSSVersion());
      // If the stored namespace has no registered metadata, the combo keeps its current item and
      // the check box states are not refreshed at the end.
      if (supportedVersion != null)
          cssVersion.setSelectedItem(supportedVersion.getName());
      
      // The listener is added after setSelectedItem, so the initial selection does not trigger
      // actionPerformed; the check box update is done explicitly at the end instead.
      cssVersion.addActionListener(this);
      
      defaultPreview.setSelected(options.isUseDefaultPreviewPage());
      
      dynamicPreview.setSelected(options.isUseDynamicPreviewPage());
      
      customPreview.setSelected(options.isUseCustomPreviewPage());
      // Added after setSelected for the same reason; from here on itemStateChanged keeps the field
      // and button in step with this radio.
      customPreview.addItemListener(this);

      customFileField.setEditable(options.isUseCustomPreviewPage());
      
      browseButton.setEnabled(options.isUseCustomPreviewPage());

      String location = options.getCustomPreviewPageLocation();
      // A missing location is shown as an empty field rather than failing in setText.
      if (location == null) location = "";
      customFileField.setText(location);
      
      if (supportedVersion != null)
          updateSupportedComponentState(supportedVersion.getName());
    }

    private void commit(CSSPreferences options){
        options.setUseDefaultPreviewPage(defaultPreview.isSelected());
        options.setUseDynamicPreviewPage(dynamicPreview.isSelected());
        options.setUseCustomPreviewPage(customPreview.isSelected());

        // The index is -1 when nothing is selected, for example when every metadata is hidden, and
        // the stored version is then kept.
        int index = cssVersion.getSelectedIndex();
        if (index >= 0) {
            CSSMetadata selected = (CSSMetadata)(nameSpaceList.get(index));
            options.setSupportedCSSVersion(selected.getNamespace());
        }

        String previewFileName = customFileField.getText();
        options.setCustomPreviewPageLocation(previewFileName);
        
        // Receives the namespace just stored, which is compared with the editing metadata to pick
        // between reset and save.
        fireStateChangeOnSupportedComponents(options.getSupportedCSSVersion());
}

  private void initializeComponent() 
    throws Exception {

        
        // Hidden metadata are skipped for both the combo and nameSpaceList, which keeps their
        // indexes aligned.
        Collection cssMetadata = CSSOptions.getAllRegisteredMetadatas();
        cssVersion = new JComboBox();
        Iterator iter = cssMetadata.iterator();
        CSSMetadata md;
        while ( iter.hasNext() ) {
            md = (CSSMetadata)iter.next();
            if (!md.isHidden()) {
                cssVersion.addItem(md.getName());
                nameSpaceList.add(md);
            }
        }
        defaultPreview = new JRadioButton();
        ResourceUtils.resButton(defaultPreview,CSSArb.getString(11));

        dynamicPreview = new JRadioButton();
        // This button is disabled and not in the ButtonGroup, so only default and custom exclude
        // each other.
        dynamicPreview.setEnabled(false);
        ResourceUtils.resButton(dynamicPreview,CSSArb.getString(12));

        customPreview = new JRadioButton();
        ResourceUtils.resButton(customPreview,CSSArb.getString(13));
        ButtonGroup group = new ButtonGroup();
        group.add(defaultPreview);
        group.add(customPreview);

        customFileField = new JTextField("");
        customFileField.setEditable(true);
        customFileField.setPreferredSize(new Dimension(150,20));
        customFileField.setSize(150,20);

        browseButton = new JButton();
        browseButton.addActionListener(this);
        ResourceUtils.resButton(browseButton,CSSArb.getString(14));

        supportedComponents = Box.createVerticalBox();
        supportedComponents.add(CSSOptions.getSupportedComponents());
			
        _infoMsg =  new RichHintLabel();
        _infoMsg.setHtmlText(CSSEditorArb.getString(30));
        _infoMsg.setOpaque(false);
        _infoMsg.setEditable(false);
        _infoMsg.setBorder(new EmptyBorder(0, 0, 0, 0));   
        
        // The indented insets push the radio buttons and check box box 30 pixels right, under
        // their heading labels.
        Insets defaultInsets = new Insets(2, 5, 2, 5);
        Insets indentedInsets = new Insets(0, 30, 2, 5);

        JLabel cssLevelLabel = new JLabel();
        ResourceUtils.resLabel(cssLevelLabel,cssVersion,CSSArb.getString(9));
        JLabel cssPreviewLabel = new JLabel();
        ResourceUtils.resLabel(cssPreviewLabel,null,CSSArb.getString(10));
        
        JPanel panel = new JPanel(new GridBagLayout());
        // The constraints object is reused row by row: gridy++ starts a new row and gridx RELATIVE
        // places the next component to the right of the previous one. Rows are: level label and
        // combo, preview label, default radio, custom radio with field and browse, components
        // label, check box box, and the hint.
        GridBagConstraints constraints = new GridBagConstraints( 0, 0, 1, 1, 0, 0,
                                                                     GridBagConstraints.WEST,
                                                                     GridBagConstraints.NONE, defaultInsets, 0, 0);
        panel.add(cssLevelLabel, constraints);
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 0.1;
        panel.add(cssVersion,constraints);
        
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.weightx = 0;            
        panel.add(cssPreviewLabel, constraints);
        
        
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.weightx = 0;
        constraints.insets = indentedInsets;
        panel.add(defaultPreview, constraints);
        
        
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.weightx = 0;
        constraints.insets = indentedInsets;
        panel.add(customPreview, constraints);
        
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The large weight gives the text field most of the extra width in the custom row.
        constraints.weightx = 10;
        constraints.insets = defaultInsets;
        panel.add(customFileField,constraints);
        
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.weightx = 0.2;
        panel.add(browseButton, constraints);
        
        JLabel cssSupportedComponentsLabel = new JLabel();
        ResourceUtils.resLabel(cssSupportedComponentsLabel,null,CSSArb.getString(18));
        
        /** Add supported component check boxes **/
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.weightx = 0;
        panel.add(cssSupportedComponentsLabel, constraints);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.weightx = 0;
        constraints.insets = indentedInsets;
        panel.add(supportedComponents, constraints);
        
        constraints.gridy++;
        constraints.insets = new Insets(20, 5, 2, 5);
        // Spans both columns so the hint can use the width of the label and combo columns.
        constraints.gridwidth = 2;
        panel.add(_infoMsg, constraints);
        
        add(panel, BorderLayout.NORTH);
    }
    
  /**
   * Shows the chooser and puts the chosen path into the field. A leading slash before a drive letter is removed, so
   * "/C:/web/a.html" becomes "C:/web/a.html".
   */
  private void showFileChooser() {
    initURLChooser();
    int returnValue = urlChooser.showOpenDialog(Ide.getMainWindow(),
                                      CSSArb.getString(15));
    if (returnValue == JFileChooser.APPROVE_OPTION) {
      URL selectedURL = urlChooser.getSelectedURL();
      String fileLoc = URLFileSystem.getPath(selectedURL);
      
      // Only a slash followed by a single letter and a colon is stripped, so "/home/a.html" stays
      // as it is.
      if (fileLoc.matches("/[A-Za-z]:.*")) {
	  fileLoc = fileLoc.substring(1);
      }
      
      customFileField.setText(fileLoc);
    }
  }

  private void initURLChooser() {
    // An empty field becomes null before a URL is built from it.
    String sanitiziedPath =
      ModelUtil.nullifyIfEmpty(customFileField.getText());
    URL url = URLFactory.newFileURL(sanitiziedPath);

    // If no file URL can be made, a directory URL is tried; a file URL that is not a directory is
    // replaced by its parent, so "C:/web/a.html" opens the chooser in "C:/web".
    if (url == null) {
      url = URLFactory.newDirURL(sanitiziedPath);
    } else if (!URLFileSystem.isDirectory(url)) {
      url = URLFileSystem.getParent(url);
    }

    // The chooser is created once with its filter and modes; later calls only move its selection
    // to the computed URL.
    if (urlChooser == null) {
      urlChooser = DialogUtil.newURLChooser(url);
      urlChooser.setURLFilter(new DefaultURLFilter(HtmlArb.getString(6),
                                                   new String[] { ".html", ".htm",".xhtml" }));
      // Local files only, single file selection
      urlChooser.setSelectionScope(0);
      urlChooser.setSelectionMode(0);
      urlChooser.setShowJarsAsDirs(false);
    } else {
      urlChooser.setSelectedURL(url);
    }
  }    

    /**
     * Event handling
     */

    public void actionPerformed(ActionEvent e) {
        
        // Only the combo and the browse button register this listener, so any other source is
        // handled as a browse click.
        if (e.getSource() instanceof JComboBox ) {
                JComboBox cb = (JComboBox) e.getSource();
                String cssVersion = (String) cb.getSelectedItem();
                updateSupportedComponentState(cssVersion);
        }
        else {
            showFileChooser();
        }
    }
 
    /**
     * Fires on both selection and deselection of customPreview, so the field and button follow it
     * both ways.
     */
    public void itemStateChanged(ItemEvent e) {
        customFileField.setEnabled(customPreview.isSelected());
        customFileField.setEditable(customPreview.isSelected());
        browseButton.setEnabled(customPreview.isSelected());
    }   

    /**
     * Each check box key is enabled when any of its version namespaces resolves to metadata whose
     * name equals the given name, ignoring case and surrounding spaces; otherwise it is disabled
     * and unchecked. Keys that are not check boxes are left alone. For example, a box mapped to
     * two namespaces stays enabled if the second one's name matches the selected item.
     */
    private void updateSupportedComponentState(String cssVersion) {
        Map map = CSSOptions.getSupportedComponentsWithVersion();
        Set box  = map.keySet();
        Iterator keyItr = box.iterator();
        JComponent comp;
        while ( keyItr.hasNext() ) {
            comp = (JComponent)keyItr.next();
            if (comp instanceof JCheckBox) {
                String[] versions = (String[])map.get(comp);
                boolean flag = false;
                for (int i = 0 ; i < versions.length; i++) {
                    if (CSSOptions.findMetadata(versions[i]).getName().trim().equalsIgnoreCase(cssVersion.trim())) {
                        comp.setEnabled(true);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    comp.setEnabled(false);
                    ((JCheckBox)comp).setSelected(false);
                }
            }
        }
    }

    /**
     * If the committed namespace differs from the current editing metadata, each listener
     * component gets resetData; otherwise it gets stateChanged and then saveSettings. The global
     * options fire a change event in both cases.
     */
    private void fireStateChangeOnSupportedComponents(String newCSSVersion) {
        boolean versionChanged = false;
        if (!newCSSVersion.equals(CSSOptions.getOptions().getEditingMetadata().getNamespace()))
            versionChanged = true;
        Map map = CSSOptions.getSupportedComponentsWithVersion();
        Set box = map.keySet();
        Iterator keyItr = box.iterator();
        JComponent comp;
        while ( keyItr.hasNext() ) {
            comp = (JComponent)keyItr.next();
            if (comp instanceof CSSOptions.StateChangeListener) {
                if (versionChanged) {
                    ((CSSOptions.StateChangeListener)comp).resetData();
                }
                else {
                    ((CSSOptions.StateChangeListener)comp).stateChanged();
                    ((CSSOptions.StateChangeListener)comp).saveSettings();
                }
          }
     }
     CSSOptions.getOptions().fireChangeEvent();
   }
   
   /**
    * The suffix test is case-sensitive and uses the same extensions as the chooser filter, so
    * "A.HTML" is rejected.
    */
   private boolean isHtmlFile(String file) {
      if (file == null) return false;
      else if (!(file.endsWith(".html") || file.endsWith(".htm") || file.endsWith(".xhtml"))) return false;
      else return true;
   }


}
