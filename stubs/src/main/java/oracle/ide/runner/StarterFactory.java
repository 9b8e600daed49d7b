// Stand-in for the IDE's starter factory, registered with the runner for a node type.
package oracle.ide.runner;

import java.util.List;

import oracle.ide.model.Node;

public interface StarterFactory
{
  String getName();

  // The target to run for the node, or null when this factory cannot start it.
  Object canStart(RunProcess process, Node node, List reasons);

  Starter createStarter(RunProcess process, Node node, Object target);
}
