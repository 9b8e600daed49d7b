/*
 * Project settings page that shows the JSP precompile flag as a check box and the web source
 * encoding as a combo box. On entry, onProjectPanelEntry builds a JspTranslatorOptions for the
 * current context and loads both values into the controls. On exit, onExit builds another one and
 * writes the controls back, so edits reach the project when the page is left. getDataKey and
 * getPropertyKeys give the base panel the stored structure and key this page covers.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.ide.model.panels.ProjectSettingsTraversablePanel;
import oracle.ide.panels.ApplyEvent;
import oracle.ide.panels.ApplyListener;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Encodings;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.compiler.CompArb;
import oracle.jdevimpl.webapp.jsp.JspArb;

/**
 * A preference panel for JSP Translator options.
 */
public class JspTranslatorOptionsPanel extends ProjectSettingsTraversablePanel
                                       implements ApplyListener
{
  /**
   * Only the precompile key is listed, because the encoding is kept in the build system
   * configuration rather than under KEY_SETTINGS.
   */
  private static final String[] PROPERTY_KEYS = {
      JspTranslatorOptions.JSP_PRE_COMPILE,
  };

  private JCheckBox _jspPreCompileCheckBox;
  private JComboBox _encodingComboBox;
  private JLabel _encodingLabel;

  public JspTranslatorOptionsPanel()
  {
    init();
  }

  private void init()
  {
    // Init the components in the panel
    setLayout(new BorderLayout());
    JPanel gridPanel = new JPanel(new GridBagLayout());
    _jspPreCompileCheckBox = new JCheckBox();
    ResourceUtils.resButton(_jspPreCompileCheckBox, JspArb.getString(249));
    // Starts empty; load sets its contents and selection each time the page is entered.
    _encodingComboBox = new JComboBox(new String[]{});
    _encodingLabel = new JLabel();
    ResourceUtils.resLabel(_encodingLabel, _encodingComboBox, CompArb.getString(49));

    // Organize the GridBagLayout
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.gridx = 0;
    constraints.gridy = 0;
    // Row 0 holds the check box across all four columns; row 1 holds the label in column 0 and the
    // combo box across columns 1 to 3.
    constraints.gridwidth = 4;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(10, 5, 0, 0);
    gridPanel.add(_jspPreCompileCheckBox, constraints);
    constraints.gridwidth = 1;

    constraints.gridy++;
    constraints.gridwidth = 1;
    gridPanel.add(_encodingLabel, constraints);
    constraints.weightx = 1.0;
    constraints.gridwidth = 3;
    constraints.gridx++;
    // GridBagLayout copies the constraints when a component is added, so changing the shared
    // insets here affects only the combo box.
    constraints.insets.left = 10;
    gridPanel.add(_encodingComboBox, constraints);
    add(gridPanel, BorderLayout.NORTH);
  }

  public void onProjectPanelEntry(TraversableContext tc)
  {
    setHelpID("f1_jspcompilerpref_html");

    // Update the GUI with the Model values
    load(getJspCompilerOptions(tc));
  }

  private void load(JspTranslatorOptions jspCompilerOpts)
  {
    // Read through the options object, so an unset flag shows the shaping default.
    _jspPreCompileCheckBox.setSelected(jspCompilerOpts.isJspPreCompile());
    String enc = jspCompilerOpts.getCurrentIanaEncoding();
    Encodings.initComboBox(_encodingComboBox, true, enc);
  }

  private void commit(JspTranslatorOptions jspCompilerOpts)
  {
    // Set the Model values
    jspCompilerOpts.setJspPreCompile(_jspPreCompileCheckBox.isSelected());
    // getSelectedItem returns null when nothing is selected, and that null is passed on to the
    // build system configuration.
    jspCompilerOpts.setCurrentIanaEncoding((String)_encodingComboBox.getSelectedItem());
  }

  /**
   * Each call makes a new wrapper, so load and commit each get their own, both backed by the
   * property data of the same context.
   */
  private static JspTranslatorOptions getJspCompilerOptions(TraversableContext tc)
  {
    PropertyStorage propertyData = getPropertyData(tc);
    return JspTranslatorOptions.getInstance(propertyData);
  }

  public String getDataKey()
  {
    return JspTranslatorOptions.KEY_SETTINGS;
  }

  public String[] getPropertyKeys()
  {
    return PROPERTY_KEYS;
  }

  /**
   * Empty because values are written in onExit, so neither apply nor cancel changes what onExit
   * stored.
   */
  public void apply(ApplyEvent event)
  {
  }

  public void cancel(ApplyEvent event)
  {
  }

  public void onExit(TraversableContext tc)
  {
    // Update the Model whenever we exit the panel
    commit(getJspCompilerOptions(tc));
  }
}
