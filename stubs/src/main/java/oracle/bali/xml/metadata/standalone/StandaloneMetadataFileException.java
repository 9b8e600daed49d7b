// Stand-in for the IDE's StandaloneMetadataFileException.
package oracle.bali.xml.metadata.standalone;

/**
 * Only no-argument and message constructors exist here.
 */
public class StandaloneMetadataFileException extends Exception
{
  public StandaloneMetadataFileException() { }

  public StandaloneMetadataFileException(String message) { super(message); }
}
