// Stand-in for the IDE's contributor of a packaging file group: a source of files, by type.
package oracle.jdeveloper.deploy.common;

public class Contributor
{
  private int _type;

  public Contributor()
  {
  }

  public int getType()
  {
    return _type;
  }

  public void setType(int type)
  {
    _type = type;
  }
}
