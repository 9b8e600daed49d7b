package oracle.jdevimpl.webapp.util;

import java.lang.ref.WeakReference;

import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

/**
 * An observer that hands each update on to an observer it holds weakly, so a long-lived subject
 * does not keep the observer alive. Once the observer has been collected, the proxy detaches
 * itself from the subject on the next update.
 */
public final class WeakObserverProxy
  implements Observer
{
  private final WeakReference<Observer> _observerRef;
  /**
   * The subject is held strongly so the proxy can still detach itself after the observer is gone.
   */
  private final Subject _subject;

  private WeakObserverProxy(Subject subject, Observer observer)
  {
    _subject = subject;
    _observerRef = new WeakReference<Observer>(observer);
  }

  /**
   * Attaches a proxy of the observer to the subject and returns the proxy (which
   * {@link #detach()} takes off again).
   */
  public static WeakObserverProxy attach(Subject subject, Observer observer)
  {
    // For a null subject or observer this attaches nothing and returns null, so callers must check
    // before calling detach.
    if (subject == null || observer == null)
      return null;
    WeakObserverProxy proxy = new WeakObserverProxy(subject, observer);
    subject.attach(proxy);
    return proxy;
  }

  /**
   * Takes the proxy off its subject.
   */
  public void detach()
  {
    _subject.detach(this);
  }

  /**
   * The observer, null once collected.
   */
  public Observer getObserver()
  {
    return _observerRef.get();
  }

  public void update(Object observed, UpdateMessage change)
  {
    Observer observer = _observerRef.get();
    // The update that finds the observer collected is dropped and takes the proxy off the subject.
    if (observer == null)
      detach();
    else
      observer.update(observed, change);
  }
}
