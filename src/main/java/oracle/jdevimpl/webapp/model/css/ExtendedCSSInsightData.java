package oracle.jdevimpl.webapp.model.css;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Extra names offered by CSS code insight beyond those of the CSS level:
 * selectors (such as the style classes or element names of a component
 * set) registered by extensions for a CSS metadata.
 */
public class ExtendedCSSInsightData
{
  public ExtendedCSSInsightData()
  {
  }

  /**
   * Adds a selector; one already added is not added again.
   */
  public synchronized void addSelector(String selector)
  {
    // Null and empty selectors are ignored. The LinkedHashSet drops duplicates and keeps the order
    // of first addition.
    if (selector != null && selector.length() > 0)
      _selectors.add(selector);
  }

  /**
   * Adds each of the selectors.
   */
  public synchronized void addSelectors(Collection<String> selectors)
  {
    // Each selector goes through addSelector, so the same rules apply; the lock is reentrant, so
    // the nested call does not block.
    for (String selector : selectors)
      addSelector(selector);
  }

  public synchronized void removeSelector(String selector)
  {
    _selectors.remove(selector);
  }

  /**
   * @return the selectors, in the order they were added.
   */
  public synchronized Collection<String> getSelectors()
  {
    // A copy is returned, so callers can iterate it without the lock while others add or remove.
    return Collections.unmodifiableList(new ArrayList<String>(_selectors));
  }

  /**
   * @return the selectors that start with the prefix, ignoring case.
   */
  public synchronized Collection<String> getSelectors(String prefix)
  {
    ArrayList<String> matches = new ArrayList<String>();
    // A null prefix matches every selector. The result is a new list the caller may change.
    String p = (prefix == null) ? "" : prefix.toLowerCase();
    for (String selector : _selectors)
    {
      if (selector.toLowerCase().startsWith(p))
        matches.add(selector);
    }
    return matches;
  }

  public synchronized boolean isEmpty()
  {
    return _selectors.isEmpty();
  }

  private final Set<String> _selectors = new LinkedHashSet<String>();
}
