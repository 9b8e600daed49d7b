package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * The deferred-value element of an attribute: the attribute takes a
 * deferred value expression of the given type.
 */
public class DeferredValue extends TldElement
{
  public DeferredValue(Element element)
  {
    // Wraps the element itself; the type is read from it on each call.
    super(element);
  }

  /**
   * @return the expected type, or null (meaning java.lang.Object)
   */
  public String getType()
  {
    return childText("type");
  }
}
