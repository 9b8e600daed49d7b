// Stand-in for the IDE's provider of the actions for a node.
package oracle.bali.xml.util;

import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface ContextualActionProvider
{
  List getContextualActions(XmlContext context, XmlKey key, Node node);
}
