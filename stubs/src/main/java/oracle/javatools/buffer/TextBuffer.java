// Stand-in for the IDE's TextBuffer.
package oracle.javatools.buffer;

public class TextBuffer
{
}
