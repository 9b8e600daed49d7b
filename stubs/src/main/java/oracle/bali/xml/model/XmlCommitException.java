// Stand-in for the IDE's XmlCommitException.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception
{
  public XmlCommitException() { }

  public XmlCommitException(String message) { super(message); }
}
