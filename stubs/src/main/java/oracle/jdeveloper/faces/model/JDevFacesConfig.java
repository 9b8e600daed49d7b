// Stand-in for the IDE's faces-config model of a project: keeps the entries it is given in
// memory, tells its listeners when a transaction commits, and restores them on rollback.
package oracle.jdeveloper.faces.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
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

public class JDevFacesConfig implements FacesConfig
{
  private final JDevXmlContext _xmlContext;
  private final URL _url;
  private Object _version;

  private List _applications = new ArrayList();
  private List _factories = new ArrayList();
  private List _components = new ArrayList();
  private List _converters = new ArrayList();
  private List<ManagedBean> _managedBeans = new ArrayList<ManagedBean>();
  private List<ReferencedBean> _referencedBeans = new ArrayList<ReferencedBean>();
  private List _lifeCycles = new ArrayList();
  private List _validators = new ArrayList();
  private List _renderKits = new ArrayList();
  private List _navigationRules = new ArrayList();
  private List _extensions = new ArrayList();

  private List[] _saved;
  private final List<FacesConfigListener> _listeners =
    new CopyOnWriteArrayList<FacesConfigListener>();

  /** A model for the faces-config file at that URL, edited through that XML context. */
  public JDevFacesConfig(JDevXmlContext xmlContext, URL url, Object version)
  {
    _xmlContext = xmlContext;
    _url = url;
    _version = version;
  }

  public JDevXmlContext getJDevXmlContext()
  {
    return _xmlContext;
  }

  public Object getVersion()
  {
    return _version;
  }

  public void startTransaction(String name)
  {
    _saved = new List[] { copy(_applications), copy(_factories), copy(_components),
                          copy(_converters), copy(_managedBeans), copy(_referencedBeans),
                          copy(_lifeCycles), copy(_validators), copy(_renderKits),
                          copy(_navigationRules), copy(_extensions) };
  }

  public void commitTransaction()
  {
    _saved = null;
    FacesConfigEvent event = new FacesConfigEvent(this);
    for (FacesConfigListener listener : _listeners)
    {
      listener.facesConfigChanged(event);
    }
  }

  public void rollbackTransaction()
  {
    if (_saved == null)
    {
      return;
    }
    restore(_applications, _saved[0]);
    restore(_factories, _saved[1]);
    restore(_components, _saved[2]);
    restore(_converters, _saved[3]);
    restore(_managedBeans, _saved[4]);
    restore(_referencedBeans, _saved[5]);
    restore(_lifeCycles, _saved[6]);
    restore(_validators, _saved[7]);
    restore(_renderKits, _saved[8]);
    restore(_navigationRules, _saved[9]);
    restore(_extensions, _saved[10]);
    _saved = null;
  }

  private static List copy(List list)
  {
    return new ArrayList(list);
  }

  private static void restore(List list, List saved)
  {
    list.clear();
    list.addAll(saved);
  }

  public Application getApplication()
  {
    return _applications.isEmpty() ? null : (Application) _applications.get(0);
  }

  public List getApplications()
  {
    return _applications;
  }

  public Application createApplication()
  {
    return new Application();
  }

  public Factory getFactory()
  {
    return _factories.isEmpty() ? null : (Factory) _factories.get(0);
  }

  public List getFactories()
  {
    return _factories;
  }

  public Factory createFactory()
  {
    return new Factory();
  }

  public List getComponents()
  {
    return _components;
  }

  public Component getComponentByType(String componentType)
  {
    for (Object o : _components)
    {
      Component c = (Component) o;
      if (componentType != null && componentType.equals(c.getComponentType()))
      {
        return c;
      }
    }
    return null;
  }

  public Component createComponent(String componentType, String componentClass)
  {
    return new Component(componentType, componentClass);
  }

  public List getConverters()
  {
    return _converters;
  }

  public Converter createConverterWithId(String converterID, String converterClass)
  {
    return new Converter(converterID, null, converterClass);
  }

  public Converter createConverterWithClass(String converterForClass, String converterClass)
  {
    return new Converter(null, converterForClass, converterClass);
  }

  public List<ManagedBean> getManagedBeans()
  {
    return _managedBeans;
  }

  /** The managed-bean scopes of the JSF specification. */
  public List<String> getAvailableManagedBeanScopes()
  {
    return new ArrayList<String>(Arrays.asList("none", "request", "session", "application"));
  }

  public ManagedBean createManagedBean(String managedBeanName, String managedBeanClass,
                                       String managedBeanScope)
  {
    return new Bean(managedBeanName, managedBeanClass, managedBeanScope, _url);
  }

  public List<ReferencedBean> getReferencedBeans()
  {
    return _referencedBeans;
  }

  public ReferencedBean createReferencedBean(String referencedBeanName, String referencedBeanClass)
  {
    return new ReferencedBean(referencedBeanName, referencedBeanClass, _url);
  }

  public List getLifeCycles()
  {
    return _lifeCycles;
  }

  public LifeCycle createLifeCycle()
  {
    return new LifeCycle();
  }

  public List getValidators()
  {
    return _validators;
  }

  public Validator createValidator(String validatorID, String validatorClass)
  {
    return new Validator(validatorID, validatorClass);
  }

  public List getRenderKits()
  {
    return _renderKits;
  }

  public RenderKit createRenderKit()
  {
    return new RenderKit();
  }

  public Renderer getRendererByTypeAndFamily(String type, String family)
  {
    for (Object kit : _renderKits)
    {
      for (Renderer r : ((RenderKit) kit).getRenderers())
      {
        if (type != null && type.equals(r.getRendererType()) && family != null
            && family.equals(r.getComponentFamily()))
        {
          return r;
        }
      }
    }
    return null;
  }

  public List getNavigationRules()
  {
    return _navigationRules;
  }

  public NavigationRule createNavigationRule()
  {
    return new NavigationRule();
  }

  public List getFacesConfigExtensions()
  {
    return _extensions;
  }

  public FacesConfigExtension createFacesConfigExtension(Object extension)
  {
    return new FacesConfigExtension(extension);
  }

  public void addFacesConfigListener(FacesConfigListener listener)
  {
    if (listener != null && !_listeners.contains(listener))
    {
      _listeners.add(listener);
    }
  }

  public void removeFacesConfigListener(FacesConfigListener listener)
  {
    _listeners.remove(listener);
  }

  public boolean isMutable()
  {
    return true;
  }

  // a managed-bean entry of this model
  private static final class Bean implements ManagedBean
  {
    private final String _name;
    private final String _class;
    private final String _scope;
    private final URL _owningUrl;
    private final Map<String, String> _extraInfo = new HashMap<String, String>();

    Bean(String name, String beanClass, String scope, URL owningUrl)
    {
      _name = name;
      _class = beanClass;
      _scope = scope;
      _owningUrl = owningUrl;
    }

    public String getManagedBeanName()
    {
      return _name;
    }

    public String getManagedBeanClass()
    {
      return _class;
    }

    public String getManagedBeanScope()
    {
      return _scope;
    }

    public URL getOwningUrl()
    {
      return _owningUrl;
    }

    public String getExtraInfo(String key)
    {
      return _extraInfo.get(key);
    }

    public void setExtraInfo(String key, String value)
    {
      _extraInfo.put(key, value);
    }

    public void removeExtraInfo(String key)
    {
      _extraInfo.remove(key);
    }

    public String toString()
    {
      return _name;
    }
  }
}
