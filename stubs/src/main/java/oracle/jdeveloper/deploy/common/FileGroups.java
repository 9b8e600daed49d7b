// Stand-in for the IDE's FileGroups.
package oracle.jdeveloper.deploy.common;

public class FileGroups
{
}
