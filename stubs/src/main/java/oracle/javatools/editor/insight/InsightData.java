// Stand-in for the IDE's InsightData.
package oracle.javatools.editor.insight;

public class InsightData
{
}
