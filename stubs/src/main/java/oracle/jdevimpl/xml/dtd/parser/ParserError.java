// Stand-in for the IDE's ParserError.
package oracle.jdevimpl.xml.dtd.parser;

public class ParserError
{
}
