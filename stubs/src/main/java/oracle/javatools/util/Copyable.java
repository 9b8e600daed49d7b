// Stand-in for the IDE's Copyable.
package oracle.javatools.util;

public interface Copyable
{
}
