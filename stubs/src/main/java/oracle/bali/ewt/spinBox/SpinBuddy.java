// Stand-in for the IDE's spin box editing component contract: it shows the spin box's value.
package oracle.bali.ewt.spinBox;

public interface SpinBuddy
{
  void setValue(Object value);
}
