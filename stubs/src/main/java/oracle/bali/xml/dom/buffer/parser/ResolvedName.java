// Stand-in for the IDE's ResolvedName.
package oracle.bali.xml.dom.buffer.parser;

public class ResolvedName
{
}
