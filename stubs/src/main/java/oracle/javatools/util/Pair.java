// Stand-in for the IDE's pair of values.
package oracle.javatools.util;

public class Pair<T, U>
{
  public T first;
  public U second;

  public Pair(T first, U second)
  {
    this.first = first;
    this.second = second;
  }

  public T getFirst()
  {
    return first;
  }

  public U getSecond()
  {
    return second;
  }
}
