// Stand-in for the IDE's description of a source transaction (its name, as shown for undo).
package oracle.jdeveloper.java;

public class TransactionDescriptor
{
  private final String _name;

  public TransactionDescriptor(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
