// Stand-in for the IDE's Platform.
package oracle.jdeveloper.deploy.meta;

public class Platform
{
}
