// Stand-in for the IDE's locator of the XML declaration and its version, encoding and standalone
// attributes.
package oracle.bali.xml.dom.buffer.locator;

public class DeclarationLocator extends Locator
{
  private final SimpleLocator _declaration;
  private AttributeLocator _version;
  private AttributeLocator _encoding;
  private AttributeLocator _standalone;

  public DeclarationLocator(LocatorManager manager, SimpleLocator declarationLocator)
  {
    super(manager);
    _declaration = declarationLocator;
  }

  public int getStartOffset()
  {
    return (_declaration == null) ? -1 : _declaration.getStartOffset();
  }

  public int getEndOffset()
  {
    return (_declaration == null) ? -1 : _declaration.getEndOffset();
  }

  public AttributeLocator getVersionLocator()
  {
    return _version;
  }

  public void setVersionLocator(AttributeLocator versionLocator)
  {
    _version = versionLocator;
  }

  public AttributeLocator getEncodingLocator()
  {
    return _encoding;
  }

  public void setEncodingLocator(AttributeLocator encodingLocator)
  {
    _encoding = encodingLocator;
  }

  public AttributeLocator getStandaloneLocator()
  {
    return _standalone;
  }

  public void setStandaloneLocator(AttributeLocator standaloneLocator)
  {
    _standalone = standaloneLocator;
  }

  public Locator getCopy()
  {
    DeclarationLocator copy = new DeclarationLocator(getManager(), _declaration);
    copy._version = _version;
    copy._encoding = _encoding;
    copy._standalone = _standalone;
    return copy;
  }
}
