// Stand-in for the IDE's use count of the Java class cache.
package oracle.jdeveloper.java;

public class CacheSupport
{
  private int _uses;

  public CacheSupport()
  {
  }

  public synchronized void beginCacheUse()
  {
    _uses++;
  }

  public synchronized void endCacheUse()
  {
    if (_uses > 0)
    {
      _uses--;
    }
  }

  public synchronized boolean isInUse()
  {
    return _uses > 0;
  }
}
