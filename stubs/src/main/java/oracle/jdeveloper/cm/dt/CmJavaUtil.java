// Stand-in for the IDE's helpers for files kept in a content management system.
package oracle.jdeveloper.cm.dt;

import java.net.URL;

public class CmJavaUtil
{
  private CmJavaUtil()
  {
  }

  /** No content management system is known here, so no URL is one of its URLs. */
  public static boolean isCMUrl(URL url)
  {
    return false;
  }
}
