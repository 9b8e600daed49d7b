// Stand-in for the IDE's faces-config model.
package oracle.jdeveloper.faces.model;

import java.util.List;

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

public interface FacesConfig
{
  Object getVersion();

  void startTransaction(String name);

  void commitTransaction();

  void rollbackTransaction();

  Application getApplication();

  List getApplications();

  Application createApplication();

  Factory getFactory();

  List getFactories();

  Factory createFactory();

  List getComponents();

  Component getComponentByType(String componentType);

  Component createComponent(String componentType, String componentClass);

  List getConverters();

  Converter createConverterWithId(String converterID, String converterClass);

  Converter createConverterWithClass(String converterForClass, String converterClass);

  List<ManagedBean> getManagedBeans();

  List<String> getAvailableManagedBeanScopes();

  ManagedBean createManagedBean(String managedBeanName, String managedBeanClass,
                                String managedBeanScope);

  List<ReferencedBean> getReferencedBeans();

  ReferencedBean createReferencedBean(String referencedBeanName, String referencedBeanClass);

  List getLifeCycles();

  LifeCycle createLifeCycle();

  List getValidators();

  Validator createValidator(String validatorID, String validatorClass);

  List getRenderKits();

  RenderKit createRenderKit();

  Renderer getRendererByTypeAndFamily(String type, String family);

  List getNavigationRules();

  NavigationRule createNavigationRule();

  List getFacesConfigExtensions();

  FacesConfigExtension createFacesConfigExtension(Object extension);

  void addFacesConfigListener(FacesConfigListener listener);

  void removeFacesConfigListener(FacesConfigListener listener);

  boolean isMutable();
}
