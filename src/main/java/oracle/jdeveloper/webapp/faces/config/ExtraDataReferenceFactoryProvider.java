package oracle.jdeveloper.webapp.faces.config;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * Gives the reference factory that finds the references held in the extra data of a
 * faces-config entry.
 */
public interface ExtraDataReferenceFactoryProvider
{
  /**
   * @param definitionNode the node holding the extra data.
   * @param xmlKey the metadata key of that node.
   * @param xmlContext the context of the faces-config document.
   * @return the reference factory for the extra data, or null when this provider has none.
   */
  ReferenceFactory getReferenceFactory(Node definitionNode, XmlKey xmlKey, XmlContext xmlContext);
}
