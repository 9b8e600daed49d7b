package oracle.jdevimpl.webapp.util;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Pauses the background audit of the status view while a document is being set up (a wizard
 * composing a new file, an explorer switching its document), so passing glitches are not
 * reported. The audit stays paused while any pauser holds a pause.
 * <p>
 * Fail-safe: each pauser holds at most one pause, and a pause not resumed within
 * {@link #FAIL_SAFE_TIMEOUT_MILLIS} is resumed by itself, so a lost resume cannot stop the
 * audit for good. Listeners are told when the audit resumes with a refresh asked for.
 */
public final class StatusMonitorFailSafePauser
{
  /** How long a pause lasts at most. */
  public static final long FAIL_SAFE_TIMEOUT_MILLIS = 60000L;

  private final Object _owner;
  private ScheduledFuture<?> _failSafe;
  private boolean _paused;

  public StatusMonitorFailSafePauser()
  {
    this(null);
  }

  /**
   * @param owner what the pause is taken for (shown by {@link #toString()})
   */
  public StatusMonitorFailSafePauser(Object owner)
  {
    _owner = owner;
  }

  /**
   * Pauses the audit until {@link #resumeAudit(boolean)} or the fail-safe timeout; a pauser
   * already holding a pause restarts its timeout.
   */
  public synchronized void pauseAudit()
  {
    // The count rises once per pauser however often it pauses, so one resume undoes it.
    if (!_paused)
    {
      _paused = true;
      _changePauseCount(1);
    }
    // Each call pushes the timeout back, so the pause ends at most one timeout after the last
    // call.
    if (_failSafe != null)
      _failSafe.cancel(false);
    _failSafe = _timer.schedule(new Runnable()
      {
        public void run()
        {
          // The fail-safe asks for a refresh, so after a pause that timed out the listeners audit
          // afresh.
          resumeAudit(true);
        }
      }, FAIL_SAFE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
  }

  /**
   * Gives up this pauser's pause; when no pause is left the audit runs again, and with refresh
   * true the listeners are told to audit afresh.
   */
  public void resumeAudit(boolean refresh)
  {
    boolean resumed;
    synchronized (this)
    {
      if (_failSafe != null)
      {
        _failSafe.cancel(false);
        _failSafe = null;
      }
      // Resuming a pauser that holds no pause changes nothing, so extra resumes do not lower the
      // count.
      if (!_paused)
        return;
      _paused = false;
      // Only the resume that brings the count to zero tells the listeners.
      resumed = _changePauseCount(-1) == 0;
    }
    // Listeners run outside this pauser's lock, so a listener may pause or resume it.
    if (resumed && refresh)
    {
      for (Runnable listener : _resumeListeners)
        listener.run();
    }
  }

  public synchronized boolean isPausing()
  {
    return _paused;
  }

  /**
   * Whether any pauser holds a pause.
   */
  public static boolean isAuditPaused()
  {
    // _changePauseCount is static synchronized and so locks the class too, which makes this read
    // see its updates.
    synchronized (StatusMonitorFailSafePauser.class)
    {
      return _pauseCount > 0;
    }
  }

  /**
   * Runs the listener each time the audit resumes with a refresh asked for.
   */
  public static void addResumeListener(Runnable listener)
  {
    if (listener != null)
      _resumeListeners.addIfAbsent(listener);
  }

  public static void removeResumeListener(Runnable listener)
  {
    _resumeListeners.remove(listener);
  }

  public String toString()
  {
    return "StatusMonitorFailSafePauser[" + (_owner == null ? "" : _owner.getClass().getName()) +
           (_paused ? ", pausing" : "") + "]";
  }

  private static synchronized int _changePauseCount(int delta)
  {
    _pauseCount += delta;
    if (_pauseCount < 0)
      _pauseCount = 0;
    return _pauseCount;
  }

  private static int _pauseCount;

  private static final CopyOnWriteArrayList<Runnable> _resumeListeners =
    new CopyOnWriteArrayList<Runnable>();

  /**
   * One daemon thread serves all timeouts, so pending fail-safes do not keep the JVM from exiting.
   */
  private static final ScheduledExecutorService _timer =
    Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
      {
        public Thread newThread(Runnable r)
        {
          Thread t = new Thread(r, "StatusMonitorFailSafePauser");
          t.setDaemon(true);
          return t;
        }
      });
}
