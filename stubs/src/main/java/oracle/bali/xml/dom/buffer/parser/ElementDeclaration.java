// Stand-in for the IDE's tag being scanned: its name, attributes, locator, and the attribute
// currently being read.
package oracle.bali.xml.dom.buffer.parser;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.ElementLocator;

public class ElementDeclaration
{
  private String _rawElementName;
  private ResolvedName _resolvedName;
  private final AttributeDeclarations _attributes = new AttributeDeclarations();
  private ElementLocator _locator;
  private boolean _startTag = true;
  private String _currentAttributeName;
  private String _currentAttributeValue;
  private AttributeLocator _currentAttributeLocator;

  public ElementDeclaration()
  {
  }

  public void clear()
  {
    _rawElementName = null;
    _resolvedName = null;
    _attributes.clear();
    _locator = null;
    _startTag = true;
    _currentAttributeName = null;
    _currentAttributeValue = null;
    _currentAttributeLocator = null;
  }

  public String getRawElementName()
  {
    return _rawElementName;
  }

  public void setRawElementName(String rawName)
  {
    _rawElementName = rawName;
  }

  public ResolvedName getResolvedName()
  {
    return _resolvedName;
  }

  public void setResolvedName(ResolvedName name)
  {
    _resolvedName = name;
  }

  public AttributeDeclarations getAttributeDeclarations()
  {
    return _attributes;
  }

  public ElementLocator getElementLocator()
  {
    return _locator;
  }

  public void setElementLocator(ElementLocator locator)
  {
    _locator = locator;
  }

  public boolean isStartTag()
  {
    return _startTag;
  }

  public boolean isEndTag()
  {
    return !_startTag;
  }

  public void setStartTag(boolean startTag)
  {
    _startTag = startTag;
  }

  public String getCurrentAttributeName()
  {
    return _currentAttributeName;
  }

  public void setCurrentAttributeName(String name)
  {
    _currentAttributeName = name;
  }

  public String getCurrentAttributeValue()
  {
    return _currentAttributeValue;
  }

  public void setCurrentAttributeValue(String value)
  {
    _currentAttributeValue = value;
  }

  public AttributeLocator getCurrentAttributeLocator()
  {
    return _currentAttributeLocator;
  }

  public void setCurrentAttributeLocator(AttributeLocator locator)
  {
    _currentAttributeLocator = locator;
  }
}
