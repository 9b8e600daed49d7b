// Stand-in for the IDE's descriptor icon element (small-icon, large-icon).
package oracle.jdeveloper.xml.j2ee;

import java.util.Arrays;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class Icon
{
  protected final Element _element;

  protected Icon(Element element)
  {
    _element = element;
  }

  public String getSmallIcon()
  {
    return BindingIO.childText(_element, "small-icon");
  }

  public String getLargeIcon()
  {
    return BindingIO.childText(_element, "large-icon");
  }

  public void setSmallIcon(String smallIcon)
  {
    BindingIO.setChildText(_element, "small-icon", smallIcon,
                           Arrays.asList("small-icon", "large-icon"));
  }

  public void setLargeIcon(String largeIcon)
  {
    BindingIO.setChildText(_element, "large-icon", largeIcon,
                           Arrays.asList("small-icon", "large-icon"));
  }
}
