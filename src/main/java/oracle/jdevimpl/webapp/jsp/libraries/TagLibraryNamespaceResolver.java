package oracle.jdevimpl.webapp.jsp.libraries;

/**
 * This interface is to support map preference resolution for JSP document tag libraries
 */
public interface TagLibraryNamespaceResolver {

  /**
   * Resolves the namespace of an attribute on the given element.
   */
  public String resolveAttrNamespace(String element, String attr);

  public String resolveXmlAttrNamespace(String attr);

  public String resolveUriAttrNamespace(String element);

  public String resolveTagDirAttrNamespace(String attr);

}
