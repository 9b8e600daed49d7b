/*
 * Collects a bean name, one writable property of that bean, and either a parameter name or a
 * literal value, in a small Swing form. The bean combo is filled from a map of bean names to type
 * names. When text changes in either editable combo, the listeners schedule adjustState, which
 * looks the bean name up in that map and rebuilds the property list from design-time introspection
 * of the type. Any property text already typed is kept across the rebuild. "*" is always the first
 * property entry and disables the parameter/value controls, and one text field serves both
 * parameter and value, with the selector combo deciding which getter reports it.
 */
package oracle.jdeveloper.palette.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.palette.EditorArb;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;

/**
 * The UI class for this WizardPanel.
**/
public class SetPropertyPanel
  extends JPanel
{
  /**
   * Passes the context's project and an empty map, so the bean combo has no entries and no bean
   * name resolves to a type, leaving the property list as "*" alone.
   */
  public SetPropertyPanel(PaletteEditorContext paletteEditorContext)
  {
    this(paletteEditorContext.getContext().getProject(),
         Collections.EMPTY_MAP);
  }

  /**
   * jbInit must lay out the components and make the combos editable before models and listeners
   * are attached, because the listeners hang off the editors' text fields. A failure there is only
   * printed and construction goes on. Map keys become bean entries in the map's iteration order,
   * and values are later cast to String as type names.
   */
  public SetPropertyPanel(Project project, Map beanNameToTypeMap)
  {
    m_Project = project;
    m_BeanNameToTypeMap = beanNameToTypeMap;

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    DefaultComboBoxModel beanNameModel = new DefaultComboBoxModel();
    if (!m_BeanNameToTypeMap.isEmpty())
    {
      Iterator keysIterator = m_BeanNameToTypeMap.keySet().iterator();
      while (keysIterator.hasNext())
      {
        beanNameModel.addElement(keysIterator.next());
      }
    }
    // The cast relies on the editable combo's editor being a JTextField; listening on its document
    // reacts to each keystroke, not only to committed selections.
    m_BeanNameComboBox.setModel(beanNameModel);
    ((JTextField) m_BeanNameComboBox.getEditor().getEditorComponent())
      .getDocument().addDocumentListener(m_InnerListeners);

    DefaultComboBoxModel paramValueModel = new DefaultComboBoxModel();
    paramValueModel.addElement(PARAM_LABEL);
    paramValueModel.addElement(VALUE_LABEL);
    m_ParamValueComboBox.setModel(paramValueModel);

    m_PropertyNameComboBox.addItemListener(m_InnerListeners);
    ((JTextField) m_PropertyNameComboBox.getEditor().getEditorComponent())
      .getDocument().addDocumentListener(m_InnerListeners);
    // The property text is still empty here, so the list starts as "*" and nothing extra is
    // restored.
    initPropertyNameComboBox(null);

    // m_CachedBeanName starts as "", so an empty bean name here does not cause a second rebuild.
    adjustState();
  }

  /**
   * Overrides Component.setName so the string goes into the bean-name combo instead of becoming
   * the component's name.
   */
  public void setName(String s)
  {
    setBeanName(s);
  }

  /**
   * @return String - not null
  **/
  public String getBeanName()
  {
    // Reads the editor text rather than the selected item, so a typed but uncommitted name is
    // returned, with surrounding spaces dropped.
    return m_BeanNameComboBox.getEditor().getItem().toString().trim();
  }

  /**
   * @param s String - may be null
  **/
  public void setBeanName(String s)
  {
    m_BeanNameComboBox.setSelectedItem(s);
  }

  /**
   * @return String - not null
  **/
  public String getPropertyName()
  {
    return m_PropertyNameComboBox.getEditor().getItem().toString().trim();
  }

  /**
   * @param propertyName String - may be null
  **/
  public void setPropertyName(String propertyName)
  {
    m_PropertyNameComboBox.setSelectedItem(propertyName);
  }

  /**
   * @return String - not null
  **/
  public String getParam()
  {
    // The selector holds only PARAM_LABEL and VALUE_LABEL; the text counts as a parameter only
    // under the first, and getValue reports it otherwise. Example: selector on VALUE_LABEL and
    // text " 42 " give getParam "" and getValue "42".
    if (m_ParamValueComboBox.getSelectedItem().equals(PARAM_LABEL))
    {
      return m_ParamValueTextField.getText().trim();
    }

    return "";
  }

  /**
   * @param s String - may be null
  **/
  public void setParam(String s)
  {
    // Switches the selector before filling the shared field, so the text is then read back through
    // getParam.
    m_ParamValueComboBox.setSelectedItem(PARAM_LABEL);
    m_ParamValueTextField.setText(s);
  }

  /**
   * @return String - not null
  **/
  public String getValue()
  {
    if (m_ParamValueComboBox.getSelectedItem().equals(PARAM_LABEL))
    {
      return "";
    }

    return m_ParamValueTextField.getText().trim();
  }

  /**
   * @param s String - may be null
  **/
  public void setValue(String s)
  {
    m_ParamValueComboBox.setSelectedItem(VALUE_LABEL);
    m_ParamValueTextField.setText(s);
  }

  public JTextField getNameFld()
  {
    return (JTextField)m_BeanNameComboBox.getEditor().getEditorComponent();
  }

  public JComboBox getPropertyFld()
  {
    return m_PropertyNameComboBox;
  }

  /**
   * Inserts at index 0, ahead of "*". The entry exists only in the current model; the next
   * bean-name change builds a new model without it.
   */
  public void addProperty(String s)
  {
    m_PropertyNameComboBox.insertItemAt(s,0);
    m_PropertyNameComboBox.setSelectedItem(s);
  }

  /**
   * Sends item changes on the property combo, and text edits in both editable combos, to a
   * deferred adjustState.
   */
  private final class InnerListeners
    implements ItemListener, DocumentListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      adjustStateLater();
    }

    public void insertUpdate(DocumentEvent e)
    {
      adjustStateLater();
    }

    public void removeUpdate(DocumentEvent e)
    {
      adjustStateLater();
    }

    public void changedUpdate(DocumentEvent e)
    {
      /* Plain attribute changes. Not interesting. */
    }
  }

  /**
   * Deferring matters because adjustState may replace the property model and reset its editor
   * text, and a Swing Document must not be modified from inside its own listener notification.
   */
  private void adjustStateLater()
  {
    SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          adjustState();
        }
      });
  }

  private void adjustState()
  {
    // "*" stands for all properties, so no parameter or value applies and both controls are
    // disabled; any other text, empty included, enables them.
    if (getPropertyName().equals("*"))
    {
      m_ParamValueComboBox.setEnabled(false);
      m_ParamValueTextField.setEnabled(false);
    }
    else
    {
      m_ParamValueComboBox.setEnabled(true);
      m_ParamValueTextField.setEnabled(true);
    }

    String beanName = getBeanName();
    // Rebuilds only when the trimmed bean text differs from the last name handled; a name missing
    // from the map gives a null type and leaves just "*".
    if (!beanName.equals(m_CachedBeanName))
    {
      initPropertyNameComboBox((String)m_BeanNameToTypeMap.get(beanName));
      m_CachedBeanName = beanName;
    }
  }

  /**
   * @param beanType String - may be null
  **/
  private void initPropertyNameComboBox(String beanType)
  {
    // Read before the model is replaced and written back at the end, so the user's property text
    // survives even when the new type has no such property.
    String propertyName = getPropertyName();

    DefaultComboBoxModel propertyNameModel = new DefaultComboBoxModel();
    propertyNameModel.addElement("*");

    if (beanType != null)
    {
      JavaManager javaManager = JavaManager.getJavaManager(m_Project);

      // A type name the project cannot resolve gives null, and the list keeps only "*".
      JavaClass beanClass = javaManager.getClass(beanType);
      if (beanClass != null)
      {
        ArrayList writableProperties = new ArrayList();
        PropertyDescriptor propertyDescriptors[] =
          DesigntimeIntrospectionUtils.getPropertyDescriptors(beanClass,
                                                              javaManager);
        for (int i = 0; i < propertyDescriptors.length; i++)
        {
          PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
          // Only properties with a setter are offered, sorted after "*". Example: descriptors age
          // (read/write), id (read-only) and name (read/write) give "*", "age", "name".
          if (propertyDescriptor.getWriteMethod() != null)
          {
            writableProperties.add(propertyDescriptor.getName());
          }
        }
        Collections.sort(writableProperties);
        for (int i = 0, len = writableProperties.size(); i < len; ++i)
        {
          propertyNameModel.addElement(writableProperties.get(i));
        }
      }
    }

    m_PropertyNameComboBox.setModel(propertyNameModel);

    setPropertyName(propertyName);
  }

  private void jbInit()
    throws Exception
  {
    // Grid rows: 0 holds the bean label and combo, 1 the property label and combo, and 2 the
    // parameter/value selector and the text field, which gets 200 pixels of extra internal width.
    setLayout(this.gridBagLayout1);

    ResourceUtils.resLabel(m_NameLabel, m_BeanNameComboBox,
                           EditorArb.getString(94));
    ResourceUtils.resLabel(m_PropertyLabel, m_PropertyNameComboBox,
                           EditorArb.getString(95));

    // Editable so bean names that are not in the map can be typed and read back.
    m_BeanNameComboBox.setEditable(true);

    this.add(m_ParamValueTextField,
             new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 5, 5), 200, 0));
    this.add(m_PropertyNameComboBox,
             new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_PropertyLabel,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_NameLabel,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_BeanNameComboBox,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(m_ParamValueComboBox,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 5), 0, 0));

    // Editable so any property text, not only listed entries, can be entered and read by
    // getPropertyName.
    m_PropertyNameComboBox.setEditable(true);
  }

  private JLabel m_NameLabel = new JLabel();
  private JLabel m_PropertyLabel = new JLabel();
  private JComboBox m_PropertyNameComboBox = new JComboBox();
  private JTextField m_ParamValueTextField = new JTextField();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JComboBox m_BeanNameComboBox = new JComboBox();
  private JComboBox m_ParamValueComboBox = new JComboBox();

  private final InnerListeners m_InnerListeners = new InnerListeners();

  private final Project m_Project;
  private final Map m_BeanNameToTypeMap;

  /**
   * Last bean name the property list was built for; adjustState compares against it so edits that
   * leave the name unchanged do not rebuild.
   */
  private String m_CachedBeanName = "";

  /**
   * Serve both as the selector's two items and as the values getParam and getValue compare
   * against.
   */
  private static final String PARAM_LABEL = EditorArb.getString(99);
  private static final String VALUE_LABEL = EditorArb.getString(100);
}
