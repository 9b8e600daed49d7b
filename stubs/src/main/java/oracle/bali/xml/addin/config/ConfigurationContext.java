// Stand-in for the IDE's ConfigurationContext.
package oracle.bali.xml.addin.config;

public class ConfigurationContext
{
}
