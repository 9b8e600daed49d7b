package oracle.jdeveloper.webapp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.Timer;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.ProgressTrackedTask;
import oracle.ide.controls.ProgressTracker;
import oracle.jdevimpl.webapp.IdeHelper;

/**
 * Instances of this class may be used as Nodes within the document hierarchy.
 *
 */
public abstract class WebDocumentNode extends DelegatingXMLSourceNode
{
  /**
   * Constructs a WebDocumentNode with a null URL.
   */
  public WebDocumentNode()
  {
    super();

    init();
  }

  /**
   * Constructs a WebDocumentNode with a URL.
   */
  public WebDocumentNode(URL url)
  {
    super(url);

    init();
  }
  
  private void init()
  {
  }

  /** @see AbstractDocumentModel#closeImpl() */
  @Override
  protected void closeImpl() throws IOException
  {
    super.closeImpl();
  }

  /**
   * Retrieves a lazily initiated JDevXmlContext.  The given callback will be
   * executed once the context has been fetched.  A timer fires after the given
   * timeout; it then schedules a ProgressTrackedTask that fetches the context.
   *   Requests queued up before the timer fires are grouped together and
   * their callbacks are run in the order of the requests.
   * Returns null if the context's node is not this node.
   * @param timeout Time to wait before fetching the context.
   * @param unit The unit of the timeout.
   */
  public Future<JDevXmlContext> getXmlContext(Context ideContext, Runnable callback,
                                           long timeout, TimeUnit unit)
  {
    // Requests for a context whose node is a different node are refused with null rather than
    // being queued.
    if (ideContext == null || ideContext.getNode() != this)
    {
        return null;
    }

    return getXmlContext(ideContext, callback, unit.toMillis(timeout));
  }

  /**
   * Pauses XML context creation until resumeXmlContextCreation is called.
   */
  public void pauseXmlContextCreation()
  {
    m_XmlContextLock.lock();
    try
    {
      // Only the first pause stops the timer. Nested pauses just increase the count, and each
      // needs a matching resume.
      if(m_PauseCount++ == 0)
        cancel(true);
    }
    finally
    {
      m_XmlContextLock.unlock();
    }
  }

  /**
   * Resumes XML context creation.
   */
  public void resumeXmlContextCreation()
  {
    m_XmlContextLock.lock();
    try
    {
      // Only the last resume reschedules, and only when callbacks are waiting.
      if(--m_PauseCount == 0 && !m_Callbacks.isEmpty())
        schedule();
    }
    finally
    {
      m_XmlContextLock.unlock();
    }
  }

  private void schedule()
  {
    m_XmlContextLock.lock();
    try
    {
      if(m_PauseCount == 0 && !m_Callbacks.isEmpty())
        getTimer().restart();
    }
    finally
    {
      m_XmlContextLock.unlock();
    }
  }

  private boolean cancel(boolean mayInterruptIfRunning)
  {
    m_XmlContextLock.lock();
    try
    {
      getTimer().stop();

      return true;
    }
    finally
    {
      m_XmlContextLock.unlock();
    }
  }

  /**
   * Removing an unknown or already delivered result is treated as a successful cancel. The timer
   * is only stopped when no other callback still waits.
   */
  private boolean cancelGet(boolean mayInterruptIfRunning, XmlContextResult result)
  {
    m_XmlContextLock.lock();
    try
    {
      if(m_XmlContextResults.remove(result) == false)
        return true;

      m_Callbacks.remove(result.callback);

      if(m_Callbacks.isEmpty() == false)
        return true;

      return cancel(mayInterruptIfRunning);
    }
    finally
    {
      m_XmlContextLock.unlock();
    }
  }

  private Future<JDevXmlContext> getXmlContext(Context ideContext, Runnable callback, long delay)
  {
    m_XmlContextLock.lock();
    try
    {
      XmlContextResult result = new XmlContextResult(callback, ideContext);

      m_Callbacks.add(callback);
      m_XmlContextResults.add(result);

      // The delay only ever grows within a batch. For example, requests of 200 ms and then 500 ms
      // give 500 ms, and it resets to 0 only after a batch is taken.
      m_DelayTime = Math.max(m_DelayTime, (int)delay);

      // Stopping then restarting lets every new request push the batch back by the full delay,
      // grouping requests that arrive close together.
      cancel(true);
      schedule();

      return result;
    }
    finally
    {
      m_XmlContextLock.unlock();
    }
  }

  private void done()
  {
    List<XmlContextResult> results = Collections.<XmlContextResult>emptyList();

    m_XmlContextLock.lock();
    try
    {
      // While paused, or with nothing queued, the timer firing does nothing and the queue is kept.
      if(m_PauseCount == 0 && m_XmlContextResults.isEmpty() == false)
      {
        // The batch is copied and cleared under the lock, so requests made while it runs start a
        // new batch.
        results = new ArrayList(m_XmlContextResults);

        m_Callbacks.clear();
        m_XmlContextResults.clear();

        m_DelayTime = 0;
      }
    }
    finally
    {
      m_XmlContextLock.unlock();
    }

    if(results.isEmpty() == false)
    {
      final List<XmlContextResult> waitingResults = results;

      final ProgressTrackedTask task = new ProgressTrackedTask()
      {
        public int getCurrentValue()
        {
          return 0;
        }

        public int getMinimum()
        {
          return 0;
        }

        public int getMaximum()
        {
          return 0;
        }

        public boolean isIndeterminate()
        {
          return true;
        }

        public String getCurrentText()
        {
          return "Loading " + WebDocumentNode.this.getShortLabel();
        }

        @Override
        public String getTaskDescription()
        {
          return getCurrentText();
        }

        @Override
        public void run()
        {
          for(XmlContextResult result : waitingResults)
          {
            if(result.isCancelled() == false)
            {
              JDevXmlContext xmlContext = XMLSourceNode.getXmlContext(result.ideContext);

              // A missing context, or a failed offer, cancels the result. The callback is still
              // run either way, so callers must check the future.
              boolean cancel = xmlContext == null;

              cancel = cancel || result.xmlContextResult.offer(xmlContext) == false;

              if(cancel)
                result.cancel(true);

              result.callback.run();
            }
          }
        }
      };

      final ProgressTracker progressTracker = Ide.getStatusBar().getProgressTracker();

      // The task is added after the next repaint, and never while the lock is held.
      IdeHelper.invokeLaterAfterRepaint(new Runnable()
      {
        @Override
        public void run()
        {
          progressTracker.addTask(task);
        }
      });
    }
  }

  private Timer getTimer()
  {
    if(m_Timer == null)
    {
      // The timer is created once and fires a single time per schedule. Its delay is refreshed on
      // every call from the current batch delay.
      m_Timer = new Timer(m_DelayTime, new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          done();
        }
      });

      m_Timer.setRepeats(false);
    }

    m_Timer.setInitialDelay(m_DelayTime);

    return m_Timer;
  }

  private ReentrantLock m_XmlContextLock = new ReentrantLock();

  private Timer m_Timer;

  private ArrayList<Runnable> m_Callbacks = new ArrayList();
  private ArrayList<XmlContextResult> m_XmlContextResults = new ArrayList();

  private int m_PauseCount = 0;
  private int m_DelayTime = 0;

  private XmlContextCallable m_XmlContextCallable = new XmlContextCallable();

  private class XmlContextCallable implements Runnable
  {
    /** @see java.lang.Runnable#run() */
    @Override
    public void run()
    {
      done();
    }
  }

  private class XmlContextResult implements Future<JDevXmlContext>
  {
    public XmlContextResult(Runnable callback, Context ideContext)
    {
      this.callback = callback;
      this.ideContext = ideContext;
    }

    /** @see java.util.concurrent.Future#cancel(boolean) */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
      if(isCancelled() || isDone())
        return canceledResult;

      this.canceled = true;

      // Wakes a get() waiting on the queue: it takes this result in place of a context and
      // returns null.
      xmlContextResult.offer(this);

      return this.canceledResult = cancelGet(mayInterruptIfRunning, this);
    }

    /** @see java.util.concurrent.Future#isCancelled() */
    @Override
    public boolean isCancelled()
    {
      // A result that already holds a value never reports as cancelled, even if cancel was called
      // afterwards.
      return value == null && this.canceled;
    }

    /** @see java.util.concurrent.Future#isDone() */
    @Override
    public boolean isDone()
    {
      return value != null || canceled || xmlContextResult.peek() != null;
    }

    /** @see java.util.concurrent.Future#get() */
    @Override
    public JDevXmlContext get()
     throws InterruptedException, ExecutionException
    {
      if(value == null && isCancelled() == false)
      {
        // Blocks until the batch task offers a context or a cancel wakes it. After a cancel it
        // returns null instead of waiting.
        Object taken = xmlContextResult.take();

        if(taken instanceof JDevXmlContext)
          value = (JDevXmlContext)taken;
      }

      return value;
    }

    /** @see java.util.concurrent.Future#get(long, java.util.concurrent.TimeUnit) */
    @Override
    public JDevXmlContext get(long timeout, TimeUnit unit)
     throws InterruptedException, ExecutionException, TimeoutException
    {
      if(value == null && isCancelled() == false)
      {
        Object taken = xmlContextResult.poll(timeout, unit);

        if(taken instanceof JDevXmlContext)
          value = (JDevXmlContext)taken;

        // A null from poll means the wait timed out, because a null context is never offered; a
        // cancel during the wait returns null.
        if(taken == null)
          throw new TimeoutException();
      }

      return value;
    }

    private boolean       canceled,
                          canceledResult;

    private final Runnable callback;
    private final Context ideContext;

    private JDevXmlContext       value;
    private final BlockingQueue<Object> xmlContextResult =
                              new LinkedBlockingQueue<Object>();
  }
}
