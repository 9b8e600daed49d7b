// Stand-in for the IDE's XmlContextLifecycleListener.
package oracle.bali.xml.model.event;

public class XmlContextLifecycleListener
{
}
