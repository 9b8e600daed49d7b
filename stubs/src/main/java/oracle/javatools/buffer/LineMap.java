// Stand-in for the IDE's LineMap.
package oracle.javatools.buffer;

public class LineMap
{
}
