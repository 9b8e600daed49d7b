/*
 * Declares the per-project lookups a JSP editor uses: configuration tasks by key, tag library
 * listeners and technology keys by tag library URI, tag class names by XmlKey, child rendering and
 * method bindings for a DOM node in an XmlContext, a class loader per tag library, and a
 * project-level MetadataCache whose values are stored and read by cache key, property and node.
 */
package oracle.jdevimpl.webapp.jsp.metadata;

import java.util.List;

import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;

import org.w3c.dom.Node;

public interface JspProjectMetadataResolver
{
  ConfigurationTask getJspConfigurationTask(String key);

  List<String> getJspTagLibraryListeners(String tagLibraryUri);

  List<String> getJspTechnologyKeys(String tagLibraryUri);

  String getTagClassName(XmlKey xmlKey);

  boolean getRendersChildren(Node node, XmlKey nodeKey, XmlContext uic);

  MethodBinding getMethodBinding(Node node, XmlKey nodeKey, XmlContext uic);

  /**
   * Returns a class loader to be used for this tag library.
   *
   * @param tagLibrary tag library
   * @return class loader
   */
  ClassLoader getJspTagLibraryClassLoader(JspLibrary tagLibrary);

  MetadataCache getProjectMetadataCache();

  public interface MetadataCache
  {
    void cacheValue(Object cacheKey, int pos, Object property, Object value, Node node);

    Object getCachedValue(Object cacheKey, Object property, Node node);

    void clearMetadataCache();

  }

}
