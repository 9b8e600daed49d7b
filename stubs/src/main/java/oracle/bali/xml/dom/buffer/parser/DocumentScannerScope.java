// Stand-in for the IDE's scope of one open element while scanning: its name and namespace depth.
package oracle.bali.xml.dom.buffer.parser;

public class DocumentScannerScope
{
  private final int _namespaceScope;
  private ResolvedName _elementName;

  public DocumentScannerScope(int namespaceScope)
  {
    _namespaceScope = namespaceScope;
  }

  public int getNamespaceScope()
  {
    return _namespaceScope;
  }

  public ResolvedName getElementName()
  {
    return _elementName;
  }

  public void setElementName(ResolvedName elementName)
  {
    _elementName = elementName;
  }
}
