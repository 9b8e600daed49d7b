// Stand-in for the IDE's ArchiveEntry.
package oracle.jdeveloper.deploy;

public class ArchiveEntry
{
}
