// Stand-in for the IDE's ArchiveElement.
package oracle.jdeveloper.deploy.common;

public class ArchiveElement
{
}
