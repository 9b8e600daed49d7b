// Stand-in for the IDE's TextBufferFactory.
package oracle.javatools.buffer;

public class TextBufferFactory
{
}
