/*
 * Builds a panel with two editable combo boxes: one picks a bean name and the other picks a
 * property of that bean. Bean names are the keys of a map from bean name to type. Whenever the
 * bean name changes, adjustState compares the trimmed text with a cached name. Only when they
 * differ does it rebuild the property list from the readable properties of the mapped type, found
 * through the project's JavaManager and sorted. Text already typed in the property box is kept
 * across each rebuild.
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

public class GetPropertyPanel extends JPanel {
    /**
     * Passes an empty map, so every bean name maps to null and the property list built by
     * adjustState stays empty.
     */
    public GetPropertyPanel(PaletteEditorContext paletteEditorContext) {
        this(paletteEditorContext.getContext().getProject(),
             Collections.EMPTY_MAP);
    }

    public GetPropertyPanel(Project project, Map beanNameToTypeMap) {
        m_Project = project;
        m_BeanNameToTypeMap = beanNameToTypeMap;
        // Layout failures are printed and swallowed, so construction always goes on to fill the
        // models.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keys are added in the map's own iteration order.
        DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
        if (!m_BeanNameToTypeMap.isEmpty()) {
            Iterator keysIterator = m_BeanNameToTypeMap.keySet().iterator();
            while (keysIterator.hasNext())
                comboBoxModel.addElement(keysIterator.next());
        }
        m_BeanNameComboBox.setModel(comboBoxModel);
        // Both listeners are needed: the item listener catches picks from the list, and the
        // document listener catches each keystroke in the editor's text field.
        m_BeanNameComboBox.addItemListener(m_InnerListeners);
        ((JTextField)m_BeanNameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(m_InnerListeners);

        // Starts with an empty property list, while the cached bean name is still "".
        initPropertyNameComboBox(null);

        // If the bean editor already shows a name, this loads that bean's properties. Otherwise
        // the text is "", equals the cache, and nothing is rebuilt.
        adjustState();
    }

    public String getBeanName() {
        // Reads the editor text rather than the selection, so typed text counts before it is
        // committed. Trimming lets " emp " match the key "emp".
        return m_BeanNameComboBox.getEditor().getItem().toString().trim();
    }

    public void setBeanName(String n) {
        m_BeanNameComboBox.setSelectedItem(n);
    }

    /**
     * Overrides Component.setName so that it sets the bean name, not the component's name.
     */
    public void setName(String n) { setBeanName(n); }

    public String getPropertyName() {
        return m_PropertyNameComboBox.getEditor().getItem().toString().trim();
    }

    public void setPropertyName(String n) {
        m_PropertyNameComboBox.setSelectedItem(n);
    }

    public String getValue() { return ""; }

    public void setValue(String value) {}

    public JTextField getNameFld() {
        return (JTextField)m_BeanNameComboBox.getEditor().getEditorComponent();
    }

    public JComboBox getPropertyFld() {
        return m_PropertyNameComboBox;
    }

    /**
     * The inserted entry lasts only until the next bean-name change, because the rebuild replaces
     * the whole model.
     */
    public void addProperty(String p) {
        m_PropertyNameComboBox.insertItemAt(p, 0);
    }

    private final class InnerListeners implements DocumentListener, ItemListener {
        public void insertUpdate(DocumentEvent e)  { adjustState(); }
        public void removeUpdate(DocumentEvent e)  { adjustState(); }
        /**
         * Plain text fields report attribute changes here, which never alter the bean name.
         */
        public void changedUpdate(DocumentEvent e) { }

        public void itemStateChanged(ItemEvent e) { adjustState(); }
    }

    private void initPropertyNameComboBox(String beanType) {
        // Saved before the model is swapped, then restored by setPropertyName. On an editable
        // combo that accepts text that is not in the new list.
        String curText = getPropertyName();
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        if (beanType != null) {
            // List property names of the bean.
            JavaManager javaManager = JavaManager.getJavaManager(m_Project);
            JavaClass beanClass = javaManager.getClass(beanType);
            if (beanClass != null) {
                ArrayList readableProperties = new ArrayList();
                PropertyDescriptor[] propDescriptors =
                    DesigntimeIntrospectionUtils.getPropertyDescriptors(beanClass, javaManager);
                for (int i = 0; i < propDescriptors.length; i++) {
                    PropertyDescriptor pd = propDescriptors[i];
                    // Properties without a getter are skipped, so write-only properties are never
                    // offered.
                    if (pd.getReadMethod() != null)
                        readableProperties.add(pd.getName());
                }
                // Uses natural String order, which puts uppercase first: "age" and "Name" become
                // "Name", "age".
                Collections.sort(readableProperties);
                final int len = readableProperties.size();
                for (int i = 0; i < len; i++)
                    model.addElement(readableProperties.get(i));
            }
        }
        m_PropertyNameComboBox.setModel(model);
        setPropertyName(curText);
    }

    /**
     * Starting at "" means an empty bean name never triggers a lookup.
     */
    private String m_CachedBeanName = "";
    private void adjustState() {
        final String beanName = getBeanName();
        if (!beanName.equals(m_CachedBeanName)) {
            // Typing "e" then "em" rebuilds the list twice. A name missing from the map gives null
            // and an empty list.
            initPropertyNameComboBox((String)m_BeanNameToTypeMap.get(beanName));
            m_CachedBeanName = beanName;
        }
    }

    /**
     * Labels sit in column 0 and combos in column 1, with the bean on row 0 and the property on
     * row 1. resLabel ties each label's resource text and mnemonic to its combo.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        ResourceUtils.resLabel(m_BeanNameLabel, m_BeanNameComboBox,
                               EditorArb.getString(96));
        ResourceUtils.resLabel(m_PropertyLabel, m_PropertyNameComboBox,
                               EditorArb.getString(97));
        this.add(m_PropertyNameComboBox,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 100, 0));
        this.add(m_PropertyLabel,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(m_BeanNameLabel,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(m_BeanNameComboBox,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 100, 0));
        m_BeanNameComboBox.setEditable(true);
        m_PropertyNameComboBox.setEditable(true);
    }

    private JLabel m_BeanNameLabel = new JLabel();
    private JLabel m_PropertyLabel = new JLabel();
    private JComboBox m_PropertyNameComboBox = new JComboBox();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JComboBox m_BeanNameComboBox = new JComboBox();
    private final InnerListeners m_InnerListeners = new InnerListeners();
    private final Project m_Project;
    private final Map m_BeanNameToTypeMap;
}
