package oracle.jdevimpl.webapp.design.util;

/**
 * ClassLoaderUtils.
 * Utility class to allow the execution of Runnables requiring the
 * context ClassLoader.
 */
public final class ClassLoaderUtils
{

  /**
   * ResultingRunnable.  This is a {@link java.lang.Runnable} that returns
   * a result of calculation.
   */
  public static interface ResultingRunnable
  {
    /**
     * Execute this Runnable and return a calculated result.
     * @return  The calculated result.
     */
    public Object run();
  }

  /**
   * Invoke the Runnable run method with the thread context ClassLoader set
   * to the provided ClassLoader.
   * The thread context ClassLoader is reset to the original value after
   * the run method has finished.
   * @param classLoader The ClassLoader to set as the thread's context ClassLoader.
   * @param runnable    The ResultingRunnable Runnable.
   * @return     The result of invoking ResultingRunnable.run().
   */
  public static Object invokeInContext(final ClassLoader classLoader,
                                       final ResultingRunnable runnable)
  {
    Object result = null;
    final Thread thread = Thread.currentThread();
    // The previous loader is captured before the switch so the finally block can put it back;
    // nested calls on the same thread therefore restore in reverse order.
    final ClassLoader oldClassLoader = thread.getContextClassLoader();
    thread.setContextClassLoader(classLoader);
    try
    {
      result = runnable.run();
    }
    finally
    {
      // Restoring in finally keeps the caller's loader in place even when run() throws, so an
      // exception never leaves this thread on the borrowed loader.
      thread.setContextClassLoader(oldClassLoader);
    }
    return result;
  }

  /**
   * Invoke the Runnable run method with the thread context ClassLoader set
   * to the provided ClassLoader.
   * The thread context ClassLoader is reset to the original value after
   * the run method has finished.
   * @param classLoader The ClassLoader to set as the thread's context ClassLoader.
   * @param runnable    The Runnable.
   */
  public static void invokeInContext(final ClassLoader classLoader,
                                     final Runnable runnable)
  {
    // Adapts a plain Runnable so both overloads share one save-and-restore path; the null result
    // is discarded.
    final ResultingRunnable resultingRunnable = new ResultingRunnable()
    {
      public Object run()
      {
        runnable.run();
        return null;
      }
    };
    invokeInContext(classLoader, resultingRunnable);
  }

  /**
   * Static utility class; the private constructor keeps it from being instantiated.
   */
  private ClassLoaderUtils()
  {
    super();
  }
}
