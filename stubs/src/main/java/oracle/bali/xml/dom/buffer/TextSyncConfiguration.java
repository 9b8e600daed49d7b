// Stand-in for the IDE's TextSyncConfiguration.
package oracle.bali.xml.dom.buffer;

public class TextSyncConfiguration
{
}
