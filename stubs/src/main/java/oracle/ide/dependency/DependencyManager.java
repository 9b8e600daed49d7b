// Stand-in for the IDE's DependencyManager.
package oracle.ide.dependency;

public class DependencyManager
{
}
