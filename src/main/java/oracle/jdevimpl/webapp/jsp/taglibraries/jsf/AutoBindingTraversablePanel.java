package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.util.ResourceUtils;
import oracle.ide.wizard.WizardCallbacks;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.ui.HeaderPanel;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.controls.PackagePopup;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.legacy.JotNames;
import oracle.jdeveloper.jsp.faces.JsfFeatureManager;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileException;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.config.FacesConfigUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppTraversablePanel;

public class AutoBindingTraversablePanel
    extends AbstractWebAppTraversablePanel
{
  public AutoBindingTraversablePanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    // Create the button group.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(m_DoNotAutoBindRadioButton);
    buttonGroup.add(m_CreateNewManagedBeanRadioButton);
    buttonGroup.add(m_UseExistingManagedBeanRadioButton);

    // "Do not bind" is the initial choice; init may switch the selection to creating a new bean.
    m_DoNotAutoBindRadioButton.setSelected(true);

    // set renderer to show nice labels.
    m_ManagedBeanComboBox.setRenderer(new ManagedBeanFacesConfigPairListCellRenderer());

    // Setup the listeners.
    m_DoNotAutoBindRadioButton.addItemListener(m_InnerListeners);
    m_CreateNewManagedBeanRadioButton.addItemListener(m_InnerListeners);
    m_UseExistingManagedBeanRadioButton.addItemListener(m_InnerListeners);
    // The package field acts as the browse button's action listener, so pressing the button opens
    // the package popup.
    m_PackageBrowseButton.addActionListener(m_PackageTextField);

    // Setup the resource strings.
    m_InformationLabel.setText(JsfArb.getString(47));

    // The resource text replaces the literals set in jbInit, so jbInit must run first.
    ResourceUtils.resLabel(m_ManagedBeanLabel, m_ManagedBeanComboBox,
                      JsfArb.getString(51));
    ResourceUtils.resButton(m_DoNotAutoBindRadioButton, JsfArb.getString(49));
    ResourceUtils.resButton(m_UseExistingManagedBeanRadioButton, JsfArb.getString(57));
    ResourceUtils.resLabel(m_PackageLabel, m_PackageTextField, JsfArb.getString(58));
    ResourceUtils.resLabel(m_ClassLabel, m_ClassTextField, JsfArb.getString(59));
    ResourceUtils.resLabel(m_ManagedBeanNameLabel, m_ManagedBeanNameTextField,
                      JsfArb.getString(60));
    ResourceUtils.resButton(m_PackageBrowseButton, JsfArb.getString(61));
    ResourceUtils.resButton(m_CreateNewManagedBeanRadioButton, JsfArb.getString(62));

    // TestAutomation
    m_DoNotAutoBindRadioButton.setName( "auto-binding-panel#auto-bind-checkbox" );
    m_ManagedBeanComboBox.setName("auto-binding-panel#managed-beans-combobox");
  }

    private static final class DefaultManagedBeanFactory implements ManagedBeanFactory
    {
        /**
         * @see oracle.jdevimpl.webapp.jsp.taglibraries.jsf.AutoBindingTraversablePanel.ManagedBeanFactory#createManagedBean(oracle.ide.util.Namespace, oracle.jdeveloper.model.JspSourceNode, oracle.javatools.parser.java.v2.model.SourceClass)
         */
        public void createManagedBean( Namespace namespace, JspSourceNode jspSourceNode, SourceClass sourceClass ) throws BackingFileException
        {
            Context context = (Context)namespace.get( "Context" );
            Project project = context.getProject();
            // Find the preferred faces-config.xml file.
            FacesConfig facesConfig = (FacesConfig)namespace.get( PREFERRED_FACES_CONFIG_KEY );
            // When the flag is absent it counts as false, so the preferred file is checked for
            // editability by default.
            Boolean dontCheckEditableBoolean = (Boolean)namespace.get( DONT_CHECK_FACES_CONFIG_EDITABLE );

            boolean dontCheckEditable = dontCheckEditableBoolean != null ? dontCheckEditableBoolean.booleanValue() : false;

            // Check that the preferred faces-config.xml file is still editable
            // in the project.
            if (facesConfig != null && !dontCheckEditable)
            {
                // A preferred file that the project can no longer edit is dropped, and the lookup
                // below is used instead.
                if (!FacesConfigUtils.isFacesConfigEditable(facesConfig, project))
                    facesConfig = null;
            }

            if (facesConfig == null)
            {
                // Find or create a faces-config.xml file.
                facesConfig = FacesConfigManager.findOrCreate(context);
                if (facesConfig == null)
                    throw new BackingFileException("No faces config available");
            }

            // Create the new managed bean.
            String managedBeanName = (String)namespace.get( MANAGED_BEAN_NAME_KEY );
            // The flag lets the finally block roll back on any exception thrown before the commit,
            // while the exception still propagates to the caller.
            boolean transSucceeded = false;
            facesConfig.startTransaction("Add Managed Bean"); //NOTRANS-CHANGE
            try
            {
              BackingFileUtils.createAutoBindingManagedBean(managedBeanName,
                                                            sourceClass.getQualifiedName(),
                                                            facesConfig, project,
                                                            jspSourceNode);
              facesConfig.commitTransaction();
              transSucceeded = true;
            }
            finally
            {
              if (!transSucceeded)
                facesConfig.rollbackTransaction();
            }

            // Ensure that all the components on the page are correctly bound.
            JDevXmlContext xmlContext = IdeHelper.getXmlContext(jspSourceNode, context);
            // Binding runs only after the bean has been committed, so the page never refers to a
            // bean that was rolled back.
            FacesUtils.setAutoBinding(jspSourceNode, xmlContext, managedBeanName, facesConfig);
            
        }
    }

    /**
     * Hooks up auto binding of components between the newly created JSP in the <code>namespace</code>
     * argument and the new or existing backing bean that the user indicated they wanted to create or
     * use.
     * 
     * @param namespace the namespace used by the auto binding wizard panel
     * @param jspSourceNode the JSP that is being auto bound
     * @throws BackingFileException
     */
    public static void hookupAutoBindingIfNeeded( Namespace namespace, final JspSourceNode jspSourceNode ) throws BackingFileException
    {
        // Uses the default factory, which registers the new bean in a faces-config file.
        hookupAutoBindingIfNeeded( namespace, jspSourceNode, new DefaultManagedBeanFactory() );
    }
    
    public static interface ManagedBeanFactory
    {
        /**
         * Callback to create a new managed bean
         * 
         * @param namespace namespace used by the auto binding wizard panel
         * @param jspSourceNode JSP that is being auto bound
         * @param backingFile newly created class used as the backing bean
         * @throws BackingFileException
         */
        void createManagedBean( Namespace namespace, JspSourceNode jspSourceNode, SourceClass backingFile ) throws BackingFileException;
    }
    
    /**
     * Hooks up auto binding of components between the newly created JSP in the <code>namespace</code>
     * argument and the new or existing backing bean that the user indicated they wanted to create or
     * use.  The <code>managedBeanFactory</code> argument is used to support creating a new backing bean.
     * 
     * @param namespace the namespace used by the auto binding wizard panel
     * @param jspSourceNode the JSP that is being auto bound
     * @param managedBeanFactory the <code>ManagedBeanFactory</code> class that is used to create a new backing bean
     * @throws BackingFileException
     */    
    public static void hookupAutoBindingIfNeeded( Namespace namespace, JspSourceNode jspSourceNode, ManagedBeanFactory managedBeanFactory ) throws BackingFileException
    {
        final Context context = (Context)namespace.get( "Context" );
        Project project = context.getProject();

        // AUTO_BIND_KEY must be present in the namespace; a missing value fails the unboxing with
        // a NullPointerException.
        if( ((Boolean)namespace.get(AUTO_BIND_KEY)).booleanValue() )
        {
          // Make sure the namespace has the keys which tell us what to do.
          if (namespace.get(CONTEXT_DEFAULTED_KEY) == null)
            defaultNamespace(namespace, project);

          // After defaultNamespace, or after onExit with auto binding chosen, this key is always
          // set.
          boolean createManagedBean =
            ((Boolean)namespace.get(CREATE_NEW_MANAGED_BEAN_KEY)).booleanValue();
          // Create a new managed bean if requested by the user.
          if( createManagedBean )
          {
            // This is the fully qualified name, built from package and short class name in onExit
            // or generated in defaultNamespace.
            String newBackingFileClassName = (String)namespace.get(NEW_MANAGED_BEAN_CLASS_NAME_KEY);

            // Get the SourceClass representing the new file.
            SourceClass sourceClass =
              BackingFileUtils.createDefaultSourceClass(project, newBackingFileClassName);

            // Bean registration is delegated so that callers can supply their own factory. The
            // default factory registers the bean in a faces-config file and then binds the page.
            managedBeanFactory.createManagedBean( namespace, jspSourceNode, sourceClass );
          }
          // If we are not creating a new managed bean then simply ensure
          // that all the components on the page are correctly bound.
          else
          {
            String managedBeanName = (String)namespace.get(MANAGED_BEAN_NAME_KEY);
            // FACES_CONFIG_KEY is only recorded by onExit for an existing bean, so this branch
            // relies on the panel having been passed forward.
            FacesConfig facesConfig = (FacesConfig)namespace.get(FACES_CONFIG_KEY);
            JDevXmlContext xmlContext = IdeHelper.getXmlContext(jspSourceNode, context);
            FacesUtils.setAutoBinding(jspSourceNode, xmlContext, managedBeanName, facesConfig);
          }
        }
    }

  /**
   * Fills the namespace with defaults for creating a new managed bean when
   * the panel has not recorded the user's choices.
   */
  private static void defaultNamespace(Namespace namespace, Project project)
  {
    namespace.put(CREATE_NEW_MANAGED_BEAN_KEY, Boolean.TRUE);

    FileBuilderModel builderModel =
      (FileBuilderModel)namespace.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");
    // The file builder model must already be in the namespace; it is read without a null check.
    URL jspURL = builderModel.getURL();

    // Find the preferred faces-config.xml file.
    FacesConfig facesConfig = (FacesConfig)namespace.get(PREFERRED_FACES_CONFIG_KEY);
    Boolean dontCheckEditableBoolean = (Boolean)namespace.get(DONT_CHECK_FACES_CONFIG_EDITABLE);
    boolean dontCheckEditable = dontCheckEditableBoolean != null ? dontCheckEditableBoolean.booleanValue() : false;

    if (facesConfig != null && !dontCheckEditable)
    {
      if (!FacesConfigUtils.isFacesConfigEditable(facesConfig, project))
        facesConfig = null;
    }

    if (facesConfig == null)
      facesConfig = FacesConfigManager.findFacesConfig((Context)namespace.get("Context"));

    String defaultClassName = BackingFileUtils.getUniqueDefaultAutoBindingBackingFileClassName(project, jspURL);
    String defaultManagedBeanName =
      BackingFileUtils.getUniqueDefaultAutoBindingBackingBeanName(project, jspURL, facesConfig);

    namespace.put(MANAGED_BEAN_NAME_KEY, defaultManagedBeanName);
    namespace.put(NEW_MANAGED_BEAN_CLASS_NAME_KEY, defaultClassName);
  }

    /**
     * Static pairing of ManagedBean and the FacesConfig that defines it.
     */
    private static final class ManagedBeanFacesConfigPair
    {
        /**
         * @param managedBean
         * @param facesConfig
         */
        public ManagedBeanFacesConfigPair( ManagedBean managedBean, FacesConfig facesConfig )
        {
            m_ManagedBean = managedBean;
            m_FacesConfig = facesConfig;
        }

        public final ManagedBean  m_ManagedBean;
        public final FacesConfig  m_FacesConfig;
    }


  //-------------------------------------------------------------------------
  //------- DefaultListCellRenderer support

  private final static class ManagedBeanFacesConfigPairListCellRenderer
    extends DefaultListCellRenderer
  {
    public ManagedBeanFacesConfigPairListCellRenderer()
    {
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
      // Lists show the bean name only. Any value that is not a pair is rendered unchanged.
      if( value instanceof ManagedBeanFacesConfigPair ) {
        value = ((ManagedBeanFacesConfigPair)value).m_ManagedBean.getManagedBeanName();
      }
      return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
  }


  //-------------------------------------------------------------------------
  //------- Inner Listeners

  private final class InnerListeners
    implements ItemListener
  {
    public void itemStateChanged( ItemEvent itemEvent )
    {
      // The layout is adjusted before the header so that both reflect the same selection.
      adjustDialog();
      updateHeader();
    }
  }


  //-------------------------------------------------------------------------
  //------- Overriden Methods

  protected void init( TraversableContext tc )
  {
    // Collect the unbound managed beans of the editable Faces Configs.

    boolean isExclusiveBackingBeanScopeFeatureEnabled =  
            JsfFeatureManager.getJsfFeatureManager().isExclusiveBackingBeanScopeFeatureEnabled(m_Context.getProject());
    
    // Beans are de-duplicated by name across all editable configs, so the first config that
    // defines a name wins.
    HashSet usedNames = new HashSet();
    Iterator i = FacesConfigManager.getEditableFacesConfigs(m_Context.getProject()).iterator();
    while( i.hasNext() )
    {
      FacesConfig facesConfig = (FacesConfig)i.next();
      Iterator mbi = facesConfig.getManagedBeans().iterator();
      while( mbi.hasNext() )
      {
        ManagedBean mb = (ManagedBean)mbi.next();
        String managedBeanName = mb.getManagedBeanName();
        // Only named, unbound beans are listed. When exclusive backing-bean scope is on, only
        // beans with the "backingBean" scope are listed.
        if (managedBeanName != null && 
            managedBeanName.length() != 0 &&
              !usedNames.contains(managedBeanName) &&
                !BackingFileUtils.isManagedBeanBound(mb) && 
                  (!isExclusiveBackingBeanScopeFeatureEnabled || 
                   "backingBean".equals(mb.getManagedBeanScope())))
        {
          usedNames.add(managedBeanName);
          m_ManagedBeans.add(new ManagedBeanFacesConfigPair(mb, facesConfig));
        }
      }
    }

    // Create the new model for the ComboBox
    m_ManagedBeanComboBox.setModel(new DefaultComboBoxModel(m_ManagedBeans.toArray()));

    // Setup the radio buttons etc.
    boolean haveManagedBeans = m_ManagedBeans.size() != 0;

    // Disable the Use existing radio button if not managed beans are
    // available.
    m_UseExistingManagedBeanRadioButton.setEnabled(haveManagedBeans);

    // The choice to create a new bean follows the incoming auto-bind flag; otherwise the group
    // keeps "do not bind" as selected by the constructor.
    m_CreateNewManagedBeanRadioButton.setSelected(((Boolean)tc.get(AUTO_BIND_KEY)).booleanValue());

    adjustDialog();
  }

  public void onEntry( TraversableContext tc )
  {
    // Get the context
    m_Context = (Context)tc.get("Context");

    // Let our superclass deal with changing its views.
    super.onEntry(tc);

    // The package popup needs the project before the defaulting step fills in its text.
    m_PackageTextField.setProject( m_Context.getProject() );

    // Default the class name and package name.
    defaultManagedBeanCreationIfNeeded(tc);

    // Update the wizard button to take account of any models changes.
    WizardCallbacks wizardCallbacks = tc.getWizardCallbacks();
    if (wizardCallbacks != null)
    {
      // Only the third button state is forced on, which lets the wizard finish from this page.
      wizardCallbacks.wizardEnableButtons(null, null, Boolean.TRUE);

      wizardCallbacks.wizardSetInitialFocus(m_DoNotAutoBindRadioButton);
    }

    // Make sure the header is correct.
    updateHeader();
  }

  public void onExit( TraversableContext tc )
    throws TraversalException
  {
    super.onExit( tc );

    // Only record the choices when moving forward.
    if( tc.getDirection() == 1 )
    {
        // Marks the namespace as filled by the panel, so hookupAutoBindingIfNeeded will not
        // overwrite these choices with defaults.
        tc.put(CONTEXT_DEFAULTED_KEY, Boolean.TRUE);
      // Record whether we are doing auto binding and if so any additional
      // information we may have to go with that.
      if( m_DoNotAutoBindRadioButton.isSelected() )
      {
        tc.put(AUTO_BIND_KEY, Boolean.FALSE);
      }
      else
      {
        // Auto binding is required.
        tc.put(AUTO_BIND_KEY, Boolean.TRUE);

        // See if we need to create the managed bean.
        if( m_CreateNewManagedBeanRadioButton.isSelected() )
        {
          tc.put(CREATE_NEW_MANAGED_BEAN_KEY, Boolean.TRUE);
            
            // The bean name is trimmed, but the class and package names are not, so surrounding
            // spaces make those names invalid identifiers.
            String managedBeanName = m_ManagedBeanNameTextField.getText().trim();
            if( managedBeanName.length() == 0 )
          {
            throw new TraversalException( JsfArb.getString(63) );
          }
          else
          {
            // Now check to ensure that the managed bean name is not currently being used.
            if( FacesConfigUtils.getManagedBeanByName( FacesConfigManager.getMergedFacesConfig( m_Context), managedBeanName ) != null )
            {
              throw new TraversalException( JsfArb.getString(64) );
            }
          }
          tc.put(MANAGED_BEAN_NAME_KEY, managedBeanName);

          // Get the package and class the entries.  Ensure they are both
          // filled and also valid identifiers.
            String packageName = m_PackageTextField.getText();
            String className   = m_ClassTextField.getText();
          if( className.length() == 0 )
          {
              throw new TraversalException( JsfArb.getString(65) );
          }
          if( !JotNames.isValidIdentifier(className) )
          {
              throw new TraversalException( JsfArb.getString(66) );
          }
          // An empty package is allowed and produces a class in the default package.
          if( packageName.length() != 0 && !JotNames.isValidClassName(packageName) )
          {
              throw new TraversalException( JsfArb.getString(67) );
          }

          // Form the new qualified class name.
            String qualifiedClassName;
            if( packageName.length() != 0 )
              qualifiedClassName = packageName + '.' + className;
          else
              qualifiedClassName = className;

          // Now check to see if that class already exists.
          if( JavaManager.getJavaManager(m_Context.getProject()).getClass(qualifiedClassName) != null )
          {
              throw new TraversalException( JsfArb.getString(68) );
          }
          tc.put(NEW_MANAGED_BEAN_CLASS_NAME_KEY, qualifiedClassName);
        }
        // We are using an existing managed bean.
        else
        {
          tc.put(CREATE_NEW_MANAGED_BEAN_KEY, Boolean.FALSE);

          // Get the managed bean that was selected.
          ManagedBeanFacesConfigPair managedBeanFacesConfigPair =
            (ManagedBeanFacesConfigPair)m_ManagedBeanComboBox.getSelectedItem();
          ManagedBean                managedBean            =  managedBeanFacesConfigPair.m_ManagedBean;

          // Make sure that the class exists.
          String                    managedBeanClassName = managedBean.getManagedBeanClass();
          // The bean's class must already resolve in the project, because binding adds members to
          // that existing class.
          if( JavaManager.getJavaManager(m_Context.getProject()).getClass(managedBeanClassName) == null )
          {
            // NLS-TRANSLATE-IGNORE
              String message = MessageFormat.format(JsfArb.getString(52),
                                                    managedBeanClassName,
                                                    managedBean.getManagedBeanName());
            throw new TraversalException( message );
          }

          // Record what is needed into the namespace.
          tc.put(MANAGED_BEAN_NAME_KEY, managedBean.getManagedBeanName());
          tc.put(FACES_CONFIG_KEY, managedBeanFacesConfigPair.m_FacesConfig);
        }
      }
    }

    // Cleared on every exit, including going back. onEntry sets it again before anything else uses
    // it.
    m_Context = null;
  }

  //-------------------------------------------------------------------------
  //------- Private Methods

  private void adjustDialog()
  {
    // Enable / disable the parts of the dialog depending on the radio button status.
    newManagedBeanComponents( m_CreateNewManagedBeanRadioButton.isSelected() );
    boolean haveManagedBeans = m_ManagedBeans.size() != 0;
    // The combo box stays disabled when there are no beans, even if its radio button is selected.
    m_ManagedBeanComboBox.setEnabled( haveManagedBeans && m_UseExistingManagedBeanRadioButton.isSelected() );
  }


  private void updateHeader()
  {
    // Find our heder panel ancestor.
    Container p = getParent();
    // The panel may sit directly inside a HeaderPanel or one level deeper. Only those two
    // ancestors are checked.
    if( p != null )
    {
      HeaderPanel hp = p instanceof HeaderPanel ? (HeaderPanel)p : null;
      if ( hp == null && (p=p.getParent()) instanceof HeaderPanel )
          hp = (HeaderPanel)p;
      if ( hp != null )
      {
          // Get the correct panel properties.
        int key = 69;
        if( m_UseExistingManagedBeanRadioButton.isSelected() )
          key = 70;
        else
        if( m_CreateNewManagedBeanRadioButton.isSelected() )
          key = 71;

        String ticker = JsfArb.getString(key);
        // Set the ticker message.
        hp.getHeader().setRollupStatusText( ticker );
        hp.getHeader().revalidate();
      }
    }
  }


  private void newManagedBeanComponents( boolean enable )
  {
    m_ManagedBeanNameTextField.setEnabled( enable );
    m_PackageTextField.setEnabled( enable );
    // The class name is the short name; the package is entered separately, and onExit joins the
    // two with a dot.
    m_ClassTextField.setEnabled( enable );
    m_PackageBrowseButton.setEnabled( enable );
  }

  /**
   * Re-runs the defaulting on every entry to the panel, but only while the user has not edited any
   * of the three fields. If the name field still matches the last defaulted value but the class or
   * package field was edited, nothing is defaulted. Editing any one field keeps all three as the
   * user left them.
   */
  private void defaultManagedBeanCreationIfNeeded(TraversableContext tc)
  {
    // We only change the default managed bean/class/name if the fields
    // were never defaulted, or the values we previously defaulted have
    // not been modified by the user.
    if (m_DefaultedManagedBeanName != null &&
      (!m_DefaultedManagedBeanName.equals(m_ManagedBeanNameTextField.getText()) ||
       !m_DefaultedClassName.equals(m_ClassTextField.getText()) ||
       !m_DefaultedPackageNameName.equals(m_PackageTextField.getText())))
    {
      return;
    }

    FileBuilderModel builderModel =
      (FileBuilderModel)tc.get("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY");

    // Get the faces config.

    Project project = m_Context.getProject();
    URL jspURL = builderModel.getURL();

    // Find the preferred faces-config.xml file.
    FacesConfig facesConfig = (FacesConfig)tc.get(PREFERRED_FACES_CONFIG_KEY);
    Boolean dontCheckEditableBoolean = (Boolean)tc.get(DONT_CHECK_FACES_CONFIG_EDITABLE);
    boolean dontCheckEditable = dontCheckEditableBoolean != null ? dontCheckEditableBoolean.booleanValue() : false;

    // Check that the preferred faces-config.xml file is still editable
    // in the project.
    if (facesConfig != null && !dontCheckEditable)
    {
      if (!FacesConfigUtils.isFacesConfigEditable(facesConfig, project))
        facesConfig = null;
    }

    // Find a faces-config.xml file to use.
    if (facesConfig == null)
      facesConfig = FacesConfigManager.findFacesConfig(m_Context);

    String defaultClassName = BackingFileUtils.getUniqueDefaultAutoBindingBackingFileClassName(project, jspURL);
    // A class name with no package gives dot == -1. Then substring(dot+1) is the whole name, but
    // substring(0, -1) throws, so the generated name must carry a package. For
    // "view.backing.Page1", dot is 12, the short name is "Page1" and the package is
    // "view.backing".
    int dot = defaultClassName.lastIndexOf('.');
    String defaultManagedBeanName =
      BackingFileUtils.getUniqueDefaultAutoBindingBackingBeanName(project, jspURL, facesConfig);
    String defaultShortClassName = defaultClassName.substring(dot+1);
    String defaultPackageName = defaultClassName.substring(0, dot);

    // In Web Shaping mode, shaping values take precedence over the defaults.
    // Whatever is filled in is remembered as the defaulted value.
    if (shapingModeEnabled)
    {
      if (shapingManagedBeanName != null)
      {
        m_ManagedBeanNameTextField.setText(shapingManagedBeanName);
        m_DefaultedManagedBeanName = shapingManagedBeanName;
      }
      else
      {
        m_ManagedBeanNameTextField.setText(defaultManagedBeanName);
        m_DefaultedManagedBeanName = defaultManagedBeanName;
      }

      if (shapingManagedBeanClass != null)
      {
        m_ClassTextField.setText(shapingManagedBeanClass);
        m_DefaultedClassName = shapingManagedBeanClass;
      }
      else
      {
        m_ClassTextField.setText(defaultShortClassName);
        m_DefaultedClassName = defaultShortClassName;
      }

      if (shapingManagedBeanPackage != null)
      {
        m_PackageTextField.setText(shapingManagedBeanPackage);
        m_DefaultedPackageNameName = shapingManagedBeanPackage;
      }
      else
      {
        m_PackageTextField.setText(defaultPackageName);
        m_DefaultedPackageNameName = defaultPackageName;
      }
    }
    else
    {
      m_ManagedBeanNameTextField.setText(defaultManagedBeanName);
      m_ClassTextField.setText(defaultShortClassName);
      m_PackageTextField.setText(defaultPackageName);

      // Store the default managed bean name, class and package name we just
      // defaulted.
      m_DefaultedManagedBeanName = defaultManagedBeanName;
      m_DefaultedClassName = defaultShortClassName;
      m_DefaultedPackageNameName = defaultPackageName;
    }
  }


    //-------------------------------------------------------------------------
  //------- Resource Constants

  public static final String AUTO_BIND_KEY =
    "AutoBindingTraversablePanel.AUTO_BIND_KEY";
  public static final String PREFERRED_FACES_CONFIG_KEY =
    "AutoBindingTraversablePanel.PREFERRED_FACES_CONFIG_KEY";
  public static final String DONT_CHECK_FACES_CONFIG_EDITABLE =
    "AutoBindingTraversablePanel.DONT_CHECK_FACES_CONFIG_EDITABLE";

  /**
   * Private keys are read back only through this class, in onExit and in
   * hookupAutoBindingIfNeeded.
   */
  private static final String CONTEXT_DEFAULTED_KEY =
    "AutoBindingTraversablePanel.CONTEXT_DEFAULTED_KEY";
  private static final String CREATE_NEW_MANAGED_BEAN_KEY =
    "AutoBindingTraversablePanel.CREATE_NEW_MANAGEBED_BEAN_KEY";
  private static final String MANAGED_BEAN_NAME_KEY =
    "AutoBindingTraversablePanel.MANAGED_BEAN_NAME_KEY";
  private static final String FACES_CONFIG_KEY =
    "AutoBindingTraversablePanel.FACES_CONFIG_KEY";
  private static final String NEW_MANAGED_BEAN_CLASS_NAME_KEY =
    "AutoBindingTraversablePanel.NEW_MANAGED_BEAN_CLASS_NAME_KEY";


  //-------------------------------------------------------------------------
  //------- Data Members

  private final ArrayList               m_ManagedBeans        = new ArrayList();
  private final InnerListeners          m_InnerListeners      = new InnerListeners();

  private Context                       m_Context;

    // We keep track of the last managed bean name, class and package we
    // defaulted.
    private String                      m_DefaultedManagedBeanName;
    private String                      m_DefaultedClassName;
    private String                      m_DefaultedPackageNameName;

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JRadioButton m_DoNotAutoBindRadioButton = new JRadioButton();
  private JComboBox m_ManagedBeanComboBox = new JComboBox();
  private JLabel m_ManagedBeanLabel = new JLabel();
  private JLabel m_EmptyLabel = new JLabel();
  private JLabel m_InformationLabel = new JLabel();
  private JRadioButton m_CreateNewManagedBeanRadioButton = new JRadioButton();
  private JRadioButton m_UseExistingManagedBeanRadioButton = new JRadioButton();
  private JLabel m_ManagedBeanNameLabel = new JLabel();
  private JLabel m_PackageLabel = new JLabel();
  private JLabel m_ClassLabel = new JLabel();
  private JTextField m_ManagedBeanNameTextField = new JTextField();
  private PackagePopup m_PackageTextField = new PackagePopup();
  private JTextField m_ClassTextField = new JTextField();
  private JButton m_PackageBrowseButton = new JButton();

  //  Webshaping support
  private boolean shapingModeEnabled = false;
  private String  shapingManagedBeanName = null;
  private String  shapingManagedBeanClass = null;
  private String  shapingManagedBeanPackage = null;

  public void setShapingModeEnabled(boolean b)
  {
    shapingModeEnabled = b;
  }
  public void setShapingManagedBeanName(String name)
  {
    shapingManagedBeanName = name;
  }
  public void setShapingManagedBeanClass(String clazz)
  {
    shapingManagedBeanClass = clazz;
  }
  public void setShapingManagedBeanPackage(String pckg)
  {
    shapingManagedBeanPackage = pckg;
  }
  //---------------------------

  private void jbInit() throws Exception
  {
    // Column 0 takes a gridwidth of 0, which is GridBagConstraints.RELATIVE, so those rows span up
    // to the last column. The empty label in row 8 soaks up the extra vertical space.
    this.setLayout(gridBagLayout1);
    m_DoNotAutoBindRadioButton.setText("Do Not Automatically Bind Components");
    m_ManagedBeanLabel.setText("Managed Bean:");
    m_InformationLabel.setText("Choose if this page's components will be bound automatically to a managed bean. Bound components are accessible from business logic.\n\nIf this page's components are not automatically bound, they can still be bound manually, on a component by component basis.");
    m_UseExistingManagedBeanRadioButton.setText("Automatically Bind Components Using an Existing Managed Bean");
    m_PackageLabel.setText("Package:");
    m_ClassLabel.setText("Class:");
    m_ManagedBeanNameLabel.setText("Name:");
    m_PackageBrowseButton.setText("Browse...");
    m_CreateNewManagedBeanRadioButton.setText("Automatically Bind Components Using a Newly Created Managed Bean");
    this.add(m_InformationLabel,
             new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 6, 5), 0, 0));
    this.add(m_DoNotAutoBindRadioButton,
             new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 5), 0, 0));
    this.add(m_CreateNewManagedBeanRadioButton,
             new GridBagConstraints(0, 2, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    this.add(m_ManagedBeanNameLabel,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 6, 8), 0, 0));
    this.add(m_ManagedBeanNameTextField,
             new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 5), 0, 0));
    this.add(m_ClassLabel,
             new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 6, 8), 0, 0));
    this.add(m_ClassTextField,
             new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 5), 0, 0));
    this.add(m_PackageLabel,
             new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 5, 8), 0, 0));
    this.add(m_PackageTextField,
             new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 8), 0, 0));
    this.add(m_PackageBrowseButton,
             new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    this.add(m_UseExistingManagedBeanRadioButton,
             new GridBagConstraints(0, 6, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    this.add(m_ManagedBeanLabel,
             new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 0, 8), 0, 0));
    this.add(m_ManagedBeanComboBox,
             new GridBagConstraints(1, 7, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    this.add(m_EmptyLabel,
             new GridBagConstraints(0, 8, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
}
