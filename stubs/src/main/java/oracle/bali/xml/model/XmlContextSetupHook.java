// Stand-in for the IDE's XmlContextSetupHook.
package oracle.bali.xml.model;

public interface XmlContextSetupHook
{
}
