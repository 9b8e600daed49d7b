package oracle.jdeveloper.webapp.faces.config.navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Project;

/**
 * Keeps the registered navigation rule outcome providers and answers the outcomes of a page from
 * all of them.
 */
public final class NavigationRuleOutcomesProviderRegistry
{
  /**
   * Null is refused. A provider already present, judged by equals, is not added again, so its
   * outcomes are asked for once.
   */
  public static void addNavigationRuleOutcomesProvider(NavigationRuleOutcomesProvider provider)
  {
    if (provider == null)
    {
      throw new IllegalArgumentException("provider must not be null");
    }
    if (!s_Providers.contains(provider))
    {
      s_Providers.add(provider);
    }
  }

  public static void removeNavigationRuleOutcomesProvider(NavigationRuleOutcomesProvider provider)
  {
    s_Providers.remove(provider);
  }

  /**
   * @return the registered providers, in registration order.
   */
  public static List<NavigationRuleOutcomesProvider> getNavigationRuleOutcomesProviders()
  {
    return new ArrayList<NavigationRuleOutcomesProvider>(s_Providers);
  }

  /**
   * @return the outcomes every registered provider gives for the page, sorted and without
   *         duplicates.
   */
  public static Set<String> getFromOutcomes(Project project, String singlePageName)
  {
    TreeSet<String> outcomes = new TreeSet<String>();
    // The copy-on-write list iterates over a snapshot, so providers added or removed meanwhile
    // cause no error.
    for (NavigationRuleOutcomesProvider provider : s_Providers)
    {
      Set<String> providerOutcomes = provider.getFromOutcomes(project, singlePageName);
      // A null set and null outcomes are skipped, since a TreeSet cannot hold null. E.g.
      // {"success", "cancel"} and {"success"} give [cancel, success].
      if (providerOutcomes != null)
      {
        for (String outcome : providerOutcomes)
        {
          if (outcome != null)
          {
            outcomes.add(outcome);
          }
        }
      }
    }
    return outcomes;
  }

  private NavigationRuleOutcomesProviderRegistry()
  {
  }

  private static final List<NavigationRuleOutcomesProvider> s_Providers =
    new CopyOnWriteArrayList<NavigationRuleOutcomesProvider>();
}
