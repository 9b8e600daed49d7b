// Stand-in for the IDE's XmlDtdParser.
package oracle.jdevimpl.xml.dtd.parser;

public class XmlDtdParser
{
}
