// Stand-in for the IDE's named timer.
package oracle.javatools.util;

import java.util.Timer;

public class NamedTimer extends Timer
{
  private static NamedTimer s_lowPriority;

  public NamedTimer(String name)
  {
    super(name, true);
  }

  public static synchronized NamedTimer getSharedLowPriorityTimer()
  {
    if (s_lowPriority == null)
      s_lowPriority = new NamedTimer("Shared low priority timer");
    return s_lowPriority;
  }
}
