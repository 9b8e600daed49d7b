package oracle.jdevimpl.webapp.faces.backingfile;

/**
 * Exception that is thrown when backing file creation and manipulation fails
 */
public class BackingFileException extends Exception
{
  /**
   * Used when failure has no underlying exception to carry.
   */
  public BackingFileException(String message)
  {
    super(message);
  }

  public BackingFileException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public BackingFileException(Throwable cause)
  {
    super(cause);
  }
}
