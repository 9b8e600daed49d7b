// Stand-in for the IDE's handle on an index query; queries here run to completion at once.
package oracle.ide.index;

public class QueryProgress
{
  private final Object _result;

  public QueryProgress(Object result)
  {
    _result = result;
  }

  // The query's result (the matching URLs as a URL[] for a plain query).
  public Object get()
  {
    return _result;
  }

  public boolean isDone()
  {
    return true;
  }

  public boolean cancel()
  {
    return false;
  }
}
