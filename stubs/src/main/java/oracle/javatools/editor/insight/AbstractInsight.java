// Stand-in for the IDE's AbstractInsight.
package oracle.javatools.editor.insight;

public class AbstractInsight
{
}
