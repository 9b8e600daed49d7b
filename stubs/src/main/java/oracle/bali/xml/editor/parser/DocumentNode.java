// Stand-in for the IDE's element node read from a document's text (prefix and local name).
package oracle.bali.xml.editor.parser;

public class DocumentNode
{
  public DocumentNode(String namespacePrefix, String elementName)
  {
    _namespacePrefix = namespacePrefix;
    _elementName = elementName;
  }

  public String getNamespacePrefix()
  {
    return _namespacePrefix;
  }

  public String getElementName()
  {
    return _elementName;
  }

  private final String _namespacePrefix;
  private final String _elementName;
}
