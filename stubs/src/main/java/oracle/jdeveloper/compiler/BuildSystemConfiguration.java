// Stand-in for the IDE's build settings of a project: file encodings and the resource file patterns copied to the output.
package oracle.jdeveloper.compiler;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.javatools.data.PropertyStorage;

public class BuildSystemConfiguration
{
  private static final Map<Object, BuildSystemConfiguration> INSTANCES =
    new WeakHashMap<Object, BuildSystemConfiguration>();

  private String _currentEncoding = Charset.defaultCharset().name();
  private String _currentWebIanaEncoding = Charset.defaultCharset().name();
  private String[] _copyRes = new String[0];

  private BuildSystemConfiguration()
  {
  }

  public static BuildSystemConfiguration getInstance(Project project)
  {
    return forOwner(project);
  }

  public static BuildSystemConfiguration getInstance(PropertyStorage owner)
  {
    return forOwner(owner);
  }

  /** The settings of a project (or other property storage); one per owner. */
  private static BuildSystemConfiguration forOwner(Object owner)
  {
    synchronized (INSTANCES)
    {
      BuildSystemConfiguration config = INSTANCES.get(owner);
      if (config == null)
      {
        config = new BuildSystemConfiguration();
        INSTANCES.put(owner, config);
      }
      return config;
    }
  }

  public String getCurrentEncoding()
  {
    return _currentEncoding;
  }

  public void setCurrentEncoding(String encoding)
  {
    _currentEncoding = encoding;
  }

  public String getCurrentWebIanaEncoding()
  {
    return _currentWebIanaEncoding;
  }

  public void setCurrentWebIanaEncoding(String encoding)
  {
    _currentWebIanaEncoding = encoding;
  }

  public String[] getCopyRes()
  {
    return _copyRes;
  }

  public void setCopyRes(String[] patterns)
  {
    _copyRes = patterns != null ? patterns : new String[0];
  }
}
