// Stand-in for the IDE's EnumerationValueInsightData.
package oracle.bali.xml.editor.insight;

public class EnumerationValueInsightData
{
}
