// Stand-in for the IDE's BuildSystemConfiguration.
package oracle.jdeveloper.compiler;

public class BuildSystemConfiguration
{
}
