// Stand-in for the IDE's PropertyEditorAdapter.
package oracle.bali.inspector;

public class PropertyEditorAdapter
{
}
