// Stand-in for the IDE's PackagingFileGroup.
package oracle.jdeveloper.deploy.common;

public class PackagingFileGroup
{
}
