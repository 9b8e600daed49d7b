/*
 * Wizard page that collects the location of a WAR file and an HTML root directory. onEntry must
 * run first: it stores the TraversableContext that the button handler, key handler and validateWAR
 * all read. onEntry also defaults the HTML root to public_html beside the project file. The two
 * Browse buttons open a URLChooser that fills one field each. Every key release in the WAR field
 * re-runs validateWAR, which enables the later wizard buttons only while the field names an
 * existing .war file. onExit repeats the checks when moving forward and publishes both URLs into
 * the context.
 */
package oracle.jdevimpl.wizard.project;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdevimpl.jsp.JspArb;

public class ImportWebModulePanel extends DefaultTraversablePanel implements ActionListener, 
                                                                             KeyListener {
    /**
     * The key under which onExit stores the WAR URL for later wizard steps.
     */
    public static final String NS_WAR_LOCATION = "WAR_LOCATION";
    private final JWrappedLabel _header = new JWrappedLabel();
    private JLabel mainHeader = new JLabel();
    /**
     * Holds the WAR path. It is filled by the first Browse button or by typing, and its text is
     * what the validity checks read.
     */
    private URLTextField _directoryFld = new URLTextField();
    private JButton _browseBtn = new JButton();
    /**
     * Created anew on every button press from the current Context.
     */
    private URLChooser _urlChooser;
    private JLabel _locationLbl = new JLabel();
    /**
     * HTML root directory. onEntry overwrites it with the default each time the page is shown.
     */
    private URLTextField _locationFld = new URLTextField();
    private JButton _browseBtn2 = new JButton();
    /**
     * Null until onEntry runs, so actionPerformed and validateWAR depend on onEntry having been
     * called.
     */
    private TraversableContext _dataContext;
    private static final String WAR_EXT = ".war";
    private JLabel jLabel1 = new JLabel();
    public GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Listeners are attached before layout. An exception from jbInit is only printed, so the panel
     * is still built.
     */
    public ImportWebModulePanel() {
        try {
            _browseBtn.addActionListener(this);
            _browseBtn2.addActionListener(this);
            HelpSystem.getHelpSystem().registerTopic(this, "f1_idewnewprojwarlocationwar_html");
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid rows: 0 header across five columns, 1 WAR label, 2 WAR field in columns 0-3 with Browse
     * at 4, 3 location label, 4 location field in columns 0-2 with Browse at 4, 5 an empty label.
     * The header and the empty label each carry weighty 0.5, so they share any extra height.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        ResourceUtils.resLabel(mainHeader, _directoryFld, JspArb.getString(5));
        ResourceUtils.resLabel(_locationLbl, _locationFld, JspArb.getString(9));
        ResourceUtils.resButton(_browseBtn, JspArb.getString(6));
        ResourceUtils.resButton(_browseBtn2, JspArb.getString(7));
        _header.setText(JspArb.getString(10));
       
        add(_browseBtn2, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        add(_locationFld, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5,
                                                                                            5), 0,
                                                 0));
        add(_locationLbl, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 5), 0, 0));
        add(_browseBtn, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0,
                                               0));
        add(_directoryFld, new GridBagConstraints(0, 2, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(0, 5, 5, 5), 0, 0));
        add(mainHeader, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(5, 5, 0, 5), 0, 0));
        add(_header, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.5, GridBagConstraints.NORTH,
                                            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
                                            0, 0));
        add(jLabel1, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.5, GridBagConstraints.CENTER,
                                            GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0,
                                            0));

    }

    public void setDirectoryFld(URLTextField directoryFld) {
        _directoryFld = directoryFld;
    }

    public URLTextField getDirectoryFld() {
        return _directoryFld;
    }

    public URLTextField getLocationFld() {
        return _locationFld;
    }

    public void setBrowseBtn(JButton browseBtn) {
        _browseBtn = browseBtn;
    }

    public JButton getBrowseBtn() {
        return _browseBtn;
    }

    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by identity. Any source other than _browseBtn is handled as the
        // HTML root browse.
        JButton btn = (JButton)e.getSource();
        Context context = (Context)getDataContext().find("Context");
         
        _urlChooser = DialogUtil.newURLChooser(context);
        
        if (btn == _browseBtn) { // browse to WAR
            _urlChooser.clearChooseableURLFilters();
            // Only .war files are offered, with selection scope 0 and jars shown as files rather
            // than folders.
            _urlChooser.setURLFilter(new DefaultURLFilter(JspArb.getString(41),
                                                          new String[] { WAR_EXT }));
            _urlChooser.setSelectionScope(0);
            _urlChooser.setShowJarsAsDirs(false);
            _urlChooser.showOpenDialog(Ide.getMainWindow(), JspArb.getString(42));
            URL[] selectedURLs = _urlChooser.getSelectedURLs();
            // Acts only when the chooser reports at least one selected URL.
            if (selectedURLs.length > 0) {
                URL selectedURL = _urlChooser.getSelectedURL();
                getDirectoryFld().setURL(selectedURL);
                // The URL is rebuilt from the field's text, so the checks below see exactly what
                // the field displays.
                URL warLocation = URLFactory.newFileURL(getDirectoryFld().getText());
                URLFileSystem.getParent(warLocation);
                String fileName = URLFileSystem.getFileName(warLocation);
                // Requires an extension after a non-empty name. For "app.war" dot is 3 and the
                // check proceeds; for ".war" dot is 0 and nothing is enabled.
                int dot = fileName.lastIndexOf(".");
                if (dot > 0) {
                    fileName = fileName.substring(0, dot);
                    // isValidWar re-reads the field text, not selectedURL. A failed check leaves
                    // the button state as it was.
                    if(isValidWar(selectedURL)){
                        WizardCallbacks callbacks = getDataContext().getWizardCallbacks();
                        callbacks.wizardEnableButtons(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE); 
                    }
                    
                    
                }
               
            }
        } else { // browse to HTML Root
            // Scope 1 with no WAR filter, since this branch picks the HTML root.
            _urlChooser.setSelectionScope(1);
            _urlChooser.showOpenDialog(Ide.getMainWindow(),
                                       JspArb.getString(43));
            URL[] selectedURLs = _urlChooser.getSelectedURLs();
            if (selectedURLs.length > 0) {
                URL selectedURL = _urlChooser.getSelectedURL();
                getLocationFld().setURL(selectedURL);
            }

        }
    }

    public void onExit(TraversableContext dataContext) throws TraversalException {

        List decisions = new ArrayList();
        // Direction 2 counts as going back. Back skips every check and stores nothing.
        boolean isBack = (dataContext.getDirection() == 2);
        if (getDirectoryFld().getURL() == null || getLocationFld().getURL() == null) {
            if (!isBack) {
                String message;
                // When both fields are empty, the missing WAR message wins.
                if (getDirectoryFld().getURL() == null) {
                    message = JspArb.getString(44);
                } else {
                    message = JspArb.getString(48);
                }
                JOptionPane.showMessageDialog(this,
                                              message,
                                              JspArb.getString(45),
                                              JOptionPane.ERROR_MESSAGE);

                // Throwing keeps the wizard on this page after the error dialog.
                throw new TraversalException(null);
            }
        } else {
          
            if (!isBack) {
                // Validate that WAR exists at URL place
                URL warLocation = URLFactory.newFileURL(getDirectoryFld().getText());
                // Existence is checked before the suffix, so a missing "x.zip" reports as missing
                // rather than as the wrong type.
                boolean exists = URLFileSystem.exists(warLocation);
                if (!exists) {
                    JOptionPane.showMessageDialog(this,JspArb
                                                            .getString(47),
                                                      JspArb
                                                            .getString(49),
                                                      JOptionPane.ERROR_MESSAGE);
                    throw new TraversalException(null);
                } else {
                    boolean continueOn = URLFileSystem.hasSuffix(warLocation, WAR_EXT);
                    if (!continueOn) {
                        JOptionPane.showMessageDialog(this, JspArb.getString(46),JspArb
                                .getString(49), JOptionPane.ERROR_MESSAGE);
                        throw new TraversalException(null);
                    }
                }

                URL rootURL = getLocationFld().getURL();

                // Later steps read these two values under these keys.
                dataContext.put(NS_WAR_LOCATION, warLocation);
                dataContext.put("HtmlRootDir", rootURL);
            }
        }
    }

    /**
     * True only if a file exists at the field's text and that text ends in .war. The url argument
     * is not consulted.
     */
    private boolean isValidWar(URL url) {
        // Validate that WAR exists at URL place
        URL warLocation = URLFactory.newFileURL(getDirectoryFld().getText());
        boolean exists = URLFileSystem.exists(warLocation);
        if (exists) {
             
            boolean continueOn = URLFileSystem.hasSuffix(warLocation, WAR_EXT);
            if (!continueOn) {
                return false;
            }            
            return true;
        }
        return false;
    }

    public void onEntry(TraversableContext dataContext) {


        WizardCallbacks callbacks = dataContext.getWizardCallbacks();
        callbacks.wizardUpdateTitle(getTitle(), Boolean.TRUE);


        // Must come before the find below, which reads through getDataContext.
        setDataContext(dataContext);


        URL url = (URL)getDataContext().find("ProjectURL");
        // The project file's parent folder. For a project at /work/app/app.jpr, the default root
        // becomes /work/app/public_html.
        URL baseProjectURL = URLFileSystem.getParent(url);
        URL documentRoot = URLFactory.newDirURL(baseProjectURL, "public_html");
        _locationFld.setURL(documentRoot);
       
        
        callbacks.wizardSetInitialFocus(_directoryFld);
        getDirectoryFld().addKeyListener(this);
        // Sets the initial button state so the page opens consistent with whatever the WAR field
        // already holds.
        validateWAR();
    }

    public String getTitle() {
        return JspArb.getString(27);
    }

 

    public void setDataContext(TraversableContext _dataContext) {
        this._dataContext = _dataContext;
    }

    public TraversableContext getDataContext() {
        return _dataContext;
    }

    public void keyTyped(KeyEvent e) {

    }

    public void keyPressed(KeyEvent e) {
    }
   
    
    public void keyReleased(KeyEvent e) {
        // Re-validates on every released key, so the button state follows typed text.
        validateWAR();
    }

    private void validateWAR() {
        WizardCallbacks callbacks = getDataContext().getWizardCallbacks();
        if(isValidWar(getDirectoryFld().getURL())){
            // The first flag is always true; the other two follow whether the WAR path is valid.
            callbacks.wizardEnableButtons(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
        }else{
            callbacks.wizardEnableButtons(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
        }
    }
}
