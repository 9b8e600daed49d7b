/*
 * Supplies the EL expression builder with actions that create missing Faces items. For the
 * managed-bean variable provider it offers Create Managed Bean, which adds a bean to the project's
 * faces config. For an expression whose tokens resolve to a property of a writable project class,
 * it offers Create Property, which adds a binding to that class's source. After the change is
 * made, both actions refresh the variable provider and select the new expression through the
 * action provider context. All offers are withheld while the IDE's object gallery command is
 * disabled.
 */
package oracle.jdevimpl.webapp.faces.el;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.gallery.GalleryManager;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.VariableProvider;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanelActionProvider;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanelActionProviderContext;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.JDevFacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.config.flateditor.FacesConfigEditor;
import oracle.jdevimpl.webapp.faces.config.flateditor.managedBean.NewManagedBeanPanel;
import oracle.jdevimpl.webapp.inspector.propertyeditor.PropertyNameNClassPanel;

public class FacesELExpressionBuilderPanelActionProvider
  extends ELExpressionBuilderPanelActionProvider
{
  public FacesELExpressionBuilderPanelActionProvider()
  {
    super();
  }

  public Collection<Action> getActions(VariableProvider variableProvider,
                                       ELExpressionBuilderPanelActionProviderContext context)
  {
    // Only a ManagedBeanVariableProvider gets an action; any other provider, or a disabled gallery
    // command, yields an empty immutable list.
    if (creationEnabled() &&
        variableProvider instanceof ManagedBeanVariableProvider)
    {
      Action action = new NewManagedBeanAction(context, variableProvider);

      ArrayList<Action> actions = new ArrayList<Action>();
      actions.add(action);

      return actions;
    }

    return Collections.emptyList();
  }

  /**
   * Each check below returns an empty list at the first failure, so Create Property is offered
   * only when the tokens resolve through the managed-bean provider to a typed property whose class
   * has writable source in the project. For example, tokens [myBean] that resolve to type
   * pkg.MyBean with an editable source file yield one action bound to pkg.MyBean.
   */
  public Collection<Action> getActions(List<String> expressionTokens,
                                       ELExpressionBuilderPanelActionProviderContext context)
  {
    if (!creationEnabled())
    {
      return Collections.emptyList();
    }

    if (!ManagedBeanVariableProvider.
          getVariableProvider().
          supportsContext(context.getContext(),
                          context.getLocation(),
                          context.getELType()))
    {
      return Collections.emptyList();
    }

    // The tokens are resolved as a whole path; it is the property's type, not its name, that names
    // the class which will receive the new property.
    Property property =
      ManagedBeanVariableProvider.
        getVariableProvider().
        getProperty(context.getContext(),
                    context.getLocation(),
                    context.getELType(),
                    expressionTokens);

    if (property == null)
    {
      // Unresolvable
      return Collections.emptyList();
    }

    String className = property.getType();
    if (className == null)
    {
      // Don't know what might be declared
      return Collections.emptyList();
    }

    JavaManager javaManager =
      JavaManager.getJavaManager(context.getContext().getProject());

    JavaClass javaClass = javaManager.getClass(className);

    if (javaClass == null)
    {
      // Not a class in the current IDE project
      return Collections.emptyList();
    }

    SourceElement sourceElement = javaClass.getSourceElement();

    // A class with no source element, or whose source file URL is read-only, cannot be edited, so
    // nothing is offered.
    if (sourceElement == null ||
        URLFileSystem.
          isReadOnly(sourceElement.getOwningSourceFile().getURL()))
    {
      // Not a writable class in the IDE project
      return Collections.emptyList();
    }

    Action action = new NewPropertyAction(expressionTokens, context,
                                          className);

    ArrayList<Action> actions = new ArrayList<Action>();
    actions.add(action);

    return actions;
  }

  /**
   * Read again on each getActions call, so the offers follow the gallery command's enabled state
   * at that moment.
   */
  private boolean creationEnabled()
  {
    return IdeAction.find(GalleryManager.OBJECT_GALLERY_CMD_ID).isEnabled();
  }

  /**
   * Keeps the builder context and provider so that, after creating the bean, it can refresh that
   * same provider and select the new bean.
   */
  private static class NewManagedBeanAction
    extends AbstractAction
  {
    public NewManagedBeanAction(ELExpressionBuilderPanelActionProviderContext context,
                                VariableProvider variableProvider)
    {
      super("Create Managed Bean...");

      m_ELExpressionBuilderPanelActionProviderContext = context;
      m_VariableProvider = variableProvider;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
      Context context = m_ELExpressionBuilderPanelActionProviderContext.getContext();

      // The config comes from FacesConfigManager.findOrCreate; the cast below requires it to be a
      // JDevFacesConfig.
      FacesConfig facesConfig = FacesConfigManager.findOrCreate(context);

      // Create the managed bean instance
      ManagedBean managedBean =
        NewManagedBeanPanel.
          createManagedBean(Ide.getMainWindow(),
                            ((JDevFacesConfig) facesConfig).getJDevXmlContext(),
                            facesConfig);

      // A null bean means the dialog produced none, and the config is left untouched.
      if (managedBean != null)
      {
        // Add the managed bean to the project faces config model
        facesConfig.
          startTransaction(FacesConfigEditor.
                             getTranslatedString("TRANS_ADD_MANAGED_BEAN"));

        // The finally block commits even if add throws, so a failing add still ends the
        // transaction that was started.
        try
        {
          facesConfig.getManagedBeans().add(managedBean);
        }
        finally
        {
          facesConfig.commitTransaction();
        }

        // Refresh the variable provider
        m_ELExpressionBuilderPanelActionProviderContext.
          refreshVariableProvider(m_VariableProvider);

        // Select the newly created managed bean name
        List expressionTokens = new ArrayList();
        // The one-token expression names just the bean, for example [myBean], which selects the
        // bean itself in the builder.
        expressionTokens.add(managedBean.getManagedBeanName());

        m_ELExpressionBuilderPanelActionProviderContext.
          selectPropertyExpression(m_VariableProvider, expressionTokens);
      }
    }

    private final ELExpressionBuilderPanelActionProviderContext m_ELExpressionBuilderPanelActionProviderContext;
    private final VariableProvider m_VariableProvider;
  }

  /**
   * Remembers the resolved tokens and the target class so the new property can be appended to the
   * same expression path.
   */
  private static class NewPropertyAction
    extends AbstractAction
  {
    public NewPropertyAction(List expressionTokens,
                             ELExpressionBuilderPanelActionProviderContext context,
                             String className)
    {
      super("Create Property...");

      m_ExpressionTokens = expressionTokens;
      m_ELExpressionBuilderPanelActionProviderContext = context;
      m_ClassName = className;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
      PropertyNameNClassPanel.PropertyNClass propertyNClass =
        PropertyNameNClassPanel.
          createPropertyNClass(m_ClassName,
                               m_ELExpressionBuilderPanelActionProviderContext.
                                 getContext(),
                               Ide.getMainWindow());
      // Null means the dialog gave no property, and nothing is changed.
      if (propertyNClass != null)
      {
        String propertyName = propertyNClass.getName();
        String propertyType = propertyNClass.getType();

        JavaManager javaManager =
          JavaManager.
            getJavaManager(m_ELExpressionBuilderPanelActionProviderContext.
                             getContext().
                             getProject());

        // getActions checked this class for writable source, but here it is looked up again by
        // name when the action runs; the cast requires a SourceClass.
        SourceClass backingSourceClass =
          (SourceClass) javaManager.getClass(m_ClassName).getSourceElement();

        SourceFile sourceFile = backingSourceClass.getOwningSourceFile();

        // The source transaction begun here is either committed in the try block or aborted in
        // finally, and transSuccess records which one happened.
        SourceTransaction sourceTransaction = sourceFile.beginTransaction();
        boolean transSuccess = false;

        try
        {
          // Add the property to the backing bean
          BackingFileUtils.addBinding(backingSourceClass,
                                      propertyType,
                                      propertyName);

          javaManager.commitTransaction(sourceTransaction,
                                        new TransactionDescriptor(""));

          // Set only after the commit succeeds. A failure in addBinding or in the commit therefore
          // leads to abort, while a failure in the later refresh or selection does not undo the
          // committed change.
          transSuccess = true;

          // Refresh the variable provider
          m_ELExpressionBuilderPanelActionProviderContext.
            refreshVariableProvider(ManagedBeanVariableProvider.
                                      getVariableProvider());

          // Select the newly created property
          ArrayList expressionTokens = new ArrayList(m_ExpressionTokens);
          // The stored tokens were copied into a new list first, so the action's own list stays
          // unchanged; for example, [myBean] plus the property total gives [myBean, total].
          expressionTokens.add(propertyName);

          m_ELExpressionBuilderPanelActionProviderContext.
            selectPropertyExpression(ManagedBeanVariableProvider.
                                       getVariableProvider(),
                                     expressionTokens);
        }
        catch (Exception ex)
        {
          // The exception's localized message is shown to the user, and the transaction is then
          // aborted in finally.
          MessageDialog.error(Ide.getMainWindow(),
                              ex.getLocalizedMessage(),
                              "Error Creating Property",
                              null);
        }
        finally
        {
          if (!transSuccess)
          {
            sourceTransaction.abort();
          }
        }
      }
    }

    private final List m_ExpressionTokens;
    private final ELExpressionBuilderPanelActionProviderContext m_ELExpressionBuilderPanelActionProviderContext;
    private final String m_ClassName;
  }
}
