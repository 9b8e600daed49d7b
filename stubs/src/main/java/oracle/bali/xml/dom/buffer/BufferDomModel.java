// Stand-in for the IDE's BufferDomModel.
package oracle.bali.xml.dom.buffer;

public class BufferDomModel
{
}
