package oracle.jdeveloper.webapp.faces;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Element;

/**
 * Handles the "bind or navigate" gesture (e.g. a double click) on a Faces element of a page,
 * before the built-in handling that binds the element's method binding to a backing bean method
 * or navigates to it. Registered with the BindOrNavigateManager.
 */
public interface BindOrNavigator
{
  /**
   * @return true when this navigator has bound or navigated for the element, so that nothing
   *         else is done; false to leave the element to the next navigator.
   */
  boolean bindOrNavigate(JDevXmlContext context, Element element);
}
