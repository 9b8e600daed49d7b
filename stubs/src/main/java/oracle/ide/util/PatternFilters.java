// Stand-in for the IDE's include/exclude patterns of a content set.
package oracle.ide.util;

import java.util.ArrayList;
import java.util.List;

public class PatternFilters
{
  private final List<String> _includes = new ArrayList<String>();
  private final List<String> _excludes = new ArrayList<String>();

  public boolean containsFilters()
  {
    return !_includes.isEmpty() || !_excludes.isEmpty();
  }

  /** The include patterns, in order (a copy). */
  public List<String> getIncludes()
  {
    return new ArrayList<String>(_includes);
  }

  /** The exclude patterns, in order (a copy). */
  public List<String> getExcludes()
  {
    return new ArrayList<String>(_excludes);
  }

  /** Removes every pattern. */
  public void clear()
  {
    _includes.clear();
    _excludes.clear();
  }

  public void addInclude(String pattern)
  {
    _includes.add(pattern);
  }

  public void addExclude(String pattern)
  {
    _excludes.add(pattern);
  }

  /**
   * Whether the patterns include the path: FALSE when an exclude matches, TRUE when an include
   * matches, FALSE when there are includes and none matches, else UNDEF.
   */
  public TriStateBoolean inferFromFilters(String path)
  {
    for (String e : _excludes)
    {
      if (path.startsWith(e))
      {
        return TriStateBoolean.FALSE;
      }
    }
    for (String i : _includes)
    {
      if (path.startsWith(i))
      {
        return TriStateBoolean.TRUE;
      }
    }
    return _includes.isEmpty() ? TriStateBoolean.UNDEF : TriStateBoolean.FALSE;
  }
}
