// Stand-in for the IDE's spin box model: a value that steps up and down.
package oracle.bali.ewt.spinBox;

public interface SpinBoxModel
{
  Object getValue();

  void increment();

  void decrement();
}
