// Stand-in for the IDE's TextSyncOptions.
package oracle.bali.xml.dom.buffer.textsync;

public class TextSyncOptions
{
}
