// Stand-in for the IDE's XmlReadOnlyException.
package oracle.bali.xml.model;

public class XmlReadOnlyException extends Exception
{
  public XmlReadOnlyException() { }

  public XmlReadOnlyException(String message) { super(message); }
}
