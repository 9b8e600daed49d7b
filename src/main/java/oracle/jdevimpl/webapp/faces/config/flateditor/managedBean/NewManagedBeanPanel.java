package oracle.jdevimpl.webapp.faces.config.flateditor.managedBean;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.lang.model.SourceVersion;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Project;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileException;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.config.FacesConfigUtils;
import oracle.jdevimpl.webapp.faces.config.flateditor.FacesConfigEditor;

/**
 * The panel that asks for the name, class and scope of a new managed bean.
 */
public class NewManagedBeanPanel
  extends JPanel
{
  /**
   * Scopes keep the given order; "request" is preselected when it is offered, otherwise the combo
   * box keeps its default (the first scope).
   */
  public NewManagedBeanPanel(List<String> scopes)
  {
    super(new GridBagLayout());
    for (String scope : scopes)
    {
      m_ScopeComboBox.addItem(scope);
    }
    if (scopes.contains("request"))
    {
      m_ScopeComboBox.setSelectedItem("request");
    }
    addRow(0, "NEW_MANAGED_BEAN_NAME", m_NameField);
    addRow(1, "NEW_MANAGED_BEAN_CLASS", m_ClassField);
    addRow(2, "NEW_MANAGED_BEAN_SCOPE", m_ScopeComboBox);
  }

  /**
   * Asks for a new managed bean of the faces-config and makes it (not yet added to the config).
   *
   * @param parent the component the dialog is shown over.
   * @param xmlContext the XML context of the faces-config file.
   * @param facesConfig the faces-config the bean is for; its scopes are offered, and a name it
   *        already has is refused.
   * @return the new bean, or null when the dialog was cancelled (or cannot be shown, or its new
   *         class cannot be written).
   */
  public static ManagedBean createManagedBean(Component parent, JDevXmlContext xmlContext,
                                              FacesConfig facesConfig)
  {
    // A headless environment cannot show the dialog, so null is returned as for a cancel.
    if (facesConfig == null || GraphicsEnvironment.isHeadless())
    {
      return null;
    }
    NewManagedBeanPanel panel = new NewManagedBeanPanel(facesConfig.getAvailableManagedBeanScopes());
    // The same panel is shown again after an error, so the user's input is kept until it is valid
    // or the dialog is cancelled.
    while (true)
    {
      int answer =
        JOptionPane.showConfirmDialog(parent, panel,
                                      FacesConfigEditor.getTranslatedString("NEW_MANAGED_BEAN_TITLE"),
                                      JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
      // Cancel and closing the dialog both give null.
      if (answer != JOptionPane.OK_OPTION)
      {
        return null;
      }
      String error = panel.validateInput(facesConfig);
      if (error == null)
      {
        // The callers go on to add properties and methods to the bean's class: a class the
        // project does not have yet is written (an empty public class).
        Project project = xmlContext != null ? xmlContext.getProject() : null;
        // Only with a project, and only when the model has no class of that name; an existing
        // class is never rewritten.
        if (project != null && JavaManager.getJavaManager(project).getClass(panel.getBeanClass()) == null)
        {
          try
          {
            BackingFileUtils.createDefaultSourceClass(project, panel.getBeanClass());
          }
          catch (BackingFileException e)
          {
            JOptionPane.showMessageDialog(parent, e.getLocalizedMessage(),
                                          FacesConfigEditor.getTranslatedString("NEW_MANAGED_BEAN_TITLE"),
                                          JOptionPane.ERROR_MESSAGE);
            // When the class cannot be written, an error is shown and no bean is made.
            return null;
          }
        }
        // The bean is created but not added to the config.
        return facesConfig.createManagedBean(panel.getBeanName(), panel.getBeanClass(),
                                             panel.getBeanScope());
      }
      // error is a bundle key, translated here for the message.
      JOptionPane.showMessageDialog(parent, FacesConfigEditor.getTranslatedString(error),
                                    FacesConfigEditor.getTranslatedString("NEW_MANAGED_BEAN_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  public String getBeanName()
  {
    // Trimmed so that surrounding spaces do not fail the identifier check.
    return m_NameField.getText().trim();
  }

  public String getBeanClass()
  {
    return m_ClassField.getText().trim();
  }

  public String getBeanScope()
  {
    Object scope = m_ScopeComboBox.getSelectedItem();
    // Null when no scope is offered.
    return scope == null ? null : scope.toString();
  }

  /**
   * @return the key of the message saying what is wrong with the input, or null when it is fine.
   */
  public String validateInput(FacesConfig facesConfig)
  {
    String name = getBeanName();
    if (name.length() == 0)
    {
      return "NEW_MANAGED_BEAN_NAME_MISSING";
    }
    // isIdentifier accepts keywords such as "class", so they are refused separately.
    if (!SourceVersion.isIdentifier(name) || SourceVersion.isKeyword(name))
    {
      return "NEW_MANAGED_BEAN_NAME_INVALID";
    }
    if (FacesConfigUtils.getManagedBeanByName(facesConfig, name) != null)
    {
      return "NEW_MANAGED_BEAN_NAME_USED";
    }
    // isName accepts a single identifier such as "Bean" or a dotted name such as "a.b.Bean"; empty
    // text, or text containing a keyword, fails.
    if (!SourceVersion.isName(getBeanClass()))
    {
      return "NEW_MANAGED_BEAN_CLASS_INVALID";
    }
    return null;
  }

  private void addRow(int row, String labelKey, Component field)
  {
    JLabel label = new JLabel(FacesConfigEditor.getTranslatedString(labelKey));
    label.setLabelFor(field);
    // Labels keep their width in column 0, while fields fill column 1 (weightx 1).
    add(label, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
  }

  private final JTextField m_NameField = new JTextField(25);
  private final JTextField m_ClassField = new JTextField(25);
  private final JComboBox m_ScopeComboBox = new JComboBox();
}
