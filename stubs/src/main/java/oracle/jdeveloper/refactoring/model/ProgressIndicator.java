// Stand-in for the IDE's progress of a refactoring search, which the user may cancel.
package oracle.jdeveloper.refactoring.model;

public class ProgressIndicator
{
  private volatile boolean _cancelled;

  public ProgressIndicator()
  {
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public boolean isUserCancelled()
  {
    return _cancelled;
  }
}
