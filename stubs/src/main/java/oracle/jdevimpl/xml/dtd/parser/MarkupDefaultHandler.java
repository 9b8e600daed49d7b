// Stand-in for the IDE's MarkupDefaultHandler.
package oracle.jdevimpl.xml.dtd.parser;

public class MarkupDefaultHandler
{
}
