// Stand-in for the IDE's XMLInsightData.
package oracle.bali.xml.editor.insight;

public class XMLInsightData
{
}
