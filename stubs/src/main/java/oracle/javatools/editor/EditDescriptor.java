// Stand-in for the IDE's description of an editor edit.
package oracle.javatools.editor;

public class EditDescriptor
{
  private final String _name;

  public EditDescriptor(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
