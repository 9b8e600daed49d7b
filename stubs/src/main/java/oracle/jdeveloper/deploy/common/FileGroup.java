// Stand-in for the IDE's FileGroup.
package oracle.jdeveloper.deploy.common;

public class FileGroup
{
}
