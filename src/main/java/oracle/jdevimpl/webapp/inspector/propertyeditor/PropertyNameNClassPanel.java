/*
 * Dialog panel for entering a new property's name and type for the class named by m_ClassName. The
 * constructor lays out a name field and an editable type combo box preloaded with primitive names
 * and java.lang.String, plus a Browse button whose listener writes a chosen class into the combo.
 * validate checks the name's identifier syntax, checks that the class does not already expose that
 * property, and checks that the type text is non-empty and resolves through the project's
 * JavaManager. createPropertyNClass runs the dialog and wraps the accepted values in a
 * PropertyNClass.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import oracle.ide.Context;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;

public class PropertyNameNClassPanel extends AbstractEntryPanel {
    
    /**
     * Returns null when the dialog is not accepted. The name is decapitalized here, after
     * validation; the duplicate check in validate looks up the same decapitalized form.
     */
    public static PropertyNClass createPropertyNClass(final String className, final Context context, final Component parent) {
        final PropertyNameNClassPanel propertyNamePanel = new PropertyNameNClassPanel(className, context);
        if (propertyNamePanel.runDialog(parent)) {
            final String name = propertyNamePanel.getPropertyName();
            final String type = propertyNamePanel.getPropertyType();
            return new DefaultPropertyNClass(BackingFileUtils.decapitalize(name), type);
        }
        return null;
    }
    
    /**
     * Read-only pair of a property name and a type name handed back to callers;
     * DefaultPropertyNClass is the subclass used here.
     */
    public static abstract class PropertyNClass {
        public abstract String getName();
        public abstract String getType();
    }
    
    /**
     * Field initializers, including the widgets and m_InnerListeners, run before this body, so
     * jbInit and addActionListener see non-null components.
     */
    protected PropertyNameNClassPanel(String className, Context context) {
        m_ClassName = className;
        m_Context   = context;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Editable so any type name can be typed, not only the nine preset entries.
        m_TypeComboBox.setEditable(true);
        m_TypeComboBox.setModel(new DefaultComboBoxModel(m_Items));
        // Preselects java.lang.String as the default type.
        m_TypeComboBox.setSelectedItem("java.lang.String");
        m_BrowseButton.addActionListener(m_InnerListeners);
    }
    
    protected String getDialogTitle() {
        return VisualArb.getString(221);
    }
    
    /**
     * Name checks come first, and the type is checked only when the name passed, so at most one
     * message is shown. Focus always goes back to the name field, even after a type error.
     * Example: the name "total" with an empty type gives the empty-type message, and a type "Foo"
     * that getClass cannot resolve gives the unknown-type message.
     */
    protected void validate(PropertyChangeEvent e) throws PropertyVetoException {
        final JavaManager jotManager=JavaManager.getJavaManager(m_Context.getProject());
        final String propertyName = getPropertyName();
        String errorMessage = null;

        if (propertyName.length() == 0) {
            errorMessage = VisualArb.getString(109);
        } else if (Character.isJavaIdentifierStart(propertyName.charAt(0))) {
            // Character 0 was checked by isJavaIdentifierStart; the loop covers the rest, starting
            // from the end.
            for (int i = propertyName.length() - 1; i >= 1; i--) {
                if (!Character.isJavaIdentifierPart(propertyName.charAt(i))) {
                    errorMessage = VisualArb.getString(111);
                    break;
                }
            }
            if (errorMessage == null) {
                // The lookup uses the decapitalized name, the form that is stored.
                final JavaClass javaClass         = jotManager.getClass(m_ClassName);
                // Introspects the target class through the same JavaManager so that its existing
                // properties can be matched by name.
                final PropertyDescriptor [] propertyDescriptors = DesigntimeIntrospectionUtils.getPropertyDescriptors(javaClass, jotManager);
                
                if(DesigntimeIntrospectionUtils.findPropertyDescriptorByName(propertyDescriptors, BackingFileUtils.decapitalize(propertyName)) != null)
                    errorMessage = VisualArb.getString(222);
            }
        } else {
            errorMessage = VisualArb.getString(110);
        }
        
        // Reached only when the name passed every check.
        if(errorMessage == null) {
            final String type = getPropertyType();
            if(type.length() == 0) {
                errorMessage = "Property type cannot be empty.";
            } else {
                final JavaClass javaClass = jotManager.getClass(type);
                if(javaClass == null)
                    errorMessage = "Property type is unknown.";
            }
        }
        if (errorMessage != null) {
            MessageDialog.error(this, errorMessage, VisualArb.getString(108), null);
            m_NameTextField.requestFocus();
            throw new PropertyVetoException(errorMessage, e);
        }
    }
    
    protected String getHelpID() {
        return "f1_sfdbcreatepropertynclass_html";
    }
    
    private String getPropertyName() {
        return m_NameTextField.getText();
    }

    /**
     * Reads the editor's text rather than the selected item, so text that was typed but not yet
     * committed by the combo is used. The cast requires the editor component to be a JTextField.
     */
    private String getPropertyType() {
        return ((JTextField)m_TypeComboBox.getEditor().getEditorComponent()).getText();
    }
    
    /**
     * Immutable holder built by createPropertyNClass.
     */
    private static class DefaultPropertyNClass extends PropertyNClass {
        public DefaultPropertyNClass(String name, String type) {
            m_Name = name;
            m_Type = type;
        }
        
        public String getName() {
            return m_Name;
        }
        
        public String getType() {
            return m_Type;
        }
        
        private final String m_Name;
        private final String m_Type;
    }
    
    private final class InnerListeners implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            // Opens the class and package browser for the context's project; a null result leaves
            // the current type unchanged.
            final String selectedClass = ClassPackageBrowserV2.browseClassOrPackage(PropertyNameNClassPanel.this,
                                                                                    m_Context.getProject(),
                                                                                    2);
            // On an editable combo, setSelectedItem also shows the value in the editor, which is
            // where getPropertyType reads it.
            if(selectedClass != null)
                m_TypeComboBox.setSelectedItem(selectedClass);
        }
    }

    private final InnerListeners m_InnerListeners = new InnerListeners();
    private final String         m_ClassName;
    private final Context        m_Context;
    
    /**
     * Two-row grid: the name label and field are on row 0, and the type label, combo and Browse
     * button are on row 1.
     */
    private void jbInit() throws Exception {
        this.setLayout( gridBagLayout1 );
        m_NameLabel.setText( "Name:" );
        m_TypeLabel.setText( "Type:" );
        m_BrowseButton.setText( "Browse..." );
        this.add( m_NameLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // A weightx of 1.0 lets the field take any extra width.
        this.add( m_NameTextField,
                  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add( m_TypeLabel,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.add( m_TypeComboBox,
                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        this.add( m_BrowseButton,
                  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // The empty bottom label has weighty 1.0 and sits at row 10, below the used rows, so it
        // absorbs spare height and keeps the fields at the top.
        this.add( m_BottomLabel,
                  new GridBagConstraints(0, 10, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    private GridBagLayout    gridBagLayout1 = new GridBagLayout();
    private JLabel           m_NameLabel = new JLabel();
    private JTextField       m_NameTextField = new JTextField();
    private JLabel           m_TypeLabel = new JLabel();
    private JComboBox        m_TypeComboBox = new JComboBox();
    private JButton          m_BrowseButton = new JButton();
    private JLabel           m_BottomLabel = new JLabel();

    /**
     * Preset choices for the type combo, shared by every panel; each panel wraps them in its own
     * DefaultComboBoxModel.
     */
    private static Object [] m_Items = { "boolean",
                                         "byte",
                                         "char",
                                         "double",
                                         "float",
                                         "int",
                                         "long",
                                         "short",
                                         "java.lang.String"};
}
