package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * An expression language function of a tag library.
 */
public class Function extends DescribedElement
{
  public Function(Element element)
  {
    super(element);
  }

  public String getName()
  {
    return childText("name");
  }

  public String getFunctionClass()
  {
    // Class name text, trimmed, or null when absent.
    return childText("function-class");
  }

  /**
   * @return the Java signature, e.g. "boolean contains(java.lang.String,
   *         java.lang.String)"
   */
  public String getFunctionSignature()
  {
    return childText("function-signature");
  }

  public String getExample()
  {
    // Trimmed text of the example element, or null.
    return childText("example");
  }
}
