// Stand-in for the IDE's version-control manager.
package oracle.ide.vcs;

import java.io.File;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class VCSManager
{
  private static final VCSManager INSTANCE = new VCSManager();

  public static VCSManager getVCSManager()
  {
    return INSTANCE;
  }

  // No version control system is connected here, so nothing can be checked out.
  public boolean canCheckOut(URL url)
  {
    return false;
  }

  // Without a version control system the task succeeds only when its files are already writable.
  public Future<Boolean> checkOutUsingUI(VCSTask task)
  {
    boolean writable = true;
    for (URL url : task.getURLs())
    {
      if (url != null && "file".equals(url.getProtocol()))
      {
        File file = new File(url.getPath());
        if (file.exists() && !file.canWrite())
        {
          writable = false;
        }
      }
    }
    return CompletableFuture.completedFuture(Boolean.valueOf(writable));
  }
}
