// Stand-in for the IDE's factory of starters for Java run processes.
package oracle.jdeveloper.runner;

import java.util.List;

import oracle.ide.model.Node;
import oracle.ide.runner.RunProcess;
import oracle.ide.runner.Starter;

public interface JStarterFactory
{
  String getName();

  Object canStart(RunProcess process, Node node, List reasons);

  Starter createStarter(RunProcess process, Node node, Object target);
}
