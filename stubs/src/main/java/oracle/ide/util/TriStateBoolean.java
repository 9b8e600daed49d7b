// Stand-in for the IDE's three-valued boolean (true, false, tri-state) with an undefined value.
package oracle.ide.util;

public final class TriStateBoolean
{
  public static final TriStateBoolean TRUE = new TriStateBoolean("true");
  public static final TriStateBoolean FALSE = new TriStateBoolean("false");
  public static final TriStateBoolean TRI_STATE = new TriStateBoolean("tri-state");
  public static final TriStateBoolean UNDEF = new TriStateBoolean("undefined");

  private final String _name;

  private TriStateBoolean(String name)
  {
    _name = name;
  }

  public static TriStateBoolean getState(boolean b)
  {
    return b ? TRUE : FALSE;
  }

  public boolean isTrue()
  {
    return this == TRUE;
  }

  public boolean isFalse()
  {
    return this == FALSE;
  }

  public boolean isTriState()
  {
    return this == TRI_STATE;
  }

  public boolean isUndef()
  {
    return this == UNDEF;
  }

  public boolean booleanValue()
  {
    return this == TRUE;
  }

  public String toString()
  {
    return _name;
  }
}
