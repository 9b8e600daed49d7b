// Stand-in for the IDE's "bind to data" action source of the inspector; it offers no actions.
package oracle.jdeveloper.el.inspector;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.ContextualActionProvider;

import org.w3c.dom.Node;

public class BindToDataContextualActionProvider implements ContextualActionProvider
{
  public BindToDataContextualActionProvider()
  {
  }

  public List getContextualActions(XmlContext context, XmlKey key, Node node)
  {
    return Collections.EMPTY_LIST;
  }
}
