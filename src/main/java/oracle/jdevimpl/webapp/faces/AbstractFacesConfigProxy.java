/*
 * Implements FacesConfig by forwarding every read, create and listener call to whatever getProxy()
 * returns at the moment of the call. Since getProxy() is asked again on every call, a subclass can
 * change or rebuild the target between calls without wrapping it again. The three transaction
 * methods do not forward; they always throw UnsupportedOperationException.
 */
package oracle.jdevimpl.webapp.faces;

import java.util.List;

import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigExtension;
import oracle.jdeveloper.faces.model.FacesConfigListener;
import oracle.jdeveloper.faces.model.application.Application;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.converter.Converter;
import oracle.jdeveloper.faces.model.factory.Factory;
import oracle.jdeveloper.faces.model.lifecycle.LifeCycle;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.navigation.NavigationRule;
import oracle.jdeveloper.faces.model.referencedBean.ReferencedBean;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdeveloper.faces.model.renderer.Renderer;
import oracle.jdeveloper.faces.model.validator.Validator;

public abstract class AbstractFacesConfigProxy implements FacesConfig
{
  /**
   * Called once for each forwarded method and never stored here. It must return a non-null config,
   * or the forwarded call fails with a NullPointerException.
   */
  protected abstract FacesConfig getProxy();

  public Object getVersion()
  {
    return getProxy().getVersion();
  }

  /**
   * Transactions cannot be started through this proxy; callers that need to group edits must work
   * on the target config directly.
   */
  public void startTransaction(String name)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Always throws, like startTransaction, so no commit is possible through the proxy.
   */
  public void commitTransaction()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Always throws, so there is nothing to roll back through the proxy.
   */
  public void rollbackTransaction()
  {
    throw new UnsupportedOperationException();
  }

  public Application getApplication()
  {
    return getProxy().getApplication();
  }

  public List getApplications()
  {
    return getProxy().getApplications();
  }

  public Application createApplication()
  {
    // Elements created through the proxy belong to the current target config and are not
    // remembered here.
    return getProxy().createApplication();
  }

  public Factory getFactory()
  {
    return getProxy().getFactory();
  }

  public List getFactories()
  {
    return getProxy().getFactories();
  }

  public Factory createFactory()
  {
    return getProxy().createFactory();
  }

  public List getComponents()
  {
    return getProxy().getComponents();
  }

  public Component getComponentByType(String componentType)
  {
    return getProxy().getComponentByType(componentType);
  }

  public Component createComponent(String componentType, String componentClass)
  {
    return getProxy().createComponent(componentType, componentClass);
  }

  public List getConverters()
  {
    return getProxy().getConverters();
  }

  public Converter createConverterWithId(String converterID, String converterClass)
  {
    return getProxy().createConverterWithId(converterID, converterClass);
  }

  public Converter createConverterWithClass(String converterForClass, String converterClass)
  {
    return getProxy().createConverterWithClass(converterForClass, converterClass);
  }

  public List getManagedBeans()
  {
    return getProxy().getManagedBeans();
  }
  
  public List<String> getAvailableManagedBeanScopes()
  {
    return getProxy().getAvailableManagedBeanScopes();
  }

  public ManagedBean createManagedBean(String managedBeanName, String managedBeanClass, String managedBeanScope)
  {
    return getProxy().createManagedBean(managedBeanName, managedBeanClass, managedBeanScope);
  }

  public List getReferencedBeans()
  {
    return getProxy().getReferencedBeans();
  }

  public ReferencedBean createReferencedBean(String referencedBeanName, String referencedBeanClass)
  {
    return getProxy().createReferencedBean(referencedBeanName, referencedBeanClass);
  }

  public List getLifeCycles()
  {
    return getProxy().getLifeCycles();
  }

  public LifeCycle createLifeCycle()
  {
    return getProxy().createLifeCycle();
  }

  public List getValidators()
  {
    return getProxy().getValidators();
  }

  public Validator createValidator(String validatorID, String validatorClass)
  {
    return getProxy().createValidator(validatorID, validatorClass);
  }

  public List getRenderKits()
  {
    return getProxy().getRenderKits();
  }

  public RenderKit createRenderKit()
  {
    return getProxy().createRenderKit();
  }

  public Renderer getRendererByTypeAndFamily(String type, String family)
  {
    return getProxy().getRendererByTypeAndFamily(type, family);
  }

  public List getNavigationRules()
  {
    return getProxy().getNavigationRules();
  }

  public NavigationRule createNavigationRule()
  {
    return getProxy().createNavigationRule();
  }

  public List getFacesConfigExtensions()
  {
    return getProxy().getFacesConfigExtensions();
  }

  public FacesConfigExtension createFacesConfigExtension(Object extension)
  {
    return getProxy().createFacesConfigExtension(extension);
  }

  /**
   * Listeners are registered on the target current at call time; if getProxy() later returns a
   * different config, they stay on the old one.
   */
  public void addFacesConfigListener(FacesConfigListener listener)
  {
    getProxy().addFacesConfigListener(listener);
  }

  /**
   * Removal only succeeds if getProxy() still returns the config the listener was added to.
   */
  public void removeFacesConfigListener(FacesConfigListener listener)
  {
    getProxy().removeFacesConfigListener(listener);
  }

  /**
   * Mutability is reported by the target, even though transaction calls through this proxy always
   * throw.
   */
  public boolean isMutable()
  {
    return getProxy().isMutable();
  }
}
