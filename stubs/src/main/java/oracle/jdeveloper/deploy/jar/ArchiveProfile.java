// Stand-in for the IDE's ArchiveProfile.
package oracle.jdeveloper.deploy.jar;

public class ArchiveProfile
{
}
