// Stand-in for the IDE's WriteLockRequestListener.
package oracle.javatools.buffer;

public class WriteLockRequestListener
{
}
