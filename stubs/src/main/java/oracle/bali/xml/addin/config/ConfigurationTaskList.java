// Stand-in for the IDE's ConfigurationTaskList.
package oracle.bali.xml.addin.config;

public class ConfigurationTaskList
{
}
