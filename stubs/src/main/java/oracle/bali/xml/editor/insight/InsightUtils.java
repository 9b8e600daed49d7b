// Stand-in for the IDE's InsightUtils.
package oracle.bali.xml.editor.insight;

public class InsightUtils
{
}
