// Stand-in for the IDE's element attribute flags.
package oracle.ide.model;

import java.util.BitSet;

public class ElementAttributes
{
  public static final int BUILDABLE = 1;

  private final BitSet _bits = new BitSet();

  public void set(int attribute)
  {
    _bits.set(attribute);
  }

  public void unset(int attribute)
  {
    _bits.clear(attribute);
  }

  public boolean isSet(int attribute)
  {
    return _bits.get(attribute);
  }
}
