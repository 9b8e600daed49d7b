// Stand-in for the IDE's ConfigurationTask.
package oracle.bali.xml.addin.config;

public class ConfigurationTask
{
}
