// Stand-in for the IDE's PropertyEditorContext.
package oracle.bali.xml.model.metadata;

public class PropertyEditorContext
{
}
