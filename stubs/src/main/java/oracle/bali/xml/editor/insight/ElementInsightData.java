// Stand-in for the IDE's ElementInsightData.
package oracle.bali.xml.editor.insight;

public class ElementInsightData
{
}
