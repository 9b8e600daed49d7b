// Stand-in for the IDE's InsightView.
package oracle.javatools.editor.insight;

public class InsightView
{
}
