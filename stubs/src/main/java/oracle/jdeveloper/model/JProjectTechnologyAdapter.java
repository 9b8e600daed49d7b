// Stand-in for the IDE's listener of project technology changes, with empty default bodies.
package oracle.jdeveloper.model;

public class JProjectTechnologyAdapter
{
  public JProjectTechnologyAdapter()
  {
  }

  public void technologyAdded(JProjectTechnologyEvent event)
  {
  }

  public void technologyRemoved(JProjectTechnologyEvent event)
  {
  }
}
