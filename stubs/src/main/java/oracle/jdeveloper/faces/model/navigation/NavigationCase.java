// Stand-in for the IDE's faces-config navigation-case entry.
package oracle.jdeveloper.faces.model.navigation;

public class NavigationCase
{
  private final String _fromOutcome;
  private final String _toViewId;

  public NavigationCase(String fromOutcome, String toViewId)
  {
    _fromOutcome = fromOutcome;
    _toViewId = toViewId;
  }

  public String getFromOutcome()
  {
    return _fromOutcome;
  }

}
