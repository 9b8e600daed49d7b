// Stand-in for the IDE's ReadOnlyListModel.
package oracle.javatools.editor.insight;

public class ReadOnlyListModel
{
}
