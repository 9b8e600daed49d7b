package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * An event listener class a tag library declares.
 */
public class Listener extends DescribedElement
{
  public Listener(Element element)
  {
    super(element);
  }

  public String getListenerClass()
  {
    // Class name text, trimmed, or null when absent.
    return childText("listener-class");
  }
}
