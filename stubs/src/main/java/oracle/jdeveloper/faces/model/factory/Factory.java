// Stand-in for the IDE's faces-config factory element.
package oracle.jdeveloper.faces.model.factory;

public class Factory
{
  public Factory()
  {
  }
}
