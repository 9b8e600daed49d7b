// Stand-in for the IDE's "bind to data" action source of the inspector; it offers no actions.
package oracle.jdeveloper.el.inspector;

import oracle.bali.xml.util.ContextualActionProvider;

public class BindToDataContextualActionProvider implements ContextualActionProvider
{
  public BindToDataContextualActionProvider()
  {
  }
}
