/*
 * Binds a JSF method binding to a public method of a managed bean class in the project, listing
 * the matching methods and generating new ones in the bean's source. The constructor resolves the
 * binding's parameter and return types once, and methodMatches compares bean methods against them
 * for the bean filter and the method-name combo box. When the user picks a bean,
 * managedBeanChanged stores its class name, rebuilds the sorted m_MatchingMethodNames list and
 * decides whether the combo box and New button can be used. Both handleNewButton and
 * createMethodIfNecessary reach createMethod, which checks the bean's source file out through VCS,
 * adds the method inside a source transaction and returns an undoable edit.
 */
package oracle.jdeveloper.webapp.faces;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import javax.swing.DefaultComboBoxModel;
import javax.swing.undo.UndoableEdit;

import oracle.bali.xml.gui.jdev.undo.UndoableEditIdeCommand;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.net.URLFileSystem;
import oracle.ide.vcs.VCSManager;
import oracle.ide.vcs.VCSTask;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.inspector.propertyeditor.AbstractFacesBindingPanel;
import oracle.jdevimpl.webapp.inspector.propertyeditor.MethodNamePanel;

import org.w3c.dom.Element;

public class FacesMethodBindingPanel extends AbstractFacesBindingPanel
{

  /**
   * Creates a <code>FacesMethodBindingPanel</code>.
   * @param binding The method binding whose parameter and return types
   * the bean methods are matched against.
   */
  public FacesMethodBindingPanel(Element element, String mbName, Context context,
                                 MethodBinding binding)
  {
    super(element, mbName, context);
    m_MethodBinding = binding;
    // The types are resolved once, through the project's JavaManager, and stored in final fields,
    // so every later call to methodMatches compares against the same arrays.
    JavaManager mgr = JavaManager.getJavaManager(m_Project);
    m_MethodBindingParamTypes =
    BackingFileUtils.convertParametersToJavaTypeArray(m_MethodBinding.getParameters(),
                                                      mgr);
    m_ReturnType = mgr.getClass(m_MethodBinding.getReturnType());
  }
  
  /**
   * Read by managedBeanChanged: when set, picking a bean with source preselects a unique method
   * name suggested for this binding and element.
   */
  public void setDefaultMethodNameMode(boolean flag)
  {
    m_DefaultMethodNameMode = flag;
  }

  public JavaClass getManagedBeanJavaClass()
  {
    // m_BeanClassName is cleared when the NONE entry is selected, so no bean yields null here.
    if (m_BeanClassName == null)
    {
      return null;
    }
    final JavaManager mgr =
      JavaManager.getJavaManager(m_Project);

    return mgr.getClass(m_BeanClassName);
  }

  public SourceClass getManagedBeanSourceClass()
  {
    JavaClass jc = getManagedBeanJavaClass();
    if (jc != null)
    {
      // The source element is cast to SourceClass; callers treat a null result as "no editable
      // source" and skip code generation.
      return (SourceClass)jc.getSourceElement();
    }
    else
    {
      return null;
    }
  }

  /**
   * Creates the bound method in the managed bean's source if it does not
   * exist yet.
   * @return the edit for the added method, or null if nothing was added.
   */
  public UndoableEdit createMethodIfNecessary() throws Exception
  {
    // Only the name and the binding's parameter types are used in the lookup below; the return
    // type is not compared, so a same-named method with matching parameters counts as existing.
    final String methodName = getMethodName();

    final SourceClass sourceClass = getManagedBeanSourceClass();
    if (sourceClass != null)
    {
      // Check that the method does not exist
      final JavaMethod jMeth =
      sourceClass.getMethod(methodName, m_MethodBindingParamTypes);
      if (jMeth == null)
      {
        return createMethod(methodName);
      }
    }
    return null;
  }
  
  /**
   * Returns whether the java method matches the JSF binding.
   * @param jMeth the method to check
   * @param checkReturnType whether the return type must match as well
   * @return true if the method is public and its signature matches
   */
  protected boolean methodMatches(final JavaMethod jMeth, boolean checkReturnType)
  {
    boolean match = false;
    // A non-public method never matches, whatever its signature.
    if ((jMeth.getModifiers() & Modifier.PUBLIC) != 0)
    {
      final JavaType[] declParamTypes = jMeth.getParameterTypes();
      final int dC = declParamTypes.length;
      
      // For example, a binding with one parameter type never matches a method declaring two,
      // because the counts differ before any type is compared.
      if ((dC == m_MethodBindingParamTypes.length) && 
          (!checkReturnType || ModelUtil.areEqual(jMeth.getReturnType(), m_ReturnType)))
      {
        match = true;
        // Parameters are compared position by position and the first unequal pair ends the loop
        // with match false.
        for (int z = 0; z < dC; z++) {
          if (!ModelUtil.areEqual(declParamTypes[z], m_MethodBindingParamTypes[z])) {
            match = false;
            break;
          }
        }
      }
    }
    return match;
  }

  @Override
  protected final boolean shouldAddManagedBeanToInitialList(ManagedBean bean)
  {
    final JavaManager mgr =
      JavaManager.getJavaManager(m_Project);
    String beanClassName = bean.getManagedBeanClass();
    // A bean with no class name, null or empty, is never offered.
    if (beanClassName == null || beanClassName.length() == 0)
    {
      return false;
    }
    final JavaClass jc = mgr.getClass(beanClassName);

    if (jc != null)
    {
      // The bean is listed whenever its class can be resolved.
      final Collection methods = jc.getMethods();
      if (!methods.isEmpty())
      {
        final Iterator iterator = methods.iterator();
        JavaMethod jMeth;
        while (iterator.hasNext())
        {
          jMeth = (JavaMethod)iterator.next();
          if (methodMatches(jMeth,true))
          {
            return true;
          }
        }
      }
      return true;
    }
    return false;
  }

  @Override
  protected final void handleNewButton()
  {
    // get all methods with the correct signature name
    final ArrayList<String> sigMatchingMethods = new ArrayList<String>();

    // Return types are ignored here (false), so the dialog receives every public method whose
    // parameters fit, and can use them to reject or flag names already taken by such methods.
    final Collection methods = getManagedBeanJavaClass().getMethods();
    if (!methods.isEmpty())
    {
      final Iterator iterator = methods.iterator();
      JavaMethod jMeth;
      while (iterator.hasNext())
      {
        jMeth = (JavaMethod)iterator.next();
        if (methodMatches(jMeth,false))
        {
          sigMatchingMethods.add(jMeth.getName());
        }
      }
    }
    // open dialog
    final String newMethodName = MethodNamePanel.createMethod(this,
                                                              Collections.unmodifiableList(sigMatchingMethods));
  
    if (newMethodName != null)
    {
      // checkout source file if needed
      boolean created = false;
      try
      {
        final VCSManager vcsMgr = VCSManager.getVCSManager();
        // This checkout prompt runs before createMethod, which asks VCS again for the same file; a
        // false result leaves created false and the list untouched.
        VCSTask task = new VCSTask(new URL[]{ getManagedBeanSourceClass().getOwningSourceFile().getURL() })
        {
        };
        Future<Boolean> f =  vcsMgr.checkOutUsingUI(task);
        if (f.get().booleanValue())
        {
          // add new method to source file
          final UndoableEdit edit = createMethod(newMethodName);
          // add undo
          if (edit != null)
          {
            CommandProcessor.getInstance().invoke(new UndoableEditIdeCommand(edit));
          }
          created = true;
        }
      }
      catch (CancellationException ce)
      {
        MessageDialog.error(this, VisualArb.getString(105),
                            VisualArb.getString(103),
                            null);
      }
      catch (Exception e)
      {
        MessageDialog.error(this, e.getMessage(),
                            VisualArb.getString(103),
                            null);
      }
      if (created)
      {
        // refresh list
        m_MatchingMethodNames.add(newMethodName);
        // The new name is added and the list re-sorted so the combo model stays in the same
        // alphabetical order that managedBeanChanged builds.
        Collections.sort(m_MatchingMethodNames);
        m_MethodNameComboBox.setModel(new DefaultComboBoxModel(m_MatchingMethodNames.toArray()));
        // reset selection to newly added item
        final Object old = m_MethodNameComboBox.getSelectedItem();
        m_MethodNameComboBox.setSelectedItem(newMethodName);
        // ensure that selection has happened. Same method name may have been
        // selected already and JCB suppresses selection event upon re-setting.
        if (ModelUtil.areEqual(old, newMethodName))
        {
          // Clearing and then setting the selection forces the combo box to fire a selection
          // change even when the new name was already selected.
          m_MethodNameComboBox.setSelectedItem(null);
          m_MethodNameComboBox.setSelectedItem(newMethodName);
        }
      }
    }
  }

  @Override
  protected final void managedBeanChanged()
  {
    final Object selectedItem = m_ManagedBeanComboBox.getSelectedItem();
    if (selectedItem == NONE)
    {
      // With no bean chosen there is nothing to bind, so the method combo box and New button are
      // disabled and the selection is cleared.
      m_BeanClassName = null;
      m_MethodNameComboBox.setEnabled(false);
      m_MethodNameComboBox.setSelectedItem(null);
      m_NewButton.setEnabled(false);
    }
    else
    {
      m_MethodNameComboBox.setEnabled(true);
      final ManagedBean bean = (ManagedBean)selectedItem;
      m_BeanClassName = bean.getManagedBeanClass();
      final JavaManager mgr = JavaManager.getJavaManager(m_Project);
      final JavaClass jc = getManagedBeanJavaClass();
      if (jc == null)
      {
        // An unresolvable class gets an empty, editable list so a method name can still be typed
        // in by hand.
        m_MethodNameComboBox.setEditable(true);
        m_MethodNameComboBox.setModel(new DefaultComboBoxModel());
      }
      else
      {
        m_MatchingMethodNames.clear();
        final Collection methods = jc.getMethods();
        if (!methods.isEmpty())
        {
          final Iterator iterator = methods.iterator();
          JavaMethod jMeth;
          while (iterator.hasNext())
          {
            jMeth = (JavaMethod)iterator.next();
            // Unlike handleNewButton, this list requires the return type to match as well.
            if (methodMatches(jMeth,true))
            {
              m_MatchingMethodNames.add(jMeth.getName());
            }
          }
        }

        if (!m_EditableMode)
        {
          m_MethodNameComboBox.setEditable(false);
        }
        else
        {
          // In editable mode, typing a name is only allowed when the bean's source file can be
          // written or checked out.
          m_MethodNameComboBox.setEditable(isSourceModifiable(jc));
        }
        Collections.sort(m_MatchingMethodNames);
        m_MethodNameComboBox.setModel(new DefaultComboBoxModel(m_MatchingMethodNames.toArray()));
        // The selection is cleared after the model is replaced, so nothing stays preselected
        // unless the default-name mode below supplies a name.
        m_MethodNameComboBox.setSelectedItem(null);
        if (m_DefaultMethodNameMode)
        {
          final SourceClass sc = getManagedBeanSourceClass();
          if (sc != null)
          {
            final String suggestedMethodName =
              BackingFileUtils.getUniqueMethodBindingMethodName(sc,
                                                                mgr,
                                                                m_MethodBinding,
                                                                m_Element);
            m_MethodNameComboBox.setSelectedItem(suggestedMethodName);
          }
        }
      }
      final SourceClass jc2 = getManagedBeanSourceClass();
      // The New button needs the bean's source class and a file that is either writable or can be
      // checked out through VCS.
      m_NewButton.setEnabled(
        ((jc2 != null) && (!URLFileSystem.isReadOnly(jc2.getOwningSourceFile().getURL()) || VCSManager.getVCSManager().canCheckOut(jc2.getOwningSourceFile().getURL()))));
    }
  }

  @Override
  protected final String getPairLabel()
  {
    return VisualArb.getString(101);
  }
  
  /**
   * Hook run inside createMethod's open source transaction; an override must change sc only
   * through that transaction so that commit and abort cover its edits.
   */
  protected void handleNewMethodCodeGeneration(SourceClass sc, String methodName)
    {
      BackingFileUtils.addMethodBinding(sc, m_MethodBinding, methodName);
    }

  /**
   * Returns false when the class has no source element or owning file, such as a class without
   * source.
   */
  private boolean isSourceModifiable(final JavaClass jc)
  {
    final SourceElement se = jc.getSourceElement();
    if (se != null)
    {
      final SourceFile sf = se.getOwningSourceFile();
      if (sf != null)
      {
        // A read-only file still counts as modifiable when VCS reports it can be checked out.
        return (!URLFileSystem.isReadOnly(sf.getURL()) || VCSManager.getVCSManager().canCheckOut(sf.getURL()));
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  private UndoableEdit createMethod(String methodName) throws Exception
  {
    UndoableEdit edit = null;
    final SourceClass sc = getManagedBeanSourceClass();

    try
    {
      VCSManager vcsMgr = VCSManager.getVCSManager();
      Future<Boolean> f = vcsMgr.checkOutUsingUI(
        new VCSTask(new URL[]{sc.getOwningSourceFile().getURL()})
        {
        });
      // A refused or cancelled checkout surfaces as an Exception carrying the same message, so no
      // transaction is started on a file that was not checked out.
      if (! f.get().booleanValue())
        throw new Exception(VisualArb.getString(104));
    }
    catch (CancellationException ce1)
    {
      throw new Exception(VisualArb.getString(104));
    }
    final SourceTransaction st = sc.getOwningSourceFile().beginTransaction();

    boolean sourceTransSuccess = false;

    try
    {
      handleNewMethodCodeGeneration(sc, methodName);
      // The commit yields the undoable edit that handleNewButton passes to the CommandProcessor
      // for undo.
      edit = st.commit();
      sourceTransSuccess = true;
    }
    finally
    {
      if (!sourceTransSuccess)
      {
        // Reached only when code generation or commit throws; the transaction is aborted so the
        // source is left unchanged and the exception still reaches the caller.
        st.abort();
      }
    }

    return edit;
  }

  private final JavaType[] m_MethodBindingParamTypes;
  /**
   * Shared by managedBeanChanged, which rebuilds it for each bean, and handleNewButton, which
   * appends to it; it is kept sorted and backs the method combo box model.
   */
  private final ArrayList<String> m_MatchingMethodNames = new ArrayList<String>();
  private final JavaType m_ReturnType;

  private final MethodBinding m_MethodBinding;

  private boolean m_DefaultMethodNameMode;

  /**
   * Set from the selected bean and cleared for NONE; every lookup of the bean's class goes through
   * this name.
   */
  private String m_BeanClassName;
}
