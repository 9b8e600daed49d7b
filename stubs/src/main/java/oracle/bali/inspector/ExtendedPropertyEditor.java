// Stand-in for the IDE's ExtendedPropertyEditor.
package oracle.bali.inspector;

public interface ExtendedPropertyEditor
{
}
