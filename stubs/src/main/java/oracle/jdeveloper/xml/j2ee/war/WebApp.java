// Stand-in for the IDE's web.xml model: the web-app element of a web.xml document.
package oracle.jdeveloper.xml.j2ee.war;

import java.util.Arrays;
import java.util.List;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class WebApp
{
  // the child order of web-app (the 2.3 DTD needs it; the schemas allow any order)
  private static final List<String> ORDER = Arrays.asList(
    "icon", "display-name", "description", "distributable", "context-param", "filter",
    "filter-mapping", "listener", "servlet", "servlet-mapping", "session-config", "mime-mapping",
    "welcome-file-list", "error-page", "jsp-config", "taglib", "resource-env-ref", "resource-ref",
    "security-constraint", "login-config", "security-role", "env-entry", "ejb-ref", "ejb-local-ref");

  final Element _element;

  WebApp(Element element)
  {
    _element = element;
  }

  public ElementList getServlets()
  {
    return BindingIO.elementList(_element, "servlet", Servlet::new, o -> ((Servlet) o)._element);
  }

  public ElementList getServletMappings()
  {
    return BindingIO.elementList(_element, "servlet-mapping", ServletMapping::new,
                                 o -> ((ServletMapping) o)._element);
  }

  /** The taglib entries directly under web-app (descriptors before 2.4). */
  public ElementList getTaglibs()
  {
    return BindingIO.elementList(_element, "taglib", Taglib::new, o -> ((Taglib) o)._element);
  }

  public JspConfig getJspConfig()
  {
    Element e = BindingIO.child(_element, "jsp-config");
    return e == null ? null : new JspConfig(e);
  }

  public JspConfig createJspConfig()
  {
    return new JspConfig(BindingIO.createElement(_element, "jsp-config"));
  }

  public void setJspConfig(JspConfig jspConfig)
  {
    Element e = jspConfig == null ? null : jspConfig._element;
    for (Element old : BindingIO.children(_element, "jsp-config"))
    {
      if (old != e)
      {
        _element.removeChild(old);
      }
    }
    if (e != null && e.getParentNode() != _element)
    {
      insert(e);
    }
  }

  public Servlet addServlet(String servletName, String servletClass, boolean loadOnStartup)
  {
    Element e = newChild("servlet");
    BindingIO.setChildText(e, "servlet-name", servletName);
    BindingIO.setChildText(e, "servlet-class", servletClass);
    if (loadOnStartup)
    {
      BindingIO.setChildText(e, "load-on-startup", "1");
    }
    insert(e);
    return new Servlet(e);
  }

  public ServletMapping addServletMapping(String servletName, String urlPattern)
  {
    Element e = newChild("servlet-mapping");
    BindingIO.setChildText(e, "servlet-name", servletName);
    BindingIO.setChildText(e, "url-pattern", urlPattern);
    insert(e);
    return new ServletMapping(e);
  }

  public Filter addFilter(String filterName, String filterClass)
  {
    Element e = newChild("filter");
    BindingIO.setChildText(e, "filter-name", filterName);
    BindingIO.setChildText(e, "filter-class", filterClass);
    insert(e);
    return new Filter(e);
  }

  public void addFilterMappingServletName(String filterName, String servletName)
  {
    Element e = newChild("filter-mapping");
    BindingIO.setChildText(e, "filter-name", filterName);
    BindingIO.setChildText(e, "servlet-name", servletName);
    insert(e);
  }

  public void addFilterMappingUrlPattern(String filterName, String urlPattern)
  {
    Element e = newChild("filter-mapping");
    BindingIO.setChildText(e, "filter-name", filterName);
    BindingIO.setChildText(e, "url-pattern", urlPattern);
    insert(e);
  }

  public void addListener(String listenerClass)
  {
    Element e = newChild("listener");
    BindingIO.setChildText(e, "listener-class", listenerClass);
    insert(e);
  }

  /** Adds a taglib entry directly under web-app (descriptors before 2.4). */
  public void addTaglib(String taglibUri, String taglibLocation)
  {
    Element e = newChild("taglib");
    BindingIO.setChildText(e, "taglib-uri", taglibUri);
    BindingIO.setChildText(e, "taglib-location", taglibLocation);
    insert(e);
  }

  /** Removes the taglib entries with that URI, under web-app and under jsp-config. */
  public void removeTaglib(String taglibUri)
  {
    for (Element e : BindingIO.children(_element, "taglib"))
    {
      if (taglibUri != null && taglibUri.equals(BindingIO.childText(e, "taglib-uri")))
      {
        _element.removeChild(e);
      }
    }
    Element config = BindingIO.child(_element, "jsp-config");
    for (Element e : BindingIO.children(config, "taglib"))
    {
      if (taglibUri != null && taglibUri.equals(BindingIO.childText(e, "taglib-uri")))
      {
        config.removeChild(e);
      }
    }
  }

  private Element newChild(String name)
  {
    return BindingIO.createElement(_element, name);
  }

  private void insert(Element e)
  {
    BindingIO.insertOrdered(_element, e, ORDER);
  }
}
