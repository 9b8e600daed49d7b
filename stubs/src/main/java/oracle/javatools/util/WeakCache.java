// Stand-in for the IDE's WeakCache.
package oracle.javatools.util;

public class WeakCache<T, U>
{
}
