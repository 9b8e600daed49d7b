// Stand-in for the IDE's UnifiedBuildSystem.
package oracle.jdeveloper.compiler;

public class UnifiedBuildSystem
{
}
