// Stand-in for the IDE's InsightLocation.
package oracle.bali.xml.editor.insight.parser;

public class InsightLocation
{
}
