package oracle.jdevimpl.webapp.faces.metadata;

import oracle.bali.xml.metadata.XmlKey;

/**
 * Maps the JSP tags of Faces tag libraries to the Faces UI components they create.
 */
public interface FacesJspTagMapper
{
  /**
   * @return the component type (as declared in faces-config) of the component the tag creates,
   *         or null when the tag creates no UI component.
   */
  String getComponentType(XmlKey tagKey);

  /**
   * @return the renderer type the tag sets on its component, or null.
   */
  String getRendererType(XmlKey tagKey);

  /**
   * @return the component family of the component the tag creates, or null.
   */
  String getComponentFamily(XmlKey tagKey);

  /**
   * @return whether the tag library of that URI is a Faces tag library.
   */
  boolean isFacesTagLib(String uri);
}
