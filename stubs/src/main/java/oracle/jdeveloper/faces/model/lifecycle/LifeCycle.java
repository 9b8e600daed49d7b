// Stand-in for the IDE's faces-config lifecycle element.
package oracle.jdeveloper.faces.model.lifecycle;

public class LifeCycle
{
  public LifeCycle()
  {
  }
}
