package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * An attribute of a tag.
 */
public class Attribute extends DescribedElement
{
  public Attribute(Element element)
  {
    super(element);
  }

  public String getName()
  {
    // Trimmed text, or null when there is no name element.
    return childText("name");
  }

  /**
   * @return the text of the required element ("true", "yes", ...), or null
   */
  public String getRequired()
  {
    return childText("required");
  }

  public boolean isRequired()
  {
    // A missing required element means not required.
    return isTrue(getRequired());
  }

  /**
   * @return the text of the rtexprvalue element, or null
   */
  public String getRtexprvalue()
  {
    return childText("rtexprvalue");
  }

  /**
   * @return the type of the attribute value, or null
   */
  public String getType()
  {
    return childText("type");
  }

  public String getFragment()
  {
    return childText("fragment");
  }

  public DeferredValue getDeferredValue()
  {
    // Only the first deferred-value child is read. Null when there is none.
    Element e = firstChild(getElement(), "deferred-value");
    return e == null ? null : new DeferredValue(e);
  }

  public DeferredMethod getDeferredMethod()
  {
    Element e = firstChild(getElement(), "deferred-method");
    return e == null ? null : new DeferredMethod(e);
  }

  static boolean isTrue(String value)
  {
    // Case-insensitive "true" or "yes". Null, "false", "no" and any other text are false.
    return value != null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes"));
  }
}
