// Stand-in for the IDE's version-control task.
package oracle.ide.vcs;

import java.net.URL;

public abstract class VCSTask
{
  private final URL[] _urls;

  public VCSTask(URL[] urls)
  {
    _urls = urls != null ? urls : new URL[0];
  }

  public URL[] getURLs()
  {
    return _urls;
  }
}
