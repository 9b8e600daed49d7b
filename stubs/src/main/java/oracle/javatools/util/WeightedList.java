// Stand-in for the IDE's WeightedList.
package oracle.javatools.util;

public class WeightedList<T>
{
}
