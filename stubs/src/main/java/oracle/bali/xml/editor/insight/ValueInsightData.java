// Stand-in for the IDE's ValueInsightData.
package oracle.bali.xml.editor.insight;

public class ValueInsightData
{
}
