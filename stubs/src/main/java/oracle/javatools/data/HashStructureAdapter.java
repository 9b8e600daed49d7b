// Stand-in for the IDE's HashStructureAdapter.
package oracle.javatools.data;

public class HashStructureAdapter
{
}
