// Stand-in for the extension API's context of a manifest element's start: the element and the
// visitors registered for its children.
package javax.ide.extension;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class ElementStartContext
{
  private final Element _element;
  private final Map<ElementName, ElementVisitor> _childVisitors =
    new HashMap<ElementName, ElementVisitor>();

  public ElementStartContext(Element element)
  {
    _element = element;
  }

  public Element getElement()
  {
    return _element;
  }

  /** Has the visitor told about each child element of that name. */
  public void registerChildVisitor(ElementName name, ElementVisitor visitor)
  {
    _childVisitors.put(name, visitor);
  }

  public ElementVisitor getChildVisitor(ElementName name)
  {
    return _childVisitors.get(name);
  }
}
