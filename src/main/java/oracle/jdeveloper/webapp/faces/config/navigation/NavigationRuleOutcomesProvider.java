package oracle.jdeveloper.webapp.faces.config.navigation;

import java.util.Set;

import oracle.ide.model.Project;

/**
 * Supplies the outcomes a page can navigate with, so that navigation cases of a rule whose
 * from-view-id is that page can offer them as from-outcome values. Each page technology (JSP,
 * ...) registers one with the NavigationRuleOutcomesProviderRegistry.
 */
public abstract class NavigationRuleOutcomesProvider
{
  /**
   * @param project the project the page belongs to.
   * @param singlePageName the view id of the page, relative to the project's HTML root
   *        (e.g. "/login.jsp").
   * @return the outcomes the page can produce; empty when none are known or the page is not
   *         one this provider reads.
   */
  public abstract Set<String> getFromOutcomes(Project project, String singlePageName);
}
