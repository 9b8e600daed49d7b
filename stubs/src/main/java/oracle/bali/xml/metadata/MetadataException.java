// Stand-in for the IDE's MetadataException.
package oracle.bali.xml.metadata;

public class MetadataException extends Exception
{
  public MetadataException() { }

  public MetadataException(String message) { super(message); }
}
