// Stand-in for the IDE's exception of a failed project configuration task.
package oracle.bali.xml.addin.config;

public class ConfigurationException extends Exception
{
  public ConfigurationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
