// Stand-in for the IDE's list of usages found by a refactoring search.
package oracle.jdeveloper.refactoring.model;

import java.util.ArrayList;
import java.util.List;

public class UsageModel
{
  private final List<UsageEntry> _entries = new ArrayList<UsageEntry>();

  public UsageModel()
  {
  }

  public void addUsageEntry(UsageEntry entry)
  {
    _entries.add(entry);
  }

  public List<UsageEntry> getUsageEntries()
  {
    return _entries;
  }

  public boolean isEmpty()
  {
    return _entries.isEmpty();
  }
}
