// Stand-in for the IDE's options of a model transaction (its name, and whether it only changes the
// selection).
package oracle.bali.xml.model;

public class TransactionOptions
{
  private final String _name;
  private final boolean _selectionOnly;

  public TransactionOptions(String name)
  {
    this(name, false);
  }

  public TransactionOptions(String name, boolean selectionOnly)
  {
    _name = name;
    _selectionOnly = selectionOnly;
  }

  public String getName()
  {
    return _name;
  }

  public boolean isSelectionOnly()
  {
    return _selectionOnly;
  }
}
