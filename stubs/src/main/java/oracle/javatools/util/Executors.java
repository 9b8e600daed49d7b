// Stand-in for the IDE's executor helpers.
package oracle.javatools.util;

import java.util.concurrent.ExecutorService;

public class Executors
{
  public static void shutdown(ExecutorService executor)
  {
    if (executor != null)
      executor.shutdown();
  }
}
