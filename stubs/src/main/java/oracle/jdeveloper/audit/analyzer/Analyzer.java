// Stand-in for the IDE's audit analyzer base class.
package oracle.jdeveloper.audit.analyzer;

public class Analyzer
{
  private boolean _enabled = true;
  private volatile boolean _cancelled;

  public Analyzer()
  {
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  public void setEnabled(boolean enabled)
  {
    _enabled = enabled;
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public boolean isCancelled()
  {
    return _cancelled;
  }
}
