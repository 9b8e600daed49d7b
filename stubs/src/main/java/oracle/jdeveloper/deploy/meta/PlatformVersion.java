// Stand-in for the IDE's PlatformVersion.
package oracle.jdeveloper.deploy.meta;

public class PlatformVersion
{
}
