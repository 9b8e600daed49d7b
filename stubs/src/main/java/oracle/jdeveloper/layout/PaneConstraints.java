// Stand-in for the IDE's constraints of a component in a split-pane layout.
package oracle.jdeveloper.layout;

public class PaneConstraints
{
  public final String name;
  public final String splitComponentName;
  public final String position;
  public final float proportion;

  public PaneConstraints(String name, String splitComponentName, String position, float proportion)
  {
    this.name = name;
    this.splitComponentName = splitComponentName;
    this.position = position;
    this.proportion = proportion;
  }
}
