// Stand-in for the IDE's DependencyConfiguration.
package oracle.ide.model;

public class DependencyConfiguration
{
}
