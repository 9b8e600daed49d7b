// Stand-in for the IDE's faces-config navigation-rule entry.
package oracle.jdeveloper.faces.model.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationRule
{
  private String _fromViewId;
  private final List<NavigationCase> _navigationCases = new ArrayList<NavigationCase>();

  public NavigationRule()
  {
  }

  public NavigationRule(String fromViewId)
  {
    _fromViewId = fromViewId;
  }

  public String getFromViewId()
  {
    return _fromViewId;
  }

  /** The live list of navigation-case entries. */
  public List getNavigationCases()
  {
    return _navigationCases;
  }
}
