// Stand-in for the IDE's Tuple.
package oracle.javatools.util;

public class Tuple<T, U>
{
}
