// Stand-in for the IDE's GrammarException.
package oracle.bali.xml.grammar;

public class GrammarException extends Exception
{
  public GrammarException() { }

  public GrammarException(String message) { super(message); }
}
