// Stand-in for the IDE's embedded server callback: by default it changes nothing.
package oracle.jdeveloper.runner;

import java.util.List;

public class EmbeddedServerCallback
{
  public EmbeddedServerCallback()
  {
  }

  public boolean preventBrowser()
  {
    return false;
  }

  public boolean isOverridingTargetURL()
  {
    return false;
  }

  public String getTargetURLProtocol()
  {
    return null;
  }

  public String getTargetURLUserInfo()
  {
    return null;
  }

  public String getTargetURLHost()
  {
    return null;
  }

  public int getTargetURLPort()
  {
    return -1;
  }

  public String getTargetURLContextRoot()
  {
    return null;
  }

  public String getTargetURLPath()
  {
    return null;
  }

  public String getTargetURLQuery()
  {
    return null;
  }

  public String getTargetURLRef()
  {
    return null;
  }

  public boolean preferHotDeploy(List reasonsWhyNot)
  {
    return false;
  }

  public void postInitEmbeddedServer(boolean isNewServerProcess)
  {
  }
}
