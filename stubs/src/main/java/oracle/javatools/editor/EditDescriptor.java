// Stand-in for the IDE's EditDescriptor.
package oracle.javatools.editor;

public class EditDescriptor
{
}
