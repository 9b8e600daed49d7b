// Stand-in for the IDE's refactoring search operation: the context it runs in and its criteria.
package oracle.jdeveloper.refactoring.model;

import oracle.ide.Context;

public class SearchOperation
{
  private final Context _context;
  private final SearchCriteria _criteria;

  public SearchOperation(Context context, SearchCriteria criteria)
  {
    _context = context;
    _criteria = criteria;
  }

  public Context getContext()
  {
    return _context;
  }

  public SearchCriteria getCriteria()
  {
    return _criteria;
  }
}
