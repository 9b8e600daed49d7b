// Stand-in for the IDE's ContextualPropertyEditor.
package oracle.bali.xml.model.metadata;

public interface ContextualPropertyEditor
{
}
