/*
 * Wizard page that lets the user choose whether to create a deployment profile and enter its name.
 * onEntry loads the checkbox and the name from the shared TraversableContext. onExit writes them
 * back under the same keys, checking the name first when the box is ticked. The name field is
 * enabled only while the checkbox is selected, and _updateUI keeps it in step both on entry and on
 * every item change.
 */
package oracle.jdevimpl.webapp.applet;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.controls.JMultiLineLabel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.deploy.res.DtArb;

public class DeploymentProfilePanel extends BaseAppletHTMLPanel
  implements ItemListener
{
  BorderLayout borderLayout1 = new BorderLayout();
  JMultiLineLabel lblTop = new JMultiLineLabel();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox chkCreateProfile = new JCheckBox();
  JLabel lblLocation = new JLabel();
  JLabel lblName = new JLabel();
  JTextField fldName = new JTextField();

  public DeploymentProfilePanel()
  {
    super();
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void onEntry(TraversableContext dataContext)
  {
    // A missing entry counts as unchecked, so the first visit shows the box cleared.
    Boolean bool = (Boolean)dataContext.find("GenerateDeploymentProfile");
    if (bool == null)
      bool = Boolean.FALSE;
    chkCreateProfile.setSelected(bool);
  
    String fName = (String)dataContext.find("DeploymentProfileName");
    fldName.setText(fName);
    dataContext.getWizardCallbacks().wizardSetInitialFocus(chkCreateProfile);

    // Called directly because setSelected fires no item event when the state does not change,
    // which would leave the field's enabled state out of step.
    _updateUI();
  }

  public void onExit(TraversableContext dataContext) throws TraversalException
  {
    boolean isGenDeploy = chkCreateProfile.isSelected();
    // The flag is stored before any validation, so it is saved even when a check below rejects the
    // page.
    dataContext.put("GenerateDeploymentProfile", isGenDeploy ? Boolean.TRUE : Boolean.FALSE);

    // No validation when moving backward
    boolean validate = (isGenDeploy && (dataContext.getDirection() != 2));

    String fName = fldName.getText().trim();
    // Each _reportError throws, so the first failing check ends onExit and the name is not stored.
    // For example, a new name typed as "  ab  " trims to length 2 and fails the three-character
    // minimum.
    if (validate)
    {
      Set usedNames = (Set)dataContext.get("DeploymentProfileUsedNames");
      if (usedNames.contains(fName))
      {
        _reportError(DtArb.format(128, fName),
                     AppletArb.getString(29),
                     null);
      }
      if (fName.length() < 3)
      {
        _reportError(DtArb.getString(125),
                     AppletArb.getString(29),
                     null);
      }
    }

    // The name is stored trimmed, and it is also stored when the box is unchecked or the user is
    // moving backward, so the typed name is still there on a return to this page.
    dataContext.put("DeploymentProfileName", fName);
  }

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    lblTop.setText(AppletArb.getString(70));
    jPanel1.setLayout(gridBagLayout1);
    ResourceUtils.resButton(chkCreateProfile, AppletArb.getString(71));
    chkCreateProfile.addItemListener(this);
    ResourceUtils.resLabel(lblName, fldName, AppletArb.getString(74));

    jPanel1.add(chkCreateProfile,
                new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, 
                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(lblLocation,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(5, 10, 5, 0), 0, 0));
    jPanel1.add(lblName,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(0, 10, 10, 0), 0, 0));
    // weightx 1.0 with HORIZONTAL fill lets the field take all the extra width, while the labels
    // keep their preferred size.
    jPanel1.add(fldName,
                new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, 
                                       GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 5, 10, 5), 0, 0));
    add(lblTop, BorderLayout.NORTH);
    add(jPanel1, BorderLayout.CENTER);
  }

  public void itemStateChanged(ItemEvent event)
  {
    _updateUI();
  }

  private void _updateUI()
  {
    boolean isEnabled = chkCreateProfile.isSelected();
    fldName.setEnabled(isEnabled);
  }
}
