// Stand-in for the IDE's base class of refactoring search criteria.
package oracle.jdeveloper.refactoring.model;

public abstract class AbstractSearchCriteria
  implements SearchCriteria
{
  protected AbstractSearchCriteria()
  {
  }

  public String getShortTitle()
  {
    return null;
  }
}
