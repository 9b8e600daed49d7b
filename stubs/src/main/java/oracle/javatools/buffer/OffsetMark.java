// Stand-in for the IDE's OffsetMark.
package oracle.javatools.buffer;

public class OffsetMark
{
}
