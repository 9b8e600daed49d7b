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

  public void addInclude(String pattern)
  {
    _includes.add(pattern);
  }

  public void addExclude(String pattern)
  {
    _excludes.add(pattern);
  }

  /** Whether the path is included by the patterns (anything is, when none are given). */
  public boolean inferFromFilters(String path)
  {
    for (String e : _excludes)
    {
      if (path.startsWith(e))
      {
        return false;
      }
    }
    if (_includes.isEmpty())
    {
      return true;
    }
    for (String i : _includes)
    {
      if (path.startsWith(i))
      {
        return true;
      }
    }
    return false;
  }
}
