// Stand-in for the IDE's integer of option bits kept for a refactoring dialog.
package oracle.jdeveloper.refactoring.dialogs;

public class CopyableInteger
{
  private int _value;

  public CopyableInteger(int value)
  {
    _value = value;
  }

  public int getValue()
  {
    return _value;
  }

  public void setValue(int value)
  {
    _value = value;
  }

  public boolean isBitSet(int bit)
  {
    return (_value & bit) != 0;
  }

  public void setBit(int bit, boolean set)
  {
    _value = set ? (_value | bit) : (_value & ~bit);
  }
}
