// Stand-in for the IDE's hook that sets an attribute value itself.
package oracle.bali.xml.util;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public interface AttributeSetter
{
  /** Sets the value; true when handled here. */
  boolean setAttribute(XmlContext context, XmlKey key, Attr attr, Node owner, Object value);
}
