/*
 * Lets the user pick between a project-based and a distributable tag library with two grouped
 * radio buttons, each followed by a description. TaglibWizard reads the choice through
 * isProjectBased when validating, when entering the details page and when finishing. Distributable
 * starts selected.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Class Description :  WhichTypeOfTaglibPanel is a panel used to determine whether
 * the tag library is project based or distributable.
 * 
 */
public class WhichTypeOfTaglibPanel extends JPanel 
{
  public WhichTypeOfTaglibPanel() 
  {
    // A failure while building the layout is only printed; the panel is still created, possibly
    // incomplete.
    try 
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // Grouping makes the buttons mutually exclusive, so isProjectBased reflects a single choice.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(m_ProjectBasedRadioButton);
    buttonGroup.add(m_DistributableRadioButton);
    // Distributable is the default, so isProjectBased returns false until the user picks the other
    // button.
    m_DistributableRadioButton.setSelected(true);
  }

  public boolean isProjectBased()
  {
    return m_ProjectBasedRadioButton.isSelected();
  }

  private void jbInit() throws Exception 
  {
    this.setLayout(gridBagLayout1);
    m_ProjectBasedDescriptionTextArea.setText(WizardsArb.getString(480));
    ResourceUtils.resButton(m_ProjectBasedRadioButton, 
                            WizardsArb.getString(481));
    m_WhichTypeLabel.setText(WizardsArb.getString(482));
    ResourceUtils.resButton(m_DistributableRadioButton, 
                            WizardsArb.getString(483));
    m_DistributableDescriptionTextArea.setText(WizardsArb.getString(484));

    
    // Rows used are 0, 1, 2, 5 and 6, and the empty rows 3 and 4 take no space. This description
    // has weighty 1.0, so it absorbs extra height and keeps the controls near the top; both
    // descriptions are indented 15 pixels under their buttons.
    this.add(m_ProjectBasedDescriptionTextArea,
             new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 5, 5), 0, 0));
    
    this.add(m_ProjectBasedRadioButton,
             new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(m_WhichTypeLabel,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 2, 5, 5), 0, 0));
    this.add(m_DistributableRadioButton,
	             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(m_DistributableDescriptionTextArea,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                        ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 5, 5), 0, 0));
  }
  /**
   * Field initializers run before the constructor body, so these components exist when jbInit uses
   * them even though they are declared after it.
   */
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JWrappedLabel m_ProjectBasedDescriptionTextArea = new JWrappedLabel();
  private JRadioButton m_ProjectBasedRadioButton = new JRadioButton();
  private JLabel m_WhichTypeLabel = new JLabel();
  private JRadioButton m_DistributableRadioButton = new JRadioButton();
  private JWrappedLabel m_DistributableDescriptionTextArea = new JWrappedLabel();

}
