package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata;

import oracle.bali.xml.metadata.XmlKey;

/**
 * Decides whether a tag is a Faces UIComponent without needing a mapper
 * tied to a specific JSP file.
 */
public interface DefaultFacesJspTagMapper
{
  /**
   * Returns true if the tag associated with the given key is a
   * UIComponent.
   */
  boolean isFacesUIComponent(XmlKey key);
}
