/*
 * Lets the user bind a page element's binding attribute to a property of a managed bean, either by
 * picking an existing property or by generating a new one. managedBeanChanged turns the chosen
 * bean into a parsed source class. It then fills the property combo with the bean's readable
 * properties whose type matches the element's binding field type. handleNewButton asks for a name
 * and writes an import, a private field, a setter and a getter in one source transaction, then
 * adds the name to the combo. Both handlers share m_BeanClassName and m_PropertyNames, and the New
 * button is enabled only after managedBeanChanged finds an editable bean class.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;

import oracle.ide.Context;
import oracle.ide.dialogs.ExceptionDialog;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileException;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;

import org.w3c.dom.Element;

// Used in FacesBindingPropertyEditor for selecting/creating binding properties.
public class FacesBindingPanel extends AbstractFacesBindingPanel 
{
  public FacesBindingPanel(Element element, String binding, Context context)
  {
    super(element, binding, context);  
    // Kept so the handlers can pass it to ExceptionDialog when a BackingFileException occurs.
    m_Context = context;
  }
  
  /**
   * Returns null while no bean is selected (m_BeanClassName is null); otherwise returns whatever
   * the project's JavaManager resolves for the fully qualified name, which may also be null.
   */
  public SourceClass getManagedBeanJotClass()
  {
    if (m_BeanClassName == null)
      return null;
    JavaManager mgr = JavaManager.getJavaManager(m_Project);
    SourceClass cls = mgr.getSourceClass(m_BeanClassName);
    return cls;
  }

  protected final void handleNewButton()
  {
    try 
    {
      JavaManager javaManager = JavaManager.getJavaManager(m_Project);
      // The type comes from the project and the element; a BackingFileException here skips all
      // edits and is reported by the outer catch.
      String fullyQualifiedBindingType = BackingFileUtils.getBindingFieldType(
                                            m_Project, m_Element);
      JavaClass bindingTypeClass = javaManager.getClass(
                                      fullyQualifiedBindingType);
      // A null name from the dialog means nothing is generated and the combo is left unchanged.
      String propertyName = PropertyNamePanel.createProperty(getManagedBeanJotClass(),
                                bindingTypeClass, FacesBindingPanel.this);
      if (propertyName != null)
      {
        // The decapitalized name is used to derive the field name and the accessor names, and it
        // is the name added to the combo list.
        propertyName = BackingFileUtils.decapitalize(propertyName);
        String bindingFieldName = BackingFileUtils.
                                     getBindingFieldNameFromPropertyName(propertyName);
        SourceClass selectedSourceClass = getManagedBeanJotClass();
        SourceFile sourceFile = selectedSourceClass.getOwningSourceFile();
        // Every source edit below goes into this one transaction, so the edits are either
        // committed together or aborted together.
        SourceTransaction trans = sourceFile.beginTransaction();
        try 
        {
          // A type with an empty package needs no import, so an import is added only when a
          // package is present.
          if (BackingFileUtils.getPackage(fullyQualifiedBindingType).length()
              != 0)
            SourceUtils.addImport(sourceFile, fullyQualifiedBindingType);
          
          String bindingTypeClassName = BackingFileUtils.getClassName(
                                           fullyQualifiedBindingType);
          // The field is declared with the simple class name, which relies on the import added
          // just above.
          SourceUtils.addField(selectedSourceClass, bindingTypeClassName, bindingFieldName, Modifier.PRIVATE, null);

          // Index 0 holds the getter name and index 1 the setter name, as used in the two
          // addMethod calls below.
          String[] getterNSetterNames = BackingFileUtils.getGetterNSetterNames(
                                           propertyName);

          SourceMethod setter = SourceUtils.addMethod(selectedSourceClass, "void", getterNSetterNames[1], Modifier.PUBLIC);
          SourceUtils.addMethodParameter(setter, bindingTypeClassName, propertyName);
          // Qualifying the field with "this." keeps the assignment correct even if the field name
          // and the parameter name are the same.
          SourceUtils.addExpressionStatement(setter.getBlock(), "this." + bindingFieldName + " = " + propertyName);

          SourceMethod getter = SourceUtils.addMethod(selectedSourceClass, bindingTypeClassName, getterNSetterNames[0], Modifier.PUBLIC);
          SourceUtils.addReturn(getter.getBlock(), bindingFieldName);
          
          javaManager.commitTransaction(trans,
                       new TransactionDescriptor(""));
        }
        catch (Exception e)
        {
          // If any step throws, the transaction is aborted so no partial edits stay in the file.
          trans.abort();
        }
        m_PropertyNames.add(propertyName);
        // The list is re-sorted so the new name takes its alphabetical place; the model is then
        // rebuilt from the list before the name is selected.
        Collections.sort(m_PropertyNames);
        m_MethodNameComboBox.setModel(
          new DefaultComboBoxModel(m_PropertyNames.toArray()));
        m_MethodNameComboBox.setSelectedItem(propertyName);
      }
    }
    catch (BackingFileException e)
    {
      ExceptionDialog.showExceptionDialog(m_Context, e);
    }
  }
  
  protected final void managedBeanChanged()
  {
    Object selectedItem = m_ManagedBeanComboBox.getSelectedItem();
    // NONE is a sentinel compared by identity; choosing it clears the bean and disables both the
    // property combo and the New button.
    if (selectedItem == NONE)
    {
      m_BeanClassName = null;
      m_MethodNameComboBox.setEnabled(false);
      m_MethodNameComboBox.setSelectedItem(null);
      m_NewButton.setEnabled(false);
      return;
    }

    try 
    {
      m_MethodNameComboBox.setEnabled(true);
      ManagedBean managedBean = (ManagedBean) selectedItem;
      m_BeanClassName = managedBean.getManagedBeanClass();
      SourceClass beanClass = getManagedBeanJotClass();
      if (beanClass == null)
      {
        // With no source class to introspect, the combo becomes editable with an empty model so
        // the user can type a property name.
        m_MethodNameComboBox.setEditable(true);
        m_MethodNameComboBox.setModel(new DefaultComboBoxModel());
      }
      else
      {
        JavaManager javaManager = JavaManager.getJavaManager(m_Project);
        PropertyDescriptor[] propertyDescriptors = 
        DesigntimeIntrospectionUtils.getPropertyDescriptors(beanClass,
                                       javaManager);
        // The list is cleared first so it holds only the current bean's properties.
        m_PropertyNames.clear();
        String fullyQualifiedBindingType = 
          BackingFileUtils.getBindingFieldType(m_Project, m_Element);
        for (int i = 0; i < propertyDescriptors.length; i++)
        {
          PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
          // A property is listed only if it has a read method and its type's qualified name equals
          // the binding type exactly, so subtypes or supertypes of the binding type are not
          // offered.
          if (propertyDescriptor.getReadMethod() != null && 
            propertyDescriptor.getPropertyType().getQualifiedName().equals(
             fullyQualifiedBindingType))
          {
            m_PropertyNames.add(propertyDescriptor.getName());
          }
        }
        Collections.sort(m_PropertyNames);
        m_MethodNameComboBox.setModel(
          new DefaultComboBoxModel(m_PropertyNames.toArray()));
      }
      // don't allow the user to add a property to a managedBean if that managedBean is read only
      SourceClass managedBeanSourceClass = getManagedBeanJotClass();
      m_NewButton.setEnabled(
        managedBeanSourceClass != null && 
        !URLFileSystem.isReadOnly(managedBeanSourceClass.getOwningSourceFile().getURL()));
    }
    catch (BackingFileException e)
    {
      ExceptionDialog.showExceptionDialog(m_Context, e);
    }
  }

  protected final String getPairLabel()
  {
    // The label text is read from the VisualArb resource strings.
    return VisualArb.getString(100);
  }   
 
  /**
   * Sorted property names shown in the method combo; managedBeanChanged refills the list and
   * handleNewButton appends to it.
   */
  private final ArrayList m_PropertyNames = new ArrayList();
  private final Context m_Context;
  /**
   * Null when NONE is selected; set from the chosen ManagedBean's class name.
   */
  private String m_BeanClassName;
}
