// Stand-in for the IDE's WeakListenerProxy.
package oracle.bali.xml.share;

public class WeakListenerProxy
{
}
