// Stand-in for the IDE's InsightProvider.
package oracle.javatools.editor.insight;

public interface InsightProvider
{
}
