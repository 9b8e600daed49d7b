// Stand-in for the IDE's TraversalException.
package oracle.ide.panels;

public class TraversalException extends Exception
{
  public TraversalException() { }

  public TraversalException(String message) { super(message); }
}
