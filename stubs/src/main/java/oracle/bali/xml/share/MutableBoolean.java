// Stand-in for the IDE's mutable boolean holder.
package oracle.bali.xml.share;

public class MutableBoolean
{
  private boolean _value;

  public MutableBoolean()
  {
  }

  public MutableBoolean(boolean value)
  {
    _value = value;
  }

  public boolean get()
  {
    return _value;
  }

  public void set(boolean value)
  {
    _value = value;
  }
}
