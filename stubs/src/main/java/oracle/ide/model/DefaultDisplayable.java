// Stand-in for the IDE's default displayable.
package oracle.ide.model;

public class DefaultDisplayable implements Displayable
{
  public String getShortLabel()
  {
    return null;
  }

  public String toString()
  {
    return getShortLabel();
  }
}
