// Stand-in for the IDE's ListDataItem.
package oracle.javatools.editor.insight;

public class ListDataItem
{
}
