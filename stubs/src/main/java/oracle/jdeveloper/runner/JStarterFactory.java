// Stand-in for the IDE's JStarterFactory.
package oracle.jdeveloper.runner;

public interface JStarterFactory
{
}
