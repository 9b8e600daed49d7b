// Stand-in for the IDE's XSLException.
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
  public XSLException() { }

  public XSLException(String message) { super(message); }
}
