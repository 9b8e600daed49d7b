// Stand-in for the IDE's TextSyncOptionsDecorator.
package oracle.bali.xml.dom.buffer.textsync;

public class TextSyncOptionsDecorator
{
}
