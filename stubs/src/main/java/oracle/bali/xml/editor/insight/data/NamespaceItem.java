// Stand-in for the IDE's NamespaceItem.
package oracle.bali.xml.editor.insight.data;

public class NamespaceItem
{
}
