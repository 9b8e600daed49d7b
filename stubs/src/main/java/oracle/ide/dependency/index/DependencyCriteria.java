// Stand-in for the IDE's DependencyCriteria.
package oracle.ide.dependency.index;

public class DependencyCriteria
{
}
