// Stand-in for the IDE's InsightParser.
package oracle.bali.xml.editor.insight.parser;

public class InsightParser
{
}
