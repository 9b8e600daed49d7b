// Stand-in for the IDE's StructureChangeListener.
package oracle.javatools.data;

public class StructureChangeListener
{
}
