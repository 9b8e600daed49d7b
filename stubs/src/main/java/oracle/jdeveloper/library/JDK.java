// Stand-in for the IDE's JDK definition: the JDK the setting "ide.jdk.home" names, else the Java runtime this process runs on.
package oracle.jdeveloper.library;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.util.VersionNumber;

public class JDK
{
  public static final boolean IS_JDK16 = true;

  private final File _javaHome;

  public JDK()
  {
    this(new File(System.getProperty("ide.jdk.home", System.getProperty("java.home"))));
  }

  public JDK(File javaHome)
  {
    _javaHome = javaHome;
  }

  public URL getSDKBinDir()
  {
    try
    {
      return new File(new File(_javaHome, "bin").getPath() + File.separator).toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  public String getJavaExecutableNoConsole()
  {
    return new File(new File(_javaHome, "bin"), "java").getPath();
  }

  /** The version of the runtime, from its specification version. */
  public VersionNumber getJavaVersion()
  {
    // Reads this process's runtime, not the JDK named here, unlike the IDE's.
    return new VersionNumber(System.getProperty("java.specification.version"));
  }
}
