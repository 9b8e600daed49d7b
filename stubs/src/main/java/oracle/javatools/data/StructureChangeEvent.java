// Stand-in for the IDE's StructureChangeEvent.
package oracle.javatools.data;

public class StructureChangeEvent
{
}
