// Stand-in for the IDE's handler of data-bound (expression) attribute values.
package oracle.bali.xml.util;

import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface DatabindingHandler
{
  void setDatabound(XmlContext context, XmlKey key, Node node, Node owner, boolean databound);

  boolean isDatabound(XmlContext context, XmlKey key, Node node, Node owner, Object value);

  String getDataboundExpression(XmlContext context, XmlKey key, Node node, Node owner, List tokens);

  List parseExpression(XmlContext context, XmlKey key, Node node, Node owner, Object value);
}
