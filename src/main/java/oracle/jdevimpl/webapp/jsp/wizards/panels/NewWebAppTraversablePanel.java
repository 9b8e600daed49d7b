/*
 * Shows a wizard page where the user picks web app version 2.3, 2.4 or 2.5 for a new deployment
 * descriptor, kept as a string under WEB_APP_VERSION_KEY in the traversable context. init selects
 * the radio button matching the stored value, onEntry focuses the selected button and onExit
 * writes the selection back. getSystemId maps each version string to the DTD or schema identifier
 * for that descriptor.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

/**
 * This class presents a UI to prompt users for all the required information to
 * create a new Web Deployment Descriptor.
 *  
 */
public class NewWebAppTraversablePanel extends AbstractWebAppTraversablePanel {
    // web application version
    public static final String WEB_APP_VERSION_KEY = "NewWebAppTraversablePanel.WEB_APP_VERSION_KEY";
    /**
     * The only version strings recognised; getSystemId, init and the JSP panel's mediator compare
     * against them with equals.
     */
    public static final String WEB_APP_2_3_VERSION = "2.3";
    public static final String WEB_APP_2_4_VERSION = "2.4";
    public static final String WEB_APP_2_5_VERSION = "2.5";
    public static final String WEB_APP_LATEST_VERSION = WEB_APP_2_5_VERSION;

    public static final String DESCRIPTION_TEXT = "A Web App does not yet exist in this project. Please select the version to create.";
    public static final String WEB_APP_VERSION_LABEL = "Web App Version:";

    public NewWebAppTraversablePanel() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // These resource strings replace the default texts set in jbInit; the 2.3 button is passed
        // to the label as its target.
        ResourceUtils.resLabel( m_WebAppVersionLabel, m_TwoThreeRadioButton, WebappArb.getString( 24 ) );
        m_DescriptonTextArea.setText( WebappArb.getString( 23 ) );
        ResourceUtils.resButton( m_TwoThreeRadioButton, WebappArb.getString( 20 ) );
        ResourceUtils.resButton( m_TwoFourRadioButton, WebappArb.getString( 21 ) );
        ResourceUtils.resButton( m_TwoFiveRadioButton, WebappArb.getString( 22 ) );

        // The group keeps at most one button selected; onEntry and onExit test them in order and
        // fall back to 2.5 when neither 2.3 nor 2.4 is selected.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(m_TwoThreeRadioButton);
        buttonGroup.add(m_TwoFourRadioButton);
        buttonGroup.add(m_TwoFiveRadioButton);
    }

    /**
     * Any string other than the three constants throws IllegalArgumentException; e.g. "2.3"
     * returns the DTD identifier, the later two their schema locations.
     */
    public static String getSystemId(String webAppVersion) {
        if (webAppVersion.equals(WEB_APP_2_3_VERSION)) {
            return "http://java.sun.com/dtd/web-app_2_3.dtd";
        } else if (webAppVersion.equals(WEB_APP_2_4_VERSION)) {
            return "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd";
        } else if (webAppVersion.equals(WEB_APP_2_5_VERSION)) {
            return "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd";
        } else {
            throw new IllegalArgumentException(webAppVersion + " unknown version");
        }
    }

 
    protected void init(TraversableContext traversableContext) {
        // WEB_APP_VERSION_KEY must be set; with assertions disabled any value other than 2.3 or
        // 2.4 selects the 2.5 button.
        String version = (String)traversableContext.get(WEB_APP_VERSION_KEY);
        if (version.equals(WEB_APP_2_3_VERSION)) {
            m_TwoThreeRadioButton.setSelected( true );
        } else if (version.equals(WEB_APP_2_4_VERSION)) {
            m_TwoFourRadioButton.setSelected( true );
        } else {
            assert version.equals(WEB_APP_2_5_VERSION);
            m_TwoFiveRadioButton.setSelected( true );
        }
    }

    public void onEntry(TraversableContext traversableContext) {
        super.onEntry(traversableContext);

        // Expects wizard callbacks in the context; focus goes to the selected button, or to 2.5 if
        // neither other one is selected.
        WizardCallbacks cb = traversableContext.getWizardCallbacks();
        
        Component initialFocus;
        if (m_TwoThreeRadioButton.isSelected()) {
            initialFocus = m_TwoThreeRadioButton;
        } else if (m_TwoFourRadioButton.isSelected()) {
            initialFocus = m_TwoFourRadioButton;
        } else {
            initialFocus = m_TwoFiveRadioButton;
        }
        
        cb.wizardSetInitialFocus(initialFocus);
    }

    public void onExit(TraversableContext tc) throws TraversalException {
        // The superclass exit runs first, then the selected version is stored, 2.5 when no other
        // button is selected.
        super.onExit(tc);

        String webAppVersion;
        if (m_TwoThreeRadioButton.isSelected()) {
            webAppVersion = WEB_APP_2_3_VERSION;
        } else if (m_TwoFourRadioButton.isSelected()) {
            webAppVersion = WEB_APP_2_4_VERSION;
        } else {
            webAppVersion = WEB_APP_2_5_VERSION;
        }

        tc.put(WEB_APP_VERSION_KEY, webAppVersion);
    }


    /**
     * One column of five rows; the 2.5 button's weighty of 1.0 takes the spare height so the rows
     * stay packed at the top.
     */
    private void jbInit() throws Exception {
        m_DescriptonTextArea.setText("A Web App does not yet exist in this project. Please select the version to create.");
        m_WebAppVersionLabel.setText("Web App Version:");
        this.setLayout(gridBagLayout1);
        this.add(m_DescriptonTextArea,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add(m_WebAppVersionLabel,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 5, 5, 5), 0, 0));
        this.add(m_TwoThreeRadioButton, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
        this.add(m_TwoFourRadioButton,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
        this.add(m_TwoFiveRadioButton,   new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 5, 5), 0, 0));
    }

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JWrappedLabel m_DescriptonTextArea = new JWrappedLabel();
    private JLabel m_WebAppVersionLabel = new JLabel();
    private JRadioButton m_TwoThreeRadioButton = new JRadioButton();
    private JRadioButton m_TwoFourRadioButton = new JRadioButton();
    private JRadioButton m_TwoFiveRadioButton = new JRadioButton();
}
