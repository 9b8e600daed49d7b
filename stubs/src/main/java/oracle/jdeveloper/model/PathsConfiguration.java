// Stand-in for the IDE's PathsConfiguration.
package oracle.jdeveloper.model;

public class PathsConfiguration
{
}
