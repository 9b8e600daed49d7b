// Stand-in for the IDE's ReadTextBuffer.
package oracle.javatools.buffer;

public class ReadTextBuffer
{
}
