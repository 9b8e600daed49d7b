// Stand-in for the IDE's ConfigurationException.
package oracle.bali.xml.addin.config;

public class ConfigurationException extends Exception
{
  public ConfigurationException() { }

  public ConfigurationException(String message) { super(message); }
}
