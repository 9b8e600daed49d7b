package oracle.jdevimpl.webapp.xeditor.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;

/**
 * In order to handle the config task for technology keys,
 * this mapping allows us to associate tech ids with
 * said technology.
 *
 */
public class NamespaceTechnologyMap
{
  public static NamespaceTechnologyMap getNamespaceTechnologyMap()
  {
    return m_NamespaceTechnologyMap;
  }

  public boolean isNamespaceAvailable(String namespace, String technologyKey)
  {
    // first we make sure the namespace is installed
    Collection libs = JspLibraryManager.getInstance().getLibrariesFromURI(namespace);

    // see if the libs have the associated tech key
    Iterator iter = libs.iterator();
    while(iter.hasNext()) {
      JspLibrary lib = (JspLibrary)iter.next();
      // True as soon as one library with this URI lists the key; false if none is installed.
      if (TldUtils.getTechScopes(lib).contains(technologyKey))
        return true;
    }
    return false;
  }

  public String[] getNamespaces(String technologyKey)
  {
    Collection libs = JspLibraryManager.getInstance().getAllLibraries();

    // see if the libs have the associated tech key
    Collection namespaces = new ArrayList();
    Iterator iter = libs.iterator();
    while(iter.hasNext()) {
      JspLibrary lib = (JspLibrary)iter.next();
      // Every matching library adds its URI, so two libraries with the same URI give that URI
      // twice.
      if (TldUtils.getTechScopes(lib).contains(technologyKey))
        namespaces.add(lib.getURI());
    }
    return (String[]) namespaces.toArray(new String[namespaces.size()]);
  }

  public void addNamespaces(String technologyKey, String namespace)
  {
    Collection namespaces = (Collection)m_TechIdToNamespaceListMap.get(technologyKey);
    if (namespaces == null) {
      // A set per key, so adding the same namespace twice keeps one entry.
      namespaces = new HashSet();
      m_TechIdToNamespaceListMap.put(technologyKey, namespaces);
    }
    namespaces.add(namespace);
  }

  private NamespaceTechnologyMap() {}

  private final HashMap m_TechIdToNamespaceListMap = new HashMap();

  private static NamespaceTechnologyMap m_NamespaceTechnologyMap = new NamespaceTechnologyMap();
}
