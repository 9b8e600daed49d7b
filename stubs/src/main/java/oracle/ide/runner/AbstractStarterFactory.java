// Stand-in for the IDE's AbstractStarterFactory.
package oracle.ide.runner;

public class AbstractStarterFactory
{
}
