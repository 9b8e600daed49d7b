// Stand-in for the IDE's factory of starters for Java run processes.
package oracle.jdeveloper.runner;

import oracle.ide.runner.StarterFactory;

public interface JStarterFactory
  extends StarterFactory
{
}
