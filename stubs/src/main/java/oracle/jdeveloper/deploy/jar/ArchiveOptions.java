// Stand-in for the IDE's ArchiveOptions.
package oracle.jdeveloper.deploy.jar;

public class ArchiveOptions
{
}
