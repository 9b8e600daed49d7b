package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * The deferred-method element of an attribute: the attribute takes a
 * deferred method expression with the given signature.
 */
public class DeferredMethod extends TldElement
{
  public DeferredMethod(Element element)
  {
    // Wraps the element itself; the signature is read from it on each call.
    super(element);
  }

  /**
   * @return the method signature, or null
   */
  public String getMethodSignature()
  {
    return childText("method-signature");
  }
}
