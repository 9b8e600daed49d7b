// Stand-in for the IDE's faces-config model of a faces-config.xml file: reads the file's entries
// (parsed with JAXP), keeps the entries it is given, and on commit writes the managed beans,
// referenced beans and resource bundles back into the file and tells its listeners; rollback
// restores the entries of the transaction's start.
package oracle.jdeveloper.faces.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.javatools.util.Tuple;
import oracle.jdeveloper.faces.model.application.Application;
import oracle.jdeveloper.faces.model.application.ResourceBundle;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.converter.Converter;
import oracle.jdeveloper.faces.model.factory.Factory;
import oracle.jdeveloper.faces.model.lifecycle.LifeCycle;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.navigation.NavigationCase;
import oracle.jdeveloper.faces.model.navigation.NavigationRule;
import oracle.jdeveloper.faces.model.property.Property;
import oracle.jdeveloper.faces.model.referencedBean.ReferencedBean;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdeveloper.faces.model.renderer.Renderer;
import oracle.jdeveloper.faces.model.validator.Validator;
import oracle.jdeveloper.faces.util.ExtraInfoUtils;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JDevFacesConfig implements FacesConfig
{
  // the child order of faces-config (the 1.x DTDs need it; the schemas allow any order)
  private static final List<String> ORDER = Arrays.asList(
    "application", "factory", "component", "converter", "managed-bean", "navigation-rule",
    "referenced-bean", "render-kit", "lifecycle", "validator");

  private final JDevXmlContext _xmlContext;
  private final URL _url;
  private final Object _version;
  private Document _document;

  private final List _applications = new ArrayList();
  private final List _factories = new ArrayList();
  private final List _components = new ArrayList();
  private final List _converters = new ArrayList();
  private final List<ManagedBean> _managedBeans = new ArrayList<ManagedBean>();
  private final List<ReferencedBean> _referencedBeans = new ArrayList<ReferencedBean>();
  private final List _lifeCycles = new ArrayList();
  private final List _validators = new ArrayList();
  private final List _renderKits = new ArrayList();
  private final List _navigationRules = new ArrayList();
  private final List _extensions = new ArrayList();

  // the file's element of each entry read from it or written to it
  private final Map<Object, Element> _elements = new IdentityHashMap<Object, Element>();

  private List[] _saved;
  private final Map<Application, List<ResourceBundle>> _savedBundles =
    new IdentityHashMap<Application, List<ResourceBundle>>();
  private final List<FacesConfigListener> _listeners =
    new CopyOnWriteArrayList<FacesConfigListener>();

  /**
   * The model of the faces-config file at that URL (of that version, e.g. "1.2"), edited through
   * that XML context; a missing file is written on the first commit.
   */
  public JDevFacesConfig(JDevXmlContext xmlContext, URL url, Object version)
  {
    _xmlContext = xmlContext;
    _url = url;
    _version = version;
    if (url != null && BindingIO.toFile(url).isFile())
    {
      try
      {
        _document = BindingIO.read(url);
        read(_document.getDocumentElement());
      }
      catch (IOException e)
      {
        _document = null;
      }
    }
  }

  public JDevXmlContext getJDevXmlContext()
  {
    return _xmlContext;
  }

  public Object getVersion()
  {
    return _version;
  }

  // ---- reading the file ----

  private void read(Element root)
  {
    for (Element e : BindingIO.children(root, "application"))
    {
      Application application = new Application();
      for (Element rb : BindingIO.children(e, "resource-bundle"))
      {
        ResourceBundle bundle = new ResourceBundle(text(rb, "var"), text(rb, "base-name"), _url);
        application.getResourceBundles().add(bundle);
        _elements.put(bundle, rb);
      }
      _applications.add(application);
      _elements.put(application, e);
    }
    for (Element e : BindingIO.children(root, "factory"))
    {
      _factories.add(new Factory());
    }
    for (Element e : BindingIO.children(root, "component"))
    {
      Component component = new Component(text(e, "component-type"), text(e, "component-class"));
      for (Element p : BindingIO.children(e, "property"))
      {
        component.getProperties().add(new Property(text(p, "property-name"),
                                                   text(p, "property-class")));
      }
      _components.add(component);
    }
    for (Element e : BindingIO.children(root, "converter"))
    {
      _converters.add(new Converter(text(e, "converter-id"), text(e, "converter-for-class"),
                                    text(e, "converter-class")));
    }
    for (Element e : BindingIO.children(root, "managed-bean"))
    {
      Bean bean = new Bean(text(e, "managed-bean-name"), text(e, "managed-bean-class"),
                           text(e, "managed-bean-scope"), _url);
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n.getNodeType() == Node.COMMENT_NODE)
        {
          Tuple<String, String> info = ExtraInfoUtils.getExtraInfo(n.getNodeValue().trim());
          if (info != null)
          {
            bean._extraInfo.put(info.object1(), info.object2());
          }
        }
      }
      _managedBeans.add(bean);
      _elements.put(bean, e);
    }
    for (Element e : BindingIO.children(root, "navigation-rule"))
    {
      NavigationRule rule = new NavigationRule(text(e, "from-view-id"));
      for (Element c : BindingIO.children(e, "navigation-case"))
      {
        rule.getNavigationCases().add(new NavigationCase(text(c, "from-outcome"),
                                                         text(c, "to-view-id")));
      }
      _navigationRules.add(rule);
    }
    for (Element e : BindingIO.children(root, "referenced-bean"))
    {
      ReferencedBean bean = new ReferencedBean(text(e, "referenced-bean-name"),
                                               text(e, "referenced-bean-class"), _url);
      _referencedBeans.add(bean);
      _elements.put(bean, e);
    }
    for (Element e : BindingIO.children(root, "render-kit"))
    {
      RenderKit kit = new RenderKit();
      for (Element r : BindingIO.children(e, "renderer"))
      {
        kit.getRenderers().add(new Renderer(text(r, "component-family"),
                                            text(r, "renderer-type"), text(r, "renderer-class")));
      }
      _renderKits.add(kit);
    }
    for (Element e : BindingIO.children(root, "lifecycle"))
    {
      _lifeCycles.add(new LifeCycle());
    }
    for (Element e : BindingIO.children(root, "validator"))
    {
      _validators.add(new Validator(text(e, "validator-id"), text(e, "validator-class")));
    }
  }

  private static String text(Element parent, String name)
  {
    return BindingIO.tokenizeString(BindingIO.childText(parent, name));
  }

  // ---- transactions ----

  public void startTransaction(String name)
  {
    _saved = new List[] { copy(_applications), copy(_factories), copy(_components),
                          copy(_converters), copy(_managedBeans), copy(_referencedBeans),
                          copy(_lifeCycles), copy(_validators), copy(_renderKits),
                          copy(_navigationRules), copy(_extensions) };
    _savedBundles.clear();
    for (Object o : _applications)
    {
      Application application = (Application) o;
      _savedBundles.put(application,
                        new ArrayList<ResourceBundle>(application.getResourceBundles()));
    }
  }

  /** Writes the entries to the file and tells the listeners. */
  public void commitTransaction()
  {
    _saved = null;
    _savedBundles.clear();
    if (_url != null)
    {
      try
      {
        write();
      }
      catch (IOException e)
      {
        throw new IllegalStateException("cannot write " + _url + ": " + e.getMessage(), e);
      }
    }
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
    for (Map.Entry<Application, List<ResourceBundle>> e : _savedBundles.entrySet())
    {
      restore(e.getKey().getResourceBundles(), e.getValue());
    }
    _saved = null;
    _savedBundles.clear();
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

  // ---- writing the file ----

  private void write() throws IOException
  {
    if (_document == null)
    {
      _document = BindingIO.parse(newFacesConfig());
    }
    Element root = _document.getDocumentElement();

    // applications and their resource bundles
    List<Element> keep = new ArrayList<Element>();
    for (Object o : _applications)
    {
      Application application = (Application) o;
      Element e = bound(application, root, "application");
      keep.add(e);
      List<Element> keepBundles = new ArrayList<Element>();
      for (ResourceBundle bundle : application.getResourceBundles())
      {
        Element rb = _elements.get(bundle);
        if (rb == null)
        {
          rb = BindingIO.createElement(e, "resource-bundle");
          BindingIO.setChildText(rb, "base-name", bundle.getBaseNameClass());
          BindingIO.setChildText(rb, "var", bundle.getVarName());
          BindingIO.append(e, rb);
          _elements.put(bundle, rb);
        }
        keepBundles.add(rb);
      }
      removeOthers(e, "resource-bundle", keepBundles);
    }
    removeOthers(root, "application", keep);

    // managed beans, with their extra data as comments
    keep = new ArrayList<Element>();
    for (ManagedBean bean : _managedBeans)
    {
      Element e = _elements.get(bean);
      if (e == null)
      {
        e = BindingIO.createElement(root, "managed-bean");
        BindingIO.setChildText(e, "managed-bean-name", bean.getManagedBeanName());
        BindingIO.setChildText(e, "managed-bean-class", bean.getManagedBeanClass());
        BindingIO.setChildText(e, "managed-bean-scope", bean.getManagedBeanScope());
        BindingIO.insertOrdered(root, e, ORDER);
        _elements.put(bean, e);
      }
      if (bean instanceof Bean)
      {
        writeExtraInfo(e, (Bean) bean);
      }
      keep.add(e);
    }
    removeOthers(root, "managed-bean", keep);

    // referenced beans
    keep = new ArrayList<Element>();
    for (ReferencedBean bean : _referencedBeans)
    {
      Element e = _elements.get(bean);
      if (e == null)
      {
        e = BindingIO.createElement(root, "referenced-bean");
        BindingIO.setChildText(e, "referenced-bean-name", bean.getReferencedBeanName());
        BindingIO.setChildText(e, "referenced-bean-class", bean.getReferencedBeanClass());
        BindingIO.insertOrdered(root, e, ORDER);
        _elements.put(bean, e);
      }
      keep.add(e);
    }
    removeOthers(root, "referenced-bean", keep);

    BindingIO.write(_document, _url);
  }

  private Element bound(Object entry, Element root, String name)
  {
    Element e = _elements.get(entry);
    if (e == null)
    {
      e = BindingIO.createElement(root, name);
      BindingIO.insertOrdered(root, e, ORDER);
      _elements.put(entry, e);
    }
    return e;
  }

  private static void removeOthers(Element parent, String name, List<Element> keep)
  {
    for (Element e : BindingIO.children(parent, name))
    {
      if (!keep.contains(e))
      {
        parent.removeChild(e);
      }
    }
  }

  private static void writeExtraInfo(Element e, Bean bean)
  {
    Node n = e.getFirstChild();
    while (n != null)
    {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.COMMENT_NODE
          && ExtraInfoUtils.getExtraInfo(n.getNodeValue().trim()) != null)
      {
        e.removeChild(n);
      }
      n = next;
    }
    for (Map.Entry<String, String> info : bean._extraInfo.entrySet())
    {
      Comment comment = e.getOwnerDocument().createComment(
        ExtraInfoUtils.getExtraInfoData(info.getKey(), info.getValue()));
      e.appendChild(comment);
    }
  }

  private String newFacesConfig()
  {
    String version = _version == null ? "1.2" : String.valueOf(_version);
    if ("1.0".equals(version) || "1.1".equals(version))
    {
      String dtd = "1.0".equals(version) ? "web-facesconfig_1_0.dtd" : "web-facesconfig_1_1.dtd";
      return "<!DOCTYPE faces-config PUBLIC \"-//Sun Microsystems, Inc.//DTD JavaServer Faces "
        + "Config " + version + "//EN\" \"http://java.sun.com/dtd/" + dtd + "\"><faces-config/>";
    }
    return "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" "
      + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
      + "xsi:schemaLocation=\"http://java.sun.com/xml/ns/javaee "
      + "http://java.sun.com/xml/ns/javaee/web-facesconfig_1_2.xsd\" version=\"1.2\"/>";
  }

  // ---- the entries ----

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
