// Stand-in for the IDE's HashStructure.
package oracle.javatools.data;

public class HashStructure
{
}
