// Stand-in for the IDE's Operation.
package oracle.bali.xml.model.datatransfer.operation;

public class Operation extends Exception
{
  public Operation() { }

  public Operation(String message) { super(message); }
}
