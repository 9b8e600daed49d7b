// Stand-in for the IDE's IntHashMap.
package oracle.ide.util;

public class IntHashMap<T>
{
}
