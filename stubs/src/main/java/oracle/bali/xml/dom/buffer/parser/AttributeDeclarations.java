// Stand-in for the IDE's attributes of one scanned tag: names, values and locators by index.
package oracle.bali.xml.dom.buffer.parser;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;

public class AttributeDeclarations
{
  private final List<ResolvedName> _names = new ArrayList<ResolvedName>();
  private final List<String> _values = new ArrayList<String>();
  private final List<AttributeLocator> _locators = new ArrayList<AttributeLocator>();

  public AttributeDeclarations()
  {
  }

  public void addAttribute(ResolvedName name, String value, AttributeLocator locator)
  {
    _names.add(name);
    _values.add(value);
    _locators.add(locator);
  }

  public int getLength()
  {
    return _names.size();
  }

  public ResolvedName getResolvedName(int index)
  {
    return _names.get(index);
  }

  public String getValue(int index)
  {
    return _values.get(index);
  }

  public AttributeLocator getLocator(int index)
  {
    return _locators.get(index);
  }

  public void clear()
  {
    _names.clear();
    _values.clear();
    _locators.clear();
  }
}
