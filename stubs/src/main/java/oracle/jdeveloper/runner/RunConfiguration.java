// Stand-in for the IDE's RunConfiguration.
package oracle.jdeveloper.runner;

public class RunConfiguration
{
}
