// Stand-in for the IDE's handler of data-bound (expression) attribute values.
package oracle.bali.xml.util;

import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface DatabindingHandler
{
  default void setDatabound(XmlContext context, XmlKey key, Node node, Node owner, boolean databound)
  {
  }

  default boolean isDatabound(XmlContext context, XmlKey key, Node node, Node owner, Object value)
  {
    return false;
  }

  /** The expression text of the tokens; null when not known. */
  default String getDataboundExpression(XmlContext context, XmlKey key, Node node, Node owner, List tokens)
  {
    return null;
  }

  /** The tokens of the expression value; null when not known. */
  default List parseExpression(XmlContext context, XmlKey key, Node node, Node owner, Object value)
  {
    return null;
  }
}
