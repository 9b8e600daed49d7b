// Stand-in for the IDE's faces-config extension element: holds the extension object it is given.
package oracle.jdeveloper.faces.model;

public class FacesConfigExtension
{
  private final Object _extension;

  public FacesConfigExtension(Object extension)
  {
    _extension = extension;
  }

  public Object getExtension()
  {
    return _extension;
  }
}
