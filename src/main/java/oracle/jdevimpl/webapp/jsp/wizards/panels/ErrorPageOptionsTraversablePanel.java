/*
 * Wizard step that asks whether a new JSP uses an error page, does not use one, or is itself an
 * error page. The choice moves through the traversable context under ERROR_PAGE_OPTION_KEY: init
 * reads it with a default, the radio-button listener keeps m_ErrorPageOption current, and onExit
 * writes it back. Choosing the "use" option adds one extra step, built lazily from
 * UseErrorPageTraversablePanel, through getExitTransition. The wizard's buttons and expected
 * transition are refreshed on entry and on each selection.
 */
package oracle.jdevimpl.webapp.jsp.wizards.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.FSMBuilder;
import oracle.ide.wizard.Step;
import oracle.ide.wizard.WizardCallbacks;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class ErrorPageOptionsTraversablePanel 
  extends AbstractWebAppTraversablePanel
{
    /**
     * Context key holding one of the three option strings below; a missing value is read as
     * DO_NOT_USE_ERROR_PAGE_OPTION.
     */
    public static final String ERROR_PAGE_OPTION_KEY = 
      "ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY";

    public static final String USE_ERROR_PAGE_OPTION = "USE_ERROR_PAGE_OPTION";
    public static final String DO_NOT_USE_ERROR_PAGE_OPTION = "DO_NOT_USE_ERROR_PAGE_OPTION";
    public static final String CREATE_AS_ERROR_PAGE_OPTION = "CREATE_AS_ERROR_PAGE_OPTION";
    
    public static final String USE_ERROR_PAGE_PANEL_HELP_ID_KEY = 
      "ErrorPageOptionsTraversablePanel.USE_ERROR_PAGE_PANEL_HELP_ID_KEY";
    
    /**
     * Only whether a value is present under this key matters; any non-null value restricts the
     * panel to the do-not-use choice.
     */
    public static final String DISABLE_OPTIONS_FOR_MOBILE_KEY = "ErrorPageOptionsTraversablePanel.DISABLE_OPTION_FOR_MOBILE_KEY";
    
    /**
     * jbInit sets placeholder texts and the layout, and the resource strings then replace those
     * texts. The shared ButtonGroup keeps at most one of the three buttons selected.
     */
    public ErrorPageOptionsTraversablePanel()
    {
        super();
        try 
        {
            jbInit();
        }
        catch(java.lang.Exception e)
        {
            e.printStackTrace();
        }

        ResourceUtils.resLabel(m_ErrorPageOptionLabel, m_UseErrorPageRadioButton, JspArb.getString(80));
        ResourceUtils.resButton(m_UseErrorPageRadioButton, JspArb.getString(81));
        ResourceUtils.resButton(m_DoNotUseErrorPageRadioButton, JspArb.getString(82));
        ResourceUtils.resButton(m_CreateAsErrorPageRadioButton, JspArb.getString(83));
        m_WrappedLabel.setText(JspArb.getString(84));
                    
        final ButtonGroup buttonGroup2 = new ButtonGroup();
        buttonGroup2.add(m_UseErrorPageRadioButton);
        buttonGroup2.add(m_DoNotUseErrorPageRadioButton);
        buttonGroup2.add(m_CreateAsErrorPageRadioButton);
        
        m_UseErrorPageRadioButton.addActionListener(m_InnerListeners);
        m_DoNotUseErrorPageRadioButton.addActionListener(m_InnerListeners);
        m_CreateAsErrorPageRadioButton.addActionListener(m_InnerListeners);
        
        m_UseErrorPageRadioButton.setName("new-jsp-file-panel#use-error-page-radio-button");
        m_DoNotUseErrorPageRadioButton.setName("new-jsp-file-panel#do-not-use-error-page-radio-button");
        m_CreateAsErrorPageRadioButton.setName("new-jsp-file-panel#create-as-error-page-radio-button");
    }
    
    protected void init(final TraversableContext traversableContext) 
    {        
        // init must run before onEntry, because onEntry and getExitTransition dereference
        // m_ErrorPageOption without a null check.
        m_ErrorPageOption = (String) traversableContext.get(ERROR_PAGE_OPTION_KEY);
        if (m_ErrorPageOption == null)
        {
            m_ErrorPageOption = DO_NOT_USE_ERROR_PAGE_OPTION;
        }
        m_UseErrorPageRadioButton.setSelected(m_ErrorPageOption.equals(USE_ERROR_PAGE_OPTION));
        m_DoNotUseErrorPageRadioButton.setSelected(m_ErrorPageOption.equals(DO_NOT_USE_ERROR_PAGE_OPTION));
        m_CreateAsErrorPageRadioButton.setSelected(m_ErrorPageOption.equals(CREATE_AS_ERROR_PAGE_OPTION));
        // The help id is read here and passed to the cached step when getExitTransition first
        // builds it.
        m_UseErrorPagePanelHelpID = (String) traversableContext.get(USE_ERROR_PAGE_PANEL_HELP_ID_KEY);                                    
    }
    
    public void onEntry(final TraversableContext traversableContext)
    {
        super.onEntry(traversableContext);
        
        final WizardCallbacks wizardCallbacks = traversableContext.getWizardCallbacks();
        // The third flag is false only for the use option, the only case where getExitTransition
        // adds a further step.
        wizardCallbacks.wizardEnableButtons(null, null, !m_ErrorPageOption.equals(USE_ERROR_PAGE_OPTION));
        JRadioButton selectedRadioButton = null;
        if (m_UseErrorPageRadioButton.isSelected())
        {
            selectedRadioButton = m_UseErrorPageRadioButton;
        }
        else if (m_DoNotUseErrorPageRadioButton.isSelected())
        {
            selectedRadioButton = m_DoNotUseErrorPageRadioButton;
        }
        else
        {
            selectedRadioButton = m_CreateAsErrorPageRadioButton;
        }
        // In mobile mode the do-not-use button is forced on and the other two are disabled;
        // otherwise both are re-enabled, so leaving mobile mode on a later entry restores them.
        if (traversableContext.get(DISABLE_OPTIONS_FOR_MOBILE_KEY)!=null)
        {
          m_DoNotUseErrorPageRadioButton.setSelected(true);
          selectedRadioButton = m_DoNotUseErrorPageRadioButton;
          m_UseErrorPageRadioButton.setEnabled(false);
          m_CreateAsErrorPageRadioButton.setEnabled(false);
        }
        else
        {
          m_UseErrorPageRadioButton.setEnabled(true);
          m_CreateAsErrorPageRadioButton.setEnabled(true);
        }
        wizardCallbacks.wizardSetInitialFocus(selectedRadioButton);
        // This keeps the wizard's path in line with the option loaded in init before the user
        // changes anything.
        wizardCallbacks.wizardUpdateExpectedTransition(getExitTransition());
    }
    
    public void onExit(final TraversableContext traversableContext) throws TraversalException
    {
        // Writing the option back lets init restore the same selection if the wizard returns to
        // this step.
        traversableContext.put(ERROR_PAGE_OPTION_KEY, m_ErrorPageOption);
        super.onExit(traversableContext);
    }
    
    /**
     * @return the FSM holding the cached error page step when an error page
     * is to be used, otherwise null
     */
    public Object getExitTransition() 
    {
      if (m_ErrorPageOption.equals(USE_ERROR_PAGE_OPTION)) 
      {
        // The step is created once and reused, so toggling the option back and forth keeps the
        // same follow-on step rather than building new ones; a new FSM wrapper is still made on
        // each call.
        if (m_UseErrorPageTraversablePanelCachedStep == null) 
        {
          m_UseErrorPageTraversablePanelCachedStep = 
            new TraversableCachingStep(JspArb.getString(85),
                                       UseErrorPageTraversablePanel.class,
                                       m_UseErrorPagePanelHelpID);
        }
        return (FSMBuilder.newFSM(new Step[] { m_UseErrorPageTraversablePanelCachedStep }));
      } 
      else 
      {
         return null;
      }
    }
    // Non-visual components
    
    private final InnerListeners m_InnerListeners = new InnerListeners();
            
    // Inner class keeping all the listeners separate 
    private final class InnerListeners implements ActionListener
    {
        /**
         * Works out the option from whichever button is now selected and leaves it unchanged if
         * none is. It then refreshes the button state and the expected transition exactly as
         * onEntry does.
         */
        public void actionPerformed(final ActionEvent actionEvent) 
        {
            if (m_UseErrorPageRadioButton.isSelected())
            {
                m_ErrorPageOption = USE_ERROR_PAGE_OPTION;
            }
            else if (m_DoNotUseErrorPageRadioButton.isSelected())
            {
                m_ErrorPageOption = DO_NOT_USE_ERROR_PAGE_OPTION;
            }
            else if (m_CreateAsErrorPageRadioButton.isSelected())
            {
                m_ErrorPageOption = CREATE_AS_ERROR_PAGE_OPTION;
            }
            final WizardCallbacks wizardCallbacks = getTraversableContext().getWizardCallbacks();
            wizardCallbacks.wizardEnableButtons(null, null, !m_ErrorPageOption.equals(USE_ERROR_PAGE_OPTION));    
            wizardCallbacks.wizardUpdateExpectedTransition(getExitTransition());
        }
    }

    // Traversable state
    private String m_ErrorPageOption;
    private String m_UseErrorPagePanelHelpID;
        
    /**
     * This stays null until the use option is first chosen, and it is kept for the life of the
     * panel.
     */
    private Step m_UseErrorPageTraversablePanelCachedStep;
  
    /**
     * Grid rows 0, 4, 5, 6 and 7 are used, and the buttons appear in the order do-not-use, use,
     * create. The create button alone has a vertical weight of 1.0, so it takes up the spare space
     * and keeps the rows packed at the top.
     */
    private void jbInit() throws Exception
    {
        m_WrappedLabel.setText("Choose if this page will use, not use , or is an error page.");
        m_ErrorPageOptionLabel.setText("Error Page Option:");
        m_UseErrorPageRadioButton.setText("Use an Error Page to Handle Uncaught Exceptions in This File");
        m_DoNotUseErrorPageRadioButton.setText("Do Not Use an Error Page to Handle Uncaught Exceptions in This File");
        m_CreateAsErrorPageRadioButton.setText("Create This File as an Error Page");
        this.setLayout(gridBagLayout1);
        this.add(m_WrappedLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
        this.add(m_ErrorPageOptionLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
        this.add(m_DoNotUseErrorPageRadioButton, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 5), 0, 0));
        this.add(m_UseErrorPageRadioButton, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 5), 0, 0));
        this.add(m_CreateAsErrorPageRadioButton, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 5), 0, 0));
    }

    private JWrappedLabel m_WrappedLabel = new JWrappedLabel();
    private JLabel m_ErrorPageOptionLabel = new JLabel();
    private JRadioButton m_UseErrorPageRadioButton = new JRadioButton();
    private JRadioButton m_DoNotUseErrorPageRadioButton = new JRadioButton();
    private JRadioButton m_CreateAsErrorPageRadioButton = new JRadioButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
}
