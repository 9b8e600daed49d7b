// Stand-in for the IDE's ProjectDependencyFactory.
package oracle.jdeveloper.model;

public class ProjectDependencyFactory
{
}
