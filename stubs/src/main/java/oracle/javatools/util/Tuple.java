// Stand-in for the IDE's two-object tuple.
package oracle.javatools.util;

public class Tuple<T, U>
{
  private final T _object1;
  private final U _object2;

  public Tuple(T object1, U object2)
  {
    _object1 = object1;
    _object2 = object2;
  }

  public T object1()
  {
    return _object1;
  }

  public U object2()
  {
    return _object2;
  }
}
