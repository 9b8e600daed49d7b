package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * An icon element: the paths of a small and a large image, relative to the
 * descriptor.
 */
public class Icon extends TldElement
{
  public Icon(Element element)
  {
    super(element);
  }

  public String getSmallIcon()
  {
    // Trimmed path text, or null when there is no small-icon child.
    return childText("small-icon");
  }

  public String getLargeIcon()
  {
    return childText("large-icon");
  }
}
