// Stand-in for the IDE's PlatformType.
package oracle.jdeveloper.deploy.meta;

public class PlatformType
{
}
