// Stand-in for the IDE's description of a Java SDK.
package oracle.ide.util;

import java.io.File;
import java.net.URL;

import oracle.ide.net.URLFactory;

public class JDK
{
  public static final boolean IS_JDK16 = true;

  private final File _home;
  private final String _version;

  /** The SDK the IDE runs on. */
  public JDK()
  {
    this(new File(System.getProperty("java.home")), System.getProperty("java.version"));
  }

  public JDK(File home, String version)
  {
    _home = home;
    _version = version;
  }

  public URL getSDKBinDir()
  {
    return URLFactory.newDirURL(new File(_home, "bin"));
  }

  public String getJavaExecutableNoConsole()
  {
    return new File(new File(_home, "bin"), "java").getPath();
  }

  public VersionNumber getJavaVersion()
  {
    return new VersionNumber(_version);
  }
}
