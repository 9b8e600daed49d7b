// Stand-in for the IDE's Pair.
package oracle.javatools.util;

public class Pair<T, U>
{
}
