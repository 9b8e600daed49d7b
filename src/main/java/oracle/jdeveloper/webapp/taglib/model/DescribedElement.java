package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * A descriptor element that may carry a description, a display name and
 * icons.
 */
public abstract class DescribedElement extends TldElement
{
  protected DescribedElement(Element element)
  {
    super(element);
  }

  /**
   * @return the description ("info" in 1.1 descriptors), or null
   */
  public String getDescription()
  {
    // "description" is preferred over "info" when both are present.
    return childText("description", "info");
  }

  public String getDisplayName()
  {
    return childText("display-name");
  }

  /**
   * @return the icon elements (descriptors 2.0 and later)
   */
  public ElementList getIcons()
  {
    ElementList<Icon> icons = new ElementList<Icon>();
    // A new list is built on each call, in document order.
    for (Element e : children("icon"))
      icons.add(new Icon(e));
    return icons;
  }

  /**
   * @return the first icon element, or null
   */
  public Icon getIcon()
  {
    ElementList icons = getIcons();
    // The first icon in document order.
    return icons.isEmpty() ? null : (Icon) icons.get(0);
  }

  /**
   * @return the small-icon held directly by this element (1.2 descriptors)
   */
  public String getSmallIcon()
  {
    // Only a direct small-icon child counts. Those inside icon elements are not read here.
    return childText("small-icon");
  }

  /**
   * @return the large-icon held directly by this element (1.2 descriptors)
   */
  public String getLargeIcon()
  {
    return childText("large-icon");
  }
}
