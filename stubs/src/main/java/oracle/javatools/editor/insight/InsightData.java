// Stand-in for the IDE's insight (completion) data.
package oracle.javatools.editor.insight;

public interface InsightData
{
}
