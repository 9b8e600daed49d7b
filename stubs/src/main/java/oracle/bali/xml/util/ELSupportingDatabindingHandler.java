// Stand-in for the IDE's data binding handler for expression language values.
package oracle.bali.xml.util;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface ELSupportingDatabindingHandler extends DatabindingHandler
{
  boolean supportDynamicEL(XmlContext context, XmlKey key, Node node);

  boolean supportDeferredEL(XmlContext context, XmlKey key, Node node);

  default boolean isEditingBodyOfExpression(XmlContext context, XmlKey key, Node node)
  {
    return false;
  }
}
