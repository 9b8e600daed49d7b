/*
 * Chooses a metadata key provider from a namespace URL. HTML namespaces get the shared DTD
 * provider with false, and the JSP 1.0 DTD URL gets it with true. Any other URL gets a single
 * XmlKeyProvider, created on first use and reused afterwards.
 */
package oracle.jdevimpl.webapp.metadata;

import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.dtd.metadata.SharedDtdKeyProvider;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

public class MetadataKeyProviderFactory 
{
  private static XmlKeyProvider _xmlKeyProvider = null;

  public static MetadataKeyProvider getKeyProvider(String url)
  {
    NamespaceManager manager = NamespaceManager.getInstance();
    // The HTML check runs first, so a URL reported as an HTML namespace never reaches the JSP
    // comparison.
    if(manager.isHtmlNamespace(url))
      return SharedDtdKeyProvider.getInstance(false);
    return
      ((ModelUtil.areEqual("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd", url))
          ||
        (ModelUtil.areEqual("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd", url))
          )
        ?
         SharedDtdKeyProvider.getInstance(true):
         (MetadataKeyProvider)getXmlKeyProvider();
    }

  private static XmlKeyProvider getXmlKeyProvider()
  {
    // Created on the first request and kept in the static field for every later non-HTML, non-JSP
    // URL.
    if(_xmlKeyProvider == null)
      _xmlKeyProvider = new XmlKeyProvider();
    return _xmlKeyProvider;
  }
}
