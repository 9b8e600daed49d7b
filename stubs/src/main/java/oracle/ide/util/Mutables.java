// Stand-in for the IDE's mutable value holders.
package oracle.ide.util;

public class Mutables
{
  public static class Integer
  {
    private int _value;

    public Integer(int value)
    {
      _value = value;
    }

    public int get()
    {
      return _value;
    }

    public void set(int value)
    {
      _value = value;
    }
  }

  public static class Object
  {
    private java.lang.Object _value;

    public Object(java.lang.Object value)
    {
      _value = value;
    }

    public java.lang.Object get()
    {
      return _value;
    }

    public void set(java.lang.Object value)
    {
      _value = value;
    }
  }
}
