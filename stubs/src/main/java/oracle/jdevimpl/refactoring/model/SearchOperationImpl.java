// Stand-in for the IDE's refactoring search: it asks the registered handlers for usages and has them change them.
package oracle.jdevimpl.refactoring.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageEntry;
import oracle.jdeveloper.refactoring.model.UsageModel;

public class SearchOperationImpl
  extends SearchOperation
{
  private final ProgressIndicator _indicator = new ProgressIndicator();
  private final List<Object[]> _results = new ArrayList<Object[]>();

  public SearchOperationImpl(Context context, SearchCriteria criteria)
  {
    super(context, criteria);
  }

  /**
   * Finds the usages with every registered handler that takes part in the operation; true when the
   * search ran to its end (the usages are then those of getUsageEntries).
   */
  public boolean doSearch()
  {
    search();
    return true;
  }

  // Searches; true when any usages were found.
  private boolean search()
  {
    _results.clear();
    boolean found = false;
    for (URLRefactoringHandler handler : RefactoringManager.getRefactoringManager().getURLRefactoringHandlers())
    {
      Project[] projects = handler.getIncludedProjects(this, _indicator);
      if (projects == null)
      {
        continue;
      }
      for (Project project : projects)
      {
        HashSet urls = handler.chooseURLs(this, project, _indicator);
        URL[] array = urls != null ? (URL[]) urls.toArray(new URL[urls.size()]) : new URL[0];
        UsageModel model = handler.findUsages(this, project, array, _indicator);
        _results.add(new Object[] { handler, model != null ? model : new UsageModel(), project });
        found |= model != null && !model.isEmpty();
      }
    }
    return found;
  }

  /** The usages found by the last search. */
  public List<UsageEntry> getUsageEntries()
  {
    List<UsageEntry> entries = new ArrayList<UsageEntry>();
    for (Object[] result : _results)
    {
      entries.addAll(((UsageModel) result[1]).getUsageEntries());
    }
    return entries;
  }

  /**
   * Searches, then (unless previewing) has the handlers change what they found. True when usages
   * were found and not all changes were made (a preview changes nothing).
   */
  public boolean runRefactoring(boolean preview)
  {
    if (!search())
    {
      return false;
    }
    if (preview)
    {
      return true;
    }
    return !doChanges();
  }

  /** Has each handler that took part in the last search change what it found; true when all did. */
  public boolean doChanges()
  {
    boolean allDone = true;
    for (Object[] result : _results)
    {
      allDone &= ((URLRefactoringHandler) result[0]).doChanges(this, (UsageModel) result[1], (Project) result[2]);
    }
    return allDone;
  }
}
