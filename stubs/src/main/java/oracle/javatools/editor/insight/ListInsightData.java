// Stand-in for the IDE's ListInsightData.
package oracle.javatools.editor.insight;

public interface ListInsightData
{
}
