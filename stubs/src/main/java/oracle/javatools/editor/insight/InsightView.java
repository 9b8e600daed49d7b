// Stand-in for the IDE's insight view.
package oracle.javatools.editor.insight;

public class InsightView
{
}
