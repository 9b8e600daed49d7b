// Stand-in for the IDE's ParserConfiguration.
package oracle.bali.xml.dom.buffer;

public interface ParserConfiguration
{
}
