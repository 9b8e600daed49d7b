package oracle.jdeveloper.webapp.taglib.jsf.metadata;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdevimpl.webapp.faces.metadata.FacesJspTagMapper;

/**
 * Answers what a JSP tag stands for in JavaServer Faces: whether its
 * library is a faces library, which component type and renderer type the
 * tag creates, and which kinds of component (naming container, converter,
 * validator, action source, ...) it is. It extends the plain tag mapper
 * with the kinds of component.
 */
public interface ExtendedFacesJspTagMapper extends FacesJspTagMapper
{
  /**
   * Whether tags of the namespace belong to a faces library.
   */
  boolean isFacesTagLib(String namespaceURI);

  /**
   * The component type the tag creates. getJspTagNames answers the reverse lookup.
   */
  String getComponentType(XmlKey tagKey);

  /**
   * The renderer type the tag's component is given.
   */
  String getRendererType(XmlKey tagKey);

  /**
   * @return the names of the tags creating components of the type, never
   *         null
   */
  List<QualifiedName> getJspTagNames(String componentType);

  boolean isNamingContainer(XmlKey tagKey);

  boolean isConverter(XmlKey tagKey);

  boolean isValidator(XmlKey tagKey);

  boolean isActionSource(XmlKey tagKey);

  boolean isActionListener(XmlKey tagKey);

  boolean isValueHolder(XmlKey tagKey);

  boolean isEditableValueHolder(XmlKey tagKey);

  boolean isValueChangeListener(XmlKey tagKey);
}
