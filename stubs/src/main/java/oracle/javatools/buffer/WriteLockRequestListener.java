// Stand-in for the IDE's write lock request listener.
package oracle.javatools.buffer;

public interface WriteLockRequestListener
{
}
