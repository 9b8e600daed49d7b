// Stand-in for the IDE's ArchiveDeployer.
package oracle.jdeveloper.deploy.jar;

public class ArchiveDeployer
{
}
