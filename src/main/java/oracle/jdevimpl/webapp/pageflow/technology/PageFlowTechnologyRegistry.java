package oracle.jdevimpl.webapp.pageflow.technology;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Process-wide list of the page flow technologies extensions have registered, kept in
 * registration order.
 */
public final class PageFlowTechnologyRegistry
{
  public static PageFlowTechnologyRegistry getInstance()
  {
    return INSTANCE;
  }

  /**
   * Registers a page flow technology; registering the same one twice keeps one entry.
   */
  public synchronized void addPageFlowTechnology(PageFlowTechnology pageFlowTechnology)
  {
    if (pageFlowTechnology == null)
    {
      throw new IllegalArgumentException("pageFlowTechnology must not be null");
    }
    // The set compares by identity, since the technology defines no equals: the same instance
    // twice is kept once, but a second instance with the same key becomes a second entry.
    m_PageFlowTechnologies.add(pageFlowTechnology);
  }

  public synchronized void removePageFlowTechnology(PageFlowTechnology pageFlowTechnology)
  {
    m_PageFlowTechnologies.remove(pageFlowTechnology);
  }

  /**
   * @return the technology registered under that technology key, or null.
   */
  public synchronized PageFlowTechnology getPageFlowTechnology(String technologyKey)
  {
    // The scan follows registration order, so when several technologies share a key the earliest
    // registered one is returned.
    for (PageFlowTechnology pageFlowTechnology : m_PageFlowTechnologies)
    {
      // A null key never matches, not even a technology registered without a key such as the None
      // choice.
      if (technologyKey != null && technologyKey.equals(pageFlowTechnology.getTechnologyKey()))
      {
        return pageFlowTechnology;
      }
    }
    return null;
  }

  /**
   * @return a copy of the registered technologies, in registration order.
   */
  public synchronized Set<PageFlowTechnology> getPageFlowTechnologies()
  {
    // The copy is taken under the lock, so callers can iterate it while others register or remove
    // technologies.
    return Collections.unmodifiableSet(
      new LinkedHashSet<PageFlowTechnology>(m_PageFlowTechnologies));
  }

  private PageFlowTechnologyRegistry()
  {
  }

  private final Set<PageFlowTechnology> m_PageFlowTechnologies =
    new LinkedHashSet<PageFlowTechnology>();

  /**
   * Created when the class loads, so getInstance needs no locking.
   */
  private static final PageFlowTechnologyRegistry INSTANCE = new PageFlowTechnologyRegistry();
}
